/*
 * Tests the single free-form release screen that the evaluation screen sends tasks to when it
 * cannot price them. otherForm builds that screen straight from an intent carrying the
 * evaluation's extras, including the zone list of game 107 read from preferences once my released
 * orders has been opened. pickFirstZone and fillAndRelease then drive the zone wheel and the
 * fields. The tests cover publishing after the sensitive-word warning and the pay password, the
 * real-name verification detour, releasing a form order again, the order of the field checks, the
 * field labels, and reaching the form by searching for a game.
 */
package io.dcloud.H514D19D6.dream.release;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.util.List;

import io.dcloud.H514D19D6.dream.App.MyApplication;
import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.order.OrderManagerActivity;
import io.dcloud.H514D19D6.dream.activity.order.fragment.OrderReleaseFragment;
import io.dcloud.H514D19D6.dream.activity.release.ReleaseEvaluationActivity;
import io.dcloud.H514D19D6.dream.activity.release.ReleaseOthersActiviy;
import io.dcloud.H514D19D6.dream.activity.release.releasepopup.ReleaseScreenPopup;
import io.dcloud.H514D19D6.dream.activity.share.AuthenticationActivity;
import io.dcloud.H514D19D6.dream.entity.GameZoneServerListBean;
import io.dcloud.H514D19D6.dream.http.Http;
import io.dcloud.H514D19D6.dream.support.AppRunner;
import io.dcloud.H514D19D6.dream.utils.Constants;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.SPHelper;
import io.dcloud.H514D19D6.dream.view.dialog.MyDialogHint;

/**
 * An order released on the single "other" form, as the evaluation screen opens it for a task
 * it can't price (custom release of 王者荣耀).
 */
@RunWith(RobolectricTestRunner.class)
public class ReleaseOtherGameTest {

    @BeforeClass
    public static void startBackend() {
        // Once per class, so every test here shares one backend and the orders released on it.
        AppRunner.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.Backend.stop();
    }

    private static ReleaseOthersActiviy otherForm() {
        // The orders screen is opened before the stored game list is read, and it also serves as
        // the context of the intent built below.
        OrderManagerActivity orders = ReleaseFlow.myReleasedOrders(null);
        String cached = SPHelper.getFixedString(MyApplication.getInstance(), Constants.T_GameZoneServerList, "");
        List<GameZoneServerListBean.ZoneListBean> zones = null;
        // Keeps the zone list of game 107; if several entries carry that ID the last one wins, and
        // if none does, zones stays null and goes into the intent as null.
        for (GameZoneServerListBean game : GsonTools.fromJsonArray(cached, GameZoneServerListBean.class)) {
            if (game.getGameID() == 107) {
                zones = game.getZoneList();
            }
        }
        // the extras ReleaseEvaluationActivity.toReleaseOthers passes
        Intent intent = new Intent(orders, ReleaseOthersActiviy.class).putExtra("title", "王者荣耀陪练/")
                .putExtra("list", (Serializable) zones).putExtra("GameID", 107).putExtra("AutoAppoint", 0)
                .putExtra("enterType", 2).putExtra("Recode", "");
        // setup() takes the form through create, start and resume; the 1500 ms run then lets its
        // start-up work finish before any field is used.
        ReleaseOthersActiviy form = Robolectric.buildActivity(ReleaseOthersActiviy.class, intent).setup().get();
        AppRunner.run(1500);
        return form;
    }

    /** Opens the zone wheel and takes its first zone and server. */
    private static void pickFirstZone(ReleaseOthersActiviy form) {
        // tv_area_mask is the tap target over the zone field, and the wheel it opens is taken as
        // the latest dialog.
        AppRunner.click(form.findViewById(R.id.tv_area_mask));
        AppRunner.run(300);
        Dialog wheel = ShadowDialog.getLatestDialog();
        // 确定 is found by its text among the dialog's views; accepting without scrolling takes the
        // first zone and server.
        AppRunner.click(find(wheel.getWindow().getDecorView(), "确定"));
        AppRunner.run(300);
    }

    /**
     * Depth-first search for the first TextView whose text equals the given string, visiting
     * children in index order, and null when none matches. contentEquals compares with any
     * CharSequence, so styled text still matches.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void type(ReleaseOthersActiviy form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    /** Fills the form with a 巅峰赛 order of 50, its verification mobile given, and taps 发布. */
    private static void fillAndRelease(ReleaseOthersActiviy form, String mobile) {
        // The zone is picked first, since the release check refuses a form without one before it
        // looks at anything else (see aFormWithoutTaskOrPriceIsRefused).
        pickFirstZone(form);
        type(form, R.id.et_order_task, "巅峰赛 陪玩五局");
        type(form, R.id.et_order_price, "50");
        type(form, R.id.et_leveling_time, "12");
        type(form, R.id.et_security_price, "10");
        type(form, R.id.et_efficiency_price, "10");
        type(form, R.id.et_account_number, "qq123456");
        type(form, R.id.et_password, "pass123");
        type(form, R.id.et_name, "小明");
        // The verification mobile is a parameter so each test can match it to the account it
        // releases as.
        type(form, R.id.et_verification_moblie, mobile);
        AppRunner.click(form.findViewById(R.id.tv_release));
    }

    @Test
    public void theFilledFormIsPublishedAfterThePayPassword() {
        ReleaseOthersActiviy form = otherForm();
        fillAndRelease(form, "13800000001");

        // the default requirements name a sensitive word ("外挂"): the app warns before paying
        AppRunner.click(ReleaseFlow.hint(form, "敏感词").requireView().findViewById(R.id.tv_confirm));
        ReleaseFlow.pay(form, "123456");
        MyDialogHint<?> done = ReleaseFlow.hint(form, "发布成功");
        assertTrue(done != null);
    }

    /** A publisher without a verified real name is offered verification on 发布, and its 去认证 opens it. */
    @Test
    public void aPublisherWithoutARealNameIsTakenToVerification() {
        ReleaseOthersActiviy form = otherForm();
        // The account is switched after the form is open; the mobile passed below is this
        // account's own.
        AppRunner.loginAs("13800000003", "abc123");
        fillAndRelease(form, "13800000003");
        AppRunner.click(ReleaseFlow.hint(form, "实名认证").requireView().findViewById(R.id.tv_confirm));
        // The confirm of the real-name hint must start AuthenticationActivity, which next takes
        // from the activities started by the form.
        AppRunner.next(form, AuthenticationActivity.class);
    }

    @Test
    public void anOrderOfThisFormIsReleasedAgainOnIt() {
        // a QQ飞车 order released on this form, as it sends one (LevelType 14)
        AppRunner.loginAs("13800000001", "abc123");
        // Releases through the HTTP call directly with code 121-1-1 and LevelType 14, the value
        // this form sends, so the newest of my released orders is one of this form's.
        String reply = AppRunner.fetch(cb -> Http.LevelOrderAdd("121-1-1", "车神1000分-2000分", "30", "24", "10", "10", "13800000001",
                "123456", "13800000001", "10001", "", "", "", "", "PUBLIC", "", "0", 0, "", "0", "", "", "14", 0, "", "0", "0",
                "", "", "", "", "", "0", "0", cb));
        // The raw reply is the failure message; "Result":1 marks success.
        assertTrue(reply, reply.contains("\"Result\":1"));
        // "再发一单" on the newest of my released orders (released on this form)
        OrderManagerActivity orders = ReleaseFlow.myReleasedOrders(null);
        RecyclerView list = ReleaseFlow.shown(orders, OrderReleaseFragment.class).requireView().findViewById(R.id.recycleview);
        // Waits until the list has an adapter with at least one row, so republishFirst has a row
        // to act on.
        assertTrue(AppRunner.runUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0, 8000));
        // Releasing that row again must open this form, not the evaluation screen that
        // ReleasedOrdersTest gets for its rows.
        assertEquals(ReleaseOthersActiviy.class.getName(), ReleaseFlow.republishFirst(orders, list).getComponent().getClassName());
    }

    @Test
    public void aFormWithoutTaskOrPriceIsRefused() {
        ReleaseOthersActiviy form = otherForm();
        AppRunner.click(form.findViewById(R.id.tv_release));
        // The checks run in a fixed order, zone, then task, then price; each step fills one more
        // field so the next message can show.
        assertEquals("请选择游戏区服", ShadowToast.getTextOfLatestToast());
        pickFirstZone(form);
        AppRunner.click(form.findViewById(R.id.tv_release));
        assertEquals("请填写订单任务", ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_order_task, "巅峰赛 陪玩五局");
        AppRunner.click(form.findViewById(R.id.tv_release));
        assertEquals("请填写订单价格", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-mdpi")
    public void eachFieldOfTheFormShowsTheWordItsCheckNames() {
        ReleaseOthersActiviy form = otherForm();
        int[] fields = {R.id.et_order_task, R.id.et_order_price, R.id.et_leveling_time, R.id.et_security_price,
                R.id.et_efficiency_price, R.id.et_account_number, R.id.et_password, R.id.et_name};
        String[] words = {"订单任务", "订单价格", "订单时限", "安全保证金", "效率保证金", "游戏账号", "游戏密码", "游戏角色名"};
        for (int i = 0; i < fields.length; i++) {
            // Each caption must match the word the form's check names in its message for that
            // field, in the same index order as the two arrays.
            assertEquals(words[i], ReleaseFlow.label(form, fields[i]));
        }
    }

    @Test
    public void aGameWithoutItsOwnFormOpensTheOtherForm() {
        ReleaseEvaluationActivity evaluation = ReleaseFlow.evaluation(ReleaseFlow.myReleasedOrders(null));
        // tv_game opens the game picker popup, whose search box narrows the list of games.
        AppRunner.click(evaluation.findViewById(R.id.tv_game));
        AppRunner.run(300);
        ReleaseScreenPopup games = ReleaseFlow.shown(evaluation, ReleaseScreenPopup.class);
        ((EditText) games.requireView().findViewById(R.id.et_search)).setText("QQ飞车");
        // laidOutView yields the result list after layout, so a holder exists at position 0.
        RecyclerView found = (RecyclerView) ReleaseFlow.laidOutView(games.requireView().findViewById(R.id.rv_search));
        AppRunner.pass(1100); // the game rows drop a tap within a second of the last (OnMultiClickListener)
        found.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item).performClick();
        ReleaseOthersActiviy form = AppRunner.next(evaluation, ReleaseOthersActiviy.class);
        // The extras show which game reached the form: ID 121, as in the direct release above, and
        // its full name as the title.
        assertEquals(121, form.getIntent().getIntExtra("GameID", 0));
        assertEquals("QQ飞车手游", form.getIntent().getStringExtra("title"));
    }
}
