/*
 * Drives the payment of one order through the presenter, with this fragment as the view that
 * receives each step's result. The pay click shows loading and calls getuserMadata. onusermFuccess
 * then calls getSettingStatus, which answers with showplaym or noplaym. showplaym opens the
 * password dialog, whose confirm calls orderPay, and playSuccess or error ends the flow. Loading
 * stays on screen through onusermFuccess, and every other outcome callback dismisses it.
 */
package io.dcloud.charroom.view.myorder;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.ArrayList;
import java.util.List;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.H514D19D6.dream.view.BaseRxDialogFragment;
import io.dcloud.H514D19D6.dream.view.dialog.MyDialogHint;
import io.dcloud.charroom.interfaces.IBasePlayView;
import io.dcloud.charroom.presenter.RMBasePlayPresenter;
import io.dcloud.charroom.utils.GradeUtils;
import io.reactivex.ObservableTransformer;

/**
 * The boss pays an order sent to him in the room: "立即支付" checks the chat room pay password
 * (none set: a hint to set one), asks for it (MyDialogHint, type 1007) and pays the order
 * ("Order/OrderPay"); when paid, click(1, "", payer's user id, order number).
 */
public class RMBossPlayDialog extends BaseRxDialogFragment implements IBasePlayView {

    /**
     * Order number shown and paid; only create sets it.
     */
    private String orderno;
    private ChooseClickListener mChooseListener;
    /**
     * Created in onCreateView and released in onDestroyView.
     */
    private RMBasePlayPresenter presenter;
    private MyDialogHint myDialogHint;

    public static RMBossPlayDialog create(String orderno) {
        RMBossPlayDialog dialog = new RMBossPlayDialog();
        dialog.orderno = orderno;
        return dialog;
    }

    public RMBossPlayDialog() {
        setStyle(STYLE_NO_TITLE, R.style.MyCustomTheme);
    }

    public RMBossPlayDialog setmChooseListener(ChooseClickListener mChooseListener) {
        this.mChooseListener = mChooseListener;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_cr_boss_play, container, false);
        // The presenter receives this fragment as its view, so its results come back through the
        // callbacks below.
        presenter = new RMBasePlayPresenter(this);
        TextView tv_orderno = view.findViewById(R.id.tv_orderno);
        tv_orderno.setText("订单号：" + orderno);
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.tv_pay).setOnClickListener(v -> {
            Util.showDialog(getChildFragmentManager());
            presenter.getuserMadata();
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = getResources().getDisplayMetrics().heightPixels;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.dimAmount = 0.6f;
        wl.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getDialog().onWindowAttributesChanged(wl);
        getDialog().setCanceledOnTouchOutside(true);
    }

    @Override
    public void onDestroyView() {
        // Releases the presenter before the view is torn down.
        if (presenter != null) {
            presenter.release();
        }
        super.onDestroyView();
    }

    @Override
    public ObservableTransformer getObservableTransformer() {
        // Transformer a presenter can compose onto its requests; it ends them when this fragment
        // is destroyed.
        return bindUntilEvent(FragmentEvent.DESTROY);
    }

    @Override
    public void error(String msg, int type) {
        // type is not used here; every error only clears loading and shows msg.
        Util.dismissLoading();
        ToastUtils.showShort(msg);
    }

    @Override
    public void showplaym(int type) {
        Util.dismissLoading();
        List<String> keys = new ArrayList<>();
        // keys is an empty list, and type is passed through unchanged from the presenter.
        myDialogHint = new MyDialogHint().create(2, -1, 1007, -1, -1, "请输入聊天室支付密码，支付订单" + orderno, 8, false, "#E86161", keys, type, true);
        myDialogHint.setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener<String>() {
            @Override
            public void dialogconfirm(int confirmType, String password) {
                Util.showDialog(getChildFragmentManager());
                presenter.orderPay(orderno, GradeUtils.getUserID(), password);
            }

            // Cancelling the password dialog leaves this dialog open with loading already
            // dismissed.
            @Override
            public void dialogCancel(int cancelType, String data) {
            }
        }).show(getChildFragmentManager(), MyDialogHint.class.getName());
    }

    @Override
    public void noplaym() {
        Util.dismissLoading();
        ToastUtils.showShort("您还没有设置聊天室支付密码，请先设置支付密码");
    }

    /**
     * aLong is not used; loading stays up while the setting status is requested.
     */
    @Override
    public void onusermFuccess(Long aLong) {
        presenter.getSettingStatus();
    }

    @Override
    public void playSuccess() {
        Util.dismissLoading();
        ToastUtils.showShort("支付成功");
        // The dialog closes before the listener is called. hostID is always empty here, and asId
        // is the paying user.
        dismiss();
        if (mChooseListener != null) {
            mChooseListener.click(1, "", GradeUtils.getUserID(), orderno);
        }
    }

    public interface ChooseClickListener {
        void click(int index, String hostID, String asId, String orderno);
    }
}
