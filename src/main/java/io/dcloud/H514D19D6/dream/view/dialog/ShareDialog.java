/*
 * Shows a full-screen share sheet and reports which share target was tapped, as an integer code,
 * to a ChooseClickListener. create stores the share type in the arguments, and onCreateView hides
 * the image option when that type is 5. Each target tap maps to a code, and copying also logs an
 * analytics event. Tapping the background posts an EventBus event tagged shareDialogDismiss
 * instead of calling the listener. Every click handled here ends by dismissing the dialog.
 */
package io.dcloud.H514D19D6.dream.view.dialog;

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

import androidx.fragment.app.DialogFragment;

import com.umeng.analytics.MobclickAgent;

import io.dcloud.H514D19D6.dream.App.MyApplication;
import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.utils.Util;

import org.simple.eventbus.EventBus;

/**
 * 自定义dialog
 */
public class ShareDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Static default; each instance reads its own type from its arguments, set in create().
     */
    private static int mType = 1; // 分享类型，为5时隐藏图片分享
    private RelativeLayout item;
    private ChooseClickListener mChooseListener;

    public static ShareDialog create(int type) {
        ShareDialog dialog = new ShareDialog();
        // The type is stored in the arguments before the dialog is shown. onCreateView reads it
        // there to hide the image option for type 5.
        Bundle args = new Bundle();
        args.putInt("type", type);
        dialog.setArguments(args);
        // The static copy is only the fallback onCreateView uses when arguments are absent. It is
        // shared by all instances, so the latest create call sets it.
        mType = type;
        return dialog;
    }


    public ShareDialog() {
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MyCustomTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_share, container, false);
        item = (RelativeLayout) view.findViewById(R.id.item);
        TextView view1 = (TextView)view.findViewById(R.id.tv_title);
        // Arguments take priority. The static value covers a fragment created without create().
        int type = getArguments() != null ? getArguments().getInt("type", mType) : mType;
        if (type == 5) {
            view.findViewById(R.id.rl_image).setVisibility(View.GONE);
        }


        view.findViewById(R.id.rl_qq).setOnClickListener(this);
        view.findViewById(R.id.rl_wx).setOnClickListener(this);
        view.findViewById(R.id.item).setOnClickListener(this);
        view.findViewById(R.id.rl_copy).setOnClickListener(this);
        view.findViewById(R.id.rl_image).setOnClickListener(this);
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
        wl.width = wl.MATCH_PARENT;
        wl.height = wl.MATCH_PARENT;
        wl.dimAmount = 0.1f;
        wl.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getDialog().onWindowAttributesChanged(wl);
        getDialog().setCancelable(true);
        getDialog().setCanceledOnTouchOutside(true);

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        getDialog().getWindow().setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);
        // Padding is applied only when the device reports a navigation bar and its height is
        // positive, which keeps the options above it.
        if (Util.checkDeviceHasNavigationBar(getActivity())) {
            int bottomNavHeight = Util.getBottomKeyboardHeight(getActivity()); //获取软键盘的高度，间接获取是否存在底部导航栏
            if (bottomNavHeight > 0){
                item.setPadding(0,0,0,bottomNavHeight);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Codes reported: rl_wx 1, rl_qq 2, rl_image 3, rl_copy 4.
        switch (view.getId()) {
            case R.id.tv_title:
                which(0);
                break;
            case R.id.rl_wx:
                which(1);
                break;
            case R.id.rl_qq:
                which(2);
                break;
            case R.id.rl_copy:
                MobclickAgent.onEvent(MyApplication.getInstance(),"share_copy_lianjie");
                which(4);
                break;
            case R.id.rl_image:
                which(3);
                break;
            case R.id.item:
                // Posts an empty string under the shareDialogDismiss tag for its subscribers, and
                // sends no code to the listener.
                EventBus.getDefault().post("","shareDialogDismiss");
                break;
        }
        dismiss();
    }

    /**
     * The parameter shadows the static mType, so only the passed code is sent. With no listener
     * set, the code is dropped.
     */
    private void which(int mType) {
        if (mChooseListener != null)
            mChooseListener.click(mType);


    }

    /**
     * Returns this so it can be chained after create().
     */
    public ShareDialog setmChooseListener(ChooseClickListener chooseListener) {
        mChooseListener = chooseListener;
        return this;
    }

    //内部回调接口
    public interface ChooseClickListener {
        void click(int position);
    }

}
