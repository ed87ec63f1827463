/*
 * Shows one silk-bag tip. initView reads the tip's ID from the intent and readies the content view
 * for links. processLogic then sends that ID, the user id and a time value, and its observer fills
 * the title and content views from the reply. The request runs on an io thread, its callbacks run
 * on the main thread, and the stream is bound to the activity's destroy event. ID is the only
 * state the two setup methods share, so processLogic sends whatever ID initView stored.
 */
package io.dcloud.H514D19D6.dream.activity.order;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.trello.rxlifecycle2.android.ActivityEvent;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.utils.TimeUtil;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * One tip of the order "锦囊" (silk bag): its title and its HTML text, fetched by the tip's ID
 * (extra "ID") from share/SilkBagDetail {ID, UserID, TimeStamp}; the reply is
 * {ReturnCode, Message, Result: [{Title, Content}]}.
 */
@ContentView(R.layout.activity_silkbag_detail)
public class SilkbagDetailActivity extends BaseActivity {
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.tv_silk_title)
    TextView tv_silk_title;
    @ViewInject(R.id.tv_content)
    TextView tv_content;

    /**
     * Null when the intent has no "ID" extra; it is still added to the request values as it is.
     */
    private String ID;

    @Override
    protected void initView(Bundle savedInstanceState) {
        tv_title.setText("锦囊");
        ID = getIntent().getStringExtra("ID");
        // Lets links inside the HTML content set in onNext respond to taps; without it they would
        // show but do nothing.
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // The values list is filled in the same order as these keys, so the three adds below must
        // keep this order.
        String[] keys = {"ID", "UserID", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(ID);
        values.add(Util.getUserId() + "");
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        // Opened before subscribing and closed again in onNext and onError.
        Util.showDialog(getSupportFragmentManager());
        // Because the stream ends on the DESTROY event, no result is delivered to this activity
        // once it has been destroyed.
        Observable.getInstance().GetHttp("share/SilkBagDetail", keys, values)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        // Closed first, so the dialog also goes away on each of the early returns
                        // below.
                        Util.dismissLoading();
                        if (TextUtils.isEmpty(result)) {
                            return;
                        }
                        try {
                            JSONObject object = new JSONObject(result);
                            // optInt gives 0 for a missing code, so a reply without ReturnCode
                            // counts as a failure; the fallback text shows only when the reply has
                            // no Message.
                            if (object.optInt("ReturnCode") != 1) {
                                ToastUtils.showShort(object.optString("Message", "获取锦囊失败"));
                                return;
                            }
                            JSONArray array = object.optJSONArray("Result");
                            if (array == null || array.length() == 0) {
                                return;
                            }
                            // Only the first entry is shown; any further entries are ignored.
                            JSONObject bean = array.getJSONObject(0);
                            tv_silk_title.setText(bean.optString("Title"));
                            tv_content.setText(Html.fromHtml(bean.optString("Content")));
                        } catch (Exception e) {
                            e.printStackTrace();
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

    @Event(value = {R.id.ll_left})
    private void onClick(View v) {
        if (v.getId() == R.id.ll_left) {
            onBackPressed();
        }
    }
}
