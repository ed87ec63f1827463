package io.dcloud.H514D19D6.dream.activity.release;

import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.activity.order.entity.FollowInvoiceBean;
import io.dcloud.H514D19D6.dream.activity.release.entity.InsPriceEntity;
import io.dcloud.H514D19D6.dream.activity.release.entity.RuleInfo;
import io.dcloud.H514D19D6.dream.activity.release.presenters.RelOrderPresenters;
import io.dcloud.H514D19D6.dream.entity.BasicsBean1;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.listener.ResultListener;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.SPHelper;
import io.dcloud.H514D19D6.dream.utils.TimeUtil;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.H514D19D6.dream.view.dialog.MyDialogHint;
import io.dcloud.charroom.interfaces.IimLoginView;
import io.dcloud.charroom.utils.ImRoomUtils;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.Arrays;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import static com.trello.rxlifecycle2.android.ActivityEvent.DESTROY;

@ContentView(R.layout.activity_release_orders)
public class ReleaseOrderActivity extends BaseActivity implements TextWatcher, IimLoginView, ResultListener {

    private int errorNum;
    @ViewInject(R.id.et_requirement)
    EditText et_requirement;
    //发单要求
    @ViewInject(R.id.ll_requirement)
    LinearLayout ll_requirement;
    @ViewInject(R.id.rl_rule)
    RelativeLayout rl_rule;
    @ViewInject(R.id.txt_rule)
    TextView txt_rule;
    @ViewInject(R.id.ll_new_add)
    LinearLayout ll_new_add;
    private String GameID = "107";
    private String fixedTitle = "";//标题
    private String CurrInfo = "";//货币
    private String Recode = "";
    private int PremiumX = 0;//保费1
    private int PremiumY = 0;//保费2
    private boolean ReleaseSuccess = false;
    private RelOrderPresenters relOrderPresenters;
    private FollowInvoiceBean followInvoiceBean;

    /**
     * 查询保险价格
     */
    public void GetinsurancePrice(final String IsGoodPrice, final String Price, final String GameID) {
        String mRequestUrl = "/revision/LifeInsurancePrice1";
        // An empty price is sent as "0", and IsPub is always "1".
        Observable.getInstance().GetHttp(mRequestUrl, new String[]{"IsGoodPrice", "Price", "GameID", "IsPub", "TimeStamp"}, new ArrayList<>(Arrays.asList(IsGoodPrice, TextUtils.isEmpty(Price) ? "0" : Price, GameID, "1", TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "")))
                .compose(this.<String>bindUntilEvent(DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        // An empty body, a return code other than 1, an empty result list and a
                        // network error all end in setInsurance(false, null). This means the
                        // insurance state is always set once per request.
                        if (TextUtils.isEmpty(result)) {
                            setInsurance(false, null);
                        } else {
                            InsPriceEntity insPriceEntity = GsonTools.changeGsonToBean(result, InsPriceEntity.class);
                            if (insPriceEntity.getReturnCode() == 1 && insPriceEntity.getResult() != null && insPriceEntity.getResult().size() > 0) {
                                setInsurance(true, insPriceEntity.getResult());
                            } else {
                                setInsurance(false, null);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        setInsurance(false, null);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 判断关键字
     */
    private void IsContainKeyWord() {
        String mRequestUrl = "share/IsContainKeyWord";
        Observable.getInstance().PostJsonHttp(mRequestUrl, new String[]{"OrderType", "GameID", "Title", "CurrInfo", "RequireInfo", "TimeStamp"}, new ArrayList<>(Arrays.asList("1", GameID, getTaskTitle(), CurrInfo, et_requirement.getText().toString().trim(), TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "")))
                .compose(this.<String>bindUntilEvent(DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        LogUtil.e("result:" + result);
                        if (result != null && !TextUtils.isEmpty(result)) {
                            // Loading is dismissed only for a non-empty reply. An empty reply
                            // reaches nextRelease with the loading indicator still shown.
                            Util.dismissLoading();
                            BasicsBean1 basicsBean = GsonTools.changeGsonToBean(result, BasicsBean1.class);
                            // Return code 1 means the text matched a keyword. The server message
                            // is shown, and the release goes on only if the user confirms;
                            // cancelling ends it. An empty body or any other code falls through to
                            // nextRelease.
                            if (basicsBean.getReturnCode() == 1) {
                                MyDialogHint myDialogHint = new MyDialogHint();
                                myDialogHint.create(1
                                        , 2000
                                        , basicsBean.getResult(), "继续发单")
                                        .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                                            @Override
                                            public void dialogconfirm(int confirmType, Object data) {
                                                nextRelease();
                                            }

                                            @Override
                                            public void dialogCancel(int cancelType, Object data) {
                                                Util.dismissLoading();
                                            }
                                        })
                                        .show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                                return;
                            }
                        }
                        nextRelease();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed keyword check does not block the release; it carries on to
                        // nextRelease.
                        LogUtil.e("result2:");
                        Util.dismissLoading();
                        nextRelease();
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

    /**
     * 请求成功
     *
     * @param domainName
     * @param result
     */

    @Override
    public void complete(String domainName, String result) {
        dispReuslt(domainName, result);
    }

    /**
     * 请求失败
     *
     * @param msg
     */
    @Override
    public void error(String msg) {
        Util.dismissLoading();
        ToastUtils.showShort(msg);
    }

    private void dispReuslt(String domainName, String result) {
        // Replies are routed by a substring match on the request name. A name that matches none of
        // the branches is ignored.
        if (domainName.contains("GetVictoryOrderRuleInfo")) {
            RuleInfo ruleInfo = GsonTools.changeGsonToBean(result, RuleInfo.class);
            if (ruleInfo.getReturnCode() == 1 && ruleInfo.getResult() != null && ruleInfo.getResult().size() > 0) {

                // Only the first rule entry is shown, and it replaces the free-text requirement
                // box.
                RuleInfo.ResultBean resultBean = ruleInfo.getResult().get(0);
                ll_requirement.setVisibility(View.GONE);
                rl_rule.setVisibility(View.VISIBLE);
                txt_rule.setText(resultBean.getRule());
            }

        } else if (domainName.contains("GetSysParam1098")) {
            try {
                JSONObject jSONObject = new JSONObject(result);
                // A non-empty Value fills the requirement text and makes the field non-focusable,
                // so the user cannot edit it.
                if (!jSONObject.isNull("Value") && !jSONObject.getString("Value").equals("")) {
                    et_requirement.setText((jSONObject.getString("Value")));
                    et_requirement.setFocusable(false);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (domainName.contains("GetSysParam1059")) {
            try {
                JSONObject jSONObject = new JSONObject(result);
                if (!jSONObject.isNull("Value")) {
                    String tempValue = jSONObject.getString("Value");
                    if (!TextUtils.isEmpty(tempValue) && tempValue.contains("|")
                            && tempValue.contains(",")) {
                        // The value is split into pipe-separated records of comma-separated
                        // fields, read in pairs (0/1, 2/3, 4/5). Each pair serves the game whose
                        // ID is the first field of its even record, and the third field of both
                        // records goes to setPremiumPrice. For example, "7,a,5|7,b,8|..." with
                        // GameID "7" gives setPremiumPrice("5", "8"). If no pair matches, PremiumX
                        // and PremiumY keep their earlier values.
                        String[] TempSet = tempValue.split("\\|");
                        String firstGameID = TempSet[0].split(",")[0];
                        String secondGameID = TempSet[2].split(",")[0];
                        String thirdGameID = TempSet[4].split(",")[0];

                        if (GameID.equals(firstGameID)) {
                            setPremiumPrice(TempSet[0].split(",")[2], TempSet[1].split(",")[2]);
                        } else if (GameID.equals(secondGameID)) {
                            setPremiumPrice(TempSet[2].split(",")[2], TempSet[3].split(",")[2]);
                        } else if (GameID.equals(thirdGameID)) {
                            setPremiumPrice(TempSet[4].split(",")[2], TempSet[5].split(",")[2]);
                        }
                    }
                }
                // This runs even when Value is null or lacks the separators, so the decision falls
                // back to the current PremiumX and PremiumY, which start at 0.
                if (GameID.equals("100") && fixedTitle.contains("代币")) {
                    ll_new_add.setVisibility(View.GONE);
                } else {
                    LogUtil.e("指定英雄:" + PremiumX + "," + PremiumX + "," + GameID);
                    // Both premiums must be non-zero for the extra option to show; a single unset
                    // price hides it.
                    if (PremiumX == 0 || PremiumY == 0) {
                        ll_new_add.setVisibility(View.GONE);
                    } else {
                        ll_new_add.setVisibility(View.VISIBLE);
                    }
                }

            } catch (JSONException e) {
                // A malformed body is only logged, and ll_new_add keeps whatever visibility it had
                // before.
                e.printStackTrace();
            }


        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        errorNum = 0;
        // Saved page data is dropped when this page followed an existing invoice, the release
        // succeeded, or Recode is set. In every other case the current input is stored again
        // through setStoragePageBean.
        if (followInvoiceBean != null || ReleaseSuccess || !TextUtils.isEmpty(Recode)) {
            SPHelper.removetDefault(this, "StoragePageBean");
            SPHelper.removetDefault(this, "StroageRelease");
            SPHelper.removetDefault(this, "StroageReleasePei");
            SPHelper.removetDefault(this, "ScreenGameID");
        } else {
            setStoragePageBean();
        }

        // The presenter may never have been created, so it is checked before being torn down.
        if (relOrderPresenters != null) {
            relOrderPresenters.onDestroy();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void error(String msg, int message) {
        Util.dismissLoading();
        ToastUtils.showLong(msg);

    }

    @Override
    public void success(String msg, int message) {
        Util.dismissLoading();
        ImRoomUtils.openRoomActivity(this, msg, 4);


    }

    @Override
    public ObservableTransformer getObservableTransformer() {
        // Requests that use this transformer are also disposed on DESTROY, matching the direct
        // calls above.
        return this.bindUntilEvent(DESTROY);
    }

}
