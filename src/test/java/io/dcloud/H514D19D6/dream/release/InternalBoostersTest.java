/*
 * The backend runs once for the whole class. The single test walks the publisher through the
 * evaluation step to the release form and opens the internal booster list from ll_nei. It checks
 * that confirming with nobody chosen is refused, then ticks the first row holding a userName view
 * and confirms. The list's result intent is delivered back to the form by hand, and the form's
 * count label is checked.
 */
package io.dcloud.H514D19D6.dream.release;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.release.InternalPracticeActivity;
import io.dcloud.H514D19D6.dream.activity.release.ReleaseEvaluationActivity;
import io.dcloud.H514D19D6.dream.activity.release.ReleaseOrderActivity;
import io.dcloud.H514D19D6.dream.activity.release.entity.InternalPracticeBean;
import io.dcloud.H514D19D6.dream.support.AppRunner;

/** The release form's internal channel, with boosters chosen from the recent and member lists. */
@RunWith(RobolectricTestRunner.class)
public class InternalBoostersTest {

    /**
     * Started once per class rather than per test, so whatever the backend keeps lasts across this
     * class's tests.
     */
    @BeforeClass
    public static void startBackend() {
        AppRunner.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.Backend.stop();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aChosenBoosterComesBackToTheForm() {
        // Passing null means the main screen is not handed back to the caller.
        ReleaseEvaluationActivity evaluation = ReleaseFlow.evaluation(ReleaseFlow.myReleasedOrders(null));
        ReleaseFlow.fillHonorOfKingsTiers(evaluation);
        // Waits for tv_confirm to become enabled once the tiers are picked; the outcome of the
        // wait is not asserted.
        AppRunner.runUntil(() -> evaluation.findViewById(R.id.tv_confirm).isEnabled(), 8000);
        ReleaseOrderActivity form = ReleaseFlow.releaseForm(evaluation);

        // A height above zero shows the internal row is laid out on the form before it is tapped.
        assertTrue(form.findViewById(R.id.ll_nei).getHeight() > 0);
        AppRunner.click(form.findViewById(R.id.ll_nei));
        InternalPracticeActivity boosters = AppRunner.next(form, InternalPracticeActivity.class);
        RecyclerView list = boosters.findViewById(R.id.recycleview);
        // More than one item is awaited, and the loop below skips any row without a userName view.
        assertTrue(AppRunner.runUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1, 8000));

        // nobody chosen yet
        AppRunner.click(boosters.findViewById(R.id.tv_right));
        assertEquals("请至少选择一个", ShadowToast.getTextOfLatestToast());

        // tick the first booster row and confirm
        ReleaseFlow.laidOutView(list);
        // laidOutView has measured the list at 1080 by 4000 px, so its rows have child views; only
        // the first child holding userName is tapped, then the loop stops.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.userName) != null) {
                AppRunner.click(list.getChildAt(i));
                break;
            }
        }
        AppRunner.click(boosters.findViewById(R.id.tv_right));
        // Confirming with one booster ticked finishes with RESULT_OK and the chosen list under
        // "chooseinternallist".
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(boosters).getResultCode());
        Intent result = Shadows.shadowOf(boosters).getResultIntent();
        List<InternalPracticeBean> chosen = (List<InternalPracticeBean>) result.getSerializableExtra("chooseinternallist");
        assertEquals(1, chosen.size());

        // Robolectric does not pass results between activities itself, so the result is delivered
        // to the form against the request it started.
        Shadows.shadowOf(form).receiveResult(Shadows.shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_OK, result);
        AppRunner.run(500);
        // The form counts the chosen boosters, here one: "已选1位".
        assertEquals("已选1位", ((TextView) form.findViewById(R.id.tv_check_nums)).getText().toString());
    }
}
