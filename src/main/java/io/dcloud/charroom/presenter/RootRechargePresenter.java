/*
 * Drives a recharge screen that loads the user's diamond balance, the list of payment methods and
 * the wallet info in a chain, then charges a chosen amount. getdata starts a chain of three
 * requests: balance, then the payment-type list, then the wallet info. The loading dialog stays up
 * until the last step finishes. start can only proceed once that chain has filled
 * userInfoListBean. checkType then routes by tradeType. Wallet payment ("1") goes through a
 * pay-password dialog before the recharge POST. WeChat ("13") and Alipay ("12") go straight to the
 * recharge POST, whose Data is handed to the matching client. Alipay results come back from a
 * worker thread through mHandler, which onDestroy clears along with the view.
 */
package io.dcloud.charroom.presenter;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.dcloud.H514D19D6.dream.App.MyApplication;
import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.share.AuthenticationActivity;
import io.dcloud.H514D19D6.dream.activity.share.entity.IdCardInfo;
import io.dcloud.H514D19D6.dream.activity.user.LoginActivity;
import io.dcloud.H514D19D6.dream.activity.user.RechargeActivity;
import io.dcloud.H514D19D6.dream.activity.user.security.SetPayPsActivity;
import io.dcloud.H514D19D6.dream.alipay.PayResult;
import io.dcloud.H514D19D6.dream.entity.UserInfoListBean;
import io.dcloud.H514D19D6.dream.http.Http;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.utils.Constants;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.SPHelper;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.H514D19D6.dream.view.dialog.MyDialogHint;
import io.dcloud.charroom.activitys.RootRechargeActivity;
import io.dcloud.charroom.models.RechargeMode;
import io.dcloud.charroom.utils.GradeUtils;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.HttpException;

public class RootRechargePresenter {
       private RootRechargeActivity view;
       /**
        * Amount in whole units, set by start; it is sent as Price in rechargedata and compared
        * against the wallet balance in judBalance.
        */
       private int crmoney; //充值金额
       /**
        * Compared only against the strings "1", "12" and "13" in checkType and analysisdata; any
        * other value makes both do nothing.
        */
       private String tradeType;   //支付方式 1：代客网络余额;12：支付宝;13.微信

    public RootRechargePresenter(RootRechargeActivity view){
        this.view=view;
    }
    /**
     * Filled only by a successful getUserInfoList response; start refuses to run and shows a toast
     * while it is still null.
     */
    private UserInfoListBean userInfoListBean;
    /**
     * Stores the amount and method first, because checkType, judBalance, rechargedata and
     * analysisdata all read these fields rather than parameters.
     */
    public void start(int mmoney, String type){
        if (userInfoListBean==null){
            ToastUtils.showLong("数据异常，请稍后重试!");
            return;
        }
        crmoney=mmoney;
        tradeType=type;
        checkType();



    }
    //获取嘟币余额
    public void getdata(){
        // The dialog shown here is not dismissed when the balance arrives, because the chain
        // continues; it is closed in getUserInfoList's onFinished or on any error along the way.
        Util.showDialog(view.getSupportFragmentManager());
        String url="Diamond/GetUserDiamond";
        String[] keys={"UserId"};
        List<String> values=new ArrayList<>();
        values.add(GradeUtils.getUserID());
        GetHttp1(1,url,keys,values);
    }
    //加载支付列表数据
    public void getTeadeTypeList(){
        Util.showDialog(view.getSupportFragmentManager());
        String uri="AggregatePayment/GetTeadeTypeList";
        String[] keys={"Source"};
        List<String> values=new ArrayList<>();
        values.add("1");
        GetHttp1(2,uri,keys,values);
    }



    /**
     * type picks how a Tag==1 response is handled: 1 shows DiamondBal and then requests the
     * payment list, and 2 builds the RechargeMode list and then requests wallet info. The
     * subscription is bound to the activity's DESTROY event, so late replies are dropped after
     * teardown.
     */
    public void GetHttp1(final int type, String uri, String[] keys, List<String> values){
         Observable.getInstance().NewGet(uri,keys,values)
                 .compose(view.bindUntilEvent(ActivityEvent.DESTROY))
                 .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
               .subscribe(new Observer<String>() {
        @Override
        public void onSubscribe(Disposable d) {

        }

        @Override
        public void onNext(String  result) {
            if(result!=null&&!TextUtils.isEmpty(result)) {
                try {
                    JSONObject jsonObject=new JSONObject(result);
                    int tag = jsonObject.getInt("Tag");
                    // Any Tag other than 1, and any parse failure below, closes the loading dialog
                    // and stops the chain; no later request is made.
                    if (tag == 1) {
                        if(type==1){ //获取嘟币余额

                            JSONObject dataobj = jsonObject.getJSONObject("Data");
                            Long diamondBal = dataobj.getLong("DiamondBal");
                            view.setmoneyText(diamondBal+"");
                            // Calling the next request from inside onNext makes the steps run
                            // strictly in sequence: each one starts only after the previous one
                            // succeeded.
                            getTeadeTypeList();  //加载列表
                        }else if(type==2){  //加载列表
                            List<RechargeMode> datalistc= GsonTools.fromJsonArray(jsonObject.getString("Data"),RechargeMode.class);
                            view.initplaytype(datalistc);
                            getUserInfoList();
                        }

                    } else{
                        Util.dismissLoading();
                        ToastUtils.showShort( "请求错误，请稍后再试");
                    }

                }catch (Exception e){
                    Util.dismissLoading();
                    ToastUtils.showShort( "请求错误，请稍后再试");
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onError(Throwable e) {

           Util.dismissLoading();
            ToastUtils.showShort("网络异常，请稍后再试");

        }

        @Override
        public void onComplete() {

        }
    });
    }

    //获取用户钱包余额数据
    public void getUserInfoList(){
        // The xUtils callback only records the outcome in onSuccess and onError; the parsing is
        // done in onFinished, which closes the loading dialog whether or not the call succeeded.
        Http.GetUserInfoList(new org.xutils.common.Callback.CommonCallback<String>() {
            boolean hasError = false;
            String result = null;
            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    this.result=result;
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                Util.dismissLoading();
                if (!hasError && result != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // A body without a Result field is treated as the wallet data itself. It
                        // is parsed into userInfoListBean, cached in SharedPreferences and used to
                        // show the available balance.
                        if (jsonObject.isNull("Result")) {

                            userInfoListBean = GsonTools.changeGsonToBean(result, UserInfoListBean.class);
                            SPHelper.saveUserInfoList(MyApplication.getInstance(), result);
                            view.setlayouttext2(getHaverice(userInfoListBean.getSumBal(), userInfoListBean.getFreezeBal()));

                        } else {
                            int Result = jsonObject.getInt("Result");
                            // Only the logged-out and expired-login codes cause a reaction: a
                            // toast, a cleared preference store and a jump to LoginActivity. Other
                            // Result values are ignored.
                            if (Result == Constants.LOGIN_OUT || Result == Constants.LOGIN_Be_verdue) {
                                if (Result == Constants.LOGIN_OUT) {
                                    ToastUtils.showShort(view.getString(R.string.hint_login102));
                                } else if (Result == Constants.LOGIN_Be_verdue) {
                                    ToastUtils.showShort(view.getString(R.string.hint_login103));
                                }

                                SPHelper.clearSp(MyApplication.getInstance());
                                view.startActivity(new Intent(view, LoginActivity.class));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
    //可用余额=SumBal-FreezeBal
    private String getHaverice(float sunmoney, float frzmoney) {
        BigDecimal b3 = new BigDecimal("" + sunmoney);
        BigDecimal b4 = new BigDecimal("" + frzmoney);
        float difference = b3.subtract(b4).floatValue();
        return RetainPrice(difference);
    }
    private String RetainPrice(float money) {
        // Always two decimals and at least one integer digit, so 0.5 becomes "0.50" and 1234
        // becomes "1234.00".
        DecimalFormat fnum = new DecimalFormat("##0.00");
        return fnum.format(money);
    }





    /**
     * Clears the view first, so a queued Alipay message is ignored by handleMessage. Pending
     * messages are removed before the handler reference is dropped; the pay thread reads mHandler
     * into a local and skips sending if it is null.
     */
    public void onDestroy(){
        view=null;
        mHandler.removeCallbacksAndMessages(null);
        mHandler=null;
    }

    private MyDialogHint myDialogHint;
    /**
     * Handles tag 1017 only. It maps Util.getHaveRealName "0" to Status "12", "1" to "11" and any
     * other value to "10", then opens AuthenticationActivity with that Status and channel 2.
     */
    private MyDialogHint.MyDialogHintOnclickListener  listener2=new MyDialogHint.MyDialogHintOnclickListener() {
        @Override
        public void dialogconfirm(int typeTag, Object object) {
            if (typeTag==1017) {
                String Status1;
                if (Util.getHaveRealName().equals("0")) {
                    Status1 = "12";
                } else if (Util.getHaveRealName().equals("1")) {
                    Status1 = "11";
                } else {
                    Status1 = "10";
                }
                view.startActivity(new Intent(view, AuthenticationActivity.class).putExtra("Status", Status1).putExtra("channel",2));

            }

        }
        @Override
        public void dialogCancel(int typeTag, Object object) {
        }
    };
    /**
     * Typed to String because the wallet dialog (tag 1006) passes the entered pay password as
     * object; that string becomes DltPayPass in rechargedata with trade type "1". Tag 1018 opens
     * the pay-password setup, and -1 opens RechargeActivity with request code 259.
     */
    private MyDialogHint.MyDialogHintOnclickListener  listener=new MyDialogHint.MyDialogHintOnclickListener<String>() {
        @Override
        public void dialogconfirm(int typeTag, String object) {
            if(typeTag==1006){  //钱包余额支付

                try {
                    rechargedata("" + Util.getUserId(),object,"1");
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }else if(typeTag==1018){  //提示设置支付密码
                view.startActivity(new Intent(view,SetPayPsActivity.class));

            }else if(typeTag==-1){
                view.startActivityForResult(new Intent(view,RechargeActivity.class),259);
            }
        }
        @Override
        public void dialogCancel(int typeTag, String object) {

        }
    };

    //检查是否实名认证
    private void IdCardInfo() {
        Util.showDialog(view.getSupportFragmentManager());
        Http.IdCardInfo1(new org.xutils.common.Callback.CommonCallback<String>() {
            String result=null;
            boolean hasError = false;
            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    this.result=result;
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                Util.dismissLoading();
                if (ex instanceof HttpException) { // 网络错误
                    HttpException httpEx = (HttpException) ex;
                    int responseCode = httpEx.getCode();
                    String responseMsg = httpEx.getMessage();
                    String errorResult = httpEx.getResult();
                }
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

                Util.dismissLoading();
                if (!hasError&&result!=null) {
                    try {
                        JSONObject jsonObject=new JSONObject(result);
                        if(!jsonObject.isNull("ReturnCode")) {
                            int returnCode = jsonObject.getInt("ReturnCode");
                            if (returnCode == 1) {
                                JSONArray array = jsonObject.getJSONArray("Result");
                                String s = array.get(0).toString();
                                IdCardInfo idCardInfo = GsonTools.changeGsonToBean(s, IdCardInfo.class);
                                String cardid = idCardInfo.getIDCard();
                                // Requiring more than 14 characters keeps both substring calls in
                                // range, since the highest index read is 10.
                                if(cardid!=null&&cardid.length()>14){
                                    String tiem=cardid.substring(6, 10);
                                    int sy=Integer.parseInt(tiem);
                                    Calendar calendar1= Calendar.getInstance();
                                    int cy=calendar1.get(Calendar.YEAR);
                                    if((cy-sy)>18){ //年
                                        checkType();
                                    }else if((cy-sy)==18){  //月
                                        String tiem1=cardid.substring(10, 11);
                                        int sm=Integer.parseInt(tiem1);
                                        int cm=calendar1.get(Calendar.MONTH);
                                        if(cm>sm){
                                            checkType();
                                        }
                                    }else{
                                        ToastUtils.showShort("禁止未满18岁，赠送礼物!");
                                    }

                                }else{
                                    ToastUtils.showShort("认证的身份证号异常!");
                                }

                            } else {
                                ToastUtils.showShort(jsonObject.getString("Message"));
                            }

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        Util.dismissLoading();
                    }
                }
            }
        });

    }

    /**
     * 检查支付类型
     */
    private void checkType(){

        if("1".equals(tradeType)){ //余额支付
           judBalance(userInfoListBean);

        }else if("13".equals(tradeType)){ //微信

            rechargedata(GradeUtils.getUserID(),"",tradeType);


        }else if("12".equals(tradeType)){  //支付宝

            rechargedata(GradeUtils.getUserID(),"",tradeType);

        }
    }


    /**
     * 钱包余额支付
     * @param bean
     */
    private void judBalance(UserInfoListBean bean) {
        float BondPrice=(float)crmoney;
        float havemuen =bean.getSumBal()-bean.getFreezeBal(); //钱包余额
        boolean AdequateMoney = (havemuen-BondPrice)>=0f; //判断是够钱
        LogUtil.e("可用余额:"+(havemuen-BondPrice));
        if (AdequateMoney) {//判断是够余额
            LogUtil.e("balance - BondPrice:" + (havemuen - BondPrice));
            // A pay-password flag of "0" opens the setup prompt (tag 1018) and stops here, so the
            // payment dialog is never shown without a password set.
            if (Util.getHavePayPass().equals("0")) {
                new MyDialogHint().create(1,1018, "您还没有设置支付密码，请先设置支付密码后再进行操作!", "取消", "去设置")
                        .setMyDialogHintOnclickListener(listener).show(view.getSupportFragmentManager(), MyDialogHint.class.getName());
                return;
            }
            showPayForDialog(crmoney+"");
        } else {
            ToastUtils.showShort("代客网络余额不足，请选择其他支付方式");
        }
    }

    /**
     * money comes from crmoney, so parseInt gets it back as an int. Confirming this dialog fires
     * tag 1006 on listener, which carries the typed password. NoDigitalPass from the wallet bean
     * is passed through to the dialog.
     */
    private void showPayForDialog(String money){
        int amount = Integer.parseInt(money);
        String dialog_content = "需要支付"+money+"元";
        myDialogHint = new MyDialogHint().create(2, amount,1006, -1,-1,dialog_content, 8, true, "#E86161", new ArrayList<String>(),userInfoListBean.getNoDigitalPass(),true);
        myDialogHint.setMyDialogHintOnclickListener(listener).show(view.getSupportFragmentManager(), MyDialogHint.class.getName());
    }


    // 请求数据
    private void rechargedata(String id, String measure,String tradetpe){
        Util.showDialog(view.getSupportFragmentManager());
        String uri="AggregatePayment/RechargeDiamond";
        String[] keys={"UserId","Price","ActivityType","TradeType","DltPayPass","Token","Device"};
        List<String> values=new ArrayList<>();
        values.add(""+id);
        values.add(""+crmoney);
        values.add("0");
        values.add(""+tradetpe);
        values.add(""+measure);
        values.add(""+Util.getUserToken());
        values.add("android");
        GetHttp2(2,uri,keys,values);
    }

    /**
     * POSTs and closes the loading dialog as soon as any reply arrives. A Tag of 1 hands the JSON
     * to analysisdata; any other Tag shows the server's Message text. Like GetHttp1 it is bound to
     * the activity's DESTROY event. The type argument does not affect the handling.
     */
    public void GetHttp2(final int type,  String uri, String[] keys, List<String> values){
        Observable.getInstance().NewPost(uri,keys,values)
                .compose(view.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String  result) {
                        Util.dismissLoading();
                        if(result!=null&&!TextUtils.isEmpty(result)) {
                            try {
                                JSONObject jsonObject=new JSONObject(result);
                                int tag = jsonObject.getInt("Tag");
                                if (tag == 1) {
                                    analysisdata(jsonObject);

                                } else{
                                    String mesg = jsonObject.getString("Message");
                                    ToastUtils.showShort(""+mesg);
                                    Util.dismissLoading();
                                }

                            }catch (Exception e){
                                Util.dismissLoading();
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                        ToastUtils.showShort("网络异常，请稍后再试");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

     /**
      * Branches on the tradeType stored by start, not on anything in the reply. Wallet payment is
      * already settled and calls okcz. For WeChat the Data string is passed to Util.toApp. For
      * Alipay the Data string is the order info handed to aliPay.
      */
     public void analysisdata(JSONObject jsonObject)throws JSONException{

         if ("1".equals(tradeType)) {//余额支付
             Util.dismissLoading();
             view.okcz();

         } else if ("13".equals(tradeType)) {  //微信
            Util.dismissLoading();
             String sign = jsonObject.getString("Data");
             Util.toApp(view,sign);

         } else if ("12".equals(tradeType)) {  //支付宝
             String info = jsonObject.getString("Data");
             aliPay(info);
         }
    }


    // 支付宝支付
    Handler  mHandler=new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // After onDestroy the view is null, so any result that arrives late is dropped here.
            if (view == null) {
                return;
            }
            if (msg.what ==1) {
                Util.dismissLoading();
                LogUtil.d("error:"+msg.obj );
                PayResult payResult = new PayResult((String) msg.obj);
                String resultInfo = payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为“9000”则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    view.okcz();
                } else {
                    // Each known status other than success gets its own toast; any unknown status
                    // falls through to a generic failure message.
                    if (TextUtils.equals(resultStatus, "8000")) {
                        ToastUtils.showShort("支付结果确认中");
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        ToastUtils.showShort("用户中途取消");
                    } else if (TextUtils.equals(resultStatus, "6002")) {
                        ToastUtils.showShort("网络连接出错");
                    }else if(TextUtils.equals(resultStatus,"5000")){
                        ToastUtils.showShort("重复请求");
                    } else {
                        ToastUtils.showShort("支付失败");
                    }
                }
            }

        }
    };
    // 调用支付宝
    private void aliPay(final String payInfo) {
        // PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread; its second
        // argument asks the SDK to show its own loading UI. The result reaches the UI only through
        // mHandler.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(view);
                String pay_result = alipay.pay(payInfo, true);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = pay_result;
                // the presenter may have been destroyed while paying
                Handler handler = mHandler;
                if (handler != null) {
                    handler.sendMessage(msg);
                }
            Util.dismissLoading();
            }
        };
            Thread   mPayTask = new Thread(payRunnable);
            mPayTask.start();
    }


}
