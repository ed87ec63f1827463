/*
 * Offers an insurance choice inside a time-limited dialog: when its view is created it starts a
 * per-second countdown and asks the server for price tiers, then shows those tiers as a horizontal
 * selectable list. The caller must call build() with the remaining seconds and the request fields
 * before the dialog is shown, because onCreateView reads them right away. The selected price is
 * kept in Insurance, with MaxClaimAmount derived as twenty times it, and both are handed to the
 * RechargeOnclickListener when tv_close is pressed. The dialog closes itself when the countdown
 * ends, and onDestroy cancels the timer.
 */
package io.dcloud.H514D19D6.dream.view.dialog;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.release.adapter.InsuranceChoiceAdapter;
import io.dcloud.H514D19D6.dream.activity.release.entity.InsPriceEntity;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.http.Http;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.TimeUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 保险购买先
 */
@ContentView(R.layout.dialog_insbuy)
public class InsBuyDialog extends DialogFragment {
    @ViewInject(R.id.recyclerview)
    RecyclerView recycleview;
    private CountDownTimer countDownTimer;
    @ViewInject(R.id.tv_f)
    TextView tv_f;
    @ViewInject(R.id.tv_m)
    TextView tv_m;
    @ViewInject(R.id.tv_hint)
    TextView tv_hint;
    /**
     * Seconds left; setTimeView lowers it by one on each tick.
     */
    long remainTime = 0;
    /**
     * Stays null until tiers load successfully, and is passed to the listener as it is.
     */
    String Insurance;
    String MaxClaimAmount;
    String IsGoodPrice;
    String Price;
    String GameID;
    String IsPub;

    public InsBuyDialog() {
        setStyle(STYLE_NO_TITLE, R.style.DiaScaleAnimationTheme);
    }

    /**
     * Stores the values and returns the same instance, so it is chained before the dialog is
     * shown.
     */
    public InsBuyDialog build(long remainTime,  String IsGoodPrice, String Price, String GameID, String IsPub) {
        return create(remainTime, IsGoodPrice, Price, GameID, IsPub);
    }

    private InsBuyDialog create(long remainTime,  String IsGoodPrice, String Price, String GameID, String IsPub) {
        this.remainTime = remainTime;
        this.IsGoodPrice = IsGoodPrice;
        this.Price = Price;
        this.GameID = GameID;
        this.IsPub = IsPub;
        return this;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = x.view().inject(this, inflater, container);
        // With remainTime 0 the timer's span is zero, so the dialog dismisses itself at once.
        CountDownTimer(remainTime);
        LifeInsurancePrice(IsGoodPrice, Price, GameID, IsPub);
        return view;
    }

    // 保险价格档位：IsPub 为 "1" 时用 insurancePrice1，否则用 insurancePrice2
    private Integer[] insurancePrice1 = new Integer[]{2, 5, 0};

    /**
     * Both arrays are fields changed in place by setInsurance, so a later load writes over prices
     * from an earlier one.
     */
    private Integer[] insurancePrice2 = new Integer[]{2, 0};

    /**
     * Index of the preselected tier; stays 0 unless a server tier is marked default.
     */
    int InsCheckPos = 0;


    /**
     * 查看 寿险
     */
    public void LifeInsurancePrice(String IsGoodPrice, String Price, String GameID, String IsPub) {
        // Sends the four fields plus the current time in seconds as TimeStamp; an empty Price is
        // sent as "0".
        String m = "revision/LifeInsurancePrice1";
        String[] keys = new String[]{"IsGoodPrice", "Price", "GameID", "IsPub", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(IsGoodPrice);
        values.add(TextUtils.isEmpty(Price) ? "0" : Price);
        values.add(GameID);
        values.add(IsPub);
        values.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        Http.GetHttp(m, keys, values, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // An empty reply leaves the list unbuilt; a reply without ReturnCode 1 or without
                // tiers also shows tv_hint.
                if (TextUtils.isEmpty(result)) {
                    setInsurance(false, null);
                } else {
                    InsPriceEntity bean = GsonTools.changeGsonToBean(result, InsPriceEntity.class);
                    if (bean.getReturnCode() == 1 && bean.getResult() != null && bean.getResult().size() > 0) {
                        setInsurance(true, bean.getResult());
                    } else {
                        tv_hint.setVisibility(View.VISIBLE);
                        setInsurance(false, null);
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 寿险
     */
    private void setInsurance(boolean requstok, List<InsPriceEntity.ResultBean> lists) {
        if (requstok) {
            // Example with IsPub "1" and three server tiers priced 3, 6 and 9: the loop bound is
            // min(3, 3) - 1 = 2, so i runs 0 and 1, giving {3, 6, 0}; with a single tier the bound
            // is 0 and the default prices stay.
            Integer[] insurancePrice = IsPub.equals("1") ? insurancePrice1 : insurancePrice2;
            // The last slot stays 0 (不投保); the server's tiers fill the slots before it.
            for (int i = 0; i < Math.min(lists.size(), insurancePrice.length) - 1; i++) {
                InsPriceEntity.ResultBean bean = lists.get(i);
                insurancePrice[i] = bean.getPrice();
                // If several tiers are marked default, the last one in the loop wins.
                if (bean.getDefault() == 1) InsCheckPos = i;
            }
            Insurance = "" + insurancePrice[InsCheckPos];
            // Example: a selected price of 6 gives Insurance "6" and MaxClaimAmount "120".
            MaxClaimAmount = "" + insurancePrice[InsCheckPos] * 20;
            InsuranceChoiceAdapter insuranceChoiceAdapter = new InsuranceChoiceAdapter(getContext());
            recycleview.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            recycleview.setAdapter(insuranceChoiceAdapter);
            State<Integer> insuranceState = new State<>();
            insuranceState.setPos(InsCheckPos);
            // Arrays.asList wraps the array itself, so the adapter shows exactly the values just
            // written.
            insuranceChoiceAdapter.setLists(Arrays.asList(insurancePrice), insuranceState);
            // A tap updates the chosen price and claim amount, moves the highlighted position in
            // the shared state, then redraws every item.
            insuranceChoiceAdapter.setItemClick(new MyClickListener<Integer>() {
                @Override
                public void onClick(Integer bean, int pos) {
                    Insurance = "" + bean;
                    MaxClaimAmount = "" + bean * 20;
                    insuranceState.setPos(pos);
                    insuranceChoiceAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    private void setTimeView() {
        // Decrementing before formatting means each tick shows the count after one second is taken
        // off.
        remainTime = remainTime - 1;
        String degetSurplusTime = TimeUtil.getResidueTime(remainTime);
        // The text is shown only when it contains a colon; the part before goes to tv_f and the
        // part after to tv_m, and any further parts are ignored.
        if (degetSurplusTime.contains(":")) {
            String[] split = degetSurplusTime.split(":");
            tv_f.setText(split[0]);
            tv_m.setText(split[1]);
        }
    }


    /**
     * 倒计时
     */
    private void CountDownTimer(long remainTime) {
        // Ticks every 1000 ms over remainTime seconds; the parameter shadows the field, while
        // setTimeView changes the field.
        countDownTimer = new CountDownTimer(remainTime * 1000, 1000) {
            public void onTick(long millisUntilFinished) {
                setTimeView();
            }

            public void onFinish() {
                // Reaching zero closes the dialog without calling the listener.
                dismissAllowingStateLoss();
            }
        };
        countDownTimer.start();

    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable());
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.MATCH_PARENT;
        float f = 0.1f;
        wl.dimAmount = f;
        wl.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getDialog().onWindowAttributesChanged(wl);
        // Outside touches cancel this dialog, but the back key below is still consumed.
        getDialog().setCanceledOnTouchOutside(true);

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Width is set to the screen width in pixels; height stays MATCH_PARENT.
        getDialog().getWindow().setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false;
                }
            }
        });
    }


    RechargeOnclickListener listener;

    public interface RechargeOnclickListener {
        void Recharge(String Insurance , String MaxClaimAmount);
    }

    public InsBuyDialog setRechargeOnclickListener(RechargeOnclickListener listener) {
        this.listener = listener;
        return this;
    }


    /**
     * Only tv_close reports the choice; tv_submitTwo just dismisses, and both allow state loss.
     */
    @Event({R.id.tv_close, R.id.tv_submitTwo,})
    private void questionOnlick(View view) {
        if (view.getId() == R.id.tv_close) {
            if (listener != null) listener.Recharge(Insurance ,MaxClaimAmount);
        }
        dismissAllowingStateLoss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the ticks so setTimeView and dismissal are not run after the dialog is destroyed.
        if (countDownTimer != null) countDownTimer.cancel();
    }

}
