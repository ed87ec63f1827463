package io.dcloud.H514D19D6.dream.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.entity.ScreenResultEntity;

import org.simple.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * The order-list filter ("筛选"): price range, tier and score range. The list that opened it
 * passes its current filter ("Price_Str" as "min-max", "SearchStr", "score1", "score2",
 * "levelType", "state", "Publish") and the name it listens on ("enterType"). Confirming posts a
 * ScreenResultEntity with data true under enterType (with "bean" appended where enterType does not
 * end in it: "MAINSEARCH_SCREEN" listens on "MAINSEARCH_SCREENbean"); resetting posts one with data
 * false, which clears the list's filter. Values left open go out as "-1" (scores, level type) or
 * "" (price, tier), as the lists read them.
 */
@ContentView(R.layout.activity_screen)
public class ScreenActivity extends BaseActivity {
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.et_price_min)
    EditText et_price_min;
    @ViewInject(R.id.et_price_max)
    EditText et_price_max;
    @ViewInject(R.id.et_tier)
    EditText et_tier;
    @ViewInject(R.id.et_score1)
    EditText et_score1;
    @ViewInject(R.id.et_score2)
    EditText et_score2;
    private String enterType;

    /**
     * Called by the hall search on a new instance just after opening this screen; no filter state
     * lives in it, so there is nothing to set.
     */
    public void search(String key) {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tv_title.setText(R.string.shell_screen_title);
        enterType = getIntent().getStringExtra("enterType");
        String price = getIntent().getStringExtra("Price_Str");
        if (!TextUtils.isEmpty(price)) {
            String[] range = price.split("-", -1);
            et_price_min.setText(range[0]);
            if (range.length > 1) {
                et_price_max.setText(range[1]);
            }
        }
        et_tier.setText(getIntent().getStringExtra("SearchStr"));
        et_score1.setText(notUnset(getIntent().getStringExtra("score1")));
        et_score2.setText(notUnset(getIntent().getStringExtra("score2")));
    }

    private String notUnset(String value) {
        return value == null || value.equals("-1") ? "" : value;
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
    }

    @Event({R.id.ll_left, R.id.tv_reset, R.id.tv_confirm})
    private void screenClick(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                onBackPressed();
                break;
            case R.id.tv_reset:
                ScreenResultEntity reset = new ScreenResultEntity();
                reset.setData(false);
                post(reset);
                finish();
                break;
            case R.id.tv_confirm:
                post(result());
                finish();
                break;
        }
    }

    private ScreenResultEntity result() {
        ScreenResultEntity entity = new ScreenResultEntity();
        entity.setData(true);
        String min = et_price_min.getText().toString().trim();
        String max = et_price_max.getText().toString().trim();
        entity.setPrice_Str(TextUtils.isEmpty(min) && TextUtils.isEmpty(max) ? "" : min + "-" + max);
        entity.setSearchStr(et_tier.getText().toString().trim());
        String score1 = et_score1.getText().toString().trim();
        String score2 = et_score2.getText().toString().trim();
        entity.setScore1(TextUtils.isEmpty(score1) ? "-1" : score1);
        entity.setScore2(TextUtils.isEmpty(score2) ? "-1" : score2);
        String levelType = getIntent().getStringExtra("levelType");
        entity.setLevelType(TextUtils.isEmpty(levelType) ? "-1" : levelType);
        String state = getIntent().getStringExtra("state");
        entity.setScreen(TextUtils.isEmpty(state) ? "-1" : state);
        entity.setIsPub(getIntent().getIntExtra("Publish", 1));
        entity.setPubCancel(0);
        entity.setSettleHour(0);
        entity.setHreos("");
        return entity;
    }

    private void post(ScreenResultEntity entity) {
        if (TextUtils.isEmpty(enterType)) {
            return;
        }
        EventBus.getDefault().post(entity, enterType.endsWith("bean") ? enterType : enterType + "bean");
    }
}
