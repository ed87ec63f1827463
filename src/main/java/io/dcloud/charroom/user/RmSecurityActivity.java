/*
 * Shows the chat-room security centre, a list with one row for the payment password and one for
 * phone binding, where each row's trailing text reflects a status fetched from the server.
 * initView registers with EventBus, wires the adapter and posts User/GetSettingStatus; a reply
 * with Tag 1 is parsed in setData, which builds the rows. Tapping a row opens the matching
 * settings screen. Later status changes arrive through onActivityResult or the "SecQuestion"
 * EventBus tag, and both edit the shared list before refreshing the adapter.
 */
package io.dcloud.charroom.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.trello.rxlifecycle2.android.ActivityEvent;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.SPHelper;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.charroom.models.SettingStatusModel;
import io.dcloud.charroom.user.models.SecuritItemBean;
import io.dcloud.charroom.utils.GradeUtils;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_fund_management_rm)
public class RmSecurityActivity extends BaseActivity {
    @ViewInject(R.id.tv_title)
    TextView title;
    @ViewInject(R.id.recycleview)
    RecyclerView recyclerView;
    private RmSecurityAdapter adapter;
    /**
     * The row titles. Their order fixes the positions used elsewhere: 0 is the payment password
     * and 1 is the phone binding.
     */
    private String[] heads = {"支付密码", "手机绑定"};
    /**
     * Shared by setData, SecQuestion and onActivityResult; the adapter is handed this same list in
     * setData, so edits only need a notify call afterwards.
     */
    private ArrayList<SecuritItemBean> list=new ArrayList<>();
    private SettingStatusModel settingStatusModel;
    private String phone="";
    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registration lets the @Subscriber method below receive posts tagged "SecQuestion".
        EventBus.getDefault().register(RmSecurityActivity.this);
        title.setText("聊天室安全中心");
        recyclerView.setLayoutManager(new LinearLayoutManager(RmSecurityActivity.this, LinearLayoutManager.VERTICAL, false));
        adapter = new RmSecurityAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnClick(itemOnLick);
        phone = SPHelper.getUserInfoList(this).getBindMobile();
        // The list stays empty until this request returns with Tag 1.
        getSettingStatus();
        findViewById(R.id.ll_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    private void setData(String result )throws JSONException{
        JSONObject jsonObject = new JSONObject(result);
        // "Data" holds a nested JSON string, which GsonTools converts into the status model.
        String data = jsonObject.getString("Data");
        settingStatusModel = GsonTools.changeGsonToBean(data,SettingStatusModel.class);
        // One row is added for each title. A status of 1 shows "修改", and any other value shows
        // "未设置" or "未绑定". If the model is null, both rows fall back to "修改". For example,
        // PayPassStatus 0 gives "未设置".
        for(int i=0;i<heads.length;i++){
            if(i==0){
                list.add(new SecuritItemBean(heads[i],settingStatusModel!=null&&settingStatusModel.getPayPassStatus()!=1?"未设置":"修改",0));
            }else if(i==1){
                list.add(new SecuritItemBean(heads[i],settingStatusModel!=null&&settingStatusModel.getPhoneStatus()!=1?"未绑定":"修改",0));
            }

        }
        adapter.setLists(list, null);
    }
    /**
     * Result code -1 marks the payment-password row as set, and -3 marks the phone row "已认证";
     * other codes change nothing.
     */
    @Subscriber(tag = "SecQuestion")
    private void SecQuestion(int resultCode) {
        if (resultCode == -1) {
            list.get(0).setEnd("修改");
        } else if (resultCode == -3) {
            list.get(1).setEnd("已认证");
        } else if (resultCode == -101) {
            list.get(2).setEnd("未认证");
        }
        // A full refresh is used because the changed row differs depending on the result code.
        adapter.notifyDataSetChanged();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1002 is the request code used when opening the bound-phone screen from itemOnLick, and
        // RESULT_BOUND is the success code defined by that screen.
        if (requestCode == 1002 && resultCode == RmBoundPhoneActivity.RESULT_BOUND) {
            list.get(1).setEnd("修改");
            adapter.notifyItemChanged(1);
        } else if (requestCode == 1003 && resultCode == 1003) {
            list.get(2).setEnd("已绑定");
            adapter.notifyItemChanged(heads.length - 3);
        }
    }
    /**
     * The index is the adapter position. Position 0 opens RmSetPayPsActivity without waiting for a
     * result, position 1 opens RmBoundPhoneActivity for result 1002, and any other position does
     * nothing.
     */
    private MyClickListener<SecuritItemBean> itemOnLick = new MyClickListener<SecuritItemBean>() {
        @Override
        public void onClick(SecuritItemBean bean, int index) {
            switch (index) {
                case 0:
                    startActivity(new Intent(RmSecurityActivity.this, RmSetPayPsActivity.class));
                    break;
                case 1:
                    startActivityForResult(new Intent(RmSecurityActivity.this, RmBoundPhoneActivity.class), 1002);
                    break;
            }
        }
    };

    /**
     * 获取安全状态
     */
    private void getSettingStatus() {
        String uri = "User/GetSettingStatus";
        String[] keys = new String[]{"MyUserId"};
        List<String> values = new ArrayList<>();
        values.add(GradeUtils.getUserID());
        PostHttp1(1, uri, keys, values);
    }

    /**
     * Only type 1 is handled. A non-1 Tag or a parse error is just logged, with no toast, and the
     * list stays empty; only onError shows a message.
     */
    public void PostHttp1(final int type, String uri, String[] keys, List<String> values) {
        Observable.getInstance().NewPost(uri, keys, values).compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        if (result != null && !TextUtils.isEmpty(result)) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                if (type == 1) {
                                    Util.dismissLoading();

                                    if (jsonObject.getInt("Tag") == 1) {
                                        setData(result);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showLong("网络错误，请重试");
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
