/*
 * Hosts a customer-service chat screen from the Unicorn SDK. initView registers with EventBus,
 * then sets up the chat session: the user may leave the queue but may not close the session. It
 * passes a small message icon as the SDK's toolbar view and places the chat fragment in fl_qiyu.
 * The two other lifecycle hooks are empty.
 */
package io.dcloud.H514D19D6.dream.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.lifecycle.SessionLifeCycleOptions;
import com.qiyukf.unicorn.ui.fragment.ServiceMessageFragment;

import io.dcloud.H514D19D6.dream.R;

import org.simple.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_qiyuservice)
public class QiyuServiceActivity extends BaseActivity {


    @ViewInject(R.id.tv_title)
    TextView tv_title;

    @Override
    protected void initView(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);

        tv_title.setText("代客网络客服");
        // 咨询来源，不指定来源页面
        ConsultSource source = new ConsultSource(null, null, null);

        // 设置会话生命周期选项
        SessionLifeCycleOptions lifeCycleOptions = new SessionLifeCycleOptions();
        // The user is given no way to close the session, but may leave the waiting queue.
        lifeCycleOptions.setCanCloseSession(false)
                .setCanQuitQueue(true);
        source.sessionLifeCycleOptions = lifeCycleOptions;

        // 自定义工具栏View，放一个消息图标
        LinearLayout sdkIconContainer = new LinearLayout(this);
        ImageView cusImage = new ImageView(this);
        cusImage.setImageResource(R.mipmap.icon_message);
        // The density is multiplied before truncating to an int. For example, a density of 2.75
        // gives 2.75 × 15 = 41px.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) (this.getResources().getDisplayMetrics().density * 15), (int) (this.getResources().getDisplayMetrics().density * 15));
        cusImage.setLayoutParams(layoutParams);
        sdkIconContainer.addView(cusImage);
        sdkIconContainer.setOrientation(LinearLayout.HORIZONTAL);

        // 构造咨询界面Fragment，需要一个标题
        final String title = "代客网络客服";
        ServiceMessageFragment messageFragment = Unicorn.newServiceFragment(title, source, sdkIconContainer);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // replace swaps out whatever fragment fl_qiyu already holds, so running initView again
        // shows one chat fragment, not two stacked.
        transaction.replace(R.id.fl_qiyu, messageFragment);
        try {
            // commitAllowingStateLoss lets the commit go through even after the activity state has
            // been saved. Any exception is caught and ignored, so the activity stays open instead
            // of crashing.
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {

        }
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }
}
