/*
 * Shows a static screen from activity_powerlevel with its header title set to s_powerlevel; the
 * ll_left view is the only interactive element, and setListener and processLogic do nothing.
 */
package io.dcloud.H514D19D6.dream.activity.user.account;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_powerlevel)
public class PowerLevelActivity extends BaseActivity {

    @ViewInject(R.id.tv_title)
    TextView title;

    @Override
    protected void initView(Bundle savedInstanceState) {
        title.setText(R.string.s_powerlevel);
        // The left header area calls onBackPressed, so it behaves the same as the system back key.
        findViewById(R.id.ll_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }
}
