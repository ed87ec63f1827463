/*
 * Shows a six-row privacy settings list and keeps each row's on/off state in step with the device.
 * initView builds the adapter and reads the stored clipboard flag. It then calls initDatas, which
 * fills the row texts and calls PermissionSwitch to build the opens list in the same row order.
 * onResume calls PermissionSwitch again, so changes made on the system settings screen show up
 * when the user returns. Row taps go through adapterListener: the three permission rows and the
 * floating-window row open the app's system settings page, the clipboard row flips and stores a
 * flag, and the last row opens a web page.
 */
package io.dcloud.H514D19D6.dream.activity.user;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lzf.easyfloat.permission.PermissionUtils;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.activity.BaseWebActivity;
import io.dcloud.H514D19D6.dream.activity.user.adapter.PrivacySetAdapter;
import io.dcloud.H514D19D6.dream.activity.user.entity.PrivacySetEntity;
import io.dcloud.H514D19D6.dream.entity.WebBean;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.utils.SPHelper;
import io.dcloud.H514D19D6.dream.utils.Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_privacy_set)
public class PrivacySetActivity extends BaseActivity {
    
    @ViewInject(R.id.tv_title)
    TextView title;
    @ViewInject(R.id.recyclerView)
    RecyclerView recycleview;
    private static final int REQUEST_CODE = 0; // 请求码
    private ArrayList<PrivacySetEntity> list = new ArrayList<>();
    private List<String> psNames, clickKeys, psExplain;
    private List<Boolean> opens = new ArrayList<Boolean>();
    private PrivacySetAdapter adapter;
    private boolean copy;
    // 所需的全部权限
    static final String[] PERMISSIONS = new String[]{
            "android.permission.READ_EXTERNAL_STORAGE",

            "android.permission.CAMERA",

            "android.permission.RECORD_AUDIO"

    };
    /**
     * adapter 点击事件
     */

    private MyClickListener<PrivacySetEntity> adapterListener = (bean, index) -> {
        // index is the row position and follows the order of psNames, so adding or reordering rows
        // means changing this switch, the lists in initDatas and PermissionSwitch together.
        switch (index) {
            //下面涉及到权限问题的点击
            case 0:
            case 1:
            case 2:
            case 3:
                // The switch is not changed here; its state is read again in onResume when the
                // user comes back from settings.
                goIntentSetting();

                break;
            case 4:
                // Flips the row's current state, stores it under "copy" and keeps the field in
                // step, so the next PermissionSwitch puts the new value back in row 4 instead of
                // the old one.
                copy = !list.get(index).isOpen();
                SPHelper.putFixedBoolean(PrivacySetActivity.this, "copy",
                        copy);
                list.get(index).setOpen(copy);
                adapter.notifyItemChanged(index);
                break;
            case 5:
                startActivity(new Intent(PrivacySetActivity.this, BaseWebActivity.class).putExtra("bean", new WebBean("个性化推荐", "https://m.vendor.example/page/personalizeSet.html?AppID=android&userid=" + Util.getUserId())));
                break;
        }
    };


    @Override
    protected void initView(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        title.setText("隐私设置");
        recycleview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        //加载列表
        adapter = new PrivacySetAdapter(this);
        recycleview.setAdapter(adapter);
        adapter.setMyClick(adapterListener);

        // When the key is missing this defaults to true, so the clipboard row starts switched on.
        copy = SPHelper.getFixedBoolean(PrivacySetActivity.this, "copy",
                true);
        initDatas();
    }

    @Override
    public void onResume() {
        super.onResume();
        PermissionSwitch();
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    public void process() {

    }

    /**
     * 跳转到华为权限管理页面
     */
    private void goHuaWeiMainager() {
        // Opens a fixed permission manager component by package and class name; if it cannot be
        // started, for example because that package is absent, it falls back to goIntentSetting.
        try {
            Intent intent = new Intent(Util.getPackageName(this));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); //华为权限管理
            ComponentName comp = new ComponentName("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity");
            intent.setComponent(comp);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("e.getMessage():" + e.getMessage());
            goIntentSetting(); // 跳转到该应用的系统设置页面
        }

    }

    /**
     * 跳转到该应用的系统设置页面
     */
    private void goIntentSetting() {
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package-scheme Uri makes the settings screen open on this app's own details page; a
        // failed start is only printed.
        Uri uri = Uri.fromParts("package", Util.getPackageName(this), null);
        intent.setData(uri);
        try {
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initDatas() {
        // These three lists are read by index in parallel with opens, so each must hold six
        // entries; rows 3 to 5 get an empty click key.
        psNames = Arrays.asList("允许示例科技访问相册", "允许示例科技访问相机", "允许示例科技访问麦克风", "悬浮窗", "剪切板设置", "推荐管理");
        clickKeys = Arrays.asList("《关于相册》", "《访问相机》", "《关于麦克风》", "", "", "");
        psExplain = Arrays.asList("实现您图片取用与上传。《关于相册》", "实现您拍摄，上传。关于《访问相机》", "为您提供聊天室语音功能。《关于麦克风》", "悬浮窗", "管理读取剪切板功能", "管理个性化推荐内容展示");
        // Called before any rows exist, so its update loop skips setOpen while list is still
        // empty, and only opens is filled for the constructors below.
        PermissionSwitch();
        for (int i = 0; i < psNames.size(); i++) {
            list.add(new PrivacySetEntity(psNames.get(i), psExplain.get(i), clickKeys.get(i), opens.get(i)));
        }
        adapter.setLists(list, null);
    }


    @Event(R.id.iv_back)
    private void onclick(View view) {
        onBackPressed();
    }

    private void PermissionSwitch() {
        // Clearing first keeps opens at exactly six entries per call: three permissions, floating
        // window, clipboard, recommendation.
        opens.clear();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String PERMISSION : PERMISSIONS) {
                int checkSelfPermission = ContextCompat.checkSelfPermission(PrivacySetActivity.this, PERMISSION);
                // Only an explicit denial counts as off; a granted result shows the switch on.
                opens.add(checkSelfPermission != PackageManager.PERMISSION_DENIED);
            }
        } else {
            // Below Android 6.0 these permissions are granted at install time, so all three rows
            // show on.
            for (String PERMISSION : PERMISSIONS) {
                opens.add(true);
            }
        }
        opens.add(PermissionUtils.checkPermission(PrivacySetActivity.this));
        opens.add(copy);
        // The recommendation row has no local state and is always shown off.
        opens.add(false);
        for (int i = 0; i < psNames.size(); i++) {
            // On later calls, such as from onResume, the rows already exist and take the fresh
            // states in place.
            if (list != null && list.size() > 0) {
                list.get(i).setOpen(opens.get(i));
            }
        }
        adapter.notifyDataSetChanged();

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only logs the request and result codes; no row state changes here.
        LogUtil.e(requestCode + "\t\t" + resultCode + "\t\t");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
