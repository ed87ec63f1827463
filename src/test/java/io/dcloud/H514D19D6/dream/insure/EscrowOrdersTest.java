/*
 * Drives the escrow-order screens under Robolectric against a fresh local backend, logged in as
 * the publisher before each test. One test opens the order manager on its second page and finds
 * the escrow list fragment. It waits for both seeded orders, filters them to the waiting state and
 * taps the remaining row into the detail screen. The other opens the detail screen of the order in
 * play, urges it, then adds money first with a wrong payment password and then the right one. Two
 * helpers count adapter rows and look for a live hint dialog showing given text.
 */
package io.dcloud.H514D19D6.dream.insure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.order.OrderManagerActivity;
import io.dcloud.H514D19D6.dream.activity.order.fragment.MyTrusteeshipaListFr;
import io.dcloud.H514D19D6.dream.activity.trusteeship.MyTrusteeshipaOrderDetails;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.support.AppRunner;
import io.dcloud.H514D19D6.dream.view.dialog.MyDialogHint;

/** My escrow orders (the "托管订单" tab of my released orders) and the operations on one of them. */
@RunWith(RobolectricTestRunner.class)
public class EscrowOrdersTest {

    /** The seeded escrow order being played (王者荣耀, price 88, add-price limit 50). */
    private static final String PLAYING = "TG2026121600001";

    /**
     * Each test gets its own backend because these operations change server state, such as the
     * order's price. startAs also caches the games, zones and user info that the order screens
     * read.
     */
    @Before
    public void start() {
        Insure.startBackend();
        Insure.startAs(Insure.PUBLISHER);
    }

    @After
    public void stop() {
        // Shuts down the backend that start began, so no server state carries into the next test.
        backend.Backend.stop();
    }

    /**
     * Counts the adapter's data list rather than the RecyclerView's items, so views kept in
     * footerViews are not counted.
     */
    private static int rows(RecyclerView list) {
        return ((MySimpleStateRvAdapter<?>) list.getAdapter()).getLists().size();
    }

    @Test
    public void theEscrowTabListsMyOrdersByStatusAndOpensOne() {
        // Built with Publish set to 0; setup() drives the activity through create, start and
        // resume.
        OrderManagerActivity orders = Robolectric.buildActivity(OrderManagerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderManagerActivity.class).putExtra("Publish", 0)).setup().get();
        ViewPager pager = orders.findViewById(R.id.viewpager);
        // The pager's adapter arrives later, so this waits up to 5 s before switching page.
        assertTrue(AppRunner.runUntil(() -> pager.getAdapter() != null, 5000));
        // Page 1 holds the escrow tab; the short run lets its fragment be created before it is
        // searched for by type in the fragment manager.
        pager.setCurrentItem(1);
        AppRunner.run(500);
        Fragment tab = orders.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MyTrusteeshipaListFr).findFirst().get();
        RecyclerView list = tab.requireView().findViewById(R.id.recycleview);
        // With no filter, both seeded escrow orders appear: the one in play and the one waiting
        // for a booster.
        assertTrue(AppRunner.runUntil(() -> rows(list) == 2, 8000));
        // the list's footer (layout_foot) shows no words but its end-of-list line
        ViewGroup foot = (ViewGroup) ((MySimpleStateRvAdapter<?>) list.getAdapter()).footerViews.get(0);
        // Every TextView in the footer except tv_empty must have empty text.
        for (int i = 0; i < foot.getChildCount(); i++) {
            if (foot.getChildAt(i) instanceof TextView && foot.getChildAt(i).getId() != R.id.tv_empty) {
                assertEquals("", ((TextView) foot.getChildAt(i)).getText().toString());
            }
        }
        AppRunner.click(tab.requireView().findViewById(R.id.order_tv2)); // waiting for a booster
        // After filtering, one row remains: order TG2026121600002, whose serial number is checked
        // once it is opened.
        assertTrue(AppRunner.runUntil(() -> rows(list) == 1, 8000));
        // Forces a 1080x2000 measure and layout so that the holder at position 0 exists without a
        // real window.
        Insure.laidOut(list);
        assertEquals("待接手", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_state)).getText().toString());
        // the row's tap target (rl) holds the row, so a person can reach it
        assertTrue(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl).getHeight() > 0);
        // tap waits over a second first, because the listener on rl ignores taps that come within
        // a second of the last one.
        Insure.tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl));
        // Picks up the activity that the tap started from orders; its SerialNo extra shows which
        // row's order was passed on.
        MyTrusteeshipaOrderDetails detail = AppRunner.next(orders, MyTrusteeshipaOrderDetails.class);
        assertEquals("TG2026121600002", detail.getIntent().getStringExtra("SerialNo"));
    }

    /**
     * The detail screen needs only SerialNo; the 1.5 s run lets its detail request finish before
     * callers tap anything.
     */
    private static MyTrusteeshipaOrderDetails open(String serialNo) {
        MyTrusteeshipaOrderDetails detail = Robolectric.buildActivity(MyTrusteeshipaOrderDetails.class,
                new Intent(RuntimeEnvironment.getApplication(), MyTrusteeshipaOrderDetails.class).putExtra("SerialNo", serialNo)).setup().get();
        AppRunner.run(1500);
        return detail;
    }

    @Test
    public void theOwnerUrgesAddsMoneyAndIsRefusedAWrongPassword() {
        MyTrusteeshipaOrderDetails detail = open(PLAYING);
        // Urging reports success only through a toast, so the test waits for that toast text.
        AppRunner.click(detail.findViewById(R.id.ll_cc));
        assertTrue(AppRunner.runUntil(() -> "催单成功".equals(ShadowToast.getTextOfLatestToast()), 5000));

        // With the wrong password 000000 the refusal shows as the hint dialog's content text
        // rather than as a toast, so dialogSays checks for it.
        AppRunner.click(detail.findViewById(R.id.ll_fillin_money));
        View pay = Insure.shown(detail, MyDialogHint.class).requireView();
        ((EditText) pay.findViewById(R.id.et_input)).setText("20");
        ((EditText) pay.findViewById(R.id.et_password)).setText("000000");
        pay.findViewById(R.id.tv_confirm).performClick();
        assertTrue(AppRunner.runUntil(() -> dialogSays(detail, "支付密码不正确"), 8000));

        // Clears earlier toasts, so an old toast cannot satisfy the wait for the success toast.
        ShadowToast.reset();
        AppRunner.click(detail.findViewById(R.id.ll_fillin_money));
        AppRunner.run(300);
        View again = Insure.shown(detail, MyDialogHint.class).requireView();
        ((EditText) again.findViewById(R.id.et_input)).setText("20");
        ((EditText) again.findViewById(R.id.et_password)).setText(Insure.PAY_PASSWORD);
        again.findViewById(R.id.tv_confirm).performClick();
        assertTrue(AppRunner.runUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()), 8000));
        // 88 + 20 = 108: the seeded price plus the added amount, which is within the add-price
        // limit of 50.
        assertTrue(AppRunner.runUntil(() -> ((TextView) detail.findViewById(R.id.tv_price)).getText().toString().equals("108"), 5000));
    }

    /**
     * Only MyDialogHint fragments whose view exists and that are not being removed count, and
     * their tv_content must equal text exactly; with no such fragment the result is false.
     */
    private static boolean dialogSays(MyTrusteeshipaOrderDetails screen, String text) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyDialogHint && f.getView() != null && !f.isRemoving()
                    && text.equals(((TextView) f.getView().findViewById(R.id.tv_content)).getText().toString())) {
                return true;
            }
        }
        return false;
    }
}
