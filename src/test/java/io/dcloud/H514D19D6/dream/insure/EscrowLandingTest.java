/*
 * Tests the escrow landing, which the user reaches from their trusteeship coupon, against a
 * per-test backend logged in as the publisher. landingFromTheCoupon goes from the user tab to the
 * coupon list, finds the row with the trusteeship coupon's title and uses it. pickGame uses the
 * floating button's game picker, searches and takes the first result, then the first server of its
 * first zone. pickTier waits for a tier picker different from the previous one and picks a level
 * by section and cell. The tests check the landing's count and FAQ, the order form's refusals
 * before a game or task is chosen, the range of target tiers, and the text of a task with current
 * points.
 */
package io.dcloud.H514D19D6.dream.insure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.MainActivity;
import io.dcloud.H514D19D6.dream.activity.order.neworderdetail.dialog.DwScreenPopup;
import io.dcloud.H514D19D6.dream.activity.release.releasepopup.ReleaseScreenPopup;
import io.dcloud.H514D19D6.dream.activity.trusteeship.TrusteeshipaAcNew;
import io.dcloud.H514D19D6.dream.activity.trusteeship.dialog.TrurwOneEditDialog;
import io.dcloud.H514D19D6.dream.activity.user.account.CouponActivity;
import io.dcloud.H514D19D6.dream.activity.user.account.fragment.FrCouponList;
import io.dcloud.H514D19D6.dream.support.AppRunner;

/**
 * The escrow landing (the trusteeship coupon's entry in the user's coupons opens it): its count and FAQ, then
 * the game choice of an escrow order and its tier pickers.
 */
@RunWith(RobolectricTestRunner.class)
public class EscrowLandingTest {

    @Before
    public void start() {
        // Each test starts its own backend, and the stop method below ends it.
        Insure.startBackend();
        // The coupon and the landing belong to the publisher's account.
        Insure.startAs(Insure.PUBLISHER);
    }

    @After
    public void stop() {
        backend.Backend.stop();
    }

    private static ReleaseScreenPopup popup(Fragment host) {
        // A one-slot array lets the polling lambda hand back the popup it found.
        ReleaseScreenPopup[] found = new ReleaseScreenPopup[1];
        AppRunner.runUntil(() -> {
            for (Fragment f : host.getChildFragmentManager().getFragments()) {
                // Skips popups without a view or being removed, so a picker on its way out is not
                // taken for the next one. When several match, the last one listed wins.
                if (f instanceof ReleaseScreenPopup && f.getView() != null && !f.isRemoving()) {
                    found[0] = (ReleaseScreenPopup) f;
                }
            }
            return found[0] != null;
        }, 5000);
        // Is null if no popup showed within 5000 ms, and the caller's requireView call then fails.
        return found[0];
    }

    /** The user's coupons, from the user tab; the trusteeship coupon's use opens the landing. */
    private static TrusteeshipaAcNew landingFromTheCoupon() {
        // Same path to the user tab as Steps.userTab, including the 3000 ms run for the tab to
        // load.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppRunner.tap(main.findViewById(R.id.tv_tab_user));
        AppRunner.run(3000);
        AppRunner.tap(main.findViewById(R.id.ll_coupon));
        CouponActivity coupons = AppRunner.next(main, CouponActivity.class);
        FrCouponList mine = Insure.shown(coupons, FrCouponList.class);
        RecyclerView rows = mine.requireView().findViewById(R.id.recycleview);
        // The coupon list loads asynchronously, so this waits until the adapter holds items.
        assertTrue(AppRunner.runUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0, 8000));
        View trusteeship = null;
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            // Scrolling each position into view makes its row bound before it is read; a row past
            // the screen would otherwise have no view.
            rows.scrollToPosition(i);
            View row = AppRunner.row(rows, i);
            // Rows are matched by title. If several match the last one wins, and if none matches
            // the tap below gets null.
            if ("托管立减券".contentEquals(((TextView) row.findViewById(R.id.tv_cp_title)).getText())) {
                trusteeship = row.findViewById(R.id.ll_user);
            }
        }
        AppRunner.tap(trusteeship);
        return AppRunner.next(coupons, TrusteeshipaAcNew.class);
    }

    /** The floating button opens the game picker; the game is searched and its first zone's first server picked. */
    private static void pickGame(TrusteeshipaAcNew landing, Fragment form, String search) {
        // The floating button on the landing opens the game picker inside the form fragment.
        AppRunner.click(landing.findViewById(R.id.mas_textbut));
        View games = popup(form).requireView();
        ((EditText) games.findViewById(R.id.et_search)).setText(search);
        // The search results are filled from the typed text and laid out, so position 0 has a
        // holder.
        RecyclerView found = Insure.laidOut((RecyclerView) games.findViewById(R.id.rv_search));
        // Takes the first result of the search.
        Insure.tap(found.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item));
        // Lets the picker switch from games to zones.
        AppRunner.run(500);
        // The zone picker is again a ReleaseScreenPopup, so it is looked up anew rather than
        // reusing the games view.
        View zones = popup(form).requireView();
        RecyclerView sections = Insure.laidOut((RecyclerView) zones.findViewById(R.id.rv_right));
        // The right-hand list holds one section per zone, each with its own nested list of
        // servers.
        RecyclerView cells = Insure.laidOut((RecyclerView) sections.getLayoutManager().findViewByPosition(0).findViewById(R.id.recycleview));
        AppRunner.click(cells.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_name));
        // Lets the choice reach the form before the caller goes on.
        AppRunner.run(300);
    }

    /** Picks the level (section, cell) of the tier picker that is up. */
    private static DwScreenPopup pickTier(TrusteeshipaAcNew landing, DwScreenPopup before, int section, int cell) {
        DwScreenPopup[] up = new DwScreenPopup[1];
        // Waits for a picker different from the previous one, because the previous picker may
        // still be found while it closes. The assignment inside the lambda keeps the instance that
        // matched.
        assertTrue(AppRunner.runUntil(() -> (up[0] = Insure.shown(landing, DwScreenPopup.class)) != null && up[0] != before, 8000));
        RecyclerView tiers = Insure.laidOut((RecyclerView) up[0].requireView().findViewById(R.id.rv_right));
        // The section is addressed by adapter position and the cell by the layout manager of that
        // section's nested list.
        RecyclerView levels = Insure.laidOut((RecyclerView) tiers.findViewHolderForAdapterPosition(section).itemView.findViewById(R.id.recycleview));
        AppRunner.click(levels.getLayoutManager().findViewByPosition(cell).findViewById(R.id.tv_name));
        // Returned, so the next call can wait for a picker other than this one.
        return up[0];
    }

    @Test
    public void anLolTaskTakesTheCurrentPointsBetweenItsTiers() {
        TrusteeshipaAcNew landing = landingFromTheCoupon();
        // The order form is the fragment hosted in the landing's frame layout.
        Fragment form = landing.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        pickGame(landing, form, "英雄联盟");
        // Opening the task starts with the picker for the current tier.
        AppRunner.tap(form.requireView().findViewById(R.id.tv_task));
        // current 黄铜 4, target 黄金 4 (the third tier), then the current points
        pickTier(landing, pickTier(landing, null, 0, 0), 2, 0);
        // After the target tier, the form asks for the current points in a one-field dialog.
        assertTrue(AppRunner.runUntil(() -> AppRunner.shown(landing, TrurwOneEditDialog.class) != null, 4000));
        TrurwOneEditDialog points = AppRunner.shown(landing, TrurwOneEditDialog.class);
        ((EditText) points.requireView().findViewById(R.id.et_value)).setText("50");
        AppRunner.click(points.requireView().findViewById(R.id.tv_confirm));
        // The task text combines the current tier, the target tier and the points typed in.
        assertEquals("黄铜4 - 黄金4 已有50胜点", ((TextView) form.requireView().findViewById(R.id.tv_task)).getText().toString());
    }

    @Test
    public void theLandingLeadsToTheGameChoiceOfAnEscrowOrder() {
        TrusteeshipaAcNew landing = landingFromTheCoupon();
        TextView count = landing.findViewById(R.id.oksend_num);
        // The landing's count text must read 1 once loaded.
        assertTrue(AppRunner.runUntil(() -> "1".equals(count.getText().toString()), 8000));
        // Tapping the second FAQ entry opens its answer text.
        AppRunner.click(landing.findViewById(R.id.wt_layout_2));
        assertTrue(landing.findViewById(R.id.wt_text_2).getVisibility() == View.VISIBLE);

        Fragment form = landing.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        // Next is refused while no game is chosen.
        AppRunner.click(form.requireView().findViewById(R.id.tv_next));
        assertEquals("请先选择游戏/区服/陪 练类型", ShadowToast.getTextOfLatestToast());

        pickGame(landing, form, "王者");
        // The game text starts with the chosen game's name followed by a slash, before the zone
        // and server.
        assertTrue(((TextView) form.requireView().findViewById(R.id.tv_game)).getText().toString().startsWith("王者荣耀/"));

        AppRunner.click(form.requireView().findViewById(R.id.tv_next));
        // With a game chosen, Next is now refused until a task is set.
        assertEquals("请先选择订单任务!", ShadowToast.getTextOfLatestToast());

        // the task: the current tier, then the target tiers the chosen one can reach
        AppRunner.tap(form.requireView().findViewById(R.id.tv_task));
        // The first picker that comes up is the current-tier picker.
        DwScreenPopup current = Insure.shown(landing, DwScreenPopup.class);
        assertTrue(current != null);
        RecyclerView tiers = Insure.laidOut((RecyclerView) current.requireView().findViewById(R.id.rv_right));
        RecyclerView levels = Insure.laidOut((RecyclerView) tiers.getLayoutManager().findViewByPosition(0).findViewById(R.id.recycleview));
        // Choosing the lowest level of the first section opens the target picker.
        AppRunner.click(levels.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_name));
        DwScreenPopup[] target = new DwScreenPopup[1];
        // Same wait as in pickTier, so the closing current-tier picker is not mistaken for the
        // target one.
        assertTrue(AppRunner.runUntil(() -> (target[0] = Insure.shown(landing, DwScreenPopup.class)) != null && target[0] != current, 8000));
        // the range reaches the game's top tier (王者, the last section), not only the next level
        RecyclerView targetTiers = Insure.laidOut((RecyclerView) target[0].requireView().findViewById(R.id.rv_right));
        // Section index 3 is taken from the target picker.
        RecyclerView top = Insure.laidOut((RecyclerView) targetTiers.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.recycleview));
        AppRunner.click(top.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_name));
        // Once the picked top tier is applied, the task text contains its name.
        assertTrue(AppRunner.runUntil(() -> ((TextView) form.requireView().findViewById(R.id.tv_task)).getText().toString().contains("王者"), 4000));
    }
}
