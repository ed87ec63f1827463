package io.dcloud.H514D19D6.dream.help;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.MainActivity;
import io.dcloud.H514D19D6.dream.activity.presenters.TpSdkCreatPresenters;
import io.dcloud.H514D19D6.dream.fragment.UserFragment;
import io.dcloud.H514D19D6.dream.support.AppRunner;
import io.dcloud.charroom.activitys.RoomAuthActvity;
import io.dcloud.charroom.plrz.PlIntroductionAc;

/** The way from the user tab to the screens these tests share: one's chat-room skills. */
final class Steps {

    private Steps() {
    }

    /** The app's main screen on its user tab, and the view of the given id on that tab. */
    static MainActivity userTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppRunner.tap(main.findViewById(R.id.tv_tab_user));
        AppRunner.run(3000);
        return main;
    }

    static android.view.View onUserTab(MainActivity main, int id) {
        return AppRunner.shown(main, UserFragment.class).requireView().findViewById(id);
    }

    /** User tab, chat-room companion certification, apply: a real-named user comes to their certified skills. */
    static RoomAuthActvity chatRoomSkills() {
        MainActivity main = userTab();
        AppRunner.tap(onUserTab(main, R.id.rl_user_pl_rz));
        PlIntroductionAc intro = AppRunner.next(main, PlIntroductionAc.class);
        AppRunner.tap(intro.findViewById(R.id.iv_plrz));
        if (!AppRunner.runUntil(() -> Shadows.shadowOf(intro).peekNextStartedActivity() != null, 8000)) {
            throw new AssertionError("the certification did not go on");
        }
        return AppRunner.next(intro, RoomAuthActvity.class);
    }
}
