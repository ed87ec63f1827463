package io.dcloud.H514D19D6.dream.myorder;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.robolectric.Robolectric;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.order.neworderdetail.MyOrderDetailAc;
import io.dcloud.H514D19D6.dream.activity.order.neworderdetail.OrderCheckTypeAc;
import io.dcloud.H514D19D6.dream.entity.OrderDeatilsBean;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.support.AppRunner;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.view.dialog.MyDialogHint;

/** Opens my order's detail the way the order lists do: the detail is read first, then passed on. */
final class MyOrders {

    /** The seeded order being played (publisher 13800000001, booster 13800000002). */
    static final String PLAYING = "DD2026121500011";
    /** The seeded order waiting for the publisher's check. */
    static final String CHECKING = "DD2026121500012";

    private MyOrders() {
    }

    /**
     * A fresh backend for each test (the orders change): the application has read its server
     * setting before a test's @Before runs, so it is pointed at the new stand-in here.
     */
    static void startBackend() {
        AppRunner.startBackend();
        io.dcloud.H514D19D6.dream.utils.Constants.setServer("");
    }

    static OrderDeatilsBean detail(String serialNo, int isPublish) {
        // the client layer answers on the main looper, so the test keeps it running meanwhile
        String[] reply = new String[1];
        Observable.getInstance().LevelOrderDetail(serialNo, isPublish).subscribe(r -> reply[0] = r);
        if (!AppRunner.runUntil(() -> reply[0] != null, 8000)) {
            throw new AssertionError("no detail of " + serialNo);
        }
        return GsonTools.changeGsonToBean(reply[0], OrderDeatilsBean.class);
    }

    /**
     * Keeps the user's info as the "我的" tab (UserFragment) does on its way to the order lists:
     * the pay dialogs read it.
     */
    static void keepUserInfo() {
        io.dcloud.H514D19D6.dream.utils.SPHelper.saveUserInfoList(org.robolectric.RuntimeEnvironment.getApplication(),
                AppRunner.fetch(io.dcloud.H514D19D6.dream.http.Http::GetUserInfoList));
    }

    /** Keeps the games' zones and servers as LoadingActivity does at start: the order forms read them. */
    static void keepZones() {
        io.dcloud.H514D19D6.dream.utils.SPHelper.putFixedString(org.robolectric.RuntimeEnvironment.getApplication(),
                io.dcloud.H514D19D6.dream.utils.Constants.T_GameZoneServerList,
                AppRunner.fetch(io.dcloud.H514D19D6.dream.http.Http::GameZoneServerList));
    }

    /** Sends an order action through the app's client layer and returns the reply. */
    static String action(String action, String[] keys, String... values) {
        String[] reply = new String[1];
        Observable.getInstance().GetHttpDG(action, keys, java.util.Arrays.asList(values)).subscribe(r -> reply[0] = r);
        if (!AppRunner.runUntil(() -> reply[0] != null, 8000)) {
            throw new AssertionError("no reply to " + action);
        }
        return reply[0];
    }

    /** As OrderReleaseFragment / TakeOrderActivity open a tapped row: bean, IsPublish, path 2. */
    static Intent intent(String serialNo, int isPublish) {
        return new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MyOrderDetailAc.class)
                .putExtra("bean", detail(serialNo, isPublish))
                .putExtra("IsPublish", isPublish)
                .putExtra("path", 2);
    }

    static MyOrderDetailAc open(String serialNo, int isPublish) {
        MyOrderDetailAc ac = Robolectric.buildActivity(MyOrderDetailAc.class, intent(serialNo, isPublish)).setup().get();
        AppRunner.run(1500);
        return ac;
    }

    /** The confirm dialog the screen shows now (waits for it). */
    static MyDialogHint<?> dialog(FragmentActivity ac) {
        MyDialogHint<?>[] found = new MyDialogHint<?>[1];
        if (!AppRunner.runUntil(() -> (found[0] = shown(ac)) != null, 5000)) {
            throw new AssertionError("no dialog is shown");
        }
        return found[0];
    }

    private static MyDialogHint<?> shown(FragmentActivity ac) {
        for (Fragment f : ac.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyDialogHint && f.isAdded() && !f.isRemoving() && f.getView() != null) {
                return (MyDialogHint<?>) f;
            }
        }
        return null;
    }

    /** The text of the dialog shown now ("" while none is). */
    static String dialogText(FragmentActivity ac) {
        MyDialogHint<?> dialog = shown(ac);
        return dialog == null ? "" : ((TextView) dialog.getView().findViewById(R.id.tv_content)).getText().toString();
    }

    /** Types into the dialog's input and pay password boxes (null leaves one alone) and presses a button. */
    static void answer(FragmentActivity ac, String input, String password, boolean confirm) {
        View view = dialog(ac).getView();
        if (input != null) {
            ((EditText) view.findViewById(R.id.et_input)).setText(input);
        }
        if (password != null) {
            ((EditText) view.findViewById(R.id.et_password)).setText(password);
        }
        view.findViewById(confirm ? R.id.tv_confirm : R.id.tv_cancel).performClick();
        AppRunner.run(200);
    }

    /** Closes the booster's one-time hint that a playing order's detail shows first. */
    static void closeHint(FragmentActivity ac) {
        View view = dialog(ac).getView();
        View cancel = view.findViewById(R.id.tv_cancel);
        (cancel.getVisibility() == View.VISIBLE ? cancel : view.findViewById(R.id.tv_confirm)).performClick();
        AppRunner.runUntil(() -> shown(ac) == null, 2000);
    }

    /** The detail's 异常/撤消订单 opens the type screen, whose item (rl_item1 异常, rl_item2 撤销) opens the next. */
    static <T extends FragmentActivity> T checkType(MyOrderDetailAc ac, int item, Class<T> next) {
        AppRunner.click(view(ac, R.id.txt_order_end_state));
        OrderCheckTypeAc type = AppRunner.next(ac, OrderCheckTypeAc.class);
        AppRunner.click(type.findViewById(item));
        return AppRunner.next(type, next);
    }

    /** Taps a bottom-bar slot: they drop a tap within a second of their creation or of the last tap. */
    static void tapSlot(FragmentActivity ac, int id) {
        tap(ac.findViewById(id));
    }

    /** Taps a view whose listener drops taps within a second of the last (OnMultiClickListener). */
    static void tap(View view) {
        try {
            Thread.sleep(1050);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        view.performClick();
    }

    static TextView text(FragmentActivity ac, int id) {
        return (TextView) ac.findViewById(id);
    }

    static View view(FragmentActivity ac, int id) {
        return ac.findViewById(id);
    }
}
