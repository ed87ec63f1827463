/*
 * Drives the two-step order release end to end under Robolectric, against a backend started once
 * for the whole class. Each test reaches the evaluation screen through the ReleaseFlow helpers,
 * fills in tiers and waits for its confirm button to enable. It then opens the release form, types
 * a price, a time limit and a role name, and taps release. Payment follows with a pay password,
 * and results are read from hint dialogs, toasts, the form's result code, the reopened
 * released-order list and the server's frozen balance. payDialogAt68 and tiersEvaluated hold the
 * shared start of that path, and two tests pin screen qualifiers so sizes and colour contrast can
 * be measured.
 */
package io.dcloud.H514D19D6.dream.release;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonParser;
import com.xnumberkeyboard.android.XNumberKeyboardView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.MainActivity;
import io.dcloud.H514D19D6.dream.activity.order.OrderManagerActivity;
import io.dcloud.H514D19D6.dream.activity.order.entity.LevelOrderList;
import io.dcloud.H514D19D6.dream.activity.release.KeyboardPop;
import io.dcloud.H514D19D6.dream.activity.release.ReleaseEvaluationActivity;
import io.dcloud.H514D19D6.dream.activity.release.ReleaseOrderActivity;
import io.dcloud.H514D19D6.dream.activity.user.LoginActivity;
import io.dcloud.H514D19D6.dream.http.Http;
import io.dcloud.H514D19D6.dream.support.AppRunner;
import io.dcloud.H514D19D6.dream.support.Screen;
import io.dcloud.H514D19D6.dream.utils.SPHelper;
import io.dcloud.H514D19D6.dream.view.dialog.MyDialogHint;

/** Releasing a new order in two steps, evaluate then publish, from "my released orders". */
@RunWith(RobolectricTestRunner.class)
public class ReleaseOrderTest {

    /**
     * Runs once before any test, so every test in the class talks to the same backend and may see
     * orders and balances left by earlier tests. That is why the coupon test compares the frozen
     * balance before and after, not an absolute figure.
     */
    @BeforeClass
    public static void startBackend() {
        AppRunner.startBackend();
    }

    /**
     * Stops the backend that startBackend started, after the last test of the class.
     */
    @AfterClass
    public static void stopBackend() {
        backend.Backend.stop();
    }

    /**
     * Covers the whole release: evaluation, form, payment, success hint, then the order list
     * reopened with the new order first and the settlement prompt shown over it.
     */
    @Test
    public void evaluatedOrderIsPublishedAndListedWithThePostReleasePrompt() {
        // A one-element array lets myReleasedOrders hand back the MainActivity it starts; main[0]
        // is needed later to catch the order list that opens again after the release.
        MainActivity[] main = new MainActivity[1];
        OrderManagerActivity orders = ReleaseFlow.myReleasedOrders(main);
        ReleaseEvaluationActivity evaluation = ReleaseFlow.evaluation(orders);
        ReleaseFlow.fillHonorOfKingsTiers(evaluation);
        // The wait's result is asserted, so a confirm button that never enables fails the test
        // here instead of somewhere inside releaseForm.
        assertTrue(AppRunner.runUntil(() -> evaluation.findViewById(R.id.tv_confirm).isEnabled(), 8000));

        ReleaseOrderActivity form = ReleaseFlow.releaseForm(evaluation);
        // Price 80 with a limit of 24; the role name is typed separately because the form refuses
        // to release without one, as theFormRefusesAnEmptyPriceAndAMissingRoleName shows.
        ReleaseFlow.priceAndLimit(form, "80", "24");
        ((EditText) form.findViewById(R.id.et_sprring_name)).setText("小明");
        AppRunner.click(form.findViewById(R.id.tv_release_order));

        // The release tap only leads to the pay step; the success hint below can appear only after
        // the pay password is entered.
        ReleaseFlow.pay(form, "123456");
        MyDialogHint<?> done = ReleaseFlow.hint(form, "发布成功");
        assertTrue(done != null);
        // "确认" (the second button) goes back to the order list
        AppRunner.click(done.requireView().findViewById(R.id.tv_cancel));
        assertTrue(form.isFinishing());
        // The form must finish with result code 17; the checks after this expect the order list to
        // open again from main[0] once it has.
        assertEquals(17, Shadows.shadowOf(form).getResultCode());

        // the release is announced: my released orders open again at 我发布的 (not 托管订单) and list it first
        AppRunner.run(500);
        // next takes the activity started from main[0], not the orders screen opened at the start,
        // so the rows checked come from a fresh load.
        OrderManagerActivity after = AppRunner.next(main[0], OrderManagerActivity.class);
        List<?> rows = ReleaseFlow.releasedRows(after);
        // Pager index 0 is the 我发布的 page the release has to land on.
        assertEquals(0, ((ViewPager) after.findViewById(R.id.viewpager)).getCurrentItem());
        // The title joins the channel, the current tier and the target tier as the tier helper
        // fills them, so changing those tiers changes this expected string.
        assertEquals("陪练 青铜 青铜III-白银 白银I",
                ((LevelOrderList.LevelOrderListBean) rows.get(0)).getTitle());
        // in its channel, 陪练 (PARTNER: not 内部), with the role typed as its role
        assertEquals(3, ((LevelOrderList.LevelOrderListBean) rows.get(0)).getIsPub());
        assertEquals("小明", ((LevelOrderList.LevelOrderListBean) rows.get(0)).getActor());
        // and tell how long until a finished order settles by itself
        MyDialogHint<?> prompt = ReleaseFlow.hint(after);
        assertTrue(((TextView) prompt.requireView().findViewById(R.id.tv_content)).getText().toString().contains("完单后72小时后系统自动验收"));
    }

    /**
     * A 68-yuan order with a 5-off coupon picked in the pay dialog: the hold shown drops to 63,
     * and the server's frozen balance rises by exactly that.
     */
    @Test
    public void aCouponPickedInThePayDialogTakesItsAmountOffTheHold() {
        ReleaseOrderActivity form = payDialogAt68();
        // the pay dialog's coupon row opens the chooser; its first usable coupon (减5) is picked
        ReleaseFlow.pickCoupon(form, 1);
        // 68 less the coupon's 5 gives the 冻结63元 line, which confirms the pick took effect before
        // paying.
        assertTrue(ReleaseFlow.hint(form, "冻结63元") != null);
        // Read just before paying, so the assertion checks the change rather than a balance other
        // tests on the shared backend may have moved.
        double frozen = frozen();
        ReleaseFlow.pay(form, "123456");
        assertTrue(ReleaseFlow.hint(form, "发布成功") != null);
        // The 0.001 tolerance absorbs double rounding; a rise of 63 rather than 68 shows the
        // discount reached the server too.
        assertEquals(frozen + 63, frozen(), 0.001);
    }

    /** At 360x640 dp, the chooser from the pay dialog: the words of its coupons read on their cards, an unusable one's reason as far as its red allows. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-mdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theChoosersCouponsReadOnTheirCards() {
        ReleaseOrderActivity form = payDialogAt68();
        RecyclerView list = ReleaseFlow.chooser(form, 4);
        // Lets the chooser's rows bind and lay out before their colours are measured.
        AppRunner.run(300);
        // Counts rows that show a reason, that is the unusable coupons; the check at the end
        // requires at least one.
        int unusable = 0;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = AppRunner.row(list, i);
            TextView reason = row.findViewById(R.id.tv_reason);
            // Rows whose rl_coupon card is hidden have no text to read and are skipped.
            if (row.findViewById(R.id.rl_coupon).getVisibility() != View.VISIBLE) continue;
            for (int id : new int[] {R.id.tv_price, R.id.tv_explain, R.id.tv_ispub}) {
                TextView word = row.findViewById(id);
                // 4.5:1 is the WCAG minimum for normal text; the failure message carries the text
                // and the ratio that was measured.
                assertTrue(word.getText() + " " + Screen.contrast(word), Screen.contrast(word) >= 4.5);
            }
            if (reason.getVisibility() == View.VISIBLE) {
                unusable++;
                // #E94B3C reads 3.6 at best on the page's #FAFAFA; the card is a shade darker to be told from it
                assertTrue(reason.getText() + " " + Screen.contrast(reason), Screen.contrast(reason) >= 3.4);
            }
        }
        // Without this the loop could pass with no reason shown anywhere, leaving the looser 3.4
        // check unexercised.
        assertTrue(unusable > 0);
    }

    /** The standard form at 68 yuan with its pay dialog ("冻结…") open. */
    private static ReleaseOrderActivity payDialogAt68() {
        // Starts from the same evaluated tiers as the first test, so only the price differs
        // between the two flows.
        ReleaseOrderActivity form = ReleaseFlow.releaseForm(tiersEvaluated());
        ReleaseFlow.priceAndLimit(form, "68", "24");
        ((EditText) form.findViewById(R.id.et_sprring_name)).setText("小明");
        // The release tap opens the pay dialog; callers either pay or pick a coupon from there.
        AppRunner.click(form.findViewById(R.id.tv_release_order));
        return form;
    }

    private static ReleaseEvaluationActivity tiersEvaluated() {
        // Passing null means the MainActivity behind the list is not kept, which these callers
        // never need.
        ReleaseEvaluationActivity evaluation = ReleaseFlow.evaluation(ReleaseFlow.myReleasedOrders(null));
        ReleaseFlow.fillHonorOfKingsTiers(evaluation);
        assertTrue(AppRunner.runUntil(() -> evaluation.findViewById(R.id.tv_confirm).isEnabled(), 8000));
        return evaluation;
    }

    /** What the server holds of the publisher's balance (FreezeBal). */
    private static double frozen() {
        // Fetches the user info through Http.GetUserInfoList and reads FreezeBal from the root
        // JSON object; with Gson, a reply without that key makes get return null and getAsDouble
        // throw.
        return JsonParser.parseString(AppRunner.fetch(Http::GetUserInfoList)).getAsJsonObject().get("FreezeBal").getAsDouble();
    }

    /**
     * Starts logged out: the release tab first leads to login, and after it the same tab must
     * reach the evaluation, with the form's phone prefilled with the login account and a security
     * deposit already filled in.
     */
    @Test
    public void aReleaseFromTheReleaseTabRightAfterALoginCarriesTheContactAndDeposits() {
        ActivityController<MainActivity> start = ReleaseFlow.start();
        MainActivity main = start.get();
        AppRunner.tap(main.findViewById(R.id.tv_tab_release));
        LoginActivity login = AppRunner.next(main, LoginActivity.class);
        // MainActivity is paused while login is in front and resumed once login finishes, the
        // order a device would drive, so the next tab tap runs on a resumed activity.
        start.pause();
        ((EditText) login.findViewById(R.id.et_account)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_login_ps)).setText("abc123");
        AppRunner.click(login.findViewById(R.id.tv_login));
        assertTrue(AppRunner.runUntil(login::isFinishing, 8000));
        start.resume();
        // This wait is not asserted; if the user info never gets stored, the phone check below is
        // what fails.
        AppRunner.runUntil(() -> SPHelper.getUserInfoList(main) != null, 8000);

        ReleaseEvaluationActivity evaluation = ReleaseFlow.evaluation(main, R.id.tv_tab_release);
        ReleaseFlow.fillHonorOfKingsTiers(evaluation);
        assertTrue(AppRunner.runUntil(() -> evaluation.findViewById(R.id.tv_confirm).isEnabled(), 8000));
        ReleaseOrderActivity form = ReleaseFlow.releaseForm(evaluation);
        assertEquals("13800000001", ((TextView) form.findViewById(R.id.et_phone)).getText().toString());
        // Only checks that a security deposit is present, not its amount.
        assertTrue(((TextView) form.findViewById(R.id.et_security_price)).getText().length() > 0);
        ReleaseFlow.priceAndLimit(form, "80", "24");
        ((EditText) form.findViewById(R.id.et_sprring_name)).setText("小明");
        AppRunner.click(form.findViewById(R.id.tv_release_order));
        ReleaseFlow.pay(form, "123456");
        assertTrue(ReleaseFlow.hint(form, "发布成功") != null);
    }

    /** The evaluation left with its tiers (陪练 by tier) shows them again when it opens next. */
    @Test
    public void anEvaluationLeftWithItsTiersOpensAgainWithThem() {
        OrderManagerActivity orders = ReleaseFlow.myReleasedOrders(null);
        AppRunner.click(orders.findViewById(R.id.ll_add_order));
        Intent opening = Shadows.shadowOf(orders).getNextStartedActivity();
        // Built from the very intent the list started, so the second instance below gets the same
        // extras; only what the first instance kept when it was left can differ.
        ActivityController<ReleaseEvaluationActivity> left = Robolectric.buildActivity(ReleaseEvaluationActivity.class, opening).setup();
        // Focus and a 1000 ms run come before the tiers are filled, exactly as for the reopened
        // instance, so both go through the same start-up.
        left.get().onWindowFocusChanged(true);
        AppRunner.run(1000);
        ReleaseFlow.fillHonorOfKingsTiers(left.get());
        // setup() below passes no saved-state bundle, so the tiers can reach the next instance
        // only through what this one keeps as it is paused, stopped and destroyed.
        left.pause().stop().destroy();

        ReleaseEvaluationActivity again = Robolectric.buildActivity(ReleaseEvaluationActivity.class, opening).setup().get();
        again.onWindowFocusChanged(true);
        AppRunner.run(1000);
        // The expected mode, current tier and target tier are exactly what the tier helper filled
        // before the first instance was left.
        assertEquals("段位", ((TextView) again.findViewById(R.id.et_duan_sessions)).getText().toString());
        assertEquals("青铜 青铜III", ((TextView) again.findViewById(R.id.et_current)).getText().toString());
        assertEquals("白银 白银I", ((TextView) again.findViewById(R.id.et_target)).getText().toString());
    }

    @Test
    public void theFormRefusesAnEmptyPriceAndAMissingRoleName() {
        OrderManagerActivity orders = ReleaseFlow.myReleasedOrders(null);
        ReleaseEvaluationActivity evaluation = ReleaseFlow.evaluation(orders);
        ReleaseFlow.fillHonorOfKingsTiers(evaluation);
        AppRunner.runUntil(() -> evaluation.findViewById(R.id.tv_confirm).isEnabled(), 8000);
        ReleaseOrderActivity form = ReleaseFlow.releaseForm(evaluation);

        // A height above zero shows the price row is laid out, so the click lands on a row the
        // user could tap.
        assertTrue(form.findViewById(R.id.ll_Opt_edit).getHeight() > 0);
        AppRunner.click(form.findViewById(R.id.ll_Opt_edit));
        AppRunner.run(300);
        KeyboardPop keyboard = ReleaseFlow.shown(form, KeyboardPop.class);
        ((EditText) keyboard.requireView().findViewById(R.id.et_price)).setText("");
        // Confirm is sent straight to onNumberKey with the price field emptied, standing in for a
        // press on the number keyboard's confirm key.
        keyboard.onNumberKey(XNumberKeyboardView.KEYCODE_CONFIRM, "");
        assertEquals("订单价格不能为空", ShadowToast.getTextOfLatestToast());
        // The keyboard is dismissed and its dismissal run before the role-name check, so the
        // release tap reaches the form itself.
        keyboard.dismissAllowingStateLoss();
        AppRunner.run(300);

        ((EditText) form.findViewById(R.id.et_sprring_name)).setText("");
        AppRunner.click(form.findViewById(R.id.tv_release_order));
        assertEquals("请填写游戏角色名", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-mdpi")
    public void eachFieldOfTheFormShowsTheWordItsCheckNames() {
        ReleaseOrderActivity form = ReleaseFlow.releaseForm(tiersEvaluated());
        // fields and words pair up by index, and the loop runs over fields.length, so the two
        // arrays must stay in the same order.
        int[] fields = {R.id.et_sprring_name, R.id.et_user_mobile, R.id.et_security_price, R.id.et_efficiency_price,
                R.id.et_phone, R.id.et_qq};
        String[] words = {"游戏角色名", "联系方式", "安全保证金", "效率保证金", "联系手机", "联系QQ"};
        for (int i = 0; i < fields.length; i++) {
            // Each field's shown caption must be the very word the form's check uses in its
            // message for that field.
            assertEquals(words[i], ReleaseFlow.label(form, fields[i]));
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-mdpi")
    public void onAPhoneTheOrderSwitchesBetweenTiersAndGamesAndItsFieldOpensThePicker() {
        OrderManagerActivity orders = ReleaseFlow.myReleasedOrders(null);
        ReleaseEvaluationActivity evaluation = ReleaseFlow.evaluation(orders);
        // the title bar's 返回 and title, the zone field's tap target and 确定 are in sight; another game's task chips are not
        for (int id : new int[]{R.id.ll_left, R.id.tv_title, R.id.tv_one, R.id.tv_confirm}) {
            // At 360x640 dp each of these must be in sight without scrolling.
            assertTrue(Screen.seen(evaluation.findViewById(id)));
        }
        // ll_left is cast to TextView, so the back control has to be a TextView that reads 返回.
        assertEquals("返回", ((TextView) evaluation.findViewById(R.id.ll_left)).getText().toString());
        assertFalse(evaluation.findViewById(R.id.rl_task1).isShown());
        TextView byTier = evaluation.findViewById(R.id.tv_sessions_duan);
        TextView byGames = evaluation.findViewById(R.id.tv_sessions_cang);
        assertEquals("段位", byTier.getText().toString());
        assertEquals("场次", byGames.getText().toString());
        assertTrue(Screen.seen(byGames));
        AppRunner.click(byGames);
        AppRunner.run(300);
        EditText field = evaluation.findViewById(R.id.et_duan_sessions);
        // Switching to 场次 rewrites the mode field, which then reads 场次.
        assertEquals("场次", field.getText().toString());

        // the tap target lies over the field the user sees, and opens the 段位/场次 picker
        View overField = evaluation.findViewById(R.id.tv_duan_sessions);
        assertTrue(Screen.seen(overField));
        // Equal heights mean the tap target covers the whole field the user sees, not a thinner
        // strip of it.
        assertEquals(field.getHeight(), overField.getHeight());
        // The latest dialog is noted before the tap, so a picker that newly opens can be told
        // apart from any dialog already open.
        Dialog before = ShadowDialog.getLatestDialog();
        AppRunner.click(overField);
        AppRunner.run(300);
        assertTrue(ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
    }
}
