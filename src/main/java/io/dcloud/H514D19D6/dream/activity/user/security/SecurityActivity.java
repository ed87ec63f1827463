/*
 * Builds the account-security screen as a vertical list. Each row pairs a string from the
 * security_list array with an icon and a status label taken from the stored user profile. Tapping
 * a row opens the matching settings screen by its position. Results come back through
 * onActivityResult or the "SecQuestion" event-bus subscriber, and both patch a label in the shared
 * list and then notify the adapter. The logout button clears server, local and SDK session state
 * before returning to login. Row indexes 0 to 6 must line up across heads, imgs, the click switch
 * and the label updates.
 */
package io.dcloud.H514D19D6.dream.activity.user.security;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qiyukf.unicorn.api.Unicorn;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.umeng.analytics.MobclickAgent;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.activity.BaseWebActivity;
import io.dcloud.H514D19D6.dream.activity.share.AuthenticationActivity;
import io.dcloud.H514D19D6.dream.activity.user.LoginActivity;
import io.dcloud.H514D19D6.dream.activity.user.security.adapter.SecurityAdapter;
import io.dcloud.H514D19D6.dream.entity.WebBean;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.utils.Constants;
import io.dcloud.H514D19D6.dream.utils.DBUtils;
import io.dcloud.H514D19D6.dream.utils.SPHelper;
import io.dcloud.H514D19D6.dream.utils.TimeUtil;
import io.dcloud.H514D19D6.dream.utils.Util;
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
import org.xutils.x;

/**
 * 安全中心
 */
@ContentView(R.layout.activity_fund_management)
public class SecurityActivity extends BaseActivity {

    @ViewInject(R.id.recycleview)
    RecyclerView recyclerView;
    @ViewInject(R.id.tv_title)
    TextView title;
    @ViewInject(R.id.tv_cancellation)
    TextView tvCancellation;
    private SecurityAdapter adapter;


    private String[] heads;

    /**
     * Icons indexed by row position. setData reads imgs[i] for every index of heads, so heads must
     * have at most seven entries to keep that read in range.
     */
    private int[] imgs = {R.mipmap.icon_password,

            R.mipmap.icon_alipay_gray, R.mipmap.icon_bao,
            R.mipmap.icon_cricle_phone,
            R.mipmap.icon_cricle_phone,
            R.mipmap.icon_ems, R.mipmap.icon_ems};
    /**
     * Row models shared by setData, SecQuestion and onActivityResult. Later updates address rows
     * by fixed index, so this list's order must match the order of heads.
     */
    private ArrayList<SecuritItemBean> list = new ArrayList<>();
    /**
     * Read once in initView. An empty value makes row 3 show "未绑定".
     */
    private String phone = "";

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registering is what lets SecQuestion receive posts tagged "SecQuestion".
        EventBus.getDefault().register(this);
        title.setText(R.string.security_title);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new SecurityAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnClick(itemOnLick);
        // heads must be loaded before setData runs, because setData iterates over it to build the
        // rows.
        heads = getResources().getStringArray(R.array.security_list);
        phone = SPHelper.getUserInfoList(this).getBindMobile();
        setData();
        findViewById(R.id.ll_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Logout steps: set RESULT_OK for the caller, ask the server to clear the client id,
        // delete this user's stored messages, then wipe preferences. Util.getUserId() is read
        // before clearSp, so the cleanup still targets the right user.
        findViewById(R.id.tv_login_out).setOnClickListener(v -> {
            setResult(RESULT_OK);
            ClearClientId();
            DBUtils.deleteAllMsgResultBean(Util.getUserId());
            SPHelper.clearSp(this);
            // The support SDK's cache clear and logout are queued through x.task() rather than run
            // inline.
            x.task().post(new Runnable() {
                @Override
                public void run() {
                    Unicorn.clearCache();
                    Unicorn.logout();
                }
            });
            MobclickAgent.onProfileSignOff();
            // Empty-payload events tagged for the release and take-order screens make them refresh
            // for the signed-out state.
            EventBus.getDefault().post("", "refreshReleaseFr");
            EventBus.getDefault().post("", "refreshTakeOrderFr");
            // The LOGIN_OUT flag tells LoginActivity it was reached by logging out.
            startActivity(new Intent(this, LoginActivity.class).putExtra(Constants.LOGIN_FLAG, Constants.LOGIN_OUT));
            finish();
        });
        tvCancellation.setOnClickListener(v -> startActivity(new Intent(this, AccountCancellationActivity.class)));
    }

    /**
     * Builds the ClearClientId request. Names and values are added in matching order, giving
     * UserID paired with the user id and TimeStamp paired with the current time in seconds.
     */
    private void ClearClientId() {
        String url = "revision/ClearClientId";
        String[] type = {"UserID", "TimeStamp"};
        List<String> list = new ArrayList<>();
        list.add("" + Util.getUserId());
        list.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        GetHttp(url, type, list);
    }

    /**
     * Runs the request on the io scheduler and delivers on the main thread. It is bound to
     * DESTROY, so the subscription ends with the activity. The response body is not used: both a
     * reply and an error only dismiss the loading indicator.
     */
    public void GetHttp(String url, String[] type, List<String> list) {
        Observable.getInstance().GetHttp(url, type, list)
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String responseString) {
                        Util.dismissLoading();
                        if (responseString.isEmpty()) return;
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                    }

                });
    }

    /**
     * Dispatches on row position, not on the bean, so each case number must match the row order
     * built in setData.
     */
    private MyClickListener<SecuritItemBean> itemOnLick = new MyClickListener<SecuritItemBean>() {
        @Override
        public void onClick(SecuritItemBean data, int pos) {
            switch (pos) {
                case 0:  //更换登陆密码
                    startActivity(new Intent(SecurityActivity.this, SetLoginPsActivity.class));
                    break;
                case 1: //设置支付密码
                    startActivity(new Intent(SecurityActivity.this, SetPayPsActivity.class));
                    break;
                case 2: //设置密码保护
                    startActivity(new Intent(SecurityActivity.this, PsProtectActivity.class).putExtra("toOtherac", false));
                    break;
                case 3: //绑定手机
                    // Request code 1002 pairs with the onActivityResult branch that marks the
                    // phone row "修改" when the child returns result code 1002.
                    startActivityForResult(new Intent(SecurityActivity.this, BoundPhoneActivity.class), 1002);
                    break;
                case 4: //实名认证
                    // Maps HaveRealName to the status extra. "0" gives "12", "1" gives "11", and
                    // any other value gives "10". For example, a stored "1" sends "11".
                    String Status;
                    if (Util.getHaveRealName().equals("0")) {
                        Status = "12";
                    } else if (Util.getHaveRealName().equals("1")) {
                        Status = "11";
                    } else {
                        Status = "10";
                    }
                    startActivity(new Intent(SecurityActivity.this, AuthenticationActivity.class)
                            .putExtra("Status", Status).putExtra("channel", 1));
                    break;
                case 5: // 每日神券网页
                    startActivity(new Intent(SecurityActivity.this, BaseWebActivity.class).putExtra("bean", new WebBean("每日抢大额神券", "https://coupons.example/chinaesagaticketaward.html")));
                    break;
                case 6: //登录验证
                    // Request code 1001: the child's result code carries the chosen login mode,
                    // which onActivityResult turns into the last row's label.
                    startActivityForResult(new Intent(SecurityActivity.this, LoginVerificationActivity.class), 1001);
                    break;

            }
        }
    };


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


    /**
     * With user id 0 it redirects to login with code -102 and leaves the list empty. Otherwise it
     * builds one row per heads entry. For example, row 1 shows "未设置" only when HavePayPass equals
     * "0".
     */
    private void setData() {
        if (Util.getUserId() == 0) {
            Util.ToLogin(this, -102);
            return;
        }
        for (int i = 0; i < heads.length; i++) {
            if (i == 0) {
                list.add(new SecuritItemBean(heads[i], "修改", imgs[i]));
            } else if (i == 1) {
                list.add(new SecuritItemBean(heads[i], !Util.getHavePayPass().equals("0") ? "修改" : "未设置", imgs[i]));
            } else if (i == 2) {
                list.add(new SecuritItemBean(heads[i], !TextUtils.isEmpty(Util.getQuestion()) ? "修改" : "未设置", imgs[i]));
            } else if (i == 3) {
                list.add(new SecuritItemBean(heads[i], i == 3 && TextUtils.isEmpty(phone) ? "未绑定" : "修改", imgs[i]));
            } else if (i == 4) {
                // Real-name label: "0" gives "未认证", "1" gives "已认证", and anything else is shown as
                // under review.
                list.add(new SecuritItemBean(heads[i], Util.getHaveRealName().equals("0") ? "未认证" : Util.getHaveRealName().equals("1") ? "已认证" : "审核中", imgs[i]));
            } else if (i == 5) {
                list.add(new SecuritItemBean(heads[i], Util.getGameTrainer() == 1 ? "已绑定" : "未绑定", imgs[i]));
            } else if (i == 6) {
                // LoginMode is stored as a string. Integer.parseInt throws NumberFormatException
                // on null or non-numeric text. 10 gives "不验证", 11 gives "验证密保问题", and any other
                // number, such as 12, gives "验证手机".
                int LoginMode = Integer.parseInt(SPHelper.getUserInfoList(this).getLoginMode());
                list.add(new SecuritItemBean(heads[i], LoginMode == 10 ? "不验证" : LoginMode == 11 ? "验证密保问题" : "验证手机", imgs[i]));
            }
        }
        adapter.setLists(list, null);

    }

    /**
     * Codes posted by other screens: RESULT_OK (-1) updates row 1, -2 updates row 2, -3 marks row
     * 4 verified, and -101 marks it unverified. Any other value is treated as a login mode for the
     * last row: 11, 12, or "不验证" for anything else.
     */
    @Subscriber(tag = "SecQuestion")
    private void SecQuestion(int isAnswer) {
        if (isAnswer == RESULT_OK) {
            list.get(1).setEnd("修改");
            adapter.notifyDataSetChanged();
        } else if (isAnswer == -2) {
            list.get(2).setEnd("修改");
            adapter.notifyDataSetChanged();
        }else if (isAnswer == -3) {
            list.get(4).setEnd("已认证");
            adapter.notifyDataSetChanged();
        } else if(isAnswer == -101){
            list.get(4).setEnd("未认证");
            adapter.notifyDataSetChanged();
        } else {
            // heads.length - 1 is the last row, index 6 when heads has seven entries. The last row
            // is refreshed alone with notifyItemChanged.
            list.get(heads.length - 1).setEnd(isAnswer == 11 ? "验证密保问题" : isAnswer == 12 ? "验证手机" : "不验证");
            adapter.notifyItemChanged(heads.length - 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1001 && resultCode != RESULT_CANCELED) {
            // Every result from the login-verification screen except cancel rewrites the label.
            // Codes other than 11 and 12 fall through to "不验证".
            list.get(heads.length - 1).setEnd(resultCode == 11 ? "验证密保问题" : resultCode == 12 ? "验证手机" : "不验证");
            adapter.notifyItemChanged(heads.length - 1);
        } else if (requestCode == 1002 && resultCode == 1002) {//绑定手机
            list.get(3).setEnd("修改");
            adapter.notifyItemChanged(3);
        } else if (requestCode == 1003 && resultCode == 1003) {
            list.get(5).setEnd("已绑定");
            adapter.notifyItemChanged(5);
        }
    }

    /**
     * Inner, non-static row model: head is the title, end is the status label the callbacks
     * rewrite, and img is a drawable resource id from imgs.
     */
    public class SecuritItemBean {
        String head;
        String end;
        int img;

        public SecuritItemBean(String head, String end, int img) {
            this.head = head;
            this.end = end;
            this.img = img;
        }

        public String getHead() {
            return head;
        }

        public void setHead(String head) {
            this.head = head;
        }

        public String getEnd() {
            return end;
        }

        public void setEnd(String end) {
            this.end = end;
        }

        public int getImg() {
            return img;
        }

        public void setImg(int img) {
            this.img = img;
        }
    }
}
