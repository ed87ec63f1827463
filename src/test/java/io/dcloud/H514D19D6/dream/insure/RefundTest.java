/*
 * Exercises the account insurance flow as the publisher: an insurable order is picked onto the
 * policy page and a refund is applied for through ApplyRefundAc. It also covers what happens to
 * the refund's reason dialog on rotation. Each test runs against a backend started, with the
 * publisher signed in, before it and stopped after it. The first test seeds an insured order so
 * the insurable list has a row. Screens are followed from one to the next with AppRunner.next, and
 * validation is read back from Robolectric's latest toast.
 */
package io.dcloud.H514D19D6.dream.insure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.Insurance.ApplyRefundAc;
import io.dcloud.H514D19D6.dream.activity.Insurance.InsurableListAc;
import io.dcloud.H514D19D6.dream.activity.Insurance.InsurancePolicyAc;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.support.AppRunner;
import io.dcloud.H514D19D6.dream.view.dialog.RevokeReasonDialog;

/** The account insurance page (the "more" list's entry): pick an insurable order, ask a refund for it. */
@RunWith(RobolectricTestRunner.class)
public class RefundTest {

    @Before
    public void start() {
        Insure.startBackend();
        AppRunner.loginAs(Insure.PUBLISHER, Insure.PASSWORD);
    }

    @After
    public void stop() {
        backend.Backend.stop();
    }

    /**
     * Measures and lays out the view at a fixed 1080 by 2000 pixels so a RecyclerView binds its
     * rows and findViewHolderForAdapterPosition can return them; returns the same view for
     * chaining.
     */
    private static View laidOut(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 2000);
        return v;
    }

    @Test
    public void anInsurableOrderIsPickedAndItsRefundAskedWithAReasonAndANote() {
        Insure.releaseInsured("64", 0); // the newest order, first in the list
        InsurancePolicyAc page = Robolectric.buildActivity(InsurancePolicyAc.class).setup().get();
        AppRunner.click(page.findViewById(R.id.rl_insurable));
        // Clicking the insurable entry must have started InsurableListAc, which next() takes from
        // the page.
        InsurableListAc insurable = AppRunner.next(page, InsurableListAc.class);
        RecyclerView list = insurable.findViewById(R.id.recycleview);
        // Waits up to 8000 ms for the list to load at least one order.
        assertTrue(AppRunner.runUntil(() -> ((MySimpleStateRvAdapter<?>) list.getAdapter()).getLists().size() > 0, 8000));
        laidOut(list);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Picking a row finishes the list screen at once, handing the choice back to the page.
        assertTrue(insurable.isFinishing());
        // The page's order block becomes visible once the picked order has been handled.
        assertTrue(AppRunner.runUntil(() -> page.findViewById(R.id.ll_order).isShown(), 3000));
        String serialNo = ((TextView) page.findViewById(R.id.tv_serial_no)).getText().toString();

        AppRunner.click(page.findViewById(R.id.tv_refund));
        ApplyRefundAc refund = AppRunner.next(page, ApplyRefundAc.class);
        // the 7-day premium of the order of 64 yuan: 2 yuan and 2 % of it
        assertEquals("¥:3.28", ((TextView) refund.findViewById(R.id.txt_price)).getText().toString());
        // Submitting with no note yet is refused with the toast that asks for a refund note.
        AppRunner.click(refund.findViewById(R.id.txt_submit));
        assertEquals("请填写退款说明", ShadowToast.getTextOfLatestToast());
        ((EditText) refund.findViewById(R.id.et_comment)).setText("选错了订单");
        // without a reason it is still refused
        AppRunner.click(refund.findViewById(R.id.txt_submit));
        assertEquals("请填写退款说明", ShadowToast.getTextOfLatestToast());
        AppRunner.click(refund.findViewById(R.id.txt_choice));
        // Gives the reason dialog 300 ms of queued work to appear before it is looked up.
        AppRunner.run(300);
        View dialog = Insure.shown(refund, RevokeReasonDialog.class).requireView();
        // The dialog's list is laid out by hand so its first row has a view holder to click.
        RecyclerView reasons = (RecyclerView) laidOut(dialog.findViewById(R.id.recycleview));
        reasons.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_item).performClick();
        // Choosing the first reason writes its text into the refund form's reason field.
        assertEquals("价格有点贵", ((TextView) refund.findViewById(R.id.txt_reason)).getText().toString());
        AppRunner.click(refund.findViewById(R.id.txt_submit));
        // With both the note and the reason set, the submit goes through and the screen finishes.
        assertTrue(AppRunner.runUntil(refund::isFinishing, 8000));
        assertEquals("退款申请已提交，请等待审核", ShadowToast.getTextOfLatestToast());
        // The serial text read before the refund carries its label, followed by an order number
        // that begins with DD.
        assertTrue(serialNo.startsWith("订单号：DD"));
    }

    /** After a rotation the reason list, whose reasons and listener are not kept, closes rather than shows empty. */
    @Test
    public void aRotatedRefundClosesItsReasonList() {
        // setup() yields a resumed refund screen with no order passed in, which is enough to open
        // the reason list.
        ActivityController<ApplyRefundAc> refund = Robolectric.buildActivity(ApplyRefundAc.class).setup();
        AppRunner.click(refund.get().findViewById(R.id.txt_choice));
        assertTrue(Insure.shown(refund.get(), RevokeReasonDialog.class) != null);
        // recreate() destroys and rebuilds the activity as a configuration change would, including
        // the fragment manager's restore of its fragments.
        refund.recreate();
        AppRunner.run(300);
        // After the rebuild, no RevokeReasonDialog is left among the activity's fragments.
        assertTrue(refund.get().getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof RevokeReasonDialog));
    }
}
