/*
 * Shows the after-sales rules screen: the layout comes from @ContentView, and initView only sets
 * the title and makes ll_left go back.
 */
package io.dcloud.H514D19D6.dream.activity.user.shop;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.listener.OnMultiClickListener;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 售后规则
 */
@ContentView(R.layout.actiivty_rule_ac)
public class RuleActivity extends BaseActivity {


    @ViewInject(R.id.ll_left)
    LinearLayout ll_left;
    @ViewInject(R.id.tv_title)
    TextView tv_title;


    @Override
    protected void setListener() {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tv_title.setText("售后规则");
        // Back navigation goes through OnMultiClickListener, so the work sits in onMultiClick, not
        // onClick.
        ll_left.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
              onBackPressed();
            }
        });

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }



}
