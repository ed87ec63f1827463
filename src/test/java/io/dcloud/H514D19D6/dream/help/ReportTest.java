/*
 * Exercises reporting under Robolectric against a backend that runs for the whole class, with a
 * user logged in before each test. reportButton waits until the user card's list has laid out its
 * first row and returns the report control found there. send picks a reason by its position, fills
 * in the description and submits. The tests cover reporting another user with blocking, the
 * refusal to report oneself or to submit without a reason, and an order report whose evidence
 * picture must reach the server unchanged. A last test checks that a report is not counted among
 * the user's feedback records.
 */
package io.dcloud.H514D19D6.dream.help;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.share.acceptance_code.AcceptanceCodeListAc;
import io.dcloud.H514D19D6.dream.activity.user.ReportCenterActivity;
import io.dcloud.H514D19D6.dream.activity.user.help.FeedBackActivity;
import io.dcloud.H514D19D6.dream.activity.user.help.FeedBackRecordAc;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.support.AppRunner;
import io.dcloud.H514D19D6.dream.support.Screen;

/** Reports: a user from their card (and blocking them), an order with an evidence photo; a reason is required, oneself can't be reported. */
@RunWith(RobolectricTestRunner.class)
public class ReportTest {

    @BeforeClass
    public static void startBackend() {
        // Runs once for the class, so every test shares the same backend state.
        AppRunner.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        // Stops the backend after the last test of the class.
        backend.Backend.stop();
    }

    @Before
    public void login() {
        // Runs before every test; the third test switches to another account after this.
        AppRunner.loggedIn("13800000001");
    }

    /** The report button in the card's header, the first row of its list, once the card has loaded. */
    private static View reportButton(AcceptanceCodeListAc card) {
        RecyclerView list = card.findViewById(R.id.recycleview);
        // Robolectric does not lay out this list by itself. Each poll therefore measures and lays
        // it out at a fixed 1080 by 4000 pixels, and the holder for position 0 exists only once
        // the adapter has data.
        assertTrue(AppRunner.runUntil(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 4000);
            return list.findViewHolderForAdapterPosition(0) != null;
        }, 8000));
        // The header is adapter position 0, so the report control is looked up inside that row's
        // view.
        return list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_warning_deatils);
    }

    private static void send(ReportCenterActivity report, int reason) {
        RecyclerView reasons = report.findViewById(R.id.recyclerView1);
        // The reason is chosen by its child position in the list, so callers pass an index that is
        // on screen.
        AppRunner.tap(reasons.getChildAt(reason));
        ((EditText) report.findViewById(R.id.sim_center_edit)).setText("对方多次私聊索要红包");
        // Submits after the reason and text are set; the server's answer comes asynchronously.
        AppRunner.tap(report.findViewById(R.id.sub_text));
    }

    @Test
    public void aUserIsReportedFromTheirCardAndBlocked() {
        // type 1 together with another user's id opens someone else's card, where reporting is
        // allowed.
        AcceptanceCodeListAc card = Robolectric.buildActivity(AcceptanceCodeListAc.class,
                new Intent().putExtra("type", 1).putExtra("userid", 10002)).setup().get();
        AppRunner.tap(reportButton(card));
        ReportCenterActivity report = AppRunner.next(card, ReportCenterActivity.class);
        // The block toggle is turned on before sending, so the success toast has to mention the
        // block as well.
        AppRunner.tap(report.findViewById(R.id.text6)); // "also block"
        send(report, 0);
        // The screen finishes only after the report has been accepted.
        assertTrue(AppRunner.runUntil(report::isFinishing, 8000));
        assertEquals("举报成功，已将对方拉黑", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anOrderReportNeedsAReasonAndOneselfCannotBeReported() {
        // With no extras the card is the logged-in user's own, so the report button only shows a
        // refusal toast.
        AcceptanceCodeListAc own = Robolectric.buildActivity(AcceptanceCodeListAc.class).setup().get();
        AppRunner.tap(reportButton(own));
        assertEquals("不能举报自己", ShadowToast.getTextOfLatestToast());

        // An order id opens the report screen for an order instead of for a user.
        ReportCenterActivity report = Robolectric.buildActivity(ReportCenterActivity.class,
                new Intent().putExtra("orderId", "DD202612010001")).setup().get();
        // Order reports offer no block toggle.
        assertEquals(View.GONE, report.findViewById(R.id.text6).getVisibility()); // no blocking here
        // Submitting before any reason is chosen must be refused locally with a toast.
        AppRunner.tap(report.findViewById(R.id.sub_text));
        assertEquals("请选择举报原因!", ShadowToast.getTextOfLatestToast());
        RecyclerView photos = report.findViewById(R.id.recyclerView2);
        AppRunner.tap(photos.getChildAt(0).findViewById(R.id.check_image)); // "add"
        // Returns the bytes of the picked picture, so they can later be compared with what the
        // server stored.
        byte[] shot = AppRunner.pickFromAlbum(report, "evidence.png");
        // The request log is captured only while these steps run, so it holds the upload and the
        // report request.
        String sent = Photos.requestsDuring(() -> {
            send(report, 3);
            // A longer timeout is used because the picture is uploaded as part of sending the
            // report.
            assertTrue(AppRunner.runUntil(report::isFinishing, 15000));
        });
        assertEquals("举报成功，我们会尽快处理", ShadowToast.getTextOfLatestToast());
        // Finds the logged FeedBackAdd request and captures its ImgUrl value, from the http prefix
        // up to the next comma, inside the braces of that one entry.
        java.util.regex.Matcher stored = java.util.regex.Pattern.compile("backend: FeedBackAdd \\{[^}]*ImgUrl=(http[^,]+),").matcher(sent);
        assertTrue(sent, stored.find()); // the report as the server received it carries the uploaded picture
        // Downloads the stored picture and requires it to match the picked file byte for byte.
        assertArrayEquals(shot, AppRunner.fetch(stored.group(1)));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-mdpi")
    public void aReportIsNotListedInTheFeedbackRecords() {
        // Switches to a second account, whose report and feedback records are checked below.
        AppRunner.loggedIn("13800000002");
        ReportCenterActivity report = Robolectric.buildActivity(ReportCenterActivity.class,
                new Intent().putExtra("orderId", "DD2026121600001")).setup().get();
        send(report, 0);
        assertTrue(AppRunner.runUntil(report::isFinishing, 8000));

        // 反馈记录 lists the user's two feedbacks, the latest first with its text; the report is not one of them
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        AppRunner.tap(feedback.findViewById(R.id.tv_right));
        FeedBackRecordAc records = AppRunner.next(feedback, FeedBackRecordAc.class);
        RecyclerView rows = records.findViewById(R.id.recycleview);
        assertTrue(AppRunner.runUntil(() -> rows.getChildCount() > 0, 8000));
        // Counts the adapter's data and not the laid-out children. A count of 2 means the
        // just-sent report was not added to the records.
        assertEquals(2, ((MySimpleStateRvAdapter<?>) rows.getAdapter()).getLists().size());
        TextView first = rows.getChildAt(0).findViewById(R.id.txt_content);
        // The first record must actually be visible on screen, not only bound.
        assertTrue(Screen.seen(first));
        assertEquals("接单大厅刷新后订单列表为空", first.getText().toString());
    }
}
