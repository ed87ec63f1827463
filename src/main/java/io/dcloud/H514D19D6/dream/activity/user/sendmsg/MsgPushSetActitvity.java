/*
 * Shows and edits the SMS reminder switches for one of three roles, chosen by the "type" intent
 * extra (0, 1 or anything else), using the ResultBean passed in the intent. setData builds the
 * role's rows from that bean. Tapping a row either opens a config or template screen, or flips one
 * flag in the bean and uploads every flag through UserSetting. The server reply then decides
 * whether the row text changes or the flipped flag is put back. Rows are matched by their label
 * text, so the labels in setData, click and revertOption must stay identical.
 */
package io.dcloud.H514D19D6.dream.activity.user.sendmsg;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.trello.rxlifecycle2.android.ActivityEvent;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.activity.user.security.SetPayPsActivity;
import io.dcloud.H514D19D6.dream.activity.user.sendmsg.adapter.MulitTypeAdapter;
import io.dcloud.H514D19D6.dream.activity.user.sendmsg.entity.MulityEntity;
import io.dcloud.H514D19D6.dream.activity.user.sendmsg.entity.UserPushSetEntity;
import io.dcloud.H514D19D6.dream.entity.BasicsBean;
import io.dcloud.H514D19D6.dream.entity.UserInfoListBean;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.TimeUtil;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.H514D19D6.dream.view.dialog.MyDialogHint;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * The layout comes from the ContentView annotation, and each ViewInject field is bound by xUtils
 * from the matching view id in that layout.
 */
@ContentView(R.layout.activity_msgpush_set)
public class MsgPushSetActitvity extends BaseActivity {


    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;
    MulitTypeAdapter adapter;
    /**
     * Rows shown by the adapter; each role's rows sit at fixed indices, which click (through
     * clickPos) and refreshList rely on.
     */
    List<MulityEntity> list;
    @ViewInject(R.id.txt_hint)
    TextView txt_hint;
    @ViewInject(R.id.tv_title)
    TextView textView;
    @ViewInject(R.id.ll_left)
    LinearLayout ll_left;
    /**
     * Holds every switch flag as 0 (off) or 1 (on); click flips a flag in place before the
     * request, and UserSetting always uploads the whole bean.
     */
    UserPushSetEntity.ResultBean resultBean;
    private int type;
    /**
     * Label and adapter position of the last tapped row, read later by the asynchronous response
     * handlers to know which row to update or which flag to restore.
     */
    String  clickHint;
    int clickPos=-1;
    /**
     * Master switch value for the current role as last confirmed; it is flipped only after a
     * successful reply, so on failure it is the value to restore.
     */
    int headSwitch;
    /**
     * New value of the last toggled option, e.g. SmsPubAccept 1 gives end 0; revertOption restores
     * its opposite.
     */
    int end;
    /**
     * Set after any successful change and checked in onDestroy.
     */
    boolean refresh=false;
    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registration lets the tagged refreshList subscriber receive the bean posted by other
        // screens.
        EventBus.getDefault().register(this);
        adapter=new MulitTypeAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // setData reads resultBean without null checks, so the intent is expected to carry this
        // extra.
        if(getIntent().getSerializableExtra("resultBean")!=null){
            resultBean=(UserPushSetEntity.ResultBean)getIntent().getSerializableExtra("resultBean");
        }

        // A missing extra defaults to 0, the first role; any value other than 0 or 1 gets the
        // third role's title and rows.
        type=getIntent().getIntExtra("type",0);
        textView.setText(type==0?"我是商家":type==1?"我是号主":"我是陪 练");
        setData(type);
        // Adapter clicks arrive with the row entity and its position, which click stores for the
        // response handlers.
        adapter.setOnClick((bean,pos)->click(bean,pos));
        ll_left.setOnClickListener(v ->onBackPressed());
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }


    /**
     * Handles a row tap by its label: navigation rows open another screen and return, the master
     * switch row goes through dialogs and returns, and option rows flip one flag in resultBean and
     * fall through to the upload at the end.
     */
    private void click(MulityEntity bean, int pos) {
        clickHint=bean.getHead();
        clickPos=pos;
      // Both config rows open the same screen with the role and the bean; the template row passes
      // only the role. Returning skips the upload.
      if (clickHint.equals("自定义短信头")) {
            startActivity(new Intent(this, MsgCgConfigActitvity.class)
                    .putExtra("layottype",type)
                    .putExtra("resultBean",resultBean));
            return;
        }else if (clickHint.equals("短信接收号码")) {
          startActivity(new Intent(this, MsgCgConfigActitvity.class)
                  .putExtra("layottype",type)
                  .putExtra("resultBean",resultBean));
          return;
        } else if (clickHint.equals("短信模板内容")) {
            startActivity(new Intent(this, MsgTemplateActitvity.class)
                    .putExtra("layottype",type));
            return;
        } else if (clickHint.equals("短信提醒")) {
            // When getHavePayPass reports "0", only a dialog offering to open SetPayPsActivity is
            // shown and no flag changes; otherwise a role-specific confirmation dialog is shown
            // first.
            if (Util.getHavePayPass().equals("0")) {
                //未设置支付密码
                MyDialogHint myDialogHint = new MyDialogHint<>()
                        .create(1, 1018, "您还没有设置支付密码，请先设置支付密码后再进行操作!", "取消", "去设置");
                myDialogHint.setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                    @Override
                    public void dialogconfirm(int type, Object obj) {
                        startActivity(new Intent(MsgPushSetActitvity.this, SetPayPsActivity.class));
                    }

                    @Override
                    public void dialogCancel(int type, Object obj) {

                    }
                });
                myDialogHint.show(getSupportFragmentManager(),
                        MyDialogHint.class.getName());
            }else {
                MyDialogHint myDialogHint = new MyDialogHint<>()
                        .create(2, type==0?"号主短信提醒，为按条计费业务（0.1元/条，每月300条后将不再发送），确认现在开通短信提醒吗？":type==1?"发单者短信提醒，为按条计费业务（0.1元/条，每月300条后将不再发送），确认现在开通短信提醒吗？":"接单者短信提醒，为按条计费业务（0.1元/条，每月300条后将不再发送），确认现在开通短信提醒吗？", true);
                myDialogHint.setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener<String>() {
                    // The callback's own parameter named type shadows the field, so the role is
                    // read through MsgPushSetActitvity.this. The string returned by the dialog is
                    // sent as PayPass with Swicth 1.
                    @Override
                    public void dialogconfirm(int type, String obj) {
                        // Toggle the master switch of the current role
                        if(MsgPushSetActitvity.this.type ==0){
                            resultBean.setSmsHost(resultBean.getSmsHost()==1?0:1);
                        }else if(MsgPushSetActitvity.this.type ==1){
                            resultBean.setSmsPubTotal(resultBean.getSmsPubTotal()==1?0:1);
                        }else {
                            resultBean.setSmsAcceptTotal(resultBean.getSmsAcceptTotal()==1?0:1);
                        }
                        UserSetting(obj,resultBean,1);
                    }

                    @Override
                    public void dialogCancel(int type, String obj) {

                    }
                });
                myDialogHint.show(getSupportFragmentManager(),
                        "");
            }
            return;
        }else if(clickHint.equals("接手订单")){
            // end takes the new value before the flag is flipped; e.g. SmsPubAccept 0 gives end 1
            // and the flag becomes 1.
            end=resultBean.getSmsPubAccept()==1?0:1;
            resultBean.setSmsPubAccept(resultBean.getSmsPubAccept()==1?0:1);
        }else if(clickHint.equals("等待验收")){
            end=resultBean.getSmsPubOver()==1?0:1;
            resultBean.setSmsPubOver(resultBean.getSmsPubOver()==1?0:1);
        }else if(clickHint.equals("订单异常")){
            end=resultBean.getSmsPubAbnormal()==1?0:1;
            resultBean.setSmsPubAbnormal(resultBean.getSmsPubAbnormal()==1?0:1);
        }else if(clickHint.equals("订单撤销")){
            // This label exists for both role 1 and the third role; type picks the SmsPub field or
            // the SmsAccept field, and revertOption makes the same choice.
            if(type==1){
                end=resultBean.getSmsPubCancel()==1?0:1;
                resultBean.setSmsPubCancel(resultBean.getSmsPubCancel()==1?0:1);
            }else {
                end=resultBean.getSmsAcceptCancel()==1?0:1;
                resultBean.setSmsAcceptCancel(resultBean.getSmsAcceptCancel()==1?0:1);
            }

        }else if(clickHint.equals("仲裁介入")){
            if(type==1){
                end=resultBean.getSmsPubArbitration()==1?0:1;
                resultBean.setSmsPubArbitration(resultBean.getSmsPubArbitration()==1?0:1);
            }else {
                end=resultBean.getSmsAcceptArbitrationl()==1?0:1;
                resultBean.setSmsAcceptArbitrationl(resultBean.getSmsAcceptArbitrationl()==1?0:1);
            }
        }else if(clickHint.equals("订单验收")){
            end=resultBean.getSmsAcceptSettle()==1?0:1;
            resultBean.setSmsAcceptSettle(resultBean.getSmsAcceptSettle()==1?0:1);
        }else if(clickHint.equals("订单锁定")){
            end=resultBean.getSmsAcceptLock()==1?0:1;
            resultBean.setSmsAcceptLock(resultBean.getSmsAcceptLock()==1?0:1);
        }
        // Option toggles upload with an empty PayPass and Swicth 0.
        UserSetting("",resultBean,0);
    }

    /**
     * Builds the role's rows in a fixed order. Role 0: master 0, header 1. Role 1: master 0, five
     * options 1–5, number 6, template 7. Other role: master 0, four options 1–4, number 5,
     * template 6. refreshList writes to these indices.
     */
    private void setData(int type) {
        list=new ArrayList<>();
        if(type==0){
            txt_hint.setText("收费规则：按条计费（0.1元/条）\n" + "开通权益：发单者所发订单被接单、完单，号主会收到短信提醒。\n" + "此短信将发送给号主（订单的验证手机号）。");
            Util.setTextColor(txt_hint, "验证手机号", "#E65050");
            // headSwitch is seeded from the bean here, so later success and failure handling
            // starts from the server's stored value.
            headSwitch = resultBean.getSmsHost();
            list.add(new MulityEntity(2, 1, "短信提醒", resultBean.getSmsHost() == 1 ? "" : "开启立即生效"));
            // Header review status "0", "1" and "2" map to pending, approved and rejected; any
            // other value, including null, leaves the row text empty.
            String  condition = resultBean.getSmsHostHeaderStatus();
            String s = "";
            if ("0".equals(condition)) {
                s = "待审核";
            } else if ("1".equals(condition)) {
                s = "审核通过";
            } else if ("2".equals(condition)) {
                s = "审核失败";
            }
            list.add(new MulityEntity(1, 1, "自定义短信头", s));
        }else if(type==1){
            txt_hint.setText("收费规则：按条计费（0.1元/条）\n"+"开通权益：您所发的订单被接单、完单、异常、仲裁时，将会收到短信提醒。");
            boolean Switch=false;
            Switch =resultBean.getSmsPubTotal()==1;
            headSwitch=resultBean.getSmsPubTotal();

            list.add(new MulityEntity(2, 1, "短信提醒", Switch ? "" : "开启立即生效"));
            list.add(new MulityEntity(2, 2, "接手订单", resultBean.getSmsPubAccept() == 1 ? "开启" : ""));
            list.add(new MulityEntity(2, 2, "等待验收", resultBean.getSmsPubOver() == 1 ? "开启" : ""));
            list.add(new MulityEntity(2, 2, "订单异常", resultBean.getSmsPubAbnormal() == 1 ? "开启" : ""));
            list.add(new MulityEntity(2, 2, "订单撤销", resultBean.getSmsPubCancel() == 1 ? "开启" : ""));
            list.add(new MulityEntity(2, 2, "仲裁介入", resultBean.getSmsPubArbitration() == 1 ? "开启" : ""));
            // The number row falls back to the bound mobile when the stored number is null, the
            // literal text "null", or empty.
            list.add(new MulityEntity(1, 1, "短信接收号码", resultBean.getSmsPubMobile() == null || resultBean.getSmsPubMobile().equals("null") || "".equals(resultBean.getSmsPubMobile()) ? Util.getBindMobile() : resultBean.getSmsPubMobile()));
            list.add(new MulityEntity(1, 1, "短信模板内容", ""));
        }else {
            txt_hint.setText("收费规则：按条计费（0.1元/条）\n"+"开通权益：在发单者结算、锁定、撤销、仲裁时，您将会收到短信提醒。");
            boolean Switch=false;
            Switch =resultBean.getSmsAcceptTotal()==1;
            headSwitch= resultBean.getSmsAcceptTotal();
            list.add(new MulityEntity(2, 1, "短信提醒", Switch?"":"开启立即生效"));
            list.add(new MulityEntity(2, 2, "订单验收", resultBean.getSmsAcceptSettle()==1?"开启":""));
            list.add(new MulityEntity( 2, 2, "订单锁定", resultBean.getSmsAcceptLock()==1?"开启":""));
            list.add(new MulityEntity( 2, 2, "订单撤销", resultBean.getSmsAcceptCancel()==1?"开启":""));
            list.add(new MulityEntity(2, 2, "仲裁介入", resultBean.getSmsAcceptArbitrationl()==1?"开启":""));
            list.add(new MulityEntity(1, 1,"短信接收号码", resultBean.getSmsAcceptMobile()==null || resultBean.getSmsAcceptMobile().equals("null")|| "".equals(resultBean.getSmsAcceptMobile())?Util.getBindMobile():resultBean.getSmsAcceptMobile()));
            list.add(new MulityEntity(1, 1,  "短信模板内容", ""));

        }
        // The adapter is told whether the master switch is on, then given the rows.
        adapter.setTotal(headSwitch ==1);
        adapter.setLists(list,null);

    }




    /**
     * Uploads all SMS notification switches of the entity to the server.
     *
     * @param PayPass payment password, empty when only a single option is toggled
     * @param entity  current switch states (0 off, 1 on)
     * @param Swicth  1 when the master switch is toggled, otherwise 0
     */
    public void UserSetting(String PayPass,
                                   UserPushSetEntity.ResultBean entity,
                                   int Swicth
    ) {
        // The loading dialog is dismissed in onComplete or onError.
        Util.showDialog(getSupportFragmentManager());
        String URL = "share/UserSetting1";
        // Keys and values are paired by index, 18 of each; e.g. strings[14] "Swicth" pairs with
        // the fifteenth value added. A new field must be added to both at the same position.
        String[] strings = {
                "UserID","PayPass","SmsHost", "SmsPubTotal","SmsPubAccept", "SmsPubOver",
                "SmsPubAbnormal", "SmsPubCancel","SmsPubArbitration", "SmsAcceptTotal","SmsAcceptSettle",
                "SmsAcceptLock","SmsAcceptCancel", "SmsAcceptArbitrationl","Swicth",
                "Version","OS","TimeStamp"
        };
        List<String> list = new ArrayList<>();
        list.add(Util.getUserId() + "");
        list.add( PayPass);
        list.add( entity.getSmsHost() + "");
        list.add( entity.getSmsPubTotal()+ "");
        list.add( entity.getSmsPubAccept() + "");
        list.add( entity.getSmsPubOver() + "");
        list.add( entity.getSmsPubAbnormal()+ "");
        list.add( entity.getSmsPubCancel()+ "");
        list.add(entity.getSmsPubArbitration()+ "");
        list.add( entity.getSmsAcceptTotal() + "");
        list.add( entity.getSmsAcceptSettle()+ "");
        list.add( entity.getSmsAcceptLock()+ "");
        list.add( entity.getSmsAcceptCancel() + "");
        list.add( entity.getSmsAcceptArbitrationl()+ "");
        list.add( Swicth + "");

        list.add(Util.getVersionName(this));
        list.add("Android");
        // TimeStamp is the current date string converted to seconds by TimeUtil.
        String currentTime = TimeUtil.getStringDateSecond();
        int seconds = TimeUtil.getSecondsFromDate(currentTime);
        list.add(seconds + "");
        // bindUntilEvent(DESTROY) ends the stream when the activity is destroyed, so the handlers
        // below, which touch views and fields, do not run afterwards. The request runs on the io
        // scheduler and the callbacks on the main thread.
        Observable.getInstance().PostJsonHttp(URL, strings, list)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {

                        BasicsBean basicsBean = GsonTools.changeGsonToBean(s, BasicsBean.class);
                        // Only a return code of 1 updates the visible row. The switch in
                        // resultBean was already flipped in click before the request was sent; a
                        // refused or failed change is put back (headSwitch for the master switch).
                        if (basicsBean.getReturnCode() == 1) {
                            // On success for the master switch, headSwitch is flipped to match the
                            // bean and the row shows empty text when on, or the prompt when off.
                            // An option row shows its on text when end is 1.
                            if(clickHint.equals("短信提醒")){
                                headSwitch=headSwitch==1?0:1;
                                MsgPushSetActitvity.this.list.get(clickPos).setEnd(headSwitch==1?"":"开启立即生效");
                            }else {
                                MsgPushSetActitvity.this.list.get(clickPos).setEnd(end==1?"开启":"");
                            }
                            // The adapter is told the master switch state again, so a change to
                            // the master row is reflected.
                            adapter.setTotal(headSwitch ==1?true:false);
                            adapter.notifyDataSetChanged();
                            // Makes onDestroy post its event.
                            refresh=true;
                            ToastUtils.showShort("设置成功");

                            // After the master switch is turned on, available funds are SumBal
                            // minus FreezeBal; below 0.1, the per-message price in the hint text,
                            // a long warning is shown. E.g. 5.00 − 4.95 = 0.05 shows it.
                            if(clickHint.equals("短信提醒") && headSwitch==1){
                                UserInfoListBean instance =  Util.getUserInfoList();
                                float balance=instance.getSumBal()-instance.getFreezeBal();
                                if(balance<0.1){
                                    ToastUtils.showLong("可用资金不足，将无法接收短信，待账户有可用资金后，短信将正常发送");
                                }
                            }

                        }else {
                            if(clickHint.equals("短信提醒")){
                                // A refused master change restores the role's flag from
                                // headSwitch, which was not flipped.
                                if(type==0) resultBean.setSmsHost(headSwitch); else if(type==1) resultBean.setSmsPubTotal(headSwitch); else resultBean.setSmsAcceptTotal(headSwitch);
                            }else {
                                revertOption();
                            }
                            ToastUtils.showShort(basicsBean.getMessage());
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Under the RxJava contract onComplete does not follow onError, so the
                        // loading dialog is dismissed here. Flags are then restored the same way
                        // as for a refused reply.
                        Util.dismissLoading();
                        if(clickHint.equals("短信提醒")){
                            if(type==0) resultBean.setSmsHost(headSwitch); else if(type==1) resultBean.setSmsPubTotal(headSwitch); else resultBean.setSmsAcceptTotal(headSwitch);
                        }else {
                            revertOption();
                        }
                        ToastUtils.showShort("设置失败");

                    }

                    @Override
                    public void onComplete() {
                        Util.dismissLoading();

                    }
                });

    }

    /**
     * Restores the option flag flipped by click to the opposite of end; e.g. end 0 restores 1.
     * Labels and the type split must match click.
     */
    private void revertOption() {
        int old=end==1?0:1;
        if(clickHint.equals("接手订单")) resultBean.setSmsPubAccept(old);
        else if(clickHint.equals("等待验收")) resultBean.setSmsPubOver(old);
        else if(clickHint.equals("订单异常")) resultBean.setSmsPubAbnormal(old);
        else if(clickHint.equals("订单撤销")){ if(type==1) resultBean.setSmsPubCancel(old); else resultBean.setSmsAcceptCancel(old); }
        else if(clickHint.equals("仲裁介入")){ if(type==1) resultBean.setSmsPubArbitration(old); else resultBean.setSmsAcceptArbitrationl(old); }
        else if(clickHint.equals("订单验收")) resultBean.setSmsAcceptSettle(old);
        else if(clickHint.equals("订单锁定")) resultBean.setSmsAcceptLock(old);
    }

    /**
     * Receives a bean posted under the "refreshList" tag, replaces resultBean, and updates one row
     * by its fixed index: row 1 becomes pending review for role 0, row 6 the number for role 1,
     * row 5 the number otherwise.
     */
    @Subscriber(tag = "refreshList")
    private void refreshList(UserPushSetEntity.ResultBean resultBean) {
        this.resultBean=resultBean;
        if(type==0){
            list.get(1).setEnd("待审核");
        }else if(type==1){
            list.get(6).setEnd(resultBean.getSmsPubMobile());
        }else {
            list.get(5).setEnd(resultBean.getSmsAcceptMobile());
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // An empty string is posted under the "GetUserSetting" tag only when at least one change
        // succeeded while the screen was open.
        if(refresh) EventBus.getDefault().post("","GetUserSetting");
    }
}
