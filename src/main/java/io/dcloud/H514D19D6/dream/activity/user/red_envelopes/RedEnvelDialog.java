/*
 * Shows a full-screen dialog in one of two layouts, chosen by whether a ticket list was supplied.
 * With a list, it reveals the rl1 panel, fills a three-column grid through TicketAdapter and puts
 * the hint inside a congratulation line. Without one, it reveals rl2 and shows the hint as given.
 * The static create factories store the context, list and hint in static fields that onCreateView
 * reads later, so create must run before the dialog is shown, and the latest call decides what
 * every instance displays. onActivityCreated then sizes and dims the window, and every handled
 * click logs or navigates before dismissing.
 */
package io.dcloud.H514D19D6.dream.activity.user.red_envelopes;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.umeng.analytics.MobclickAgent;

import io.dcloud.H514D19D6.dream.App.MyApplication;
import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.user.RegisterActivity;
import io.dcloud.H514D19D6.dream.activity.user.account.CouponActivity;
import io.dcloud.H514D19D6.dream.activity.user.red_envelopes.adapter.TicketAdapter;
import io.dcloud.H514D19D6.dream.activity.user.red_envelopes.entity.TicketTipsBean;
import io.dcloud.H514D19D6.dream.utils.SPHelper;
import io.dcloud.H514D19D6.dream.view.BaseDialogFragment;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.dialog_red_enve)
public class RedEnvelDialog extends BaseDialogFragment {

    @ViewInject(R.id.recycleview)
    RecyclerView recycleview;
    private static List<TicketTipsBean.ResultBean> mlist;
    private static String mHint;
    @ViewInject(R.id.txt_price_top)
    TextView tvHint;
    @ViewInject(R.id.txt_price)
    TextView tvHint1;
    private static Context mContext;
    @ViewInject(R.id.tv_take_order)
    TextView tv_take_order;
    @ViewInject(R.id.ll_close)
    LinearLayout ll_close;
    @ViewInject(R.id.ll_close1)
    LinearLayout ll_close1;
    @ViewInject(R.id.rl1)
    RelativeLayout rl1;
    @ViewInject(R.id.rl2)
    RelativeLayout rl2;
    private String SericeType;

    public RedEnvelDialog() {
        // Setting the style in the constructor makes it take effect before the dialog is built.
        setStyle(STYLE_NO_TITLE, R.style.DiaScaleAnimationTheme);
    }

    /**
     * Values go into static fields rather than onto the new instance, so they last only until the
     * next create call; a non-null list selects the ticket-grid panel in onCreateView.
     */
    public static RedEnvelDialog create(Context context, List<TicketTipsBean.ResultBean> list, String hint) {
        RedEnvelDialog mCameraCourseDialog = new RedEnvelDialog();
        mContext = context.getApplicationContext();
        mlist = list;
        mHint = hint;
        return mCameraCourseDialog;
    }

    /**
     * This overload clears mlist, so the plain panel shows.
     */
    public static RedEnvelDialog create(Context context, String hint) {
        RedEnvelDialog mCameraCourseDialog = new RedEnvelDialog();
        mContext = context.getApplicationContext();
        mlist = null;
        mHint = hint;
        return mCameraCourseDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The xUtils injection inflates the layout and fills every @ViewInject field, so it has to
        // run before any of the views below are touched.
        View view = x.view().inject(this, inflater, container);
        if (mlist != null) {
            rl1.setVisibility(View.VISIBLE);
            ll_close.setVisibility(View.VISIBLE);
            // SericeType is read only on the list path and stays null on the other, which is why
            // the click handler checks it with isEmpty first; with the default "" the equals test
            // fails, so only a stored "0" gets the first label and any other value or a missing
            // key gets the second.
            SericeType = SPHelper.getDefaultString(getContext(), "SericeType", "");
            tv_take_order.setText(SericeType.equals("0") ? "查看详情" : "立即接单");
            TicketAdapter mAdapter = new TicketAdapter(getContext(), SericeType);
            recycleview.setLayoutManager(new GridLayoutManager(getContext(), 3));
            recycleview.setAdapter(mAdapter);
            mAdapter.setLists(mlist, null);
            // The hint is wrapped in fixed text, so a hint of "20" reads 恭喜获得20元新人礼.
            tvHint.setText("恭喜获得" + mHint + "元新人礼");
        } else {
            ll_close1.setVisibility(View.VISIBLE);
            rl2.setVisibility(View.VISIBLE);
            tvHint1.setText(mHint);
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        // 设置背景全透明
        window.setBackgroundDrawable(new ColorDrawable());
        // The layout params are edited in place and only take effect once they are pushed back
        // through onWindowAttributesChanged below.
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = getResources().getDisplayMetrics().heightPixels;
        // 宽度充满
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.MATCH_PARENT;
        wl.dimAmount = 0.1f;
        // ORing keeps whatever flags the window already had while adding the dim; with dimAmount
        // 0.1 the content behind is darkened only slightly.
        wl.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND | wl.flags;
        getDialog().onWindowAttributesChanged(wl);
        // 点击外围不解散
        getDialog().setCanceledOnTouchOutside(false);
    }

    /**
     * Every branch falls through to dismiss, so even a take-order tap that opens nothing closes
     * the dialog; the two close buttons only log the analytics event.
     */
    @Event({R.id.ll_close, R.id.tv_take_order, R.id.tv_receive, R.id.ll_close1})
    private void MyOnclick(View view) {
        switch (view.getId()) {
            case R.id.ll_close:
            case R.id.ll_close1:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_335");
                break;
            case R.id.tv_take_order://立即接单
                // Only a stored type of "0" opens CouponActivity; for any other value, including
                // the null left by the plain panel, the button just dismisses.
                if (!TextUtils.isEmpty(SericeType) && SericeType.equals("0")) {
                    startActivity(new Intent(getActivity(), CouponActivity.class));
                }
                break;
            case R.id.tv_receive://立即领取
                startActivity(new Intent(getActivity(), RegisterActivity.class).putExtra("flag", ""));
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_336");
                break;
        }
        dismiss();
    }
}
