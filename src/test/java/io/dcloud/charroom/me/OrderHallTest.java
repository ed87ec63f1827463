package io.dcloud.charroom.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.order.OrderDetails;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.OrderDeatilsBean;
import io.dcloud.H514D19D6.dream.entity.OrderListBean;
import io.dcloud.H514D19D6.dream.http.Http;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.support.AppRunner;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.view.dialog.MarkupDialog;
import io.dcloud.H514D19D6.dream.view.dialog.MyDialogHint;
import io.dcloud.charroom.activitys.RoomUserAcitvity;
import io.dcloud.charroom.activitys.WaitOrderReceivingAcitvity;

/**
 * The levelling-order hall opened from the "me" page's order chooser lists the orders appointed to the user
 * (its list asks IsPub 2 of game 107: the seeded DD2026121600006, appointed to 10001), and a row opens its detail.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class OrderHallTest extends OnMePage {

    /** The hall of the orders appointed to the account, from its "me" page's order chooser. */
    private static WaitOrderReceivingAcitvity hall(String account) throws Exception {
        RoomUserAcitvity me = MePageTest.mePage(account);
        AppRunner.click(me.findViewById(R.id.layout5_1));
        Fragment page = me.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        AppRunner.runUntil(() -> page.getChildFragmentManager().findFragmentByTag("ordertype") != null, 3000);
        DialogFragment chooser = (DialogFragment) page.getChildFragmentManager().findFragmentByTag("ordertype");
        RecyclerView choices = chooser.getDialog().findViewById(R.id.lv_choose);
        choices.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        choices.layout(0, 0, 1080, choices.getMeasuredHeight());
        // the choices are named after the screens they open: my taken orders, my released orders, the appointed orders
        assertEquals("指定订单", ((android.widget.TextView) choices.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_content)).getText().toString());
        Thread.sleep(1600); // the row is guarded by OnMultiClickListener (a tap within its interval, wall clock, is dropped)
        AppRunner.click(choices.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_content));
        assertTrue(AppRunner.runUntil(() -> Shadows.shadowOf(me).peekNextStartedActivity() != null, 4000));
        return AppRunner.next(me, WaitOrderReceivingAcitvity.class);
    }

    @Test
    public void theHallListsTheAppointedOrderAndOpensItsDetail() throws Exception {
        WaitOrderReceivingAcitvity hall = hall("13800000001");
        RecyclerView list = hall.findViewById(R.id.recycleview);
        assertTrue(list.getParent() instanceof cn.bingoogolapple.refreshlayout.BGARefreshLayout);
        MySimpleStateRvAdapter<?> rows = (MySimpleStateRvAdapter<?>) list.getAdapter();
        assertTrue(AppRunner.runUntil(() -> rows.getLists() != null && rows.getLists().size() == 1, 4000));
        assertEquals("DD2026121600006", ((OrderListBean.LevelOrderListBean) rows.getLists().get(0)).getSerialNo());

        assertTrue(((View) list.getParent()).getHeight() > 0); // the list is not squeezed out by the filter views
        list.scrollToPosition(0); // laid out with its height, the list may have been scrolled on to its footer
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        AppRunner.click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl));
        assertTrue(AppRunner.runUntil(() -> Shadows.shadowOf(hall).peekNextStartedActivity() != null, 4000));
        Intent detail = Shadows.shadowOf(hall).getNextStartedActivity();
        assertEquals(OrderDetails.class.getName(), detail.getComponent().getClassName());
        assertEquals("DD2026121600006", ((OrderDeatilsBean) detail.getSerializableExtra("bean")).getSerialNo());
    }

    @Test
    public void anOrderReleasedForAPickedBoosterIsInTheirHall() throws Exception {
        // 13800000001 releases an order for 13800000002 as the release form sends a picked booster (Recode, Members)
        String serialNo = releaseFor("10002", "陪练小王", "0");
        MySimpleStateRvAdapter<?> rows = (MySimpleStateRvAdapter<?>) ((RecyclerView) hall("13800000002").findViewById(R.id.recycleview)).getAdapter();
        assertTrue(AppRunner.runUntil(() -> rows.getLists() != null && rows.getLists().size() == 1, 4000));
        assertEquals(serialNo, ((OrderListBean.LevelOrderListBean) rows.getLists().get(0)).getSerialNo());
    }

    @Test
    public void pullingDownShowsAnOrderAppointedSinceTheHallOpened() throws Exception {
        WaitOrderReceivingAcitvity hall = hall("13800000002");
        MySimpleStateRvAdapter<?> rows = (MySimpleStateRvAdapter<?>) ((RecyclerView) hall.findViewById(R.id.recycleview)).getAdapter();
        AppRunner.run(2000);
        assertTrue(rows.getLists() == null || rows.getLists().isEmpty());
        String serialNo = releaseFor("10002", "陪练小王", "0");
        ((cn.bingoogolapple.refreshlayout.BGARefreshLayout) hall.findViewById(R.id.bgarefreshlayout)).beginRefreshing();
        boolean shown = AppRunner.runUntil(() -> rows.getLists() != null && rows.getLists().size() == 1, 4000);
        // taken back, so that 10002's hall is as the seeds leave it for the other tests
        AppRunner.post("LevelOrderDelSelf", "UserID", "10001", "Token", publisherToken(), "ODSerialNo", serialNo);
        assertTrue(shown);
        assertEquals(serialNo, ((OrderListBean.LevelOrderListBean) rows.getLists().get(0)).getSerialNo());
    }

    /** 13800000001's session token, as its own client logs in. */
    private static String publisherToken() {
        return JsonParser.parseString(AppRunner.post("UserLogin", "LoginID", "13800000001", "Pwd", "abc123"))
                .getAsJsonObject().get("Token").getAsString();
    }

    /** 13800000001 releases ¥60 for the booster as the release form sends a picked one, with the coupon TicketID names; its number. */
    private static String releaseFor(String booster, String name, String ticketId) {
        return JsonParser.parseString(AppRunner.post("LevelOrderAdd", "UserID", "10001", "Token", publisherToken(),
                "ZoneServerID", "107103001", "Title", "星耀I到王者", "Price", "60", "TimeLimit", "24", "PayPass", "123456",
                "Groups", "", "Members", booster, "ReCode", booster + "|-|" + name + "|-|107|-|false", "TicketID", ticketId))
                .getAsJsonObject().get("Err").getAsString();
    }

    /** What the server holds of the logged-in user's balance (FreezeBal). */
    private static double frozen() {
        return JsonParser.parseString(AppRunner.fetch(Http::GetUserInfoList)).getAsJsonObject().get("FreezeBal").getAsDouble();
    }

    @Test
    public void anAppointedOrderWhosePriceIsRaisedStaysInTheirHallAndKeepsItsCoupon() throws Exception {
        // 13800000001 releases ¥60 for 13800000003 with its 满50减5 coupon (the hold is 55), then raises it to ¥80
        String serialNo = releaseFor("10003", "新人阿杰", "1001");
        AppRunner.loginAs("13800000001", "abc123");
        double frozen = frozen();
        String[] detail = new String[1];
        Observable.getInstance().LevelOrderDetail(serialNo, 1).subscribe(body -> detail[0] = body);
        assertTrue(AppRunner.runUntil(() -> detail[0] != null, 8000));
        // the markup dialog as the order-in-progress list shows it when the price tiers could not be read
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MarkupDialog markup = MarkupDialog.create();
        markup.setErrDate(GsonTools.changeGsonToBean(detail[0], OrderDeatilsBean.class));
        markup.show(host.getSupportFragmentManager(), "");
        AppRunner.run(300);
        ((EditText) markup.requireView().findViewById(R.id.et1)).setText("80");
        AppRunner.run(8000); // the button takes no tap in its first 1.5 s
        AppRunner.click(markup.requireView().findViewById(R.id.tv_sure));
        MyDialogHint<?> pay = Me.dialog(host, MyDialogHint.class);
        ((EditText) pay.requireView().findViewById(R.id.et_password)).setText("123456");
        AppRunner.click(pay.requireView().findViewById(R.id.tv_confirm));
        assertTrue(AppRunner.runUntil(() -> "订单加价成功".equals(ShadowToast.getTextOfLatestToast()), 8000));
        // the ¥20 more is held: the coupon still pays its 5 of the price (75 held, not 80)
        assertEquals(frozen + 20, frozen(), 0.001);

        MySimpleStateRvAdapter<?> rows = (MySimpleStateRvAdapter<?>) ((RecyclerView) hall("13800000003").findViewById(R.id.recycleview)).getAdapter();
        assertTrue(AppRunner.runUntil(() -> rows.getLists() != null && rows.getLists().size() == 1, 4000));
        assertEquals(serialNo, ((OrderListBean.LevelOrderListBean) rows.getLists().get(0)).getSerialNo());
    }
}
