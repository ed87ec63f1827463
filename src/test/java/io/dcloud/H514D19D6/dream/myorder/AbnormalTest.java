/*
 * Tests the booster's abnormal-order report against a backend started and stopped around each
 * test. The first test walks through the report: an empty submit refused, a reason picked and
 * sent, then the report cancelled from the detail's end-state button. After each step it checks
 * the order's status on the backend, which is 14 while reported and 12 once cancelled. The second
 * test checks that, on a 360 by 640 dp screen, the note box and the submit button are both on
 * screen.
 */
package io.dcloud.H514D19D6.dream.myorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.order.neworderdetail.MyOrderDetailAc;
import io.dcloud.H514D19D6.dream.activity.order.neworderdetail.SubExcepActivity;
import io.dcloud.H514D19D6.dream.support.AppRunner;
import io.dcloud.H514D19D6.dream.support.Screen;

/** The booster reports the order as abnormal with a reason, then cancels the report. */
@RunWith(RobolectricTestRunner.class)
public class AbnormalTest {

    @Before
    public void startBackend() {
        MyOrders.startBackend();
    }

    @After
    public void stopBackend() {
        backend.Backend.stop();
    }

    @Test
    public void theBoosterReportsAnExceptionAndCancelsIt() {
        AppRunner.loginAs("13800000002", "abc123");
        // Opens the playing order's detail as the account just signed in; the hint over it is
        // closed before anything is tapped.
        MyOrderDetailAc ac = MyOrders.open(MyOrders.PLAYING, 0);
        MyOrders.closeHint(ac);
        // checkType clicks the report entry and returns the screen that this must start.
        SubExcepActivity report = MyOrders.checkType(ac, R.id.rl_item1, SubExcepActivity.class);

        AppRunner.click(report.findViewById(R.id.tv_submit));
        // A submit before any reason is picked is refused with a toast.
        assertEquals("请选择异常原因", ShadowToast.getTextOfLatestToast());

        RecyclerView reasons = report.findViewById(R.id.recyclerview);
        // measure(0, 0) passes UNSPECIFIED specs, then a fixed 1000 by 3000 layout gives the
        // reason list child views to tap.
        reasons.measure(0, 0);
        reasons.layout(0, 0, 1000, 3000);
        MyOrders.tap(reasons.getChildAt(0).findViewById(R.id.rl_item));
        AppRunner.click(report.findViewById(R.id.tv_submit));
        assertTrue(AppRunner.runUntil(report::isFinishing, 5000));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // Reads the status from the backend's own record, not from the screen.
        assertEquals(14, MyOrders.detail(MyOrders.PLAYING, 0).getStatus());

        // the detail reloads on the report and offers to cancel it
        assertTrue(AppRunner.runUntil(() -> "取消异常".equals(MyOrders.text(ac, R.id.txt_order_end_state).getText().toString()), 5000));
        // The same end-state button now cancels the report, first showing a confirmation dialog.
        AppRunner.click(MyOrders.view(ac, R.id.txt_order_end_state));
        MyOrders.dialog(ac);
        assertTrue(MyOrders.dialogText(ac).startsWith("确定取消异常"));
        MyOrders.answer(ac, "密码已改好", null, true);
        assertTrue(AppRunner.runUntil(() -> "异常/撤消订单".equals(MyOrders.text(ac, R.id.txt_order_end_state).getText().toString()), 5000));
        // The cancel puts the order back to status 12.
        assertEquals(12, MyOrders.detail(MyOrders.PLAYING, 0).getStatus());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-mdpi")
    public void theSubmitIsInReachUnderTheReasons() {
        AppRunner.loginAs("13800000002", "abc123");
        MyOrderDetailAc ac = MyOrders.open(MyOrders.PLAYING, 0);
        MyOrders.closeHint(ac);
        SubExcepActivity report = MyOrders.checkType(ac, R.id.rl_item1, SubExcepActivity.class);
        // Lets the report screen settle for 300 ms before the positions of its views are read.
        AppRunner.run(300);
        TextView submit = report.findViewById(R.id.tv_submit);
        assertEquals("提交", submit.getText().toString());
        assertTrue(Screen.seen(submit) && Screen.seen(report.findViewById(R.id.et_content)));
    }
}
