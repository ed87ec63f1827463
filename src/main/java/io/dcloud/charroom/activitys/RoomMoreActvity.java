/*
 * Shows a two-column grid of chat rooms for one category, which the "type" intent extra picks,
 * with a banner of ads as a header and a "no more rooms" footer. initView wires the refresh
 * layout, grid and adapter, then requests the banner ads and page 1 of rooms. Pull-to-refresh
 * resets pageIndex to 1 and reloads both requests; load-more increments pageIndex and fetches the
 * next page, rolling the index back when a request fails. analysisRoomList replaces or appends to
 * the shared data list and shows the footer text once the list reaches the server's Total, which
 * then also blocks further load-more.
 */
package io.dcloud.charroom.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.duoyou.task.openapi.DyAdApi;
import com.jugg.library.itemdecoration.JcRecyclerItemDecoration;
import com.jugg.library.itemdecoration.JcSpecialType;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import io.dcloud.H514D19D6.dream.App.MyApplication;
import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.activity.BaseWebActivity;
import io.dcloud.H514D19D6.dream.adapter.ImageAdapter;
import io.dcloud.H514D19D6.dream.entity.Notice;
import io.dcloud.H514D19D6.dream.entity.WebBean;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.charroom.adapters.home.RmRoomItemAdapter;
import io.dcloud.charroom.interfaces.IRcClickListener;
import io.dcloud.charroom.models.AdRoomModels;
import io.dcloud.charroom.models.RoomInfoModel;
import io.dcloud.charroom.utils.GradeUtils;
import io.dcloud.charroom.utils.ImRoomUtils;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.actiivty_room_morelist)
public class RoomMoreActvity extends BaseActivity {
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.bgarefreshlayout)
    BGARefreshLayout mRefreshLayout;
    @ViewInject(R.id.recycleview)
    RecyclerView recycleview;
    /**
     * Holds the banner header, the room items and the footer; view types 0 and 2 are the rows
     * given full width by the span lookup.
     */
    private RmRoomItemAdapter adapter;

    /**
     * Category code: "1" selects the first title, banner Position 2 and room Type "1"; any other
     * value selects the other title and banner Position 3, and is sent as the room Type unchanged.
     */
    private String rqustType = "1";

    /**
     * Rebuilt from adRoomModellist in the same order, so a banner position also indexes the
     * matching ad.
     */
    private List<Notice> bannerImgUrls = new ArrayList<>();
    private ImageAdapter imageAapter;
    Banner mBanner;
    TextView tv_empty;
    BGANormalRefreshViewHolder refreshViewHolder;
    /**
     * Rooms shown so far: replaced by the page-1 result and appended to for later pages.
     */
    private List<RoomInfoModel> data = new ArrayList<>();

    /**
     * Parsed ads; entry i backs banner image i and is read on banner clicks.
     */
    private List<AdRoomModels> adRoomModellist;

    @Override
    protected void initView(Bundle savedInstanceState) {
        rqustType = getIntent().getStringExtra("type");
        refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        mRefreshLayout.setDelegate(refreshLayoutDelegate);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        refreshViewHolder.setRefreshTopTex("找陪 练,就上示例平台");
        mRefreshLayout.setIsShowLoadingMoreView(false);
        // Two spans per row, so each room item (span size 1) takes half the width.
        GridLayoutManager glManager = new GridLayoutManager(this, 2);
        adapter = new RmRoomItemAdapter(RoomMoreActvity.this);
        glManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // header (0) and footer (2) rows take the full width
                if (adapter.getItemViewType(position) == 0) {
                    return glManager.getSpanCount();
                } else if (adapter.getItemViewType(position) == 2) {
                    return glManager.getSpanCount();
                }
                return 1;
            }
        });
        recycleview.setLayoutManager(glManager);
        // Adds 20mm start and end margins, converted to pixels for the current screen.
        JcRecyclerItemDecoration decoration = new JcRecyclerItemDecoration
                .Buidle(0, 0)
                .setEndMarginSpace(AutoSizeUtils.mm2px(this, 20))
                .setStartMarginSpace(AutoSizeUtils.mm2px(this, 20))
                .setSpecialTypes(new JcSpecialType(0, 0, 0, 0, 0))
                .buidle();
        recycleview.addItemDecoration(decoration);
        recycleview.setHasFixedSize(true);
        recycleview.setAdapter(adapter);
        // Starts the adapter on the empty list so the header and footer render before any rooms
        // arrive.
        adapter.setLists(data, null);
        adapter.setMyClick(new IRcClickListener<RoomInfoModel>() {
            @Override
            public void onItemClick(View view, RoomInfoModel bean, int group, int type) {
                // A status of 0 blocks entry and shows a toast instead of opening the room.
                if (bean.getStatus() == 0) {
                    ToastUtils.showLong("房间已经关闭,无法进入!");
                    return;
                }
                // The numeric room id is passed as a string.
                ImRoomUtils.openRoomActivity(RoomMoreActvity.this, bean.getId() + "", 0);
            }
        });
        if (rqustType.equals("1")) {
            tv_title.setText("派单厅");
        } else {
            tv_title.setText("娱乐厅");
        }
        // Order matters: the header must exist before initBanner reads mBanner from it, and the
        // footer must exist before getdata, because the refresh delegate and analysisRoomList use
        // tv_empty.
        addHeadView();
        initBanner();
        initFootView();
        getroomlist();
        getdata();
    }

    //初始化尾布局
    private void initFootView() {
        // The footer view carries the end-of-list text and a 48dp bottom margin.
        View view = View.inflate(this, R.layout.layout_foot, null);
        tv_empty = view.findViewById(com.tb.mob.R.id.tv_empty);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, Util.dip2px(this, 48));
        view.setLayoutParams(params);
        tv_empty.setText("没有更多房间了");
        // Stays hidden until analysisRoomList finds that every room has been loaded.
        tv_empty.setVisibility(View.GONE);
        adapter.addfooter(view);
    }

    @Override
    protected void setListener() {
    }

    /*添加头布局*/
    private void addHeadView() {
        View release_head = View.inflate(this, R.layout.rm_home_list_head2, null);
        mBanner = release_head.findViewById(R.id.banner);
        adapter.addHeader(release_head);
    }

    /*初始化轮播*/
    private void initBanner() {
        // The adapter is built on bannerImgUrls, which GetHttp1 later clears and refills.
        imageAapter = new ImageAdapter(bannerImgUrls, this);
        mBanner.setAdapter(imageAapter).addBannerLifecycleObserver(this).setIndicator(new CircleIndicator(this))
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(Object data, int position) {
                        // The click position indexes adRoomModellist, which matches the banner
                        // order because both lists are built from the same response.
                        if (adRoomModellist.size() > 0) {
                            int type = adRoomModellist.get(position).getAdType();
                            String value = adRoomModellist.get(position).getValue();
                            String title = adRoomModellist.get(position).getTitle();
                            DistinguishIntent(type, value, title);
                        }
                    }
                });
    }

    @Event(value = {R.id.ll_left})
    private void Myclick(View view) {
        if (view.getId() == R.id.ll_left) {
            onBackPressed();
        }
    }

    /**
     * Routes a banner click by ad type: types 1 and 2 only toast, type 3 opens either the ad task
     * list for one specific title or a web page built from title and value, and type 4 opens the
     * room whose id is value. Any other type only records the analytics event.
     */
    private void DistinguishIntent(int type, String value, String title) {
        // The analytics event is recorded for every click, before the type is checked.
        MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_2");
        switch (type) {
            case 1:
                ToastUtils.showShort("请更新到最新版本后再使用此功能");
                break;
            case 2:
                ToastUtils.showShort("请更新到最新版本后再使用此功能");
                break;
            case 3:
                if (title.equals("玩游戏也能赚钱")) {
                    DyAdApi.getDyAdApi().jumpAdList(RoomMoreActvity.this, GradeUtils.getUserID(), 0);
                } else {
                    startActivity(new Intent(this, BaseWebActivity.class).putExtra("bean", new WebBean(title, value)));
                }
                break;
            case 4:
                ImRoomUtils.openRoomActivity(RoomMoreActvity.this, value, 0);
                break;
        }
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    /*获取轮播数据数据*/
    private void getroomlist() {
        // Requests the banner ads for this category; GameID and UserType are both sent as "0".
        String uri = "Advertising/GetListJson";
        String[] keys = {"Position", "GameID", "UserType"};
        List<String> values = new ArrayList<>();
        if (rqustType.equals("1")) {
            values.add("2");
        } else {
            values.add("3");
        }
        values.add("0");
        values.add("0");
        GetHttp1(2, uri, keys, values);
    }

    /**
     * Posts the form, drops results once the activity is destroyed, runs the request on the io
     * scheduler and handles the reply on the main thread. Only type 2 replies are parsed, as
     * banner ad lists.
     */
    public void GetHttp1(int type, String uri, String[] keys, List<String> values) {
        Observable.getInstance().NewPost(uri, keys, values)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String s) {
                        // An empty reply leaves the banner as it was.
                        if (s == null || TextUtils.isEmpty(s)) return;
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if (type == 2) {
                                // A Tag of 1 marks success; any other Tag hides the banner.
                                if (jsonObject.getInt("Tag") == 1) {
                                    String data = jsonObject.getString("Data");
                                    adRoomModellist = GsonTools.fromJsonArray(data, AdRoomModels.class);
                                    if (adRoomModellist != null) {
                                        if (adRoomModellist.size() > 0) {
                                            // Cleared before refilling so a pull-to-refresh does
                                            // not duplicate images.
                                            bannerImgUrls.clear();
                                            for (int i = 0; i < adRoomModellist.size(); i++) {
                                                AdRoomModels adRoomMode = adRoomModellist.get(i);
                                                Notice bean = new Notice();
                                                bean.setImageUrl(adRoomMode.getImgUrl());
                                                bannerImgUrls.add(bean);
                                            }
                                            if (bannerImgUrls.size() > 0) {
                                                mBanner.setDatas(bannerImgUrls);
                                                // Redraws the adapter so the header shows the banner
                                                // with its new images.
                                                adapter.notifyDataSetChanged();
                                                mBanner.setVisibility(View.VISIBLE);
                                            } else {
                                                mBanner.setVisibility(View.GONE);
                                            }
                                        } else {
                                            mBanner.setVisibility(View.GONE);
                                        }
                                    } else {
                                        // A null parse result hides the banner.
                                        mBanner.setVisibility(View.GONE);
                                    }
                                } else {
                                    adapter.notifyDataSetChanged();
                                    mBanner.setVisibility(View.GONE);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // On a parse failure the ads are cleared, so a later banner click
                            // finds an empty list and does nothing.
                            if (adRoomModellist != null) {
                                adRoomModellist.clear();
                            }
                            mBanner.setVisibility(View.GONE);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /*刷新*/
    private BGARefreshLayout.BGARefreshLayoutDelegate refreshLayoutDelegate = new BGARefreshLayout.BGARefreshLayoutDelegate() {
        @Override
        public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
            // Refresh starts from page 1 with an emptied list and hides the footer again, so
            // load-more works after a full reload.
            pageIndex = 1;
            data.clear();
            tv_empty.setVisibility(View.GONE);
            adapter.setLists(data, null);
            getroomlist();
            getdata();
        }

        @Override
        public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
            // A visible footer means every room is already loaded; returning false stops the
            // load-more without a request.
            if (tv_empty.getVisibility() == View.VISIBLE) {
                tv_empty.setVisibility(View.VISIBLE);
                refreshLayout.endLoadingMore();
                return false;
            }
            // The page is advanced before the request; GetHttp2 steps it back if the request
            // fails.
            pageIndex++;
            getdata();
            return true;
        }
    };

    /**
     * One-based page number sent as PageIndex.
     */
    private int pageIndex = 1;

    //获取房间数据
    private void getdata() {
        // The loading dialog is dismissed in GetHttp2's onNext or onError.
        Util.showDialog(getSupportFragmentManager());
        String uri = "Chatroom/GetPageList";
        String[] keys = {"PageIndex", "ChatRoomName", "Type"};
        List<String> values = new ArrayList<>();
        values.add(pageIndex + "");
        values.add("");
        values.add(rqustType);
        GetHttp2(2, uri, keys, values);
    }

    /**
     * Same request pipeline as GetHttp1, but type 2 replies are parsed as pages of rooms.
     */
    public void GetHttp2(int type, String uri, String[] keys, List<String> values) {
        Observable.getInstance().NewPost(uri, keys, values)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String s) {
                        // Loading and the refresh indicators are ended before the empty check, so
                        // they stop even when the reply is empty.
                        Util.dismissLoading();
                        mRefreshLayout.endRefreshing();
                        mRefreshLayout.endLoadingMore();
                        if (s == null || TextUtils.isEmpty(s)) return;
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if (type == 2) {
                                if (jsonObject.getInt("Tag") == 1) {
                                    analysisRoomList(jsonObject);
                                } else if (pageIndex > 1) {
                                    pageIndex--;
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
                        // A network error rolls the page back in the same way; page 1 is never
                        // lowered.
                        if (type == 2 && pageIndex > 1) {
                            pageIndex--;
                        }
                        Util.dismissLoading();
                        mRefreshLayout.endRefreshing();
                        mRefreshLayout.endLoadingMore();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Reads the Data array and the Total count from a successful reply and updates the grid.
     */
    public void analysisRoomList(JSONObject jsonObject) throws Exception {
        String data = jsonObject.getString("Data");
        int sum = jsonObject.getInt("Total");
        List<RoomInfoModel> datalistc = GsonTools.fromJsonArray(data, RoomInfoModel.class);
        // With nothing parsed, the footer is shown only if the loaded rooms already reach Total.
        if (datalistc == null) {
            if (this.data.size() >= sum) {
                tv_empty.setVisibility(View.VISIBLE);
            }
            return;
        }
        // Page 1 replaces the list reference, and later pages append. For example, with Total 25
        // and pages of 10, 10 and 5 rooms, the third page brings the size to 25, which shows the
        // footer and stops load-more.
        if (pageIndex == 1) {
            this.data = datalistc;
        } else {
            this.data.addAll(datalistc);
        }
        if (this.data.size() >= sum) {
            tv_empty.setVisibility(View.VISIBLE);
        }
        // Hands the adapter the current list, which may be a new object after page 1.
        adapter.setLists(this.data, null);
    }

}
