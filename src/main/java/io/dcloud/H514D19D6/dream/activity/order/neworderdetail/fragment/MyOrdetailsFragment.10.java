package io.dcloud.H514D19D6.dream.activity.order.neworderdetail.fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.trello.rxlifecycle2.android.FragmentEvent;
import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.order.entity.LevelOrderRightInfo;
import io.dcloud.H514D19D6.dream.activity.release.entity.InternalPracticeBean;
import io.dcloud.H514D19D6.dream.activity.share.SemActivity;
import io.dcloud.H514D19D6.dream.activity.share.entity.ShareBounsBean;
import io.dcloud.H514D19D6.dream.activity.user.account.bean.ShopAdBean;
import io.dcloud.H514D19D6.dream.entity.OrderDeatilsBean;
import io.dcloud.H514D19D6.dream.fragment.BaseFragment;
import io.dcloud.H514D19D6.dream.http.Http;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.utils.Constants;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.SPHelper;
import io.dcloud.H514D19D6.dream.utils.TimeUtil;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.H514D19D6.dream.view.dialog.MyDialogHint;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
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

@ContentView(R.layout.fr_my_ordetails)
public class MyOrdetailsFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {

    //游戏ID
    private int GameID;
    /**
     * Number of member-list requests started by the last LevelOrderRightInfo run.
     */
    private int count = 0;
    private MyDialogHint.MyDialogHintOnclickListener rechargeOnclickListener;
    /**
     * Publish state checked in addMember. 0 and 4 select the rights-based member lookup.
     */
    private int IsPub = 1;
    // 以逗号分隔的成员ID
    private String MembersID;
    private int AppointType;
    private OrderDeatilsBean orderDeatilsBean;
    private int AdvPageSize;
    private int AdvPageIndex;
    String OrderAdvertisingID;

    public void GetOrderAdvertising(int GameID, int UserType, int OrderStatus) {
        String url = "mallTwo/GetOrderAdvertising";
        // keys and values are matched by position, so both lists must keep the same order and
        // length.
        String[] keys = new String[]{
                "GameID",
                "UserType",
                "OrderStatus",
                "Platform",
                "Version",
                "TimeStamp"
        };
        List<String> values = new ArrayList<>();
        values.add(GameID + "");
        values.add(UserType + "");
        values.add(OrderStatus + "");
        // Platform carries the channel value, which falls back to "moren" when none is stored.
        values.add(SPHelper.getFixedString(getContext(),
                Constants.UMENG_CHANNEL, "moren") + "");
        values.add("2.0");
        // TimeStamp is the current time in seconds.
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        Observable.getInstance().PostJsonHttp(url, keys, values)
                .compose(this.<String>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        if (null != result) {
                            ShopAdBean shopAdBean = GsonTools.changeGsonToBean(result, ShopAdBean.class);

                            // The banner is made visible only for ReturnCode 1 with a non-empty
                            // result. Otherwise ll_ad_shop keeps whatever visibility it had.
                            if (shopAdBean.getReturnCode() == 1 && shopAdBean.getResult() != null && shopAdBean.getResult().size() > 0) {
                                ll_ad_shop.setVisibility(View.VISIBLE);
                                final ShopAdBean.ResultBean resultBean = (ShopAdBean.ResultBean) shopAdBean.getResult().get(0);
                                // Only the first advertisement is used. Its id is stored in
                                // OrderAdvertisingID as text as it is passed on, and the child
                                // request reuses the current AdvPageIndex and AdvPageSize.
                                GetOrderAdvertisingChild(1, AdvPageIndex, AdvPageSize, OrderAdvertisingID = resultBean.getId() + "");
                                // The value named height is the banner width: the screen width
                                // minus 30dp. The banner height is a quarter of that. For example,
                                // 1080px at density 3 gives 1080 - 90 = 990 wide and 990 / 4 = 247
                                // high, using integer division.
                                int height = getResources().getDisplayMetrics().widthPixels - Util.dip2px(getActivity(), 30);
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(height, height / 4);
                                iv_ad_shop.setLayoutParams(layoutParams);

                                ImageLoader.getInstance().displayImage(resultBean.getImgurl(), iv_ad_shop,
                                        util.getDisplayImageOptions());
                                iv_ad_shop.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        DistinguishIntent(resultBean.getType(), resultBean.getValue(), resultBean.getTitle());
                                    }
                                });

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

    @ViewInject(R.id.iv_ad_shop)
    ImageView iv_ad_shop;
    @ViewInject(R.id.ll_ad_shop)
    LinearLayout ll_ad_shop;

    public Handler mHandler;
    /**
     * Sent as text with both Invitation and InsertInvite.
     */
    private int IsPublish = 0;

    private void getExtensionDatas() {

        // Closed in both onError and onFinished. onFinished runs in every case, so the dialog
        // never stays open.
        Util.showDialog(getFragmentManager());

        // With xUtils, onSuccess only keeps the body. The work happens in onFinished, which runs
        // after both success and error. That is why hasError is needed to skip parsing after a
        // failure.
        Http.getIndex(new Callback.CommonCallback<String>() {
            boolean hasError = false;
            String result = null;

            @Override
            public void onSuccess(String result) {


                if (result != null) {
                    this.result = result;

                    LogUtil.e(TAG + "\t" + this.result);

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
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                Util.dismissLoading();
                if (!hasError && result != null) {
                    try {
                        JSONObject object = new JSONObject(result);

                        // A response without ReturnCode is ignored silently. A code other than 1
                        // shows the server's Message.
                        if (!object.isNull("ReturnCode")) {
                            if (object.getInt("ReturnCode") == 1) {

                                ShareBounsBean bean = GsonTools.changeGsonToBean(object.toString(), ShareBounsBean.class);

                                // Only the first bonus entry is handed to SemActivity. The cast is
                                // needed so it can travel as an Intent extra, and an empty list
                                // opens nothing.
                                if (bean.getResult().size() != 0) {
                                    startActivity(new Intent(getActivity(), SemActivity.class)
                                            .putExtra("bounsBean", (Serializable) bean.getResult().get(0)));
                                }
                            } else {
                                ToastUtils.showShort(object.getString("Message"));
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

    private void addMember(String UID, final String SerialNo) {
        Observable.getInstance().AddMember(UID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        if (!TextUtils.isEmpty(s)) {
                            final JSONObject ob;
                            try {
                                ob = new JSONObject(s);
                                int result = ob.getInt("Result");
                                // Results 1 and -2 both count as success. Any other value, a parse
                                // failure or a network error ends the flow with the same "指定发单失败"
                                // toast.
                                if (result == 1 || result == -2) {
                                    // IsPub 0 or 4 takes the rights-based path with AppointType 4.
                                    // Every other IsPub value uses only the accepted user of the
                                    // loaded order, so orderDeatilsBean must be set by then.
                                    if (IsPub == 0 || IsPub == 4) {
                                        AppointType = 4;
                                        LevelOrderRightInfo(SerialNo);
                                    } else {
                                        MembersID = orderDeatilsBean.getAcceptUserID();
                                        getFollowInvoiceBean();
                                    }
                                } else {
                                    Util.dismissLoading();
                                    ToastUtils.showShort("指定发单失败");
                                }
                            } catch (final JSONException e) {
                                Util.dismissLoading();
                                ToastUtils.showShort("指定发单失败");
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                        ToastUtils.showShort("指定发单失败");
                    }

                    @Override
                    public void onComplete() {
                        Util.dismissLoading();
                    }
                });

    }

    /**
     * Rebuilds the member list from the order's rights. MembersID and count are cleared first so
     * that ids from an earlier run never carry over into this one.
     */
    private void LevelOrderRightInfo(String ODSerialNo) {
        MembersID = "";
        count = 0;
        Observable.getInstance().LevelOrderRightInfo(ODSerialNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        if (!TextUtils.isEmpty(result)) {
                            LogUtil.e("result:" + result);
                            try {
                                JSONObject ob = new JSONObject(result);
                                // Only a response without a non-null "Result" carries the rights
                                // array. Any non-null "Result" is treated as "no rights", and the
                                // flow goes straight on with an empty member list.
                                if (ob.isNull("Result")) {
                                    JSONArray jsonArray = ob.getJSONArray("LevelOrderRightInfo");
                                    if (jsonArray.length() > 0) {
                                        try {
                                            List<LevelOrderRightInfo> list = GsonTools.fromJsonArray(jsonArray.toString(), LevelOrderRightInfo.class);
                                            List<String> RelaIDs = new ArrayList<>();
                                            for (LevelOrderRightInfo bean : list) {
                                                // Rights with RightType 0 hold a group id that has
                                                // to be expanded through GetMyMemberList. Any other
                                                // RightType already holds a member id and is
                                                // appended directly.
                                                if (bean.getRightType() == 0) {
                                                    RelaIDs.add(bean.getRelaID() + "");
                                                } else {
                                                    // The first id is stored bare and later ones get a
                                                    // leading comma. For example, ids 7 and 9 give "7,9"
                                                    // with no stray separator.
                                                    if (TextUtils.isEmpty(MembersID)) {
                                                        MembersID = bean.getRelaID();
                                                    } else {
                                                        MembersID += "," + bean.getRelaID();
                                                    }
                                                }
                                            }
                                            if (RelaIDs.size() > 0) {
                                                // count records how many member-list requests are
                                                // started. For example, three type-0 rights give
                                                // count 3 and three parallel GetMyMemberList calls,
                                                // each appending to the shared MembersID.
                                                count = RelaIDs.size();
                                                for (int i = 0; i < RelaIDs.size(); i++) {
                                                    GetMyMemberList(RelaIDs.get(i));
                                                }
                                            } else {
                                                // With no group to expand, every member id is
                                                // already in MembersID, so the next step can run at
                                                // once.
                                                getFollowInvoiceBean();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    }
                                } else {
                                    // Cleared again here, even though the method already reset it,
                                    // so this branch always goes on with an empty list.
                                    MembersID = "";
                                    getFollowInvoiceBean();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissCancleLoading();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void GetMyMemberList(String RelaID) {
        Observable.getInstance().GetMyMemberListList(1, RelaID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<InternalPracticeBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<InternalPracticeBean> list) {

                        if (list != null && list.size() > 0) {

                            for (InternalPracticeBean bean : list) {
                                if (TextUtils.isEmpty(MembersID)) {
                                    MembersID = bean.getMemberUserID();
                                } else {
                                    MembersID += "," + bean.getMemberUserID();
                                }
                            }

                            // Message 0 is sent only when this group returned at least one member.
                            // An empty or null list sends nothing.
                            mHandler.sendEmptyMessage(0);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissCancleLoading();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    // 查询仲裁预计处理时间并弹出仲裁确认框
    private void EstimatedTime() {
        // Closed in onNext, onError and onComplete, so every outcome hides it.
        Util.showDialog(getFragmentManager());

        Observable.getInstance()
                .EstimatedTime()
                .compose(this.<String>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {

                        Util.dismissLoading();

                        try {
                            JSONObject object = new JSONObject(result);

                            // ReturnCode is compared as text. org.json's getString also returns a
                            // numeric 1 as "1".
                            if (object.getString("ReturnCode").equals("1")) {

                                String time = object.getString("Result");

                                String redHint = "\n请说明订单当前进度并上传相关截图，以便仲裁处理订单！";
                                // Without an estimated time, the generic hint is used, and its
                                // wording depends on whether GameID is 100. With a time, the hours
                                // are put into the message.
                                if (TextUtils.isEmpty(time)) {
                                    new MyDialogHint().create(1, 6, (GameID == 100 ? getString(R.string.hint_type6_1) : getString(R.string.hint_type6_2)) + redHint, "仲裁介入", "取消")
                                            .setMyDialogHintOnclickListener(rechargeOnclickListener)
                                            .show(getFragmentManager(), MyDialogHint.class.getName());
                                } else {
                                    new MyDialogHint().create(1, 6, "您的订单申请仲裁介入后，预计" + time + "小时处理完成！" + redHint, "仲裁介入", "取消")
                                            .setMyDialogHintOnclickListener(rechargeOnclickListener)
                                            .show(getFragmentManager(), MyDialogHint.class.getName());
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {

                        // Only HttpException and SocketTimeoutException get a toast. Any other
                        // error just closes the loading dialog.
                        if (e instanceof HttpException) {
                            ToastUtils.showShort("网络异常，请检查后重试");
                        } else if (e instanceof SocketTimeoutException) {
                            ToastUtils.showShort("网络请求超时，请检查后重试");
                        }
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {

                        Util.dismissLoading();
                    }
                });
    }

    // 查询是否弹出好评邀请
    private void Invitation() {
        Util.showDialog(getFragmentManager());

        Observable.getInstance()
                .Invitation(IsPublish + "")
                .compose(this.<String>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {

                        Util.dismissLoading();

                        try {
                            JSONObject object = new JSONObject(result);

                            // getBoolean throws when Result is not a boolean. The catch then skips
                            // the dialog, the same as a false result.
                            if (object.getString("ReturnCode").equals("1") && object.getBoolean("Result")) {
                                new MyDialogHint().create(1, 1022, "恭喜顺利完单，抽空给个好评吧！", "取消", "去评价")
                                        .setMyDialogHintOnclickListener(rechargeOnclickListener)
                                        .show(getFragmentManager(), MyDialogHint.class.getName());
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
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                        Util.dismissLoading();
                    }
                });
    }

    // 提交邀请记录，返回结果不做处理
    private void InsertInvite() {
        Util.showDialog(getFragmentManager());

        Observable.getInstance()
                .InsertInvite(IsPublish + "")
                .compose(this.<String>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {

                        Util.dismissLoading();
                        try {
                            JSONObject object = new JSONObject(result);

                            // The outcome is deliberately not acted on, as the method comment
                            // says.
                            if (object.getString("ReturnCode").equals("1")) {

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
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                        Util.dismissLoading();
                    }
                });
    }

    // 打开应用市场
    private void OpenMarket() {
        LogUtil.e("PackageName" + getActivity().getPackageName());
        try {
            // The market: scheme is handled by whatever store app is installed. When none is,
            // startActivity throws, and the catch shows the toast instead.
            Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // NEW_TASK lets the store open as its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            // 没有安装Android应用市场
            ToastUtils.showShort("您的手机没有安装Android应用市场");
            e.printStackTrace();
        }
    }

    /*
     * 关注或取消关注 加入或取消小黑名单
     * Type 2：关注  3：取消关注  4：加入小黑名单  其他：取消小黑名单
     *
     * */
    private void UserOperation(int Type, String FocusUserID) {

        Util.showDialog(getFragmentManager());

        // Type picks the endpoint: 2 FocusNew, 3 CancelFocus, 4 BlackMember, and any other value
        // CancelBlackMember.
        String op = "";
        if (Type == 2) {
            op = "FocusNew";
        } else if (Type == 3) {
            op = "CancelFocus";
        } else if (Type == 4) {
            op = "BlackMember";
        } else {
            op = "CancelBlackMember";
        }

        String url = "revision/" + op;
        String[] keys = null;

        // Only a new follow (Type 2) sends Channel and SerialNo. The values below add them at the
        // same positions, between FocusUserID and TimeStamp.
        if (Type == 2) {
            keys = new String[]{
                    "UserID",
                    "FocusUserID",
                    "Channel",
                    "SerialNo",
                    "TimeStamp"
            };
        } else {
            keys = new String[]{
                    "UserID",
                    "FocusUserID",
                    "TimeStamp"
            };
        }

        List<String> values = new ArrayList<>();
        values.add(Util.getUserId() + "");
        values.add(FocusUserID + "");

        if (Type == 2) {
            values.add("1");
            // Type 2 reads the serial number from orderDeatilsBean, so the order details must
            // already be loaded.
            values.add(orderDeatilsBean.getSerialNo());
        }
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");

        // Type is passed along with the request so the shared handler can tell these operations
        // apart.
        GetHttp(Type, url, keys, values);
    }

    /*
     * 保险单号读取标记为已读
     * */
    private void LifeInsuranceClaimReadModify(String SerialNo) {
        Util.showDialog(getFragmentManager());

        String url = "revision/LifeInsuranceClaimReadModify";

        String[] keys = null;

        keys = new String[]{
                "SerialNo",
                "TimeStamp"
        };

        List<String> values = new ArrayList<>();
        values.add(SerialNo + "");
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");

        // 9 is the code this request is passed under.
        GetHttp(9, url, keys, values);
    }

    private void OrderDetailActivity(String SerialNo) {
        String url = "revision/OrderDetailActivity";

        String[] keys = null;

        keys = new String[]{
                "UserID",
                "SerialNo",
                "Version",
                "TimeStamp"
        };

        List<String> values = new ArrayList<>();
        values.add(Util.getUserId() + "");
        values.add(SerialNo);
        values.add("1.0");
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");

        // -1 is the code this request is passed under. Unlike the methods above, no loading dialog
        // is shown first.
        PostHttp(-1, url, keys, values);
    }
}
