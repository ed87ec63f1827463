/*
 * Checks what my order's detail screen shows for the booster and for the publisher. This covers
 * the slot labels for each order state, the bottom bar's message entry, the hidden insurance rows,
 * and a refresh that arrives while the screen is stopped. It also checks where the type marks sit
 * in front of the title, and the way in from the in-progress list with the other party. Each test
 * reads the seeded orders from a backend restarted around it, and most tests wait on the looper
 * until the state slot shows the expected label.
 */
package io.dcloud.H514D19D6.dream.myorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.simple.eventbus.EventBus;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.order.OrderMessageActivity;
import io.dcloud.H514D19D6.dream.activity.order.neworderdetail.MyOrderDetailAc;
import io.dcloud.H514D19D6.dream.activity.order.neworderdetail.fragment.MyOrBtnBottomFragment;
import io.dcloud.H514D19D6.dream.activity.order.neworderdetail.fragment.MyOrStateFragment;
import io.dcloud.H514D19D6.dream.support.AppRunner;
import io.dcloud.H514D19D6.dream.support.Screen;
import io.dcloud.H514D19D6.dream.utils.Constants;
import io.dcloud.charroom.activitys.OrderInProgressAcitvity;

/** My order's detail, as its booster and as its publisher. */
@RunWith(RobolectricTestRunner.class)
public class MyOrderDetailTest {

    @Before
    public void startBackend() {
        MyOrders.startBackend();
    }

    @After
    public void stopBackend() {
        backend.Backend.stop();
    }

    @Test
    public void theBoosterSeesTheOrderAndItsNextSteps() {
        AppRunner.loginAs("13800000002", "abc123");
        MyOrderDetailAc ac = MyOrders.open(MyOrders.PLAYING, 0);
        // For the booster, the playing order's next step is uploading the first image; the middle
        // slot offers finding a duo partner.
        assertTrue(AppRunner.runUntil(() -> "上传首图".equals(MyOrders.text(ac, R.id.tv_state3).getText().toString()), 5000));
        assertEquals("找双排", MyOrders.text(ac, R.id.tv_state2).getText().toString());
        assertTrue(MyOrders.text(ac, R.id.tv_details_number).getText().toString().contains(MyOrders.PLAYING));
    }

    @Test
    public void thePublisherOfAFinishedOrderIsAskedToCheckAndSettle() {
        AppRunner.loginAs("13800000001", "abc123");
        MyOrderDetailAc ac = MyOrders.open(MyOrders.CHECKING, 1);
        // The order waiting for a check asks its publisher to check it and settle the fee.
        assertTrue(AppRunner.runUntil(() -> "已检查，结算陪 练费".equals(MyOrders.text(ac, R.id.tv_state3).getText().toString()), 5000));
        assertTrue(MyOrders.text(ac, R.id.tv_details_number).getText().toString().contains(MyOrders.CHECKING));
    }

    @Test
    public void theBoosterOpensTheOrdersMessagesFromTheBottomBar() {
        AppRunner.loginAs("13800000002", "abc123");
        MyOrderDetailAc ac = MyOrders.open(MyOrders.PLAYING, 0);
        assertTrue(AppRunner.runUntil(() -> "上传首图".equals(MyOrders.text(ac, R.id.tv_state3).getText().toString()), 5000));
        // The message entry lives in the bottom-bar fragment, so it is looked up in that
        // fragment's view rather than the activity.
        View message = AppRunner.shown(ac, MyOrBtnBottomFragment.class).requireView().findViewById(R.id.rl_bottom_message);
        assertEquals(View.VISIBLE, message.getVisibility());
        AppRunner.click(message);
        OrderMessageActivity messages = AppRunner.next(ac, OrderMessageActivity.class);
        // The messages screen receives the order's serial number under the SerialNo extra.
        assertEquals(MyOrders.PLAYING, messages.getIntent().getStringExtra("SerialNo"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-mdpi")
    public void anUninsuredOrderShowsNoInsuranceOrItsButtons() {
        AppRunner.loginAs("13800000002", "abc123");
        MyOrderDetailAc ac = MyOrders.open(MyOrders.PLAYING, 0);
        assertTrue(AppRunner.runUntil(() -> "上传首图".equals(MyOrders.text(ac, R.id.tv_state3).getText().toString()), 5000));
        // isShown also fails when a parent is hidden, so the check holds whether the rows or their
        // container are hidden.
        for (int id : new int[] {R.id.txt_lifeClaim, R.id.txt_modify_price, R.id.txt_surrender, R.id.txt_insurance_sn, R.id.txt_copy_sn}) {
            assertFalse(ac.findViewById(id).isShown());
        }
    }

    /** A refresh that comes while the detail is stopped behind another screen still shows on return. */
    @Test
    public void aRefreshWhileTheDetailIsStoppedShowsOnReturn() {
        AppRunner.loginAs("13800000002", "abc123");
        // The controller is kept so that the test can drive the lifecycle by hand.
        ActivityController<MyOrderDetailAc> controller = Robolectric.buildActivity(MyOrderDetailAc.class, MyOrders.intent(MyOrders.PLAYING, 0)).setup();
        MyOrderDetailAc ac = controller.get();
        assertTrue(AppRunner.runUntil(() -> "上传首图".equals(MyOrders.text(ac, R.id.tv_state3).getText().toString()), 5000));
        // Pausing, saving state and stopping mirrors the detail being covered by another screen.
        controller.pause().saveInstanceState(new Bundle()).stop();
        // Adding the first-image progress on the server moves the order to its next step while the
        // screen cannot draw.
        MyOrders.action(Constants.Action_LevelOrderProgressAdd, new String[]{"ODSerialNo", "Msg", "Img"},
                MyOrders.PLAYING, "首图", "http://127.0.0.1/first.png");
        // The refresh event is posted while the screen is stopped; the test passes only if it is
        // not lost.
        EventBus.getDefault().post("刷新订单", "refresh");
        AppRunner.run(1500);
        controller.start().resume();
        // After the restart the slot shows the next step, submitting the finished order.
        assertTrue(AppRunner.runUntil(() -> "提交完单".equals(MyOrders.text(ac, R.id.tv_state3).getText().toString()), 5000));
    }

    /** The seeded 全胜 order (OrderType 1, 公共): its marks sit over the spaces at the start of its title, on the title's line. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-mdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anAllWinOrdersTypeMarksSitInFrontOfItsTitle() {
        AppRunner.loginAs("13800000001", "abc123");
        MyOrderDetailAc ac = MyOrders.open("DD2026121600003", 1);
        TextView title = MyOrders.text(ac, R.id.tv_order_title);
        assertTrue(AppRunner.runUntil(() -> title.getText().toString().endsWith("黄金V到黄金I 全胜"), 5000));
        TextView head = MyOrders.text(ac, R.id.tv_order_title_head);
        TextView head2 = MyOrders.text(ac, R.id.tv_order_title_head2);
        assertEquals("公共", head.getText().toString());
        assertEquals("全胜", head2.getText().toString());
        // Both marks are checked in order, head before head2, ahead of the title's first word.
        marksSitBefore(title, "黄金", head, head2);
    }

    /** Each mark is seen on the title's first line, after the one before it and before the title's first word. */
    public static void marksSitBefore(TextView title, String firstWord, TextView... marks) {
        // A mark that is not seen could still report a position, so visibility is asserted first.
        assertTrue(Screen.seen(title));
        for (TextView mark : marks) {
            assertTrue(mark.getText().toString(), Screen.seen(mark));
        }
        int[] t = new int[2];
        title.getLocationOnScreen(t);
        int lineBottom = t[1] + title.getTotalPaddingTop() + title.getLayout().getLineBottom(0);
        // The cursor starts at the title's left edge and moves right past each mark in turn.
        int left = t[0];
        for (TextView mark : marks) {
            int[] m = new int[2];
            mark.getLocationOnScreen(m);
            // A mark passes when its top falls within the first-line band and it starts at or
            // after the previous mark's right edge.
            assertTrue(mark.getText().toString(), m[1] >= t[1] && m[1] < lineBottom && m[0] >= left);
            left = m[0] + mark.getWidth();
        }
        // Example: title at x 16, marks at 16 and 60, each 40 wide, so the cursor ends at 100; the
        // first word's glyph must then start at 100 or later, counted from the title's left
        // padding.
        assertTrue(left <= t[0] + title.getTotalPaddingLeft() + (int) title.getLayout().getPrimaryHorizontal(title.getText().toString().indexOf(firstWord)));
    }

    /** 我与TA进行中的订单 (built with its extra: nothing in the app starts it): a row opens the order by its serial number only. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-mdpi")
    public void aRowOfTheOrdersInProgressWithTheOtherPartyOpensItsDetail() {
        AppRunner.loggedIn("13800000002");
        // The other party's user ID is passed as the userId extra, the only input this screen
        // reads here.
        OrderInProgressAcitvity screen = Robolectric.buildActivity(OrderInProgressAcitvity.class, new Intent(
                RuntimeEnvironment.getApplication(), OrderInProgressAcitvity.class).putExtra("userId", "10001")).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycleview);
        // More than one row must load, so the wait also checks that the list is populated rather
        // than only that it has an adapter.
        assertTrue(AppRunner.runUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1, 8000));
        // The tap goes to the row's rl view, which opens the detail using only the serial number.
        AppRunner.tap(AppRunner.row(list, 0).findViewById(R.id.rl));
        MyOrderDetailAc ac = AppRunner.next(screen, MyOrderDetailAc.class);
        assertTrue(AppRunner.runUntil(() -> "上传首图".equals(MyOrders.text(ac, R.id.tv_state3).getText().toString()), 8000));
        // The state fragment's prompt matches the slot label, so the detail read from the serial
        // number carries the order's real state.
        assertEquals("请上传首图", ((TextView) AppRunner.shown(ac, MyOrStateFragment.class).requireView().findViewById(R.id.tv1)).getText().toString());
        assertTrue(MyOrders.text(ac, R.id.tv_details_number).getText().toString().contains(MyOrders.PLAYING));
        assertTrue(Screen.seen(ac.findViewById(R.id.tv_state3)));
    }
}
