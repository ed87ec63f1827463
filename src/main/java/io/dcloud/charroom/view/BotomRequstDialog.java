/*
 * Shows a bottom sheet with one confirm row for cancelling a request to go on mic, and reports the
 * choice to the caller. create() gives an empty argument bundle, onCreateView builds the list, and
 * onActivityCreated sizes the window afterwards. Both the row and the cancel text call the
 * listener, if one is set, and then close the sheet; they differ only in the text and position
 * they pass.
 */
package io.dcloud.charroom.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.view.BaseDialogFragment;
import io.dcloud.charroom.view.adapters.BotomListSelectDialogAdapter;

import java.util.ArrayList;
import java.util.List;

public class BotomRequstDialog extends BaseDialogFragment {
    private BotomListSelectDialogAdapter adapter;
    private ChooseClickListener mChooseListener;
    private View view;
    private RecyclerView recyclerView;
    private TextView iv_cancel;

    public static BotomRequstDialog create() {
        BotomRequstDialog dialog = new BotomRequstDialog();
        Bundle bundle = new Bundle();
        dialog.setArguments(bundle);
        return dialog;
    }

    public BotomRequstDialog() {
        setStyle(1, R.style.MyCustomTheme);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.pup_bottom_list, container, false);
        initview();
        return view;
    }

    private void initview() {
        iv_cancel = view.findViewById(R.id.pop_cancel);
        recyclerView = view.findViewById(R.id.recyclerView);

        // The single row sits at position 0, which the listener receives on confirm.
        List<String> datalist =new ArrayList<>();
        datalist.add("确认取消申请上麦");
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(),DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.line));
        recyclerView.addItemDecoration(dividerItemDecoration );
        recyclerView.setHasFixedSize(true);

        adapter = new BotomListSelectDialogAdapter(getContext());
        adapter.setLists(datalist,null);
        adapter.setMyClick(new MyClickListener<String>() {
            @Override
            public void onClick(String bean, int index) {
                if (mChooseListener!=null){
                    // Confirm passes the row text and 0.
                    mChooseListener.click(bean,index);
                }
                dismiss();
            }
        });

        recyclerView.setAdapter(adapter);
        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel also reports, with an empty string and 1; since the list has one row,
                // position 1 can only come from here, which lets the caller tell cancel from
                // confirm.
                if (mChooseListener!=null){
                    mChooseListener.click("",1);
                }
                dismiss();
            }
        });

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // The window is full width, as tall as its content, dimmed by 0.6, with a y offset equal
        // to the screen height in pixels; touch outside or back closes it.
        wl.x = 0;
        wl.y = getResources().getDisplayMetrics().heightPixels;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.dimAmount =0.6f;
        wl.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getDialog().onWindowAttributesChanged(wl);
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().setCancelable(true);
    }



    /**
     * Returns this for chaining after create().
     */
    public BotomRequstDialog setmChooseListener(ChooseClickListener mChooseListener) {
        this.mChooseListener = mChooseListener;
        return this;
    }

    public interface ChooseClickListener {
        void click(String obg, int position);
    }

}
