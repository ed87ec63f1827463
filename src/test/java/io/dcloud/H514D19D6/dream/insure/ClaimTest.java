/*
 * Walks an insurance claim on a taken order through its three steps against a per-test backend,
 * logged in as the taker whose order is taken with a policy. press taps the bottom button and
 * returns the latest toast, so each missing field can be checked in turn. uploadWatch is
 * registered before a picture is picked, so the attach and detach of the loading dialog show when
 * the upload has finished. The first test fills the dates, reason, screenshot, bank card, bank,
 * region and consent, then checks the summary and that the server stored the picked image. The
 * second sends a claim directly, checks that a repeat is refused, and reads the claim details from
 * the order.
 */
package io.dcloud.H514D19D6.dream.insure;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.order.Insurance.InsuranceApplyAc;
import io.dcloud.H514D19D6.dream.activity.order.Insurance.InsuranceDeatilsAc;
import io.dcloud.H514D19D6.dream.activity.order.neworderdetail.MyOrderDetailAc;
import io.dcloud.H514D19D6.dream.support.AppRunner;
import io.dcloud.H514D19D6.dream.view.dialog.LoadingDiaLog;

/**
 * A claim on the policy of a taken order, from my order's detail, through its three steps
 * (screenshot uploaded, bank card, summary); the claim's details are read after a claim is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class ClaimTest {

    @Before
    public void start() {
        // A fresh backend for each test; the claim made by one test would block a new claim in the
        // next.
        Insure.startBackend();
        AppRunner.loginAs(Insure.TAKER, Insure.PASSWORD);
        // Each test begins with this order taken together with a policy, which the claim button
        // needs.
        Insure.takeInsured("DD2026121600004", 2);
    }

    @After
    public void stop() {
        backend.Backend.stop();
    }

    private static String press(InsuranceApplyAc form) {
        // Used after every fill-in step, so the next missing field's message can be checked.
        AppRunner.click(form.findViewById(R.id.bottom));
        return ShadowToast.getTextOfLatestToast();
    }

    private static void pickDate(InsuranceApplyAc form, int field) {
        // The first click opens the date picker and the second confirms it, which leaves the
        // picker's preselected date in the field.
        AppRunner.click(form.findViewById(field));
        AppRunner.click(form.findViewById(R.id.txt_submit));
    }

    /** [0]: the screen's loading dialog has shown (the upload began), [1]: it has closed again (the upload is done). */
    private static boolean[] uploadWatch(InsuranceApplyAc form) {
        // Array slots let the anonymous callback record what it sees, since it cannot assign local
        // variables.
        boolean[] seen = new boolean[2];
        // The false flag limits the callbacks to the activity's own fragment manager, not child
        // fragment managers.
        form.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentAttached(FragmentManager fm, Fragment f, Context context) {
                seen[0] |= f instanceof LoadingDiaLog;
            }

            @Override
            public void onFragmentDetached(FragmentManager fm, Fragment f) {
                // A detach counts only after an attach was seen, so a loading dialog closing
                // before the watch began cannot signal the end of the upload.
                seen[1] |= seen[0] && f instanceof LoadingDiaLog;
            }
        }, false);
        return seen;
    }

    @Test
    public void theClaimFormAsksForDatesReasonAndAScreenshot() {
        // Opens the order's detail as the taker.
        MyOrderDetailAc detail = Insure.open("DD2026121600004", 0);
        TextView claim = detail.findViewById(R.id.txt_modify_price);
        // The claim text appears only once the detail has loaded the order's policy.
        assertTrue(AppRunner.runUntil(() -> "申请理赔".equals(claim.getText().toString()), 5000));
        AppRunner.click(claim);
        InsuranceApplyAc form = AppRunner.next(detail, InsuranceApplyAc.class);
        assertEquals("请选择开始时间", press(form));
        pickDate(form, R.id.txt_start_time);
        // The chosen date is written as year, month and day with their Chinese unit characters,
        // with no zero padding required for the month or day.
        assertTrue(((TextView) form.findViewById(R.id.txt_start_time)).getText().toString().matches("\\d{4}年\\d+月\\d+日"));
        assertEquals("请选择结束时间", press(form));
        pickDate(form, R.id.txt_end_time);
        assertEquals("请输入您的理赔原因", press(form));
        ((EditText) form.findViewById(R.id.et_reason)).setText("账号被封");
        assertEquals("请上传至少一张封号提示截图", press(form));
        // Step 2 stays hidden while step 1 is refused.
        assertFalse(form.findViewById(R.id.ll_speed2).isShown());

        // step 1 with a screenshot, step 2 the bank card, step 3 the sent claim
        AppRunner.click(form.findViewById(R.id.rl_upphoto1));
        // Registered before the picture is picked, so the attach of the loading dialog during the
        // upload is not missed.
        boolean[] upload = uploadWatch(form);
        byte[] shot = AppRunner.pickFromAlbum(form, "ban.png");
        // Waits up to 15000 ms for the upload, the slowest step here.
        assertTrue(AppRunner.runUntil(() -> upload[1], 15000)); // the upload's loading dialog has closed
        // With the screenshot uploaded, the same button moves on to step 2.
        AppRunner.click(form.findViewById(R.id.bottom));
        assertTrue(form.findViewById(R.id.ll_speed2).isShown());
        ((EditText) form.findViewById(R.id.et_bankacc)).setText("6222 0202 0011 2233 446");
        // The card number alone is not enough; the issuing bank comes next.
        assertEquals("请选择发卡银行", press(form));
        AppRunner.click(form.findViewById(R.id.txt_bank_place));
        // Confirms the bank picker with its preselected entry.
        Insure.confirmPicker();
        assertEquals("请选择发卡所在地区", press(form));
        Insure.openPlaces(form, form.findViewById(R.id.txt_QCellCore));
        // The first province, and on the following line the first city, complete the region.
        Insure.pickFirstPlace(form); // province
        Insure.pickFirstPlace(form); // city
        assertEquals("请勾选同意授权后在进行提交", press(form));
        // Ticks the authorisation consent, the last check before sending.
        AppRunner.click(form.findViewById(R.id.ll_check));
        press(form);
        // Step 3 appears only after the server has taken the claim.
        assertTrue(AppRunner.runUntil(() -> form.findViewById(R.id.ll_speed3).isShown(), 8000));
        assertEquals("账号被封", ((TextView) form.findViewById(R.id.txt_reason)).getText().toString());
        // Looks up the image the server stored for the order's policy and compares it with the
        // picked file.
        String img = Insure.claimImage(Insure.detail("DD2026121600004", 0).getPolicySerialNo());
        assertArrayEquals(shot, AppRunner.fetch(img));
    }

    @Test
    public void aSentClaimIsShownInItsDetails() {
        // Sends the claim directly; a ReturnCode of 1 in the JSON answer marks success.
        assertTrue(Insure.claim("DD2026121600004", 0).contains("\"ReturnCode\":1"));
        // a second claim on the same policy is refused
        assertTrue(Insure.claim("DD2026121600004", 0).contains("该保单已申请理赔"));
        MyOrderDetailAc detail = Insure.open("DD2026121600004", 0);
        TextView see = detail.findViewById(R.id.txt_modify_price);
        assertTrue(AppRunner.runUntil(() -> "查看理赔详情".equals(see.getText().toString()), 5000));
        // The order detail shows the policy as having a claim in progress.
        assertEquals("理赔申请中", ((TextView) detail.findViewById(R.id.txt_insurance_state)).getText().toString());
        AppRunner.click(see);
        InsuranceDeatilsAc claim = AppRunner.next(detail, InsuranceDeatilsAc.class);
        TextView state = claim.findViewById(R.id.txt_bd_state);
        // The claim details load asynchronously, so their status text is the readiness signal.
        assertTrue(AppRunner.runUntil(() -> "申请理赔中".equals(state.getText().toString()), 5000));
        assertEquals("账号被封", ((TextView) claim.findViewById(R.id.txt_reason)).getText().toString());
        // Shows the claimed amount next to the policy's maximum payout.
        assertEquals("2元(最高赔付40元)", ((TextView) claim.findViewById(R.id.txt_bd_price)).getText().toString());
    }
}
