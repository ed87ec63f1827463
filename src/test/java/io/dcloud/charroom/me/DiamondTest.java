/*
 * Walks the diamond account reached from the me page's diamond row. The balance loads, and a
 * recharge is tried through two payment ways that are refused before it is paid from the wallet
 * with the pay password. The account's banner opens a web page, and a refresh during a backend
 * outage fails and then recovers. The pay helper picks a way by its child index in the pay-type
 * row, taps recharge and waits for the expected toast text.
 */
package io.dcloud.charroom.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.youth.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseWebActivity;
import io.dcloud.H514D19D6.dream.entity.WebBean;
import io.dcloud.H514D19D6.dream.support.AppRunner;
import io.dcloud.H514D19D6.dream.view.dialog.MyDialogHint;
import io.dcloud.charroom.activitys.AccountAcitvity;
import io.dcloud.charroom.activitys.RoomUserAcitvity;
import io.dcloud.charroom.activitys.RootRechargeActivity;
import io.dcloud.charroom.fragments.AccountDiamondFragment;

/** The diamond account from the "me" page; a recharge reaches the payment: the gateways answer unpaid, the wallet pays. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class DiamondTest extends OnMePage {

    /**
     * way is the index of the child in ll_paytype; in the first test 0 is the wallet, as its
     * balance-too-low toast shows. The wait compares against the latest toast, so an earlier toast
     * with the same text would also satisfy it.
     */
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
        // The balance starts at 100 diamonds; the final check of 160 adds the 60 that 6 yuan buys,
        // ten diamonds to a yuan.
        assertTrue(AppRunner.runUntil(() -> "100".equals(balance.getText().toString()), 4000));

        AppRunner.click(account.findViewById(R.id.tv_recharge));
        RootRechargeActivity recharge = AppRunner.next(account, RootRechargeActivity.class);
        LinearLayout ways = recharge.findViewById(R.id.ll_paytype);
        assertTrue(AppRunner.runUntil(() -> ways.getChildCount() == 3, 4000));
        AppRunner.run(1000); // the wallet balance arrives
        pay(recharge, 2, "支付通道暂不可用，订单未支付"); // Alipay, 6 yuan

        RecyclerView amounts = recharge.findViewById(R.id.recyclerView);
        // Adapter position 5 is the 518-yuan amount; the wallet refuses it because that amount is
        // more than the wallet holds.
        amounts.findViewHolderForAdapterPosition(5).itemView.performClick(); // 518 yuan, over the wallet's 300
        pay(recharge, 0, "代客网络余额不足，请选择其他支付方式");

        // 6 yuan from the wallet, with the pay password: 60 diamonds more
        AppRunner.row(amounts, 0).performClick();
        // The pay-type list is fetched again and the wallet (index 0) picked; this time a dialog
        // asks for the pay password instead of showing a refusal toast.
        recharge.<LinearLayout>findViewById(R.id.ll_paytype).getChildAt(0).performClick();
        AppRunner.click(recharge.findViewById(R.id.tv_recharge));
        assertTrue(AppRunner.runUntil(() -> AppRunner.shown(recharge, MyDialogHint.class) != null, 4000));
        View hint = AppRunner.shown(recharge, MyDialogHint.class).getView();
        ((EditText) hint.findViewById(R.id.et_password)).setText("123456");
        AppRunner.click(hint.findViewById(R.id.tv_confirm));
        assertTrue(AppRunner.runUntil(() -> "充值成功".equals(ShadowToast.getTextOfLatestToast()), 4000));
        TextView diamonds = recharge.findViewById(R.id.tv_money);
        assertTrue(AppRunner.runUntil(() -> "160".equals(diamonds.getText().toString()), 4000));
    }

    @Test
    public void theAccountsBannerOpensItsLinkedPage() {
        RoomUserAcitvity me = MePageTest.mePage("13800000002");
        AppRunner.click(me.findViewById(R.id.cl_diamond));
        AccountAcitvity account = AppRunner.next(me, AccountAcitvity.class);
        assertTrue(AppRunner.runUntil(() -> account.findViewById(R.id.bn_ads) != null
                && account.findViewById(R.id.bn_ads).getVisibility() == View.VISIBLE, 4000));
        Banner banner = account.findViewById(R.id.bn_ads);
        // getRealCount is the number of ads given to the banner, so exactly one ad is expected.
        assertEquals(1, banner.getRealCount());
        // The ViewPager2's first child is its inner RecyclerView; the page at position 0 is looked
        // up through that list's layout manager.
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        // The result of this wait is not checked; if the page never appears, the click below fails
        // on a null view instead.
        AppRunner.runUntil(() -> pages.getLayoutManager().findViewByPosition(0) != null, 3000);
        AppRunner.click(pages.getLayoutManager().findViewByPosition(0));
        BaseWebActivity web = AppRunner.next(account, BaseWebActivity.class);
        WebBean bean = (WebBean) web.getIntent().getSerializableExtra("bean");
        assertEquals("语音房充值活动", bean.getTitle());
        assertEquals(System.getProperty("dream.server") + "page/roomActivity.html", bean.getUrl());
    }

    /** A pull-down refresh that the network fails ends and says so, and the next pull loads the list again. */
    @Test
    public void aRefreshTheNetworkFailsEndsAndTheNextPullLoadsAgain() {
        RoomUserAcitvity me = MePageTest.mePage("13800000001");
        AppRunner.click(me.findViewById(R.id.cl_diamond));
        AccountAcitvity account = AppRunner.next(me, AccountAcitvity.class);
        View diamonds = Me.dialog(account, AccountDiamondFragment.class).requireView();
        BGARefreshLayout refresh = diamonds.findViewById(R.id.bgarl_diamond);
        RecyclerView rows = diamonds.findViewById(R.id.rv_diamond);
        AppRunner.run(1000); // the first page, empty, has come
        // The port is read from the dream.server address so the backend can be started again where
        // the app expects it.
        int port = java.net.URI.create(System.getProperty("dream.server")).getPort();
        backend.Backend.stop();
        refresh.beginRefreshing();
        boolean said = AppRunner.runUntil(() -> "加载失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()), 4000);
        // Restarted before the assertion, so the backend is back up for later tests even when the
        // failure toast never came.
        backend.Backend.start(port);
        assertTrue(said);
        // A 6-yuan wallet recharge posted straight to the backend gives this user one diamond
        // record, which the second pull must load.
        AppRunner.post("AggregatePayment/RechargeDiamond", "UserId", "10001", "TradeType", "1", "DltPayPass", "123456", "Price", "6");
        refresh.beginRefreshing();
        assertTrue(AppRunner.runUntil(() -> rows.getAdapter().getItemCount() == 1, 4000));
    }
}
