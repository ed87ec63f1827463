/*
 * A contact-us screen that turns taps on its rows into actions, bound to view ids through xUtils
 * @Event. Back closes the screen. The service row opens the customer-service system with a note
 * giving the app version and the source page. The phone row asks for confirmation in a dialog, and
 * only its confirm callback dials the number stored in resources. Two private helpers sit beside
 * the click handler: one opens the dialer for a number, the other launches installed apps whose
 * package name contains a given string.
 */
package io.dcloud.H514D19D6.dream.activity.user.help;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.utils.Constants;
import io.dcloud.H514D19D6.dream.utils.PermissionsChecker;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.H514D19D6.dream.view.dialog.MyDialogHint;

import java.util.Collections;
import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

// 联系我们
@ContentView(R.layout.activity_contact_us)
public class ContactUsActivity extends BaseActivity {

    @ViewInject(R.id.tv_title)
    TextView title;
    private PermissionsChecker mPermissionsChecker;

    private static final int REQUEST_CODE = 0;


    @Override
    protected void initView(Bundle savedInstanceState) {

        title.setText(R.string.contact_us_title);
        mPermissionsChecker = new PermissionsChecker(this);

    }

    @Override
    protected void setListener() {


    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {



    }

    /**
     * xUtils routes clicks on any of these ids here; each id has its own if, so only the branch
     * whose id matches the tapped view runs.
     */
    @Event({R.id.ll_left, R.id.rl_kefu
            , R.id.rl_phone
            , R.id.rl_online
            , R.id.rl_more
            , R.id.rl_qq
    })
    private void ContactUsOnclick(View view) {

        if (view.getId() == R.id.ll_left) {
            onBackPressed();
        }


        if (view.getId() == R.id.rl_kefu) { //在线客服

            //唤起客服系统
            Util.toKeFu(ContactUsActivity.this, "当前版本："+ Util.getVersionName(ContactUsActivity.this)
                    + "安卓原生代客网络"
                    + " 来源页：联系我们", -1L, -1L, Constants.faqGroupId, true);

        }

        if (view.getId() == R.id.rl_phone) {   //客服电话

            MyDialogHint<Object> myDialogHint = new MyDialogHint<>();
            // The 1017 passed here comes back as confirmType in dialogconfirm, which checks for it
            // before dialling.
            myDialogHint.create(1, 1017, "是否呼叫客服电话："
                    + getString(R.string.service_phone)
                    + "(工作时间：9:00-24:00)", "取消", "呼叫")
                    .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {

                        @Override
                        public void dialogCancel(int cancelType, Object data) {

                        }

                        @Override
                        public void dialogconfirm(int confirmType, Object InputContent) {
                            // Dialling happens only when the confirm tag equals the 1017 given to
                            // create, so another confirm type does nothing.
                            if (confirmType == 1017) {
                                Util util = new Util();
                                util.CallPhone(ContactUsActivity.this,getString(R.string.service_phone));

                            }
                        }
                    }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());

        }

        if (view.getId() == R.id.rl_online) {  //在线留言

        }

        if (view.getId() == R.id.rl_more) {   //更多联系我们

        }

        if (view.getId() == R.id.rl_qq) {

        }
    }

    /**
     * 打电话
     */
    private void call(String phone) {

        // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * 打开包名中含有指定字符串的应用
     *
     * @param packagename
     */
    private void openApp(String packagename) {
        // 所有带启动入口的应用
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        // The launcher category limits the query to activities that have a home-screen entry.
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        System.out.println("testrrr");
        // 通过包管理器查询所有符合该要求的应用程序
        PackageManager mPackageManager = getPackageManager();
        System.out.println("tesr");
        // Flags 0 means no extra match filtering, so the list holds every launcher activity the
        // package manager resolves.
        List<ResolveInfo> mAllApps = mPackageManager.queryIntentActivities(mainIntent, 0);
        // 按显示名称对所有的应用程序排序
        Collections.sort(mAllApps, new ResolveInfo.DisplayNameComparator(mPackageManager));
        // 根据包名找到应用程序
        for (ResolveInfo res : mAllApps) {
            String pkg = res.activityInfo.packageName;
            String cls = res.activityInfo.name;
            // Logs each scanned package name behind TAG, including ones that do not match.
            LogUtil.d(TAG + pkg);
            // This is a substring test, not equality, and the loop does not stop at a match, so
            // every launcher activity whose package contains the string gets started.
            if (pkg.contains(packagename)) {
                ComponentName componet = new ComponentName(pkg, cls);
                Intent intent = new Intent();
                intent.setComponent(componet);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }
    }
}
