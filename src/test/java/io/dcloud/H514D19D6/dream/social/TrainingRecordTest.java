package io.dcloud.H514D19D6.dream.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.order.adapter.OrderManagerAdapter;
import io.dcloud.H514D19D6.dream.activity.order.entity.LevelOrderList;
import io.dcloud.H514D19D6.dream.activity.order.neworderdetail.MyOrderDetailAc;
import io.dcloud.H514D19D6.dream.activity.user.follow.TrainingRecordActivity;
import io.dcloud.H514D19D6.dream.activity.user.follow.UserFollowActivity;
import io.dcloud.H514D19D6.dream.support.AppRunner;

/** The training record with a followed booster holds the orders they took from me, and opens them. */
@RunWith(RobolectricTestRunner.class)
public class TrainingRecordTest {

    @BeforeClass
    public static void startBackend() {
        AppRunner.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.Backend.stop();
    }

    @Test
    public void theOrderTheBoosterTookIsInTheRecordAndTheOtherSideIsEmpty() {
        AppRunner.loggedIn("13800000001");
        AppRunner.post("revision/FocusNew", "UserID", "10001", "FocusUserID", Booster.ID);
        Booster.takes("DD2026121600002");
        UserFollowActivity follows = UserTab.tap(UserTab.open(), R.id.ll_user_follow, UserFollowActivity.class);
        RecyclerView users = follows.findViewById(R.id.recycleview);
        assertTrue(AppRunner.runUntil(() -> users.getAdapter().getItemCount() == 2, 8000));
        AppRunner.tap(users.getChildAt(0).findViewById(R.id.tv_training_record));
        TrainingRecordActivity record = AppRunner.next(follows, TrainingRecordActivity.class);

        assertEquals("我发布的", ((TextView) record.findViewById(R.id.tv_tab_title)).getText().toString());
        RecyclerView orders = record.findViewById(R.id.recycleview);
        OrderManagerAdapter adapter = (OrderManagerAdapter) orders.getAdapter();
        // the seed's orders the booster took from me, and the one taken now; not my orders nobody took
        assertTrue(AppRunner.runUntil(() -> serials(adapter).contains("DD2026121600002"), 8000));
        assertFalse(serials(adapter).contains("DD2026121600001"));
        AppRunner.tap(orders.getChildAt(0).findViewById(R.id.rl));
        assertTrue(AppRunner.runUntil(() -> Shadows.shadowOf(record).peekNextStartedActivity() != null, 8000));
        Intent detail = Shadows.shadowOf(record).peekNextStartedActivity();
        assertEquals(MyOrderDetailAc.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("IsPublish", -1));

        // the other side: nothing they published was taken by me
        AppRunner.tap(record.findViewById(R.id.rc_top));
        PopupWindow sides = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View taken = ((ViewGroup) sides.getContentView().findViewById(R.id.ll_items)).getChildAt(0);
        AppRunner.tap(taken);
        assertEquals("我接手的", ((TextView) record.findViewById(R.id.tv_tab_title)).getText().toString());
        assertTrue(AppRunner.runUntil(() -> "您没有接手的订单哦".equals(Rows.footer(orders)), 8000));
    }

    private static List<String> serials(OrderManagerAdapter adapter) {
        List<String> serials = new ArrayList<>();
        for (Object row : adapter.getLists()) serials.add(((LevelOrderList.LevelOrderListBean) row).getSerialNo());
        return serials;
    }
}
