/*
 * Help-center menu screen: sets the title, appends the app version to the bottom text and sends
 * each tapped view to its destination. Every tap except back first records an analytics event with
 * MobclickAgent under a key named after that view. It then starts OrderProblemActivity with a
 * problem id, MyCusService, FeedBackActivity or BaseWebActivity with a WebBean holding a page
 * title and address. The xUtils @Event annotation binds helpOnlick to the listed ids, so a new
 * entry needs its id both in the annotation and in the switch.
 */
package io.dcloud.H514D19D6.dream.activity.user.help;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import io.dcloud.H514D19D6.dream.App.MyApplication;
import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.activity.BaseWebActivity;
import io.dcloud.H514D19D6.dream.activity.order.OrderProblemActivity;
import io.dcloud.H514D19D6.dream.entity.WebBean;
import io.dcloud.H514D19D6.dream.utils.Util;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 帮助中心
 */

@ContentView(R.layout.activity_help)
public class HelpActivity extends BaseActivity {

    @ViewInject(R.id.tv_title)
    TextView title;
    @ViewInject(R.id.tv_bottom)
    TextView tv_bottom;

    @Override
    protected void initView(Bundle savedInstanceState) {
        title.setText(R.string.help_title);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Runs after initView, adding to the layout's text; layout text T and version name V give
        // "T vV".
        tv_bottom.setText(tv_bottom.getText().toString() + " v" + Util.getVersionName(this));
    }

    @Event({R.id.ll_left, R.id.tv_problem_one, R.id.tv_problem_two,
            R.id.tv_problem_three, R.id.tv_problem_four, R.id.tv_problem_five,
            R.id.rl_contact, R.id.rl_proposal, R.id.tv_bottom_one, R.id.tv_bottom_two, R.id.tv_bottom_three})
    private void helpOnlick(View view) {
        // Ids absent from the annotation never reach this method, and listed ids without a case do
        // nothing.
        switch (view.getId()) {
            case R.id.ll_left:
                // Back simply pops this screen and records no event.
                onBackPressed();
                break;
            case R.id.tv_problem_one:
                MobclickAgent.onEvent(MyApplication.getInstance(), "tv_problem_one");
                // The five problem entries differ only in problemID, 51 to 55, and all share the
                // screen title "常见问题".
                startActivity(new Intent(this, OrderProblemActivity.class).putExtra("problemID", 51).putExtra("title", "常见问题"));
                break;
            case R.id.tv_problem_two:
                MobclickAgent.onEvent(MyApplication.getInstance(), "tv_problem_two");
                startActivity(new Intent(this, OrderProblemActivity.class).putExtra("problemID", 52).putExtra("title", "常见问题"));
                break;
            case R.id.tv_problem_three:
                MobclickAgent.onEvent(MyApplication.getInstance(), "tv_problem_three");
                startActivity(new Intent(this, OrderProblemActivity.class).putExtra("problemID", 53).putExtra("title", "常见问题"));
                break;
            case R.id.tv_problem_four:
                MobclickAgent.onEvent(MyApplication.getInstance(), "tv_problem_four");
                startActivity(new Intent(this, OrderProblemActivity.class).putExtra("problemID", 54).putExtra("title", "常见问题"));
                break;
            case R.id.tv_problem_five:
                MobclickAgent.onEvent(MyApplication.getInstance(), "tv_problem_five");
                startActivity(new Intent(this, OrderProblemActivity.class).putExtra("problemID", 55).putExtra("title", "常见问题"));
                break;
            case R.id.rl_contact:
                MobclickAgent.onEvent(MyApplication.getInstance(), "rl_contact");
                // MyCusService gets DisplayType "1"; HcListActivity takes an extra of the same
                // name for its search.
                startActivity(new Intent(this, MyCusService.class).putExtra("DisplayType", "1"));
                break;
            case R.id.rl_proposal:
                MobclickAgent.onEvent(MyApplication.getInstance(), "rl_proposal");
                // Feedback opens with no extras.
                startActivity(new Intent(this, FeedBackActivity.class));
                break;
            case R.id.tv_bottom_one:
                MobclickAgent.onEvent(MyApplication.getInstance(), "Help_bottom_one");
                // Each web entry sends BaseWebActivity a WebBean made of the page title and its
                // address.
                startActivity(new Intent(this, BaseWebActivity.class).putExtra("bean",
                        new WebBean("个人帮助中心", "https://help.helpsite.example")));
                break;
            case R.id.tv_bottom_two:
                MobclickAgent.onEvent(MyApplication.getInstance(), "Help_bottom_two");
                startActivity(new Intent(this, BaseWebActivity.class).putExtra("bean",
                        new WebBean("发单者协议", "https://m.helpsite.example/page/agreement_pub.html?AppID=android")));
                break;
            case R.id.tv_bottom_three:
                MobclickAgent.onEvent(MyApplication.getInstance(), "Help_bottom_three");
                startActivity(new Intent(this, BaseWebActivity.class).putExtra("bean",
                        new WebBean("接单者协议", "https://m.helpsite.example/page/agreement.html?AppID=android")));
                break;
        }
    }
}
