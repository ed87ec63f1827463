/*
 * Account-and-security menu screen. It sets its title, opens security settings or account settings
 * from the matching rows, and goes back from the left header button. It closes itself when account
 * settings returns RESULT_OK.
 */
package io.dcloud.H514D19D6.dream.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.activity.user.account.AccountSettingActivity;
import io.dcloud.H514D19D6.dream.activity.user.security.SecurityActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 账户与安全
 */
@ContentView(R.layout.activity_account_secusrity)
public class AccountSecurityAc extends BaseActivity {
    @ViewInject(R.id.tv_title)
    TextView title;


    @Override
    protected void initView(Bundle savedInstanceState) {
        title.setText(R.string.account_secusrity_title);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }
    /**
     * Every id other than the two settings rows, which here means only ll_left, falls through to
     * onBackPressed.
     */
    @Event({R.id.rl_secusrity,R.id.rl_account,R.id.ll_left})
    private void asOnlick(View v){
        if (v.getId()==R.id.rl_secusrity)//安全设置
            startActivity(new Intent(AccountSecurityAc.this, SecurityActivity.class));
        else if (v.getId()==R.id.rl_account)//账户设置界面
            startActivityForResult(new Intent(AccountSecurityAc.this,AccountSettingActivity.class),1);
        else
            onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked; the only request started here uses code 1, for account
        // settings.
        if (resultCode == RESULT_OK) {
            finish();
        }
    }
}
