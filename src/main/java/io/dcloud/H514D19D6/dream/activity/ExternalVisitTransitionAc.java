/*
 * Routes an external link, passed as a Uri in the "uri" extra, into the app. initView reads the
 * query parameters once, and the first non-empty one among oTitle, r, url and oSerialNo decides
 * the route. Order routes first fetch the order detail through LevelOrderDetail and attach it to
 * an ExternalUriBean. Every route except the web page ends in toNext, which starts MainActivity
 * (with the bean when one is given), sets RESULT_OK and finishes.
 */
package io.dcloud.H514D19D6.dream.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.trello.rxlifecycle2.android.ActivityEvent;

import io.dcloud.H514D19D6.dream.App.MyApplication;
import io.dcloud.H514D19D6.dream.entity.ExternalUriBean;
import io.dcloud.H514D19D6.dream.entity.OrderDeatilsBean;
import io.dcloud.H514D19D6.dream.entity.WebBean;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.utils.Constants;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.SPHelper;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

public class ExternalVisitTransitionAc extends BaseActivity {
    /**
     * These hold query values from the link. externalUriBean is built in initView and completed
     * later inside the network callback, so it must exist before LevelOrderDetail is called.
     */
    private String oTitle, oGameID, oIsPub, oUserid, oSerialNo, oSearchTxt, url;
    private ExternalUriBean externalUriBean;

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        addSideslipClose = false;
        Uri uri = getIntent().getParcelableExtra("uri");
        oTitle = uri.getQueryParameter("oTitle");
        oGameID = uri.getQueryParameter("oGameID");
        oIsPub = uri.getQueryParameter("oIsPub");
        oUserid = uri.getQueryParameter("oUserid");
        oSerialNo = uri.getQueryParameter("oSerialNo");
        oSearchTxt = uri.getQueryParameter("oSearchTxt");
        url = uri.getQueryParameter("url");
        LogUtil.e("uri:" + uri.toString());
        String r = uri.getQueryParameter("r");
        String s = uri.getQueryParameter("s");
        externalUriBean = new ExternalUriBean(oTitle, oGameID, oIsPub, oUserid, oSerialNo, oSearchTxt, null);
        // A search title takes priority. MainActivity gets the bean with external type 2, and no
        // network call is made.
        if (null != oTitle && !TextUtils.isEmpty(oTitle)) {//首页搜索
            externalUriBean.setExternalType(2);
            toNext(externalUriBean);
        } else if (r != null && !TextUtils.isEmpty(r)) {
            // Route "dltandroid" maps to type 4 and any other route to 3, with s as the order
            // serial. The detail is requested with IsPublish 2 and flag 1, so the callback keeps
            // this type.
            externalUriBean.setExternalType(r.equals("dltandroid") ? 4 : 3);
            externalUriBean.setoSerialNo(s);
            externalUriBean.setRoute(r);
            LevelOrderDetail(s, 2, 1);
        } else if (null != url && !TextUtils.isEmpty(url)) {
            // Opens the web page titled 活动中心 with a "loading" type. This branch does not go
            // through toNext, so it does not finish here.
            startActivity(new Intent(this, BaseWebActivity.class).putExtra("bean", new WebBean("活动中心", url)).putExtra("type", "loading"));
            setResult(RESULT_OK);
        } else if (null != oSerialNo && !TextUtils.isEmpty(oSerialNo)) {
            // Saves IsRecode 0, and the link's oUserid under Instructions, in fixed preferences
            // before the lookup.
            SPHelper.putFixedInt(MyApplication.getInstance(), "IsRecode", 0);
            SPHelper.putFixedString(MyApplication.getInstance(), "Instructions", oUserid);
            int isPub;
            try {
                // A missing or non-numeric oIsPub falls back to a plain MainActivity with no bean.
                isPub = Integer.parseInt(oIsPub);
            } catch (NumberFormatException e) {
                toNext(null);
                return;
            }
            LevelOrderDetail(oSerialNo, isPub, 2);
        } else {
            toNext(null);
        }
    }


    /**
     * Passing null starts MainActivity with no extra; this is the fallback used by every failure
     * path.
     */
    private void toNext(ExternalUriBean externalUriBean) {
        LogUtil.e("1111111111111111");
        Intent intent = new Intent(this, MainActivity.class);
        if (null != externalUriBean) {
            LogUtil.e("bean" + externalUriBean.toString());
            intent.putExtra("externalUriBean", externalUriBean);
        }
        startActivity(intent);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    /**
     * Fetches the order detail on the io scheduler and handles it on the main thread. The
     * subscription ends at DESTROY, so the callback cannot run after the activity is gone. A type
     * of 1 keeps the external type already set, and any other value forces type 1; for example,
     * the oSerialNo route passes 2 and ends with type 1.
     */
    private void LevelOrderDetail(String oSerialNo, int IsPublish, int type) {
        Observable.getInstance().LevelOrderDetail(oSerialNo, IsPublish)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        try {
                            JSONObject object = new JSONObject(result);
                            // A Result equal to either login constant drops the bean, so
                            // MainActivity opens plain.
                            if (!object.isNull("Result") && (object.getInt("Result") == Constants.LOGIN_OUT || object.getInt("Result") == Constants.LOGIN_Be_verdue)) {
                                toNext(null);
                                return;
                            }
                            // A failure in either JSON or Gson parsing lands in the catch blocks,
                            // which also fall back to toNext(null).
                            OrderDeatilsBean orderDeatilsBean = GsonTools.changeGsonToBean(result, OrderDeatilsBean.class);
                            externalUriBean.setBean(orderDeatilsBean);
                            externalUriBean.setExternalType(type == 1 ? externalUriBean.getExternalType() : 1);
                            toNext(externalUriBean);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            toNext(null);
                        } catch (Exception e) {
                            e.printStackTrace();
                            toNext(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Request errors fall back the same way, so each outcome of the call
                        // reaches toNext and finishes.
                        toNext(null);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
