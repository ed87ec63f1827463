/*
 * Shows a full-width, dimmed consent dialog whose text comes from the layout and turns the
 * agreement titles found in that text into tappable links that open an in-app web page. The caller
 * gets an instance from create(), registers a ChooseClickListener with setmChooseListener(), and
 * is told whether the user pressed agree or disagree. Either button then dismisses the dialog.
 * Back presses are swallowed and outside touches do not cancel, so those two buttons are the only
 * way to close it.
 */
package io.dcloud.H514D19D6.dream.view.dialog;

import android.content.DialogInterface;
import android.content.Intent;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseWebActivity;
import io.dcloud.H514D19D6.dream.entity.KeyBean;
import io.dcloud.H514D19D6.dream.entity.WebBean;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.H514D19D6.dream.view.BaseDialogFragment;
import io.dcloud.H514D19D6.dream.wight.MyTextView;

import java.util.ArrayList;
import java.util.Objects;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.dialog_i_p)
public class InformationProtectionDialog extends BaseDialogFragment {
    @ViewInject(R.id.tv_content)
    MyTextView content;
    public InformationProtectionDialog() {
        setStyle(STYLE_NO_TITLE, R.style.DiaScaleAnimationTheme);
    }

    public interface ChooseClickListener{
        void click(boolean agreen);
    }

    /**
     * Optional; when it is null the buttons still dismiss the dialog but nobody is told the
     * choice.
     */
    private ChooseClickListener mChooseListener;

    private void which(boolean agreen){
        if (mChooseListener!=null) mChooseListener.click(agreen);
    }

    /**
     * Returns this so it can be chained straight after create().
     */
    public InformationProtectionDialog setmChooseListener(ChooseClickListener mChooseListener) {
        this.mChooseListener = mChooseListener;
        return this;
    }

    public static InformationProtectionDialog create() {
        return new InformationProtectionDialog();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The xUtils injector inflates dialog_i_p and fills the ViewInject fields, so content is
        // only usable from this point on.
        View view = x.view().inject(this, inflater, container);

        ArrayList<KeyBean> list = new ArrayList<>();
        // The text comes from the inflated layout, not from the caller, so which links appear
        // depends only on the layout string.
        String str = content.getText().toString();
        if (!TextUtils.isEmpty(str)) {
            // 设置点击事件
            if (str.contains("《用户协议》")) {
                // Each title found becomes a KeyBean carrying a type tag; txtOnlick tells the
                // links apart by comparing getHide_content() with type1, type2 and type3.
                list.add(new KeyBean("", "type1", "《用户协议》"));
            }
            if (str.contains("《隐私政策》")) {
                list.add(new KeyBean("", "type2", "《隐私政策》"));
            }
            if (str.contains("《个推隐私政策》")) {
                list.add(new KeyBean("", "type3", "《个推隐私政策》"));
            }
        }
        // If no known title is in the text, it is left as inflated and no link handling is
        // attached.
        if (list.size() > 0) {
            content.insertData(str, "", list, txtOnlick);
        }

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Window setup runs here rather than in onCreateView because getDialog() and its window
        // must already exist.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        Window window = getDialog().getWindow();
        // A ColorDrawable with no color is transparent, so only the layout's own background shows.
        window.setBackgroundDrawable(new ColorDrawable());
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.MATCH_PARENT;
        float f = 0.1f;
        wl.dimAmount = f;
        wl.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        // Applies the width, height and dim changes made to the attributes object taken from the
        // window.
        getDialog().onWindowAttributesChanged(wl);
        getDialog().setCanceledOnTouchOutside(false);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Width is forced to the screen width in pixels; height keeps the MATCH_PARENT set above.
        getDialog().getWindow().setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consuming back means the dialog cannot be dismissed with the back key.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false;
                }
            }
        });
    }



    /**
     * Both buttons report the choice first and then dismiss; dismissAllowingStateLoss does not
     * throw if the host has already saved its state.
     */
    @Event({R.id.tv_disagree, R.id.tv_agreen})
    private void questionOnlick(View view) {
        if (view.getId() == R.id.tv_disagree) {
            which(false);
        } else if (view.getId() == R.id.tv_agreen) {
            which(true);
        }
        dismissAllowingStateLoss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    // 文本点击的点击事件
    private MyTextView.OnClick txtOnlick = new MyTextView.OnClick() {
        // Each branch wraps a title and URL in a WebBean and opens BaseWebActivity with it under
        // the "bean" extra; the privacy URL comes from Util and needs the activity, which
        // requireNonNull insists on by throwing when it is null.
        @Override
        public void OnClick(int position, KeyBean bean) {
            if (bean.getHide_content().equals("type1")){///用户协议
                startActivity(new Intent(getActivity(),BaseWebActivity.class).putExtra("bean",new WebBean("用户协议","https://m.agency.example/page/userAgreement.html"+"?AppID="+"android")));
            }else if (bean.getHide_content().equals("type2")){///隐私政策
                startActivity(new Intent(getActivity(),BaseWebActivity.class).putExtra("bean",new WebBean("隐私政策",new Util().getPrivacyUrl(Objects.requireNonNull(getActivity())))));
            }else if (bean.getHide_content().equals("type3")){///个推隐私政策
                startActivity(new Intent(getActivity(),BaseWebActivity.class).putExtra("bean",new WebBean("个推隐私政策","http://docs.getui.com/privacy")));

            }

        }
    };


}
