package io.dcloud.H514D19D6.dream.activity.order;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import com.trello.rxlifecycle2.android.ActivityEvent;
import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.activity.BaseWebActivity;
import io.dcloud.H514D19D6.dream.activity.MainActivity;
import io.dcloud.H514D19D6.dream.activity.order.entity.VerificationImg;
import io.dcloud.H514D19D6.dream.activity.order.neworderdetail.entity.VerificationEntity;
import io.dcloud.H514D19D6.dream.activity.user.dllevle.ActingTrainingLevelAc;
import io.dcloud.H514D19D6.dream.entity.BasicsBean;
import io.dcloud.H514D19D6.dream.entity.BasicsBean1;
import io.dcloud.H514D19D6.dream.entity.OrderDeatilsBean;
import io.dcloud.H514D19D6.dream.entity.TagsBean;
import io.dcloud.H514D19D6.dream.entity.UserInfoListBean;
import io.dcloud.H514D19D6.dream.entity.WebBean;
import io.dcloud.H514D19D6.dream.listener.OnMultiClickListener;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.TimeUtil;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.H514D19D6.dream.view.dialog.MyDialogHint;
import io.dcloud.H514D19D6.dream.view.dialog.VerificationDialog;
import io.dcloud.charroom.plrz.entity.PlrzEntity;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_order_details)
public class OrderDetails extends BaseActivity {
    @ViewInject(R.id.txt_huodong)
    TextView txt_huodong;
    /**
     * Holds 1 after a successful follow and 0 after a successful unfollow.
     */
    private  int Focused;
    private OrderDeatilsBean orderDeatilsBean;
    private UserInfoListBean userInfoListBean;
    private boolean ZhiMaVc;//芝麻验证
    private boolean JumpVc;//是否跳转人脸识别界面
    @ViewInject(R.id.tv_focused)
    TextView tv_focused;

    /**
     * 全胜订单需专门提示
     */
    private boolean victoryOrderJudge(OrderDeatilsBean deatilsBean){
        // Returns false when this method has already dealt with the order by showing a dialog, and
        // true when the caller should carry on. Only OrderType 1 with IsPub other than 0 and 4 is
        // checked. The loading dialog is closed first because a hint dialog replaces it.
        if(deatilsBean.getOrderType()==1&&deatilsBean.getIsPub()!=4&&deatilsBean.getIsPub()!=0){
            Util.dismissLoading();
            if(deatilsBean.getAcceptOverCount()>=deatilsBean.getVictoryLimitCount()){
                // Confirming only continues to judBalance. Cancelling drops the take-over.
                new MyDialogHint<>()
                        .create(1, -1, 1019, "全胜订单需100%胜率才能得到全部费用，请仔细阅读全胜规则后再接手", "取消", "接手订单")
                        .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                            @Override
                            public void dialogconfirm(int tag, Object data) {
                                judBalance(userInfoListBean);
                            }
                            @Override
                            public void dialogCancel(int tag, Object data) {
                            }
                        })
                        .show(getSupportFragmentManager(), MyDialogHint.class.getName());
            }else{
                // Only reached when AcceptOverCount < VictoryLimitCount, so the shortfall is at
                // least 1. For example, a limit of 10 with 7 accepted shows "还差3单".
                String text="当前游戏限制须接手订单≥"+deatilsBean.getVictoryLimitCount()+"单方可接手全胜订单，您目前还差"+(deatilsBean.getVictoryLimitCount()-deatilsBean.getAcceptOverCount())+"单才可接手此类订单";
                new MyDialogHint<>()
                        .create(1, -1, 1019, text, "取消", "去接手公共订单")
                        .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                            @Override
                            public void dialogconfirm(int tag, Object data) {
                                // Sends the user to MainActivity with isPublish 0, the target of
                                // the "去接手公共订单" button.
                                startActivity(new Intent(OrderDetails.this, MainActivity.class).putExtra("isPublish", 0));
                            }
                            @Override
                            public void dialogCancel(int tag, Object data) {
                            }
                        })
                        .show(getSupportFragmentManager(), MyDialogHint.class.getName());
            }
            return false;
        }else return true;
    }

    /**
     *芝麻锁定（接手/同步订单）
     * 未实名认证时弹窗提示
     */
    @SuppressLint("CheckResult")
    private void ZhiMaLock(){
        // Both name and ID number must be present. Otherwise the shared listener's dialog sends
        // the user to verification, and no lock request is made.
        if(TextUtils.isEmpty(Name)||TextUtils.isEmpty(IDCard)){
            String hint="您还没有实名认证，不能接手优选订单哦！";
            new MyDialogHint<>().create(1, -1, 1019, hint, "取消", "去认证").setMyDialogHintOnclickListener(listener)
                    .show(getSupportFragmentManager(), MyDialogHint.class.getName());
        }else{
            Util.showDialog(getSupportFragmentManager());
            String url="share/ZhiMaLock";
            // Keys and values are paired by position, so the two lists must keep the same order
            // and length. TimeStamp is in seconds.
            String[] items = new String[]{"UserID","SerialNo","Stamp","Version","OS", "TimeStamp"};
            List<String> values = new ArrayList<>();
            values.add(""+ Util.getUserId());
            values.add(orderDeatilsBean.getSerialNo());
            values.add(Stamp);
            values.add(Util.getVersionName(this));
            values.add("Android");
            values.add(""+ TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
            // Type 10 routes the response to distinguishLockOrder by url.
            GetHttp(10,url, items, values);//锁定订单
        }
    }

    /**
     * ZhiMaCheck 检查订单锁定状态
     */
    @SuppressLint("CheckResult")
    private void ZhiMaCheck(){
        String url="share/ZhiMaCheck";
        String[] items = new String[]{"UserID", "SerialNo","Stamp", "Version", "OS", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(""+ Util.getUserId());
        values.add(orderDeatilsBean.getSerialNo());
        values.add(Stamp);
        values.add(Util.getVersionName(this));
        values.add("Android");
        values.add(""+ TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        GetHttp(10,url, items, values);
    }

    /**
     * ZhimaCustomerInit
     *芝麻人脸识别（接手/同步订单）
     */
    @SuppressLint("CheckResult")
    private void ZhimaCustomerInit(){
        Util.showDialog(getSupportFragmentManager());
        String url="share/ZhimaCustomerInit";
        String[] items = new String[]{"Name","IDCard","UserId","Version", "OS","SerialNo","TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(Name);
        values.add(IDCard);
        values.add(""+Util.getUserId());
        values.add(Util.getVersionName(this));
        values.add("Android");
        values.add(orderDeatilsBean.getSerialNo());
        values.add(""+TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        // Needs Name and IDCard to be set. The response is dispatched by url in
        // distinguishLockOrder.
        PostJsonHttp(url,items,values);
    }

    /**
     * ZhimaCustomerCertify
     */
    @SuppressLint("CheckResult")
    private void ZhimaCustomerCertify(String CertifyId,String Route){
        String url="share/ZhimaCustomerCertify";
        String[] items = new String[]{"CertifyId","SerialNo","Route","IsPublish","Version", "OS", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(CertifyId);
        values.add(orderDeatilsBean.getSerialNo());
        values.add(Route);
        // IsPublish is fixed to "2" for this certify call. Route comes from the caller.
        values.add("2");
        values.add(Util.getVersionName(this));
        values.add("Android");
        values.add(""+TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        PostJsonHttp(url,items,values);
    }

    /**
     * ZhimaCustomerStatusQuery
     */
    @SuppressLint("CheckResult")
    private void ZhimaCustomerStatusQuery(){
        // The lock dialog is closed before the query, so the result can reopen it in a new mode.
        if(lockdialog!=null) confirmClick("取消"); //关闭锁定弹框
        Util.showDialog(getSupportFragmentManager());
        String url="share/ZhimaCustomerStatusQuery";
        String[] items = new String[]{"UserID","SerialNo","Version","OS", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(""+Util.getUserId());
        values.add(orderDeatilsBean.getSerialNo());
        values.add(Util.getVersionName(this));
        values.add("Android");
        values.add(""+TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        PostJsonHttp(url,items,values);
    }

    /**
     * 发送极验证请求-------第一步
     */
    @SuppressLint("CheckResult")
    private void GeetestInit1(int type){
        // type selects how the captcha response is handled in GetHttp. 7 opens a new verification
        // dialog, and 8 refreshes the one already showing.
        Util.showDialog(getSupportFragmentManager());
        String url="share/GeetestInit1";
        String[] items = new String[]{"UserID", "OS", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(""+ Util.getUserId());
        values.add("Android");
        values.add(""+ TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        GetHttp(type, url, items, values);
    }


    /**
     * 帮助中心
     */
    @SuppressLint("CheckResult")
    private void LifeHelpCenter(){
        Util.showDialog(getSupportFragmentManager());
        String url="revision/LifeHelpCenter";
        String[] items = new String[]{"UserID","Version", "OS", "IsPub", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(""+ Util.getUserId());
        values.add(Util.getVersionName(this));
        values.add("Android");
        values.add("0");
        values.add(""+TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        GetHttp(10, url, items, values);
    }


    /**
     * 根据接口完成不同操作
     */
    private void distinguishLockOrder(String url,String json){
        // Dispatch uses substring matching on the url, and contains() is case-sensitive. "ZhiMa…"
        // (lock/check) and "Zhima…" (face verification) therefore never match each other's branch.
        if(url.contains("ZhiMaLock")//芝麻锁定
                ||url.contains("ZhiMaCheck")){ //检查订单锁定状态
            VerificationEntity entity = GsonTools.changeGsonToBean(json, VerificationEntity.class);
            int recode = entity.getReturnCode();
            // LockID is compared as text with the current user id. It decides whether a -1 code
            // means "locked by me" (mode 1) or "locked by someone else" (mode 2).
            boolean IsMyOrder=entity.getLockID().equals(Util.getUserId()+"")?true:false;
            // Stamp is replaced by every lock or check response, and the next ZhiMaLock or
            // ZhiMaCheck sends it back. Those calls must run after at least one response if the
            // server expects a prior value.
            Stamp=entity.getResult1()+"";//用户标识
            // Mapping of lock and check codes to lock dialog modes: 1 gives 1 after a lock and 4
            // after a check. -2 and -5 give 3. -3 and -4 pass through as the mode. -6 starts a new
            // slider captcha instead of a dialog. Any other code shows nothing.
            if(recode==1) showOrderLockDialog(url.contains("ZhiMaLock")?1:4,entity.getTime());
            else if(recode==-1) showOrderLockDialog(IsMyOrder?1:2,entity.getTime()); //2.订单被他人锁定
            else if(recode==-2||recode==-5) showOrderLockDialog(3,-1);
            else if(recode==-6) GeetestInit1(7);
            else if(recode==-3||recode==-4) showOrderLockDialog(recode,-1);
        }else if(url.contains("ZhimaCustomerInit")){//芝麻人脸识别初始化
            BasicsBean1 bean1 = GsonTools.changeGsonToBean(json,BasicsBean1.class);
            // On success, Result carries the CertifyId for the next step. Code 10 means the ID
            // card is blocked. Other codes are ignored silently.
            if(bean1.getReturnCode()==1) ZhimaCustomerCertify(bean1.getResult(),"dltandroid");
            else if(bean1.getReturnCode()==10){
                ToastUtils.showLong("该身份证已加入黑名单，无法进行支付宝身份认证！");
            }
        }else if(url.contains("ZhimaCustomerCertify")){//芝麻发送认证信息
            BasicsBean1 bean1 = GsonTools.changeGsonToBean(json,BasicsBean1.class);
            if(bean1.getReturnCode()==1){
                // Set before doVerify starts the external verification, so the activity can tell
                // the face screen was opened.
                JumpVc=true;//跳转人脸识别
                new Util().doVerify(this,bean1.getResult());//认证
            }
        }else if(url.contains("ZhimaCustomerStatusQuery")){//芝麻查询用户认证信息
            BasicsBean1 bean1 = GsonTools.changeGsonToBean(json,BasicsBean1.class);
            if(bean1.getReturnCode()==1){
                // ZhiMaVc records the last status query result. Success closes the lock dialog and
                // reloads user info with mode 2. Failure reopens the lock dialog in mode 7.
                ZhiMaVc=true;
                if(lockdialog!=null)lockdialog.dismiss();
                getUserInfoList(2); //重新获取用户信息
            }else {
                ZhiMaVc=false;
                showOrderLockDialog(7,-1);
            }
        }
    }

    MyDialogHint lockdialog;
    VerificationDialog verificationDialog;
    private MyDialogHint.MyDialogHintOnclickListener listener;
    private String IDCard;//身份证号
    private String Name;//真实姓名
    private String Stamp;//订单锁定需要Stamp字段

    /**
     * Bound to DESTROY so no callback touches views after the activity is gone. Work runs on the
     * io scheduler and results arrive on the main thread. A null or empty body is skipped
     * entirely, including the loading dismissal.
     */
    public void PostJsonHttp(final String url, String[] items, List<String> values ){
        io.dcloud.H514D19D6.dream.http.Observable.getInstance().PostJsonHttp(url, items, values)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                    @Override
                    public void onNext(String json) {
                        if (json != null&& !TextUtils.isEmpty(json)){
                            Util.dismissLoading();
                            distinguishLockOrder(url, json);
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

    @SuppressLint("CheckResult")
    public void GetHttp(final int type, final String url, String[] items, List<String> values ){
        io.dcloud.H514D19D6.dream.http.Observable.getInstance().GetHttp(url, items, values)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                    @Override
                    public void onNext(String json) {
                        if (json != null&& !TextUtils.isEmpty(json)){
                            Util.dismissLoading();
                            // type picks the response handler. 1 is tags, 4 is the status check, 7
                            // and 8 are captcha, and 10 is the lock flow. Any other type is
                            // treated as a follow or unfollow result.
                            if(type==1){ //获取标签库
                                TagsBean tagbean = GsonTools.changeGsonToBean(json, TagsBean.class);
                                if(tagbean.getReturnCode()==1&&tagbean.getResult()!=null&&tagbean.getResult().size()>0){
                                    String tags = orderDeatilsBean.getTags();//获取标签
                                    for(TagsBean.ResultBean b:tagbean.getResult()){
                                        // The order's tag must equal the tag ID as text. If
                                        // several entries matched, the last one would set the
                                        // label and link.
                                        if(tags.equals(b.getID()+""+""))
                                        {
                                            txt_huodong.setVisibility(View.VISIBLE);
                                            txt_huodong.setText(b.getContent());
                                            txt_huodong.setOnClickListener(new OnMultiClickListener() {
                                                @Override
                                                public void onMultiClick(View v) {
                                                    startActivity(new Intent(OrderDetails.this, BaseWebActivity.class).putExtra("bean", new WebBean(b.getContent(), b.getLinkUrl())).putExtra("type", "tag").putExtra("SerialNo",orderDeatilsBean.getSerialNo()));
                                                }
                                            });
                                        }
                                    }
                                }
                            }else if(type==4){
                                PlrzEntity entity = GsonTools.changeGsonToBean(json,PlrzEntity.class);
                                int recode = entity.getReturnCode();
                                 PlrzEntity.ResultBean plrzentity=null;
                                 // Only the first result is used, and only when the code is
                                 // non-zero and the list is non-empty.
                                 if(recode!=0&&entity.getResult()!=null&&entity.getResult().size()>0) plrzentity=entity.getResult().get(0);
                                // Only code 1 with Status 1 reloads user info. Every other
                                // outcome, including a missing result, shows the dialog.
                                if(plrzentity!=null&&recode==1){
                                    int Status = plrzentity.getStatus();
                                    if(Status==1){
                                        getUserInfoList(2);
                                        return;
                                    }
                                }
                                showPlDialog();
                            }else if(type==7){
                                VerificationImg verificationImg = GsonTools.changeGsonToBean(json, VerificationImg.class);
                                if(verificationImg.getReturnCode()==1) newCustomVerity(verificationImg);
                            }else if(type==8){//刷新滑块验证码
                                VerificationImg gsonToBean = GsonTools.changeGsonToBean(json, VerificationImg.class);
                                if(gsonToBean.getReturnCode()==1)
                                    if(verificationDialog!=null) verificationDialog.refesh(gsonToBean.getResult1(),gsonToBean.getResult().get(0));
                            }else if(type==10){
                                distinguishLockOrder(url, json);
                             }else{
                                BasicsBean bean = GsonTools.changeGsonToBean(json, BasicsBean.class);
                                if(bean.getReturnCode()==1){
                                    // Type 2 means now followed (Focused 1). Any other type here
                                    // means not followed (Focused 0). The blue colour applies only
                                    // to type 3, so a type 2 success is gray. The server message
                                    // is shown whether the call succeeded or not.
                                    tv_focused.setText(type == 2 ? "已关注" : "关注");//判断是否关注
                                    Focused = type == 2 ? 1 : 0;
                                    tv_focused.setTextColor(ContextCompat.getColor(OrderDetails.this, (type == 3 ?R.color.text_color_new_blue:R.color.text_color_new_gay)));
                                }
                                ToastUtils.showShort(bean.getMessage());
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
     * 请求极验第二步
     */
    @SuppressLint("CheckResult")
    private void GeetestSubmitToken(ArrayList<Integer> arrt, String SerialNo, String UserID, String ID){
        io.dcloud.H514D19D6.dream.http.Observable.getInstance().GeetestSubmitToken(arrt, SerialNo, UserID, ID)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                    @Override
                    public void onNext(String json) {
                        LogUtil.e("result;"+json);
                        BasicsBean bean = GsonTools.changeGsonToBean(json, BasicsBean.class);
                        // Success closes the captcha dialog without waiting for state save and
                        // reloads user info with mode 2. This only happens while the dialog
                        // reference is set.
                        if(bean.getReturnCode()==1) {
                            if(verificationDialog!=null)
                            {
                                verificationDialog.dismissAllowingStateLoss();//关闭极验弹窗
                                getUserInfoList(2);
                            }
                        }else{
                            // A failed check fetches a fresh captcha into the same dialog (type 8)
                            // and shows the server message.
                            GeetestInit1(8);//刷新新的验证码
                            ToastUtils.showShort(bean.getMessage());
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        // Only HTTP and timeout errors get a toast. Other errors just close the
                        // loading dialog.
                        if(e instanceof HttpException) ToastUtils.showShort("网络异常，请检查后重试");
                        else if(e instanceof SocketTimeoutException) ToastUtils.showShort("网络请求超时，请检查后重试");
                        Util.dismissLoading();
                    }
                    @Override
                    public void onComplete() {
                        Util.dismissLoading();
                    }
                });
    }

    /**
     * 代练等级接单校验
     */
    @SuppressLint("CheckResult")
    private void LevelOrderAcceptCheck(String ODSerialNo ){
        String url="LevelOrderAcceptCheck";
        String[]  items = new String[]{"ODSerialNo"};
        List<String>  values = new ArrayList<>();
        values.add(ODSerialNo);
        GetHttpDG(url, items, values);
    }

    /**
     * LevelOrderAcceptCheck接口
     */
    public void GetHttpDG(final String url, String[] items, List<String> values ){
        io.dcloud.H514D19D6.dream.http.Observable.getInstance().GetHttpDG(url, items, values)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                    @Override
                    public void onNext(String s) {
                        Util.dismissLoading();
                        if (s != null&& !TextUtils.isEmpty(s)){
                        Util.dismissLoading();
                        try {
                            JSONObject object=new JSONObject(s);
                            if(!object.isNull("Result")){
                                String result = object.getString("Result");
                                // Result "1" passes the level check and reloads user info with
                                // mode 1. -101, -102 and -103 all send the user to login with
                                // -102. Any other value shows Err with a link to the level screen.
                                if(result.equals("1")){
                                    getUserInfoList(1);
                                }else{
                                    if(result.equals("-101")||result.equals("-102")||result.equals("-103")){
                                        Util.ToLoginAndRetrun(OrderDetails.this,-102);
                                    }else{
                                        String message = object.getString("Err");
                                        new MyDialogHint<>().create(1, -1, -1,message,"好的", "如何升级")  .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                                            @Override
                                            public void dialogconfirm(int tag, Object data) {
                                                startActivity(new Intent(OrderDetails.this, ActingTrainingLevelAc.class));
                                            }@Override
                                            public void dialogCancel(int tag, Object data) {}
                                        }).show(getSupportFragmentManager(),"");
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                       }
                    }
                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                        // A failed request continues the same way as a passed check.
                        getUserInfoList(1);
                    }
                    @Override
                    public void onComplete() {
                    }
                });
    }
}
