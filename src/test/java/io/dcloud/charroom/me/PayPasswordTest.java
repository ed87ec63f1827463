/*
 * Drives the chat room's pay-password screens under Robolectric. Each test logs in through
 * MePageTest.mePage and reaches either the security centre or the change screen. It then checks
 * the outcome through the latest toast or the screen's state. fill types the passwords, taps
 * confirm and waits for an expected toast, so several calls can run on one screen: first a
 * mismatched pair, then a matching one. The forgot-password test starts the change screen directly
 * rather than from the security list.
 */
package io.dcloud.charroom.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.support.AppRunner;
import io.dcloud.H514D19D6.dream.utils.SPHelper;
import io.dcloud.charroom.activitys.RoomUserAcitvity;
import io.dcloud.charroom.user.RmBoundPhoneActivity;
import io.dcloud.charroom.user.RmForgetPayPsActivity;
import io.dcloud.charroom.user.RmSecurityActivity;
import io.dcloud.charroom.user.RmSetPayPsActivity;

/** The pay password changed from the chat room's security centre; two different new passwords are refused. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class PayPasswordTest extends OnMePage {

    /**
     * The old password is always 123456; only the new pair and the expected toast vary. The poll
     * waits up to 4000 ms for exactly that toast text, so a reply that ends in a different toast
     * fails the assertion after the timeout.
     */
    private static void fill(RmSetPayPsActivity screen, String newPs, String again, String answer) {
        ((EditText) screen.findViewById(R.id.et_old_ps)).setText("123456");
        ((EditText) screen.findViewById(R.id.et_new_ps)).setText(newPs);
        ((EditText) screen.findViewById(R.id.et_confirm_ps)).setText(again);
        AppRunner.click(screen.findViewById(R.id.tv_confirm));
        assertTrue(AppRunner.runUntil(() -> answer.equals(ShadowToast.getTextOfLatestToast()), 4000));
    }

    /**
     * Logs in with the account ending in 2, waits for its saved user info, clicks the me page's
     * security entry layout2_3, and returns the RmSecurityActivity that the click started.
     */
    private static RmSecurityActivity security() {
        RoomUserAcitvity me = MePageTest.mePage("13800000002");
        // The security centre reads the user info list the me page saves once its reply is in.
        assertTrue(AppRunner.runUntil(() -> SPHelper.getUserInfoList(me) != null, 4000));
        AppRunner.click(me.findViewById(R.id.layout2_3));
        return AppRunner.next(me, RmSecurityActivity.class);
    }

    @Test
    public void thePayPasswordIsChangedWithTheOldOne() {
        RmSecurityActivity security = security();
        // MeListsTest.row is given the expected row count 2 and index 0, the pay-password row. Its
        // end label reading 修改 (change) is the state this test starts from.
        View payRow = MeListsTest.row(security.findViewById(R.id.recycleview), 2, 0);
        assertEquals("修改", MeListsTest.text(payRow, R.id.tv_end_black));
        AppRunner.click(payRow.findViewById(R.id.item));
        RmSetPayPsActivity set = AppRunner.next(security, RmSetPayPsActivity.class);
        // Waits up to 4000 ms for the old-password field to become visible before filling, because
        // fill writes into that field.
        assertTrue(AppRunner.runUntil(() -> set.findViewById(R.id.et_old_ps).getVisibility() == View.VISIBLE, 4000));

        // A confirmation that differs in its last digit must draw the mismatch toast. The same
        // screen then takes the matching pair, which must show the success toast and finish the
        // screen.
        fill(set, "654321", "654320", "两次填写的密码不一致");
        fill(set, "654321", "654321", "支付密码设置成功");
        assertTrue(set.isFinishing());
    }

    /** The list has two rows, pay password and phone; back from binding a phone, its row says so. */
    @Test
    public void aPhoneBoundFromTheSecurityCentreShowsOnItsRow() {
        RmSecurityActivity security = security();
        RecyclerView list = security.findViewById(R.id.recycleview);
        AppRunner.click(MeListsTest.row(list, 2, 1).findViewById(R.id.item));
        RmBoundPhoneActivity bind = AppRunner.next(security, RmBoundPhoneActivity.class);
        // Hands the security screen the bind screen's own intent with RESULT_BOUND, as if binding
        // had completed, without filling the bind form.
        Shadows.shadowOf(security).receiveResult(bind.getIntent(), RmBoundPhoneActivity.RESULT_BOUND, null);
        // Row 1, the phone row, is read again after the result, and its end label must now be 修改
        // (change).
        assertEquals("修改", MeListsTest.text(MeListsTest.row(list, 2, 1), R.id.tv_end_black));
    }

    @Test
    public void theForgottenPasswordScreenOpensFromTheChangeScreen() {
        MePageTest.mePage("13800000002");
        // Started directly rather than from the security list; the mePage call before it only sets
        // up the same account as the other tests.
        RmSetPayPsActivity set = org.robolectric.Robolectric.buildActivity(RmSetPayPsActivity.class).setup().get();
        // Waits up to 4000 ms for the forgot link to become visible before clicking it.
        assertTrue(AppRunner.runUntil(() -> set.findViewById(R.id.tv_forget).getVisibility() == View.VISIBLE, 4000));
        AppRunner.click(set.findViewById(R.id.tv_forget));
        RmForgetPayPsActivity forget = AppRunner.next(set, RmForgetPayPsActivity.class);
        ((EditText) forget.findViewById(R.id.et_new_ps)).setText("111111");
        ((EditText) forget.findViewById(R.id.et_confirm_ps)).setText("222222");
        AppRunner.click(forget.findViewById(R.id.tv_confirm));
        // Read once, without polling, so the mismatch toast must already be showing right after
        // the click.
        assertEquals("两次填写的密码不一致", ShadowToast.getTextOfLatestToast());
    }
}
