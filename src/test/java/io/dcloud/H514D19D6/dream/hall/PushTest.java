/*
 * Feeds push payloads straight into the app's push entry points without starting the backend.
 * MyIntentService takes Getui message data, MiMessageReceiver takes a clicked mipush notification,
 * and CustomActivity relays a vendor click. For posted notifications, the tests read the one under
 * id 18 and unwrap the intent saved in its fullScreenIntent. For the receiver and the relay, they
 * read the next started activity instead. In these cases the payload's type decides the target: 2
 * opens MyOrderDetailAc, 5 OrderMessageActivity, 6 DoubleRowChatActivity and 1 SytemsMesActivity.
 */
package io.dcloud.H514D19D6.dream.hall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.GTIntentService;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.nio.charset.StandardCharsets;

import io.dcloud.H514D19D6.dream.App.MyApplication;
import io.dcloud.H514D19D6.dream.activity.CustomActivity;
import io.dcloud.H514D19D6.dream.activity.doublerow.DoubleRowChatActivity;
import io.dcloud.H514D19D6.dream.activity.order.OrderMessageActivity;
import io.dcloud.H514D19D6.dream.activity.order.neworderdetail.MyOrderDetailAc;
import io.dcloud.H514D19D6.dream.activity.user.message.SytemsMesActivity;
import io.dcloud.H514D19D6.dream.receiver.MiMessageReceiver;
import io.dcloud.H514D19D6.dream.service.MyIntentService;

/** A push message handed to the app's push receivers becomes a notification (or opens its screen). */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /** Hands the payload to the Getui service as the push SDK does, and returns the notification it posts. */
    private static Notification getuiPush(String payload) {
        // Shapes the intent as GTIntentService reads a message: kind KIND_MESSAGE_DATA, fixed task
        // and message ids, and the payload as UTF-8 bytes.
        Intent message = new Intent(GTIntentService.ACTION)
                .putExtra(GTIntentService.EXTRA_KIND, GTIntentService.KIND_MESSAGE_DATA)
                .putExtra(GTIntentService.EXTRA_TASK_ID, "t1")
                .putExtra(GTIntentService.EXTRA_MESSAGE_ID, "m1")
                .putExtra(GTIntentService.EXTRA_PAYLOAD, payload.getBytes(StandardCharsets.UTF_8));
        // Runs the service's create and then onStartCommand with flags 0 and start id 1. The
        // notification is read straight after, with no wait.
        Robolectric.buildService(MyIntentService.class, message).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) MyApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        // Only id 18 is looked up. A notification posted under any other id leaves this null, and
        // the assert fails with its message.
        Notification notification = Shadows.shadowOf(manager).getNotification(18);
        assertNotNull("no notification was posted", notification);
        return notification;
    }

    private static Intent target(Notification notification) {
        // The target comes from fullScreenIntent, not contentIntent. Robolectric's PendingIntent
        // shadow hands back the intent it wraps.
        return Shadows.shadowOf(notification.fullScreenIntent).getSavedIntent();
    }

    @Test
    public void anOrderPushOpensTheOrderFromItsNotification() {
        Notification n = getuiPush("{\"type\":\"2\",\"title\":\"订单消息\",\"content\":\"您的订单已被接手\",\"OrderNo\":\"DD2026121600001\"}");
        assertEquals("订单消息", Shadows.shadowOf(n).getContentTitle().toString());
        assertEquals("您的订单已被接手", Shadows.shadowOf(n).getContentText().toString());
        Intent open = target(n);
        assertEquals(MyOrderDetailAc.class.getName(), open.getComponent().getClassName());
        assertEquals("DD2026121600001", open.getStringExtra("SerialNo"));
        // The 0 default makes a missing intentFlag fail. The value must be 1.
        assertEquals(1, open.getIntExtra("intentFlag", 0));
    }

    @Test
    public void anOrderMessagePushOpensTheOrdersMessages() {
        Notification n = getuiPush("{\"type\":\"5\",\"title\":\"留言\",\"content\":\"在吗\",\"para\":\"DD2026121600002\","
                + "\"time\":\"2026-12-16 09:00:00\",\"ispub\":\"1\",\"userid\":\"10002\"}");
        Intent open = target(n);
        assertEquals(OrderMessageActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("DD2026121600002", open.getStringExtra("SerialNo"));
        // IsPub is read as the string "1", the same text as the payload's ispub field.
        assertEquals("1", open.getStringExtra("IsPub"));
        // the message is not from the user on this phone (a guest)
        assertEquals(-1, open.getIntExtra("type", 0));
    }

    @Test
    public void anOrderMessagePushWithoutIspubStillPostsItsNotification() {
        // The same message with ispub left out. Only the target class is checked, so the missing
        // field must still lead to a posted notification.
        Notification n = getuiPush("{\"type\":\"5\",\"title\":\"留言\",\"content\":\"在吗\",\"para\":\"DD2026121600002\","
                + "\"time\":\"2026-12-16 09:00:00\",\"userid\":\"10002\"}");
        assertEquals(OrderMessageActivity.class.getName(), target(n).getComponent().getClassName());
    }

    @Test
    public void aClickedChatPushOpensTheDuoChatToLookUpItsRoom() {
        // Builds the intent the mipush receiver gets for a clicked notification, with a type 6
        // payload as its content.
        Intent click = new Intent(PushMessageReceiver.ACTION)
                .putExtra(PushMessageReceiver.EXTRA_KIND, PushMessageReceiver.KIND_NOTIFICATION_CLICKED)
                .putExtra(PushMessageReceiver.EXTRA_CONTENT, "{\"type\":\"6\",\"title\":\"双排\",\"content\":\"有人加入了房间\"}");
        new MiMessageReceiver().onReceive(MyApplication.getInstance(), click);
        // The receiver gets the application as its context, so the started activity is read from
        // the application's shadow.
        Intent open = Shadows.shadowOf(MyApplication.getInstance()).getNextStartedActivity();
        assertEquals(DoubleRowChatActivity.class.getName(), open.getComponent().getClassName());
        // The false default makes a missing ChatPush extra fail.
        assertTrue(open.getBooleanExtra("ChatPush", false));
    }

    /** The relay a vendor's notification click opens with the message as "data". */
    @Test
    public void theClickRelayOpensTheMessagesScreenAndCloses() {
        Intent click = new Intent().putExtra("data", "{\"type\":\"2\",\"title\":\"订单消息\",\"OrderNo\":\"DD2026121600003\"}");
        CustomActivity relay = Robolectric.buildActivity(CustomActivity.class, click).setup().get();
        // The relay must already be finishing when setup returns, so it never stays on screen.
        assertTrue(relay.isFinishing());
        Intent open = Shadows.shadowOf(relay).getNextStartedActivity();
        assertEquals(MyOrderDetailAc.class.getName(), open.getComponent().getClassName());
        assertEquals("DD2026121600003", open.getStringExtra("SerialNo"));

        // A second relay for a type 1 payload must open SytemsMesActivity with the string type
        // "0".
        click = new Intent().putExtra("data", "{\"type\":\"1\",\"title\":\"系统公告\"}");
        relay = Robolectric.buildActivity(CustomActivity.class, click).setup().get();
        open = Shadows.shadowOf(relay).getNextStartedActivity();
        assertEquals(SytemsMesActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("0", open.getStringExtra("type"));
    }
}
