/*
 * Robolectric tests that drive the card screen AcceptanceCodeListAc and its settings screen
 * AcceptSetActivity against a local backend. The backend is started once per class on a port kept
 * in a static field, and each test restarts it on that port and logs in before running. Each test
 * builds the card with an Intent: extras type 1 with a userid show another user's card, and no
 * extras show the logged-in user's own card. Tests then poll with AppRunner.runUntil until the
 * asynchronously loaded data appears, and assert on text, visibility, layout, contrast or drawn
 * pixels. Helpers such as headText, ownCard, scoreRecord, settingsFromCard and endAnimations hold
 * the layout and navigation steps the tests share.
 */
package io.dcloud.H514D19D6.dream.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import io.dcloud.H514D19D6.dream.activity.share.acceptance_code.AcceptSetActivity;
import io.dcloud.H514D19D6.dream.activity.share.acceptance_code.AcceptanceCodeListAc;
import io.dcloud.H514D19D6.dream.activity.share.acceptance_code.ScoreRecordPopup;
import com.suke.widget.SwitchButton;
import io.dcloud.H514D19D6.dream.support.AppRunner;
import io.dcloud.H514D19D6.dream.support.Screen;

/** A booster's business card: the person on it, following them, one's own card and its settings. */
@RunWith(RobolectricTestRunner.class)
public class BusinessCardTest {

    private static int port;

    @BeforeClass
    public static void startBackend() {
        // The returned port is kept so that login can bring the backend up again at the same
        // address before every test.
        port = AppRunner.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        // Runs once after the last test of the class.
        backend.Backend.stop();
    }

    @Before
    public void login() {
        // Runs before loginAs and startSdks, so these steps find the backend already up on the
        // known port.
        backend.Backend.start(port);
        // Logs in the first seeded account. Tests that need another account call loginAs again
        // themselves, which replaces this login.
        AppRunner.loginAs("13800000001", "abc123");
        AppRunner.startSdks();
    }

    /** A view of the card's header, the first row of its list. */
    private static TextView headText(AcceptanceCodeListAc card, int id) {
        // The header is row 0 of a RecyclerView, so it exists only once the adapter has bound it.
        // Measuring and laying out the list at a fixed 1080x4000 px forces that binding even when
        // the activity has not laid itself out yet.
        RecyclerView list = card.findViewById(io.dcloud.H514D19D6.dream.R.id.recycleview);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        // This is null while the adapter is empty or row 0 is not yet bound. Callers inside
        // runUntil therefore check for null before they read any text.
        RecyclerView.ViewHolder head = list.findViewHolderForAdapterPosition(0);
        return head == null ? null : (TextView) head.itemView.findViewById(id);
    }

    @Test
    public void anotherBoostersCardShowsThemAndCanBeFollowed() {
        // The extras type 1 and userid 10002 open the card of a user other than the one logged in.
        AcceptanceCodeListAc card = Robolectric.buildActivity(AcceptanceCodeListAc.class,
                new Intent().putExtra("type", 1).putExtra("userid", 10002)).setup().get();
        // The header fills in asynchronously. Each poll calls headText again, which redoes the
        // layout, and the null check covers polls made before row 0 exists. It gives up after 8000
        // ms.
        assertTrue(AppRunner.runUntil(() -> headText(card, io.dcloud.H514D19D6.dream.R.id.tv_user_name) != null
                && "陪练小王".equals(headText(card, io.dcloud.H514D19D6.dream.R.id.tv_user_name).getText().toString()), 8000));
        // The follower label and its count are joined by a tab. The seeded user starts with 0
        // followers.
        assertEquals("被关注\t0", headText(card, io.dcloud.H514D19D6.dream.R.id.tv_follo_count).getText().toString());

        // Only checks that some toast containing the follow word appears, not its exact wording.
        AppRunner.click(headText(card, io.dcloud.H514D19D6.dream.R.id.tv_follow));
        assertTrue(AppRunner.runUntil(() -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().contains("关注"), 8000));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-mdpi")
    public void onAPhoneTheCardShowsItsPersonTheirButtonsAndTheList() {
        // The qualifiers emulate a 360x640 dp phone at mdpi, so the Screen.seen checks use a
        // phone-sized window.
        AcceptanceCodeListAc card = Robolectric.buildActivity(AcceptanceCodeListAc.class,
                new Intent().putExtra("type", 1).putExtra("userid", 10002)).setup().get();
        RecyclerView list = card.findViewById(io.dcloud.H514D19D6.dream.R.id.recycleview);
        // Unlike headText, this waits on the activity's own layout, so sizes and positions reflect
        // the emulated phone window.
        assertTrue(AppRunner.runUntil(() -> list.findViewHolderForAdapterPosition(0) != null && "陪练小王".equals(((TextView)
                list.findViewHolderForAdapterPosition(0).itemView.findViewById(io.dcloud.H514D19D6.dream.R.id.tv_user_name)).getText().toString()), 8000));
        // At mdpi 1 dp is 1 px, so 320 px is half of the 640 dp screen height; the list must take
        // more than that.
        assertTrue(list.getHeight() > 320);
        View head = list.findViewHolderForAdapterPosition(0).itemView;
        for (int id : new int[] {io.dcloud.H514D19D6.dream.R.id.tv_user_name, io.dcloud.H514D19D6.dream.R.id.tv_follow,
                io.dcloud.H514D19D6.dream.R.id.tv_warning_deatils}) {
            assertTrue(Screen.seen(head.findViewById(id)));
        }
        // These three views sit around the list rather than in its header, so they are found
        // through Screen.outside.
        for (int id : new int[] {io.dcloud.H514D19D6.dream.R.id.ll_left, io.dcloud.H514D19D6.dream.R.id.ll_right, io.dcloud.H514D19D6.dream.R.id.tv_bottom}) {
            assertTrue(Screen.seen(Screen.outside(list, id)));
        }
        // Compares the exact text, including the space inside it.
        assertEquals("找TA陪 练", ((TextView) Screen.outside(list, io.dcloud.H514D19D6.dream.R.id.tv_bottom)).getText().toString());
        // the booster's orders under the header
        assertTrue(AppRunner.runUntil(() -> list.getAdapter().getItemCount() > 2, 8000));
        // Scrolling and then running the looper for 300 ms lets row 1 be bound; without it,
        // findViewHolderForAdapterPosition could return null.
        list.scrollToPosition(1);
        AppRunner.run(300);
        TextView order = list.findViewHolderForAdapterPosition(1).itemView.findViewById(io.dcloud.H514D19D6.dream.R.id.tv_order_title);
        assertTrue(Screen.seen(order) && order.getText().length() > 0);
    }

    /** The title bar is drawn over the card's coloured list: its 返回 shows (white on the card's colour). */
    @Test
    @Config(qualifiers = "w360dp-h640dp-mdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theTitleBarShowsOverTheCard() {
        AcceptanceCodeListAc card = Robolectric.buildActivity(AcceptanceCodeListAc.class,
                new Intent().putExtra("type", 1).putExtra("userid", 10002)).setup().get();
        // This name view belongs to the title bar, not to the header row, so plain findViewById
        // reaches it.
        TextView name = card.findViewById(io.dcloud.H514D19D6.dream.R.id.tv_top_user_name);
        assertTrue(AppRunner.runUntil(() -> "陪练小王".equals(name.getText().toString()), 8000));
        View cancel = card.findViewById(io.dcloud.H514D19D6.dream.R.id.tv_cancel); // the share panel the card opens with
        // The share panel opens together with the card. The test waits until its cancel button is
        // shown and clicks it, so the panel no longer covers the title bar.
        assertTrue(AppRunner.runUntil(cancel::isShown, 8000));
        AppRunner.click(cancel);
        View back = card.findViewById(io.dcloud.H514D19D6.dream.R.id.ll_left);
        // Both title-bar buttons must be seen before pixels are sampled.
        assertTrue(Screen.seen(back) && Screen.seen(card.findViewById(io.dcloud.H514D19D6.dream.R.id.ll_right)));
        View window = back.getRootView();
        // Under NATIVE graphics mode, draw produces real pixels. The bitmap is sized to the root
        // view, so window coordinates map directly onto bitmap coordinates.
        Bitmap shot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        endAnimations(window); // as a person sees it once the share panel's closing fade has run out
        window.draw(new Canvas(shot));
        int[] at = new int[2];
        // getLocationInWindow gives the button's offset in the root view, and so its pixel offset
        // in the bitmap.
        back.getLocationInWindow(at);
        int white = 0;
        // Counts pure white pixels inside the button's bounds. If the button is covered or drawn
        // in another colour, the count stays at or near zero and the check fails.
        for (int x = at[0]; x < at[0] + back.getWidth(); x++) {
            for (int y = at[1]; y < at[1] + back.getHeight(); y++) {
                white += shot.getPixel(x, y) == Color.WHITE ? 1 : 0;
            }
        }
        assertTrue(white > 10);
    }

    /** At 360x640 dp the rows under the card's header and its order rows read on the card's dark colour. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theRowsUnderTheHeaderAndTheOrdersReadOnTheCard() {
        // No density qualifier is given here, so the default density applies.
        AcceptanceCodeListAc card = Robolectric.buildActivity(AcceptanceCodeListAc.class,
                new Intent().putExtra("type", 1).putExtra("userid", 10002)).setup().get();
        RecyclerView list = card.findViewById(io.dcloud.H514D19D6.dream.R.id.recycleview);
        // More than two items, with row 1 bound, means at least the first order row exists under
        // the header.
        assertTrue(AppRunner.runUntil(() -> list.getAdapter().getItemCount() > 2 && list.findViewHolderForAdapterPosition(1) != null, 8000));
        View head = list.findViewHolderForAdapterPosition(0).itemView;
        // Only the first child of the grade group is checked; it is the label beside the score.
        android.view.ViewGroup grade = head.findViewById(io.dcloud.H514D19D6.dream.R.id.ll_grade);
        TextView[] words = {head.findViewById(io.dcloud.H514D19D6.dream.R.id.tv_user_qq), head.findViewById(io.dcloud.H514D19D6.dream.R.id.tv_details),
                head.findViewById(io.dcloud.H514D19D6.dream.R.id.tv_warning_deatils), (TextView) grade.getChildAt(0),
                head.findViewById(io.dcloud.H514D19D6.dream.R.id.tv_goodat), head.findViewById(io.dcloud.H514D19D6.dream.R.id.tv_order),
                head.findViewById(io.dcloud.H514D19D6.dream.R.id.tv_coll),
                list.findViewHolderForAdapterPosition(1).itemView.findViewById(io.dcloud.H514D19D6.dream.R.id.tv_order_title)};
        for (TextView word : words) {
            // Each word must exceed a contrast of 4.5 as Screen.contrast computes it. This covers
            // header texts and the first order title alike.
            assertTrue(Screen.contrast(word) > 4.5);
        }
    }

    /**
     * Clears any running view Animation throughout the tree, so a pending fade does not leave
     * views partly transparent in the drawn bitmap.
     */
    private static void endAnimations(View view) {
        view.clearAnimation();
        if (view instanceof android.view.ViewGroup) {
            // Recurses depth first; recursion stops at non-group views.
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                endAnimations(((android.view.ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** 评分 bears the booster's score (one order taken, playing, none arbitrated: 40); a card of no score hides it. */
    @Test
    public void theCardsGradeShowsTheBoostersScore() {
        // The expected score of 40 comes from one order taken, still playing, with none
        // arbitrated. It is shown as "40.0".
        AcceptanceCodeListAc card = Robolectric.buildActivity(AcceptanceCodeListAc.class,
                new Intent().putExtra("type", 1).putExtra("userid", 10002)).setup().get();
        assertTrue(AppRunner.runUntil(() -> headText(card, io.dcloud.H514D19D6.dream.R.id.tv_grade) != null
                && "40.0".equals(headText(card, io.dcloud.H514D19D6.dream.R.id.tv_grade).getText().toString()), 8000));
        assertTrue(Screen.seen(headText(card, io.dcloud.H514D19D6.dream.R.id.tv_grade)));

        // With no extras this is the logged-in user's own card. That user has no score, so the
        // grade group is GONE and takes no space.
        AcceptanceCodeListAc own = Robolectric.buildActivity(AcceptanceCodeListAc.class).setup().get();
        assertTrue(AppRunner.runUntil(() -> headText(own, io.dcloud.H514D19D6.dream.R.id.tv_user_name) != null
                && "发单老板".equals(headText(own, io.dcloud.H514D19D6.dream.R.id.tv_user_name).getText().toString()), 8000));
        assertEquals(View.GONE, own.findViewById(io.dcloud.H514D19D6.dream.R.id.ll_grade).getVisibility());
    }

    /** One's own card (我的接单码), once its header, as the screen lays it out, bears one's name. */
    private static AcceptanceCodeListAc ownCard(String name) {
        // No extras, so the card shown belongs to whoever is logged in. The caller passes that
        // user's expected display name.
        AcceptanceCodeListAc card = Robolectric.buildActivity(AcceptanceCodeListAc.class).setup().get();
        RecyclerView list = card.findViewById(io.dcloud.H514D19D6.dream.R.id.recycleview);
        // Reads row 0 as the activity itself lays it out. The card is returned only once that row
        // carries the expected name.
        assertTrue(AppRunner.runUntil(() -> name.equals(((TextView) list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(io.dcloud.H514D19D6.dream.R.id.tv_user_name)).getText().toString()), 8000));
        return card;
    }

    /** 评分记录, opened from the card's header. */
    private static ScoreRecordPopup scoreRecord(AcceptanceCodeListAc card) {
        // Asserting visibility before the tap makes a hidden link fail here rather than let the
        // tap pass silently.
        assertTrue(Screen.seen(card.findViewById(io.dcloud.H514D19D6.dream.R.id.tv_details)));
        AppRunner.tap(card.findViewById(io.dcloud.H514D19D6.dream.R.id.tv_details));
        // The popup appears asynchronously, so it is looked up again after the wait and returned.
        assertTrue(AppRunner.runUntil(() -> AppRunner.shown(card, ScoreRecordPopup.class) != null, 8000));
        return AppRunner.shown(card, ScoreRecordPopup.class);
    }

    /** 评分记录 lists each order the booster took in his card's game (seed: one), the newest with the card's 评分. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-mdpi")
    public void theOwnCardsScoreRecordListsTheOrdersTakenInItsGame() {
        // Switches to the second seeded account, replacing the login made in @Before.
        AppRunner.loginAs("13800000002", "abc123");
        AcceptanceCodeListAc card = ownCard("陪练小王");
        ScoreRecordPopup records = scoreRecord(card);
        // The popup's list id is lowercase recyclerview. Each row holds its own parts list under
        // recyclerView, a distinct id that differs only in case.
        RecyclerView rows = records.requireView().findViewById(io.dcloud.H514D19D6.dream.R.id.recyclerview);
        assertTrue(AppRunner.runUntil(() -> rows.getAdapter().getItemCount() == 1, 8000));
        // Lets row 0 bind before its holder is fetched.
        AppRunner.run(300);
        View row = rows.findViewHolderForAdapterPosition(0).itemView;
        TextView serial = row.findViewById(io.dcloud.H514D19D6.dream.R.id.txt_head);
        TextView date = row.findViewById(io.dcloud.H514D19D6.dream.R.id.txt_center);
        TextView score = row.findViewById(io.dcloud.H514D19D6.dream.R.id.txt_end);
        assertEquals("DD2026121500011", serial.getText().toString());
        // Only the shape yyyy-MM-dd HH:mm:ss is checked, not the value.
        assertTrue(date.getText().toString().matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));
        String grade = ((TextView) card.findViewById(io.dcloud.H514D19D6.dream.R.id.tv_grade)).getText().toString();
        assertEquals("40.0", grade);
        // Strips the label prefix and compares the two numbers with a delta of 0. For example,
        // "评分：40.00" parses to 40.0 and equals the header's "40.0".
        assertEquals(Double.parseDouble(grade), Double.parseDouble(score.getText().toString().replace("评分：", "")), 0);
        for (TextView word : new TextView[] {serial, date, score}) {
            assertTrue(Screen.seen(word));
        }
        // what the order moved of the score: the arbitration-free share (the settle rate's 0.00 is not listed)
        RecyclerView parts = row.findViewById(io.dcloud.H514D19D6.dream.R.id.recyclerView);
        // Only one part is listed, because a part of 0.00 is left out of the list.
        assertEquals(1, parts.getAdapter().getItemCount());
        assertEquals("40.00", ((TextView) parts.getChildAt(0).findViewById(io.dcloud.H514D19D6.dream.R.id.many)).getText().toString());
    }

    /**
     * With three orders taken in his card's game (the seed's, and two hall orders taken with the request 接单 sends), each row
     * of 评分记录 shows its serial, date and 评分 first, then its parts, set off from the next row.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-mdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void eachScoreRecordRowListsItsPartsUnderItsOwnScore() {
        AppRunner.loginAs("13800000002", "abc123");
        // Accepts two hall orders through the same request 接单 sends. fetch waits for each
        // callback, so the record opens with three orders in total.
        for (String order : new String[] {"DD2026121600001", "DD2026121600002"}) {
            AppRunner.fetch(cb -> io.dcloud.H514D19D6.dream.http.Http.LevelOrderAccept(order, "1", "123456", "", "0", "0", "0", cb));
        }
        RecyclerView rows = scoreRecord(ownCard("陪练小王")).requireView().findViewById(io.dcloud.H514D19D6.dream.R.id.recyclerview);
        assertTrue(AppRunner.runUntil(() -> rows.getAdapter().getItemCount() == 3, 8000));
        int listed = 0;
        // Scrolls each row to the top with offset 0 and waits 300 ms, so the row and its parts
        // list are laid out before they are read.
        for (int i = 0; i < 3; i++) {
            ((androidx.recyclerview.widget.LinearLayoutManager) rows.getLayoutManager()).scrollToPositionWithOffset(i, 0);
            AppRunner.run(300);
            View row = rows.findViewHolderForAdapterPosition(i).itemView;
            RecyclerView parts = row.findViewById(io.dcloud.H514D19D6.dream.R.id.recyclerView);
            // getChildCount counts only laid-out part views. A total above 0 means at least one
            // row shows its parts.
            listed += parts.getChildCount();
            // The parts list must start below the score line of its own row.
            assertTrue(parts.getTop() >= row.findViewById(io.dcloud.H514D19D6.dream.R.id.txt_end).getBottom());
            // row.getTop() + parts.getTop() places the parts list in the list's coordinates. It
            // must start above the next row, so the parts belong inside their own row. The last
            // row, i == 2, has no next row.
            assertTrue(i == 2 || row.getTop() + parts.getTop() < rows.findViewHolderForAdapterPosition(i + 1).itemView.getTop());
        }
        assertTrue(listed > 0);
    }

    /** A user who took no order in his card's game finds 评分记录 empty, without a toast. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-mdpi")
    public void withoutOrdersTakenTheScoreRecordIsEmpty() {
        // The account from @Before took no orders in this game.
        AcceptanceCodeListAc card = ownCard("发单老板");
        // Snapshot of the toast count before the record opens; an unchanged count afterwards
        // proves no toast was shown.
        int toasts = ShadowToast.shownToastCount();
        View empty = scoreRecord(card).requireView().findViewById(io.dcloud.H514D19D6.dream.R.id.ll_empty);
        assertTrue(AppRunner.runUntil(() -> empty.getVisibility() == View.VISIBLE, 8000));
        assertTrue(Screen.seen(empty));
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    @Test
    public void oneCannotFollowOneself() {
        // The logged-in user's own card; pressing follow on it must give the exact refusal toast.
        AcceptanceCodeListAc card = Robolectric.buildActivity(AcceptanceCodeListAc.class).setup().get();
        assertTrue(AppRunner.runUntil(() -> headText(card, io.dcloud.H514D19D6.dream.R.id.tv_user_name) != null
                && "发单老板".equals(headText(card, io.dcloud.H514D19D6.dream.R.id.tv_user_name).getText().toString()), 8000));
        AppRunner.click(headText(card, io.dcloud.H514D19D6.dream.R.id.tv_follow));
        assertEquals("不能自己关注自己。", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aBoostersHeroesShowAsTagsOnTheCard() {
        // Saves a position and two heroes for user 10001 in game 107 before the card opens, so the
        // card loads them.
        AppRunner.post("revision/UpdateSettingNew", "UserID", "10001", "GameID", "107", "Position", "打野", "Heroes", "李白,韩信");
        AcceptanceCodeListAc card = Robolectric.buildActivity(AcceptanceCodeListAc.class).setup().get();
        TextView qq = card.findViewById(io.dcloud.H514D19D6.dream.R.id.txt_qq);
        // The QQ line filling in is taken as the sign that the card's settings data has arrived.
        assertTrue(AppRunner.runUntil(() -> qq.getText().toString().startsWith("联系QQ："), 8000));
        // Called only for its layout side effect, so the tag views exist.
        headText(card, io.dcloud.H514D19D6.dream.R.id.tv_user_name); // the header laid out
        android.view.ViewGroup tags = card.findViewById(io.dcloud.H514D19D6.dream.R.id.linewraplayout);
        // Only the child at index 2 is checked, against the second name of the posted Heroes list.
        assertEquals("韩信", ((TextView) tags.getChildAt(2)).getText().toString());
    }

    @Test
    public void aMiddleLevelBoostersOwnCardOffersTheRewardDetails() {
        // The second seeded account, whose card is above the junior level.
        AppRunner.loginAs("13800000002", "abc123");
        AcceptanceCodeListAc card = Robolectric.buildActivity(AcceptanceCodeListAc.class).setup().get();
        assertTrue(AppRunner.runUntil(() -> headText(card, io.dcloud.H514D19D6.dream.R.id.tv_user_name) != null
                && "陪练小王".equals(headText(card, io.dcloud.H514D19D6.dream.R.id.tv_user_name).getText().toString()), 8000));
        // 奖励明细 is on the collection tab of a card above the junior level
        AppRunner.click(card.findViewById(io.dcloud.H514D19D6.dream.R.id.rl_tab_collection));
        // The details row appears only after the tab is clicked and its data loads.
        assertTrue(AppRunner.runUntil(() -> card.findViewById(io.dcloud.H514D19D6.dream.R.id.rl_detailed).getVisibility() == View.VISIBLE, 8000));
    }

    @Test
    public void aHiddenQqIsNotOnTheCardAndTheDaysSinceJoiningAre() {
        // Sets a QQ number first, then hides it with IsCloseQQ 1, so the card must leave the
        // number out even though one is stored.
        AppRunner.fetch(cb -> io.dcloud.H514D19D6.dream.http.Http.UserInfoUpdate("", "", "246813579", "", "-1", "-1", "", "", "", cb));
        AppRunner.post("revision/UpdateSettingNew", "UserID", "10001", "GameID", "107", "IsCloseQQ", "1");
        AcceptanceCodeListAc card = Robolectric.buildActivity(AcceptanceCodeListAc.class).setup().get();
        TextView count = card.findViewById(io.dcloud.H514D19D6.dream.R.id.txt_count);
        // Counts whole days between a fixed joining moment and now. ChronoUnit.DAYS truncates, so
        // 2 days and 23 hours count as 2.
        long days = java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDateTime.of(2025, 3, 1, 9, 0), java.time.LocalDateTime.now());
        assertTrue(AppRunner.runUntil(() -> count.getText().toString().startsWith("加入云帆平台 " + days + "天，"), 8000));
        // Only the label remains; no number follows it.
        assertEquals("联系QQ：", ((TextView) card.findViewById(io.dcloud.H514D19D6.dream.R.id.txt_qq)).getText().toString());
    }

    /** The settings of one's own card, opened from the card. */
    @Test
    public void theOwnCardsSettingsSaveASwitch() {
        AcceptSetActivity settings = settingsFromCard();
        SwitchButton price = settings.findViewById(io.dcloud.H514D19D6.dream.R.id.switch_button);
        // the settings as the service holds them
        TextView game = settings.findViewById(io.dcloud.H514D19D6.dream.R.id.tv_game);
        // A filled game field is the sign that the settings arrived. The extra 1000 ms lets the
        // switch take the service's state before it is read; reading earlier could capture its
        // default.
        assertTrue(AppRunner.runUntil(() -> game.getText().length() > 0, 8000));
        AppRunner.run(1000);
        boolean before = price.isChecked();

        // The toast wording depends on the direction: turning the switch off gives 已关闭, turning it
        // on gives 已开启.
        price.setChecked(!before);
        String expected = before ? "高级陪 练特权已关闭" : "高级陪 练特权已开启";
        assertTrue(AppRunner.runUntil(() -> expected.equals(ShadowToast.getTextOfLatestToast()), 8000));

        // shown so when the settings open again
        AcceptSetActivity again = Robolectric.buildActivity(AcceptSetActivity.class, settings.getIntent()).setup().get();
        SwitchButton saved = again.findViewById(io.dcloud.H514D19D6.dream.R.id.switch_button);
        TextView gameAgain = again.findViewById(io.dcloud.H514D19D6.dream.R.id.tv_game);
        assertTrue(AppRunner.runUntil(() -> gameAgain.getText().length() > 0, 8000));
        // Passes once the switch shows the flipped value, that is, the value that was saved.
        assertTrue(AppRunner.runUntil(() -> saved.isChecked() != before, 8000));
    }

    /** The settings of one's own card, opened by the card's right-hand button. */
    private static AcceptSetActivity settingsFromCard() {
        RealNameTest.keepUserInfo();
        AcceptanceCodeListAc card = Robolectric.buildActivity(AcceptanceCodeListAc.class).setup().get();
        // Gives the card 2000 ms to load before its right-hand button is clicked.
        AppRunner.run(2000);
        AppRunner.click(card.findViewById(io.dcloud.H514D19D6.dream.R.id.ll_right));
        // Returns the activity the card started, expected to be of this type.
        return AppRunner.next(card, AcceptSetActivity.class);
    }

    /** The settings, opened from one's card, end with the note on shares, in red. */
    @Test
    public void theSettingsShowTheNoteInRed() {
        AcceptSetActivity settings = settingsFromCard();
        TextView note = settings.findViewById(io.dcloud.H514D19D6.dream.R.id.tv_content);
        assertTrue(note.getText().toString().startsWith("注意：分享奖励仅发放给分享者"));
        // Collects every colour span over the whole note; the first one must be red.
        android.text.style.ForegroundColorSpan[] red = ((android.text.Spanned) note.getText())
                .getSpans(0, note.length(), android.text.style.ForegroundColorSpan.class);
        assertEquals(Color.parseColor("#E65050"), red[0].getForegroundColor());
    }

    /** The device picker of one's card settings offers the game's devices as the service lists them; a tapped one is chosen. */
    @Test
    public void theSettingsOfferTheGamesDevicesAndTakeTheChosenOne() {
        RealNameTest.keepUserInfo();
        // Opens the settings directly, not through the card.
        AcceptSetActivity settings = Robolectric.buildActivity(AcceptSetActivity.class).setup().get();
        TextView game = settings.findViewById(io.dcloud.H514D19D6.dream.R.id.tv_game);
        assertTrue(AppRunner.runUntil(() -> game.getText().length() > 0, 8000));
        AppRunner.click(settings.findViewById(io.dcloud.H514D19D6.dream.R.id.rl_device));
        assertTrue(AppRunner.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 8000));
        RecyclerView devices = ShadowAlertDialog.getLatestAlertDialog().findViewById(io.dcloud.H514D19D6.dream.R.id.rlcy_game);
        // The service lists two devices for the game.
        assertEquals(2, devices.getAdapter().getItemCount());
        // Row 1 is the second device the service lists.
        View apple = AppRunner.row(devices, 1);
        assertEquals("苹果", ((TextView) apple.findViewById(io.dcloud.H514D19D6.dream.R.id.tv_devicie)).getText().toString());
        AppRunner.click(apple);
        // The check mark shows on tap, before the choice is confirmed with tv_ok.
        assertTrue(apple.findViewById(io.dcloud.H514D19D6.dream.R.id.iv_devicie_check).isShown());
        AppRunner.click(ShadowAlertDialog.getLatestAlertDialog().findViewById(io.dcloud.H514D19D6.dream.R.id.tv_ok));
        // Trimmed, since the field may pad its text with spaces.
        assertEquals("苹果", ((TextView) settings.findViewById(io.dcloud.H514D19D6.dream.R.id.tv_device)).getText().toString().trim());
    }

    /** On a phone: 返回 tops the settings, and each value and switch lies in one row with its word. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-mdpi")
    public void theSettingsShowEachValueAndSwitchBesideItsWord() {
        RealNameTest.keepUserInfo();
        AcceptSetActivity settings = Robolectric.buildActivity(AcceptSetActivity.class).setup().get();
        TextView game = settings.findViewById(io.dcloud.H514D19D6.dream.R.id.tv_game);
        assertTrue(AppRunner.runUntil(() -> game.getText().length() > 0, 8000));
        AppRunner.run(1000);
        TextView back = settings.findViewById(io.dcloud.H514D19D6.dream.R.id.ll_left);
        assertTrue(Screen.seen(back) && "返回".equals(back.getText().toString()));
        int[] backAt = new int[2];
        back.getLocationInWindow(backAt);
        // At mdpi 80 px is 80 dp, so 返回 must start within the top eighth of the 640 dp screen.
        assertTrue(backAt[1] < 80);
        int[] ids = {io.dcloud.H514D19D6.dream.R.id.tv_game, io.dcloud.H514D19D6.dream.R.id.tv_device,
                io.dcloud.H514D19D6.dream.R.id.tv_order_type, io.dcloud.H514D19D6.dream.R.id.tv_qq,
                io.dcloud.H514D19D6.dream.R.id.tv_sign, io.dcloud.H514D19D6.dream.R.id.switch_button,
                io.dcloud.H514D19D6.dream.R.id.qq_switch_button, io.dcloud.H514D19D6.dream.R.id.zhiding_switch_button,
                io.dcloud.H514D19D6.dream.R.id.Preferred_switch};
        // Paired by index with ids. Both tv_qq and qq_switch_button sit beside the same word 联系QQ.
        String[] words = {"切换游戏", "区服设备", "订单类型", "联系QQ", "个性签名", "高级陪 练特权", "联系QQ", "接单码发单按钮", "仅显示优选订单"};
        for (int i = 0; i < ids.length; i++) {
            View value = settings.findViewById(ids[i]);
            // Each value's parent is its row, and the row's first child is its word.
            android.view.ViewGroup row = (android.view.ViewGroup) value.getParent();
            assertEquals(words[i], ((TextView) row.getChildAt(0)).getText().toString());
            // the senior privilege is shown to senior boosters only
            assertTrue(ids[i] == io.dcloud.H514D19D6.dream.R.id.switch_button || Screen.seen(value) && Screen.seen(row.getChildAt(0)));
        }
    }
}
