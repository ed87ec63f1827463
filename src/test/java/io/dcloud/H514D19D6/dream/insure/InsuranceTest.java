package io.dcloud.H514D19D6.dream.insure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.order.OrderDetails;
import io.dcloud.H514D19D6.dream.activity.order.neworderdetail.MyOrderDetailAc;
import io.dcloud.H514D19D6.dream.support.AppRunner;
import io.dcloud.H514D19D6.dream.view.dialog.InsuranceDialog;
import io.dcloud.H514D19D6.dream.view.dialog.MyDialogHint;

/** J24: account-safety insurance bought when taking, shown in my order's detail, surrendered by its publisher. */
@RunWith(RobolectricTestRunner.class)
public class InsuranceTest {

    @Before
    public void start() {
        Insure.startBackend();
    }

    @After
    public void stop() {
        backend.Backend.stop();
    }

    @Test
    public void theTakerInsuresWhenTakingAndTheDetailShowsThePolicy() {
        AppRunner.loginAs(Insure.TAKER, Insure.PASSWORD);
        double before = Insure.balance();
        OrderDetails screen = Robolectric.buildActivity(OrderDetails.class, new android.content.Intent(
                RuntimeEnvironment.getApplication(), OrderDetails.class)
                .putExtra("bean", Insure.detail("DD2026121600004", 0)).putExtra("type", "dai")).setup().get();
        AppRunner.run(1000);
        AppRunner.click(screen.findViewById(R.id.tv_take_order));
        View pay = Insure.shown(screen, MyDialogHint.class).requireView();
        CheckBox insure = pay.findViewById(R.id.cb_insurance);
        assertTrue(insure.isShown());
        insure.setChecked(true);
        ((EditText) pay.findViewById(R.id.et_password)).setText(Insure.PAY_PASSWORD);
        AppRunner.click(pay.findViewById(R.id.tv_confirm));
        assertTrue(AppRunner.runUntil(screen::isFinishing, 8000));
        assertEquals(before - 2, Insure.balance(), 0.001);

        MyOrderDetailAc detail = Insure.open("DD2026121600004", 0);
        assertTrue(AppRunner.runUntil(() -> detail.findViewById(R.id.rl_insurance).isShown(), 5000));
        assertEquals("账号保障中", ((TextView) detail.findViewById(R.id.txt_insurance_state)).getText().toString());
        assertEquals("申请理赔", ((TextView) detail.findViewById(R.id.txt_modify_price)).getText().toString());
    }

    @Test
    public void thePublisherSurrendersBeforeAnyoneTakesTheOrder() {
        AppRunner.loginAs(Insure.PUBLISHER, Insure.PASSWORD);
        String serialNo = Insure.releaseInsured(5);
        double before = Insure.balance();
        MyOrderDetailAc detail = Insure.open(serialNo, 1);
        TextView surrender = detail.findViewById(R.id.txt_modify_price);
        assertTrue(AppRunner.runUntil(() -> "申请退保".equals(surrender.getText().toString()), 5000));
        AppRunner.click(surrender);
        View dialog = Insure.shown(detail, InsuranceDialog.class).requireView();
        // no reason: the dialog stays and asks for one
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请输入退保原因", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.et_input)).setText("不需要了");
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertTrue(AppRunner.runUntil(() -> "退保成功".equals(ShadowToast.getTextOfLatestToast()), 8000));
        assertTrue(AppRunner.runUntil(() -> !detail.findViewById(R.id.rl_insurance).isShown(), 5000));
        assertEquals(before + 5, Insure.balance(), 0.001);
    }
}
