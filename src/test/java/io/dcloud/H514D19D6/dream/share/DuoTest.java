package io.dcloud.H514D19D6.dream.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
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
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.doublerow.DoubleRowActivity;
import io.dcloud.H514D19D6.dream.activity.doublerow.DoubleRowChatActivity;
import io.dcloud.H514D19D6.dream.activity.order.entity.RankingInentBean;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.service.CloseRoomService;
import io.dcloud.H514D19D6.dream.support.AppRunner;
import io.dcloud.H514D19D6.dream.support.Screen;

/** Finding a duo partner for an Honor of Kings order and chatting in the room, leaving from the background. */
@RunWith(RobolectricTestRunner.class)
public class DuoTest {

    private static int port;

    @BeforeClass
    public static void startBackend() {
        port = AppRunner.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.Backend.stop();
    }

    /** A fresh backend on the same port, the booster logged in with the SDKs up as after an accepted agreement. */
    @Before
    public void login() {
        backend.Backend.start(port);
        AppRunner.loginAs("13800000002", "abc123");
        AppRunner.startSdks();
    }

    private static <T extends android.app.Activity> T open(Class<T> screen, String game, String serialNo, String zone,
                                                         String title) {
        RankingInentBean bean = new RankingInentBean(game, serialNo, zone, "大区", "1", "0,6", title, 0);
        return Robolectric.buildActivity(screen, new Intent().putExtra("DOUBLEROWBEAN", bean)).setup().get();
    }

    private static DoubleRowActivity openList() {
        return open(DoubleRowActivity.class, "107", "DD2026121600001", "107103001", "黄金IV到王者 全程国服英雄");
    }

    private static <T extends android.app.Activity> T started(android.app.Activity from, Class<T> expected) {
        AppRunner.runUntil(() -> Shadows.shadowOf(from).peekNextStartedActivity() != null, 8000);
        return AppRunner.next(from, expected);
    }

    private static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The item view at a position, laid out as the screen would show it. */
    private static android.view.View row(RecyclerView list, int position) {
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(4000, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        list.scrollToPosition(position);
        list.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** The hint dialog (MyDialogHint) the screen shows, once it is shown. */
    private static android.view.View hint(androidx.fragment.app.FragmentActivity screen) {
        assertTrue(AppRunner.runUntil(() -> screen.getSupportFragmentManager().findFragmentByTag("MyDialogHint") != null, 8000));
        return screen.getSupportFragmentManager().findFragmentByTag("MyDialogHint").getView();
    }

    /** The shown views under root whose words hold text. */
    private static java.util.ArrayList<android.view.View> shown(android.view.View root, String text) {
        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
        root.findViewsWithText(found, text, android.view.View.FIND_VIEWS_WITH_TEXT);
        return found;
    }

    @Test
    public void joiningARoomFromTheListOpensItsChatWhereMessagesArrive() {
        DoubleRowActivity rooms = openList();
        RecyclerView list = rooms.findViewById(R.id.recycleview);
        // one room and the footer
        assertTrue(AppRunner.runUntil(() -> count(list) == 2, 8000));
        // the order's zone, 安卓QQ区 (zone code 1030 in its server id), titles the list; the owner took no orders, so
        // there is no settle rate
        assertTrue(((TextView) rooms.findViewById(R.id.tv_title)).getText().toString().startsWith("扣扣大区-"));
        assertEquals("总接：0单", ((TextView) row(list, 0).findViewById(R.id.tv_count)).getText().toString());
        assertEquals("", ((TextView) row(list, 0).findViewById(R.id.tv_percent)).getText().toString());

        AppRunner.click(row(list, 0));
        DoubleRowChatActivity chat = started(rooms, DoubleRowChatActivity.class);

        RecyclerView members = chat.findViewById(R.id.recycleviewInfo);
        assertTrue(AppRunner.runUntil(() -> count(members) == 2, 8000));
        // a member who does not own the room can kick nobody out, not even from the own row
        row(members, 1);
        assertTrue(shown(members, "踢出").isEmpty());
        assertTrue(((TextView) chat.findViewById(R.id.tv_title)).getText().toString().endsWith("黄金IV到王者 全程国服英雄"));

        ((EditText) chat.findViewById(R.id.et_message)).setText("一起上分");
        AppRunner.click(chat.findViewById(R.id.tv_send));
        RecyclerView messages = chat.findViewById(R.id.recycleview);
        assertTrue(AppRunner.runUntil(() -> count(messages) == 2, 12000));
        assertEquals("一起上分", ((TextView) row(messages, 1).findViewById(R.id.tv_content)).getText().toString());
        assertEquals("陪练小王加入了房间", ((TextView) row(messages, 0).findViewById(R.id.tv_tips)).getText().toString());
    }

    @Test
    public void aWeChatZoneOrderFindsNoRoomOfTheQQZones() {
        // 002 is on 苹果微信区 (1033); the one Honor of Kings room is on 安卓QQ区
        DoubleRowActivity rooms = open(DoubleRowActivity.class, "107", "DD2026121600002", "107103301", "白银I到黄金I");
        RecyclerView list = rooms.findViewById(R.id.recycleview);
        assertTrue(AppRunner.runUntil(() -> count(list) == 1
                && row(list, 0).findViewById(R.id.tv_empty).getVisibility() == android.view.View.VISIBLE, 8000));
    }

    @Test
    public void aWeChatZoneOrderQuickJoinsNoRoomOfTheQQZones() {
        // 002 is on 苹果微信区; the one Honor of Kings room is on 安卓QQ区: 快速加入 offers to create one instead
        DoubleRowActivity rooms = open(DoubleRowActivity.class, "107", "DD2026121600002", "107103301", "白银I到黄金I");
        AppRunner.click(rooms.findViewById(R.id.tv_goto));
        assertEquals("没有可加入双排！", ((TextView) hint(rooms).findViewById(R.id.tv_content)).getText().toString());
        assertEquals(null, Shadows.shadowOf(rooms).peekNextStartedActivity());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-mdpi")
    public void quickJoinEntersARoomWhereAnEmptyMessageIsRefused() {
        DoubleRowActivity rooms = openList();
        // on a phone the title bar's 返回 and 筛选 and the bottom bar's 创建双排 and 快速加入 are seen
        for (int id : new int[]{R.id.ll_left, R.id.tv_right, R.id.tv_create, R.id.tv_goto}) {
            assertTrue(Screen.seen(rooms.findViewById(id)));
        }
        AppRunner.click(rooms.findViewById(R.id.tv_goto));
        DoubleRowChatActivity chat = started(rooms, DoubleRowChatActivity.class);
        assertTrue(AppRunner.runUntil(() -> count(chat.findViewById(R.id.recycleviewInfo)) == 2, 8000));

        ((EditText) chat.findViewById(R.id.et_message)).setText("   ");
        AppRunner.click(chat.findViewById(R.id.tv_send));
        assertEquals("请不要发送空消息", ShadowToast.getTextOfLatestToast());
    }

    /** The LOL screens find and join the LOL room; a booster in a room can't join a second one. */
    @Test
    public void lolQuickJoinThenAnotherRoomIsRefused() {
        io.dcloud.H514D19D6.dream.activity.doublerow.lol.DoubleRowActivity lol = open(
                io.dcloud.H514D19D6.dream.activity.doublerow.lol.DoubleRowActivity.class,
                "100", "DD2026121600003", "100-1-1", "黄金V到黄金I 全胜");
        assertTrue(AppRunner.runUntil(() -> count(lol.findViewById(R.id.recycleview)) == 2, 8000));
        assertTrue(shown(lol.getWindow().getDecorView(), "task").isEmpty());
        AppRunner.click(lol.findViewById(R.id.tv_goto));
        io.dcloud.H514D19D6.dream.activity.doublerow.lol.DoubleRowChatActivity chat =
                started(lol, io.dcloud.H514D19D6.dream.activity.doublerow.lol.DoubleRowChatActivity.class);
        assertTrue(AppRunner.runUntil(() -> count(chat.findViewById(R.id.recycleviewInfo)) == 2, 8000));

        DoubleRowActivity rooms = openList();
        RecyclerView list = rooms.findViewById(R.id.recycleview);
        assertTrue(AppRunner.runUntil(() -> count(list) == 2, 8000));
        AppRunner.click(row(list, 0));
        hint(rooms);
        assertEquals(null, Shadows.shadowOf(rooms).peekNextStartedActivity());
    }

    /** An LOL order finds and quick-joins no LOL room of another server. */
    @Test
    public void lolOrderFindsAndQuickJoinsNoRoomOfAnotherServer() {
        // 012 is on 电信区/黑色玫瑰 (100-1-2); the one LOL room is on 电信区/艾欧尼亚 (100-1-1)
        io.dcloud.H514D19D6.dream.activity.doublerow.lol.DoubleRowActivity lol = open(
                io.dcloud.H514D19D6.dream.activity.doublerow.lol.DoubleRowActivity.class,
                "100", "DD2026121500012", "100-1-2", "白银V到白银I");
        RecyclerView list = lol.findViewById(R.id.recycleview);
        assertTrue(AppRunner.runUntil(() -> count(list) == 1
                && row(list, 0).findViewById(R.id.tv_empty).getVisibility() == android.view.View.VISIBLE, 8000));
        AppRunner.click(lol.findViewById(R.id.tv_goto));
        hint(lol);
        assertEquals(null, Shadows.shadowOf(lol).peekNextStartedActivity());
    }

    /** The LOL room list closes from the back icon of its title bar. */
    @Test
    public void theLolRoomListClosesFromItsBackIcon() {
        io.dcloud.H514D19D6.dream.activity.doublerow.lol.DoubleRowActivity lol = open(
                io.dcloud.H514D19D6.dream.activity.doublerow.lol.DoubleRowActivity.class,
                "100", "DD2026121600003", "100-1-1", "黄金V到黄金I 全胜");
        AppRunner.click(lol.findViewById(R.id.btn_left));
        assertTrue(lol.isFinishing());
    }

    /** A booster in the Honor of Kings room SP1001 quick-joins no room from his LOL order, and SP1001 again from his Honor of Kings order. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-mdpi")
    public void aBoosterInAnHonorOfKingsRoomQuickJoinsNoRoomFromHisLolOrder() {
        DoubleRowActivity rooms = openList();
        AppRunner.click(rooms.findViewById(R.id.tv_goto));
        assertEquals("SP1001", started(rooms, DoubleRowChatActivity.class).getIntent().getStringExtra("RoomNo"));

        io.dcloud.H514D19D6.dream.activity.doublerow.lol.DoubleRowActivity lol = open(
                io.dcloud.H514D19D6.dream.activity.doublerow.lol.DoubleRowActivity.class,
                "100", "DD2026121600003", "100-1-1", "黄金V到黄金I 全胜");
        AppRunner.click(lol.findViewById(R.id.tv_goto));
        TextView hint = hint(lol).findViewById(R.id.tv_content);
        assertEquals("没有可加入双排！", hint.getText().toString());
        assertTrue(Screen.seen(hint));
        assertEquals(null, Shadows.shadowOf(lol).peekNextStartedActivity());

        DoubleRowActivity again = openList();
        AppRunner.click(again.findViewById(R.id.tv_goto));
        assertEquals("SP1001", started(again, DoubleRowChatActivity.class).getIntent().getStringExtra("RoomNo"));
    }

    /** The background service takes the booster out of the room. */
    @Test
    public void theCloseRoomServiceLeavesTheRoom() {
        String[] room = new String[1];
        Observable.getInstance().QuicklyJoin("DD2026121600001", "1", "0,6", "0").subscribe(no -> room[0] = no);
        assertTrue(AppRunner.runUntil(() -> room[0] != null, 8000));
        assertTrue(!room[0].isEmpty());

        CloseRoomService service = Robolectric.buildService(CloseRoomService.class,
                new Intent().putExtra("RoomNo", room[0]).putExtra("userId", 10002)).create().startCommand(0, 1).get();
        assertTrue(AppRunner.runUntil(() -> Shadows.shadowOf(service).isStoppedBySelf(), 8000));

        String[] member = new String[1];
        Observable.getInstance().isRoomMember().subscribe(no -> member[0] = no);
        assertTrue(AppRunner.runUntil(() -> member[0] != null, 8000));
        assertEquals("", member[0]);
    }
}
