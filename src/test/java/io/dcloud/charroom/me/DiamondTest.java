package io.dcloud.charroom.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.support.AppRunner;
import io.dcloud.charroom.activitys.AccountAcitvity;
import io.dcloud.charroom.activitys.RoomUserAcitvity;
import io.dcloud.charroom.activitys.RootRechargeActivity;

/** J27: the diamond account from the "me" page; a recharge reaches the payment, which answers unpaid. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class DiamondTest {

    @BeforeClass
    public static void startBackend() {
        AppRunner.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.Backend.stop();
    }

    @After
    public void leave() {
        Me.reset();
    }

    private static void pay(RootRechargeActivity recharge, int way, String answer) {
        LinearLayout ways = recharge.findViewById(R.id.ll_paytype);
        ways.getChildAt(way).performClick();
        AppRunner.click(recharge.findViewById(R.id.tv_recharge));
        assertTrue(AppRunner.runUntil(() -> answer.equals(ShadowToast.getTextOfLatestToast()), 4000));
    }

    @Test
    public void aRechargeIsAnsweredUnpaidAndTheWalletMustCoverIt() {
        RoomUserAcitvity me = MePageTest.mePage("13800000002");
        AppRunner.click(me.findViewById(R.id.cl_diamond));
        AccountAcitvity account = AppRunner.next(me, AccountAcitvity.class);
        TextView balance = account.findViewById(R.id.tv_diamond);
        assertTrue(AppRunner.runUntil(() -> "100".equals(balance.getText().toString()), 4000));

        AppRunner.click(account.findViewById(R.id.tv_recharge));
        RootRechargeActivity recharge = AppRunner.next(account, RootRechargeActivity.class);
        LinearLayout ways = recharge.findViewById(R.id.ll_paytype);
        assertTrue(AppRunner.runUntil(() -> ways.getChildCount() == 3, 4000));
        AppRunner.run(1000); // the wallet balance arrives
        pay(recharge, 2, "支付通道暂不可用，订单未支付"); // Alipay, 6 yuan

        RecyclerView amounts = recharge.findViewById(R.id.recyclerView);
        amounts.findViewHolderForAdapterPosition(5).itemView.performClick(); // 518 yuan, over the wallet's 300
        pay(recharge, 0, "代客网络余额不足，请选择其他支付方式");
    }
}
