package io.dcloud.charroom.me;

import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.util.Arrays;

import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.support.AppRunner;
import io.dcloud.charroom.RoomMainActivity;
import io.dcloud.charroom.action.DemoCache;
import io.dcloud.charroom.presenter.ImLoginPresenter;
import io.reactivex.schedulers.Schedulers;

/** Small steps the "me" tests share: log in (and into IM as the room list does), call the server, find a dialog. */
final class Me {

    private Me() {
    }

    /** Logs in and into IM the way the chat room home does before it opens a screen. */
    static RoomMainActivity imLogin(String account) {
        DemoCache.oulogin();
        AppRunner.loginAs(account, "abc123");
        RoomMainActivity home = Robolectric.buildActivity(RoomMainActivity.class).setup().get();
        ImLoginPresenter im = new ImLoginPresenter((io.dcloud.charroom.interfaces.IimLoginView)
                home.getSupportFragmentManager().getFragments().get(0));
        if (!im.login("1")) {
            assertTrue(AppRunner.runUntil(() -> Shadows.shadowOf(home).peekNextStartedActivity() != null, 8000));
            Shadows.shadowOf(home).getNextStartedActivity();
        }
        return home;
    }

    /** Forgets the IM account, as a log out does (the IM session outlives one test's application). */
    static void reset() {
        DemoCache.oulogin();
        NIMClient.getService(AuthService.class).logout();
    }

    /** Calls the server as the logged-in app does and returns the reply's JSON. */
    static JSONObject post(String path, String[] keys, String... values) throws Exception {
        String[] reply = new String[1];
        Observable.getInstance().NewPost(path, keys, Arrays.asList(values))
                .subscribeOn(Schedulers.io()).subscribe(r -> reply[0] = r);
        assertTrue(AppRunner.runUntil(() -> reply[0] != null, 4000));
        return new JSONObject(reply[0]);
    }

    static <T extends Fragment> T dialog(FragmentActivity screen, Class<T> type) {
        AppRunner.runUntil(() -> screen.getSupportFragmentManager().getFragments().stream().anyMatch(type::isInstance), 2000);
        T last = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                last = type.cast(f);
            }
        }
        if (last == null) {
            throw new AssertionError("no " + type.getSimpleName() + " is showing");
        }
        return last;
    }
}
