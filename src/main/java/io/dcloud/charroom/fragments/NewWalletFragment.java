/*
 * Shows one of three wallet screens, picked by the integer "type" argument that create stores.
 * Mode 0 fills three summary TextViews from one benefits request. Mode 1 lists gift records, and
 * any other value lists order income; both list modes use a RecyclerView whose header holds a
 * month picker and totals. The list modes share pageIndex, time_text1 and listGeneration: picking
 * a month resets pageIndex to 1 and fetches again, and the load-more footer increments pageIndex
 * and fetches the next page. GetHttp1 replaces the list on page 1, appends on later pages, and
 * drops replies from an older generation.
 */
package io.dcloud.charroom.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.fragment.BaseFragment;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.TimeUtil;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.charroom.adapters.WallRecordListAdapter;
import io.dcloud.charroom.adapters.WallRecordOrder2ListAdapter;
import io.dcloud.charroom.adapters.WallRecordOrderListAdapter;
import io.dcloud.charroom.models.WalletGiftModel;
import io.dcloud.charroom.models.WalletOderModel;
import io.dcloud.charroom.utils.GradeUtils;
import io.dcloud.charroom.view.SelectTitmeDialog;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * The layout comes from fragment_new_wallet through the xUtils ContentView annotation, and the
 * ViewInject fields below are bound to views in that layout by id.
 */
@ContentView(R.layout.fragment_new_wallet)
public class NewWalletFragment extends BaseFragment {

    @ViewInject(R.id.numtext)
    TextView numtext;
    @ViewInject(R.id.numtext1)
    TextView numtext1;
    @ViewInject(R.id.numtext2)
    TextView numtext2;
    @ViewInject(R.id.layout)
    NestedScrollView layout;
    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;
    @ViewInject(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Mode read from the arguments in initView: 0 is the summary, 1 the gift list, and anything
     * else the order list. The load-more listener also reads it to choose which request to send.
     */
    private int type = 0;
    /**
     * Header views found in initView for the list modes only. time_text1 holds the chosen month
     * and is the source of the Date parameter, so it must be set before getdata1 or getdata2 runs.
     */
    private TextView time_text1;
    private TextView time_text2;
    private TextView name_text2;

    /**
     * Factory that puts the mode in the arguments Bundle under "type". initView reads it back and
     * falls back to 0 when the key is absent.
     */
    public static NewWalletFragment create(int type) {
        NewWalletFragment dialog = new NewWalletFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Relies on arguments having been set, as create does; getArguments() would be null for an
        // instance built without them.
        type = getArguments().getInt("type", 0);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
        // Mode 0 shows only the summary scroll view and sets up no adapter, header or load-more
        // footer; it sends just the getdata request.
        if (type == 0) {
            layout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            getdata();
        } else if (type == 1) {
            layout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // The header is inflated and added before setLists, and its child views are looked up
            // from headView, so time_text1 exists before getdata1 reads it below.
            headView = View.inflate(getContext(), R.layout.headrs_wall_record_order, null);
            adapter2 = new WallRecordOrderListAdapter(getContext());
            recyclerView.setAdapter(adapter2);
            adapter2.addHeader(headView);
            adapter2.setLists(walletGiftModelList, null);
            time_text1 = headView.findViewById(R.id.time_text1);
            time_text2 = headView.findViewById(R.id.time_text2);
            name_text2 = headView.findViewById(R.id.name_text2);
            // Seeds the header with TimeUtil's current-date string; getdata1 later removes 年 and 月
            // from this text to build the Date value.
            time_text1.setText(TimeUtil.getStrzwNowDate());
            headView.findViewById(R.id.linear_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SelectTitmeDialog.create().setmChooseListener(new SelectTitmeDialog.ChooseClickListener() {
                        @Override
                        public void click(int year, int monthOfYear) {
                            // Months below 10 get a leading zero, so getdata1 sends the year
                            // followed by two month digits.
                            if (monthOfYear < 10) {
                                time_text1.setText(year + "年" + 0 + monthOfYear + "月");
                            } else {
                                time_text1.setText(year + "年" + monthOfYear + "月");
                            }
                            // Going back to page 1 makes GetHttp1 start a new generation and
                            // replace the list rather than append to it.
                            pageIndex = 1;
                            if (NewWalletFragment.this.type == 1) {
                                getdata1();
                            } else {
                                getdata2();
                            }

                        }
                    }).show(NewWalletFragment.this.getChildFragmentManager(), "");
                }
            });
            // Loads the first page for the starting month, then installs the load-more footer.
            getdata1();
            initRefresh();
        } else {
            layout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            headView = View.inflate(getContext(), R.layout.headrs_wall_record_order, null);
            adapter3 = new WallRecordOrder2ListAdapter(getContext());
            recyclerView.setAdapter(adapter3);
            adapter3.addHeader(headView);
            adapter3.setLists(walletOderModelList, null);
            time_text1 = headView.findViewById(R.id.time_text1);
            time_text2 = headView.findViewById(R.id.time_text2);
            name_text2 = headView.findViewById(R.id.name_text2);
            time_text1.setText(TimeUtil.getStrzwNowDate());
            headView.findViewById(R.id.linear_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SelectTitmeDialog.create().setmChooseListener(new SelectTitmeDialog.ChooseClickListener() {
                        @Override
                        public void click(int year, int monthOfYear) {
                            // Pads months below 10 with a zero: year Y with month 3 gives "Y年03月",
                            // so Date becomes Y followed by 03; month 11 gives Y followed by 11.
                            if (monthOfYear < 10) {
                                time_text1.setText(year + "年" + 0 + monthOfYear + "月");
                            } else {
                                time_text1.setText(year + "年" + monthOfYear + "月");
                            }

                            pageIndex = 1;
                            if (NewWalletFragment.this.type == 1) {
                                getdata1();
                            } else {
                                getdata2();
                            }
                        }
                    }).show(NewWalletFragment.this.getChildFragmentManager(), "");
                }
            });
            // Same sequence as mode 1, but request code 3 fills adapter3 from walletOderModelList.
            getdata2();
            initRefresh();
        }
    }


    //初始化上拉加载控件
    protected void initRefresh() {
        // Only load-more is enabled, with a white classic footer. Each load-more raises pageIndex
        // before the request, so GetHttp1 sees a page above 1, keeps the current generation and
        // appends. On failure, onError rolls the increment back.
        ClassicsFooter classicsFooter = new ClassicsFooter(getContext());
        classicsFooter.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        //禁止下拉刷新功能
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setRefreshFooter(classicsFooter);
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Increments before the fetch because getdata1 and getdata2 read pageIndex when
                // they build their parameters.
                pageIndex++;
                if (type == 1) {
                    getdata1();
                } else {
                    getdata2();
                }

            }
        });
    }

    /**
     * 剩余收益
     */
    private void getdata() {
        // Sends request code 1 through GetHttp2. Its reply fills the three summary fields and
        // needs no paging.
        String uri = "User/GetUserBenefits";
        String[] keys = {"UserId"};
        List<String> values = new ArrayList<>();
        values.add(GradeUtils.getUserID());
        GetHttp2(1, uri, keys, values);
    }

    /**
     * 礼单
     */
    private void getdata1() {
        // Strips 年 and 月 from the header text, so a header reading "Y年03月" sends Date as Y
        // followed by 03.
        String date = time_text1.getText().toString().trim().replace("年", "").replace("月", "");
        String uri = "User/GetUserGiftPageList";
        String[] keys = {"PageIndex", "UserId", "Date"};
        List<String> values = new ArrayList<>();
        values.add(pageIndex + "");
        values.add(GradeUtils.getUserID());
        values.add(date + "");
        // Code 2 tells GetHttp1 to parse WalletGiftModel rows into walletGiftModelList and
        // adapter2.
        GetHttp1(2, uri, keys, values);
    }

    /**
     * 收入详情
     */
    private void getdata2() {
        // Builds Date from the header text the same way as getdata1.
        String date = time_text1.getText().toString().trim().replace("年", "").replace("月", "");
        String uri = "User/GetUserOrderPageList";
        String[] keys = {"PageIndex", "UserId", "Date"};
        List<String> values = new ArrayList<>();
        values.add(pageIndex + "");
        values.add(GradeUtils.getUserID());
        values.add(date + "");
        // Code 3 tells GetHttp1 to parse WalletOderModel rows into walletOderModelList and
        // adapter3.
        GetHttp1(3, uri, keys, values);
    }

    WallRecordOrderListAdapter adapter2;
    WallRecordOrder2ListAdapter adapter3;
    WallRecordListAdapter adapter;
    List<Map<String, String>> list;
    /**
     * Each list starts empty and is handed to its adapter in initView. A first-page reply replaces
     * the field with the parsed list, which is then passed to the adapter again.
     */
    private List<WalletGiftModel> walletGiftModelList = new ArrayList<>();
    private List<WalletOderModel> walletOderModelList = new ArrayList<>();
    /**
     * One-based page number shared by both list modes. A value of 1 means the next reply replaces
     * the list and the request opens a new generation.
     */
    private int pageIndex = 1;
    /**
     * Raised by every first-page request, so replies belonging to an earlier month are ignored.
     */
    private int listGeneration = 0;
    private View headView;

    public void GetHttp1(final int type, String uri,
                         String[] keys, List<String> values) {
        // A page-1 request raises listGeneration and captures the new value; later pages capture
        // the current one. Example: month A page 1 gets generation 1 and its page 2 also gets 1.
        // Picking month B then sends page 1 with generation 2, so a late reply tagged 1 is dropped
        // in onNext.
        final int generation = pageIndex == 1 ? ++listGeneration : listGeneration;
        Observable.getInstance().NewGet(uri, keys, values)
                .compose(this.<String>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        Util.dismissLoading();
                        // The footer is finished before the staleness check, so it stops spinning
                        // even when the reply is dropped.
                        smartRefreshLayout.finishLoadMore();
                        if (generation != listGeneration) {
                            return;
                        }
                        // An empty body ends here with the list unchanged, as do a Tag other than
                        // 1 and any parse exception below.
                        if (result == null || TextUtils.isEmpty(result)) {
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            if (type == 2) {
                                if (jsonObject.getInt("Tag") == 1) {
                                    String data = jsonObject.getString("Data");
                                    List<WalletGiftModel> datalistc = GsonTools.fromJsonArray(data, WalletGiftModel.class);
                                    if (datalistc == null) {
                                        return;
                                    }
                                    // Page 1 replaces the list with the parsed one, and later
                                    // pages append to whichever list is current. The pageIndex
                                    // read here is the field's value when the reply arrives.
                                    if (pageIndex == 1) {
                                        walletGiftModelList = datalistc;
                                    } else {
                                        walletGiftModelList.addAll(datalistc);
                                    }
                                    // adapter2 exists only in mode 1, which is the only mode that
                                    // sends code 2; adapter3 likewise pairs with code 3.
                                    adapter2.setLists(walletGiftModelList, null);
                                    // Total from the top-level reply is shown as the count, and
                                    // Message as the total label.
                                    time_text2.setText("(共" + jsonObject.getString("Total") + "次)");
                                    name_text2.setText("合计: " + jsonObject.getString("Message"));
                                }
                            } else if (type == 3) {
                                if (jsonObject.getInt("Tag") == 1) {
                                    String data = jsonObject.getString("Data");
                                    List<WalletOderModel> datalistc = GsonTools.fromJsonArray(data, WalletOderModel.class);
                                    if (datalistc == null) {
                                        return;
                                    }
                                    if (pageIndex == 1) {
                                        walletOderModelList = datalistc;
                                    } else {
                                        walletOderModelList.addAll(datalistc);
                                    }
                                    adapter3.setLists(walletOderModelList, null);
                                    time_text2.setText("(共" + jsonObject.getString("Total") + "次)");
                                    name_text2.setText("合计: " + jsonObject.getString("Message"));
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                        smartRefreshLayout.finishLoadMore();
                        // A failed later page undoes the increment done in onLoadMore, so the next
                        // pull asks for the same page again. A failed first page, or a failure
                        // from an older generation, leaves pageIndex alone.
                        if (generation == listGeneration && pageIndex > 1) {
                            pageIndex--;
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Unlike GetHttp1, it has no generation or paging and handles only code 1. It reads the first
     * element of Data into the three amount fields, and a non-1 Tag or a network error shows a
     * toast.
     */
    public void GetHttp2(final int type, String uri,
                         String[] keys, List<String> values) {
        Observable.getInstance().NewGet(uri, keys, values)
                .compose(this.<String>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        Util.dismissLoading();
                        if (result == null || TextUtils.isEmpty(result)) {
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            if (type == 1) {
                                if (jsonObject.getInt("Tag") == 1) {
                                    JSONArray jsondata = jsonObject.getJSONArray("Data");
                                    // An empty Data array leaves the summary fields as they were;
                                    // a missing Data key throws and is caught below.
                                    if (jsondata != null && jsondata.length() > 0) {
                                        JSONObject arjson = jsondata.getJSONObject(0);
                                        numtext.setText(arjson.getString("unsettlementamount"));
                                        numtext1.setText(arjson.getString("lastmonthamount"));
                                        numtext2.setText(arjson.getString("currentmonthamount"));
                                    }
                                } else {
                                    ToastUtils.showShort("请求错误，请稍后再试");
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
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

    /**
     * Keeps at least one integer digit and exactly two decimals: 3.456f gives "3.46" and 0.5f
     * gives "0.50".
     */
    private String RetainPrice(float price) {// 保留两位小数点，返回的是string类型
        DecimalFormat fnum = new DecimalFormat("##0.00");

        return fnum.format(price);
    }
}
