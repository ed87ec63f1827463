/*
 * Tests the gift wall and its details pages reached from a user's profile, after gifts and wall
 * settings are posted straight to the backend. The helpers chain together: wall opens the wall
 * once the profile's name has loaded, and details opens the wall's menu popup and its details
 * entry. contributions then switches the details pager to a month tab and waits for that tab's
 * list. Two tests check behaviour: which month a gift counts in, and hiding received gifts from
 * others. The other two check, at a small screen size, that texts reach a contrast ratio and that
 * overlays cover their cells.
 */
package io.dcloud.charroom.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.support.AppRunner;
import io.dcloud.H514D19D6.dream.support.Screen;
import io.dcloud.charroom.activitys.GiftWallAcitvity;
import io.dcloud.charroom.activitys.GiftWallSetAcitvity;
import io.dcloud.charroom.activitys.RoomUserAcitvity;
import io.dcloud.charroom.activitys.UserInfoAcitvity;

/** The owner opens its gift wall from its profile and hides the gifts it received; another user then sees it hidden. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class GiftWallTest extends OnMePage {

    /** The wall of the profile's user, opened from the profile's gift row. */
    private static GiftWallAcitvity wall(UserInfoAcitvity profile) {
        // The wait on a non-empty name lets the profile load its data before the gift row is
        // tapped.
        assertTrue(AppRunner.runUntil(() -> profile.findViewById(R.id.tv_name) != null
                && ((TextView) profile.findViewById(R.id.tv_name)).getText().length() > 0, 4000));
        AppRunner.click(profile.findViewById(R.id.rlt_gift));
        GiftWallAcitvity wall = AppRunner.next(profile, GiftWallAcitvity.class);
        AppRunner.run(500);
        return wall;
    }

    /** The wall's details (明细), opened from its menu. */
    private static io.dcloud.charroom.activitys.GiftWallDetailAcitvity details(GiftWallAcitvity wall) {
        AppRunner.click(wall.findViewById(R.id.btn_right));
        // The menu is a PopupWindow, not part of the activity's views, so its content is taken
        // from the application shadow's latest popup.
        View menu = org.robolectric.Shadows.shadowOf(io.dcloud.H514D19D6.dream.App.MyApplication.getInstance()).getLatestPopupWindow().getContentView();
        menu.findViewById(R.id.rl_detail).performClick();
        return AppRunner.next(wall, io.dcloud.charroom.activitys.GiftWallDetailAcitvity.class);
    }

    /** The contributions page of a tab of the gift wall's details (0 上月, 1 本月), once its list has come. */
    private static View contributions(io.dcloud.charroom.activitys.GiftWallDetailAcitvity detail, int tab) {
        androidx.viewpager.widget.ViewPager pager = detail.findViewById(R.id.viewPager);
        pager.setCurrentItem(tab);
        AppRunner.run(300);
        View page = ((io.dcloud.charroom.adapters.RoomGiftWallContributionViewpageAdapter) pager.getAdapter()).currentFragment.getView();
        androidx.recyclerview.widget.RecyclerView list = page.findViewById(R.id.recycleview);
        // Waits for both a set adapter and a non-null list, so the page returned has its month's
        // data.
        assertTrue(AppRunner.runUntil(() -> list.getAdapter() != null && ((io.dcloud.charroom.adapters.user.RoomGiftWallContributionAdapter)
                list.getAdapter()).getLists() != null, 4000));
        return page;
    }

    @Test
    public void aGiftOfThisMonthCountsInThisMonthNotLastMonth() {
        // another user gives the host 2 roses in room 1 now, as the room's gift sheet sends them
        AppRunner.post("Gift/GiveGift", "ChatRoomId", "1", "HostUserID", "10001", "GiveUserId", "10003",
                "AcceptUserIds", "10001", "GiftId", "1", "Number", "2", "Source", "0");
        RoomUserAcitvity me = MePageTest.mePage("13800000001");
        AppRunner.click(me.findViewById(R.id.ll_user));
        GiftWallAcitvity own = wall(AppRunner.next(me, UserInfoAcitvity.class));
        io.dcloud.charroom.activitys.GiftWallDetailAcitvity detail = details(own);

        View thisMonth = contributions(detail, 1);
        assertEquals("新人阿杰", ((TextView) ((androidx.recyclerview.widget.RecyclerView) thisMonth.findViewById(R.id.recycleview))
                .findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_name)).getText().toString());
        // The gift was given now, so the last month tab shows its empty text.
        assertEquals(View.VISIBLE, contributions(detail, 0).findViewById(R.id.tv_empty).getVisibility());
    }

    @Test
    public void hiddenReceivedGiftsAreNotShownToOthers() {
        RoomUserAcitvity me = MePageTest.mePage("13800000002");
        AppRunner.click(me.findViewById(R.id.ll_user));
        GiftWallAcitvity own = wall(AppRunner.next(me, UserInfoAcitvity.class));
        // The wall starts at 0 out of 3: tv_progress holds the count, and tv_size the total with
        // its slash.
        assertEquals("/3", ((TextView) own.findViewById(R.id.tv_size)).getText().toString());
        assertEquals("0", ((TextView) own.findViewById(R.id.tv_progress)).getText().toString());

        AppRunner.click(own.findViewById(R.id.btn_right));
        View menu = org.robolectric.Shadows.shadowOf(io.dcloud.H514D19D6.dream.App.MyApplication.getInstance()).getLatestPopupWindow().getContentView();
        menu.findViewById(R.id.rl_set).performClick();
        GiftWallSetAcitvity settings = AppRunner.next(own, GiftWallSetAcitvity.class);
        Switch received = settings.findViewById(R.id.tb2);
        // Lets the settings page finish its first load before the switch is flipped; the success
        // toast is the sign that the setting was accepted.
        AppRunner.run(500);
        received.setChecked(true);
        assertTrue(AppRunner.runUntil(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()), 4000));

        // Only the session this call leaves behind is used; the me page it returns is dropped.
        MePageTest.mePage("13800000001");
        // The owner's profile is built directly with its userid extra, as the other account would
        // open it.
        UserInfoAcitvity other = Robolectric.buildActivity(UserInfoAcitvity.class,
                new android.content.Intent().putExtra("userid", "10002")).setup().get();
        GiftWallAcitvity hidden = wall(other);
        // The hidden notice (rl_yc) shows in place of the gift grid (rv_view).
        assertEquals(View.VISIBLE, hidden.findViewById(R.id.rl_yc).getVisibility());
        assertEquals(View.GONE, hidden.findViewById(R.id.rv_view).getVisibility());
    }

    /** At 360x640 dp the wall's gifts read light on its navy, an unreceived gift is dimmed, the details' months read, a hidden contributor shows as hidden. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theWallAndItsDetailsReadAndAHiddenContributorShowsHidden() {
        // Type 1 with value 1 hides the second account as a contributor, so the row it gets from
        // the gift below is the hidden row the last checks look for.
        AppRunner.post("User/GiftWallSetting", "MyUserId", "10002", "Type", "1", "Value", "1");
        AppRunner.post("Gift/GiveGift", "ChatRoomId", "1", "HostUserID", "10001", "GiveUserId", "10002",
                "AcceptUserIds", "10001", "GiftId", "1", "Number", "1", "Source", "0");
        RoomUserAcitvity me = MePageTest.mePage("13800000001");
        AppRunner.click(me.findViewById(R.id.ll_user));
        GiftWallAcitvity own = wall(AppRunner.next(me, UserInfoAcitvity.class));
        androidx.recyclerview.widget.RecyclerView gifts = own.findViewById(R.id.rv_view);
        for (int i = 0; i < gifts.getAdapter().getItemCount(); i++) {
            View gift = gifts.findViewHolderForAdapterPosition(i).itemView;
            for (int id : new int[] {R.id.tv_name, R.id.tv_price, R.id.tv_size}) {
                // 4.5 to 1 is the usual minimum contrast ratio for normal-size text.
                assertTrue(Screen.contrast((TextView) gift.findViewById(id)) > 4.5);
            }
            View lock = gift.findViewById(R.id.rl_lock);
            // A gift counts as received when its count text does not start with 0.
            boolean received = !((TextView) gift.findViewById(R.id.tv_size)).getText().toString().startsWith("0");
            // A received gift shows no lock; an unreceived one shows a lock with a background that
            // covers the whole cell, which is the dimming.
            assertTrue(received ? !lock.isShown() : lock.isShown() && lock.getBackground() != null
                    && lock.getWidth() == gift.getWidth() && lock.getHeight() == gift.getHeight());
        }

        io.dcloud.charroom.activitys.GiftWallDetailAcitvity detail = details(own);
        com.flyco.tablayout.SlidingTabLayout months = detail.findViewById(R.id.sliding_tab);
        // The back button must end above the month tabs, so the two do not overlap at this height.
        assertTrue(detail.findViewById(R.id.btn_left).getBottom() <= months.getTop());
        for (int i = 0; i < 2; i++) {
            // The selected month needs 4.5 and the other 2.5, so the unselected title may be
            // dimmer but must still be readable.
            assertTrue(Screen.contrast(months.getTitleView(i)) > (i == months.getCurrentTab() ? 4.5 : 2.5));
        }
        // Different colours let the selected month be told apart from the other.
        assertTrue(months.getTitleView(0).getCurrentTextColor() != months.getTitleView(1).getCurrentTextColor());
        androidx.recyclerview.widget.RecyclerView givers = contributions(detail, 1).findViewById(R.id.recycleview);
        java.util.List<io.dcloud.charroom.models.GiftWallContributionModel> rows =
                ((io.dcloud.charroom.adapters.user.RoomGiftWallContributionAdapter) givers.getAdapter()).getLists();
        int at = 0;
        // Scans for the first contributor marked hidden; if none is, rows.get throws and the test
        // fails on that exception.
        while (!rows.get(at).isDevoteHidden()) {
            at++;
        }
        View hidden = givers.findViewHolderForAdapterPosition(at).itemView;
        android.view.ViewGroup word = hidden.findViewById(R.id.rl_yc);
        // A hidden row shows no name, and rl_yc has exactly one child in its place, which must be
        // visible on screen.
        assertTrue(!hidden.findViewById(R.id.tv_name).isShown() && word.getChildCount() == 1 && Screen.seen(word.getChildAt(0)));
    }

    /** At 360x640 dp the words of the details' top rows (both givers of this month) read on their picture. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-mdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theTopContributorsWordsReadOnTheirRows() {
        // Each giver gives one rose this month, so the top two rows of the details are theirs. The
        // mdpi qualifier makes one dp one pixel, and native graphics mode has Robolectric draw
        // with its real renderer.
        for (String giver : new String[] {"10002", "10003"}) {
            AppRunner.post("Gift/GiveGift", "ChatRoomId", "1", "HostUserID", "10001", "GiveUserId", giver,
                    "AcceptUserIds", "10001", "GiftId", "1", "Number", "1", "Source", "0");
        }
        RoomUserAcitvity me = MePageTest.mePage("13800000001");
        AppRunner.click(me.findViewById(R.id.ll_user));
        androidx.recyclerview.widget.RecyclerView givers = contributions(details(wall(AppRunner.next(me, UserInfoAcitvity.class))), 1)
                .findViewById(R.id.recycleview);
        for (int i = 0; i < 2; i++) {
            View row = givers.findViewHolderForAdapterPosition(i).itemView;
            for (int id : new int[] {R.id.tv_name, R.id.tv_count, R.id.tv_price}) {
                // Here the ratio may equal 4.5, unlike the strict bound used on the wall, and each
                // text must also be seen on screen.
                assertTrue(Screen.seen(row.findViewById(id)) && Screen.contrast((TextView) row.findViewById(id)) >= 4.5);
            }
        }
    }
}
