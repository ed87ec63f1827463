/*
 * Shows a user's gift wall as a four-column grid, plus a count of listed gifts with a positive
 * count out of the total. The user comes from the "userInfo" intent extra. initView fills the
 * header, builds the grid and the popup, then getData posts both user ids and the selected tab's
 * Type. PostHttp1 parses the reply and then fills the grid, shows the empty view or toasts the
 * server message. Tapping a tab changes the shared type field and reloads. The right button is
 * shown only when the viewed user is the logged-in one, and it opens a popup leading to the
 * settings and detail screens.
 */
package io.dcloud.charroom.activitys;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.barlibrary.ImmersionBar;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.ActivityManager;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.listener.OnMultiClickListener;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.LoadLocalImageUtil;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.H514D19D6.dream.wight.CircleImageView;
import io.dcloud.charroom.adapters.GiftWallAdapter;
import io.dcloud.charroom.models.GiftWallModel;
import io.dcloud.charroom.models.OtherSideUserInfoModel;
import io.dcloud.charroom.utils.GradeUtils;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

//礼物墙
@ContentView(R.layout.activity_gift_wall)
public class GiftWallAcitvity extends BaseActivity implements View.OnClickListener {
    /**
     * This is the popup trigger; initView makes it visible only on one's own wall.
     */
    @ViewInject(R.id.btn_right)
    ImageView btn_right;
    @ViewInject(R.id.rv_view)
    RecyclerView recyclerView;
    private GiftWallAdapter adapter;
    @ViewInject(R.id.tv_sd)
    TextView tv_sd;
    @ViewInject(R.id.tv_sc)
    TextView tv_sc;
    private PopupWindow popupWindow;
    private OtherSideUserInfoModel userModel;
    @ViewInject(R.id.tv_progress)
    TextView tv_progress;
    @ViewInject(R.id.tv_size)
    TextView tv_size;
    @ViewInject(R.id.iv_pic)
    CircleImageView iv_pic;
    @ViewInject(R.id.tv_name)
    TextView tv_name;

    @ViewInject(R.id.rl_yc)
    RelativeLayout rl_yc;
    /**
     * This is the tab sent as the request's Type: 2 for tv_sd, the default, and 1 for tv_sc. The
     * click handler sets it before calling getData.
     */
    private int type = 2;
    /**
     * Holds the last parsed gift list. Each successful load replaces it, and it is cleared when
     * the server answers with Tag 2 or an error tag.
     */
    private List<GiftWallModel> dataList = new ArrayList<>();

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The caller must put a serializable OtherSideUserInfoModel under "userInfo", because
        // every later request reads its user id.
        userModel = (OtherSideUserInfoModel) getIntent().getSerializableExtra("userInfo");

        // The ids are compared as strings, so the numeric user id is turned into text with + ""
        // before it is matched against GradeUtils.getUserID().
        if (Objects.equals(userModel.getUserId() + "", GradeUtils.getUserID())) {
            //自己
            btn_right.setVisibility(View.VISIBLE);
        } else {
            //他人
            btn_right.setVisibility(View.GONE);
        }
        tv_name.setText(userModel.getNickname());
        LoadLocalImageUtil.setUrlImg_Activity_erro(this, iv_pic, userModel.getIconUrl(), R.mipmap.cm_default_icon);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        adapter = new GiftWallAdapter(this);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
        // The popup must be built before btn_right can be clicked, because the click handler calls
        // showAsDropDown on it directly.
        initPup();
        // The first load uses the default type 2.
        getData();

    }

    /**
     * xUtils binds these view ids to this method. tv_xz only shows a coming-soon toast.
     */
    @Event(value = {R.id.btn_left, R.id.btn_right, R.id.tv_sc, R.id.tv_sd, R.id.tv_xz})
    private void clickpup(View view) {
        switch (view.getId()) {
            case R.id.btn_left:
                finish();
                break;
            case R.id.btn_right:
                popupWindow.showAsDropDown(btn_right);
                break;
            case R.id.tv_sc:
                // Selects the tv_sc tab: the background and text colors swap so tv_sc looks
                // selected, then the list reloads with Type 1.
                type = 1;
                tv_sd.setBackgroundResource(R.drawable.bg_cr_ranking_rb_uncheck);
                tv_sc.setBackgroundResource(R.drawable.bg_cr_ranking_zb_check);
                tv_sd.setTextColor(getResources().getColor(R.color.white));
                tv_sc.setTextColor(getResources().getColor(R.color.color_6E59F2));
                getData();
                break;
            case R.id.tv_sd:
                type = 2;
                tv_sd.setBackgroundResource(R.drawable.bg_cr_ranking_rb_check);
                tv_sc.setBackgroundResource(R.drawable.bg_cr_ranking_zb_uncheck);
                tv_sd.setTextColor(getResources().getColor(R.color.color_6E59F2));
                tv_sc.setTextColor(getResources().getColor(R.color.white));
                getData();
                break;
            case R.id.tv_xz:
                ToastUtils.showShort("功能正在开发中,敬请期待");
                break;
        }
    }

    private void getData() {
        // The loading dialog opened here is closed in PostHttp1 by onComplete, by onError or after
        // a parse failure.
        Util.showDialog(getSupportFragmentManager());
        String requestUrl = "Gift/GetGiftSumInfo";
        String[] paramsKey = new String[]{"MyUserId", "TargetUserId", "Type"};
        List<String> values = new ArrayList<>();
        values.add(GradeUtils.getUserID() + "");
        values.add(userModel.getUserId() + "");
        // Example: viewing user 42 from account 7 on the default tab sends MyUserId=7,
        // TargetUserId=42, Type=2.
        values.add(type + "");
        // The 1 here is the request kind that PostHttp1 checks, not the tab type.
        PostHttp1(1, requestUrl, paramsKey, values);
    }

    /**
     * Builds the owner's action popup once. Each item dismisses the popup before opening its
     * screen, so the popup is not left showing when the user comes back.
     */
    private void initPup() {
        popupWindow = new PopupWindow(this);
        View window = LayoutInflater.from(this).inflate(R.layout.pup_gift_wall_opration, null);
        popupWindow.setContentView(window);
        popupWindow.setFocusable(true);
        // A non-null background combined with outside-touchable lets a tap outside the popup close
        // it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        RelativeLayout rl_set = window.findViewById(R.id.rl_set);
        RelativeLayout rl_detail = window.findViewById(R.id.rl_detail);
        rl_set.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                Intent intent = new Intent(GiftWallAcitvity.this, GiftWallSetAcitvity.class);
                startActivity(intent);
            }
        });
        rl_detail.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                Intent intent = new Intent(GiftWallAcitvity.this, GiftWallDetailAcitvity.class);
                startActivity(intent);
            }
        });

    }

    /**
     * Posts the form bound to the activity lifecycle, so no callback runs after DESTROY; the
     * network call runs on the io scheduler and results arrive on the main thread. The int
     * parameter shadows the type field, so inside the observer type is the request kind, and only
     * 1 is handled, not the selected tab.
     */
    public void PostHttp1(int type, String requestUrl, String[] paramsKey, List<String> parmsValue) {
        Observable.getInstance().NewPost(requestUrl, paramsKey, parmsValue)
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())//在子线程处理网络请求
                .observeOn(AndroidSchedulers.mainThread())//在主线程接收结果
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        // A null or empty reply is ignored, and the dialog is then closed only by
                        // onComplete.
                        if (null != result && !TextUtils.isEmpty(result)) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                if (type == 1) {
                                    // Tag 1 means data: the grid is shown and filled. Tag 2 means
                                    // nothing to show: the grid is emptied and rl_yc appears. Any
                                    // other tag empties the grid and toasts Message but leaves
                                    // visibility as it was.
                                    if (jsonObject.getInt("Tag") == 1) {
                                        rl_yc.setVisibility(View.GONE);
                                        recyclerView.setVisibility(View.VISIBLE);
                                        updateGiftWallList(jsonObject);
                                    } else if (jsonObject.getInt("Tag") == 2) {
                                        if (dataList == null) {
                                            dataList = new ArrayList<>();
                                        }
                                        dataList.clear();
                                        adapter.setLists(dataList, null);
                                        rl_yc.setVisibility(View.VISIBLE);
                                        recyclerView.setVisibility(View.GONE);
                                    } else {
                                        if (dataList == null) {
                                            dataList = new ArrayList<>();
                                        }
                                        dataList.clear();
                                        adapter.setLists(dataList, null);
                                        ToastUtils.showShort(jsonObject.getString("Message"));
                                    }

                                }
                            } catch (Exception ex) {
                                // Malformed JSON or a missing key ends up here; the dialog is
                                // closed so the screen does not stay stuck on loading.
                                ex.printStackTrace();
                                Util.dismissLoading();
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
                        // Every load in this class passes 1, so a completed request closes the
                        // dialog after every tag, including Tag 2 and error tags.
                        if (type == 1) {
                            //取消加载提示
                            Util.dismissLoading();
                        }
                    }
                });
    }

    /**
     * Parses the Data array into dataList, hands it to the adapter, then counts the entries whose
     * GiftCnt is above zero. Example: counts 3, 0 and 1 give tv_progress "2" and tv_size "/3".
     */
    private void updateGiftWallList(JSONObject jsonObject) throws Exception {
        String Data = jsonObject.getString("Data");
        dataList = GsonTools.fromJsonArray(Data, GiftWallModel.class);
        adapter.setLists(dataList, null);
        int p = 0;
        for (GiftWallModel giftWallModel : dataList) {
            if (giftWallModel.getGiftCnt() > 0) {
                p = p + 1;
            }
        }
        tv_progress.setText(p + "");
        tv_size.setText("/" + dataList.size());
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets the status bar to light icons each time the screen returns to the front.
        ImmersionBar.with(this).reset().statusBarDarkFont(false).init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar state and removes this activity from the ActivityManager list.
        ImmersionBar.with(this).destroy();
        ActivityManager.getInstance().removeActivity(this);
    }

    @Override
    public void onClick(View v) {
        // Routes listener clicks into the same handler as the xUtils events.
        clickpup(v);
    }
}
