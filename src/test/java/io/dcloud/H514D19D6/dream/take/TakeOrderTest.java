/*
 * Takes hall orders as the taker through the pay-password dialog that the take button opens, with
 * a coupon, with a wrong password, and through the dialog's insurance link. tappedTake builds the
 * detail screen, taps take, and waits for payDialog to find the dialog; the tests then fill the
 * password and confirm. After a take, the order is re-read from the server with TakeSteps.detail
 * and the frozen deposit is read from the fund details screen. The backend runs once for the
 * class, so each test uses its own order serial, and an order taken in one test stays taken for
 * the others.
 */
package io.dcloud.H514D19D6.dream.take;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.MainActivity;
import io.dcloud.H514D19D6.dream.activity.order.OrderDetails;
import io.dcloud.H514D19D6.dream.activity.order.OrderManagerActivity;
import io.dcloud.H514D19D6.dream.activity.user.account.UseCouponActivity;
import io.dcloud.H514D19D6.dream.activity.user.account.bean.CouponBean;
import io.dcloud.H514D19D6.dream.activity.user.funmanagement.FundDetailsActivity;
import io.dcloud.H514D19D6.dream.activity.user.funmanagement.entity.FrozenBean;
import io.dcloud.H514D19D6.dream.activity.user.help.InsuranceListActivity;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.support.AppRunner;
import io.dcloud.H514D19D6.dream.view.dialog.MyDialogHint;

/** Taking a hall order with the pay password and a coupon. */
@RunWith(RobolectricTestRunner.class)
public class TakeOrderTest {

    /**
     * The backend is shared by all tests of the class, so orders taken by earlier tests stay
     * taken.
     */
    @BeforeClass
    public static void startBackend() {
        AppRunner.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.Backend.stop();
    }

    @Before
    public void start() {
        // A fresh start screen and taker login before each test.
        TakeSteps.startAs(TakeSteps.TAKER);
    }

    /** The pay-password dialog the take button ends in. */
    static MyDialogHint<?> payDialog(OrderDetails screen) {
        // Returns the first hint dialog with a shown password field, or null, so the same call
        // serves as a wait condition and as an accessor.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyDialogHint && f.getView() != null && f.getView().findViewById(R.id.et_password).isShown()) {
                return (MyDialogHint<?>) f;
            }
        }
        return null;
    }

    /** The hall order's details, its take button tapped, once the pay-password dialog shows. */
    static OrderDetails tappedTake(String orderNo) {
        // Waits a second for the detail to load before the take button is tapped.
        OrderDetails screen = Robolectric.buildActivity(OrderDetails.class, TakeSteps.hallOrder(orderNo)).setup().get();
        AppRunner.run(1000);
        AppRunner.click(screen.findViewById(R.id.tv_take_order));
        // Fails the test if no pay dialog shows within 8 seconds.
        assertTrue(AppRunner.runUntil(() -> payDialog(screen) != null, 8000));
        return screen;
    }

    /** A dialog that shows text. */
    static boolean dialogSays(OrderDetails screen, String text) {
        // The content text has to match exactly; a dialog without a view yet is skipped.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyDialogHint && f.getView() != null
                    && text.equals(((TextView) f.getView().findViewById(R.id.tv_content)).getText().toString())) {
                return true;
            }
        }
        return false;
    }

    static List<?> rows(RecyclerView list) {
        return ((MySimpleStateRvAdapter<?>) list.getAdapter()).getLists();
    }

    @Test
    public void takingWithACouponHoldsTheDepositAndUsesTheCoupon() {
        OrderDetails screen = tappedTake("DD2026121600002");
        View dialog = payDialog(screen).requireView();

        // the coupon row opens the picker; the deposit coupon is chosen
        AppRunner.click(dialog.findViewById(R.id.ll_coupon));
        // The picker is built from the intent that the coupon row started.
        UseCouponActivity coupons = AppRunner.next(screen, UseCouponActivity.class);
        RecyclerView couponList = coupons.findViewById(R.id.recycleview);
        assertTrue(AppRunner.runUntil(() -> rows(couponList).size() > 0, 8000));
        AppRunner.run(4000); // a coupon row takes taps 700 ms after it is shown
        int row = 0;
        // Walks the data rows to the coupon with ID "1002"; if it is missing, get runs past the
        // end and the exception fails the test.
        while (!"1002".equals(((CouponBean) rows(couponList).get(row)).getID())) {
            row++;
        }
        // The data index is used as the adapter position, so the view holder must be laid out
        // there.
        AppRunner.click(couponList.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.item));
        // Choosing a coupon closes the picker at once.
        assertTrue(coupons.isFinishing());
        // Lets the picker's result reach the pay dialog before the password is typed.
        AppRunner.run(300);

        ((EditText) dialog.findViewById(R.id.et_password)).setText(TakeSteps.PAY_PASSWORD);
        AppRunner.click(dialog.findViewById(R.id.tv_confirm));
        // A successful take finishes the detail screen, which is what ends the wait.
        assertTrue(AppRunner.runUntil(screen::isFinishing, 8000));
        assertEquals("订单接手成功，请到订单管理查看我接手的订单。", ShadowToast.getTextOfLatestToast());

        // the deposit (10 + 10) is held for the order in the fund details
        FundDetailsActivity funds = Robolectric.buildActivity(FundDetailsActivity.class).setup().get();
        // The freeze records are on tv_tab1.
        AppRunner.click(funds.findViewById(R.id.tv_tab1));
        RecyclerView frozen = funds.findViewById(R.id.recyclerview);
        assertTrue(AppRunner.runUntil(() -> rows(frozen).stream().anyMatch(r ->
                "DD2026121600002".equals(((FrozenBean.UserMoneyFreezeListBean) r).getRelaSerialNo())
                        && ((FrozenBean.UserMoneyFreezeListBean) r).getFreezeBal() == 20), 8000));
        // and the order carries the coupon
        assertEquals(1002, TakeSteps.detail("DD2026121600002").getTicketID1());
    }

    @Test
    public void aTakeDoesNotOpenThePublishersOrders() {
        // The home screen is built before the take, so its started activities can be inspected
        // afterwards.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        OrderDetails screen = tappedTake("DD2026121600005");
        View dialog = payDialog(screen).requireView();
        ((EditText) dialog.findViewById(R.id.et_password)).setText(TakeSteps.PAY_PASSWORD);
        AppRunner.click(dialog.findViewById(R.id.tv_confirm));
        assertTrue(AppRunner.runUntil(screen::isFinishing, 8000));
        AppRunner.run(300); // the take's "ReleaseSuccess" reaches the home screen
        Intent started;
        // Drains every screen the home screen started; the test fails only if one of them is the
        // order manager, and passes when none were started.
        while ((started = Shadows.shadowOf(main).getNextStartedActivity()) != null) {
            assertNotEquals(OrderManagerActivity.class.getName(), started.getComponent().getClassName());
        }
    }

    /** 了解更多 beside the pay dialog's insurance opens the insurance help list, on the help centre's first group. */
    @Test
    public void theInsurancesLearnMoreOpensTheInsuranceHelp() {
        OrderDetails screen = tappedTake("DD2026121600002");
        // The link sits in the pay dialog beside the insurance line and must be visible before it
        // is tapped.
        View more = payDialog(screen).requireView().findViewById(R.id.tv_insurance_more);
        assertTrue(more.isShown());
        AppRunner.click(more);
        // the screens started meanwhile (the start screen's guide among them) pass by
        Intent[] started = new Intent[1];
        // Each poll takes one started intent and drops the ones for other screens; the one-element
        // array lets the lambda keep the match.
        assertTrue(AppRunner.runUntil(() -> {
            Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
            if (next != null && InsuranceListActivity.class.getName().equals(next.getComponent().getClassName())) {
                started[0] = next;
            }
            return started[0] != null;
        }, 8000));
        // The help list is built from the captured intent, so it opens with the extras the link
        // passed.
        InsuranceListActivity help = Robolectric.buildActivity(InsuranceListActivity.class, started[0]).setup().get();
        // The title shows which help group the list opened on.
        assertEquals("新手指南", ((TextView) help.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void aWrongPayPasswordIsRefusedAndNothingIsTaken() {
        OrderDetails screen = tappedTake("DD2026121600004");
        View dialog = payDialog(screen).requireView();
        ((EditText) dialog.findViewById(R.id.et_password)).setText("000000");
        AppRunner.click(dialog.findViewById(R.id.tv_confirm));
        assertTrue(AppRunner.runUntil(() -> dialogSays(screen, "支付密码不正确"), 8000));
        // The detail screen stays open after a refusal.
        assertFalse(screen.isFinishing());
        // The order's status on the server is unchanged at 11.
        assertEquals(11, TakeSteps.detail("DD2026121600004").getStatus());
    }
}
