/*
 * Checks how the signed-in app reacts to incoming one-to-one IM texts. The shared backend starts
 * once for the class, the user logs in and the main screen opens, then sendFrom injects messages
 * as other accounts. An order notice from one account must vibrate, show the order reminder dialog
 * and lead to the order messages screen. After the auto reply is saved, a text from another
 * account must be answered, and lastWith reads that answer back from the recent contacts.
 */
package io.dcloud.charroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Vibrator;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.nimlib.sdk.NimHub;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.MainActivity;
import io.dcloud.H514D19D6.dream.support.AppRunner;
import io.dcloud.H514D19D6.dream.view.dialog.MyDialogHint;
import io.dcloud.charroom.activitys.OrderMsgAcitvity;
import io.dcloud.charroom.view.RMAutoReplySettingDialog;

/** What the app does with P2P messages the IM server hands it in the background. */
@RunWith(RobolectricTestRunner.class)
public class RoomNoticesTest {

    @BeforeClass
    public static void startBackend() {
        // Started once before all tests in the class and stopped after the last, so the tests
        // share its state.
        AppRunner.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.Backend.stop();
    }

    /** Another account of the IM server sends the logged-in user a text. */
    private static void sendFrom(String from, String text) {
        // The message is addressed to the current account and handed to NimHub as if sent by from,
        // so it arrives as an inbound P2P text.
        NimHub.sendP2P(from, MessageBuilder.createTextMessage(NimHub.getAccount(), SessionTypeEnum.P2P, text));
    }

    private static String lastWith(String contact) {
        // Returns the latest content of the first recent contact with that id, or null while no
        // session with it exists.
        for (RecentContact c : NimHub.recentContacts()) {
            if (c.getContactId().equals(contact)) {
                return c.getContent();
            }
        }
        return null;
    }

    @Test
    public void anOrderNoticeAsksToGoToTheOrdersAndOtherMessagesGetTheAutoReply() {
        // The SDKs are started and the user is logged in before MainActivity is built, so the
        // screen opens signed in.
        AppRunner.startSdks();
        AppRunner.loginAs("13800000002", "abc123");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppRunner.run(500);

        // RoomSeatTest.dialog waits up to ten seconds for the reminder dialog and fails if it
        // never appears.
        sendFrom("999999912653128", "新派单");
        MyDialogHint notice = RoomSeatTest.dialog(main, MyDialogHint.class);
        // the order ring comes with a 2 second vibration
        assertEquals(2000, Shadows.shadowOf((Vibrator) main.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        assertEquals("派单提醒", ((TextView) notice.getView().findViewById(R.id.tv_title)).getText().toString());
        // Confirming must start OrderMsgAcitvity; getNextStartedActivity reads the intent the
        // shadow recorded.
        AppRunner.click(notice.getView().findViewById(R.id.tv_confirm));
        assertEquals(OrderMsgAcitvity.class.getName(),
                Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // the user turns the auto reply on in its setting dialog (as the user card's menu opens it)
        RMAutoReplySettingDialog.create().show(main.getSupportFragmentManager(), "");
        RMAutoReplySettingDialog setting = RoomSeatTest.dialog(main, RMAutoReplySettingDialog.class);
        ((CheckBox) setting.getView().findViewById(R.id.cb_auto_reply)).setChecked(true);
        ((EditText) setting.getView().findViewById(R.id.et_content)).setText("稍等，马上回来");
        // Saving with the box ticked and a text entered turns the reply on for the next incoming
        // message.
        AppRunner.click(setting.getView().findViewById(R.id.tv_save));

        sendFrom("10001", "在吗");
        // Polled for up to 4 seconds, because the reply goes out asynchronously and only then
        // becomes the contact's latest content.
        assertTrue(AppRunner.runUntil(() -> "稍等，马上回来".equals(lastWith("10001")), 4000));
    }
}
