/*
 * A centered popup built from the data passed to create: a non-null RoomFDModel selects the win
 * view, otherwise the joined-and-waiting view with a countdown. The host keeps calling setTimeText
 * with remaining seconds, and the value is stored even before the view exists, so onCreateView
 * starts from the latest one.
 */
package io.dcloud.charroom.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.utils.TimeUtil;
import io.dcloud.H514D19D6.dream.view.BaseDialogFragment;
import io.dcloud.charroom.models.RoomFDModel;
import io.dcloud.charroom.models.RoomFDinfoModel;

/**
 * The lucky bag status: with the bag the user joined, "waiting for the draw" and the time left
 * (setTimeText); with a win, the gold won.
 */
public class RoomFDStutasDialog extends BaseDialogFragment {

    private RoomFDinfoModel roomFDinfoModel;
    private RoomFDModel roomFDModel;
    /**
     * The latest remaining seconds, written by create and by every setTimeText call.
     */
    private long time;
    private TextView tv_time;

    public static RoomFDStutasDialog create(RoomFDinfoModel roomFDinfoModel, RoomFDModel roomFDModel, long time) {
        RoomFDStutasDialog dialog = new RoomFDStutasDialog();
        dialog.roomFDinfoModel = roomFDinfoModel;
        dialog.roomFDModel = roomFDModel;
        dialog.time = time;
        return dialog;
    }

    public RoomFDStutasDialog() {
        setStyle(STYLE_NO_TITLE, R.style.MyCustomTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_cr_fd_status, container, false);
        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_content = view.findViewById(R.id.tv_content);
        tv_time = view.findViewById(R.id.tv_time);
        // The win model takes precedence; when both models are given, the bag info is not shown.
        if (roomFDModel != null) {
            tv_title.setText("恭喜中奖");
            tv_content.setText(roomFDModel.getNickName() + " 获得" + roomFDModel.getGoldNumber() + "金币");
            tv_time.setVisibility(View.GONE);
        } else {
            tv_title.setText("已参与福袋");
            // Without bag info only "等待开奖" is shown.
            tv_content.setText(roomFDinfoModel == null ? "等待开奖" : roomFDinfoModel.getNumberWinners() + "个福袋，"
                    + roomFDinfoModel.getParticipateNumber() + "人参与，等待开奖");
            // Applies the same hiding rule as later ticks, so a start value of 0 opens with the
            // countdown hidden.
            setTimeText(time);
        }
        // dismissAllowingStateLoss closes the popup even if the tap comes after the host's state
        // was saved.
        view.findViewById(R.id.tv_ok).setOnClickListener(v -> dismissAllowingStateLoss());
        return view;
    }

    /** The seconds left until the draw. */
    public void setTimeText(long time) {
        this.time = time;
        if (tv_time != null) {
            // Zero or a negative value hides the line; the text is still updated either way.
            tv_time.setVisibility(time > 0 ? View.VISIBLE : View.GONE);
            tv_time.setText("开奖倒计时 " + TimeUtil.getResidueTime(time));
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams wl = window.getAttributes();
        // Width is 80% of the screen: a 1080 px wide screen gives 864 px.
        wl.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.8f);
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.gravity = Gravity.CENTER;
        window.setAttributes(wl);
    }
}
