/*
 * Shows a full-screen tips dialog whose texts come from a TipsEntity that create stores before
 * showing. onCreateView injects the layout and views through xUtils and fills in the title,
 * content, hint and both buttons. It hides the cancel button when its text is empty and colours
 * each listed keyword in the content and the hint. The back key is swallowed, so the dialog closes
 * by a touch outside or through the click handler. That handler reports to the listener only for
 * tv_close.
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
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.entity.TipsEntity;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.H514D19D6.dream.view.BaseDialogFragment;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * xUtils reads this annotation to inflate dialog_tips in onCreateView.
 */
@ContentView(R.layout.dialog_tips)
public class TipsDialog extends BaseDialogFragment {
    private static String mNums = "-1";
    private static int mType = -1;
    /**
     * Public, so callers may assign it directly as well as through setTipOnclickListener.
     */
    public TipOnclickListener listener;
    private TipsEntity tipsEntity;

    @ViewInject(R.id.tv_title)
    TextView title;
    @ViewInject(R.id.tv_close)
    TextView tv_close;
    @ViewInject(R.id.tv_content)
    TextView tv_content;

    @ViewInject(R.id.tv_cancle)
    TextView tv_cancle;

    @ViewInject(R.id.tv_hint)
    TextView tv_hint;

    /**
     * Must be called before showing; without an entity (e.g. after recreation) the dialog dismisses itself.
     * The entity is kept in a field, not in arguments.
     */
    public TipsDialog create(TipsEntity tipsEntity1) {


        tipsEntity = tipsEntity1;
        return this;
    }


    public TipsDialog() {
        // The style is set in the constructor so it is in place before the dialog is built.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DiaScaleAnimationTheme);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the @ContentView layout and fills every @ViewInject field, so the views may be
        // used only after this call.
        View view = x.view().inject(this, inflater, container);
        if (tipsEntity == null) {
            dismissAllowingStateLoss();
            return view;
        }
        title.setText(tipsEntity.getTitle());
        tv_cancle.setText(tipsEntity.getCancel());
        tv_close.setText(tipsEntity.getDefine());
        tv_content.setText(tipsEntity.getContent());
        tv_hint.setText(tipsEntity.getHint());
        // A null or empty cancel text hides the button rather than showing a blank one.
        tv_cancle.setVisibility(TextUtils.isEmpty(tipsEntity.getCancel()) ? View.GONE : View.VISIBLE);
        // Each key is coloured in turn within the text already set above, so setText must come
        // first. getcKey must not return null, since size() is called on it.
        if (tipsEntity.getcKey().size() > 0) {
            for (String ckey : tipsEntity.getcKey()) {
                LogUtil.e("ckey:" + ckey);
                Util.setTextColor(tv_content, ckey, tipsEntity.getKeyColor());
            }
        }
        if (tipsEntity.gethKey().size() > 0) {
            for (String hkey : tipsEntity.gethKey()) {
                LogUtil.e("hkey:" + hkey);
                Util.setTextColor(tv_hint, hkey, tipsEntity.getHintColor());
            }
        }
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
        getDialog().setCanceledOnTouchOutside(true);

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        getDialog().getWindow().setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);
        // Returning true for the back key consumes it, so back never closes this dialog. All other
        // keys fall through.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
    }


    /**
     * The ids in the annotation bind this handler. Every listed view closes the dialog, and only
     * tv_close calls the listener, with an empty string.
     */
    @Event({2131300137, 2131300114, 2131298551})
    private void questionOnlick(View view) {

        if (view.getId() == R.id.tv_close) {
            if (null != listener)
                listener.Tip("");
        }
        // The state-loss-tolerant dismiss means a click arriving after the activity has saved its
        // state does not throw.
        dismissAllowingStateLoss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    //内部回调接口
    public interface TipOnclickListener {
        void Tip(String content);
    }

    /**
     * Returns this so it can be chained with create().
     */
    public TipsDialog setTipOnclickListener(TipOnclickListener tipOnclickListener) {
        listener = tipOnclickListener;
        return this;
    }
}
