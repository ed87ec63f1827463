/*
 * Robolectric tests of the private chat screen and the chat list, run against a backend started
 * once for the class and stopped after it. chatWithThePublisher logs in through RoomSeatTest,
 * opens ChartP2PActivity with a "userid" extra naming the other side, and waits for its history.
 * The tests then type into the field and tap send. They read the outcome from the message
 * RecyclerView, from the latest toast, or from the started-activity record of the chat's shadow.
 * Asynchronous steps are awaited with AppRunner.runUntil, whose result each test asserts.
 */
package io.dcloud.charroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.support.AppRunner;
import com.netease.nimlib.sdk.NimHub;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import io.dcloud.charroom.activitys.ChartP2PActivity;
import io.dcloud.charroom.activitys.RoomMsgSessionAcitvity;
import io.dcloud.charroom.utils.GradeUtils;

/** A private chat opened from a user's card, and the chat list that then holds it under the other's nickname. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class PrivateChatTest {

    /**
     * Class-level setup, so every test in the class talks to the same backend.
     */
    @BeforeClass
    public static void startBackend() {
        AppRunner.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.Backend.stop();
    }

    @org.junit.After
    public void leave() {
        // RoomSeatTest.reset runs after every test, whatever its outcome, so one test's login and
        // room state do not carry into the next.
        RoomSeatTest.reset();
    }

    /** The taker's chat with the publisher (10001), its history loaded. */
    private static ChartP2PActivity chatWithThePublisher() {
        // The returned home screen serves only as the Context for the chat's Intent.
        RoomMainActivity home = RoomSeatTest.imLogin("13800000002", "1");
        ChartP2PActivity chat = Robolectric.buildActivity(ChartP2PActivity.class,
                new Intent(home, ChartP2PActivity.class).putExtra("userid", "10001")).setup().get();
        // The pause gives the chat time to load its history, so callers can count rows right away.
        AppRunner.run(500);
        return chat;
    }

    @Test
    public void aMessageSentInAPrivateChatShowsThereAndInTheChatList() {
        ChartP2PActivity chat = chatWithThePublisher();
        RecyclerView messages = chat.findViewById(R.id.recyclerView);

        // With the field empty the send is refused before anything goes out, so only the toast is
        // checked here.
        AppRunner.click(chat.findViewById(R.id.tv_send));
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());

        ((EditText) chat.findViewById(R.id.et_content)).setText("你好，今晚能陪练吗");
        AppRunner.click(chat.findViewById(R.id.tv_send));
        // The count of exactly 1 holds only if the history loaded for this pair was empty.
        assertTrue(AppRunner.runUntil(() -> messages.getAdapter().getItemCount() == 1, 4000));
        // The extra run lets the row be laid out, so findViewHolderForAdapterPosition(0) returns a
        // holder.
        AppRunner.run(300);
        assertTrue(RoomMessageTest.shows(messages.findViewHolderForAdapterPosition(0).itemView, "你好，今晚能陪练吗"));
        // After a successful send the input field is cleared.
        assertEquals("", ((EditText) chat.findViewById(R.id.et_content)).getText().toString());

        // A fresh chat list loads its sessions asynchronously, so the adapter may still be null at
        // first; the wait below allows for that.
        RoomMsgSessionAcitvity sessions = Robolectric.buildActivity(RoomMsgSessionAcitvity.class).setup().get();
        RecyclerView list = sessions.findViewById(R.id.recycleview);
        assertTrue(AppRunner.runUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0, 4000));
        AppRunner.run(300);
        // The newest session sits at position 0 and shows its last message.
        assertTrue(RoomMessageTest.shows(list.findViewHolderForAdapterPosition(0).itemView, "你好，今晚能陪练吗"));
        // under the other's nickname, not the user id
        assertTrue(AppRunner.runUntil(() -> "发单老板".contentEquals(((TextView) AppRunner.row(list, 0).findViewById(R.id.name_text)).getText()), 4000));
    }

    /** 10003 sends a message of a kind this version does not know, then texts: tapping a text opens no other screen. */
    @Test
    public void aTextAfterAnUnsupportedMessageOpensNothingWhenTapped() {
        RoomMainActivity home = RoomSeatTest.imLogin("13800000002", "1");
        // The numeric user id is converted to the IM account that sends the messages.
        String from = GradeUtils.useridIdToAccountId("10003");
        // The custom message carries an anonymous MsgAttachment with nothing in it and arrives
        // before any of the texts.
        NimHub.sendP2P(from, MessageBuilder.createCustomMessage(NimHub.getAccount(), SessionTypeEnum.P2P, new MsgAttachment() { }));
        // Ten texts, 在吗0 to 在吗9, plus the custom message make the 11 rows awaited below.
        for (int i = 0; i < 10; i++) {
            NimHub.sendP2P(from, MessageBuilder.createTextMessage(NimHub.getAccount(), SessionTypeEnum.P2P, "在吗" + i));
        }
        AppRunner.run(300);
        ChartP2PActivity chat = Robolectric.buildActivity(ChartP2PActivity.class,
                new Intent(home, ChartP2PActivity.class).putExtra("userid", "10003")).setup().get();
        RecyclerView messages = chat.findViewById(R.id.recyclerView);
        // The 11 rows are the custom message and the ten texts.
        assertTrue(AppRunner.runUntil(() -> messages.getAdapter().getItemCount() == 11, 4000));
        // up to the first message, then down again, each text shown tapped (rows are reused as they scroll by)
        messages.scrollToPosition(10);
        AppRunner.run(300);
        // Ten steps of 300 px, 3000 px in all. After each step every row currently attached is
        // checked again, so a recycled row is checked with its new text.
        for (int step = 0; step < 10; step++) {
            messages.scrollBy(0, 300);
            AppRunner.run(50);
            for (int i = 0; i < messages.getChildCount(); i++) {
                TextView text = messages.getChildAt(i).findViewById(R.id.aurora_tv_msgitem_message);
                // Only rows whose text starts with 在吗 are tapped, so the row of the custom message
                // is skipped.
                if (text.getText().toString().startsWith("在吗")) {
                    text.performClick();
                    // The row's text is the failure message, naming the row whose tap started a
                    // screen. getNextStartedActivity also consumes the record, so each tap is
                    // judged on its own.
                    assertEquals(text.getText().toString(), null, Shadows.shadowOf(chat).getNextStartedActivity());
                }
            }
        }
    }

    @Test
    public void aMessageWithASensitiveWordIsRefusedAndNotSent() {
        ChartP2PActivity chat = chatWithThePublisher();
        RecyclerView messages = chat.findViewById(R.id.recyclerView);
        // The row count before the send, compared after the refusal.
        int shown = messages.getAdapter().getItemCount();
        ((EditText) chat.findViewById(R.id.et_content)).setText("有代充吗");
        AppRunner.click(chat.findViewById(R.id.tv_send));
        // The refusal toast names the word it matched, 代充.
        assertTrue(AppRunner.runUntil(() -> "内容含有敏感词：代充".equals(ShadowToast.getTextOfLatestToast()), 4000));
        // The extra time lets any late row appear before the count is compared.
        AppRunner.run(300);
        assertEquals(shown, messages.getAdapter().getItemCount());
        // The refused text stays in the field rather than being cleared as after a send.
        assertEquals("有代充吗", ((EditText) chat.findViewById(R.id.et_content)).getText().toString());
    }
}
