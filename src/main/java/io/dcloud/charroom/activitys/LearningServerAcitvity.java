/*
 * Static screen that shows the learning-rules title over its layout and closes from the back
 * button.
 */
package io.dcloud.charroom.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * The service rules a certified player learns before taking orders.
 */
@ContentView(R.layout.room_activity_learning_server)
public class LearningServerAcitvity extends BaseActivity {

    @ViewInject(R.id.tv_title)
    TextView tv_title;

    @Override
    protected void initView(Bundle savedInstanceState) {
        tv_title.setText(R.string.room_learning_title);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    /**
     * The back area is the only control; tapping it finishes the screen.
     */
    @Event({R.id.ll_left})
    private void click(View view) {
        finish();
    }
}
