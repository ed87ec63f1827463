package io.dcloud.H514D19D6.dream.release;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.xnumberkeyboard.android.XNumberKeyboardView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import io.dcloud.H514D19D6.dream.App.MyApplication;
import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.MainActivity;
import io.dcloud.H514D19D6.dream.activity.order.OrderManagerActivity;
import io.dcloud.H514D19D6.dream.activity.order.fragment.OrderReleaseFragment;
import io.dcloud.H514D19D6.dream.activity.release.KeyboardPop;
import io.dcloud.H514D19D6.dream.activity.release.ReleaseEvaluationActivity;
import io.dcloud.H514D19D6.dream.activity.release.ReleaseOrderActivity;
import io.dcloud.H514D19D6.dream.activity.release.releasepopup.ReleaseScreenPopup;
import io.dcloud.H514D19D6.dream.activity.user.account.UseCouponActivity;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.service.InitDataService;
import io.dcloud.H514D19D6.dream.support.AppRunner;
import io.dcloud.H514D19D6.dream.support.Screen;
import io.dcloud.H514D19D6.dream.utils.Constants;
import io.dcloud.H514D19D6.dream.utils.SPHelper;
import io.dcloud.H514D19D6.dream.view.dialog.MyDialogHint;

/** The publisher's way to the release screens, and the gestures the release tests repeat. */
public final class ReleaseFlow {

    private ReleaseFlow() {
    }

    /**
     * Logs the publisher in, lets the start-up service cache games and zones, and opens "my
     * released orders" from the "me" page of the main screen.
     */
    public static OrderManagerActivity myReleasedOrders(MainActivity[] mainOut) {
        AppRunner.loginAs("13800000001", "abc123");
        MainActivity main = start().get();
        AppRunner.run(1000);
        AppRunner.click(main.findViewById(R.id.tv_tab_user));
        // the "me" page shows (the main screen may have kept the user's info list before)
        AppRunner.runUntil(() -> main.findViewById(R.id.rl_release) != null
                && SPHelper.getUserInfoList(MyApplication.getInstance()) != null, 8000);
        AppRunner.click(main.findViewById(R.id.rl_release));
        OrderManagerActivity orders = AppRunner.next(main, OrderManagerActivity.class);
        AppRunner.run(1500);
        if (mainOut != null) {
            mainOut[0] = main;
        }
        return orders;
    }

    /** The orders 我发布的 lists, once my released orders show it and it lists some. */
    public static java.util.List<?> releasedRows(OrderManagerActivity orders) {
        if (!AppRunner.runUntil(() -> shown(orders, OrderReleaseFragment.class) != null, 8000)) {
            throw new AssertionError("我发布的 was not shown");
        }
        RecyclerView list = shown(orders, OrderReleaseFragment.class).requireView().findViewById(R.id.recycleview);
        if (!AppRunner.runUntil(() -> list.getAdapter() != null
                && !((MySimpleStateRvAdapter<?>) list.getAdapter()).getLists().isEmpty(), 8000)) {
            throw new AssertionError("no released order was listed");
        }
        return ((MySimpleStateRvAdapter<?>) list.getAdapter()).getLists();
    }

    /** What the app's start (LoadingActivity) sets up: the image loader, the games and zones cached; then the main screen. */
    static ActivityController<MainActivity> start() {
        if (!com.nostra13.universalimageloader.core.ImageLoader.getInstance().isInited()) {
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(
                    com.nostra13.universalimageloader.core.ImageLoaderConfiguration.createDefault(MyApplication.getInstance()));
        }
        Robolectric.buildService(InitDataService.class).create().startCommand(0, 0);
        AppRunner.runUntil(() -> !SPHelper.getFixedString(MyApplication.getInstance(), Constants.T_GameZoneServerList, "").isEmpty(), 8000);
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** Step 1 of a release from "my released orders": the evaluation screen, shown. */
    public static ReleaseEvaluationActivity evaluation(OrderManagerActivity orders) {
        return evaluation(orders, R.id.ll_add_order);
    }

    /** Step 1 of a release from the button of that screen (my released orders' 发布订单, the main screen's 发布 tab). */
    static ReleaseEvaluationActivity evaluation(FragmentActivity from, int button) {
        AppRunner.click(from.findViewById(button));
        ReleaseEvaluationActivity evaluation = AppRunner.next(from, ReleaseEvaluationActivity.class);
        evaluation.onWindowFocusChanged(true);
        AppRunner.run(1000);
        return evaluation;
    }

    /** Opens a zone/tier picker by its row and taps the cell of the section. */
    public static void pick(FragmentActivity screen, int row, int section, int cell) {
        AppRunner.click(screen.findViewById(row));
        AppRunner.run(300);
        ReleaseScreenPopup popup = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof ReleaseScreenPopup && f.isVisible()) {
                popup = (ReleaseScreenPopup) f;
            }
        }
        RecyclerView sections = laidOut(popup.requireView().findViewById(R.id.rv_right));
        sections.scrollToPosition(section);
        laidOut(sections);
        RecyclerView cells = laidOut(sections.getLayoutManager().findViewByPosition(section).findViewById(R.id.recycleview));
        AppRunner.click(cells.getLayoutManager().findViewByPosition(cell).findViewById(R.id.tv_name));
        AppRunner.run(300);
    }

    /** A coach (陪练) order of Honor of Kings: zone 安卓QQ区, by tier, 青铜III to 白银I. */
    public static void fillHonorOfKingsTiers(ReleaseEvaluationActivity evaluation) {
        AppRunner.click(evaluation.findViewById(R.id.tv_sessions_duan));
        pick(evaluation, R.id.tv_one, 0, 0);
        pick(evaluation, R.id.tv_three, 0, 0);
        pick(evaluation, R.id.tv_four, 1, 2);
    }

    /**
     * Step 2 shown: the form the evaluation's "next" opens, once it shows the deposits of the recommended price
     * (the form takes that price, which its keyboard reads, only when its GameZoneServerList reply has come), and
     * a second more: its 发布订单 ignores taps for the first second, by the clock on the wall (OnMultiClickListener).
     */
    public static ReleaseOrderActivity releaseForm(ReleaseEvaluationActivity evaluation) {
        AppRunner.click(evaluation.findViewById(R.id.tv_confirm));
        ReleaseOrderActivity form = AppRunner.next(evaluation, ReleaseOrderActivity.class);
        form.onWindowFocusChanged(true);
        AppRunner.runUntil(() -> ((EditText) form.findViewById(R.id.et_security_price)).length() > 0, 8000);
        AppRunner.pass(1000);
        return form;
    }

    /** Types price and time limit on the form's number keyboard and confirms it. */
    public static void priceAndLimit(ReleaseOrderActivity form, String price, String limit) {
        AppRunner.click(form.findViewById(R.id.ll_Opt_edit));
        AppRunner.run(300);
        KeyboardPop keyboard = shown(form, KeyboardPop.class);
        ((EditText) keyboard.requireView().findViewById(R.id.et_price)).setText(price);
        ((EditText) keyboard.requireView().findViewById(R.id.et_limit)).setText(limit);
        keyboard.onNumberKey(XNumberKeyboardView.KEYCODE_CONFIRM, "");
        AppRunner.run(300);
    }

    static <T extends Fragment> T shown(FragmentActivity screen, Class<T> type) {
        T found = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isAdded() && !f.isRemoving()) {
                found = type.cast(f);
            }
        }
        return found;
    }

    /** The hint dialog on top of the screen, once the app has shown it. */
    static MyDialogHint<?> hint(FragmentActivity screen) {
        AppRunner.runUntil(() -> shown(screen, MyDialogHint.class) != null, 8000);
        return shown(screen, MyDialogHint.class);
    }

    /** The hint dialog whose title or text holds the words, once the app has shown it; null if it never does. */
    public static MyDialogHint<?> hint(FragmentActivity screen, String words) {
        MyDialogHint<?>[] found = new MyDialogHint<?>[1];
        AppRunner.runUntil(() -> {
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                if (f instanceof MyDialogHint && f.getView() != null && !f.isRemoving()
                        && (text(f, R.id.tv_title).contains(words) || text(f, R.id.tv_content).contains(words))) {
                    found[0] = (MyDialogHint<?>) f;
                    return true;
                }
            }
            return false;
        }, 8000);
        return found[0];
    }

    private static String text(Fragment f, int id) {
        View v = f.requireView().findViewById(id);
        return v instanceof android.widget.TextView ? ((android.widget.TextView) v).getText().toString() : "";
    }

    /** Types the pay password into the release's pay dialog ("…冻结…") and confirms it. */
    public static void pay(FragmentActivity screen, String password) {
        MyDialogHint<?> pay = hint(screen, "冻结");
        ((EditText) pay.requireView().findViewById(R.id.et_password)).setText(password);
        AppRunner.click(pay.requireView().findViewById(R.id.tv_confirm));
    }

    /** From the release's pay dialog ("…冻结…"): its coupon row opens the chooser, where the coupon of that row is picked. */
    public static void pickCoupon(FragmentActivity form, int row) {
        RecyclerView coupons = chooser(form, row + 1);
        AppRunner.pass(800);
        AppRunner.tap(AppRunner.row(coupons, row).findViewById(R.id.item));
    }

    /** Opens the pay dialog's coupon chooser; its list, once it has more than rows coupons. */
    public static RecyclerView chooser(FragmentActivity form, int rows) {
        AppRunner.click(hint(form, "冻结").requireView().findViewById(R.id.ll_coupon));
        UseCouponActivity choose = AppRunner.next(form, UseCouponActivity.class);
        RecyclerView coupons = choose.findViewById(R.id.recycleview);
        if (!AppRunner.runUntil(() -> coupons.getAdapter().getItemCount() >= rows, 8000)) {
            throw new AssertionError("the coupons were not listed");
        }
        return coupons;
    }

    /** Taps "再发一单" on the first row of my released orders; the screen it starts. */
    static android.content.Intent republishFirst(OrderManagerActivity orders, RecyclerView list) {
        laidOutView(list);
        View republish = null;
        for (int i = list.getChildCount() - 1; i >= 0; i--) {
            if (list.getChildAt(i).findViewById(R.id.tv_republish) != null) {
                republish = list.getChildAt(i).findViewById(R.id.tv_republish);
            }
        }
        AppRunner.click(republish);
        AppRunner.runUntil(() -> org.robolectric.Shadows.shadowOf(orders).peekNextStartedActivity() != null, 8000);
        return org.robolectric.Shadows.shadowOf(orders).peekNextStartedActivity();
    }

    /** The word seen beside a form's field (the view before it in its row), "" if none is seen. */
    static String label(FragmentActivity form, int field) {
        View view = form.findViewById(field);
        android.view.ViewGroup row = (android.view.ViewGroup) view.getParent();
        View before = row.getChildAt(Math.max(0, row.indexOfChild(view) - 1));
        return before instanceof android.widget.TextView && !(before instanceof EditText) && Screen.seen(before)
                ? ((android.widget.TextView) before).getText().toString() : "";
    }

    static View laidOutView(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 4000);
        return v;
    }

    private static RecyclerView laidOut(View v) {
        return (RecyclerView) laidOutView(v);
    }
}
