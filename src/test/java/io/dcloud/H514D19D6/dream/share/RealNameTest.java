/*
 * Robolectric test that takes a verified user from the real-name entry screen through the result
 * and detail screens to removing the verification. Status "11" on the entry screen leads straight
 * to the result screen. On the details screen the remove button opens a code dialog. The dialog is
 * answered first with a wrong code, then with the code the backend writes to standard output as
 * its SMS. keepUserInfo is package-visible and the order dialog tests also call it, so it has to
 * keep working without an open screen.
 */
package io.dcloud.H514D19D6.dream.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.App.MyApplication;
import io.dcloud.H514D19D6.dream.http.Http;
import io.dcloud.H514D19D6.dream.utils.SPHelper;
import org.xutils.common.Callback;
import io.dcloud.H514D19D6.dream.activity.share.AuthInfodetailActivity;
import io.dcloud.H514D19D6.dream.activity.share.AuthStateActivity;
import io.dcloud.H514D19D6.dream.activity.share.AuthenticationActivity;
import io.dcloud.H514D19D6.dream.support.AppRunner;
import io.dcloud.H514D19D6.dream.view.dialog.OrderDetailDialog;

/** The real-name result, its details and removing it with a code sent to the bound phone. */
@RunWith(RobolectricTestRunner.class)
public class RealNameTest {

    @BeforeClass
    public static void startBackend() {
        AppRunner.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.Backend.stop();
    }

    /**
     * Finds the dialog by a tag equal to OrderDetailDialog's simple name, so the screen has to
     * show it under that tag.
     */
    private static View unbindDialog(FragmentActivity screen) {
        AppRunner.runUntil(() -> screen.getSupportFragmentManager().findFragmentByTag(OrderDetailDialog.class.getSimpleName()) != null, 4000);
        DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager()
                .findFragmentByTag(OrderDetailDialog.class.getSimpleName());
        return dialog.getView();
    }

    /** What the user page does on showing: it keeps the user's info (bound phone number among it). */
    static void keepUserInfo() {
        String[] info = new String[1];
        // The request answers through an xUtils callback. Only onSuccess records the reply, so an
        // error leaves info empty and the assertion below fails once the wait runs out.
        Http.GetUserInfoList(new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                info[0] = result;
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
        assertTrue(AppRunner.runUntil(() -> info[0] != null, 8000));
        // The raw JSON reply is saved unchanged as the stored user info list.
        SPHelper.saveUserInfoList(MyApplication.getInstance(), info[0]);
    }

    @Test
    public void aVerifiedUserSeesTheDetailsAndRemovesTheVerificationWithTheSmsCode() {
        AppRunner.loginAs("13800000001", "abc123");
        keepUserInfo();
        // With Status 11 and channel 1, the entry screen moves straight on to the state screen,
        // which next() expects to find.
        AuthenticationActivity entry = Robolectric.buildActivity(AuthenticationActivity.class,
                new Intent().putExtra("Status", "11").putExtra("channel", 1)).setup().get();
        AuthStateActivity state = AppRunner.next(entry, AuthStateActivity.class);
        assertEquals("恭喜！认证成功", ((TextView) state.findViewById(R.id.message_text)).getText().toString());

        AppRunner.click(state.findViewById(R.id.btn_confirm));
        AuthInfodetailActivity detail = AppRunner.next(state, AuthInfodetailActivity.class);
        assertTrue(AppRunner.runUntil(() -> detail.findViewById(R.id.sum_ok).getVisibility() == View.VISIBLE, 8000));
        assertEquals("您已通过实名认证", ((TextView) detail.findViewById(R.id.message_text)).getText().toString());

        // a wrong code is refused by the server
        AppRunner.click(detail.findViewById(R.id.sum_ok));
        View dialog = unbindDialog(detail);
        ((EditText) dialog.findViewById(R.id.et_code)).setText("000000x");
        AppRunner.click(dialog.findViewById(R.id.tv_confirm));
        assertTrue(AppRunner.runUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 8000));

        // the code the phone receives removes it, and the form opens to verify again
        AppRunner.click(detail.findViewById(R.id.sum_ok));
        View again = unbindDialog(detail);
        // The backend prints the SMS it would send to System.out, so standard output is swapped
        // for a buffer while the code is requested; autoflush makes each println visible to the
        // polling check.
        ByteArrayOutputStream phone = new ByteArrayOutputStream();
        PrintStream out = System.out;
        System.setOut(new PrintStream(phone, true));
        try {
            AppRunner.click(again.findViewById(R.id.tv_get_code));
            assertTrue(AppRunner.runUntil(() -> phone.toString().contains("SMS to 13800000001"), 8000));
        } finally {
            // Restored in finally so that a failed wait does not leave later tests writing into
            // the buffer.
            System.setOut(out);
        }
        // The code is the run of digits after the number in the captured line; for example, a line
        // ending in ": 482913" gives 482913.
        Matcher code = Pattern.compile("SMS to 13800000001: (\\d+)").matcher(phone.toString());
        assertTrue(code.find());
        ((EditText) again.findViewById(R.id.et_code)).setText(code.group(1));
        AppRunner.click(again.findViewById(R.id.tv_confirm));
        // Success is awaited as a newly started activity; peek leaves the intent in place for
        // next() to take.
        assertTrue(AppRunner.runUntil(() -> Shadows.shadowOf(detail).peekNextStartedActivity() != null, 8000));
        assertEquals("解绑成功!", ShadowToast.getTextOfLatestToast());
        AuthenticationActivity form = AppRunner.next(detail, AuthenticationActivity.class);
        // The form opens in edit mode, as the action extra shows.
        assertEquals("edit", form.getIntent().getStringExtra("action"));
    }
}
