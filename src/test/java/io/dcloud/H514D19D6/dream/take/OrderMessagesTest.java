/*
 * Opens the taken-orders list as the booster, taps the message button of the first drawn row that
 * has one, and goes on in the message screen that the tap started. rows reads the adapter's
 * backing list, so counts follow the data rather than the drawn children, and messages maps those
 * rows to their texts. The test sends once with the field empty to get the refusal toast, then
 * sends with text and waits for the list to grow by one.
 */
package io.dcloud.H514D19D6.dream.take;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.order.OrderMessageActivity;
import io.dcloud.H514D19D6.dream.activity.order.TakeOrderActivity;
import io.dcloud.H514D19D6.dream.activity.order.entity.LevelOrderList;
import io.dcloud.H514D19D6.dream.activity.order.entity.LevelOrderMessageList;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.support.AppRunner;

/** The booster leaves a message on a taken order from the taken-orders list. */
@RunWith(RobolectricTestRunner.class)
public class OrderMessagesTest {

    @BeforeClass
    public static void startBackend() {
        AppRunner.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.Backend.stop();
    }

    @Before
    public void start() {
        TakeSteps.startAs(TakeSteps.TAKER);
    }

    /**
     * Any adapter other than MySimpleStateRvAdapter fails the test with a ClassCastException.
     */
    private static List<?> rows(RecyclerView list) {
        return ((MySimpleStateRvAdapter<?>) list.getAdapter()).getLists();
    }

    private static List<String> messages(OrderMessageActivity screen) {
        List<String> texts = new ArrayList<>();
        for (Object m : rows(screen.findViewById(R.id.recyclerview))) {
            texts.add(((LevelOrderMessageList.LevelOrderMessageListBean) m).getMsg());
        }
        return texts;
    }

    @Test
    public void theMessagesOfATakenOrderShowAndANewOneIsAddedButNotAnEmptyOne() {
        TakeOrderActivity taken = Robolectric.buildActivity(TakeOrderActivity.class).setup().get();
        RecyclerView list = taken.findViewById(R.id.recycleview);
        // Waits for the two orders from the backend, then runs 1000 ms more so their rows are laid
        // out as children before the search below.
        assertTrue(AppRunner.runUntil(() -> rows(list).size() == 2, 8000));
        AppRunner.run(1000);
        View messageButton = null;
        // Stops at the first drawn row that has the button; if no row has one, messageButton stays
        // null.
        for (int i = 0; messageButton == null && i < list.getChildCount(); i++) {
            messageButton = list.getChildAt(i).findViewById(R.id.tv_message);
        }
        AppRunner.click(messageButton);
        OrderMessageActivity screen = AppRunner.next(taken, OrderMessageActivity.class);
        String serial = screen.getIntent().getStringExtra("SerialNo");
        // The screen must have been opened with the serial of one of the listed orders.
        assertTrue(rows(list).stream().anyMatch(r -> serial.equals(((LevelOrderList.LevelOrderListBean) r).getSerialNo())));
        AppRunner.run(2000);
        // The count is taken after 2000 ms, once the existing messages have loaded, so the growth
        // check below counts only the new one.
        int before = messages(screen).size();

        AppRunner.click(screen.findViewById(R.id.tv_send));
        // The toast is asserted with no wait right after the click, so the empty text has to be
        // refused on the screen itself, with no reply from the server in between.
        assertEquals("请输入留言内容", ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.et_message)).setText("已上号，开始打了");
        AppRunner.click(screen.findViewById(R.id.tv_send));
        // The new message is expected at index before, so it goes on the end of the list.
        assertTrue(AppRunner.runUntil(() -> messages(screen).size() == before + 1, 8000));
        assertEquals("留言成功", ShadowToast.getTextOfLatestToast());
        assertEquals("已上号，开始打了", messages(screen).get(before));
    }
}
