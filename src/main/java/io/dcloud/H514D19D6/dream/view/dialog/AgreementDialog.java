/*
 * Shows a bottom-anchored dialog whose text holds two tappable bracketed titles, each opening
 * BaseWebActivity with a WebBean for the matching page, and reports acceptance to the caller.
 * Callers construct it, call build, attach a listener with setFinishListener and then show it.
 * xUtils injects the layout in onCreateView, which then wires the clickable text, and
 * onActivityCreated sizes and positions the window. Only the agree view calls the listener, always
 * with true; the other button closes the dialog without reporting.
 */
package io.dcloud.H514D19D6.dream.view.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseWebActivity;
import io.dcloud.H514D19D6.dream.entity.KeyBean;
import io.dcloud.H514D19D6.dream.entity.WebBean;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.H514D19D6.dream.view.BaseDialogFragment;
import io.dcloud.H514D19D6.dream.wight.MyTextView;

import java.util.ArrayList;
import java.util.Objects;

import org.simple.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.dialog_agreement)
public class AgreementDialog extends BaseDialogFragment {

    /**
     * Registers this instance with the default EventBus and returns it, so the call chains with
     * setFinishListener.
     */
    public AgreementDialog build() {
        return create();
    }

    @ViewInject(R.id.txt_xieyi)
    MyTextView tv_xieyi;

    private AgreementDialog create() {

        EventBus.getDefault().register(this);
        return this;
    }

    public AgreementDialog() {

        this.setStyle(STYLE_NO_TITLE, R.style.MyCustomTheme);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = x.view().inject(this, inflater, container);
        setXieYiTxt();
        return view;
    }

    /**
     * insertData gets the full display text and the list of keys, and a tap on a key comes back
     * through OnClick with that KeyBean. The callback compares the key's content with the two
     * title literals to pick the page, so the strings in the list must match those literals
     * exactly or a tap opens nothing.
     */
    private void setXieYiTxt() {


        MyTextView.OnClick txtOnlick = new MyTextView.OnClick() {

            @Override
            public void OnClick(int position, KeyBean key) {

                if (key.getContent().equals("《用户协议》")) {
                    startActivity(new Intent(getActivity(), BaseWebActivity.class).putExtra("bean", new WebBean("用户协议", "https://m.agreement-host.example/page/userAgreement.html?AppID=android")));

                } else if (key.getContent().equals("《隐私政策》")) {

                    // The privacy address comes from Util rather than a literal; requireNonNull
                    // throws if the fragment is detached when the tap arrives.
                    startActivity(new Intent(getActivity(), BaseWebActivity.class).putExtra("bean", new WebBean("隐私政策", new Util().getPrivacyUrl(Objects.requireNonNull(getActivity())))));


                }
            }
        };

        ArrayList<KeyBean> list = new ArrayList<>();
        list.add(new KeyBean("《用户协议》", ""));
        list.add(new KeyBean("《隐私政策》", ""));

        tv_xieyi.insertData("《用户协议》、《隐私政策》", "", list, txtOnlick);


    }

    public interface OnclickListener {
        void btnClick(boolean isAgreed);
    }

    private OnclickListener listener;

    public AgreementDialog setFinishListener(OnclickListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * xUtils routes clicks on both views to this one method, which tells them apart by id.
     */
    @Event({R.id.btn_confirmpay, R.id.txt_agreen})
    private void myonlick(View view) {

        // The listener must have been set through setFinishListener before the user taps the agree
        // view.
        if (view.getId() == R.id.txt_agreen) {
            listener.btnClick(true);
        }
        dismissAllowingStateLoss();
    }

    @Override
    public void onActivityCreated(Bundle arg0) {

        super.onActivityCreated(arg0);

        // The window fills the width, wraps its content and dims what is behind it to 0.6. A y
        // offset of the full screen height pushes it toward the bottom edge, and touching outside
        // cancels it.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = getResources().getDisplayMetrics().heightPixels;
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        wl.dimAmount = 0.6f;
        wl.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getDialog().onWindowAttributesChanged(wl);
        getDialog().setCanceledOnTouchOutside(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
