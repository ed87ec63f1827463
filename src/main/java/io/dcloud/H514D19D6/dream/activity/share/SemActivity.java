/*
 * Shows the user's invite code and inviter, and offers copy and poster actions. The code is the
 * bean's MemberUserID, or Util.getUid() when the extra is missing or that ID is empty. The same
 * code is copied by tv_copy and passed to CreatShareActivity, so both match what the page shows.
 */
package io.dcloud.H514D19D6.dream.activity.share;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.activity.share.entity.ShareBounsBean;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 邀请好友 (share bonus page). Extra "bounsBean" (ShareBounsBean.ResultBean, the first entry of
 * Http.getIndex): the invite code is the user's MemberUserID; RelaID, when set, is the user who
 * invited this one. "生成分享海报" opens CreatShareActivity with the same bean.
 */
@ContentView(R.layout.activity_sem)
public class SemActivity extends BaseActivity {
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.tv_code)
    TextView tv_code;
    @ViewInject(R.id.tv_rela)
    TextView tv_rela;
    @ViewInject(R.id.tv_rule)
    TextView tv_rule;

    private ShareBounsBean.ResultBean bounsBean;
    /**
     * The code without its label; the copy and poster actions both use this value.
     */
    private String code = "";

    @Override
    protected void initView(Bundle savedInstanceState) {
        tv_title.setText("邀请好友");
        bounsBean = (ShareBounsBean.ResultBean) getIntent().getSerializableExtra("bounsBean");
        if (bounsBean != null && !TextUtils.isEmpty(bounsBean.getMemberUserID())) {
            code = bounsBean.getMemberUserID();
        } else {
            code = Util.getUid();
        }
        tv_code.setText("我的邀请码：" + code);
        // An empty or "0" RelaID hides the inviter line; any other value is shown as it is.
        if (bounsBean != null && !TextUtils.isEmpty(bounsBean.getRelaID()) && !"0".equals(bounsBean.getRelaID())) {
            tv_rela.setText("我的邀请人：" + bounsBean.getRelaID());
        } else {
            tv_rela.setVisibility(View.GONE);
        }
        tv_rule.setText(getString(R.string.user_sem_rule));
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Event({R.id.ll_left, R.id.tv_copy, R.id.tv_confirm})
    private void semOnclick(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                onBackPressed();
                break;
            case R.id.tv_copy:
                // Only the bare code is copied, without the "我的邀请码：" label.
                Util.setClipboard(this, code);
                ToastUtils.showShort("邀请码已复制");
                break;
            case R.id.tv_confirm:
                // The code is passed on by itself, so the poster shows the same code even when
                // bounsBean is null.
                startActivity(new Intent(this, CreatShareActivity.class).putExtra("bounsBean", bounsBean).putExtra("code", code));
                break;
        }
    }
}
