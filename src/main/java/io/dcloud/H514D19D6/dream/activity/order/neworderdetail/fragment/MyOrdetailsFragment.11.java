package io.dcloud.H514D19D6.dream.activity.order.neworderdetail.fragment;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.dcloud.H514D19D6.dream.App.MyApplication;
import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseWebActivity;
import io.dcloud.H514D19D6.dream.activity.order.Insurance.InsuranceApplyAc;
import io.dcloud.H514D19D6.dream.activity.order.entity.ActivityEntity;
import io.dcloud.H514D19D6.dream.activity.order.entity.OrderAdvertisingChild;
import io.dcloud.H514D19D6.dream.activity.user.LoginActivity;
import io.dcloud.H514D19D6.dream.activity.user.security.ForgetPayPsActivity;
import io.dcloud.H514D19D6.dream.entity.BasicsBean;
import io.dcloud.H514D19D6.dream.entity.KeyBean;
import io.dcloud.H514D19D6.dream.entity.OrderDeatilsBean;
import io.dcloud.H514D19D6.dream.entity.UserInfoListBean;
import io.dcloud.H514D19D6.dream.entity.WebBean;
import io.dcloud.H514D19D6.dream.fragment.BaseFragment;
import io.dcloud.H514D19D6.dream.http.Http;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.utils.Constants;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.LoadLocalImageUtil;
import io.dcloud.H514D19D6.dream.utils.SPHelper;
import io.dcloud.H514D19D6.dream.utils.TimeUtil;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.H514D19D6.dream.view.dialog.InsuranceDialog;
import io.dcloud.H514D19D6.dream.view.dialog.MyDialogHint;
import io.dcloud.H514D19D6.dream.wight.MyTextView;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * Order detail fragment. It loads advertising and activity banners, sends insurance cancel and
 * modify requests, and checks user info before an insurance claim. Every Rx request is bound to
 * DESTROY, so no callback arrives after onDestroy.
 */
@ContentView(R.layout.fr_my_ordetails)
public class MyOrdetailsFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {

    private CountDownTimer countDownTimer1;
    private CountDownTimer countDownTimer2;
    @ViewInject(R.id.bgarefreshlayout)
    BGARefreshLayout mRefreshLayout;
    private OrderDeatilsBean orderDeatilsBean;
    private InsuranceDialog.OnclickListener dialogListener;
    public Handler mHandler;
    private MyDialogHint.MyDialogHintOnclickListener rechargeOnclickListener;
    private boolean RefreshList;

    private void GetOrderAdvertisingChild(int type,int PageIndex,int PageSize,String OrderAdvertisingID){
        String url = "mallTwo/GetOrderAdvertisingChild";
        // Values are matched to keys by position, so the list must be filled in exactly the order
        // of the keys array.
        String[] keys={"PageIndex","PageSize","OrderAdvertisingID","Version","TimeStamp"};
        List<String> list=new ArrayList<>();
        list.add(PageIndex+"");
        list.add(PageSize+"");
        list.add(OrderAdvertisingID);
        list.add("1.0");
        // TimeStamp is taken at the moment of the call through TimeUtil, so each request carries
        // its own time.
        list.add(""+TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        PostHttp(type, url, keys, list);
    }

    private void LifeInsuranceCancel(int type,String SerialNo, String Reason, String Stamp) {
        // A loading dialog is shown before the cancel request. LifeInsuranceModify shows none.
        Util.showDialog(getFragmentManager());
        String url = "revision/LifeInsuranceCancel";
        String[] keys={"SerialNo","Reason","Stamp","TimeStamp"};
        List<String> list=new ArrayList<>();
        list.add(SerialNo);
        list.add(Reason);
        list.add(Stamp);
        list.add(""+TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        PostHttp(type, url, keys, list);
    }


    private void LifeInsuranceModify(int type,String SerialNo, String Price, String MaxClaimAmount, String PayPass,String Stamp) {
        String url = "revision/LifeInsuranceModify";
        String[] keys={"SerialNo","Price","MaxClaimAmount","PayPass","Stamp","TimeStamp"};
        List<String> list=new ArrayList<>();
        list.add(SerialNo);
        list.add(Price);
        list.add(MaxClaimAmount);
        list.add(PayPass);
        list.add(Stamp);
        list.add(""+TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        PostHttp(type, url, keys, list);
    }


    /**
     * Plain GET request whose result is parsed as a BasicsBean unless the type is 9.
     */
    public  void GetHttp(final int type, String url, String[] keys, List<String> list){
        Observable.getInstance().GetHttp(url,keys,list)
                .compose(this.<String>bindUntilEvent( FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String response) {
                        if (response != null&&!TextUtils.isEmpty(response)) {
                            // Loading is dismissed only for a non-empty body. An empty response
                            // leaves it as it is.
                            Util.dismissLoading();
                            // Type 9 responses are not parsed, and no toast or refresh follows
                            // them.
                            if (type!=9){
                                BasicsBean bean=GsonTools.changeGsonToBean(response,BasicsBean.class);
                                // Only a return code of 1 shows the message and refreshes. Other
                                // codes are silent.
                                if (bean.getReturnCode()==1){
                                    ToastUtils.showShort(bean.getMessage());
                                    refresh();
                                }
                            }
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * JSON POST request that sends each response to a parser chosen by the type.
     */
    public  void PostHttp(final int type, String url, String[] keys, List<String> list){
        Observable.getInstance().PostJsonHttp(url,keys,list)
                .compose(this.<String>bindUntilEvent( FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String response) {
                        // Message 1000 is posted for every response, even an empty one, before the
                        // type is looked at. The error path ends load-more instead and posts
                        // nothing.
                        mHandler.sendEmptyMessage(1000);
                        if (response != null&&!TextUtils.isEmpty(response)) {
                            // The type picks the parser. 1 is the advertising child list, 2 and 3
                            // are basic results that refresh on success, and -1 is the activity
                            // banner. Any other type is ignored after the 1000 message.
                            if (type==1){
                                OrderAdvertisingChild bean=GsonTools.changeGsonToBean(response,OrderAdvertisingChild.class);
                                if (bean.getReturnCode()==1){
                                    setAdvChildList(bean);
                                }
                            }else if (type==2){
                                BasicsBean bean=GsonTools.changeGsonToBean(response,BasicsBean.class);
                                if (bean.getReturnCode()==1){
                                    refresh();
                                }
                                ToastUtils.showShort(bean.getMessage());
                            }else if (type==3){
                                BasicsBean bean=GsonTools.changeGsonToBean(response,BasicsBean.class);
                                if (bean.getReturnCode()==1){
                                    refresh();
                                }else if (bean.getReturnCode()==-1){
                                }else if (bean.getReturnCode()==-3){
                                    // wrong payment password: retry or reset it
                                    new MyDialogHint().create(6,-1,2001,"支付密码不正确","重新输入", "忘记密码")
                                            .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                                                @Override
                                                public void dialogconfirm(int type, Object data) {
                                                    startActivity(new Intent(getActivity(), ForgetPayPsActivity.class));
                                                }

                                                @Override
                                                public void dialogCancel(int type, Object data) {
                                                    showInsuranceDialog(3,orderDeatilsBean);
                                                }
                                            })
                                            .show(getFragmentManager(),MyDialogHint.class.getSimpleName());
                                }
                                // The server message is shown for every return code of type 3,
                                // including success and -3.
                                ToastUtils.showShort(bean.getMessage());
                            }else if (type==-1){
                                ActivityEntity bean=GsonTools.changeGsonToBean(response,ActivityEntity.class);
                                if (bean.getReturnCode()==1&&bean.getResult()!=null&&bean.getResult().size()>0){
                                    setTxtAc(bean.getResult().get(0));
                                }else {
                                    // The banner is hidden on a failed code and on an empty or
                                    // null result list. Only the first entry is ever shown.
                                    rl_acv.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                        mRefreshLayout.endLoadingMore();
                    }
                    @Override
                    public void onComplete() {
                    }
                });
    }

    @ViewInject(R.id.rl_activity)
    RelativeLayout rl_acv;
    @ViewInject(R.id.iv_head)
    ImageView iv_head;
    @ViewInject(R.id.txt_ac_content)
    MyTextView txt_ac_content;
    /**
     * Shows the activity banner with its icon and content, and makes the title clickable.
     */
    private void setTxtAc(ActivityEntity.ResultBean resultBean) {
        rl_acv.setVisibility(View.VISIBLE);
        LoadLocalImageUtil.getInstance().setFrUrlImg(this,iv_head,resultBean.getActivityIcon());
        txt_ac_content.setText(resultBean.getTextContent());
        ArrayList<KeyBean> strings=new ArrayList<>();
        // The text setting serves both as the key and as the displayed label of the clickable
        // span.
        strings.add(new KeyBean(resultBean.getTextSetting(),"",resultBean.getTextSetting()));
        txt_ac_content.insertData("        "+resultBean.getTextTitle(),"", strings, new MyTextView.OnClick() {
            @Override
            public void OnClick(int position, KeyBean key) {
                //0点击文章 1 h5
                if (resultBean.getTextType()==0){
                    new MyDialogHint().create(1,1,resultBean.getTextContent(),"提示","确认","-1")
                            .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                                @Override
                                public void dialogconfirm(int type, Object data) {

                                }

                                @Override
                                public void dialogCancel(int type, Object data) {

                                }
                            }).show(getFragmentManager(), MyDialogHint.class.getSimpleName());
                }else {
                    startActivity(new Intent(getActivity(),BaseWebActivity.class).putExtra("bean",new WebBean("活动",resultBean.getTextContent())));
                }
            }
        });
    }

    /**
     * Fetches user info with the xUtils callback. The type chooses between the balance check (1)
     * and the claim eligibility check (anything else).
     */
    public void getUserInfoList(final int type) {
        Util.showDialog(getFragmentManager());
        Http.GetUserInfoList(new org.xutils.common.Callback.CommonCallback<String>(){
            public boolean hasError = false;
            public String result;

            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    this.result=result;
                    LogUtil.e(TAG+result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                mHandler.sendEmptyMessage(1000);
                if (ex instanceof HttpException) { // 网络错误
                    ToastUtils.showShort("网络异常，请检查后重试");
                }else if (ex instanceof SocketTimeoutException) {
                    ToastUtils.showShort("网络请求超时，请检查后重试");
                }


            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
            }
            @Override
            public void onFinished() {
                // The body kept by onSuccess is only handled here, after the request has finished,
                // and never when onError has run.
                if (!hasError&&result != null) {
                    try {
                        JSONObject rootJson=new JSONObject(result);
                        // A null "Result" means the body holds user info. Any other value is a
                        // session status code, and it always clears stored data and sends the user
                        // to login. Only LOGIN_OUT and LOGIN_Be_verdue also show a toast.
                        if (rootJson.isNull("Result")){
                            UserInfoListBean entity = GsonTools.changeGsonToBean(result, UserInfoListBean.class);
                            // The raw JSON is stored before branching, so both type 1 and the
                            // claim path save it.
                            SPHelper.saveUserInfoList(getActivity(), result);
                            if (type==1){
                                // Type 1 hands the parsed info to judBalance. It posts no 1000
                                // message here, unlike the other branch.
                                judBalance(entity);
                            }else {
                                mHandler.sendEmptyMessage(1000);

                                // "0" means not verified and "1" means verified, which opens the
                                // claim screen. Every other value is treated as verification under
                                // review.
                                String status = entity.getHaveRealName();
                                if (status.equals("0")) {
                                    new MyDialogHint().create(1, -1, 1017, "您还没有实名认证哦，请实名认证后再申请理赔！", "取消", "实名认证")
                                            .setMyDialogHintOnclickListener(rechargeOnclickListener)
                                            .show(getFragmentManager(), MyDialogHint.class.getSimpleName());
                                } else if (status.equals("1")) {
                                    startActivity(new Intent(getActivity(), InsuranceApplyAc.class).putExtra("bean",orderDeatilsBean));
                                }else {
                                    new MyDialogHint().create(1, -1,1019,"实名认证审核中，实名认证成功后才能申请理赔，请您耐心等待", "取消", "知道了")
                                            .setMyDialogHintOnclickListener(rechargeOnclickListener)
                                            .show(getFragmentManager(), MyDialogHint.class.getSimpleName());
                                }
                            }


                        }else {
                            mHandler.sendEmptyMessage(1000);
                            if (rootJson.getInt("Result")==Constants.LOGIN_OUT){
                                ToastUtils.showShort(getString(R.string.hint_login102));
                            }else if (rootJson.getInt("Result")==Constants.LOGIN_Be_verdue){
                                ToastUtils.showShort(getString(R.string.hint_login103));
                            }
                            SPHelper.clearSp(MyApplication.getInstance());
                            startActivity(new Intent(getActivity(), LoginActivity.class).putExtra(Constants.LOGIN_FLAG, Constants.LOGIN_ORDERDEAILSAC));
                        }
                    }catch (JSONException e) {

                        e.printStackTrace();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Timers and queued handler messages are cancelled so nothing touches this fragment after
        // it is destroyed.
        if (countDownTimer1!=null){
            countDownTimer1.cancel();
        }
        if (countDownTimer2!=null){
            countDownTimer2.cancel();
        }
        if (mHandler!=null){
            mHandler.removeCallbacksAndMessages(null);
        }
        // RefreshList is always posted under the "RefreshList" tag, even when it is still false.
        EventBus.getDefault().post(RefreshList, "RefreshList");
    }

    public  void AddStatistics(String AdvertisingId){
        String url="Advertising/AdvertisingClick";
        final String[] keys={"AdvertisingId","Type","IsLogin","AppId"};
        List<String> list=new ArrayList<>();
        list.add(AdvertisingId);
        list.add("8");
        // IsLogin is "1" whenever a user id is set (non-zero), otherwise "0".
        list.add(Util.getUserId()!=0?"1":"0");
        list.add("21");
        // This request goes to the Constants.HTTP_usdt host, not the default one, and its response
        // is only logged.
        Observable.getInstance().GetHttp(Constants.HTTP_usdt,url,keys,list)
                .compose(this.<String>bindUntilEvent( FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String response) {
                        LogUtil.e("广告统计:"+response);

                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    /**
     * Requests the insurance price tiers and opens the modify dialog with them.
     */
    public void GetinsurancePrice(String IsGoodPrice, String Price,String GameID){
        Util.showDialog(getChildFragmentManager());
        String url="/revision/LifeInsurancePrice";
        final String[] keys={"IsGoodPrice","Price","GameID","TimeStamp"};
        List<String> list=new ArrayList<>();
        list.add(IsGoodPrice);
        // An empty price is sent as "0" rather than as an empty value.
        list.add(TextUtils.isEmpty(Price)?"0":Price);
        list.add(GameID);
        list.add(""+TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        Observable.getInstance().GetHttp(url,keys,list)
                .compose(this.<String>bindUntilEvent( FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String response) {
                        // An empty body, a missing or non-array "Result" and an empty array all
                        // lead to setInsurance(false), which shows the failure toast.
                        if (TextUtils.isEmpty(response)){
                            setInsurance(false,null);
                        }else {
                            JsonObject returnData = new JsonParser().parse(response).getAsJsonObject();
                            List<Integer> item=new ArrayList<>();
                            try {
                                item.addAll(GsonTools.fromJsonArray(returnData.get("Result").getAsJsonArray().toString(),Integer.class));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (item.size()>0){
                                setInsurance(true, item);
                            }else {
                                setInsurance(false,null);
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        setInsurance(false,null);
                    }

                    @Override
                    public void onComplete() {
                        // The loading dialog is dismissed only on completion, not in onError.
                        Util.dismissLoading();
                    }
                });
    }

    /**
     * On success, builds the three amount options for the insurance dialog. On failure, shows a
     * toast.
     */
    private void setInsurance(boolean requstok,List<Integer> lists){
        if (requstok){
            // Positions the server does not return keep these defaults, so a result of [2,20]
            // gives {2,20,50} and a result of [5] gives {5,10,50}.
            Integer[] numList={1,10,50};
            for (int i=0;i<lists.size();i++){
                numList[i]=lists.get(i);
            }
            new InsuranceDialog().build(3, orderDeatilsBean,numList)
                    .setBtnOnclickListener(dialogListener)
                    .show(getFragmentManager(), "");
        }else {
            ToastUtils.showLong("修改失败!");
        }

    }

    public interface ChangeTabListener{
        public void ChangeTab(int position);
    }

}
