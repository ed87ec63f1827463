/*
 * Shows one version's notes from the "title" and "content" extras next to the installed version,
 * and asks the server whether a newer build exists. The silent check in onCreate only reveals the
 * update button. Tapping the button repeats the check and opens a download dialog tagged "acUp".
 * Choosing to update now comes back as an "acUp" EventBus event. On Android 6 and later that event
 * first checks the storage and camera permissions, then opens the update dialog.
 */
package io.dcloud.H514D19D6.dream.activity;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.http.Http;
import io.dcloud.H514D19D6.dream.utils.Constants;
import io.dcloud.H514D19D6.dream.utils.PermissionsChecker;
import io.dcloud.H514D19D6.dream.utils.SPHelper;
import io.dcloud.H514D19D6.dream.utils.UpdateManager;
import io.dcloud.H514D19D6.dream.utils.Util;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_update_log_detail)
public class UpdateLogDetailActivity extends BaseActivity {

    @ViewInject(R.id.tv_title)
    TextView tvTitle;
    @ViewInject(R.id.tv_version)
    TextView tvVersion;
    @ViewInject(R.id.tv_content)
    TextView tvContent;
    @ViewInject(R.id.bt_update)
    Button btUpdate;
    private UpdateManager upManager;

    private String title1="";
    private String content="";

    private PermissionsChecker mPermissionsChecker; // 权限检测器

    private String channel="";
    private boolean isUpdate=false;//是否获取最新版本信息
    /**
     * Permissions that must be held before the update dialog opens.
     */
    static final String[] PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets the "acUp" subscriber receive update choices; onDestroy unregisters
        // it.
        EventBus.getDefault().register(this);
        // The stored channel, "moren" when unset, is sent with every update request.
        channel=SPHelper.getFixedString(this,Constants.UMENG_CHANNEL,"moren");
        title1=getIntent().getStringExtra("title");
        content=getIntent().getStringExtra("content");
        tvTitle.setText(title1+"新功能介绍");
        tvContent.setText(content);
        tvVersion.setText("当前使用版本:"+Util.getVersionName(this));
        // false runs a silent check that can only reveal the update button.
        AppUpdate(false);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        findViewById(R.id.btn_left).setOnClickListener(v -> finish());
        // true repeats the check and, when an update exists, shows the download dialog.
        btUpdate.setOnClickListener(v -> {
            //检查更新
            AppUpdate(true);
        });
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if(isUpdate)
            EventBus.getDefault().post(isUpdate,"getUserInfo");
    }

    @Subscriber(tag = "acUp")
    private void update(int tag){
        // Only UPDATE_NOW leads to the permission check; other choices are ignored.
        if(tag==UpdateManager.UPDATE_NOW){
            startPermissionsActivity();
        }
    }

    private void startPermissionsActivity() {
        // Runtime permissions exist only from Android 6; older versions grant them at install, so
        // the dialog opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mPermissionsChecker = new PermissionsChecker(this);
            if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
                // Missing permissions send the user to the permission screen with request code 0
                // instead of opening the dialog.
                PermissionsActivity.startActivityForResult(this, 0, PERMISSIONS);
            } else {
                // upManager is assigned only by a button-triggered check that found an update.
                upManager.upDialog();
            }
        }else{
            upManager.upDialog();
        }
    }

    /**
     * 版本更新检查
     *
     * @param tag 是否是点击版本更新检查
     */
    private void AppUpdate(boolean tag) {

        Http.AppUpdate(channel,"2", new Callback.CommonCallback<String>() {
            public boolean hasError = false;
            public String result = null;

            @Override
            public void onSuccess(String mResult) {
                if (mResult != null) {
                    this.result = mResult;
                    LogUtil.e(TAG + "\t" + result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean b) {
                hasError = true;
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            // Runs after either callback; a recorded error or a null body skips parsing.
            @Override
            public void onFinished() {
                if (!hasError && result != null) {
                    try {
                        JSONObject object = new JSONObject(result);
                        // A present, non-zero status means an update exists, and it shows the
                        // button. A status of 0 or a missing status keeps the button hidden.
                        if (!object.isNull("status") && object.getInt("status") != 0) {
                            btUpdate.setVisibility(View.VISIBLE);
                            if (tag) {
                                upManager = new UpdateManager(UpdateLogDetailActivity.this);
                                // The fifth argument is true only when isforce is exactly "0", and
                                // "acUp" is the tag the subscriber above listens on.
                                upManager.showDownloadDialog(object.getString("title"), object.getString("url"),
                                        object.getString("note"),object.getString("isforce").equals("0"),"acUp");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


}
