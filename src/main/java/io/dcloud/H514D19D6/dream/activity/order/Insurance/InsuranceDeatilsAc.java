/*
 * Shows the details of one insurance claim. initView reads one or two serialized beans from the
 * launching Intent. Each bean that is present starts a GET to its own claim-detail endpoint,
 * sending that bean's policy serial number and a timestamp. GetHttp runs the request off the main
 * thread, parses the JSON reply into a ClaimDetailBean and hands it to setDatas. setDatas fills
 * the text fields, reveals the approval-only rows and loads up to three claim images. The beans
 * stay in fields because setDatas takes the claim state from them, not from the reply.
 */
package io.dcloud.H514D19D6.dream.activity.order.Insurance;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gcssloop.widget.RCRelativeLayout;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.activity.BaseWebActivity;
import io.dcloud.H514D19D6.dream.activity.Insurance.entity.MyInsuranceDetailsBean;
import io.dcloud.H514D19D6.dream.activity.order.Insurance.entity.ClaimDetailBean;
import io.dcloud.H514D19D6.dream.entity.OrderDeatilsBean;
import io.dcloud.H514D19D6.dream.entity.WebBean;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.TimeUtil;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.actiivty_insurancedetils)
public class InsuranceDeatilsAc extends BaseActivity {
    @ViewInject(R.id.txt_pay_bl)
    TextView txt_pay_bl;

    @ViewInject(R.id.txt_pay_price)
    TextView txt_pay_price;

    @ViewInject(R.id.txt_bd_state)
    TextView txt_bd_state;

    @ViewInject(R.id.txt_strartime)
    TextView txt_strartime;

    @ViewInject(R.id.txt_endtime)
    TextView txt_endtime;

    @ViewInject(R.id.txt_uptime)
    TextView txt_uptime;

    @ViewInject(R.id.txt_bd_time)
    TextView txt_bd_time;

    @ViewInject(R.id.txt_head_pay_price)
    TextView txt_head_pay_price;

    @ViewInject(R.id.txt_head_pay_bl)
    TextView txt_head_pay_bl;

    @ViewInject(R.id.txt_head_time_sh)
    TextView txt_head_time_sh;
    @ViewInject(R.id.iv1)
    ImageView iv1;
    @ViewInject(R.id.iv2)
    ImageView iv2;
    @ViewInject(R.id.iv3)
    ImageView iv3;
    @ViewInject(R.id.txt_bd_sn)
    TextView txt_bd_sn;
    @ViewInject(R.id.txt_bd_price)
    TextView txt_bd_price;
    @ViewInject(R.id.txt_card_number)
    TextView txt_card_number;

    @ViewInject(R.id.txt_reason)
    TextView txt_reason;
    /**
     * Set from the "bean" extra. When present, it selects the LifeInsuranceClaimDetail endpoint,
     * and its claim state wins in setDatas.
     */
    OrderDeatilsBean orderDeatilsBean;//寿险
    @ViewInject(R.id.rc_img1)
    RCRelativeLayout rc_img1;
    @ViewInject(R.id.rc_img2)
    RCRelativeLayout rc_img2;
    @ViewInject(R.id.rc_img3)
    RCRelativeLayout rc_img3;
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    /**
     * Set from the "bean1" extra. When present, it selects the LifeInsuranceTuoGuanClaimDetail
     * endpoint, and its claim state is used only if orderDeatilsBean is null.
     */
    MyInsuranceDetailsBean.ResultBean resultBean;

    @Override
    protected void setListener() {

    }

    @Override
    protected void initView(final Bundle savedInstanceState) {
        tv_title.setText("理赔详情");
        // The two checks are independent. If both extras are present, two requests run and
        // setDatas is called once per reply, each time filling the same views.
        if(getIntent().getSerializableExtra("bean")!=null){
            orderDeatilsBean = (OrderDeatilsBean) getIntent().getSerializableExtra("bean");
            LifeInsuranceClaimDetail();
        }
        if(getIntent().getSerializableExtra("bean1")!=null){
            resultBean = (MyInsuranceDetailsBean.ResultBean) getIntent().getSerializableExtra("bean1");
            LifeInsuranceTuoGuanClaimDetail();
        }
    }

    @Override
    protected void processLogic(final Bundle savedInstanceState) {
    }

    /**
     * Only the first entry of the result list is shown. A null or empty list leaves every view as
     * the layout set it.
     */
    private void setDatas(ClaimDetailBean claimDetailBean) {
        if (claimDetailBean.getResult() != null && claimDetailBean.getResult().size() > 0) {
            ClaimDetailBean.ResultBean cRrsult = claimDetailBean.getResult().get(0);
            txt_strartime.setText(cRrsult.getStartDate());
            txt_endtime.setText(cRrsult.getEndDate());
            txt_reason.setText(cRrsult.getComment());
            txt_bd_sn.setText(cRrsult.getSerialNo());
            txt_bd_price.setText(cRrsult.getPrice() + "元(最高赔付" + cRrsult.getMaxPrice() + "元)");
            // Starts empty, so with neither bean the state falls to the last branch.
            // orderDeatilsBean is checked second, so it overrides resultBean when both are set.
            String ClaimState="";
            if (resultBean!=null) {
                ClaimState = resultBean.getClaimstate();
            }
            if (orderDeatilsBean!=null) {
                ClaimState = orderDeatilsBean.getClaimState();
            }
            // "0" and "1" map to the first two texts. Any other value, including the empty
            // default, gets the third.
            txt_bd_state.setText(ClaimState.equals("0") ? "申请理赔中" : ClaimState.equals("1") ? "理赔通过" : "理赔不通过");
            txt_card_number.setText(cRrsult.getBankAcc());
            // The review time, payout amount and payout rate rows, with their headings, are shown
            // only for state "1", and each only when its value is non-empty. Otherwise they keep
            // their layout visibility.
            if (ClaimState.equals("1")) {
                //审核时间
                if (!TextUtils.isEmpty(cRrsult.getUpdateDate())) {
                    txt_head_time_sh.setVisibility(View.VISIBLE);
                    txt_uptime.setVisibility(View.VISIBLE);
                    txt_uptime.setText( cRrsult.getUpdateDate());
                }
                //理赔金额
                if (!TextUtils.isEmpty(cRrsult.getClaimAmount())) {
                    txt_head_pay_price.setVisibility(View.VISIBLE);
                    txt_pay_price.setVisibility(View.VISIBLE);
                    txt_pay_price.setText( cRrsult.getClaimAmount() + "元");
                }
                //理赔率
                if (!TextUtils.isEmpty(cRrsult.getClaimRate())) {
                    txt_pay_bl.setVisibility(View.VISIBLE);
                    txt_head_pay_bl.setVisibility(View.VISIBLE);
                    txt_pay_bl.setText( cRrsult.getClaimRate() + "倍");
                }
                TextUtils.isEmpty(cRrsult.getActualLimit());
            }
            // Images come as one string joined by "|". For "a|b|c|d" the split gives four parts,
            // and only the first three fill iv1 to iv3 and reveal their frames. Java's split drops
            // trailing empty parts, so "a|" yields only "a" and shows one image.
            String img = cRrsult.getImg();
            if (img.contains("|")) {
                String[] imgList = img.split("\\|");
                for (int i = 0; i < imgList.length; i++) {
                    if (i == 0) {
                        ImageLoader.getInstance().displayImage(imgList[i], iv1);
                        rc_img1.setVisibility(View.VISIBLE);
                    } else if (i == 1) {
                        rc_img2.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(imgList[i], iv2);
                    } else if (i == 2) {
                        rc_img3.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(imgList[i], iv3);
                    }

                }
            } else {
                // With no separator the whole string goes to iv1, and rc_img1 keeps the visibility
                // it has in the layout.
                ImageLoader.getInstance().displayImage(img, iv1);
            }
        }
    }

    /**
     * Bound by xUtils to the three views by id.
     */
    @Event({R.id.ll_left, R.id.txt_dlaqx, R.id.txt_copy3})
    private void onlick(View v) {
        switch (v.getId()) {
            case R.id.ll_left:
                onBackPressed();
                break;
            case R.id.txt_copy3:
                // Copies whatever txt_bd_sn shows, so before a reply arrives it copies the
                // layout's text.
                Util.setClipboard(InsuranceDeatilsAc.this, txt_bd_sn.getText().toString());
                ToastUtils.showShort("已复制到粘贴板");
                break;
            case R.id.txt_dlaqx:
                // Opens this insurance's web page in BaseWebActivity, passing the title and URL in
                // a WebBean under "bean".
                startActivity(new Intent(this,BaseWebActivity.class).putExtra("bean",new WebBean("陪 练安全险","https://m.lifesafety.example/lifeSafety.html")));

                break;
        }
    }


    /**寿险理赔*/
    private void LifeInsuranceClaimDetail() {
        // Shows the loading dialog that GetHttp's callbacks dismiss on success or error.
        Util.showDialog(getSupportFragmentManager());
        String utl = "revision/LifeInsuranceClaimDetail";
        // Keys and values are paired by position. SerialNo takes the policy serial number, and
        // TimeStamp takes a seconds value built by TimeUtil from the current date string.
        String[] keys = {"SerialNo", "TimeStamp"};
        List<String> values = new ArrayList<>();
        if (orderDeatilsBean!=null){
            values.add(orderDeatilsBean.getPolicySerialNo());
        }
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(utl, keys, values);
    }

    /**寿险理赔*/
    private void LifeInsuranceTuoGuanClaimDetail() {
        Util.showDialog(getSupportFragmentManager());
        // Same request shape as LifeInsuranceClaimDetail, but sent to the TuoGuan endpoint with
        // resultBean's serial number.
        String utl = "revision/LifeInsuranceTuoGuanClaimDetail";
        String[] keys = {"SerialNo", "TimeStamp"};
        List<String> values = new ArrayList<>();
        if (resultBean!=null){
            values.add(resultBean.getPolicyserialno());
        }
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(utl, keys, values);
    }

    //  --------------发起请求------------
    public void GetHttp(String uri, String[] keys, List<String> values) {
        // bindUntilEvent(DESTROY) disposes the subscription when the activity is destroyed, so no
        // callback reaches the views after that.
        Observable.getInstance().GetHttp(uri, keys, values)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())               //请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())  //请求完成后在主线程中执行
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String logingBean) {
                        Util.dismissLoading();
                        // A null or empty reply is ignored apart from closing the dialog.
                        if (logingBean != null && !TextUtils.isEmpty(logingBean)) {
                            ClaimDetailBean claimDetailBean = GsonTools.changeGsonToBean(logingBean, ClaimDetailBean.class);
                            setDatas(claimDetailBean);
                            // Posts "refresh" with the tag "refresh" on the simple EventBus after
                            // the views are filled, once for each non-empty reply.
                            EventBus.getDefault().post("refresh", "refresh");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                        // On error it only closes the dialog and shows a retry toast, so the views
                        // keep their layout values.
                        ToastUtils.showShort("加载失败，请稍后重试");
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }
}
