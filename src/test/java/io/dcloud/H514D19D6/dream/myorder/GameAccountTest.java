package io.dcloud.H514D19D6.dream.myorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.order.neworderdetail.MyOrderDetailAc;
import io.dcloud.H514D19D6.dream.support.AppRunner;

/** J9: the booster reveals the game account and password and copies them. */
@RunWith(RobolectricTestRunner.class)
public class GameAccountTest {

    @Before
    public void startBackend() {
        MyOrders.startBackend();
    }

    @After
    public void stopBackend() {
        backend.Backend.stop();
    }

    @Test
    public void theBoosterRevealsAndCopiesTheAccount() {
        AppRunner.loginAs("13800000002", "abc123");
        MyOrderDetailAc ac = MyOrders.open(MyOrders.PLAYING, 0);
        MyOrders.closeHint(ac);
        assertEquals("游戏账号：**********", MyOrders.text(ac, R.id.tv_account).getText().toString());
        AppRunner.click(MyOrders.view(ac, R.id.tv_account));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());

        AppRunner.click(MyOrders.view(ac, R.id.tv_watch));
        MyOrders.answer(ac, null, null, true);
        assertTrue(AppRunner.runUntil(() -> MyOrders.text(ac, R.id.tv_account).getText().toString().endsWith("wx1011"), 3000));
        assertTrue(MyOrders.text(ac, R.id.tv_password).getText().toString().endsWith("pw1011"));

        AppRunner.click(MyOrders.view(ac, R.id.tv_password));
        assertEquals("游戏密码复制成功！", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) ac.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("pw1011", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
