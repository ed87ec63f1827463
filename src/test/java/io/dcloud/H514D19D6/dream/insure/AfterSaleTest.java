/*
 * Tests the after-sale request of an escrow order. Every test starts its own backend, logs in as
 * the publisher and stops the backend afterwards. The first test opens the order's detail and goes
 * to the form. It checks that a missing reason and then a missing amount are refused, and that an
 * amount over the order price is cut down to the price. It then submits with the pay password,
 * waits for the detail to reload into the after-sale state, and cancels through the same button.
 * The second test checks the cap for an eleven-digit amount.
 */
package io.dcloud.H514D19D6.dream.insure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.trusteeship.ApplyAftersaleAc;
import io.dcloud.H514D19D6.dream.activity.trusteeship.MyTrusteeshipaOrderDetails;
import io.dcloud.H514D19D6.dream.support.AppRunner;
import io.dcloud.H514D19D6.dream.view.dialog.MyDialogHint;

/** After-sale of an escrow order being played, from its detail, without photos; then taken back. */
@RunWith(RobolectricTestRunner.class)
public class AfterSaleTest {

    @Before
    public void start() {
        // Unlike the help tests, the backend is started and stopped around every single test here.
        Insure.startBackend();
        Insure.startAs(Insure.PUBLISHER);
    }

    @After
    public void stop() {
        backend.Backend.stop();
    }

    private static String submit(ApplyAftersaleAc form) {
        Insure.tap(form.findViewById(R.id.txt_submit));
        // Returns whatever toast came last, which is the form's refusal message when the submit
        // was refused.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void theOwnerAsksAfterSaleWithAReasonAndAnAmountThenTakesItBack() {
        MyTrusteeshipaOrderDetails detail = Robolectric.buildActivity(MyTrusteeshipaOrderDetails.class,
                new Intent(RuntimeEnvironment.getApplication(), MyTrusteeshipaOrderDetails.class).putExtra("SerialNo", "TG2026121600001")).setup().get();
        // Gives the detail time to load, so the after-sale button acts on the loaded order.
        AppRunner.run(1500);
        AppRunner.click(detail.findViewById(R.id.txt_aftersale));
        ApplyAftersaleAc form = AppRunner.next(detail, ApplyAftersaleAc.class);

        assertEquals("请选择售后原因", submit(form));
        // Lays the reason list out first; otherwise no view holder exists for position 0.
        RecyclerView reasons = Insure.laidOut((RecyclerView) form.findViewById(R.id.recyclerView));
        reasons.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_item).performClick();
        assertEquals("请填写撤单金额", submit(form));
        EditText amount = form.findViewById(R.id.et1);
        // Setting the text triggers the form's check at once. 100 exceeds the order price of 88,
        // so a toast is shown and the field is rewritten to 88.
        amount.setText("100");
        assertEquals("输入金额不能超过订单价格", ShadowToast.getTextOfLatestToast());
        assertEquals("88", amount.getText().toString());
        // 30 is within the price and stays as typed.
        amount.setText("30");
        submit(form);
        // Submitting opens a warning dialog, which the next lines fill in and confirm.
        View pay = Insure.shown(form, MyDialogHint.class).requireView();
        // the warning asks the pay password in its one input box
        ((EditText) pay.findViewById(R.id.et_input)).setText(Insure.PAY_PASSWORD);
        pay.findViewById(R.id.tv_confirm).performClick();
        // The form finishes only after the server has accepted the request.
        assertTrue(AppRunner.runUntil(form::isFinishing, 8000));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        // the detail reloads (status 13, after-sale asked); its after-sale button now takes it back
        assertTrue(AppRunner.runUntil(() -> "售后中".equals(((TextView) detail.findViewById(R.id.tv_order_state)).getText().toString()), 5000));
        // The same button now reads as cancel, so the next click withdraws the request.
        assertEquals("取消售后", ((TextView) detail.findViewById(R.id.txt_aftersale)).getText().toString());
        // Waits for the reloaded detail to settle before clicking again.
        AppRunner.run(1500);
        AppRunner.click(detail.findViewById(R.id.txt_aftersale));
        assertTrue(AppRunner.runUntil(() -> "取消售后成功".equals(ShadowToast.getTextOfLatestToast()), 8000));
    }

    @Test
    public void anElevenDigitAmountIsHeldToTheOrderPrice() {
        // The price extra supplies the cap directly, without opening the detail.
        ApplyAftersaleAc form = Robolectric.buildActivity(ApplyAftersaleAc.class, new Intent(RuntimeEnvironment.getApplication(), ApplyAftersaleAc.class)
                .putExtra("SerialNo", "TG2026121600001").putExtra("price", 88)).setup().get();
        EditText amount = form.findViewById(R.id.et1);
        // Eleven digits exceed the int range, and the test expects the amount to be held to the
        // price even so.
        amount.setText("99999999999");
        assertEquals("88", amount.getText().toString());
    }
}
