/*
 * Shows the user's current coupons in a RecyclerView backed by CouponAdapter. initView builds the
 * adapter first, then uses the coupons passed in the "list" argument if there are any; otherwise
 * it fetches them with Ticket, which parses the response's Result array into CouponBean objects.
 * Both paths add to the same list field, refresh the adapter and toggle the empty view. Tapping a
 * coupon routes by its fields to chatroom cleanup, the trusteeship screen, the evaluation release
 * screen, or back to the main screen. The history link opens HistoryCouponActivity.
 */
package io.dcloud.H514D19D6.dream.activity.user.account.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.trello.rxlifecycle2.android.FragmentEvent;
import com.umeng.analytics.MobclickAgent;

import io.dcloud.H514D19D6.dream.App.MyApplication;
import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.MainActivity;
import io.dcloud.H514D19D6.dream.activity.release.ReleaseEvaluationActivity;
import io.dcloud.H514D19D6.dream.activity.trusteeship.TrusteeshipaAcNew;
import io.dcloud.H514D19D6.dream.activity.user.account.HistoryCouponActivity;
import io.dcloud.H514D19D6.dream.activity.user.account.adapter.CouponAdapter;
import io.dcloud.H514D19D6.dream.activity.user.account.bean.CouponBean;
import io.dcloud.H514D19D6.dream.fragment.BaseFragment;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.SPHelper;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.charroom.utils.ImRoomUtils;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fr_couponlist)
public class FrCouponList extends BaseFragment {

    @ViewInject(R.id.recycleview)
    RecyclerView recyclerview;
    @ViewInject(R.id.ll_empty)
    LinearLayout ll_empty;
    private CouponAdapter adapter;
    /**
     * This single list is handed to the adapter in init. Later data is added to it in place and
     * announced with notifyDataSetChanged, rather than passing a new list.
     */
    private List<CouponBean> list = new ArrayList<>();

    @Override
    protected void initView(Bundle savedInstanceState) {
        // init must run first, because it creates adapter, which both the condition below and
        // Ticket's callback use.
        init();
        List<CouponBean> mList = (List<CouponBean>) getArguments().getSerializable("list");
        // A null or empty argument list falls back to the network request. For example, passing in
        // 3 coupons shows them at once with no request and hides the empty view.
        if (mList != null && mList.size() > 0&&adapter!=null) {
            list.addAll(mList);
            adapter.notifyDataSetChanged();
            setEmpty();
        } else {
            Ticket();
        }
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    /**
     * xUtils binds clicks on tv_history_cp to this method by the id listed in the annotation.
     */
    @Event({R.id.tv_history_cp})
    private void MyOnlick(View view) {
        switch (view.getId()) {
            case R.id.tv_history_cp:
                startActivity(new Intent(getActivity(), HistoryCouponActivity.class));
                break;
        }
    }

    /**
     * Call after every change to list; the empty layout shows only when list has no entries.
     */
    private void setEmpty() {
        ll_empty.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
    }

    private void init() {
        adapter = new CouponAdapter(getActivity());
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerview.setAdapter(adapter);
        // With nested scrolling off, the list scrolls along with its parent container instead of
        // on its own.
        recyclerview.setNestedScrollingEnabled(false);
        adapter.setLists(list, null);
        adapter.setAdapterClick(listener);
    }

    /**
     * The checks run in a fixed order and each match returns. So a coupon with IsChatroom "1" and
     * IsTuoGuan 1 only clears the chatroom and never opens the trusteeship screen.
     */
    private MyClickListener<CouponBean> listener = new MyClickListener<CouponBean>() {
        @Override
        public void onClick(CouponBean data, int position) {
            if("1".equals(data.getIsChatroom())){
                ImRoomUtils.clearRoom(getActivity());
                return;
            }
            if (data.getIsTuoGuan()==1){
                // Records a Trusteeship_click analytics event before the trusteeship screen opens.
                MobclickAgent.onEvent(MyApplication.getInstance(),"Trusteeship_click");
                startActivity(new Intent(getActivity(),TrusteeshipaAcNew.class));
                return;
            }
            if (data.isIsPublish()) {
                // Passes the release type stored under ReleaseEv_TYPE, or 1 when none has been
                // saved.
                int type = SPHelper.getDefaultInt(getActivity(), "ReleaseEv_TYPE", 1);
                startActivity(new Intent(getActivity(), ReleaseEvaluationActivity.class).putExtra("type", type));
            } else {
                // Returns to MainActivity with CLEAR_TOP, posts 2 under the tag replaceFr on the
                // EventBus, then finishes the current activity.
                startActivity(new Intent(getActivity(), MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                EventBus.getDefault().post(2, "replaceFr");
                getActivity().finish();
            }
        }
    };

    private void Ticket() {
        // The loading dialog opened here is dismissed in onNext, onError and onComplete, so it
        // closes however the request ends.
        Util.showDialog(getFragmentManager());
        Observable.getInstance().Ticket()
                .compose(this.<String>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String s) {
                        Util.dismissLoading();
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(s);
                            // Android's getString coerces a numeric ReturnCode of 1 into "1", so
                            // numeric and string codes both match. Any other code leaves the list
                            // unchanged and shows nothing.
                            String ReturnCode = jsonObject.getString("ReturnCode");
                            if (ReturnCode.equals("1")) {
                                try {
                                    JSONArray jsonArray = jsonObject.getJSONArray("Result");
                                    List<CouponBean> results = GsonTools.fromJsonArray(jsonArray.toString(), CouponBean.class);
                                    // Appends to whatever the list already holds, then refreshes
                                    // the adapter and the empty view.
                                    list.addAll(results);
                                    adapter.notifyDataSetChanged();
                                    setEmpty();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only HttpException and SocketTimeoutException get a message; any other
                        // error just closes the loading dialog.
                        if (e instanceof HttpException) {
                            ToastUtils.showShort("网络异常，请检查后重试");
                        } else if (e instanceof SocketTimeoutException) {
                            ToastUtils.showShort("网络请求超时，请检查后重试");
                        }
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                        Util.dismissLoading();
                    }
                });
    }

}
