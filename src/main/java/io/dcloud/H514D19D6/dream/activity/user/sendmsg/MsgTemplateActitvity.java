/*
 * Shows a fixed title plus one of two template sections, picked by the int extra "layottype": 1
 * shows layout1, 2 shows layout2, and any other value hides both. The left control in the title
 * bar acts as back.
 */
package io.dcloud.H514D19D6.dream.activity.user.sendmsg;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_template)
public class MsgTemplateActitvity extends BaseActivity {
    @ViewInject(R.id.ll_left)
    LinearLayout ll_left;
    @ViewInject(R.id.tv_title)
    TextView textView;
    @ViewInject(R.id.layout1)
    LinearLayout layout1;
    @ViewInject(R.id.layout2)
    LinearLayout layout2;
    private int layoutType;
    @Override
    protected void initView(Bundle savedInstanceState) {
        // When the extra is missing, the default of 1 applies, so layout1 is shown.
        layoutType = getIntent().getIntExtra("layottype",1);
        textView.setText("短信模板内容");

        // Each section's visibility is tested on its own, so at most one of them is visible.
        layout1.setVisibility(layoutType == 1 ? View.VISIBLE : View.GONE);
        layout2.setVisibility(layoutType == 2 ? View.VISIBLE : View.GONE);

        ll_left.setOnClickListener(v -> {
            onBackPressed();
        });
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }
}
