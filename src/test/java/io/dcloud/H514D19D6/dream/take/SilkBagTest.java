/*
 * Opens the tips screen of a taken order as a booster and checks both of its lists, then opens the
 * first tip and reads its text. The intent supplies the game ID and the publish flags that the
 * order menu passes. The titles list must hold two rows before the other list and the content text
 * are checked. Rows are tapped only after a wait, because a row accepts taps only some time after
 * it is shown.
 */
package io.dcloud.H514D19D6.dream.take;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.order.SilkbagDetailActivity;
import io.dcloud.H514D19D6.dream.activity.order.neworderdetail.NewSilkBagAc;
import io.dcloud.H514D19D6.dream.support.AppRunner;

/** The booster's tips ("锦囊") of a taken order, and one tip's text. */
@RunWith(RobolectricTestRunner.class)
public class SilkBagTest {

    @BeforeClass
    public static void startBackend() {
        AppRunner.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.Backend.stop();
    }

    @Before
    public void start() {
        TakeSteps.startAs(TakeSteps.TAKER);
    }

    @Test
    public void theBoostersTipsShowAndATipOpensItsText() {
        // as the taken order's menu opens it: the order's game and channel, the reader a booster
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewSilkBagAc.class)
                .putExtra("GameID", 107).putExtra("IsPub", 1).putExtra("IsPublish", 0);
        // The extras GameID 107, IsPub 1 and IsPublish 0 are what the screen uses to pick which
        // tips to load.
        NewSilkBagAc tips = Robolectric.buildActivity(NewSilkBagAc.class, intent).setup().get();
        RecyclerView titles = tips.findViewById(R.id.recyclerView2);
        // The wait ends once the titles adapter reports exactly two rows.
        assertTrue(AppRunner.runUntil(() -> titles.getAdapter().getItemCount() == 2, 8000));
        // By the time the titles have arrived, recyclerView1 is also expected to hold two rows, so
        // it is checked without a wait.
        assertEquals(2, ((RecyclerView) tips.findViewById(R.id.recyclerView1)).getAdapter().getItemCount());
        assertTrue(((TextView) tips.findViewById(R.id.txt_content_1)).getText().length() > 0);

        AppRunner.run(4000); // a row takes taps 400 ms after it is shown
        // Child 0 is taken as the first tip, which holds when the list is laid out from the top.
        TextView first = titles.getChildAt(0).findViewById(R.id.txt_content);
        assertEquals("接单后多久要上号？", first.getText().toString());
        AppRunner.click(first);
        // Builds the detail screen from the intent the tips screen started, so the tap has to have
        // started it.
        SilkbagDetailActivity detail = AppRunner.next(tips, SilkbagDetailActivity.class);
        TextView content = detail.findViewById(R.id.tv_content);
        // The tip's body loads on its own, so the test waits for the expected word rather than
        // reading it at once.
        assertTrue(AppRunner.runUntil(() -> content.getText().toString().contains("首图"), 8000));
    }
}
