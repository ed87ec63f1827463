/*
 * Shows a lucky bag the user has not yet joined and lets them join it or see who joined. create
 * puts the room id and bag model into fields that onCreateView reads, so an instance made only
 * with the bare constructor has no model to show. After the view exists, the host pushes the
 * remaining seconds into countDown on each tick. Joining itself is handed to the CallbackListener
 * set through setCallbackListener.
 */
package io.dcloud.charroom.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.utils.TimeUtil;
import io.dcloud.H514D19D6.dream.view.BaseRxDialogFragment;
import io.dcloud.charroom.models.RoomFDinfoModel;

/**
 * The room's lucky bag for someone who has not joined: gold per bag, number of bags, how many joined
 * and the time to the draw (countDown); "参与福袋" calls gotoParticipate, "参与名单" opens the list.
 */
public class RMBlessingBagParticipateDialog extends BaseRxDialogFragment {

    /**
     * Read here only to pass on to the participant list dialog.
     */
    private String chatRoomId;
    private RoomFDinfoModel roomFDinfoModel;
    private CallbackListener callbackListener;
    /**
     * Kept as a field so countDown can write to it later; it stays null until onCreateView runs.
     */
    private TextView tv_countdown;

    public static RMBlessingBagParticipateDialog create(String chatRoomId, RoomFDinfoModel roomFDinfoModel) {
        RMBlessingBagParticipateDialog dialog = new RMBlessingBagParticipateDialog();
        dialog.chatRoomId = chatRoomId;
        dialog.roomFDinfoModel = roomFDinfoModel;
        return dialog;
    }

    public RMBlessingBagParticipateDialog() {
        setStyle(STYLE_NO_TITLE, R.style.MyCustomTheme);
    }

    public RMBlessingBagParticipateDialog setCallbackListener(CallbackListener callbackListener) {
        this.callbackListener = callbackListener;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_cr_blessing_bag_participate, container, false);
        TextView tv_gold = view.findViewById(R.id.tv_gold);
        TextView tv_blessing_bag = view.findViewById(R.id.tv_blessing_bag);
        TextView tv_participate_count = view.findViewById(R.id.tv_participate_count);
        tv_countdown = view.findViewById(R.id.tv_countdown);
        // Clamps the divisor to at least 1 so a zero winner count cannot divide by zero; the bag
        // count line below still shows the raw value.
        int winners = Math.max(1, roomFDinfoModel.getNumberWinners());
        // Integer division at each step drops remainders: 300 and 3 winners give 300/3/10 = 10,
        // while 95 and 2 give 95/2 = 47, then 47/10 = 4.
        tv_gold.setText("每个福袋" + roomFDinfoModel.getDiamond() / winners / 10 + "金币");
        tv_blessing_bag.setText(roomFDinfoModel.getNumberWinners() + "个福袋");
        tv_participate_count.setText(roomFDinfoModel.getParticipateNumber() + "人参与");
        view.findViewById(R.id.iv_ts).setOnClickListener(v -> RMBlessingBagTipsDialog.create().show(getFragmentManager(), ""));
        view.findViewById(R.id.tv_list).setOnClickListener(v ->
                RMBlessingBagParticipateListDialog.create(chatRoomId, roomFDinfoModel).show(getFragmentManager(), ""));
        // Joining does not close this dialog; the listener decides what happens next, and with no
        // listener the button does nothing.
        view.findViewById(R.id.tv_participate).setOnClickListener(v -> {
            if (callbackListener != null) {
                callbackListener.gotoParticipate(roomFDinfoModel);
            }
        });
        return view;
    }

    /** The seconds left until the draw. */
    public void countDown(long time) {
        // Ticks that arrive before the view is built are dropped, so the countdown text keeps its
        // layout value until the first tick after creation.
        if (tv_countdown != null) {
            tv_countdown.setText("开奖倒计时 " + TimeUtil.getResidueTime(time));
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // A y offset of the full screen height places the sheet against the bottom edge; together
        // with full width and wrap height this makes a dimmed bottom sheet.
        wl.y = getResources().getDisplayMetrics().heightPixels;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.dimAmount = 0.6f;
        wl.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getDialog().onWindowAttributesChanged(wl);
        getDialog().setCanceledOnTouchOutside(true);
    }

    public interface CallbackListener {
        void gotoParticipate(RoomFDinfoModel roomFDinfoModel);
    }
}
