/*
 * Result screen for real-name verification whose content depends on the "type" extra. "1" shows
 * success with a details button and a back button. Any other value, including a missing extra,
 * shows the under-review state with only the details button. The details button opens
 * AuthInfodetailActivity and closes this screen.
 */
package io.dcloud.H514D19D6.dream.activity.share;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_auth_state)
public class AuthStateActivity extends BaseActivity {

    @ViewInject(R.id.ll_left)
    LinearLayout ll_left;
    @ViewInject(R.id.message_text2)
    TextView message_text2;
    @ViewInject(R.id.message_text)
    TextView message_text;
    @ViewInject(R.id.btn_confirm2)
    Button btn_confirm2;
    @ViewInject(R.id.btn_confirm)
    Button btn_confirm;
    @ViewInject(R.id.iv_img)
    ImageView iv_img;
    @ViewInject(R.id.tv_title)
    TextView title;

    /**
     * Read from the launching Intent and null if the extra is absent. The null-safe "1".equals
     * checks treat null as not verified.
     */
    String type;
    String message;

    @Override
    protected void initView(Bundle savedInstanceState) {
        type = getIntent().getStringExtra("type");
        message = getIntent().getStringExtra("message");
        // The header's back area is hidden, so the screen's own buttons are the way out.
        ll_left.setVisibility(View.INVISIBLE);
        title.setText("实名认证");
        if ("1".equals(type)) {
            iv_img.setImageResource(R.mipmap.auth_state_ic_1);
            message_text.setText("恭喜！认证成功");
            message_text2.setVisibility(View.GONE);
            btn_confirm.setText("查看详情");
            btn_confirm2.setText("返回");
        } else {
            iv_img.setImageResource(R.mipmap.auth_state_sh);
            message_text.setText("实名认证审核中");
            message_text2.setVisibility(View.GONE);
            btn_confirm.setText("查看详情");
            btn_confirm2.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Event(value = {R.id.btn_confirm, R.id.btn_confirm2})
    private void buclick(View view) {
        if (R.id.btn_confirm == view.getId()) {
            startActivity(new Intent(this, AuthInfodetailActivity.class));
            finish();
        } else if (R.id.btn_confirm2 == view.getId()) {
            // Closes only in the verified state, which is also the only state where this button is
            // visible.
            if ("1".equals(type)) {
                finish();
            }
        }
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }
}
