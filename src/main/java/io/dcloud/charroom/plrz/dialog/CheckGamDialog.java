/*
 * Shows a list of game zones and servers in a four-column grid inside a dialog that fills the
 * screen width. Picking an entry sends its bean and index to the caller's listener and closes the
 * dialog. Callers need to chain bulid with the list and setOnclickListener before showing it,
 * because onCreateView reads the list and the item callback calls the listener.
 */
package io.dcloud.charroom.plrz.dialog;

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
public class CheckGamDialog   extends BaseDialogFragment {

    private ArrayList<GameZoneServerListBean> gameZoneServerList;

    @ViewInject(R.id.game_recyclerview) RecyclerView game_recyclerview;

    /**
     * Stores the list and returns this same dialog so the setup calls can be chained.
     */
    public CheckGamDialog bulid(ArrayList<GameZoneServerListBean> bean){
        return   creat( bean);
    }

    private CheckGamDialog creat( ArrayList<GameZoneServerListBean> bean) {
        this.gameZoneServerList = bean;
        return this;
    }
    private MyClickListener listener;
    /**
     * Gives the dialog window no title bar and the custom theme.
     */
    public CheckGamDialog() {
        setStyle(STYLE_NO_TITLE, R.style.MyCustomTheme);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        // Injection has to run first, since game_recyclerview stays null until the injector fills
        // it.
        View view = x.view().inject(this, inflater, container);
        game_recyclerview.setLayoutManager(new GridLayoutManager(getActivity(), 4));

        // The adapter's third callback argument is ignored. Dismissing with state loss allowed
        // lets the dialog close even after the host has saved its state.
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
        // Window attributes are changed here because the dialog and its window exist by this
        // point.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // 这里设置位置
        wl.y =getResources().getDisplayMetrics().heightPixels;
        // 宽度充满全屏
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;//全屏
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Dims the screen behind to 60%; the flag set on the next line is what makes dimAmount
        // take effect.
        wl.dimAmount = 0.6f;
        wl.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        // Applies the changed attributes to the dialog's window.
        getDialog().onWindowAttributesChanged(wl);
        // 设置点击外围是否可以取消
        getDialog().setCanceledOnTouchOutside(true);
    }

    /**
     * Bound by xUtils to the cancel view's click; it closes the dialog without calling the
     * listener.
     */
    @Event(value = {R.id.tv_cencel})
    private void mOnlick(View view){
        dismissAllowingStateLoss();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    public CheckGamDialog setOnclickListener(MyClickListener load) {
        listener = load;
        return this;
    }
}
