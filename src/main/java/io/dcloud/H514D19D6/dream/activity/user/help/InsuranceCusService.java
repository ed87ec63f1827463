/*
 * Shows how to reach insurance customer service, with a hint that depends on the user's role.
 * Tapping rl_kefu opens online customer service through Util.toKeFu, with a source text naming the
 * app version and the role. Tapping rl_phone asks for confirmation in a MyDialogHint and, on
 * confirm, dials the service_phone number.
 */
package io.dcloud.H514D19D6.dream.activity.user.help;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.utils.Constants;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.H514D19D6.dream.view.dialog.MyDialogHint;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 保险客服: how to reach customer service about an order's insurance. Extra "ispub" (int): 1 when
 * opened by the publisher of the order, otherwise the taker; it only changes the claim hint and
 * the source text handed to the customer-service system.
 */
@ContentView(R.layout.activity_insurance_cus_service)
public class InsuranceCusService extends BaseActivity {
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.tv_hint)
    TextView tv_hint;

    private int ispub;

    @Override
    protected void initView(Bundle savedInstanceState) {
        tv_title.setText("保险客服");
        // Any value other than 1, including the default 0 for a missing extra, is treated as the
        // taker side.
        ispub = getIntent().getIntExtra("ispub", 0);
        tv_hint.setText(ispub == 1
                ? "订单投保后如账号出现问题，请联系保险客服并提供订单号，客服将协助您申请理赔。"
                : "接单投保后如订单出现争议，请联系保险客服并提供订单号，客服将协助您处理。");
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Event({R.id.ll_left, R.id.rl_kefu, R.id.rl_phone})
    private void insuranceOnclick(View view) {
        if (view.getId() == R.id.ll_left) {
            onBackPressed();
        } else if (view.getId() == R.id.rl_kefu) {
            // The source text joins the version name with 发单 or 接单 according to ispub; the
            // remaining arguments are passed as given.
            Util.toKeFu(this, "当前版本：" + Util.getVersionName(this) + "安卓原生代客网络 来源页：保险客服("
                    + (ispub == 1 ? "发单" : "接单") + ")", -1L, -1L, Constants.faqGroupId, true);
        } else if (view.getId() == R.id.rl_phone) {
            // 1017 is the confirm type the dialog hands back to dialogconfirm; the check below
            // must use the same value, or the call is never made.
            new MyDialogHint<>().create(1, 1017, "是否呼叫客服电话：" + getString(R.string.service_phone)
                    + "(工作时间：9:00-24:00)", "取消", "呼叫")
                    .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener<Object>() {
                        @Override
                        public void dialogconfirm(int confirmType, Object data) {
                            if (confirmType == 1017) {
                                // Reads the number from resources again, so the dialed number
                                // always matches the one shown in the prompt.
                                new Util().CallPhone(InsuranceCusService.this, getString(R.string.service_phone));
                            }
                        }

                        @Override
                        public void dialogCancel(int cancelType, Object data) {
                        }
                    }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
        }
    }
}
