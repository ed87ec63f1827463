package io.dcloud.H514D19D6.dream.activity.release;

import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.trello.rxlifecycle2.android.ActivityEvent;
import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.activity.order.entity.ShareOrderBean;
import io.dcloud.H514D19D6.dream.activity.release.entity.InternalPracticeBean;
import io.dcloud.H514D19D6.dream.activity.release.entity.StoragePageBean;
import io.dcloud.H514D19D6.dream.activity.user.account.bean.CouponBean;
import io.dcloud.H514D19D6.dream.entity.OrderDeatilsBean;
import io.dcloud.H514D19D6.dream.entity.UserInfoListBean;
import io.dcloud.H514D19D6.dream.http.Http;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.listener.ResultListener;
import io.dcloud.H514D19D6.dream.utils.Constants;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.SPHelper;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.H514D19D6.dream.view.dialog.MyDialogHint;
import io.dcloud.H514D19D6.dream.view.dialog.ShareDialog;
import io.dcloud.charroom.interfaces.IimLoginView;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_release_orders)
public class ReleaseOrderActivity extends BaseActivity implements TextWatcher, IimLoginView, ResultListener {

    private String GameID = "107";

    private UserInfoListBean userInfolistBean;
    @ViewInject(R.id.et_account_number)
    EditText et_account_number;
    @ViewInject(R.id.et_password)
    EditText et_password;
    @ViewInject(R.id.et_name)
    EditText et_name;
    @ViewInject(R.id.et_verification_moblie)
    EditText et_verification_moblie;
    @ViewInject(R.id.et_user_mobile)
    EditText et_user_mobile;
    @ViewInject(R.id.et_sprring_name)
    EditText et_sprring_name;
    @ViewInject(R.id.et_requirement)
    EditText et_requirement;
    @ViewInject(R.id.et_qq)
    EditText et_qq;
    @ViewInject(R.id.et_phone)
    EditText et_phone;
    @ViewInject(R.id.tv_check_nums)
    TextView tv_check_nums;
    @ViewInject(R.id.ll_nei)
    LinearLayout ll_nei;
    @ViewInject(R.id.ll_release_pchannles)
    LinearLayout ll_release_pchannles;
    private String Members = "";
    ShareOrderBean shareOrderBean;

    //获取用户量级得身份证认证信息
    private void GetIDCardStatus() {
        Util.showDialog(getSupportFragmentManager());
        io.reactivex.Observable<String> observable = Observable.getInstance().GetIDCardStatus1();
        observable.compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(String s) {
                try {
                    LogUtil.e(s);
                    JSONObject jsonObject = new JSONObject(s);
                    int ReturnCode = jsonObject.getInt("ReturnCode");
                    String Message = jsonObject.getString("Message");
                    if (ReturnCode == -2) {
                        Util.dismissLoading();
                        MyDialogHint<Object> myDialogHint = new MyDialogHint<>();
                        myDialogHint.create(1, -1, 1019, Message, "取消", "去认证")
                                .setMyDialogHintOnclickListener(listener).show(getSupportFragmentManager(), MyDialogHint.class.getName());
                    } else if (ReturnCode == -3) {
                        Util.dismissLoading();
                        MyDialogHint<Object> myDialogHint = new MyDialogHint<>();
                        myDialogHint.create(1, 2000, Message, "知道了").setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                            @Override
                            public void dialogconfirm(int ConfirmType, Object data) {

                            }

                            @Override
                            public void dialogCancel(int CancelType, Object data) {

                            }
                        }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                    } else {
                        getUserInfoLists(1);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    getUserInfoLists(1);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof HttpException) {
                    ToastUtils.showShort("网络异常，请检查后重试");
                } else if (e instanceof SocketTimeoutException) {
                    ToastUtils.showShort("网络请求超时，请检查后重试");
                }
                Util.dismissLoading();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 获取用户信息
     */
    public void getUserInfoLists(final int Decision) {
        Http.GetUserInfoList(new org.xutils.common.Callback.CommonCallback<String>() {
            boolean hasError = false;    //是否错误
            String result = null;    //响应内容

            //错误监听
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                Util.dismissLoading();
                switch (Decision) {
                    case 1:
                        if (ex instanceof HttpException) { // 网络错误
                            ToastUtils.showShort("网络异常，请检查后重试");
                        } else if (ex instanceof SocketTimeoutException) {
                            ToastUtils.showShort("网络请求超时，请检查后重试");
                        }
                        break;
                    default:

                        break;
                }
            }

            @Override
            public void onFinished() {
                if (!hasError && result != null) {
                    //解析result
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        Util.dismissLoading();
                        if (!jsonObject.isNull("Result")) {
                            int resultCode = jsonObject.getInt("Result");
                            if (resultCode == Constants.LOGIN_OUT || resultCode == Constants.LOGIN_Be_verdue) {
                                Util.ToLoginAndRetrun(ReleaseOrderActivity.this, resultCode);
                                return;
                            }
                        }

                        userInfolistBean = GsonTools.changeGsonToBean(result, UserInfoListBean.class);
                        SPHelper.saveUserInfoList(ReleaseOrderActivity.this, result);
                        switch (Decision) {
                            case 0:
                                setUserInfo(userInfolistBean);
                                break;
                            case 1:
                                if (!judBalance()) {
                                    return;
                                }
                                if (Util.getHavePayPass().equals("0")) {//未设置支付密码
                                    MyDialogHint<Object> myDialogHint = new MyDialogHint<>();
                                    myDialogHint.create(1, -1
                                            , 1018, "您还没有设置支付密码，请先设置支付密码后再进行操作!"
                                            , "取消", "去设置")
                                            .setMyDialogHintOnclickListener(listener)
                                            .show(getSupportFragmentManager(), MyDialogHint.class.getName());
                                    return;
                                }
                                showAddPriceDialog();

                                break;
                            default:
                                break;
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            //成功监听
            @Override
            public void onSuccess(String res) {
                if (res != null) {
                    result = res;
                    LogUtil.e(TAG + result);
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }
        });
    }

    /**
     * 获取订单分享信息并弹出分享框
     */
    public void ShareOrder(String SerialNo, int IsPub) {
        Http.getShareOrder(SerialNo, IsPub, new org.xutils.common.Callback.CommonCallback<String>() {
            boolean hasError = false;    //是否错误
            String result = null;    //响应内容

            //错误监听
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                Util.dismissLoading();
                if (ex instanceof HttpException) { // 网络错误

                    ToastUtils.showShort("网络异常，请检查后重试");

                } else if (ex instanceof SocketTimeoutException) {
                    ToastUtils.showShort("网络请求超时，请检查后重试");
                }
            }

            @Override
            public void onFinished() {
                Util.dismissLoading();
                if (!hasError && result != null) {
                    //解析result
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (!jsonObject.isNull("ReturnCode")) {
                            String ReturnCode = jsonObject.getString("ReturnCode");
                            if (ReturnCode.equals("1")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("Result");
                                if (jsonArray.length() > 0) {
                                    shareOrderBean = GsonTools.changeGsonToBean(jsonArray.get(0).toString(), ShareOrderBean.class);
                                        ShareDialog.create(shareOrderBean.getStatus() == 0? 2 : 1)
                                                .setmChooseListener(chooseClickListener)
                                                .show(getSupportFragmentManager(), ShareDialog.class.getName());
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            //成功监听
            @Override
            public void onSuccess(String res) {
                if (res != null) {
                    result = res;
                    LogUtil.e(TAG + result);
                }
            }

        });
    }
    private void GetRecnetPracticeList() {
        io.reactivex.Observable<List<InternalPracticeBean>> GetRecnetPracticeList = Observable.getInstance().GetRecnetPracticeList(1);
        GetRecnetPracticeList.map(new Function<List<InternalPracticeBean>, Integer>() {

            @Override
            public Integer apply(List<InternalPracticeBean> internalPracticeBeans) throws Exception {
                return internalPracticeBeans.size();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Observer<Integer>
                () {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Integer size) {
                if (size > 0) {
                    ll_nei.setVisibility(View.VISIBLE);
                } else {
                    ll_nei.setVisibility(View.GONE);
                    if (!GameID.equals("100") && !GameID.equals("107") && !GameID.equals("156")) {
                        ll_release_pchannles.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }
    OrderDeatilsBean orderDeatilsBean;

    private void getLevelOrderDetail(String SerialNo, int ISPublish) {
        Http.LevelOrderDetail(SerialNo, ISPublish, new org.xutils.common.Callback.CommonCallback<String>() {
            boolean hasError = false;    //是否错误
            String result = null;    //响应内容

            //错误监听
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                Util.dismissLoading();
                if (ex instanceof HttpException) { // 网络错误
                    HttpException httpEx = (HttpException) ex;
                    httpEx.getCode();
                    httpEx.getMessage();
                    httpEx.getResult();
                }
            }

            @Override
            public void onFinished() {
                if (!hasError && result != null) {
                    //解析result
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (!jsonObject.isNull("Result")) {
                            if (jsonObject.getInt("Result") == Constants.LOGIN_OUT
                                    || jsonObject.getInt("Result") == Constants.LOGIN_Be_verdue) {
                                Util.ToLogin(ReleaseOrderActivity.this, jsonObject.getInt("Result"));

                            }
                            return;
                        }
                        orderDeatilsBean = GsonTools.changeGsonToBean(result, OrderDeatilsBean.class);
                        ShareOrder(orderDeatilsBean.getSerialNo(),orderDeatilsBean.getIsPub());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }


            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            //成功监听
            @Override
            public void onSuccess(String res) {
                if (res != null) {
                    result = res;
                    LogUtil.e(TAG + "\t" + result);
                }
            }


        });
    }

    // 将抵扣券分为可用与不可用两组，每组前加一个标题项
    private void Recombination(List<CouponBean> list) {
        List<CouponBean> unAvailableList = new ArrayList<>();
        UseCpList.clear();
        availableList.clear();
        unAvailableList.clear();
        if (list != null && list.size() > 0) {
            for (CouponBean couponBean : list) {
                if (TextUtils.isEmpty(couponBean.getUnUseReason())) {
                    availableList.add(couponBean);
                } else {
                    unAvailableList.add(couponBean);
                }
            }
            if (availableList.size() > 0) {
                CouponBean couponBean = new CouponBean();
                couponBean.setSubheading("可用现金券（" + availableList.size() + "张）");
                UseCpList.add(couponBean);
                UseCpList.addAll(availableList);
            }
            if (unAvailableList.size() > 0) {
                CouponBean couponBean = new CouponBean();
                couponBean.setSubheading("不可用现金券（" + unAvailableList.size() + "张）");
                UseCpList.add(couponBean);
                UseCpList.addAll(unAvailableList);
            }
        }
    }

    // 获取可用抵扣券列表/选择的抵扣券
    private void ChoosePubTicketChat(String IsPriority, String TotalPrice) {
        String IsApponited = "0";
        if ("1".equals(duanSessions) && enterType == 2)
            IsApponited = "1";
        Util.showDialog(getSupportFragmentManager());
        io.reactivex.Observable<String> observable = Observable.getInstance().ChoosePubTicketChat(GameID, IsPriority, TotalPrice, TicketID + "",
                enterType == 2?"3":"0", "0","1",IsApponited);
        observable.compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(String s) {
                Util.dismissLoading();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String ReturnCode = jsonObject.getString("ReturnCode");
                    if (ReturnCode.equals("1")) {
                        try {
                            List<CouponBean> list = GsonTools.fromJsonArray(jsonObject.getJSONArray("Result").toString(), CouponBean.class);
                            Recombination(list);
                            showPayForDialog(1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof HttpException) {
                    ToastUtils.showShort("网络异常，请检查后重试");
                } else if (e instanceof SocketTimeoutException) {
                    ToastUtils.showShort("网络请求超时，请检查后重试");
                }
                showPayForDialog(1);
                Util.dismissLoading();
            }

            @Override
            public void onComplete() {
                Util.dismissLoading();
            }
        });
    }

    //获取可用抵扣券列表/选择的抵扣券
    private void ChoosePubTicket(String IsPriority, String TotalPrice) {
        Util.showDialog(getSupportFragmentManager());
        io.reactivex.Observable<String> observable = Observable.getInstance().ChoosePubTicketNew("" + OrderType, GameID, IsPriority, TotalPrice,
                "2", enterType == 2?"3":"1", "0","0");
        observable.compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(String s) {
                Util.dismissLoading();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String ReturnCode = jsonObject.getString("ReturnCode");
                    if (ReturnCode.equals("1")) {
                        try {
                            List<CouponBean> list = GsonTools.fromJsonArray(jsonObject.getJSONArray("Result").toString(), CouponBean.class);
                            Recombination(list);
                            showPayForDialog(1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof HttpException) {
                    ToastUtils.showShort("网络异常，请检查后重试");
                } else if (e instanceof SocketTimeoutException) {
                    ToastUtils.showShort("网络请求超时，请检查后重试");
                }
                showPayForDialog(1);
                Util.dismissLoading();
            }

            @Override
            public void onComplete() {
                Util.dismissLoading();
            }
        });
    }
    private List<CouponBean> availableList = new ArrayList<>();//可用
    private List<CouponBean> UseCpList = new ArrayList<>();
    private int enterType;
    private String duanSessions = "";
    private int OriginallyCt = 1;
    private String TicketID = "0";
    private void setStoragePageBean() {
        StoragePageBean pageBean = new StoragePageBean();
        pageBean.setPreservationType(1);
        pageBean.setGameID("" + GameID);
        pageBean.setQQ(et_qq.getText().toString());
        pageBean.setUserMoblie(et_phone.getText().toString());
        pageBean.setMemberid(Members);
        if (enterType == 1) {
            pageBean.setAccountnumber(et_account_number.getText().toString());
            pageBean.setPassword(et_password.getText().toString());
            pageBean.setName(et_name.getText().toString());
            pageBean.setDaiMoblie(et_verification_moblie.getText().toString());
        } else {
            pageBean.setPeimoblie(et_user_mobile.getText().toString());
            pageBean.setPeiname(et_sprring_name.getText().toString());
        }
        Gson gson = new Gson();
        gson.toJson(pageBean);
        SPHelper.setStoragePageBean(this, gson.toJson(pageBean));
    }

    private int OrderType = 0;

    private void getStoragePageBean() {
        StoragePageBean pageBean = SPHelper.getStoragePageBean(this);
        if (pageBean == null)
            return;
        if(!TextUtils.isEmpty(pageBean.getMemberid())){
            Members = pageBean.getMemberid();
            OriginallyCt = 2;
            setChannel(2);
            if(Members.contains(",")){
                String[] ideasplit = Members.split(",");
                tv_check_nums.setText("已选"+ideasplit.length+"位");
            }else
                tv_check_nums.setText("已选1位");
        }
        if (!TextUtils.isEmpty(pageBean.getGameID()) && pageBean.getGameID().equals("" + GameID)) {
            if (!TextUtils.isEmpty(pageBean.getRequirement())) {
                et_requirement.setText(pageBean.getRequirement());
            }
            if (!TextUtils.isEmpty(pageBean.getQQ())) {
                et_qq.setText(pageBean.getQQ());
            }
            if (!TextUtils.isEmpty(pageBean.getUserMoblie())) {
                et_phone.setText(pageBean.getUserMoblie());
            }
            if (enterType == 1) {
                et_account_number.setText(pageBean.getAccountnumber());
                et_password.setText(pageBean.getPassword());
                et_name.setText(pageBean.getName());
                if (!TextUtils.isEmpty(pageBean.getDaiMoblie()))
                    et_verification_moblie.setText(pageBean.getDaiMoblie());
            } else {
                et_user_mobile.setText(pageBean.getPeimoblie());
                et_sprring_name.setText(pageBean.getPeiname());
            }
        } else SPHelper.removetDefault(this, "StoragePageBean");
    }
}
