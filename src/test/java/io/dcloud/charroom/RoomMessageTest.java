/*
 * Robolectric test of sending a text message in voice room 2, and the view-search helper that
 * other room tests share. The test opens the input dialog and sends an empty text, which must add
 * no row. It then sends a typed text, which must add exactly one row showing it and clear the
 * input field. The helper walks a view tree looking for visible text containing a given string.
 */
package io.dcloud.charroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.support.AppRunner;
import io.dcloud.charroom.activitys.CharRoomActivity;

/** Sending a text message in a voice room. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class RoomMessageTest extends InRoom {

    /**
     * A depth-first search that returns true at the first visible TextView whose text contains the
     * given string. A hidden ViewGroup is never entered, so text under a hidden parent does not
     * count even when its own view is visible.
     */
    static boolean shows(View view, String text) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE
                && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void aTypedMessageIsSentToTheRoomAndShownInItsList() {
        CharRoomActivity room = RoomSeatTest.enter("13800000002", "2");
        RecyclerView messages = room.findViewById(R.id.recyclerView_im);
        // The count is read without waiting, so the message list must already have an adapter when
        // the room is entered.
        int before = messages.getAdapter().getItemCount();

        // The im_text button opens the input dialog, taken as the latest dialog.
        AppRunner.click(room.findViewById(R.id.im_text));
        Dialog input = ShadowDialog.getLatestDialog();
        assertTrue(input.isShowing());
        // an empty text is not sent
        AppRunner.click(input.findViewById(R.id.tv_send));
        // The empty send is checked at once with no wait, so it must add no row synchronously.
        assertEquals(before, messages.getAdapter().getItemCount());

        ((EditText) input.findViewById(R.id.et_input)).setText("大家好，来开黑");
        AppRunner.click(input.findViewById(R.id.tv_send));
        assertTrue(AppRunner.runUntil(() -> messages.getAdapter().getItemCount() == before + 1, 4000));
        // The extra 300 ms lets the list lay out the new row, so its holder is not null.
        AppRunner.run(300);
        View row = messages.findViewHolderForAdapterPosition(before).itemView;
        assertTrue(shows(row, "大家好，来开黑"));
        // The input field is emptied after a successful send.
        assertEquals("", ((EditText) input.findViewById(R.id.et_input)).getText().toString());
    }
}
