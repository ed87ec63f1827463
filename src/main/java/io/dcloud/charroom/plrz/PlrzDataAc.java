/*
 * Shows and edits the certification data for one game skill. The screen opens with a
 * PlrzEntity.ResultBean passed under "plrzentity", keeps its game id in gameId, and loads
 * "Skill/MySkillsDetails" as request type 1. updateData then fills in the game name, image and
 * rank, and builds one editable price row per unit. Saving a row validates the price and posts
 * "Skill/SetSkillUnit" as type 2. A successful save reloads the details without a dialog using the
 * stored gameId, which rebuilds the rows. Both requests go through PostHttp, where type decides
 * how the response is handled and which failure toast appears.
 */
package io.dcloud.charroom.plrz;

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
import io.dcloud.H514D19D6.dream.entity.WebBean;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.charroom.activitys.LearningServerAcitvity;
import io.dcloud.charroom.plrz.entity.PlrzEntity;
import io.dcloud.charroom.utils.GradeUtils;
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

    @ViewInject(R.id.tv_title)
    TextView txt_title;
    @ViewInject(R.id.txt_game)
    TextView txt_game;
    @ViewInject(R.id.txt_duan)
    TextView txt_duan;
    @ViewInject(R.id.iv_end)
    ImageView iv_end;
    @ViewInject(R.id.rl_duan)
    RelativeLayout rl_duan;
    @ViewInject(R.id.ll_price)
    LinearLayout ll_price;


    private PlrzEntity.ResultBean plrzentity;
    @Override
    protected void initView(Bundle savedInstanceState) {
        txt_title.setText("认证资料");

        // Callers must pass a ResultBean under this key, because the next line dereferences it.
        plrzentity = (PlrzEntity.ResultBean) getIntent().getSerializableExtra("plrzentity");
        // The assignment inside the argument sets the gameId field and passes the same string, for
        // example game id 12 becomes "12". The field is read again after a successful save.
        getdata(gameId="" + plrzentity.getGameID(),true);
    }

    /**
     * Field initializers run when the instance is created, before initView, so this empty value
     * does not overwrite the id assigned there.
     */
    private String gameId="";

    /**
     * isShowDiaog is false for the reload after a save, so no second loading dialog appears.
     */
    private void getdata(String id,boolean isShowDiaog) {
        if (isShowDiaog){
            Util.showDialog(getSupportFragmentManager());
        }
        String url = "Skill/MySkillsDetails";
        String[] keys = new String[]{"UserId", "GameId"};
        List<String> values = new ArrayList<>();
        values.add(GradeUtils.getUserID());
        values.add("" + id);
        PostHttp(1, url, keys, values);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    public void PostHttp(final int type, final String url, String[] keys, List<String> values) {
        Observable.getInstance()
                .NewPost(url, keys, values)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    public void onNext(String result) {
                        // Dismissed on every response before parsing, including type 2 requests,
                        // which showed no dialog.
                        Util.dismissLoading();
                        if (result != null && !TextUtils.isEmpty(result)) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                if (type == 1) {
                                    int tag = jsonObject.getInt("Tag");
                                    if (tag == 1) {
                                        updateData(jsonObject);
                                    }
                                }else if(type==2){
                                    int tag = jsonObject.getInt("Tag");
                                    if (tag == 1) {
                                      ToastUtils.showShort("提交成功");
                                      // A reload rather than a local update, so the rows show the
                                      // values the server now holds.
                                      getdata(gameId,false);
                                    }else{
                                        // Shows the server's Message when it is present and
                                        // non-empty; otherwise a generic failure text.
                                        if (!jsonObject.isNull("Message")&&!TextUtils.isEmpty(jsonObject.getString("Message"))){
                                            ToastUtils.showShort(jsonObject.getString("Message"));
                                        }else{
                                            ToastUtils.showShort("提交失败");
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

                    public void onError(Throwable e) {
                        Util.dismissLoading();
                        // The toast text depends on the request: type 2 reports a failed submit,
                        // any other type a failed load.
                        ToastUtils.showShort(type == 2 ? "提交失败" : "加载失败");
                    }

                    public void onComplete() {
                        Util.dismissLoading();
                    }
                });
    }

    /**
     * "Data" is a JSON string parsed into a ResultBean, which replaces the entity received from
     * the intent.
     */
    private void updateData(JSONObject jsonObject) throws JSONException {
        String data = jsonObject.getString("Data");
        plrzentity = GsonTools.changeGsonToBean(data, PlrzEntity.ResultBean.class);
        if (plrzentity!=null){
            ImageLoader.getInstance().displayImage(plrzentity.getImgUrl(), iv_end);
            txt_game.setText(plrzentity.getGame());
            txt_duan.setText(plrzentity.getGameLevel());
            // The rank row is hidden when the level is empty; nothing in this class makes it
            // visible again on a reload.
            if (TextUtils.isEmpty(plrzentity.getGameLevel())) {
                rl_duan.setVisibility(View.GONE);
            }
            // Rows are rebuilt only for a non-empty list, so a null or empty list leaves any
            // earlier rows in place.
            if (plrzentity.getUserSkillUnit()!=null&&plrzentity.getUserSkillUnit().size()>0){
                // Clears the previous rows so that the reload after a save does not duplicate
                // them.
                ll_price.removeAllViews();
                List<PlrzEntity.PriceBean> userSkillUnit = plrzentity.getUserSkillUnit();
                for (int i = 0; i < userSkillUnit.size(); i++) {
                    PlrzEntity.PriceBean bean = userSkillUnit.get(i);
                    View view = LayoutInflater.from(this).inflate(R.layout.item_plrz_data, null);
                    TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
                    EditText et_price = (EditText) view.findViewById(R.id.et_price);
                    TextView line = (TextView) view.findViewById(R.id.line);
                    TextView tv_save = (TextView) view.findViewById(R.id.tv_save);

                    ImageView iv_save = (ImageView) view.findViewById(R.id.iv_save);
                    ImageView iv_update = (ImageView) view.findViewById(R.id.iv_update);


                    // The label is the unit prefixed with "每".
                    tv_title.setText("每"+bean.getUnit());
                    et_price.setText(bean.getPrice()+"");
                    // The divider is hidden on the last row only; with three units, rows 0 and 1
                    // keep it.
                    if (i==userSkillUnit.size()-1){
                        line.setVisibility(View.GONE);
                    }

                    // Switches this row into edit mode: the edit icon is hidden, both save
                    // controls appear, the field is enabled, the cursor moves to the end and the
                    // keyboard opens. Each listener captures its own row's views.
                    iv_update.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            iv_update.setVisibility(View.GONE);
                            iv_save.setVisibility(View.VISIBLE);
                            tv_save.setVisibility(View.VISIBLE);
                            et_price.setEnabled(true);
                            if (et_price.getText().toString().length() > 0) {
                                //获取焦点光标移动到最后
                                et_price.setSelection(et_price.getText().toString().length());
                            }
                            et_price.requestFocus();
                            new Util().showKeyBoard(PlrzDataAc.this, et_price);
                        }
                    });

                    iv_save.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Both save controls send this row's unit id together with the current
                            // text of its field.
                            savePrice(bean.getId(),et_price.getText().toString());
                        }
                    });

                    tv_save.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            savePrice(bean.getId(),et_price.getText().toString());
                        }
                    });

                    ll_price.addView(view);
                }
            }
        }
    }

    /**
     * An id of 0 is rejected before any request is made. The text must parse as an int, so "30" is
     * sent as "30" while "12.5" or "" are rejected with a toast. A negative such as "-5" parses
     * and is sent.
     */
    private void savePrice(int id,String zs){
        if (id==0){
            ToastUtils.showShort("技能规格编号异常");
            return;
        }
        int xs = 0;
        try{
            xs = Integer.parseInt(zs);
        }catch (Exception e){
            ToastUtils.showShort("请输入正确的价格");
            return;
        }
        String url = "Skill/SetSkillUnit";
        String[] keys = new String[]{"UserId", "UnitId","Price"};
        List<String> values = new ArrayList<>();
        values.add(GradeUtils.getUserID());
        values.add(""+id);
        values.add(""+xs);
        // Type 2 makes a success trigger the silent reload with gameId.
        PostHttp(2, url, keys, values);
    }


    /**
     * rl1 opens LearningServerAcitvity, rl2 opens PlIntroductionAc, and rl3 opens a web page
     * titled with the code of conduct.
     */
    @Event({R.id.ll_left,R.id.rl1,R.id.rl2,R.id.rl3})
    private void MyOnlick(View view) {

        switch (view.getId()) {
            case R.id.ll_left:
                onBackPressed();
                break;
            case R.id.rl1:
                startActivity(new Intent(this, LearningServerAcitvity.class));
                break;
            case R.id.rl2:
                startActivity(new Intent(this, PlIntroductionAc.class));
                break;
            case R.id.rl3:
                startActivity(new Intent(this, BaseWebActivity.class).putExtra("bean",new WebBean("大神行为守则","http://activity.example/rule/greatGod.html")));
                break;
        }
    }
}
