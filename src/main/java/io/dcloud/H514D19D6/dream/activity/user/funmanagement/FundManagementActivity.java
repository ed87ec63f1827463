/*
 * Shows a six-row list about the user's funds and sends each tapped row to its own screen.
 * initView sets up the RecyclerView and adapter, setListener maps a tapped row position to a
 * target activity, and onResume refills the shared list through showRows from the cached user info
 * and the Util flags. The click switch depends on the row order built in showRows: positions 0 to
 * 2 are the record rows, 3 is the account, 4 is the pay password and 5 is real-name. FundItemBean
 * holds one row's texts, its row style and its gap flag.
 */
package io.dcloud.H514D19D6.dream.activity.user.funmanagement;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.activity.share.AuthenticationActivity;
import io.dcloud.H514D19D6.dream.activity.user.funmanagement.adapter.FundManagementAdapter;
import io.dcloud.H514D19D6.dream.activity.user.security.SetPayPsActivity;
import io.dcloud.H514D19D6.dream.entity.UserInfoListBean;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.utils.SPHelper;
import io.dcloud.H514D19D6.dream.utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 资金管理: fund records, frozen records, withdrawal records, the withdrawal account, the pay
 * password and real-name state. Rows are rebuilt on every resume so returning from a sub-screen
 * shows the new state.
 */
@ContentView(R.layout.activity_fund_management)
public class FundManagementActivity extends BaseActivity {
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.recycleview)
    RecyclerView recycleview;
    @ViewInject(R.id.tv_cancellation)
    View tv_cancellation;
    @ViewInject(R.id.tv_login_out)
    View tv_login_out;

    /**
     * Created in initView and kept for the activity's life; setListener and showRows both
     * dereference it, so they must run after initView.
     */
    private FundManagementAdapter adapter;
    /**
     * The same list instance is cleared and refilled by showRows and handed to the adapter again
     * each time, rather than being replaced.
     */
    private List<FundItemBean> list = new ArrayList<>();

    @Override
    protected void initView(Bundle savedInstanceState) {
        tv_title.setText("资金管理");
        // The shared layout also carries the security centre's two bottom buttons.
        tv_cancellation.setVisibility(View.GONE);
        tv_login_out.setVisibility(View.GONE);
        adapter = new FundManagementAdapter();
        recycleview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recycleview.setAdapter(adapter);
    }

    @Override
    protected void setListener() {
        adapter.setOnClick(new MyClickListener<FundItemBean>() {
            @Override
            public void onClick(FundItemBean data, int position) {
                // The position is the row index, so these case numbers must match the order in
                // which showRows adds rows; reordering the rows there changes what each tap opens.
                switch (position) {
                    case 0:
                    case 1:
                    case 2:
                        // The three record rows share one screen, and the row index itself is
                        // passed as "type": 0 for fund details, 1 for frozen details, 2 for
                        // withdrawal records.
                        startActivity(new Intent(FundManagementActivity.this, FundDetailsActivity.class).putExtra("type", position));
                        break;
                    case 3:
                        startActivity(new Intent(FundManagementActivity.this, WithdrawalsAccountActivity.class));
                        break;
                    case 4:
                        startActivity(new Intent(FundManagementActivity.this, SetPayPsActivity.class));
                        break;
                    case 5:
                        String Status;
                        // Maps the real-name flag to the Status extra: "0" (未认证) gives "12", "1"
                        // (已认证) gives "11", and any other value, which showRows displays as 审核中,
                        // gives "10".
                        if (Util.getHaveRealName().equals("0")) {
                            Status = "12";
                        } else if (Util.getHaveRealName().equals("1")) {
                            Status = "11";
                        } else {
                            Status = "10";
                        }
                        startActivity(new Intent(FundManagementActivity.this, AuthenticationActivity.class)
                                .putExtra("Status", Status).putExtra("channel", 2));
                        break;
                }
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilding the rows here, rather than once in processLogic, lets the end texts pick up
        // changes made on sub-screens, such as a newly bound card or a newly set password, when
        // the user comes back.
        showRows();
    }

    private void showRows() {
        list.clear();
        UserInfoListBean info = SPHelper.getUserInfoList(this);
        // A missing cached user info and an empty BankID both count as unbound.
        boolean bank = info != null && !TextUtils.isEmpty(info.getBankID());
        list.add(new FundItemBean("资金明细", "", 2, false));
        list.add(new FundItemBean("冻结明细", "", 2, false));
        // Only this third row has show set, which puts the gap between the record rows and the
        // settings rows.
        list.add(new FundItemBean("提现记录", "", 2, true));
        list.add(new FundItemBean("提现账户", bank ? "已绑定" : "未绑定", 3, false));
        // Only the exact flag "0" shows 未设置; any other value, null included, shows 修改, because
        // equals is called on the literal.
        list.add(new FundItemBean("支付密码", "0".equals(Util.getHavePayPass()) ? "未设置" : "修改", 3, false));
        String realName = Util.getHaveRealName();
        // This is a three-way choice: "1" shows 已认证, "0" shows 未认证, and anything else, null
        // included, shows 审核中.
        list.add(new FundItemBean("实名认证", "1".equals(realName) ? "已认证" : "0".equals(realName) ? "未认证" : "审核中", 3, false));
        adapter.setLists(list, null);
        adapter.notifyDataSetChanged();
    }

    @Event(R.id.ll_left)
    private void fundOnclick(View view) {
        onBackPressed();
    }

    /**
     * One row. type 1 shows only the end text, 2 only the arrow, 3 the arrow and the end text.
     * show puts a gap under the row instead of a divider line.
     */
    public static class FundItemBean {
        private String head;
        private String end;
        private int type;
        private boolean show;

        public FundItemBean(String head, String end, int type, boolean show) {
            this.head = head;
            this.end = end;
            this.type = type;
            this.show = show;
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

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public boolean isShow() {
            return show;
        }

        public void setShow(boolean show) {
            this.show = show;
        }
    }
}
