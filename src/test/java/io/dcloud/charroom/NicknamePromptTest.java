/*
 * Registers a new user through the backend and checks that the chat room tab asks for a nickname
 * and saves it. The SMS code is taken from stdout, which is captured around the SendEms call;
 * registration and login follow. roomTab builds MainActivity on the chat room tab, and prompt
 * picks out the nickname dialog if it is showing. No prompt shows at first. It does show after a
 * visit to the "me" page and a return to the tab, where an empty nickname is refused. A second
 * MainActivity shows the prompt again, and the nickname entered there must reach the screen and
 * the server.
 */
package io.dcloud.charroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.MainActivity;
import io.dcloud.H514D19D6.dream.support.AppRunner;
import io.dcloud.charroom.action.DemoCache;
import io.dcloud.charroom.activitys.RoomUserAcitvity;

/** A newly registered user (no nickname) is asked for one on the chat room home, and the nickname is saved. */
@RunWith(RobolectricTestRunner.class)
public class NicknamePromptTest {

    @BeforeClass
    public static void startBackend() {
        AppRunner.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.Backend.stop();
    }

    /** MainActivity with its chat room tab open. */
    private static ActivityController<MainActivity> roomTab() {
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        AppRunner.tap(app.get().findViewById(R.id.tv_tab_room));
        // Waits up to 4000 ms for RmHomeFragment, so every caller starts with the chat room home
        // in place.
        assertTrue(AppRunner.runUntil(() -> AppRunner.shown(app.get(), RmHomeFragment.class) != null, 4000));
        return app;
    }

    /** The nickname prompt (the dialog titled "昵称") if it shows, else null. */
    private static Dialog prompt() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Returns null when no dialog exists, when it is hidden, or when its title is not 昵称, so
        // other dialogs do not count as the prompt.
        return d != null && d.isShowing() && "昵称".contentEquals(((TextView) d.findViewById(R.id.tv_hint1)).getText()) ? d : null;
    }

    @Test
    public void aUserWithoutANicknameIsAskedForOneAndItIsSaved() {
        String mobile = "13900000777";
        // The original stdout is kept and restored right after the request, so only the SendEms
        // output is captured.
        PrintStream out = System.out;
        ByteArrayOutputStream sms = new ByteArrayOutputStream();
        System.setOut(new PrintStream(sms, true)); // the stand-in "texts" the code to stdout
        AppRunner.post("SendEms", "Mobile", mobile, "UseType", "17");
        System.setOut(out);
        // (?s) lets .* span line breaks, so only the digits after "SMS to <mobile>: " are kept;
        // with no match the whole text stays as the code and registration fails.
        String code = sms.toString().replaceAll("(?s).*SMS to " + mobile + ": (\\d+).*", "$1");
        // Registration must answer exactly {"Result":1}.
        assertEquals("{\"Result\":1}", AppRunner.post("UserRegister", "Mobile", mobile, "Pass", "abc123", "VerifyStr", code));
        // Clears any earlier login before the new user is logged in.
        DemoCache.oulogin();
        AppRunner.loggedIn(mobile);
        ActivityController<MainActivity> app = roomTab();
        AppRunner.run(2000);
        assertNull(prompt()); // the IM login names the user by its id
        AppRunner.tap(app.get().findViewById(R.id.rm_top_layou)); // the "me" page (code 106) reloads the empty nickname
        RoomUserAcitvity me = AppRunner.next(app.get(), RoomUserAcitvity.class);
        // Waits until the "me" page has filled in a name, before it is closed.
        assertTrue(AppRunner.runUntil(() -> ((TextView) me.findViewById(R.id.tv_name)).length() > 0, 8000));
        me.finish();
        // Pausing and resuming the same controller brings the chat room tab back to the front,
        // which is when the prompt shows.
        app.pause().resume(); // back on the chat room tab
        assertTrue(AppRunner.runUntil(() -> prompt() != null, 8000));
        // Joining with the field left empty is refused with a toast and saves nothing.
        AppRunner.click(prompt().findViewById(R.id.rl_join));
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());

        // A fresh MainActivity must show the prompt again, since no nickname has been saved yet.
        ActivityController<MainActivity> again = roomTab(); // the app opened again
        assertTrue(AppRunner.runUntil(() -> prompt() != null, 8000));
        Dialog dialog = prompt();
        ((EditText) dialog.findViewById(R.id.et_signature)).setText("夜猫阿七");
        AppRunner.click(dialog.findViewById(R.id.rl_join));
        assertTrue(AppRunner.runUntil(() -> "修改昵称成功!".equals(ShadowToast.getTextOfLatestToast()), 8000));
        // The new nickname must show in the tab's username as well as in the server's user info.
        assertEquals("夜猫阿七", ((TextView) again.get().findViewById(R.id.username)).getText().toString());
        assertTrue(AppRunner.post("User/GetUserInfo", "UserId", DemoCache.getUserID()).contains("\"Nickname\":\"夜猫阿七\""));
    }
}
