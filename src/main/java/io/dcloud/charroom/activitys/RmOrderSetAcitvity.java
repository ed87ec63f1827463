/*
 * An order-settings screen whose layout and views are injected by xUtils annotations. initView
 * sets the title, and xUtils routes clicks on three views to onmclick. The back view finishes the
 * screen. Each of the two constraint layouts opens the same confirmation dialog through
 * showdialog, passing 1 or 2.
 */
package io.dcloud.charroom.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.ActivityManager;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.view.dialog.MyDialogHint;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_rm_order_set)
public class RmOrderSetAcitvity extends BaseActivity {


    @ViewInject(R.id.tv_title)
    TextView tv_title;


    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    protected void initView(Bundle savedInstanceState) {

        tv_title.setText("接单设置");

    }

    @Override
    protected void setListener() {

    }

    /**
     * xUtils binds this private method only to the listed view ids, so a new clickable view needs
     * its id added to this annotation before any click reaches the method.
     */
    @Event({R.id.ll_left,R.id.constraint_layout,R.id.constraint_layout2})
    private void onmclick(View view){
        if (R.id.ll_left == view.getId()) {
            finish();
        }else if (R.id.constraint_layout==view.getId()){

            showdialog(1);

        }else if (R.id.constraint_layout2==view.getId()){


            showdialog(2);
        }
    }



    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After the base class teardown, this screen is taken out of the shared ActivityManager
        // registry.
        ActivityManager.getInstance().removeActivity(this);
    }



    public void showdialog(int type){
        // The dialog is built from fixed strings. It is shown through the support fragment
        // manager, tagged with MyDialogHint's simple class name.
        new MyDialogHint<>().create(1,1, "您确定要修改状态", "提示", "确认", "取消")
                .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener(){
                    @Override
                    public void dialogconfirm(int confirmType, Object o) {

                    }

                    @Override
                    public void dialogCancel(int cancelType, Object data) {

                    }
                })
                .show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());

    }

}
