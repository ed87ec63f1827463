package io.dcloud.H514D19D6.dream.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.MainActivity;
import io.dcloud.H514D19D6.dream.activity.release.ReleaseEvaluationActivity;
import io.dcloud.H514D19D6.dream.activity.order.neworderdetail.MyOrderDetailAc;
import io.dcloud.H514D19D6.dream.activity.user.account.CouponActivity;
import io.dcloud.H514D19D6.dream.activity.user.account.HistoryCouponActivity;
import io.dcloud.H514D19D6.dream.activity.user.account.fragment.FrCouponCenter;
import io.dcloud.H514D19D6.dream.activity.user.account.fragment.FrCouponList;
import io.dcloud.H514D19D6.dream.activity.user.activity_center.AcCenter;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.WebBean;
import io.dcloud.H514D19D6.dream.support.AppRunner;
import io.dcloud.H514D19D6.dream.support.Screen;
import io.dcloud.H514D19D6.dream.view.dialog.MyDialogHint;

/** The publisher's cash coupons from the user tab, the coupon centre and its page, redeeming a held coupon from the history; the activity centre. */
@RunWith(RobolectricTestRunner.class)
public class CouponTest {

    /** A fresh backend for each test (redeeming frees the held coupon), the app pointed at it. */
    @Before
    public void login() {
        AppRunner.startBackend();
        io.dcloud.H514D19D6.dream.utils.Constants.setServer("");
        AppRunner.loggedIn("13800000001");
    }

    @After
    public void stopBackend() {
        backend.Backend.stop();
    }

    private static int rows(View root) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) root.findViewById(R.id.recycleview)).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    private static <T extends Fragment> T page(CouponActivity coupons, Class<T> type) {
        for (Fragment f : coupons.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** The list of one's coupons (the first page), once it holds at least two. */
    private static RecyclerView myCoupons(CouponActivity coupons) {
        assertTrue(AppRunner.runUntil(() -> page(coupons, FrCouponList.class) != null
                && rows(page(coupons, FrCouponList.class).requireView()) >= 2, 8000));
        return page(coupons, FrCouponList.class).requireView().findViewById(R.id.recycleview);
    }

    private static CouponActivity coupons() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppRunner.tap(main.findViewById(R.id.tv_tab_user));
        AppRunner.run(3000);
        AppRunner.tap(main.findViewById(R.id.ll_coupon));
        return AppRunner.next(main, CouponActivity.class);
    }

    @Test
    public void myCouponsAndTheCouponCentreAreListed() {
        CouponActivity coupons = coupons();
        myCoupons(coupons);
        ((ViewPager) coupons.findViewById(R.id.viewpager)).setCurrentItem(1);
        assertTrue(AppRunner.runUntil(() -> page(coupons, FrCouponCenter.class) != null
                && page(coupons, FrCouponCenter.class).getView() != null
                && rows(page(coupons, FrCouponCenter.class).requireView()) == 1, 8000));
        // the offer's picture is served; a tap opens its page
        ImageView offer = AppRunner.row(page(coupons, FrCouponCenter.class).requireView().findViewById(R.id.recycleview), 0).findViewById(R.id.iv_center);
        assertTrue(AppRunner.runUntil(() -> offer.getDrawable() != null, 8000));
        AppRunner.tap(offer);
        assertTrue(pageOpened(coupons).endsWith("/page/couponCentre.html"));
    }

    /** The address of the web page the screen opened last. */
    private static String pageOpened(android.app.Activity screen) {
        return ((WebBean) Shadows.shadowOf(screen).getNextStartedActivity().getSerializableExtra("bean")).getUrl();
    }

    @Test
    public void aPublishCouponsUseButtonOpensTheReleaseForm() {
        CouponActivity coupons = coupons();
        RecyclerView list = myCoupons(coupons);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        View use = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_user);
        assertTrue(use.getHeight() > 0); // the use button (去使用) can be seen and reached
        AppRunner.tap(use);
        android.content.Intent started = org.robolectric.Shadows.shadowOf(coupons).getNextStartedActivity();
        assertEquals(ReleaseEvaluationActivity.class.getName(), started.getComponent().getClassName());
    }

    /** At 360x640 dp: 返回, the title and 使用说明 (once) at the top over the tabs; a coupon is one card, its amount, words and 去使用 side by side, read on it. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-mdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theTitleBarIsAtTheTopAndEachCouponIsOneCardItsWordsReadOn() {
        CouponActivity coupons = coupons();
        RecyclerView list = myCoupons(coupons);
        for (int id : new int[] {R.id.ll_left, R.id.tv_title, R.id.tv_right}) {
            assertTrue(Screen.seen(coupons.findViewById(id))
                    && at(coupons.findViewById(id)).bottom <= at(coupons.findViewById(R.id.slidingtablayout)).top);
        }
        assertEquals(1, withText(coupons, "使用说明").size());
        AppRunner.run(300);
        View card = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_item);
        TextView price = card.findViewById(R.id.tv_price), title = card.findViewById(R.id.tv_cp_title), explain = card.findViewById(R.id.tv_explain);
        TextView use = card.findViewById(R.id.tv_use);
        for (TextView word : new TextView[] {price, title, explain, card.findViewById(R.id.tv_cp_date), use}) {
            assertTrue(word.getText().toString(), Screen.seen(word) && at(card).contains(at(word)));
        }
        assertTrue(at(price).right <= at(title).left && at(explain).right <= at(use).left);
        // the words on the card, 去使用 and the 发单 tag on their fills, and both tabs' titles on the page
        com.flyco.tablayout.SlidingTabLayout tabs = coupons.findViewById(R.id.slidingtablayout);
        for (TextView word : new TextView[] {price, title, explain, card.findViewById(R.id.tv_cp_date), use, card.findViewById(R.id.tv_ispub),
                tabs.getTitleView(0), tabs.getTitleView(1)}) {
            assertTrue(word.getText() + " " + Screen.contrast(word), Screen.contrast(word) > 4.5);
        }
        assertTrue(Screen.darkTabs(tabs));
    }

    /** At 360x640 dp, a user without coupons: the list says so; 历史优惠券 is seen once at the foot and opens the history. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-mdpi")
    public void anEmptyListSaysSoAndItsHistoryIsOfferedOnce() {
        AppRunner.loggedIn("13800000003");
        CouponActivity coupons = coupons();
        assertTrue(AppRunner.runUntil(() -> page(coupons, FrCouponList.class) != null
                && page(coupons, FrCouponList.class).requireView().findViewById(R.id.ll_empty).isShown(), 8000));
        java.util.ArrayList<View> words = withText(coupons, "暂无现金券"), history = withText(coupons, "历史优惠券");
        assertTrue(words.size() == 1 && Screen.seen(words.get(0)));
        history.removeIf(link -> !Screen.seen(link));
        assertEquals(1, history.size());
        AppRunner.tap(history.get(0));
        AppRunner.next(coupons, HistoryCouponActivity.class);
    }

    /** The page's views that hold these words. */
    private static java.util.ArrayList<View> withText(CouponActivity coupons, String text) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        coupons.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found;
    }

    /** Where the view lies in its window. */
    private static Rect at(View view) {
        int[] xy = new int[2];
        view.getLocationInWindow(xy);
        return new Rect(xy[0], xy[1], xy[0] + view.getWidth(), xy[1] + view.getHeight());
    }

    @Test
    public void aCouponWhoseRansomIsDueIsNotOfferedForUse() {
        // the cash coupon (发单现金券) stays in 历史优惠券 until its ransom is paid: only the others have 去使用
        CouponActivity coupons = coupons();
        RecyclerView list = myCoupons(coupons);
        java.util.List<String> titles = new java.util.ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            TextView title = AppRunner.row(list, i).findViewById(R.id.tv_cp_title);
            if (title != null && title.getHeight() > 0) titles.add(title.getText().toString());
        }
        assertEquals(java.util.List.of("发单立减券", "托管立减券"), titles);
    }

    @Test
    public void aHeldCouponIsRedeemedWithThePayPassword() {
        HistoryCouponActivity history = history();
        RecyclerView list = history.findViewById(R.id.recycleview);
        // the history lists the held cash coupon, not the usable ones (发单立减券, 托管立减券); its footer is a row from the start
        java.util.List<String> titles = new java.util.ArrayList<>();
        assertTrue(AppRunner.runUntil(() -> {
            titles.clear();
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView title = list.getChildAt(i).findViewById(R.id.tv_cp_title);
                if (title != null) titles.add(title.getText().toString());
            }
            return !titles.isEmpty();
        }, 8000));
        assertEquals(java.util.List.of("发单现金券"), titles);
        View held = redeemable(list);
        assertNotNull(held);
        AppRunner.tap(held);
        AppRunner.run(300);
        MyDialogHint<?> pay = AppRunner.shown(history, MyDialogHint.class);
        assertNotNull(pay);
        ((EditText) pay.requireView().findViewById(R.id.et_password)).setText("123456");
        AppRunner.tap(pay.requireView().findViewById(R.id.tv_confirm));
        assertTrue(AppRunner.runUntil(() -> "赎回成功".equals(ShadowToast.getTextOfLatestToast()), 8000));
        // the list reloads: the coupon is free, nothing is left to redeem
        assertTrue(AppRunner.runUntil(() -> redeemable(list) == null, 8000));
    }

    @Test
    public void theHeldCouponsNoteNamesItsOrderAndItsLinkOpensIt() {
        HistoryCouponActivity history = history();
        RecyclerView list = history.findViewById(R.id.recycleview);
        TextView[] held = new TextView[1];
        assertTrue(AppRunner.runUntil(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView t = list.getChildAt(i).findViewById(R.id.txt_comment);
                if (t != null && t.length() > 0) held[0] = t;
            }
            return held[0] != null;
        }, 8000));
        TextView note = held[0];
        String text = note.getText().toString();
        assertTrue(text, text.startsWith("订单DD2026121600001使用了该现金券的2元"));
        // its 订单 link (the serial number) opens the order's detail
        int at = text.indexOf("DD2026121600001");
        ((android.text.Spanned) note.getText()).getSpans(at, at + 1, android.text.style.ClickableSpan.class)[0].onClick(note);
        MyOrderDetailAc detail = AppRunner.next(history, MyOrderDetailAc.class);
        assertTrue(AppRunner.runUntil(() -> detail.findViewById(R.id.tv_details_number) != null
                && ((TextView) detail.findViewById(R.id.tv_details_number)).getText().toString().contains("DD2026121600001"), 8000));
    }

    @Test
    public void theActivityCentreListsItsActivity() {
        // nothing in the app starts the activity centre (README, known limits): it is brought up as it is
        AcCenter centre = Robolectric.buildActivity(AcCenter.class).setup().get();
        RecyclerView list = centre.findViewById(R.id.recyclerview);
        // the footer is the list's only row until the activities come
        assertTrue(AppRunner.runUntil(() -> !((MySimpleStateRvAdapter<?>) list.getAdapter()).getLists().isEmpty(), 8000));
        assertEquals("新用户发单立减", ((TextView) AppRunner.row(list, 0).findViewById(R.id.tv_title)).getText().toString());
        // its picture opens its page
        AppRunner.pass(800);
        AppRunner.tap(AppRunner.row(list, 0).findViewById(R.id.iv_top));
        assertTrue(pageOpened(centre).endsWith("/page/newcomerActivity.html"));
    }

    /** 历史优惠券, from my coupons. */
    private static HistoryCouponActivity history() {
        CouponActivity coupons = coupons();
        // the page's own link at its foot (the list's is hidden)
        android.view.ViewGroup page = (android.view.ViewGroup) coupons.findViewById(R.id.viewpager).getParent();
        AppRunner.tap(page.getChildAt(page.getChildCount() - 1));
        return AppRunner.next(coupons, HistoryCouponActivity.class);
    }

    private static View redeemable(RecyclerView list) {
        View held = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            View use = list.getChildAt(i).findViewById(R.id.tv_use);
            if (use != null && use.getVisibility() == View.VISIBLE) {
                held = use;
            }
        }
        return held;
    }
}
