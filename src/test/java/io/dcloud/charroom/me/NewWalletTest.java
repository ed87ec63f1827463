/*
 * Tests the voice room wallet, which is built directly by wallet(). wallet() logs in to IM as
 * 13800000002 and stores the fetched user info in SPHelper before building NewWalletActivity,
 * because the balances read that stored info. page(type) switches the ViewPager without animation
 * and returns the NewWalletFragment whose "type" argument matches. The tests check that each
 * figure has its label and is visible under three readable tabs. They also post a finished order
 * and a gift to the server, then check the order page and the gift page, including the month
 * picker.
 */
package io.dcloud.charroom.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.support.AppRunner;
import io.dcloud.H514D19D6.dream.support.Screen;
import io.dcloud.charroom.activitys.NewWalletActivity;
import io.dcloud.charroom.fragments.NewWalletFragment;
import io.dcloud.charroom.view.SelectTitmeDialog;

/** The voice room's wallet (nothing in the program starts it): the balances and the earnings, each figure under readable tabs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class NewWalletTest extends OnMePage {

    @Test
    public void eachFigureReadsWithItsWordUnderReadableTabs() {
        NewWalletActivity wallet = wallet();
        TextView left = wallet.findViewById(R.id.numtext);
        // The remaining-earnings figure is filled last from the network, so the test waits up to 8
        // s for it.
        assertTrue(AppRunner.runUntil(() -> left.getText().length() > 0, 8000));
        // figures and words are parallel arrays. Each figure's label must be the sibling just
        // before it in the same parent. Example: the view before tv_balance reads "账户余额（元）". A
        // figure that is the first child would look up index -1 and fail.
        int[] figures = {R.id.tv_balance, R.id.tv_have_price, R.id.tv_frozen_price, R.id.numtext, R.id.numtext1, R.id.numtext2};
        String[] words = {"账户余额（元）", "可用：", "冻结：", "剩余收益", "上月收益", "本月收益"};
        for (int i = 0; i < figures.length; i++) {
            View figure = wallet.findViewById(figures[i]);
            ViewGroup row = (ViewGroup) figure.getParent();
            assertEquals(words[i], ((TextView) row.getChildAt(row.indexOfChild(figure) - 1)).getText().toString());
            // The label text is the assertion message, so a failure names the hidden figure.
            assertTrue(words[i], Screen.seen(figure));
        }
        SlidingTabLayout tabs = wallet.findViewById(R.id.sliding_tab);
        // The three tab titles are checked in order, by index.
        for (int i = 0; i < 3; i++) {
            assertEquals(new String[] {"聊天室收益", "礼物详情", "订单详情"}[i], tabs.getTitleView(i).getText().toString());
        }
        assertTrue(Screen.darkTabs(tabs));
    }

    @Test
    public void theOrdersOpenOnThisMonthAsThePickerNamesItAndAFinishedOneReadsSettled() throws Exception {
        AppRunner.loginAs("13800000001", "abc123"); // a paid order the player finishes today
        // Logged in as 10001, this creates a diamond order priced 60 with 10002 as the accepting
        // user. The reply's "Data" is read as the new order's serial number.
        String serial = Me.post("Order/AddDiamondOrder", new String[]{"Title", "GameSpec", "Type", "Sex", "GameId", "ZoneServerID",
                "Price", "Margin", "UserId", "AcceptUserId", "Source", "Remarks", "Number", "Unit", "Version", "PayPass"},
                "", "3局", "3", "1", "107", "0", "60", "0", "10001", "10002", "1", "", "3", "局", "1.0", "123456").getString("Data");
        Me.post("Order/OrderAccept", new String[]{"SerialNo", "UserId"}, serial, "10002");
        // The order is accepted and then finished with the pay password. Tag 1 is the finish reply
        // this test requires before it opens the wallet.
        assertEquals(1, Me.post("Order/OrderFinish", new String[]{"SerialNo", "UserId", "PayPass"}, serial, "10001", "123456").getInt("Tag"));
        // page(2) builds a fresh wallet, which logs in again as 13800000002, the player who took
        // the order.
        NewWalletFragment orders = page(2);
        androidx.recyclerview.widget.RecyclerView rows = orders.getView().findViewById(R.id.recyclerView);
        // A holder at position 1 means the month header and at least one order row are laid out.
        assertTrue(AppRunner.runUntil(() -> rows.findViewHolderForAdapterPosition(1) != null, 4000));
        View head = rows.findViewHolderForAdapterPosition(0).itemView;
        TextView month = head.findViewById(R.id.time_text1);
        TextView count = head.findViewById(R.id.time_text2);
        // The header's count must read one order for the month the page opened on.
        assertTrue(AppRunner.runUntil(() -> "(共1次)".equals(count.getText().toString()), 4000));
        // The opened month is kept so it can be compared after the picker confirms.
        String opened = month.getText().toString();
        // the order the player finished reads settled, with its price and end
        View row = rows.findViewHolderForAdapterPosition(1).itemView;
        // read and ids are parallel: each regex must match the whole text of the view at the same
        // index. The parentheses are escaped because matches treats them as a group, and the last
        // pattern accepts any end time that starts with a four-digit year and a dash.
        String[] read = {"\\(已结束\\)", "已结算", "60", "订单结束时间: \\d{4}-.+"};
        int[] ids = {R.id.name_text3, R.id.numtext, R.id.text2, R.id.name_text4};
        for (int i = 0; i < ids.length; i++) {
            assertTrue(read[i], Screen.seen(row.findViewById(ids[i])) && ((TextView) row.findViewById(ids[i])).getText().toString().matches(read[i]));
        }

        // the picker, on this month as it opens, names the month as the wallet opened on it
        AppRunner.click(head.findViewById(R.id.linear_layout));
        AppRunner.run(300);
        // The picker is confirmed without changing it, so the header must keep the same month and,
        // after reloading, the same count.
        AppRunner.click(AppRunner.shown(orders.requireActivity(), SelectTitmeDialog.class).getView().findViewById(R.id.tv_confirm));
        assertEquals(opened, month.getText().toString());
        assertTrue(AppRunner.runUntil(() -> "(共1次)".equals(count.getText().toString()), 4000));
    }

    @Test
    public void aGiftMonthBelowTenListsThatMonthsGiftsAlone() {
        // Gives 10002 one gift from 10003 in room 1 during the current month.
        AppRunner.post("Gift/GiveGift", "ChatRoomId", "1", "HostUserID", "10001", "GiveUserId", "10003",
                "AcceptUserIds", "10002", "GiftId", "1", "Number", "1", "Source", "0"); // a gift to 10002 this month
        NewWalletFragment gifts = page(1);
        androidx.recyclerview.widget.RecyclerView rows = gifts.getView().findViewById(R.id.recyclerView);
        MySimpleStateRvAdapter<?> list = (MySimpleStateRvAdapter<?>) rows.getAdapter();
        // The list size after the first load is kept to compare with the picked month.
        assertTrue(AppRunner.runUntil(() -> !list.getLists().isEmpty(), 4000));
        int opened = list.getLists().size();

        // a month below 10: this one if it is, else January (2026 and 1 unpadded read as October to December)
        java.util.Calendar now = java.util.Calendar.getInstance();
        // Calendar.MONTH counts from 0, so 1 is added.
        int month = now.get(java.util.Calendar.MONTH) + 1;
        // Example: in month 4 the picked month is 4, and in month 11 it is 1.
        int picked = month < 10 ? month : 1;
        View head = AppRunner.row(rows, 0);
        AppRunner.click(head.findViewById(R.id.linear_layout));
        AppRunner.run(300);
        View picker = AppRunner.shown(gifts.requireActivity(), SelectTitmeDialog.class).getView();
        ((android.widget.NumberPicker) picker.findViewById(R.id.np_month)).setValue(picked);
        // The wait below compares references, so it ends only once the adapter holds a new list
        // object, even if that list is the same size.
        Object before = list.getLists();
        AppRunner.click(picker.findViewById(R.id.tv_confirm));
        assertTrue(AppRunner.runUntil(() -> list.getLists() != before, 4000));
        // The picked month is always below 10 here, so the header pads it with "0". Example:
        // picked 3 gives the year followed by "年03月".
        assertEquals(now.get(java.util.Calendar.YEAR) + "年0" + picked + "月", ((TextView) head.findViewById(R.id.time_text1)).getText().toString());
        // Picking the current month must show the same gifts as at opening. Picking another month
        // must show none.
        assertEquals(picked == month ? opened : 0, list.getLists().size());
    }

    /** 10002's wallet, the user's info kept as the app keeps it on its way there (UserFragment): the balances read it. */
    private static NewWalletActivity wallet() {
        Me.imLogin("13800000002");
        // The fetched user info is stored in SPHelper before the activity is built, because the
        // balances read it from there.
        io.dcloud.H514D19D6.dream.utils.SPHelper.saveUserInfoList(org.robolectric.RuntimeEnvironment.getApplication(), AppRunner.fetch(io.dcloud.H514D19D6.dream.http.Http::GetUserInfoList));
        return Robolectric.buildActivity(NewWalletActivity.class).setup().get();
    }

    /** The wallet's page of the type (1 礼物详情, 2 订单详情), turned to at once: no smooth scroll runs here. */
    private static NewWalletFragment page(int type) {
        // Each call builds a new wallet, including the IM login.
        NewWalletActivity wallet = wallet();
        ((androidx.viewpager.widget.ViewPager) wallet.findViewById(R.id.viewPager)).setCurrentItem(type, false);
        // The 300 ms let the ViewPager attach the page's fragment before it is searched for.
        AppRunner.run(300);
        // Matches on the fragment's "type" argument. If no page carries that type, get() throws.
        return (NewWalletFragment) wallet.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof NewWalletFragment && f.getArguments().getInt("type") == type).findFirst().get();
    }
}
