/*
 * Shows a full-screen list of reasons to choose from and reports the picked one to the caller. The
 * caller chains build(pos, IsPublish) and setClickListener before showing it, because onCreateView
 * reads checkPos and IsPublish and the row callback uses the listener. onCreateView picks one of
 * two five-item reason lists by IsPublish and hands it to ProblemListAdapter with a State carrying
 * the preselected position. Tapping a row sends the bean's head and end text joined, plus its
 * position, then dismisses. The back key is swallowed, so only taps on the overlay, outside area
 * or back button close it.
 */
package io.dcloud.H514D19D6.dream.activity.order.neworderdetail.dialog;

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
import io.dcloud.H514D19D6.dream.activity.order.neworderdetail.adapter.ProblemListAdapter;
import io.dcloud.H514D19D6.dream.activity.order.neworderdetail.entity.ProblemCheckBean;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.view.BaseDialogFragment;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.dialog_applly_reason)
public class AppllyReasonDialog extends BaseDialogFragment {

    @ViewInject(R.id.recyclerview)
    RecyclerView recyclerview;

    private AppllyReasonDialog.mClickListener mChooseListener;

    /**
     * Preselected row handed to the adapter through State; stays -1 unless build sets it.
     */
    private int checkPos = -1;
    /**
     * 1 selects the first reason list in onCreateView; any other value selects the second.
     */
    private int IsPublish = 0 ;
    public AppllyReasonDialog() {
        setStyle(STYLE_NO_TITLE, R.style.MyCustomTheme);
    }

    ProblemListAdapter adapter;

    /**
     * Only stores the values, so it has effect only when called before onCreateView runs.
     */
    public AppllyReasonDialog build(int pos, int IsPublish) {
        return create(pos, IsPublish);
    }

    private AppllyReasonDialog create(int pos, int IsPublish) {
        this.checkPos = pos;
        this.IsPublish = IsPublish;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = x.view().inject(this, inflater,
                container);
        List<ProblemCheckBean> problemCheckBeans = new ArrayList<>();
        // Both branches build five entries; the last one has an empty second text, so its joined
        // text is just the head.
        if (IsPublish == 1){
            problemCheckBeans.add(new ProblemCheckBean("","","账号原因","（账号封停或下家使用账号物品）"));
            problemCheckBeans.add(new ProblemCheckBean("","","自身原因","（不想打了或号主不打了）"));
            problemCheckBeans.add(new ProblemCheckBean("","","下家原因","（下家长时间未上号或不回复信息）"));
            problemCheckBeans.add(new ProblemCheckBean("","","下家原因","（战绩打坏或战绩不成正比）"));
            problemCheckBeans.add(new ProblemCheckBean("","","其它原因",""));
        } else {
            problemCheckBeans.add(new ProblemCheckBean("","","账号原因","（中途密码错误、冻结、异常）"));
            problemCheckBeans.add(new ProblemCheckBean("","","号主原因","（号主不打了或中途联系不上号主）"));
            problemCheckBeans.add(new ProblemCheckBean("","","上家原因","（上家锁单或异常长时间不处理）"));
            problemCheckBeans.add(new ProblemCheckBean("","","自身原因","（战绩打坏、战绩不成正比或没时间打）"));
            problemCheckBeans.add(new ProblemCheckBean("","","其它原因",""));
        }

        recyclerview.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerview.setAdapter(adapter = new ProblemListAdapter(getActivity()));

        // mChooseListener must already be set through setClickListener, since a row tap calls it
        // directly.
        adapter.setMyOnlickClick(new MyClickListener<ProblemCheckBean>() {
            @Override
            public void onClick(ProblemCheckBean data, int pos) {
                mChooseListener.click(data.getHead()+data.getEnd(), pos);
                dismissAllowingStateLoss();
            }
        });
        // State carries checkPos to setLists together with the reasons.
        State state = new State();
        state.setPos(checkPos);
        adapter.setLists(problemCheckBeans,state);

        return view;
    }

    /**
     * The outer container and the back button both just dismiss without reporting a choice.
     */
    @Event({R.id.rl_new_calculators, R.id.ib_back})
    private void myOnlick(View view) {
        switch (view.getId()) {
            case R.id.rl_new_calculators:
            case R.id.ib_back:
                dismissAllowingStateLoss();
                break;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // A bare ColorDrawable replaces the default dialog background so only the layout's own
        // drawing shows.
        window.setBackgroundDrawable(new ColorDrawable());
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.MATCH_PARENT;
        //背景暗度
        wl.dimAmount = 0.1f;
        //背景变暗
        wl.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getDialog().onWindowAttributesChanged(wl);
        //设置点击外围区域隐藏
        getDialog().setCanceledOnTouchOutside(true);

        // Width is reset to the screen width in pixels, while height keeps the MATCH_PARENT set
        // above.
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        getDialog().getWindow().setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);

        //拦截返回键
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes every back-key event, down and up, so the back key never
                // cancels the dialog; other keys pass through.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
    }

    public AppllyReasonDialog setClickListener(AppllyReasonDialog.mClickListener mChooseListener) {
        this.mChooseListener = mChooseListener;
        return this;
    }

    /**
     * Receives the joined reason text and the tapped row's position.
     */
    public interface mClickListener {
        void click(String name , int pos);
    }

}
