/*
 * Checks the publisher's changes to a playing order: adding money behind the pay password, adding
 * money together with extra hours, and setting a new game password. One test also checks that a
 * detail screen that was closed and destroyed does not catch the refresh meant for the next detail
 * screen. Every change is checked against the order as read back from the backend.
 */
package io.dcloud.H514D19D6.dream.myorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.order.neworderdetail.MyOrderDetailAc;
import io.dcloud.H514D19D6.dream.activity.order.neworderdetail.fragment.MyOrdetailsFragment;
import io.dcloud.H514D19D6.dream.entity.OrderDeatilsBean;
import io.dcloud.H514D19D6.dream.support.AppRunner;

/** The publisher adds money (and time) to the order being played and changes the game password. */
@RunWith(RobolectricTestRunner.class)
public class ModifyOrderTest {

    @Before
    public void startBackend() {
        MyOrders.startBackend();
    }

    @After
    public void stopBackend() {
        backend.Backend.stop();
    }

    /** The publisher's playing order, its add-money dialog opened. */
    private static MyOrderDetailAc addMoney() {
        AppRunner.loginAs("13800000001", "abc123");
        // The pay dialogs read the saved user info, so it is saved before the add-money dialog
        // opens.
        MyOrders.keepUserInfo();
        MyOrderDetailAc ac = MyOrders.open(MyOrders.PLAYING, 1);
        AppRunner.click(MyOrders.view(ac, R.id.ll_fillin_money));
        return ac;
    }

    @Test
    public void addingMoneyWantsTheRightPayPassword() {
        MyOrderDetailAc ac = addMoney();
        // The backend rejects this pay password, so the add-money request fails.
        MyOrders.answer(ac, "20", "000000", true);
        // a wrong pay password offers to type it again or to reset it
        assertTrue(AppRunner.runUntil(() -> MyOrders.dialogText(ac).contains("支付密码不正确"), 5000));
        // Cancels the retry dialog; the price stays at the seeded 60.
        MyOrders.answer(ac, null, null, false);
        assertEquals(60, MyOrders.detail(MyOrders.PLAYING, 1).getPrice());

        MyOrders.answer(ac, "20", "123456", true);
        assertTrue(AppRunner.runUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // With the right pay password, the price is 60 + 20 = 80.
        assertEquals(80, MyOrders.detail(MyOrders.PLAYING, 1).getPrice());
    }

    @Test
    public void addingMoneyWithHoursExtendsTheOrdersTime() {
        MyOrderDetailAc ac = addMoney();
        ((EditText) MyOrders.dialog(ac).requireView().findViewById(R.id.et_hours)).setText("5");
        MyOrders.answer(ac, "20", "123456", true);
        // the money first, then the hours: the detail shows the new time limit (36 + 5)
        TextView limit = AppRunner.shown(ac, MyOrdetailsFragment.class).requireView().findViewById(R.id.tv_details_time_limit);
        // The time limit updates only after the money request and then the hours request both
        // succeed, so the test allows up to 8 s.
        assertTrue(AppRunner.runUntil(() -> "41".equals(limit.getText().toString()), 8000));
        OrderDeatilsBean order = MyOrders.detail(MyOrders.PLAYING, 1);
        assertEquals(80, order.getPrice());
        assertEquals(41, order.getTimeLimit());
    }

    @Test
    public void aClosedDetailIsNotRefreshedWithTheNextOne() {
        AppRunner.loginAs("13800000001", "abc123");
        MyOrders.keepUserInfo();
        // order A's detail is opened and left with the back key; the system then destroys it
        ActivityController<MyOrderDetailAc> first = Robolectric.buildActivity(MyOrderDetailAc.class,
                MyOrders.intent(MyOrders.CHECKING, 1)).setup();
        AppRunner.run(1500);
        first.get().onBackPressed();
        // Driving the full teardown leaves a destroyed screen behind, to show whether a later
        // refresh still goes to it.
        first.pause().stop().destroy();
        // order B's: money added, the detail is read again and shown
        MyOrderDetailAc ac = MyOrders.open(MyOrders.PLAYING, 1);
        AppRunner.click(MyOrders.view(ac, R.id.ll_fillin_money));
        MyOrders.answer(ac, "20", "123456", true);
        TextView price = AppRunner.shown(ac, MyOrdetailsFragment.class).requireView().findViewById(R.id.tv_price);
        // If the refresh after the add went to the destroyed screen, this price would stay at 60
        // and the wait would time out.
        assertTrue(AppRunner.runUntil(() -> "80".equals(price.getText().toString()), 8000));
    }

    @Test
    public void thePublisherChangesTheGamePassword() {
        AppRunner.loginAs("13800000001", "abc123");
        MyOrderDetailAc ac = MyOrders.open(MyOrders.PLAYING, 1);
        AppRunner.click(MyOrders.view(ac, R.id.ll_showps));
        // The new password goes in the dialog's input box; no pay password is asked for this
        // change.
        MyOrders.answer(ac, "newpw2026", null, true);
        assertTrue(AppRunner.runUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertEquals("newpw2026", MyOrders.detail(MyOrders.PLAYING, 1).getGamePass());
    }
}
