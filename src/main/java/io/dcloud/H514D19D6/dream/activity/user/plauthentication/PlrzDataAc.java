/*
 * Shows one game's skill certification data and lets the user edit the price of each skill unit.
 * initView takes the ResultBean passed in the intent, keeps its game id and calls getdata, which
 * posts "Skill/MySkillsDetails" through PostHttp with type 1. A reply with Tag 1 goes to
 * updateData, which replaces the entity with the parsed "Data" and rebuilds one editable price row
 * per unit. Each row's save controls call savePrice, which posts "Skill/SetSkillUnit" with type 2.
 * A successful save reloads the data without a dialog, so the rows are rebuilt from the server.
 * The type argument alone decides how PostHttp's single observer handles a reply.
 */
package io.dcloud.H514D19D6.dream.activity.user.plauthentication;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.activity.BaseWebActivity;
import io.dcloud.H514D19D6.dream.activity.user.plauthentication.entity.PlrzEntity;
import io.dcloud.H514D19D6.dream.entity.WebBean;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.charroom.activitys.LearningServerAcitvity;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_plrz_data)
public class PlrzDataAc extends BaseActivity {


    @ViewInject(R.id.iv_end)
    ImageView iv_end;
    @ViewInject(R.id.txt_game)
    TextView txt_game;
    @ViewInject(R.id.txt_duan)
    TextView txt_duan;
    @ViewInject(R.id.ll_price)
    LinearLayout ll_price;
    @ViewInject(R.id.rl_duan)
    RelativeLayout rl_duan;

    @ViewInject(R.id.tv_title)
    TextView txt_title;
    /**
     * Starts as the bean from the intent and is replaced by the server copy in updateData, where
     * the parser may also return null.
     */
    private PlrzEntity.ResultBean plrzentity;

    /**
     * Set once in initView and kept as text so the reload after a successful save asks for the
     * same game.
     */
    private String gameId = "";

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        txt_title.setText("认证资料");

        // The caller must put a PlrzEntity.ResultBean under "plrzentity"; the id is turned into
        // text, so 5 becomes "5".
        plrzentity = (PlrzEntity.ResultBean) getIntent().getSerializableExtra("plrzentity");
        gameId = plrzentity.getGameID() + "";

        // The first load shows the loading dialog; reloads after a save pass false.
        getdata(gameId, true);
    }

    private void getdata(String gameID, boolean isShowDialog) {

        // Every observer callback in PostHttp calls Util.dismissLoading, so the dialog shown here
        // is closed on success, error or completion.
        if (isShowDialog)
            Util.showDialog(getSupportFragmentManager());

        String httpName = "Skill/MySkillsDetails";
        // Keys and values are paired by index, so the value list must be filled in the same order
        // as this array.
        String[] key = new String[]{"UserId", "GameId"};
        List<String> value = new ArrayList<>();
        value.add(Util.getUserId() + "");
        value.add(gameID + "");
        PostHttp(1, httpName, key, value);
    }

    /**
     * xUtils routes clicks on these four ids here; each id is checked by its own if, and every
     * branch starts a screen except the back button.
     */
    @Event(value = {R.id.ll_left, R.id.rl1, R.id.rl2, R.id.rl3})
    private void MyOnlick(View v) {
        if (R.id.ll_left == v.getId()) {
            onBackPressed();
        }
        if (v.getId() == R.id.rl1) {
            startActivity(new Intent(this, LearningServerAcitvity.class));
        }
        if (v.getId() == R.id.rl2) {
            startActivity(new Intent(this, PlIntroductionAc.class));

        }
        if (v.getId() == R.id.rl3) {
            // The WebBean carries the page title and the page address that BaseWebActivity opens.
            startActivity(new Intent(this, BaseWebActivity.class)
                    .putExtra("bean", new WebBean("大神行为守则", "http://activity.example/rule/greatGod.html")));
        }
    }

    //type 数据加载类型 1:数据拉取 2:保存价格
    public void PostHttp(final int type, String httpName, String[] key, List<String> value) {
        // The request runs on the io scheduler and its result arrives on the main thread;
        // bindUntilEvent(DESTROY) ends the subscription when the activity is destroyed, so no
        // callback touches the views after that.
        Observable.getInstance().NewPost(httpName, key, value)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {


                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String data) {
                        // Called even when no dialog was shown, as for a save or a silent reload.
                        Util.dismissLoading();
                        // A null or empty reply is dropped without any message.
                        if (data != null && !TextUtils.isEmpty(data)) {
                            try {
                                JSONObject object = new JSONObject(data);
                                if (type == 1) {
                                    int tag = object.getInt("Tag");
                                    // For a load, any Tag other than 1 is ignored and the current
                                    // rows stay as they are.
                                    if (tag == 1) {
                                        updateData(object);
                                    }
                                } else if (type == 2) {
                                    int tag = object.getInt("Tag");
                                    if (tag == 1) {
                                        ToastUtils.showShort("提交成功");
                                        // Reloading without the dialog rebuilds every price row,
                                        // so the rows show the price the server stored.
                                        getdata(gameId, false);
                                    } else {
                                        // Falls back to the generic failure text when "Message" is
                                        // missing, JSON null or empty; otherwise the server's text
                                        // is shown.
                                        if (object.isNull("Message") || TextUtils.isEmpty(object.getString("Message")))
                                            ToastUtils.showShort("提交失败");
                                        else
                                            ToastUtils.showShort(object.getString("Message"));
                                    }

                                }
                            } catch (JSONException e) {
                                // Malformed JSON or a missing "Tag" is only logged, and the user
                                // sees no message.
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                        // Only a failed save is reported to the user; a failed load leaves the
                        // screen as it was.
                        if (type == 2)
                            ToastUtils.showShort("提交失败");
                    }

                    @Override
                    public void onComplete() {
                        Util.dismissLoading();

                    }
                });
    }

    //更新数据
    private void updateData(JSONObject object) throws JSONException {
        // Parses the "Data" string into a new bean, which replaces the one from the intent for
        // later reloads.
        plrzentity = GsonTools.changeGsonToBean(object.getString("Data"), PlrzEntity.ResultBean.class);
        if (plrzentity != null) {
            ImageLoader.getInstance().displayImage(plrzentity.getImgUrl(), iv_end);
            txt_game.setText(plrzentity.getGame());
            txt_duan.setText(plrzentity.getGameLevel());
            // The level row is hidden when the level text is empty.
            if (TextUtils.isEmpty(plrzentity.getGameLevel()))
                rl_duan.setVisibility(View.GONE);

            // The price rows are rebuilt only when the list has entries; a null or empty list
            // leaves the existing rows in place.
            if (plrzentity.getUserSkillUnit() != null && plrzentity.getUserSkillUnit().size() > 0) {
                // Clearing first keeps a reload after a save from adding a second set of rows.
                ll_price.removeAllViews();
                List<PlrzEntity.PriceBean> price = plrzentity.getUserSkillUnit();
                for (int i = 0; i < price.size(); i++) {
                    final PlrzEntity.PriceBean bean = price.get(i);
                    // The row is inflated without a parent and attached by addView at the end of
                    // the loop.
                    View v = LayoutInflater.from(PlrzDataAc.this).inflate(R.layout.item_plrz_data, null);
                    TextView tv_title = (TextView) v.findViewById(R.id.tv_title);
                    final EditText et_price = (EditText) v.findViewById(R.id.et_price);
                    TextView line = (TextView) v.findViewById(R.id.line);
                    final TextView tv_save = (TextView) v.findViewById(R.id.tv_save);
                    final ImageView iv_save = (ImageView) v.findViewById(R.id.iv_save);
                    final ImageView iv_update = (ImageView) v.findViewById(R.id.iv_update);
                    // The label is "每" followed by the unit, and the price is turned into text by
                    // concatenation.
                    tv_title.setText("每" + bean.getUnit());
                    et_price.setText(bean.getPrice() + "");
                    // Only the last row loses its divider; with three prices, the row at i == 2
                    // hides it.
                    if (i == price.size() - 1)
                        line.setVisibility(View.GONE);
                    // The edit icon hides itself, shows both save controls, enables the field,
                    // moves the cursor to the end of the text and opens the keyboard.
                    iv_update.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            iv_update.setVisibility(View.GONE);
                            iv_save.setVisibility(View.VISIBLE);
                            tv_save.setVisibility(View.VISIBLE);
                            et_price.setEnabled(true);
                            if (et_price.getText().toString().length() > 0)
                                et_price.setSelection(et_price.getText().toString().length());
                            et_price.requestFocus();
                            new Util().showKeyBoard(PlrzDataAc.this, et_price);
                        }
                    });

                    // The save icon and the save text both send the row's unit id together with
                    // whatever the field holds when they are clicked.
                    iv_save.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            savePrice(bean.getId(), et_price.getText().toString());
                        }
                    });

                    tv_save.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            savePrice(bean.getId(), et_price.getText().toString());
                        }
                    });

                    ll_price.addView(v);

                }
            }
        }
    }

    //开始保存
    private void savePrice(int id, String price) {
        // An id of 0 is rejected before any request is made.
        if (id == 0) {
            ToastUtils.showShort("技能规格编号异常");
            return;
        }
        int zs;
        try {
            // Only whole numbers pass: "012" is sent as "12", while "12.5", " 12" and "" each show
            // the price error instead.
            zs = Integer.parseInt(price);
        } catch (Exception e) {
            ToastUtils.showShort("请输入正确的价格");
            return;
        }

        String httpName = "Skill/SetSkillUnit";
        String[] key = new String[]{"UserId", "UnitId", "Price"};
        List<String> value = new ArrayList<>();
        value.add(Util.getUserId() + "");
        value.add(id + "");
        value.add(zs + "");
        // Type 2 makes PostHttp show the save result and reload the data on success.
        PostHttp(2, httpName, key, value);
    }
}
