/*
 * Exercises the help centre opened from the user tab against one backend started for the whole
 * class, with each test logged in as the publisher. The first test loads the sections, opens a
 * question's answer and goes from it to that question's section list. It then searches twice: once
 * to open a hit's answer and check that the list footer stays thin and hides its empty text, and
 * once to check that hits from two sections each appear exactly once. The second test starts the
 * insurance list directly with a search word, and the third checks the group ids the ask-service
 * button passes to the chat screen.
 */
package io.dcloud.H514D19D6.dream.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.dcloud.H514D19D6.dream.App.MyApplication;
import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.QiyuServiceActivity;
import io.dcloud.H514D19D6.dream.activity.SearchActivity;
import io.dcloud.H514D19D6.dream.activity.user.help.HcDetailActivity;
import io.dcloud.H514D19D6.dream.activity.user.help.HcListActivity;
import io.dcloud.H514D19D6.dream.activity.user.help.InsuranceListActivity;
import io.dcloud.H514D19D6.dream.activity.user.help.MyCusService;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.support.AppRunner;

/** The customer-service centre from the user tab: a question's answer, its whole section, and a search; and the insurance help search. */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceCentreTest {

    @BeforeClass
    public static void startBackend() {
        AppRunner.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.Backend.stop();
    }

    @Test
    public void aQuestionOpensItsAnswerAndASearchFindsIt() {
        AppRunner.loggedIn("13800000001");
        MyCusService centre = UserTab.tap(UserTab.open(), R.id.rl_kefu, MyCusService.class);
        centre.onWindowFocusChanged(true); // the screen loads its sections once its window has the focus
        RecyclerView sections = centre.findViewById(R.id.recycleview);
        // Waits for at least two bound rows before the first child is read as the first section.
        assertTrue(AppRunner.runUntil(() -> sections.getChildCount() > 1, 8000));
        assertEquals("接单问题", text(sections.getChildAt(0).findViewById(R.id.tv_head)));

        AppRunner.pass(1000); // a question takes taps a second after it is shown
        AppRunner.tap(sections.getChildAt(0).findViewById(R.id.tv_title2));
        HcDetailActivity answer = AppRunner.next(centre, HcDetailActivity.class);
        assertEquals("保证金什么时候退还", text(answer.findViewById(R.id.tv_title)));
        assertTrue(text(answer.findViewById(R.id.tv_content)).startsWith("订单完成验收后"));
        // tv_previous on an answer leads to the list of that question's section, not back to the
        // centre.
        AppRunner.tap(answer.findViewById(R.id.tv_previous));
        HcListActivity section = AppRunner.next(answer, HcListActivity.class);
        assertEquals("接单问题", text(section.findViewById(R.id.tv_title)));
        // The section has two questions and the adapter counts its footer as one more item, giving
        // 3.
        assertEquals(2 + 1, ((RecyclerView) section.findViewById(R.id.recycleview)).getAdapter().getItemCount()); // and the footer

        // rl_top on the centre starts SearchActivity; submitting there with tv_right opens the
        // results in a HcListActivity.
        AppRunner.tap(centre.findViewById(R.id.rl_top));
        SearchActivity search = AppRunner.next(centre, SearchActivity.class);
        ((EditText) search.findViewById(R.id.et_search)).setText("保证金");
        AppRunner.tap(search.findViewById(R.id.tv_right));
        HcListActivity found = AppRunner.next(search, HcListActivity.class);
        RecyclerView rows = found.findViewById(R.id.recycleview);
        assertTrue(AppRunner.runUntil(() -> rows.getChildCount() > 1, 8000));
        assertEquals("保证金什么时候退还", text(rows.getChildAt(0).findViewById(R.id.tv_head)));
        // under the results the list's footer (layout_foot) is a thin line that says nothing of an empty search
        View foot = ((MySimpleStateRvAdapter<?>) rows.getAdapter()).footerViews.get(0);
        // Measures the footer at exactly 360 px wide with an unspecified height spec (0), so the
        // measured height is its natural one; under 48 px means it is only a thin line.
        foot.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), 0);
        assertTrue(foot.getMeasuredHeight() < 48);
        assertEquals(View.GONE, foot.findViewById(R.id.tv_empty).getVisibility());
        // Waits a second again, as for the centre's question, so that the result row accepts the
        // tap.
        AppRunner.pass(1000);
        AppRunner.tap(rows.getChildAt(0).findViewById(R.id.item));
        assertEquals("保证金什么时候退还", text(AppRunner.next(found, HcDetailActivity.class).findViewById(R.id.tv_title)));

        // a search with hits in two sections lists them all
        AppRunner.tap(centre.findViewById(R.id.rl_top));
        SearchActivity again = AppRunner.next(centre, SearchActivity.class);
        ((EditText) again.findViewById(R.id.et_search)).setText("如何");
        AppRunner.tap(again.findViewById(R.id.tv_right));
        RecyclerView hits = AppRunner.next(again, HcListActivity.class).findViewById(R.id.recycleview);
        assertTrue(AppRunner.runUntil(() -> hits.getChildCount() > 1, 8000));
        // Collects only the children that have a tv_head, which leaves out the footer, so
        // duplicates or extra hits show up in the count.
        java.util.List<String> titles = new java.util.ArrayList<>();
        for (int i = 0; i < hits.getChildCount(); i++) {
            if (hits.getChildAt(i).findViewById(R.id.tv_head) != null) titles.add(text(hits.getChildAt(i).findViewById(R.id.tv_head)));
        }
        // each hit once
        assertEquals(2, titles.size());
        // The collected titles form the failure message, so a mismatch shows what was actually
        // listed.
        assertTrue(titles.toString(), titles.contains("如何接单") && titles.contains("如何发单"));
    }

    @Test
    public void anInsuranceHelpSearchListsTheHitsOfEverySection() {
        AppRunner.loggedIn("13800000001");
        // Skips the UI and hands the search word to the insurance list as its "title" extra.
        Intent search = new Intent(MyApplication.getInstance(), InsuranceListActivity.class).putExtra("title", "如何");
        RecyclerView hits = Robolectric.buildActivity(InsuranceListActivity.class, search).setup().get().findViewById(R.id.recycleview);
        assertTrue(AppRunner.runUntil(() -> hits.getAdapter().getItemCount() > 1, 8000));
        assertEquals(2 + 1, hits.getAdapter().getItemCount()); // 如何接单 and 如何发单, and the footer
    }

    @Test
    public void askingTheServiceOpensTheServiceChatOfTheSection() {
        AppRunner.loggedIn("13800000001");
        MyCusService centre = UserTab.tap(UserTab.open(), R.id.rl_kefu, MyCusService.class);
        centre.onWindowFocusChanged(true);
        RecyclerView sections = centre.findViewById(R.id.recycleview);
        assertTrue(AppRunner.runUntil(() -> sections.getChildCount() > 1, 8000));
        // Looked up in the centre, rl_kefu is the ask-service button, not the user tab's row of
        // the same id.
        AppRunner.tap(centre.findViewById(R.id.rl_kefu)); // 去问客服
        QiyuServiceActivity chat = AppRunner.next(centre, QiyuServiceActivity.class);
        // A default of -1 makes a missing extra fail the check instead of passing as 0.
        assertEquals(1L, chat.getIntent().getLongExtra("groupId", -1));
        assertEquals(11L, chat.getIntent().getLongExtra("faqGroupId", -1));
    }

    /**
     * Throws if the view is null or not a TextView, so a wrong id fails the test at once.
     */
    private static String text(android.view.View view) {
        return ((TextView) view).getText().toString();
    }
}
