/*
 * A full-screen dialog that lists problem categories. Each category is a label paired with a
 * numeric id string. Picking one passes the entity and its position to the listener set through
 * setItemClick, then closes the dialog. Callers call build to set pos, which is handed to the
 * adapter through a State, and type, which chooses the long or short list. Both values are written
 * to the saved-state bundle and read back in onCreateView, so a recreated dialog shows the same
 * list. Window size, dimming and key handling are set later, in onActivityCreated.
 */
package io.dcloud.H514D19D6.dream.activity.user.help.dialog;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.user.help.adapter.ProblemListAdapter;
import io.dcloud.H514D19D6.dream.activity.user.help.entity.ProblemEntity;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.view.BaseDialogFragment;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.dialog_problem_list)
public class ProblemListDialog extends BaseDialogFragment {

    @ViewInject(R.id.recyclerview)
    private RecyclerView recyclerView;
    /**
     * Optional listener for a chosen category. When it is null, a choice only closes the dialog.
     * It is not kept in the saved state, so after recreation it stays null until setItemClick is
     * called again.
     */
    private MyClickListener<ProblemEntity> ItemClick;
    private List<String> list;
    private int pos;
    private int type;

    /**
     * Stores pos and type and returns this for chaining. It must run before the view is created,
     * because onCreateView reads both fields when it builds the list.
     */
    public ProblemListDialog build(int pos, int type) {
        return create(pos, type);
    }

    private ProblemListDialog create(int pos, int type) {
        this.pos = pos;
        this.type = type;
        return this;
    }

    public ProblemListDialog() {
        setStyle(STYLE_NO_TITLE, R.style.MyCustomTheme);//无标题
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = x.view().inject(this, inflater, container);
        // Saved values win over the fields after recreation. The current field value is only the
        // fallback when a key is absent.
        if (savedInstanceState != null) {
            pos = savedInstanceState.getInt("pos", pos);
            type = savedInstanceState.getInt("type", type);
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        ProblemListAdapter adapter = new ProblemListAdapter(getContext());
        recyclerView.setAdapter(adapter);
        // The caller's pos reaches the adapter only through this State object.
        State state = new State();
        state.setPos(pos);
        adapter.setLists(getProblemList(), state);
        // Inside the lambda, pos is the clicked row's position. It shadows the field and is not
        // the preselected pos.
        adapter.setItemClick((bean, pos) -> {
            if (ItemClick != null) {
                ItemClick.onClick(bean, pos);
            }
            // The AllowingStateLoss variant lets the dialog close even after its state has been
            // saved.
            dismissAllowingStateLoss();
        });
        return view;
    }

    public void setItemClick(MyClickListener<ProblemEntity> ItemClick) {
        this.ItemClick = ItemClick;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("pos", pos);
        outState.putInt("type", type);
    }

    /**
     * Builds a fresh list on each call. The two fixed entries come first and the "other" entry
     * comes last. With type 1, seven more entries go between them, giving ten items. Any other
     * type gives three.
     */
    private List<ProblemEntity> getProblemList() {
        List<ProblemEntity> list = new ArrayList<>();

        list.add(new ProblemEntity("仲裁判决不满意", "14"));
        list.add(new ProblemEntity("游戏账号被封", "10"));

        if (type == 1) {
            list.add(new ProblemEntity("建议或意见", "7"));
            list.add(new ProblemEntity("软件使用问题", "3"));
            list.add(new ProblemEntity("财务问题", "8"));
            list.add(new ProblemEntity("投诉在线客服", "2"));
            list.add(new ProblemEntity("投诉接单者", "15"));
            list.add(new ProblemEntity("投诉发单者", "16"));
            list.add(new ProblemEntity("申诉解封", "4"));
        }

        list.add(new ProblemEntity("其它类型", "17"));

        return list;
    }

    /**
     * A tap on the root layout or on the close button closes the dialog.
     */
    @Event({R.id.rel_root, R.id.btn_close})
    private void myOnlick(View view) {
        dismissAllowingStateLoss();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after the dialog exists, so getDialog() has a window to configure here.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        //设置无灰色背景
        window.setBackgroundDrawable(new ColorDrawable());
        //设置窗口宽高
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.MATCH_PARENT;
        // A light 0.1 dim, which only takes effect together with the FLAG_DIM_BEHIND bit set on
        // the next line.
        wl.dimAmount = 0.1f;
        wl.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        // Pushes the edited attributes back so the width, height and dim settings apply.
        getDialog().onWindowAttributesChanged(wl);
        // 设置点击外围消失
        getDialog().setCanceledOnTouchOutside(true);


        // Sets the width to the screen's pixel width and keeps the MATCH_PARENT height from the
        // attributes. For example, on a 1080-pixel-wide screen the layout becomes 1080 by
        // MATCH_PARENT.
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        getDialog().getWindow().setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);

        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                // Returning true for the back key consumes it, so back does not close the dialog.
                // Other keys return false and are handled as usual.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
    }
}
