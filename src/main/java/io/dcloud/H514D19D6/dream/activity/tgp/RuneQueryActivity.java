/*
 * Loads the rune query of one order and splits the reply between two tab fragments. initView reads
 * the serial number, creates or recovers both fragments and shows the record tab. processLogic
 * then sends the request, and the reply is parsed on the main thread into the record beans for
 * RecordFragment and the hero list for HeroFragment. The tabs only toggle which fragment is shown,
 * so both keep their data while hidden.
 */
package io.dcloud.H514D19D6.dream.activity.tgp;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.trello.rxlifecycle2.android.ActivityEvent;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.activity.tgp.entity.LOLKeywords;
import io.dcloud.H514D19D6.dream.activity.tgp.entity.RecordBean;
import io.dcloud.H514D19D6.dream.activity.tgp.entity.RecordBean2;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 符文查询 of an LOL order (extra "SerialNo"): the account's ranked record (RecordFragment) and its
 * heroes (HeroFragment), in two tabs. The server answers share/RuneQuery with
 * Result {Record, RecordSeason, RecordLast, Keywords, Heroes[{Title, Src}]}.
 */
@ContentView(R.layout.activity_rune_query)
public class RuneQueryActivity extends BaseActivity {
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.tv_tab0)
    TextView tv_tab0;
    @ViewInject(R.id.tv_tab1)
    TextView tv_tab1;

    /**
     * Never null: it defaults to an empty string, so the request always carries a SerialNo value.
     */
    private String SerialNo = "";
    private RecordFragment recordFragment;
    private HeroFragment heroFragment;

    @Override
    protected void initView(Bundle savedInstanceState) {
        tv_title.setText("符文查询");
        // A missing extra becomes "" rather than null, which keeps the value added to the request
        // list non-null.
        SerialNo = getIntent().getStringExtra("SerialNo") == null ? "" : getIntent().getStringExtra("SerialNo");
        // After a recreation the fragment manager has already restored both fragments, so they are
        // looked up by tag instead of being added a second time on top of the old ones.
        if (savedInstanceState != null) {
            recordFragment = (RecordFragment) getSupportFragmentManager().findFragmentByTag("record");
            heroFragment = (HeroFragment) getSupportFragmentManager().findFragmentByTag("hero");
        }
        // If either fragment is missing, both are made fresh. commitNow adds them at once, so
        // showTab below and the reply handler find them attached.
        if (recordFragment == null || heroFragment == null) {
            recordFragment = new RecordFragment();
            heroFragment = new HeroFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_content, recordFragment, "record")
                    .add(R.id.fl_content, heroFragment, "hero")
                    .hide(heroFragment)
                    .commitNow();
        }
        showTab(0);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        RuneQuery();
    }

    @Event({R.id.ll_left, R.id.tv_tab0, R.id.tv_tab1})
    private void runeOnclick(View view) {
        if (view.getId() == R.id.ll_left) {
            onBackPressed();
        } else if (view.getId() == R.id.tv_tab0) {
            showTab(0);
        } else if (view.getId() == R.id.tv_tab1) {
            showTab(1);
        }
    }

    /**
     * Index 0 shows the record tab and any other value shows the hero tab; the chosen tab's text
     * turns blue and the other grey. Show and hide keep both fragments and their views alive.
     */
    private void showTab(int index) {
        tv_tab0.setTextColor(Color.parseColor(index == 0 ? "#5190FF" : "#333333"));
        tv_tab1.setTextColor(Color.parseColor(index == 1 ? "#5190FF" : "#333333"));
        if (index == 0) {
            getSupportFragmentManager().beginTransaction().show(recordFragment).hide(heroFragment).commit();
        } else {
            getSupportFragmentManager().beginTransaction().show(heroFragment).hide(recordFragment).commit();
        }
    }

    /**
     * 符文查询
     */
    private void RuneQuery() {
        Util.showDialog(getSupportFragmentManager());
        // Keys and values are matched by position, so the three values must be added in this same
        // order.
        String[] keys = new String[]{"UserID", "SerialNo", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(Util.getUserId() + "");
        values.add(SerialNo);
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        // The request is dropped when the activity is destroyed. It runs on an IO thread and
        // delivers to the main thread, where the fragments may be touched.
        Observable.getInstance().GetHttp("share/RuneQuery", keys, values)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        // The loading dialog is closed first, so every early return below still
                        // leaves the screen usable; an empty reply shows nothing else.
                        Util.dismissLoading();
                        if (TextUtils.isEmpty(result)) return;
                        try {
                            JSONObject object = new JSONObject(result);
                            // Any ReturnCode other than 1 shows the server's Message and stops; a
                            // missing ReturnCode throws and ends in the catch below.
                            if (object.getInt("ReturnCode") != 1) {
                                ToastUtils.showShort(object.optString("Message"));
                                return;
                            }
                            // Record, RecordSeason, RecordLast and Keywords are all required.
                            // getJSONObject throws if any one is absent, so nothing reaches either
                            // fragment and the fallback toast is shown.
                            JSONObject data = object.getJSONObject("Result");
                            RecordBean record = GsonTools.changeGsonToBean(data.getJSONObject("Record").toString(), RecordBean.class);
                            RecordBean2 season = GsonTools.changeGsonToBean(data.getJSONObject("RecordSeason").toString(), RecordBean2.class);
                            RecordBean2 last = GsonTools.changeGsonToBean(data.getJSONObject("RecordLast").toString(), RecordBean2.class);
                            LOLKeywords keywords = GsonTools.changeGsonToBean(data.getJSONObject("Keywords").toString(), LOLKeywords.class);
                            recordFragment.showRecord(record, season, last, keywords);
                            List<HeroFragment.AdapterDataBean> heroes = new ArrayList<>();
                            // Heroes is optional: optJSONArray gives null when it is absent, the
                            // loop then runs zero times, and HeroFragment gets an empty list and
                            // shows its empty view.
                            JSONArray array = data.optJSONArray("Heroes");
                            for (int i = 0; array != null && i < array.length(); i++) {
                                JSONObject hero = array.getJSONObject(i);
                                heroes.add(new HeroFragment.AdapterDataBean(hero.optString("Title"), hero.optString("Src")));
                            }
                            // Record data is handed over before the heroes are read, so a hero
                            // element that is not an object throws after RecordFragment already
                            // has its data.
                            heroFragment.setData(heroes);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtils.showShort("暂无符文信息");
                        }
                    }

                    // Network or stream failures end here: the dialog is closed and a generic
                    // retry message is shown, with no fragment updated.
                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                        ToastUtils.showShort("网络异常，请检查后重试");
                    }

                    @Override
                    public void onComplete() {
                        Util.dismissLoading();
                    }
                });
    }
}
