package io.dcloud.H514D19D6.dream.myorder;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.robolectric.Robolectric;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.order.neworderdetail.MyOrderDetailAc;
import io.dcloud.H514D19D6.dream.entity.OrderDeatilsBean;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.support.AppRunner;
import io.dcloud.H514D19D6.dream.utils.GsonTools;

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

    /** As OrderReleaseFragment / TakeOrderActivity open a tapped row: bean, IsPublish, path 2. */
    static MyOrderDetailAc open(String serialNo, int isPublish) {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MyOrderDetailAc.class)
                .putExtra("bean", detail(serialNo, isPublish))
                .putExtra("IsPublish", isPublish)
                .putExtra("path", 2);
        MyOrderDetailAc ac = Robolectric.buildActivity(MyOrderDetailAc.class, intent).setup().get();
        AppRunner.run(1500);
        return ac;
    }

    static TextView text(FragmentActivity ac, int id) {
        return (TextView) ac.findViewById(id);
    }

    static View view(FragmentActivity ac, int id) {
        return ac.findViewById(id);
    }
}
