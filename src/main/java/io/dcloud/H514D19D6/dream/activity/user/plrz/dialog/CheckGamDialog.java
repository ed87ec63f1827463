/*
 * Bottom-anchored dialog that lays out GameZoneServerListBean items in a four-column grid and
 * hands the tapped item to a caller-supplied listener. Callers chain bulid, to pass the list, and
 * setOnclickListener, to pass the callback, before showing it. Both values are read only when the
 * view is created. A tap forwards the bean and index, then dismisses the dialog. xUtils injects
 * the layout, the RecyclerView and the close-button handler.
 */
package io.dcloud.H514D19D6.dream.activity.user.plrz.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.trusteeship.adapter.TruGamesAreaAdapter;
import io.dcloud.H514D19D6.dream.entity.GameZoneServerListBean;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.view.BaseDialogFragment;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.dialog_check_game)
public class CheckGamDialog extends BaseDialogFragment {
    @ViewInject(R.id.game_recyclerview)
    RecyclerView game_recyclerview;
    private ArrayList<GameZoneServerListBean> gameZoneServerList;
    private MyClickListener listener;

    /**
     * DialogFragment needs setStyle before onCreate, so the frameless MyCustomTheme style is
     * applied here in the constructor.
     */
    public CheckGamDialog() {
        setStyle(STYLE_NO_FRAME, R.style.MyCustomTheme);

    }

    /**
     * Keeps the given list reference as is and returns this so setOnclickListener can be chained.
     */
    public CheckGamDialog bulid(ArrayList<GameZoneServerListBean> bean) {
        return creat(bean);
    }


    private CheckGamDialog creat(ArrayList<GameZoneServerListBean> bean) {
        this.gameZoneServerList = bean;

        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = x.view().inject(this, inflater, container);
        game_recyclerview.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        // The listener is invoked without a null check, so it must be set before any item is
        // tapped. The adapter's third callback argument is ignored.
        TruGamesAreaAdapter adapter = new TruGamesAreaAdapter(gameZoneServerList, false, (bean, index, isgdbt) -> {
            listener.onClick(bean, index);
            dismissAllowingStateLoss();
        });
        game_recyclerview.setHasFixedSize(true);
        game_recyclerview.setAdapter(adapter);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // A y offset of the full screen height pushes the window to the bottom edge. With
        // MATCH_PARENT width and WRAP_CONTENT height, it becomes a full-width panel sized to its
        // grid.
        wl.y = (int) getResources().getDisplayMetrics().heightPixels;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.dimAmount = 0.6f;// 动态设置背景灰色
        wl.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getDialog().onWindowAttributesChanged(wl);
        getDialog().setCanceledOnTouchOutside(true);
    }


    @Event({R.id.btn_closes})
    private void mOnlick(View view) {
        dismissAllowingStateLoss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    public CheckGamDialog setOnclickListener(MyClickListener listener) {
        this.listener = listener;
        return this;
    }
}
