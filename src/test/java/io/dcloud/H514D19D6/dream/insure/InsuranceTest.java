/*
 * Tests account-safety insurance end to end under Robolectric, with a fresh backend for each test
 * and each test doing its own login, because some tests switch accounts partway. Insurance is
 * bought when taking from the hall detail screen, when releasing through the full release form,
 * and through Insure's client calls before the chat module's in-progress list is opened. The
 * policy state is then read from my order detail, and one test surrenders a publisher's policy
 * there. Balances are read from the server before and after each payment or refund, so the
 * premium's movement can be checked to 0.001.
 */
package io.dcloud.H514D19D6.dream.insure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.Serializable;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.order.OrderDetails;
import io.dcloud.H514D19D6.dream.activity.order.neworderdetail.MyOrderDetailAc;
import io.dcloud.H514D19D6.dream.activity.order.OrderManagerActivity;
import io.dcloud.H514D19D6.dream.activity.release.ReleaseOthersActiviy;
import io.dcloud.H514D19D6.dream.entity.GameZoneServerListBean;
import io.dcloud.H514D19D6.dream.utils.Constants;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.SPHelper;
import io.dcloud.H514D19D6.dream.release.ReleaseFlow;
import io.dcloud.H514D19D6.dream.support.AppRunner;
import io.dcloud.H514D19D6.dream.support.Screen;
import io.dcloud.H514D19D6.dream.view.dialog.InsuranceDialog;
import io.dcloud.H514D19D6.dream.view.dialog.MyDialogHint;

/** Account-safety insurance bought when releasing or taking, shown in my order's detail, surrendered by its publisher. */
@RunWith(RobolectricTestRunner.class)
public class InsuranceTest {

    /**
     * Only the backend starts here; tests log in as the account they need.
     */
    @Before
    public void start() {
        Insure.startBackend();
    }

    @After
    public void stop() {
        backend.Backend.stop();
    }

    /**
     * Phone-size qualifiers, so the visibility checks at the end run at phone dimensions.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-mdpi")
    public void theTakerInsuresWhenTakingAndTheDetailShowsThePolicy() {
        AppRunner.loginAs(Insure.TAKER, Insure.PASSWORD);
        // The balance is read before the take, so the premium charged can be measured afterwards.
        double before = Insure.balance();
        // The hall detail as OrderDetails receives it: the order's bean fetched with isPublish 0,
        // plus type dai.
        OrderDetails screen = Robolectric.buildActivity(OrderDetails.class, new android.content.Intent(
                RuntimeEnvironment.getApplication(), OrderDetails.class)
                .putExtra("bean", Insure.detail("DD2026121600004", 0)).putExtra("type", "dai")).setup().get();
        AppRunner.run(1000);
        AppRunner.click(screen.findViewById(R.id.tv_take_order));
        View pay = Insure.shown(screen, MyDialogHint.class).requireView();
        // The insurance option sits inside the take's payment dialog and must be visible for this
        // order.
        CheckBox insure = pay.findViewById(R.id.cb_insurance);
        assertTrue(insure.isShown());
        insure.setChecked(true);
        ((EditText) pay.findViewById(R.id.et_password)).setText(Insure.PAY_PASSWORD);
        AppRunner.click(pay.findViewById(R.id.tv_confirm));
        // The screen finishing is the sign that the take went through.
        assertTrue(AppRunner.runUntil(screen::isFinishing, 8000));
        // The balance drops by exactly 2, the premium paid with the take.
        assertEquals(before - 2, Insure.balance(), 0.001);

        // Reopened as the taker (isPublish 0) through Insure.open, which passes the bean,
        // IsPublish and path 2 as the my-order lists do.
        MyOrderDetailAc detail = Insure.open("DD2026121600004", 0);
        assertTrue(AppRunner.runUntil(() -> detail.findViewById(R.id.rl_insurance).isShown(), 5000));
        assertEquals("账号保障中", ((TextView) detail.findViewById(R.id.txt_insurance_state)).getText().toString());
        // For the insured taker, the button with the txt_modify_price id carries the claim action.
        assertEquals("申请理赔", ((TextView) detail.findViewById(R.id.txt_modify_price)).getText().toString());
        // on a phone, its buttons and the policy number can be seen and tapped
        for (int id : new int[] {R.id.txt_lifeClaim, R.id.txt_modify_price, R.id.txt_surrender, R.id.txt_copy_sn}) {
            assertTrue(Screen.seen(detail.findViewById(id)));
        }
    }

    /** 我与TA进行中的订单 (built with its extra: nothing in the app starts it): a public order taken just now offers its booster insurance. */
    @Test
    public void theInProgressListOffersInsuranceOnAPublicOrderJustTaken() {
        // Premium 0: the order was taken uninsured, so its row still offers insurance.
        assertEquals(View.VISIBLE, takenInProgress(0).findViewById(R.id.ll_insbuy).getVisibility());
    }

    @Test
    public void theInProgressListShowsThePolicyOfAnOrderTakenInsured() {
        // Premium 2: the row hides the buy option and shows the policy number and the policy state
        // instead.
        View row = takenInProgress(2);
        assertEquals(View.GONE, row.findViewById(R.id.ll_insbuy).getVisibility());
        assertTrue(((TextView) row.findViewById(R.id.tv_Policy_sn)).getText().toString().startsWith("保单号：BX"));
        assertEquals("账号保障中", ((TextView) row.findViewById(R.id.tv_Policy_state)).getText().toString());
    }

    /** The taker's row, in 我与TA进行中的订单 with the publisher, of a public order it took just now insured for premium. */
    private static View takenInProgress(int premium) {
        AppRunner.startSdks();
        AppRunner.loginAs(Insure.PUBLISHER, Insure.PASSWORD);
        // The publisher releases with premium 0, so only the taker's insurance is under test. The
        // account then switches because takeInsured acts as the logged-in user.
        String serialNo = Insure.releaseInsured(0);
        AppRunner.loginAs(Insure.TAKER, Insure.PASSWORD);
        Insure.takeInsured(serialNo, premium);
        // userId 10001 is the same id that releaseInsured passes to LevelOrderAdd.
        io.dcloud.charroom.activitys.OrderInProgressAcitvity screen = Robolectric.buildActivity(
                io.dcloud.charroom.activitys.OrderInProgressAcitvity.class, new android.content.Intent(RuntimeEnvironment.getApplication(),
                        io.dcloud.charroom.activitys.OrderInProgressAcitvity.class).putExtra("userId", "10001")).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycleview);
        // More than one row is expected: the seeded order between the two accounts and the one
        // just taken.
        assertTrue(AppRunner.runUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1, 8000));
        // the row of the order just taken (the seeded order of the two is listed too)
        View row = null;
        // Scrolls to and lays out each position, because only bound holders can be read. It stops
        // at the first title that contains the one releaseInsured gives, and returns null if none
        // does.
        for (int i = 0; i < list.getAdapter().getItemCount() && row == null; i++) {
            list.scrollToPosition(i);
            RecyclerView.ViewHolder holder = Insure.laidOut(list).findViewHolderForAdapterPosition(i);
            TextView title = holder == null ? null : holder.itemView.findViewById(R.id.tv_title);
            row = title != null && title.getText().toString().contains("保险测试单") ? holder.itemView : null;
        }
        return row;
    }

    @Test
    public void thePublisherSurrendersBeforeAnyoneTakesTheOrder() {
        AppRunner.loginAs(Insure.PUBLISHER, Insure.PASSWORD);
        // The publisher's own policy has premium 5 (payout 5 × 20 = 100) on an order priced 30.
        String serialNo = Insure.releaseInsured(5);
        // The balance is read after the release paid the premium, so the refund shows as +5.
        double before = Insure.balance();
        // Opened as publisher (1) before anyone takes the order, so the button offers surrender.
        MyOrderDetailAc detail = Insure.open(serialNo, 1);
        TextView surrender = detail.findViewById(R.id.txt_modify_price);
        assertTrue(AppRunner.runUntil(() -> "申请退保".equals(surrender.getText().toString()), 5000));
        AppRunner.click(surrender);
        View dialog = Insure.shown(detail, InsuranceDialog.class).requireView();
        // no reason: the dialog stays and asks for one
        dialog.findViewById(R.id.tv_confirm).performClick();
        // The missing-reason refusal comes as a toast and is checked at once, with no wait.
        assertEquals("请输入退保原因", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.et_input)).setText("不需要了");
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertTrue(AppRunner.runUntil(() -> "退保成功".equals(ShadowToast.getTextOfLatestToast()), 8000));
        // After surrender the insurance block hides and the 5 premium returns to the balance.
        assertTrue(AppRunner.runUntil(() -> !detail.findViewById(R.id.rl_insurance).isShown(), 5000));
        assertEquals(before + 5, Insure.balance(), 0.001);
    }

    @Test
    public void thePublisherInsuresWhenReleasingAndTheDetailShowsThePolicy() {
        // the form the evaluation opens for a task it can't price, with the extras it passes; it reads
        // no "enterType" and stays a 代练 form, whose price asks for the insurance tiers
        OrderManagerActivity orders = ReleaseFlow.myReleasedOrders(null);
        // The zones of game 107 are picked from the cached game list, as the extras that follow
        // expect; if no game matches, zones stays null and the "list" extra is null.
        List<GameZoneServerListBean.ZoneListBean> zones = null;
        for (GameZoneServerListBean game : GsonTools.fromJsonArray(SPHelper.getFixedString(orders, Constants.T_GameZoneServerList, ""), GameZoneServerListBean.class)) {
            if (game.getGameID() == 107) {
                zones = game.getZoneList();
            }
        }
        ReleaseOthersActiviy form = Robolectric.buildActivity(ReleaseOthersActiviy.class, new android.content.Intent(orders, ReleaseOthersActiviy.class)
                .putExtra("title", "王者荣耀陪练/").putExtra("list", (Serializable) zones).putExtra("GameID", 107)
                .putExtra("AutoAppoint", 0).putExtra("enterType", 2).putExtra("Recode", "")).setup().get();
        AppRunner.run(1500);
        // Opens the zone wheel; after the short run, the latest dialog's 确定 button confirms its
        // first zone.
        AppRunner.click(form.findViewById(R.id.tv_area_mask));
        AppRunner.run(300);
        java.util.ArrayList<View> ok = new java.util.ArrayList<>();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(ok, "确定", View.FIND_VIEWS_WITH_TEXT);
        AppRunner.click(ok.get(0)); // the zone wheel's first zone
        // ids and values are parallel arrays: field i gets value i, and the price of 100 is what
        // the insurance tiers are worked from.
        int[] ids = {R.id.et_order_task, R.id.et_order_price, R.id.et_leveling_time, R.id.et_security_price, R.id.et_efficiency_price,
                R.id.et_account_number, R.id.et_password, R.id.et_name, R.id.et_verification_moblie};
        String[] values = {"星耀 打到王者", "100", "24", "10", "10", "qq123456", "pass123", "小明", Insure.PUBLISHER};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) form.findViewById(ids[i])).setText(values[i]);
        }
        // tiers of 1%, 3%, 5% of the price; the top one (5 yuan) is chosen
        RecyclerView tiers = form.findViewById(R.id.recyclerview);
        // The tiers list and the insurance block appear only after the price is entered, so the
        // test waits for both.
        assertTrue(AppRunner.runUntil(() -> tiers.getAdapter() != null && form.findViewById(R.id.rl_insurance).isShown(), 8000));
        AppRunner.pass(500);
        // Position 2 is the third tier: 5% of 100 = 5.
        Insure.laidOut(tiers).findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.rl_item).performClick();
        // the agreement is ticked from the start: unticked, the release is refused
        AppRunner.click(form.findViewById(R.id.check_xieyi));
        AppRunner.click(form.findViewById(R.id.tv_release));
        // The refusal is a toast read straight after the click, with no wait.
        assertEquals("请确认《保险须知》《陪 练安全险》", ShadowToast.getTextOfLatestToast());
        AppRunner.click(form.findViewById(R.id.check_xieyi));
        // The balance is read just before the paying release.
        double before = Insure.balance();
        AppRunner.click(form.findViewById(R.id.tv_release));
        // the default requirements name a sensitive word: the app warns before paying
        AppRunner.click(ReleaseFlow.hint(form, "敏感词").requireView().findViewById(R.id.tv_confirm));
        // The freeze confirmation names the chosen premium of 5.
        assertTrue(((TextView) ReleaseFlow.hint(form, "冻结").requireView().findViewById(R.id.tv_content)).getText().toString().contains("并支付人寿财险5元"));
        ReleaseFlow.pay(form, Insure.PAY_PASSWORD);
        assertTrue(ReleaseFlow.hint(form, "发布成功") != null);
        // Only the 5 premium comes off SumBal; the price of 100 is not subtracted from it.
        assertEquals(before - 5, Insure.balance(), 0.001);

        // the first order released on a fresh server
        String serialNo = "DD" + new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date()) + "00101";
        // The serial number is built from DD, the current day as yyyyMMdd and the suffix 00101,
        // rather than read from the form.
        MyOrderDetailAc detail = Insure.open(serialNo, 1);
        assertTrue(AppRunner.runUntil(() -> detail.findViewById(R.id.rl_insurance).isShown(), 5000));
        assertEquals("账号保障中", ((TextView) detail.findViewById(R.id.txt_insurance_state)).getText().toString());
    }
}
