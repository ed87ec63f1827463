/*
 * Shows a full-screen, dimmed bottom sheet of three seat actions for one voice-room seat and
 * reports the tapped row back to the caller. create() stores the seat in the arguments,
 * onCreateView reads it back and builds the list from its status, and onActivityCreated then sizes
 * the window once the dialog exists. A row tap passes the seat and the row position to the
 * ChooseClickListener and closes the sheet, while the cancel text and the item layout only close
 * it. The listener has to be set through setmChooseListener before a tap, otherwise a row tap just
 * dismisses.
 */
package io.dcloud.charroom.view;

import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.yunxin.nertc.nertcvoiceroom.model.VoiceRoomSeat;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.H514D19D6.dream.view.BaseDialogFragment;
import io.dcloud.charroom.presenter.VoiceRoomPresenter;
import io.dcloud.charroom.view.adapters.BotomListSelectDialogAdapter;

import java.util.ArrayList;
import java.util.List;

public class BotomListSelectDialog extends BaseDialogFragment implements View.OnClickListener  {
    private BotomListSelectDialogAdapter adapter;
    private ChooseClickListener mChooseListener;
    private View view;
    private RecyclerView recyclerView;
    private TextView iv_cancel;
    private RelativeLayout item;
    private VoiceRoomSeat seat;

    /**
     * Use this instead of the constructor so the seat survives in the fragment arguments; the key
     * "index" holds the whole seat object, not a number, and must match the key read in
     * onCreateView.
     */
    public static BotomListSelectDialog create(VoiceRoomSeat seat) {
        BotomListSelectDialog dialog = new BotomListSelectDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("index", seat);
        dialog.setArguments(bundle);
        return dialog;
    }

    public BotomListSelectDialog() {
        setStyle(1, R.style.MyCustomTheme);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        seat = (VoiceRoomSeat) getArguments().getSerializable("index");
        view = inflater.inflate(R.layout.pup_bottom_list, container, false);
        initview();
        return view;
    }

    private void initview() {
        iv_cancel = view.findViewById(R.id.pop_cancel);
        recyclerView = view.findViewById(R.id.recyclerView);
        item = view.findViewById(R.id.item);
        // A tap on the item layout closes the sheet through this class's own onClick.
        item.setOnClickListener(this);

        // Row order is fixed and is the position the listener receives: 0 for the first entry, 1
        // for the open/close entry, 2 for the mute/unmute entry. The second row offers the
        // opposite of the current state: STATUS_CLOSE gets the open label, any other status the
        // close label.
        List<String> datalist =new ArrayList<>();
        datalist.add("抱上麦");

        // seat status 3: closed
        if (seat!=null&&seat.getStatus()==VoiceRoomPresenter.STATUS_CLOSE){
            datalist.add("打开座位");
        }else {
            datalist.add("关闭座位");
        }

        // seat status 4: muted
        if (seat.getStatus()==VoiceRoomPresenter.STATUS_FORBID){
            // Same toggle for the third row: STATUS_FORBID shows the unmute label, any other
            // status shows the mute label.
            datalist.add("解麦座位");
        }else {
            datalist.add("禁麦座位");
        }


        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(),DividerItemDecoration.VERTICAL);
        // The line drawable replaces the default divider drawn between rows.
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.line));
        recyclerView.addItemDecoration(dividerItemDecoration );
        recyclerView.setHasFixedSize(true);

        adapter = new BotomListSelectDialogAdapter(getContext());
        adapter.setLists(datalist,null);
        adapter.setMyClick(new MyClickListener<String>() {
            @Override
            public void onClick(String bean, int index) {
                // The row text is ignored; the caller acts on the seat and the row position, and
                // the sheet closes after each row tap whether or not a listener is set.
                if (mChooseListener!=null){
                    mChooseListener.click(seat,index);
                }
                dismiss();
            }
        });

        recyclerView.setAdapter(adapter);
        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });


    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS exists only from API 21, so older versions skip it.
        if (Build.VERSION.SDK_INT >= 21) {
            getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }

        final Window window = getDialog().getWindow();
        // An empty ColorDrawable is transparent, so only the inflated layout and the 0.6 dim show
        // instead of the theme's window background.
        window.setBackgroundDrawable(new ColorDrawable());
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.MATCH_PARENT; //这句设置整个dialog高度
        wl.dimAmount = 0.6f;
        wl.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        // Notifies the dialog of the edited attributes so the size, dim and flag take effect.
        getDialog().onWindowAttributesChanged(wl);
        getDialog().setCancelable(true);
        getDialog().setCanceledOnTouchOutside(true);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Width becomes the display's pixel width while the height keeps the MATCH_PARENT value
        // set above.
        getDialog().getWindow().setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);
        // When a bottom navigation bar takes space, the same bottom padding keeps the content
        // above it; for example a bar of 126 px gives 126 px of padding, and a height of 0 leaves
        // the padding alone.
        int bottomNavHeight = Util.getBottomKeyboardHeight(getActivity());
        if (bottomNavHeight>0){
            item.setPadding(0,0,0,bottomNavHeight);
        }
    }

    @Override
    public void onClick(View view) {
        dismiss();
    }


    /**
     * Returns this so it can be chained after create().
     */
    public BotomListSelectDialog setmChooseListener(ChooseClickListener mChooseListener) {
        this.mChooseListener = mChooseListener;
        return this;
    }

    /**
     * position is the row index 0 to 2 in the order built in initview.
     */
    public interface ChooseClickListener {
        void click(VoiceRoomSeat seat, int position);
    }

}
