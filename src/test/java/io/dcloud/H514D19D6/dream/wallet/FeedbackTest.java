/*
 * Runs the feedback flow through real activities against a backend that is started once for the
 * class and stopped after it, and logs in again before each test. The test reaches the feedback
 * form from the main screen's user tab. It checks that the confirm button is enabled only when
 * both a problem type and some text are present, then submits. It then opens a new feedback screen
 * to count the records. The records check expects exactly one row, so it depends on this account
 * having no earlier feedback in the shared backend.
 */
package io.dcloud.H514D19D6.dream.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.activity.MainActivity;
import io.dcloud.H514D19D6.dream.activity.user.help.FeedBackActivity;
import io.dcloud.H514D19D6.dream.activity.user.help.FeedBackRecordAc;
import io.dcloud.H514D19D6.dream.activity.user.help.dialog.ProblemListDialog;
import io.dcloud.H514D19D6.dream.support.AppRunner;

/** Feedback from the user tab: the button waits for a problem type and a description, the submitted one is in the records. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    @BeforeClass
    public static void startBackend() {
        // The backend is started in BeforeClass, so every test in the class shares it and whatever
        // data earlier tests leave behind.
        AppRunner.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.Backend.stop();
    }

    @Before
    public void login() {
        // Runs before each test, so each test starts logged in as the same account.
        AppRunner.loggedIn("13800000001");
    }

    @Test
    public void aFeedbackWithATypeAndATextIsSentAndRecorded() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppRunner.tap(main.findViewById(R.id.tv_tab_user));
        // Gives the user tab time to load before its feedback row is tapped.
        AppRunner.run(3000);
        AppRunner.tap(main.findViewById(R.id.rl_feedback));
        FeedBackActivity feedback = AppRunner.next(main, FeedBackActivity.class);

        ((EditText) feedback.findViewById(R.id.et_content)).setText("接单后无法提交完成");
        // no problem type yet: the button stays off
        assertFalse(feedback.findViewById(R.id.tv_confirm).isEnabled());

        AppRunner.tap(feedback.findViewById(R.id.tv_type));
        AppRunner.run(300);
        ProblemListDialog types = AppRunner.shown(feedback, ProblemListDialog.class);
        assertNotNull(types);
        // The problem types load asynchronously, so the test polls the list for a first row
        // instead of reading it at once.
        RecyclerView list = types.requireView().findViewById(R.id.recyclerview);
        assertTrue(AppRunner.runUntil(() -> list.getChildCount() > 0, 3000));
        AppRunner.tap(list.getChildAt(0).findViewById(R.id.item));
        AppRunner.run(300);
        // Picking the first type must write its name into the type field; an empty field here
        // would mean the tap never reached the item.
        assertFalse(((TextView) feedback.findViewById(R.id.tv_type)).getText().toString().isEmpty());
        // a type but no text: still off
        ((EditText) feedback.findViewById(R.id.et_content)).setText("");
        // With a type chosen but the text cleared, the button must still be off, which shows it
        // needs both inputs and not just the type.
        assertFalse(feedback.findViewById(R.id.tv_confirm).isEnabled());

        ((EditText) feedback.findViewById(R.id.et_content)).setText("接单后无法提交完成");
        assertTrue(feedback.findViewById(R.id.tv_confirm).isEnabled());
        AppRunner.tap(feedback.findViewById(R.id.tv_confirm));
        // The submission counts as done once the form finishes itself; the success toast is then
        // checked right away, with no extra wait.
        assertTrue(AppRunner.runUntil(feedback::isFinishing, 8000));
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());

        // A fresh feedback screen is built directly rather than reusing the finishing one; its
        // right-hand button opens the records.
        FeedBackActivity again = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        AppRunner.tap(again.findViewById(R.id.tv_right));
        FeedBackRecordAc records = AppRunner.next(again, FeedBackRecordAc.class);
        RecyclerView rows = records.findViewById(R.id.recycleview);
        // Counts the adapter's list rather than laid-out children, and requires exactly one entry:
        // the submission made above.
        assertTrue(AppRunner.runUntil(() -> rows.getAdapter() != null
                && ((MySimpleStateRvAdapter<?>) rows.getAdapter()).getLists().size() == 1, 8000));
    }
}
