/*
 * Shows a full-width notice popup below an anchor, with scrollable text and an image whose right
 * margin the caller can set to move it sideways. setcontent replaces the text, and show and
 * dismiss only toggle the popup.
 */
package io.dcloud.charroom.pup;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import io.dcloud.H514D19D6.dream.R;

public class RoomNoticePopupWindow {
    private PopupWindow pup;
    private Context context;
    private TextView text;
    private ImageView image;
    private String content = "";

    public RoomNoticePopupWindow(Context context) {
        View progress_bg = View.inflate(context,
                R.layout.pup_room_notice, null);
        pup = new PopupWindow();
        pup.setContentView(progress_bg);
        pup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable, so the popup takes input focus while it is open.
        pup.setFocusable(true);
        text = (TextView) progress_bg.findViewById(com.tbmob.R.id.text);
        image = (ImageView) progress_bg.findViewById(com.tbmob.R.id.image);
        text.setText(content);
        text.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    public void setcontent(String text) {
        this.content = text;
        this.text.setText(text);
    }

    public void setMarginRight(int marginRight) {
        // The cast holds only while the image's parent in the layout is a ConstraintLayout.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) image.getLayoutParams();
        // Adds half the image width so marginRight measures to the image's centre: a width of 20
        // px with marginRight 30 gives 40.
        layoutParams.rightMargin = layoutParams.width / 2 + marginRight;
        image.setLayoutParams(layoutParams);
    }

    public void show(View parent, int gravity, int x, int y) {
        // The gravity argument is not used; the popup drops below parent, offset by x and y.
        pup.showAsDropDown(parent, x, y);
    }

    public void dismiss() {
        if (pup.isShowing()) {
            pup.dismiss();
        }
    }
}
