package io.dcloud.H514D19D6.dream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.res.Resources;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import io.dcloud.H514D19D6.dream.activity.GuideActivity;
import io.dcloud.H514D19D6.dream.activity.LoadingActivity;
import io.dcloud.H514D19D6.dream.activity.MainActivity;
import io.dcloud.H514D19D6.dream.activity.user.LoginActivity;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.OrderListBean;
import io.dcloud.H514D19D6.dream.support.AppRunner;
import io.dcloud.H514D19D6.dream.utils.Constants;
import io.dcloud.H514D19D6.dream.utils.SPHelper;
import me.jessyan.autosize.InitProvider;

/** The program's start: the privacy-agreement gate, the first-run guide and the order hall. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @BeforeClass
    public static void startBackend() {
        AppRunner.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.Backend.stop();
    }

    private static FragmentActivity launchAndAnswer(int button) {
        FragmentActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        AppRunner.run(300);
        AppRunner.click(loading.getSupportFragmentManager().getFragments().get(0).requireView().findViewById(button));
        return loading;
    }

    @Test
    public void acceptingTheAgreementLeadsThroughTheGuideToTheHallsOrders() {
        // as on a device, AutoSize's provider starts with the process
        Robolectric.setupContentProvider(InitProvider.class, "io.dcloud.H514D19D6.dream.autosize-init-provider");
        FragmentActivity loading = launchAndAnswer(R.id.tv_agreen);
        assertTrue(SPHelper.getFixedBoolean(loading, "AgreenAgreement", false));
        AppRunner.run(4000);

        GuideActivity guide = AppRunner.next(loading, GuideActivity.class);
        // the page dots show until the last page, where the experience button, with its word, takes their place
        assertTrue(guide.findViewById(R.id.iv1).isShown());
        assertFalse(guide.findViewById(R.id.experience).isShown());
        ((ViewPager) guide.findViewById(R.id.viewpager)).setCurrentItem(2);
        AppRunner.run(500);
        TextView experience = guide.findViewById(R.id.experience);
        assertTrue(experience.isShown());
        assertFalse(guide.findViewById(R.id.iv1).isShown());
        assertEquals("立即体验", experience.getText().toString());
        AppRunner.click(experience);

        MainActivity main = AppRunner.next(guide, MainActivity.class);
        RecyclerView hall = main.findViewById(R.id.recycleview);
        MySimpleStateRvAdapter<?> adapter = (MySimpleStateRvAdapter<?>) hall.getAdapter();
        AppRunner.run(6000);
        List<?> orders = adapter.getLists();
        assertTrue(orders.size() >= 1);
        // the default tab of Honor of Kings is the companion (陪练) hall
        assertEquals("DD2026121600005", ((OrderListBean.LevelOrderListBean) orders.get(0)).getSerialNo());
        // a guest stays on the hall: not told of a login elsewhere, nor sent to log in
        assertFalse(ShadowToast.showedToast(main.getString(R.string.hint_login102)));
        assertNull(Shadows.shadowOf(main).getNextStartedActivity());
        // laid out in the app's units from the first start: the bottom bar keeps its 52 dp
        assertEquals(Math.round(52 * Resources.getSystem().getDisplayMetrics().density),
                main.findViewById(R.id.ll_main_tabs).getHeight());
        // the guest's tap on 我的 opens the login screen once, as the release tab does
        AppRunner.tap(main.findViewById(R.id.tv_tab_user));
        AppRunner.run(2000);
        assertFalse(ShadowToast.showedToast(main.getString(R.string.hint_login102)));
        Intent login = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(Constants.LOGIN_Nodeal, login.getIntExtra(Constants.LOGIN_FLAG, -1));
        assertNull(Shadows.shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void decliningTheAgreementLeavesTheApp() {
        FragmentActivity loading = launchAndAnswer(R.id.tv_disagree);
        AppRunner.run(1000);
        assertTrue(loading.isFinishing());
        assertEquals(false, SPHelper.getFixedBoolean(loading, "AgreenAgreement", false));
        assertNull(Shadows.shadowOf(loading).getNextStartedActivity());
    }
}
