/*
 * Robolectric tests that open a feedback record from FeedBackRecordAc as user 13800000002. Row 0
 * is an answered feedback: it can be rated, and once rated it shows a thanks text when reopened.
 * Row 1 is unanswered: it shows its text and hides the rating area.
 */
package io.dcloud.H514D19D6.dream.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.user.help.FbrDetailsActivity;
import io.dcloud.H514D19D6.dream.activity.user.help.FeedBackActivity;
import io.dcloud.H514D19D6.dream.activity.user.help.FeedBackRecordAc;
import io.dcloud.H514D19D6.dream.support.AppRunner;
import io.dcloud.H514D19D6.dream.view.dialog.MyDialogHint;

/** A feedback's detail from the records: the reply is shown and rated once; an unanswered one has no rating. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackDetailTest {

    @BeforeClass
    public static void startBackend() {
        AppRunner.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.Backend.stop();
    }

    /**
     * Each call logs in, opens feedback, then the records list, and taps the given row, so a
     * second call reopens the record from a fresh start.
     */
    private static FbrDetailsActivity record(int row) {
        AppRunner.loggedIn("13800000002");
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        AppRunner.tap(feedback.findViewById(R.id.tv_right));
        FeedBackRecordAc records = AppRunner.next(feedback, FeedBackRecordAc.class);
        RecyclerView rows = records.findViewById(R.id.recycleview);
        // The test waits until more than row rows are laid out, so getChildAt(row) exists.
        assertTrue(AppRunner.runUntil(() -> rows.getChildCount() > row, 8000));
        AppRunner.tap(rows.getChildAt(row).findViewById(R.id.item));
        FbrDetailsActivity details = AppRunner.next(records, FbrDetailsActivity.class);
        // The detail screen runs 1.5 s so its backend data is shown before the checks.
        AppRunner.run(1500);
        return details;
    }

    @Test
    public void anAnsweredFeedbackIsRatedOnce() {
        FbrDetailsActivity details = record(0);
        RecyclerView replies = details.findViewById(R.id.recycleview);
        assertEquals(2, replies.getAdapter().getItemCount()); // the feedback above its one reply
        assertEquals(View.VISIBLE, details.findViewById(R.id.rl_evaluate).getVisibility());
        View stars = details.findViewById(R.id.ratingbar);
        // The bar gets fixed 500 × 50 bounds, so the touch's x of 350 lands at a known point.
        stars.layout(0, 0, 500, 50);
        long t = SystemClock.uptimeMillis();
        stars.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 350, 25, 0)); // the 4th star
        AppRunner.tap(details.findViewById(R.id.submit));
        // The submit result is confirmed by a MyDialogHint appearing within 8 s.
        assertTrue(AppRunner.runUntil(() -> AppRunner.shown(details, MyDialogHint.class) != null, 8000));

        // The record is opened anew, so the thanks text must come from the saved rating.
        FbrDetailsActivity again = record(0);
        assertEquals("感谢您的评价!", ((TextView) again.findViewById(R.id.tv2)).getText().toString());
    }

    @Test
    public void anUnansweredFeedbackOpensItsTextAndHasNoRating() {
        FbrDetailsActivity details = record(1);
        assertEquals(View.GONE, details.findViewById(R.id.rl_evaluate).getVisibility());
        // rl2 is checked visible while rl_evaluate is gone, so only the rating area is hidden.
        assertEquals(View.VISIBLE, details.findViewById(R.id.rl2).getVisibility());
        assertEquals("提现三天仍未到账", ((TextView) details.findViewById(R.id.tv_content)).getText().toString());
    }
}
