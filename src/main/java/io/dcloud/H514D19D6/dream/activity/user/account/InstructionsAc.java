/*
 * Shows one of three coupon instruction pages chosen by the "type" extra. The title comes from a
 * fixed array of three strings. The body is built by numbering each item of the matching
 * string-array resource. All of the work happens in initView, and the back button closes the
 * screen.
 */
package io.dcloud.H514D19D6.dream.activity.user.account;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 使用说明 of the coupons. Extra "type": 0 accept-order coupons, 1 publish-order coupons,
 * 2 (default) cash coupons. The texts are string-array resources, one paragraph per item.
 */
@ContentView(R.layout.activity_instructions)
public class InstructionsAc extends BaseActivity {
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.tv_content)
    TextView tv_content;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // When the extra is missing the value is 2, which opens the cash coupon page.
        int type = getIntent().getIntExtra("type", 2);
        int[] texts = {R.array.user_instructions_accept, R.array.user_instructions_publish, R.array.user_instructions_cash};
        String[] titles = {"接单优惠券使用说明", "发单优惠券使用说明", "现金券使用说明"};
        // Values outside 0..2 also fall back to 2, so the index into both arrays below always
        // stays in range.
        if (type < 0 || type > 2) {
            type = 2;
        }
        tv_title.setText(titles[type]);
        StringBuilder sb = new StringBuilder();
        String[] lines = getResources().getStringArray(texts[type]);
        // Items are numbered from 1 and separated by one blank line, with no separator after the
        // last; three items a, b and c give "1、a\n\n2、b\n\n3、c".
        for (int i = 0; i < lines.length; i++) {
            sb.append(i + 1).append("、").append(lines[i]);
            if (i < lines.length - 1) {
                sb.append("\n\n");
            }
        }
        tv_content.setText(sb.toString());
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Event(R.id.ll_left)
    private void instructionsOnclick(View view) {
        onBackPressed();
    }
}
