/*
 * Sells diamonds: a grid offers fixed yuan amounts, a list of rows offers payment ways, and the
 * recharge button hands the chosen amount and the way's trade type to RootRechargePresenter. The
 * public methods setmoneyText, initplaytype, setlayouttext2 and okcz take the balance, the ways,
 * the wallet balance and the success result from outside. The choice lives in two fields: money
 * (yuan) and payIndex (a row in payTypes, -1 for none). showPayTypes rebuilds the ways list from
 * scratch on every change. The presenter is created in initView, and released and nulled in
 * onDestroy.
 */
package io.dcloud.charroom.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.charroom.adapters.RechargeCheckAdapter;
import io.dcloud.charroom.models.RechargeMode;
import io.dcloud.charroom.presenter.RootRechargePresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Diamond recharge: the balance, the amounts (10 diamonds a yuan), the payment ways the server
 * offers, and paying through RootRechargePresenter.
 */
@ContentView(R.layout.activity_root_recharge)
public class RootRechargeActivity extends BaseActivity {

    /** Amounts in yuan; each gives ten diamonds a yuan. */
    private static final int[] AMOUNTS = {6, 30, 98, 198, 298, 518};

    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.tv_money)
    TextView tv_money;
    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;
    @ViewInject(R.id.ll_paytype)
    LinearLayout ll_paytype;

    private RootRechargePresenter presenter;
    private RechargeCheckAdapter adapter;
    /**
     * Handed to the adapter with the amount rows. initView sets its position to 0, the same entry
     * that money starts at.
     */
    private final State amountState = new State<>("0");
    private int money = AMOUNTS[0];
    private List<RechargeMode> payTypes = new ArrayList<>();
    /**
     * -1 means no way is chosen, and the recharge button refuses to go on until this is a valid
     * index into payTypes.
     */
    private int payIndex = -1;
    /**
     * Empty until setlayouttext2 runs; while empty, the wallet row shows no balance.
     */
    private String walletBalance = "";

    @Override
    protected void initView(Bundle savedInstanceState) {
        tv_title.setText(R.string.room_recharge_title);
        List<Map<String, Object>> amounts = new ArrayList<>();
        // Each amount becomes one grid cell: title is the diamonds, title2 the price and money the
        // raw yuan. For example, 98 gives "980", "¥98" and 98.
        for (int amount : AMOUNTS) {
            Map<String, Object> map = new HashMap<>();
            map.put("title", "" + (amount * 10));
            map.put("title2", "¥" + amount);
            map.put("money", amount);
            amounts.add(map);
        }
        amountState.setPos(0);
        adapter = new RechargeCheckAdapter(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(adapter);
        adapter.setLists(amounts, amountState);
        // money follows the Integer the adapter reports for a tapped cell. Nothing else resets it,
        // so it keeps the last tapped amount.
        adapter.setMyClick(new MyClickListener<Integer>() {
            @Override
            public void onClick(Integer amount, int position) {
                money = amount;
            }
        });
        presenter = new RootRechargePresenter(this);
        // okcz calls getdata again to refresh after a recharge.
        presenter.getdata();
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Event({R.id.ll_left, R.id.tv_recharge})
    private void click(View view) {
        if (view.getId() == R.id.ll_left) {
            finish();
        } else if (view.getId() == R.id.tv_recharge) {
            // Rejects -1 as well as any index past the end of payTypes.
            if (payIndex < 0 || payIndex >= payTypes.size()) {
                ToastUtils.showShort("请选择支付方式");
                return;
            }
            // The amount goes in yuan, not diamonds, and the way's trade type goes as a string.
            presenter.start(money, "" + payTypes.get(payIndex).getTeadeType());
        }
    }

    /** The diamond balance. */
    public void setmoneyText(String diamonds) {
        tv_money.setText(diamonds);
    }

    /** The payment ways; the first is chosen. */
    public void initplaytype(List<RechargeMode> list) {
        // A null list becomes empty, which leaves payIndex at -1. Otherwise the first row is
        // chosen, but the loop lets the last row flagged isCheck override it; for example, flags
        // on rows 1 and 3 give payIndex 3.
        payTypes = list == null ? new ArrayList<RechargeMode>() : list;
        payIndex = payTypes.isEmpty() ? -1 : 0;
        for (int i = 0; i < payTypes.size(); i++) {
            if (payTypes.get(i).isCheck()) {
                payIndex = i;
            }
        }
        showPayTypes();
    }

    /** The wallet balance (yuan), shown beside the wallet payment way. */
    public void setlayouttext2(String balance) {
        walletBalance = balance;
        showPayTypes();
    }

    private void showPayTypes() {
        // All rows are dropped and rebuilt so the marker and colour move with payIndex. Each row
        // captures its own index for its tap handler.
        ll_paytype.removeAllViews();
        for (int i = 0; i < payTypes.size(); i++) {
            final int index = i;
            RechargeMode mode = payTypes.get(i);
            TextView row = new TextView(this);
            String name = mode.getName() == null ? "" : mode.getName();
            // Only trade type 1 gets the balance suffix, and only once a non-empty balance has
            // been set.
            if (mode.getTeadeType() == 1 && walletBalance.length() > 0) {
                name = name + "（可用" + walletBalance + "元）";
            }
            row.setText((i == payIndex ? "● " : "○ ") + name);
            row.setTextColor(ContextCompat.getColor(this, i == payIndex ? R.color.room_accent : R.color.room_text_dark));
            row.setGravity(Gravity.CENTER_VERTICAL);
            // setPadding takes pixels, so this vertical padding is 24 px.
            row.setPadding(0, 24, 0, 24);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    payIndex = index;
                    showPayTypes();
                }
            });
            ll_paytype.addView(row);
        }
    }

    /** The recharge went through. */
    public void okcz() {
        ToastUtils.showShort("充值成功");
        // RESULT_OK is set without finishing, so the caller receives it whenever the user leaves;
        // getdata then reloads the data.
        setResult(Activity.RESULT_OK);
        presenter.getdata();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 259: back from topping up the wallet; its balance is read again.
        if (requestCode == 259 && presenter != null) {
            presenter.getUserInfoList();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulled after release so the guard in onActivityResult skips a late result.
        if (presenter != null) {
            presenter.onDestroy();
            presenter = null;
        }
    }
}
