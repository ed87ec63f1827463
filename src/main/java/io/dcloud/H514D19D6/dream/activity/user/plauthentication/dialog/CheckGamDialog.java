/*
 * A bottom-anchored dialog that shows a list of game zone entries in a four-column grid and
 * reports the one the user taps. The caller chains bulid to hand over the list and
 * setOnclickListener to register the callback, and both must run before the view is created,
 * because onCreateView builds the adapter from that list. Tapping an entry passes its bean and
 * index to the listener and closes the dialog. The cancel button closes it without calling the
 * listener.
 */
package io.dcloud.H514D19D6.dream.activity.user.plauthentication.dialog;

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

/**
 * desc: 选择游戏的Dialog
 */
@ContentView(R.layout.dialog_check_game)
public class CheckGamDialog extends BaseDialogFragment {
    private MyClickListener listener;
    private ArrayList<GameZoneServerListBean> gameZoneServerList;
    @ViewInject(R.id.game_recyclerview)
    RecyclerView game_recyclerview;


    /**
     * Returns this instance so that setOnclickListener can be chained onto it.
     */
    public CheckGamDialog bulid(ArrayList<GameZoneServerListBean> gameZoneServerList) {
        return creat(gameZoneServerList);
    }

    private CheckGamDialog creat(ArrayList<GameZoneServerListBean> gameZoneServerList) {
        this.gameZoneServerList = gameZoneServerList;
        return this;
    }

    /**
     * The style is set in the constructor so that it is already in place when the dialog is
     * created.
     */
    public CheckGamDialog() {
        setStyle(STYLE_NO_TITLE, R.style.MyCustomTheme);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  x.view().inject(this, inflater, container);
        // Four columns per row, so for example 10 entries lay out as rows of 4, 4 and 2.
        game_recyclerview.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        // The third callback argument is ignored. dismissAllowingStateLoss closes the dialog even
        // if the host has already saved its state, where a plain dismiss would throw.
        TruGamesAreaAdapter adapter = new TruGamesAreaAdapter(gameZoneServerList, false,
                (bean, index, isgdbt) -> {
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
        // The window is adjusted here because the dialog and its window only exist once the view
        // has been created.
        Window window = this.getDialog().getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // A downward offset of a full screen height pushes the window as far toward the bottom as
        // the window manager allows.
        wl.y = this.getResources().getDisplayMetrics().heightPixels;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.dimAmount = 0.6f;// 背景昏暗度
        // dimAmount only takes effect when this flag is set.
        wl.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getDialog().onWindowAttributesChanged(wl);
        getDialog().setCanceledOnTouchOutside(true);
    }

    /**
     * The cancel text closes the dialog without notifying the listener.
     */
    @Event({R.id.qx_tv})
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
