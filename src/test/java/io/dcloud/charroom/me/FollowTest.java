/*
 * Checks the follows and fans tabs of the follow screen reached from the me page, after one
 * account has followed another through the backend. firstRow switches the pager to a tab, waits
 * for that tab's first page, pulls to refresh and returns the first row once the refresh's data
 * has been bound. Each test therefore reads rows that reflect the backend's current state.
 */
package io.dcloud.charroom.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.support.AppRunner;
import io.dcloud.charroom.activitys.RoomFollowAcitvity;
import io.dcloud.charroom.activitys.RoomUserAcitvity;
import io.dcloud.charroom.adapters.RoomListViewpageAdapter;
import io.dcloud.charroom.adapters.user.RoomFollowAdapter;

/** A new fan shows in the fans tab, is followed back there and then shows as mutual in the follows tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class FollowTest extends OnMePage {

    /**
     * The first row of the tab's list, pulled down to refresh once its first page has shown, when the refresh's reply
     * is shown (the list told of it and laid out again) with one row.
     */
    private static View firstRow(RoomFollowAcitvity screen, int tab) {
        ViewPager pager = screen.findViewById(R.id.viewPager);
        pager.setCurrentItem(tab);
        AppRunner.run(300);
        // currentFragment is read from the adapter after the 300 ms run, which gives the pager
        // time to make the selected page current.
        View page = ((RoomListViewpageAdapter) pager.getAdapter()).currentFragment.getView();
        RecyclerView list = page.findViewById(R.id.recycleview);
        assertTrue(AppRunner.runUntil(() -> ((RoomFollowAdapter) list.getAdapter()).getLists() != null, 4000));
        // A one-element array, because the anonymous observer can capture only effectively final
        // locals yet must set the flag.
        boolean[] shown = {false};
        // The flag is needed because the first page may already hold one row, so waiting on the
        // count alone could return before the refresh's reply. onChanged fires on
        // notifyDataSetChanged, not on item-range notifications.
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                shown[0] = true;
            }
        });
        ((cn.bingoogolapple.refreshlayout.BGARefreshLayout) page.findViewById(R.id.bgarefreshlayout)).beginRefreshing();
        // hasPendingAdapterUpdates is false only once the list has laid out the change, so the
        // view holder at position 0 exists when it is fetched below.
        assertTrue(AppRunner.runUntil(() -> shown[0] && list.getAdapter().getItemCount() == 1 && !list.hasPendingAdapterUpdates(), 4000));
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    @Test
    public void aFollowedPlayerShowsItsApprovedSkill() throws Exception {
        AppRunner.loginAs("13800000001", "abc123");
        // Type 1 with UserID 10001 and FocusUserID 10002 makes the first account follow the
        // second, so the second account has one fan.
        Me.post("User/FocusOnUser", new String[]{"UserID", "FocusUserID", "Type"}, "10001", "10002", "1");

        RoomUserAcitvity me = MePageTest.mePage("13800000001");
        AppRunner.click(me.findViewById(R.id.follw_layout2));
        View followed = firstRow(AppRunner.next(me, RoomFollowAcitvity.class), 0);
        assertEquals("陪练小王", ((TextView) followed.findViewById(R.id.tv_top)).getText().toString());
        assertEquals("王者荣耀", ((TextView) followed.findViewById(R.id.tv_center)).getText().toString());
        assertEquals("王者", ((TextView) followed.findViewById(R.id.tv_center2)).getText().toString());
    }

    @Test
    public void aFanIsFollowedBackFromTheFansTab() throws Exception {
        AppRunner.loginAs("13800000001", "abc123");
        Me.post("User/FocusOnUser", new String[]{"UserID", "FocusUserID", "Type"}, "10001", "10002", "1");

        RoomUserAcitvity me = MePageTest.mePage("13800000002");
        assertEquals("1", ((TextView) me.findViewById(R.id.tv_fs)).getText().toString());
        AppRunner.click(me.findViewById(R.id.follw_layout2));
        RoomFollowAcitvity follow = AppRunner.next(me, RoomFollowAcitvity.class);
        // Tab 1 is the fans tab and tab 0 the follows tab; the same follow screen is reused for
        // both reads.
        View fan = firstRow(follow, 1);
        assertEquals("发单老板", ((TextView) fan.findViewById(R.id.tv_top)).getText().toString());
        AppRunner.pass(400); // the row's buttons (OnMultiClickListener) drop a tap within 400 ms of the row's binding
        AppRunner.click(fan.findViewById(R.id.tv_follow_1));
        assertTrue(AppRunner.runUntil(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()), 4000));

        View followed = firstRow(follow, 0);
        assertEquals("互关", ((TextView) followed.findViewById(R.id.tv_follow_2)).getText().toString());
    }
}
