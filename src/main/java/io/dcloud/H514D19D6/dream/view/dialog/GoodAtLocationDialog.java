/*
 * Full-screen grid of five location tiles; the user picks one and confirms, and the choice goes to
 * a RechargeOnclickListener together with the game id. Position names, game id and mode live in
 * static fields that create fills, withArgs copies into the arguments and onCreate reads back, so
 * every instance shares them. onCreateView pairs each icon with the name at the same index and
 * tracks the selection in a State object shared with the adapter. The back key is consumed, so
 * only the wired views or an outside touch end the dialog.
 */
package io.dcloud.H514D19D6.dream.view.dialog;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.order.adapter.PersonalPositioningAdapter;
import io.dcloud.H514D19D6.dream.activity.order.entity.LocationBean;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.dialog_goodatlocation)
public class GoodAtLocationDialog extends DialogFragment {
    @ViewInject(R.id.recycleview)
    RecyclerView recycleview;
    /**
     * These static fields are shared by every instance and overwritten by each create call and by
     * each onCreate.
     */
    private static List<String> mPos;
    private static List<LocationBean> list;
    /**
     * The five icons fix the tile count. onCreateView reads mPos at indexes 0 to 4, so pos must be
     * non-null and hold at least five entries.
     */
    private int imgs[] = {R.mipmap.location_top, R.mipmap.location_fight_wild, R.mipmap.location_center, R.mipmap.location_auxiliary, R.mipmap.location_bottom};
    private static String GameID = "107";
    /**
     * With a value of 1, the listener receives the selected index as text; with any other value,
     * it receives the selected name.
     */
    private static int mType =1;

    public static GoodAtLocationDialog create(List<String> pos, String gameID) {
        GoodAtLocationDialog fragment = new GoodAtLocationDialog();
        mPos = pos;
        GameID = gameID;
        return withArgs(fragment);
    }
    /**
     * The two-argument create leaves mType at whatever the last call set, so only this variant
     * changes the mode.
     */
    public static GoodAtLocationDialog create(List<String> pos, String gameID,int type) {
        GoodAtLocationDialog fragment = new GoodAtLocationDialog();
        mPos = pos;
        GameID = gameID;
        mType = type;
        return withArgs(fragment);
    }

    /**
     * Copies the static values into the argument bundle so onCreate can restore them after
     * recreation. The list is copied into an ArrayList because putStringArrayList takes that type.
     */
    private static GoodAtLocationDialog withArgs(GoodAtLocationDialog fragment) {
        Bundle args = new Bundle();
        args.putStringArrayList("pos", mPos == null ? null : new ArrayList<>(mPos));
        args.putString("gameID", GameID);
        args.putInt("type", mType);
        fragment.setArguments(args);
        return fragment;
    }
    public GoodAtLocationDialog() {
        this.setStyle(STYLE_NO_TITLE, R.style.DiaScaleAnimationTheme);

    }

    public interface RechargeOnclickListener {
        void Recharge(String amount,String gameId);
    }

    public RechargeOnclickListener listener;

    private State state;
    private LocationBean locationBean;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mPos = args.getStringArrayList("pos");
            GameID = args.getString("gameID");
            // When the bundle lacks "type", the current static value is kept.
            mType = args.getInt("type", mType);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = x.view().inject(this, inflater, container);
        recycleview.setVisibility(View.VISIBLE);
        recycleview.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        PersonalPositioningAdapter adapter = new PersonalPositioningAdapter(getContext());
        list = new ArrayList<>();
        for (int i = 0; i < imgs.length; i++) {
            list.add(new LocationBean(imgs[i], mPos.get(i)));
        }
        // A tap stores the position as text in the shared State and remembers the bean, then
        // redraws the grid so the adapter can mark the selection.
        adapter.setPayClick((bean, position) -> {
            state.setPostion(position + "");
            locationBean = bean;
            adapter.notifyDataSetChanged();
        });
        recycleview.setAdapter(adapter);
        // state is created in the same statement that hands it to the adapter; the tap handler and
        // questionOnlick read it later.
        adapter.setLists(list, state = new State());
        adapter.notifyDataSetChanged();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable());
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.dimAmount = 0.1f;
        wl.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getDialog().onWindowAttributesChanged(wl);
        getDialog().setCanceledOnTouchOutside(true);
        DisplayMetrics dm = new DisplayMetrics(); //获取当前屏幕
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The width becomes the display's pixel width, and the height keeps the MATCH_PARENT value
        // set above.
        getDialog().getWindow().setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height); //宽度设置屏宽
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes every back-key event, both down and up, so the back key
                // never closes the dialog.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
    }

    @Event({R.id.tv_close, R.id.tv_top_close, R.id.tv_desire})
    private void questionOnlick(View view) {
        // Only tv_close reports a choice; the other two views just close the dialog.
        if (view.getId() == R.id.tv_close ) {
            if (listener != null) {
                // With no tile selected, a toast asks for one and the dialog stays open. This
                // check runs only when a listener is set.
                if (TextUtils.isEmpty(state.getPostion())){
                    ToastUtils.showShort("请选择一个位置！");
                    return;
                }
                // Example: the third tile is tapped, so the position is 2. Type 1 sends "2"; any
                // other type sends mPos.get(2), or "" if no bean was stored.
                listener.Recharge(mType==1?state.getPostion():locationBean != null ? locationBean.getLoactionName() : "",GameID);
            }
        }
        dismissAllowingStateLoss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    public GoodAtLocationDialog setRechargeOnclickListener(RechargeOnclickListener listener) {
        this.listener = listener;
        return this;
    }
}
