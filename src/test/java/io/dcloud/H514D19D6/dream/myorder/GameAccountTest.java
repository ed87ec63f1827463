/*
 * Exercises the booster's side of the order detail under Robolectric, against a backend started
 * before each test and stopped after it. The first test checks that the game account stays masked
 * until the booster confirms the watch dialog, and that tapping the password then copies it to the
 * clipboard. The second test first releases an order through the release call as the publisher,
 * then switches to the booster to accept it, and checks the same reveal on it.
 */
package io.dcloud.H514D19D6.dream.myorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;

import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.order.neworderdetail.MyOrderDetailAc;
import io.dcloud.H514D19D6.dream.http.Http;
import io.dcloud.H514D19D6.dream.support.AppRunner;

/** The booster reveals the game account and password and copies them. */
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
        // IsPublish 0 opens the seeded playing order as its booster rather than its publisher.
        MyOrderDetailAc ac = MyOrders.open(MyOrders.PLAYING, 0);
        // A playing order's detail first shows a one-time hint dialog, which must be closed here
        // or it would be the dialog that the later answer call finds and presses.
        MyOrders.closeHint(ac);
        assertEquals("游戏账号：**********", MyOrders.text(ac, R.id.tv_account).getText().toString());
        AppRunner.click(MyOrders.view(ac, R.id.tv_account));
        // The latest toast is still 登录成功, so tapping the masked account raises no toast of its
        // own.
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());

        AppRunner.click(MyOrders.view(ac, R.id.tv_watch));
        // Confirms the dialog that tv_watch opens, typing nothing into it.
        MyOrders.answer(ac, null, null, true);
        // The reveal comes back from the backend, so the looper runs for up to 3 s until the
        // account text ends with the seeded account.
        assertTrue(AppRunner.runUntil(() -> MyOrders.text(ac, R.id.tv_account).getText().toString().endsWith("wx1011"), 3000));
        assertTrue(MyOrders.text(ac, R.id.tv_password).getText().toString().endsWith("pw1011"));

        AppRunner.click(MyOrders.view(ac, R.id.tv_password));
        assertEquals("游戏密码复制成功！", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) ac.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard holds the bare password, while the text view holds it after a prefix.
        assertEquals("pw1011", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** An order released as the release form packs it (account|*|password|*|role|*|info|*|requirement), then taken. */
    @Test
    public void theBoosterRevealsTheAccountOfAnOrderReleasedThroughTheForm() {
        AppRunner.loginAs("13800000001", "abc123");
        // The sixteenth argument packs the actor fields in order, with the info field left empty
        // between its separators.
        String released = AppRunner.fetch(cb -> Http.LevelOrderAdd("107103001", "钻石到星耀", "30", "24", "10", "10", "13800000001",
                "123456", "13800000001", "10001", "0", "0", "", "", "PUBLIC", "qq7788|*|pw7788|*|小明|*||*|晚上十点后上号", "", 0,
                "", "0", "", "", "10", 0, "", "0", "0", "", "", "", "", "", "0", "0", cb));
        // The release reply carries the new order's serial number in its Err field, which is why
        // the test reads Err rather than a field named for the serial number.
        String serialNo = JsonParser.parseString(released).getAsJsonObject().get("Err").getAsString();
        AppRunner.loginAs("13800000002", "abc123");
        // The acceptance call needs the order's current stamp, so the booster reads the detail
        // with IsPublish 0 first.
        String stamp = MyOrders.detail(serialNo, 0).getStamp();
        assertTrue(AppRunner.fetch(cb -> Http.LevelOrderAccept(serialNo, stamp, "123456", "", "0", "0", "0", cb)).contains("\"Result\":1"));

        MyOrderDetailAc ac = MyOrders.open(serialNo, 0);
        MyOrders.closeHint(ac);
        // The fifth packed field lands in the requirement row.
        assertEquals("晚上十点后上号", MyOrders.text(ac, R.id.tv_requirement).getText().toString());
        AppRunner.click(MyOrders.view(ac, R.id.tv_watch));
        MyOrders.answer(ac, null, null, true);
        assertTrue(AppRunner.runUntil(() -> MyOrders.text(ac, R.id.tv_account).getText().toString().endsWith("qq7788"), 3000));
        assertTrue(MyOrders.text(ac, R.id.tv_password).getText().toString().endsWith("pw7788"));
    }
}
