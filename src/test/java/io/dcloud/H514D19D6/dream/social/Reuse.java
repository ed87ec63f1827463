package io.dcloud.H514D19D6.dream.social;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * The helpers of the wallet tests (wallet/Start, wallet/Screens) and the other user's client of the hall tests
 * (hall/Backend), called as they are: they are package-private there, so they are reached by name.
 */
final class Reuse {

    private Reuse() {
    }

    /** wallet/Start.loggedIn: SDKs set up as at start, then logged in with the seeded password. */
    static void loggedIn(String account) {
        call("wallet.Start", "loggedIn", new Class<?>[]{String.class}, account);
    }

    /** wallet/Screens.tap: a tap after the app's clock has moved on. */
    static void tap(View view) {
        call("wallet.Screens", "tap", new Class<?>[]{View.class}, view);
    }

    /** wallet/Screens.pass: lets ms pass on both the app's clock and the wall clock (click guards read either). */
    static void pass(int ms) {
        call("wallet.Screens", "pass", new Class<?>[]{int.class}, ms);
    }

    /** wallet/Screens.shown: the dialog fragment of that type the screen shows, or null. */
    static <T extends Fragment> T shown(FragmentActivity activity, Class<T> type) {
        return type.cast(call("wallet.Screens", "shown", new Class<?>[]{FragmentActivity.class, Class.class}, activity, type));
    }

    /** hall/Backend.post: another user's client posting a form to the backend stand-in. */
    static String post(String path, String... fields) {
        return (String) call("hall.Backend", "post", new Class<?>[]{String.class, String[].class}, path, fields);
    }

    private static Object call(String type, String name, Class<?>[] parameters, Object... arguments) {
        try {
            Method m = Class.forName("io.dcloud.H514D19D6.dream." + type).getDeclaredMethod(name, parameters);
            m.setAccessible(true);
            return m.invoke(null, arguments);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException) throw (RuntimeException) e.getCause();
            if (e.getCause() instanceof Error) throw (Error) e.getCause();
            throw new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
