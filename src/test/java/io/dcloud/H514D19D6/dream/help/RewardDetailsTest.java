/*
 * Checks that a purchase made through a booster's card credits that booster, using a backend that
 * runs for the whole class. The first test opens a product with the booster's id as collector and
 * buys it with the pay password as one user. It then logs in as the booster and goes from the user
 * tab through their card to the reward details, expecting a header, the order and a footer. The
 * second test expects an account with no promoted orders to see a zero total and the empty text.
 * The third posts a purchase for a booster directly to the backend and refreshes, after which the
 * empty text must be hidden.
 */
package io.dcloud.H514D19D6.dream.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.MainActivity;
import io.dcloud.H514D19D6.dream.activity.share.acceptance_code.AcceptanceCodeListAc;
import io.dcloud.H514D19D6.dream.activity.user.shop.RewardDetailedAc;
import io.dcloud.H514D19D6.dream.activity.user.shop.ShopDetailsActivity;
import io.dcloud.H514D19D6.dream.support.AppRunner;
import io.dcloud.H514D19D6.dream.view.dialog.MyDialogHint;

/** A product bought from a booster's card earns the booster a reward, listed in the reward details of their own card. */
@RunWith(RobolectricTestRunner.class)
public class RewardDetailsTest {

    @BeforeClass
    public static void startBackend() {
        AppRunner.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.Backend.stop();
    }

    @Test
    public void aPurchaseThroughTheBoostersCardIsTheirReward() {
        // The buyer. The booster is identified only by the CollectUserID extra below.
        AppRunner.loggedIn("13800000001");
        // the product as the booster's card opens it
        ShopDetailsActivity product = Robolectric.buildActivity(ShopDetailsActivity.class, new Intent()
                .putExtra("ProductSkuID", 41).putExtra("CategoryID", -1).putExtra("CollectUserID", "10002")
                .putExtra("acceptanceCode", 1)).setup().get();
        // The title is filled only once the product has loaded from the backend, so it serves as
        // the load signal.
        TextView title = product.findViewById(R.id.tv_goods_title);
        assertTrue(AppRunner.runUntil(() -> "订单置顶卡".equals(title.getText().toString()), 8000));
        // Buying opens a dialog that asks for the pay password.
        AppRunner.tap(product.findViewById(R.id.tv_buy));
        // Lets the dialog be shown before it is looked for.
        AppRunner.run(300);
        // The lookup yields null when no such dialog is up, which the next line turns into a
        // failure.
        MyDialogHint<?> pay = AppRunner.shown(product, MyDialogHint.class);
        assertNotNull(pay);
        ((EditText) pay.requireView().findViewById(R.id.et_input)).setText("123456");
        // Confirming sends the purchase, and the toast below reports whether it was accepted.
        AppRunner.tap(pay.requireView().findViewById(R.id.tv_confirm));
        assertTrue(AppRunner.runUntil(() -> "购买成功".equals(ShadowToast.getTextOfLatestToast()), 8000));

        // Switches to the booster whose id was given as collector, so the reward list below is
        // theirs.
        AppRunner.loggedIn("13800000002");
        // Opens the main screen on the user tab; onUserTab then finds views inside the tab's
        // fragment.
        MainActivity main = Steps.userTab();
        AppRunner.tap(Steps.onUserTab(main, R.id.ll_qrcode)); // "my card"
        AcceptanceCodeListAc card = AppRunner.next(main, AcceptanceCodeListAc.class);
        // Opens the reward details from the card.
        AppRunner.tap(card.findViewById(R.id.rl_detailed));
        RewardDetailedAc rewards = AppRunner.next(card, RewardDetailedAc.class);
        RecyclerView rows = rewards.findViewById(R.id.recycleview);
        // header, the order, footer
        assertTrue(AppRunner.runUntil(() -> rows.getAdapter().getItemCount() == 3, 8000));
        // The item count is reached before the rows are bound, so a short run lets the texts be
        // set.
        AppRunner.run(500);
        // The header's total must reflect the single reward from the purchase above.
        assertEquals("¥ 0.25", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_price3)).getText().toString());
        assertEquals("订单置顶卡", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_order_title)).getText().toString());
        // The order row shows the paid status of that purchase.
        assertEquals("已付款", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_status)).getText().toString());
    }

    @Test
    public void withoutPromotedOrdersTheDetailsSaySo() {
        AppRunner.loggedIn("13800000001");
        // Built directly, without going through the card.
        RewardDetailedAc rewards = Robolectric.buildActivity(RewardDetailedAc.class).setup().get();
        RecyclerView rows = rewards.findViewById(R.id.recycleview);
        // Two children here are the header and the empty-state row.
        assertTrue(AppRunner.runUntil(() -> rows.getChildCount() == 2, 8000));
        AppRunner.run(500);
        // With no orders the header's total reads zero.
        assertEquals("¥ 0.00", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_price1)).getText().toString());
        assertEquals("您还没有推广订单哦", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_empty)).getText().toString());
    }

    @Test
    public void aRewardThatComesLaterTakesTheEmptyTextsPlaceOnRefresh() {
        // A third account, which at first has no reward.
        AppRunner.loggedIn("13800000003");
        RewardDetailedAc rewards = Robolectric.buildActivity(RewardDetailedAc.class).setup().get();
        RecyclerView rows = rewards.findViewById(R.id.recycleview);
        assertTrue(AppRunner.runUntil(() -> rows.getChildCount() == 2, 8000));
        // The same view object is checked again after the refresh, so this shows it is hidden in
        // place and not replaced.
        TextView empty = rows.getChildAt(1).findViewById(R.id.tv_empty);
        assertEquals(View.VISIBLE, empty.getVisibility());
        // a purchase through his card, then he pulls to refresh
        AppRunner.post("mallTwo/MallOrderAdd", "UserID", "10001", "ProductSkuID", "41", "Num", "1", "PayPass", "123456", "CollectUserID", "10003");
        ((cn.bingoogolapple.refreshlayout.BGARefreshLayout) rewards.findViewById(R.id.bgarefreshlayout)).beginRefreshing();
        // A third item means the new order now sits between the header and the footer.
        assertTrue(AppRunner.runUntil(() -> rows.getAdapter().getItemCount() == 3, 8000));
        AppRunner.run(500);
        // The empty text must be hidden once an order is listed.
        assertEquals(View.GONE, empty.getVisibility());
    }
}
