/*
 * Shows one game skill's certification details and lets the user change the price of each unit.
 * initView takes the game ID from the entity passed in the intent and fetches the details.
 * PostHttp sends each request and routes the reply by type: 1 for the fetch and 2 for a save.
 * updateData fills the views and builds one editable price row per unit. Each row's save controls
 * call savePrice, and a successful save triggers a silent refetch that rebuilds the rows.
 */
package io.dcloud.H514D19D6.dream.activity.user.plrz;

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
import io.dcloud.H514D19D6.dream.activity.user.plrz.entity.PlrzEntity;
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

/**
 * 描述：陪练资料
 */
@ContentView(R.layout.activity_plrz_data)
public class PlrzDataAc extends BaseActivity {

    @ViewInject(R.id.tv_title)
    TextView txt_title;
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

    /**
     * Starts as the entity from the intent and is replaced by the fetched details in updateData.
     */
    private PlrzEntity.ResultBean plrzentity;
    /**
     * Kept so that a successful save can refetch the same game.
     */
    private String gameId = "";

    @Override
    protected void initView(Bundle savedInstanceState) {
        txt_title.setText("认证资料");
        // The caller must put a PlrzEntity.ResultBean under plrzentity; its game ID selects the
        // details to load.
        plrzentity = (PlrzEntity.ResultBean) getIntent().getSerializableExtra("plrzentity");
        gameId = "" + plrzentity.getGameID();
        getdata(gameId, true);
    }

    /**
     * Posts the current user ID and gameId to the details endpoint; isshow false skips the loading
     * dialog, as for the refetch after a save.
     */
    private void getdata(String gameId, boolean isshow) {
        if (isshow) Util.showDialog(getSupportFragmentManager());
        String uri = "Skill/MySkillsDetails";
        String[] keys = {"UserId", "GameId"};
        List<String> list = new ArrayList<>();
        list.add(Util.getUserId() + "");
        list.add(gameId + "");
        PostHttp(1, uri, keys, list);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {

    }

    /**
     * Each ID is tested separately. The three rows open the learning screen, the introduction
     * screen and a web page with the conduct rules.
     */
    @Event({R.id.ll_left, R.id.rl1, R.id.rl2, R.id.rl3})
    private void MyOnlick(View view) {
        if (R.id.ll_left == view.getId()) {
            onBackPressed();
        }
        if (view.getId() == R.id.rl1) startActivity(new Intent(this, LearningServerAcitvity.class));
        if (view.getId() == R.id.rl2) startActivity(new Intent(this, PlIntroductionAc.class));
        if (view.getId() == R.id.rl3)
            startActivity(new Intent(this, BaseWebActivity.class).putExtra("bean", new WebBean("大神行为守则",
                    "http://activity.example/rule/greatGod.html")));
    }

    /**
     * @param type    1获取信息  2保存
     * @param uri
     * @param keys
     * @param values
     */
    public void PostHttp(final int type, String uri, String[] keys, List<String> values) {
        // The request runs on the io scheduler and results arrive on the main thread, so views can
        // be updated; the subscription is disposed when the activity is destroyed.
        Observable.getInstance().NewPost(uri, keys, values)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        // The dialog is dismissed before any check, so an empty reply still closes
                        // it.
                        Util.dismissLoading();
                        if ((s == null) || TextUtils.isEmpty(s)) {
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // A fetch reply whose Tag is not 1 is dropped silently; any type other
                            // than 1 or 2 does nothing beyond closing the dialog.
                            if (type == 1) {
                                if (jsonObject.getInt("Tag") == 1) updateData(jsonObject);
                            } else if (type == 2) {
                                if (jsonObject.getInt("Tag") == 1) {
                                    ToastUtils.showShort("提交成功");
                                    // Refetches without a dialog so the rows show the price as
                                    // stored by the server.
                                    getdata(gameId, false);
                                } else {
                                    // Falls back to a generic failure toast when Message is
                                    // absent, null or empty.
                                    if (jsonObject.isNull("Message") || TextUtils.isEmpty(jsonObject.getString("Message"))) {
                                        ToastUtils.showShort("提交失败");
                                    } else {
                                        ToastUtils.showShort(jsonObject.getString("Message"));
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            // Parse failures, including a missing Tag or Data, are only logged,
                            // and the screen stays as it was.
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                        Util.dismissLoading();
                    }
                });

    }

    /**
     * Parses the Data field into the entity and fills the screen; if the parsed result is null,
     * nothing on screen changes.
     */
    private void updateData(JSONObject jsonObject) throws JSONException {
        plrzentity = GsonTools.changeGsonToBean(jsonObject.getString("Data"), PlrzEntity.ResultBean.class);
        if (plrzentity != null) {
            ImageLoader.getInstance().displayImage(plrzentity.getImgUrl(), iv_end);
            txt_game.setText(plrzentity.getGame());
            txt_duan.setText(plrzentity.getGameLevel());
            // The level text is set first, and its row is hidden when the level is empty.
            if (TextUtils.isEmpty(plrzentity.getGameLevel())) rl_duan.setVisibility(View.GONE);

            // Rows are rebuilt only when there is at least one unit; a null or empty list leaves
            // the container unchanged.
            if (plrzentity.getUserSkillUnit() != null && plrzentity.getUserSkillUnit().size() > 0) {
                // Clears rows from an earlier fetch so that a refetch does not duplicate them.
                ll_price.removeAllViews();
                List<PlrzEntity.PriceBean> data = plrzentity.getUserSkillUnit();
                for (int i = 0; i < data.size(); i++) {
                    // Final copies let the click listeners below reach this row's bean and views.
                    final PlrzEntity.PriceBean bean = data.get(i);
                    View view = LayoutInflater.from(this).inflate(R.layout.item_plrz_data, null);
                    TextView tv_title = view.findViewById(R.id.tv_title);
                    final EditText et_price = view.findViewById(R.id.et_price);
                    TextView line = view.findViewById(R.id.line);
                    final TextView tv_save = view.findViewById(R.id.tv_save);
                    final ImageView iv_save = view.findViewById(R.id.iv_save);
                    final ImageView iv_update = view.findViewById(R.id.iv_update);

                    // The row title is the unit name prefixed with 每, and the field starts with
                    // the stored price as text.
                    tv_title.setText("每" + bean.getUnit());
                    et_price.setText(bean.getPrice() + "");

                    // Hides the divider under the last row only.
                    if (i == data.size() - 1) line.setVisibility(View.GONE);

                    // Switches the row to editing: the edit icon gives way to both save controls,
                    // the field is enabled with the cursor moved to the end, and the keyboard
                    // opens.
                    iv_update.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            iv_update.setVisibility(View.GONE);
                            iv_save.setVisibility(View.VISIBLE);
                            tv_save.setVisibility(View.VISIBLE);
                            et_price.setEnabled(true);
                            if ((et_price.getText().toString()).length() > 0)
                                et_price.setSelection((et_price.getText().toString()).length());
                            et_price.requestFocus();
                            Util util = new Util();
                            util.showKeyBoard(PlrzDataAc.this, et_price);
                        }
                    });
                    // The icon and the text both save the row's unit ID with the field's current
                    // text.
                    iv_save.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            savePrice(bean.getId(), et_price.getText().toString());
                        }
                    });
                    tv_save.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            savePrice(bean.getId(), et_price.getText().toString());
                        }
                    });

                    ll_price.addView(view);
                }
            }
        }
    }

    /**
     * Validates and sends one unit price; an ID of 0 is rejected before the price is checked.
     */
    private void savePrice(int id, String price) {
        if (id == 0) {
            ToastUtils.showShort("技能规格编号异常");
            return;
        }

        int zuint;
        try {
            // Only whole numbers pass. 120 and 0120 both send 120, while 12.5, an empty field or a
            // value beyond int range show the price error and send nothing.
            zuint = Integer.parseInt(price);
        } catch (Exception e) {
            ToastUtils.showShort("请输入正确的价格");
            return;
        }

        String uri = "Skill/SetSkillUnit";
        String[] keys = {"UserId", "UnitId", "Price"};
        List<String> list = new ArrayList<>();
        list.add(Util.getUserId() + "");
        list.add(id + "");
        list.add(zuint + "");
        // Type 2 makes the reply show a toast and, on success, refetch the details.
        PostHttp(2, uri, keys, list);
    }

}
