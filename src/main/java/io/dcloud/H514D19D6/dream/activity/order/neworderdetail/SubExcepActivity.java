/*
 * Lets the user file an abnormal-order report from fixed reasons read from a resource array.
 * initView reads the extras and builds the reasons list. setListener binds that list to the
 * adapter together with a shared State that holds the chosen row. submit validates the choice and
 * note, shows the loading dialog and sends the request. The reply is parsed on the main thread,
 * where a success closes the page and any failure leaves it open for another try.
 */
package io.dcloud.H514D19D6.dream.activity.order.neworderdetail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.trello.rxlifecycle2.android.ActivityEvent;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.activity.order.adapter.OrderAbnormalAdapter;
import io.dcloud.H514D19D6.dream.activity.order.entity.OrderAbnormalBean;
import io.dcloud.H514D19D6.dream.entity.OrderDeatilsBean;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.utils.Constants;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Reports an order as abnormal: the user picks a reason (the last one, "其他", needs a note) and
 * may add a note; the report goes out as LevelOrderAbnormal with the Flag the caller passed ("1").
 * On success the order pages are told to refresh ("refresh") and this page closes.
 * Extras: bean (OrderDeatilsBean), Flag.
 */
@ContentView(R.layout.activity_sub_excep)
public class SubExcepActivity extends BaseActivity {
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.tv_order_title)
    TextView tv_order_title;
    @ViewInject(R.id.recyclerview)
    RecyclerView recyclerview;
    @ViewInject(R.id.et_content)
    EditText et_content;

    /**
     * Must be present in the extras: initView reads its title straight away, and submit reads its
     * serial number.
     */
    private OrderDeatilsBean orderDeatilsBean;
    private String Flag;
    private OrderAbnormalAdapter adapter;
    /**
     * Shared with the adapter, so the highlighted row and the value submit reads are one and the
     * same; pos -1 means nothing is chosen.
     */
    private State reasonState;
    /**
     * Filled once in initView and then handed to the adapter. Its order fixes the row positions
     * that reasonState refers to.
     */
    private List<OrderAbnormalBean.ResultBean> reasons = new ArrayList<>();

    @Override
    protected void initView(Bundle savedInstanceState) {
        tv_title.setText("申请异常");
        orderDeatilsBean = (OrderDeatilsBean) getIntent().getSerializableExtra("bean");
        Flag = getIntent().getStringExtra("Flag");
        tv_order_title.setText(orderDeatilsBean.getTitle());
        // The last string in the array is the one that requires a note, because submit treats the
        // final position as that case. Reordering the array changes which reason needs a note.
        for (String key : getResources().getStringArray(R.array.order_abnormal_reasons)) {
            OrderAbnormalBean.ResultBean bean = new OrderAbnormalBean.ResultBean();
            bean.setKey(key);
            reasons.add(bean);
        }
    }

    @Override
    protected void setListener() {
        recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new OrderAbnormalAdapter(this);
        recyclerview.setAdapter(adapter);
        reasonState = new State();
        // -1: no reason chosen yet.
        reasonState.setPos(-1);
        // setLists must come after reasonState exists, because the adapter reads the chosen
        // position from it while drawing rows.
        adapter.setLists(reasons, reasonState);
        adapter.setItemOnlick(new MyClickListener<OrderAbnormalBean.ResultBean>() {
            @Override
            public void onClick(OrderAbnormalBean.ResultBean data, int position) {
                // Only the position is stored; the full list is redrawn so the previously chosen
                // row loses its highlight.
                reasonState.setPos(position);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
    }

    @Event(value = {R.id.ll_left, R.id.tv_submit})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_left:
                onBackPressed();
                break;
            case R.id.tv_submit:
                submit();
                break;
        }
    }

    private void submit() {
        int pos = reasonState.getPos();
        // A pos still at -1 means no row was ever tapped.
        if (pos < 0) {
            ToastUtils.showShort("请选择异常原因");
            return;
        }
        String note = et_content.getText().toString().trim();
        // With five reasons, for example, only pos 4 makes isOther true.
        boolean isOther = pos == reasons.size() - 1;
        if (isOther && TextUtils.isEmpty(note)) {
            ToastUtils.showShort("请填写异常说明");
            return;
        }
        // The note is appended after a comma. For example, reason "A" with note "late" gives
        // "A,late", while an empty note leaves just "A".
        String reason = reasons.get(pos).getKey() + (TextUtils.isEmpty(note) ? "" : "," + note);
        // The dialog stays up until onNext or onError dismisses it.
        Util.showDialog(getSupportFragmentManager());
        LevelOrderAbnormal(orderDeatilsBean.getSerialNo(), reason, Flag);
    }

    private void LevelOrderAbnormal(String ODSerialNo, String Reason, String Flag) {
        String[] keys = {"ODSerialNo", "Reason", "Flag"};
        List<String> values = new ArrayList<>();
        values.add(ODSerialNo);
        values.add(Reason);
        values.add(Flag);
        // bindUntilEvent drops the reply if the page is destroyed first. The request runs on the
        // io scheduler, and every callback runs on the main thread, where toasts and finish are
        // allowed.
        Observable.getInstance().GetHttpDG(Constants.Action_LevelOrderAbnormal, keys, values)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        Util.dismissLoading();
                        // An empty body dismisses the dialog, shows nothing and leaves the page
                        // open.
                        if (TextUtils.isEmpty(result)) {
                            return;
                        }
                        try {
                            JSONObject object = new JSONObject(result);
                            // A reply with no Result key, or with Result equal to 1, counts as
                            // success; any other value shows Err or a generic message.
                            if (!object.isNull("Result") && object.getInt("Result") != 1) {
                                ToastUtils.showShort(object.isNull("Err") ? "提交失败" : object.getString("Err"));
                                return;
                            }
                            ToastUtils.showShort("提交成功");
                            // Subscribers registered under the "refresh" tag receive this; the
                            // message text itself is not used here.
                            EventBus.getDefault().post("刷新订单", "refresh");
                            finish();
                        } catch (Exception e) {
                            LogUtil.e(e.getMessage());
                            ToastUtils.showShort("提交失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                        ToastUtils.showShort("网络异常，请稍后再试");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
