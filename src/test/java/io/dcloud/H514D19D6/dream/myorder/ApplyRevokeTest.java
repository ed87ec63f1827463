/*
 * Drives the booster's revoke form, AppllyRevokeActivity, opened from a playing order's detail,
 * against a backend started and stopped around each test. The form's progress, reason and amount
 * dialogs open one after another. Each is found through shown(), which polls the fragment manager
 * until a fragment of the wanted type has a view. The first test proves submit is refused until
 * progress and then evidence are given, and sends the revoke with a pay password. It then reads
 * the backend's progress list to check that the last entry holds the uploaded picture byte for
 * byte. The second test checks the form's layout on a 360 by 640 dp screen.
 */
package io.dcloud.H514D19D6.dream.myorder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.xnumberkeyboard.android.XNumberKeyboardView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.order.entity.LevelOrderProgressList;
import io.dcloud.H514D19D6.dream.activity.order.neworderdetail.AppllyRevokeActivity;
import io.dcloud.H514D19D6.dream.activity.order.neworderdetail.MyOrderDetailAc;
import io.dcloud.H514D19D6.dream.activity.order.neworderdetail.dialog.AppllyReasonDialog;
import io.dcloud.H514D19D6.dream.activity.order.neworderdetail.dialog.PayForPricePop;
import io.dcloud.H514D19D6.dream.activity.order.neworderdetail.dialog.RevokeProDialog;
import io.dcloud.H514D19D6.dream.support.AppRunner;
import io.dcloud.H514D19D6.dream.support.Screen;
import io.dcloud.H514D19D6.dream.utils.Constants;
import io.dcloud.H514D19D6.dream.utils.GsonTools;

/** The booster asks to revoke the order: progress, reason, amounts and an evidence picture. */
@RunWith(RobolectricTestRunner.class)
public class ApplyRevokeTest {

    @Before
    public void startBackend() {
        MyOrders.startBackend();
    }

    @After
    public void stopBackend() {
        backend.Backend.stop();
    }

    @Test
    public void aRevokeWithItsEvidenceIsSentFromTheOrder() throws Exception {
        AppRunner.loginAs("13800000002", "abc123");
        MyOrders.keepUserInfo();
        MyOrderDetailAc ac = MyOrders.open(MyOrders.PLAYING, 0);
        MyOrders.closeHint(ac);
        assertEquals("异常/撤消订单", MyOrders.text(ac, R.id.txt_order_end_state).getText().toString());
        AppllyRevokeActivity revoke = MyOrders.checkType(ac, R.id.rl_item2, AppllyRevokeActivity.class);
        // Half a second of queued work lets the form settle before its first click.
        AppRunner.run(500);

        AppRunner.click(revoke.findViewById(R.id.tv_sub));
        // A submit with nothing chosen is refused, asking for the progress first.
        assertEquals("请选择进度", ShadowToast.getTextOfLatestToast());

        // the progress, reason and amount dialogs come one after another
        AppRunner.click(revoke.findViewById(R.id.rl_click1));
        // Choosing the progress dialog's second option opens the reason dialog.
        AppRunner.click(shown(revoke, RevokeProDialog.class).getView().findViewById(R.id.rl_click2));
        RecyclerView reasons = shown(revoke, AppllyReasonDialog.class).getView().findViewById(R.id.recyclerview);
        // The first reason in turn opens the amounts sheet.
        AppRunner.click(AppRunner.row(reasons, 0).findViewById(R.id.rl_click1));
        PayForPricePop amounts = shown(revoke, PayForPricePop.class);
        ((EditText) amounts.getView().findViewById(R.id.et_price1)).setText("20");
        ((EditText) amounts.getView().findViewById(R.id.et_price2)).setText("5");
        // Pressing the number keyboard's confirm key takes the two amounts, 20 and 5, into the
        // form.
        amounts.onNumberKey(XNumberKeyboardView.KEYCODE_CONFIRM, "");
        AppRunner.click(revoke.findViewById(R.id.tv_sub));
        // With progress, reason and amounts set, only the evidence is still missing.
        assertEquals("请上传凭证", ShadowToast.getTextOfLatestToast());

        // The evidence is a screenshot of the form written to a file, so its bytes can be compared
        // after the upload.
        File evidence = Pictures.screenshot(revoke, "evidence.png");
        AppRunner.click(revoke.findViewById(R.id.rl_add));
        // Hands that file back as the album pick started by rl_add.
        AppRunner.pickFromAlbum(revoke, evidence);
        AppRunner.click(revoke.findViewById(R.id.tv_sub));
        MyOrders.answer(revoke, null, "123456", true);
        // Waits up to 15000 ms, longer than elsewhere, for the upload and send to finish and the
        // form to close.
        assertTrue(AppRunner.runUntil(revoke::isFinishing, 15000));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // Reads the order's progress list straight from the backend rather than from the screen.
        String progress = MyOrders.action(Constants.Action_LevelOrderProgressList, new String[]{"ODSerialNo"}, MyOrders.PLAYING);
        // reduce((a, b) -> b) keeps the right-hand element at each step and so ends on the list's
        // last entry; get() throws if the list is empty.
        LevelOrderProgressList.LevelOrderProgressListBean last = GsonTools.changeGsonToBean(progress,
                LevelOrderProgressList.class).getLevelOrderProgressList().stream().reduce((a, b) -> b).get();
        assertEquals("撤销", last.getComment());
        // The stored image must match the picked file byte for byte.
        assertArrayEquals(Files.readAllBytes(evidence.toPath()), AppRunner.fetch(last.getImg()));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-mdpi")
    public void theFormHasItsTitleBarOnTopAndEachAmountBesideItsWord() {
        AppRunner.loginAs("13800000002", "abc123");
        MyOrders.keepUserInfo();
        MyOrderDetailAc ac = MyOrders.open(MyOrders.PLAYING, 0);
        MyOrders.closeHint(ac);
        AppllyRevokeActivity revoke = MyOrders.checkType(ac, R.id.rl_item2, AppllyRevokeActivity.class);
        AppRunner.run(500);
        View back = revoke.findViewById(R.id.ll_left);
        // The back button must be visible and lie higher than the progress row.
        assertTrue(Screen.seen(back) && top(back) < top(revoke.findViewById(R.id.rl_click1)));
        assertEquals("申请撤销", ((TextView) revoke.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(Screen.seen(revoke.findViewById(R.id.rl_click1)) && Screen.seen(revoke.findViewById(R.id.tv_sub)));

        AppRunner.click(revoke.findViewById(R.id.rl_click1));
        AppRunner.click(shown(revoke, RevokeProDialog.class).getView().findViewById(R.id.rl_click2));
        RecyclerView reasons = shown(revoke, AppllyReasonDialog.class).getView().findViewById(R.id.recyclerview);
        AppRunner.click(AppRunner.row(reasons, 0).findViewById(R.id.rl_click1));
        // the amounts' sheet as it lies on a 360 dp wide screen (Robolectric does not lay out the window of a sheet pushed to the bottom)
        View amounts = shown(revoke, PayForPricePop.class).getView();
        // Measures exactly 360 wide and at most 640 high, which are pixels at mdpi, then lays the
        // sheet out at its measured height.
        amounts.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.AT_MOST));
        amounts.layout(0, 0, 360, amounts.getMeasuredHeight());
        int[][] rows = {{R.id.tv_head1, R.id.et_price1}, {R.id.tv_head2, R.id.et_price2}};
        String[] words = {"收入陪 练费", "赔偿保证金"};
        for (int i = 0; i < 2; i++) {
            TextView word = amounts.findViewById(rows[i][0]);
            View box = amounts.findViewById(rows[i][1]);
            assertEquals(words[i], word.getText().toString());
            // middle is the word's vertical centre and must fall strictly inside the box; e.g. a
            // word at top 100 with height 20 gives 110, which passes for a box spanning 95 to 130.
            int middle = top(word) + word.getHeight() / 2;
            // Positive widths prove both views were laid out, and the box must end no lower than
            // the keyboard's top.
            assertTrue(word.getWidth() > 0 && box.getWidth() > 0 && middle > top(box) && middle < top(box) + box.getHeight()
                    && top(box) + box.getHeight() <= top(amounts.findViewById(R.id.view_keyboard)));
        }
    }

    /**
     * Top edge in window coordinates, so views in different parents can be compared.
     */
    private static int top(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1];
    }

    /**
     * Polls the activity's fragments for up to 3000 ms for one of the given type whose view
     * exists; the one-element array carries the match out of the lambda.
     */
    private static <T extends DialogFragment> T shown(FragmentActivity screen, Class<T> type) {
        Object[] found = new Object[1];
        AppRunner.runUntil(() -> (found[0] = screen.getSupportFragmentManager().getFragments().stream()
                .filter(type::isInstance).filter(f -> f.getView() != null).findFirst().orElse(null)) != null, 3000);
        // If nothing appeared in time, found[0] is still null and the cast returns null, so the
        // caller fails on its next use of the result.
        return type.cast(found[0]);
    }
}
