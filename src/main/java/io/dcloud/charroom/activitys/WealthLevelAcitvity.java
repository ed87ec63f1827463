/*
 * Shows the current user's wealth grade and the list of wealth privileges. Startup sends a
 * grade-info request. When that reply succeeds, the screen fills in the avatar, grade name,
 * remaining experience, next grade name and progress bar, and only then requests the privilege
 * list. Each privilege entry is marked locked or unlocked against the user's grade before it goes
 * to a three-column grid adapter. GetHttp1 routes both replies by a type code: 1 means user info
 * and 2 means privileges. It acts only when the JSON "Tag" is 1. PostHttp1 handles a type 1 post
 * that, on success, shows a toast and closes the screen.
 */
package io.dcloud.charroom.activitys;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.barlibrary.ImmersionBar;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.ActivityManager;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.LoadLocalImageUtil;
import io.dcloud.H514D19D6.dream.utils.StringUtils;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.H514D19D6.dream.wight.CircleImageView;
import io.dcloud.charroom.adapters.user.GridItemdecoration;
import io.dcloud.charroom.adapters.user.WealthLevelAdapter;
import io.dcloud.charroom.models.WealthLevelDetailModel;
import io.dcloud.charroom.models.WealthLevelModel;
import io.dcloud.charroom.utils.GradeUtils;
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

@ContentView(R.layout.activity_wealth_level)
public class WealthLevelAcitvity extends BaseActivity {

    @ViewInject(R.id.pb_level)
    ProgressBar pb_level;
    @ViewInject(R.id.tv_lv)
    TextView tv_lv;
    @ViewInject(R.id.tv_dif)
    TextView tv_dif;
    @ViewInject(R.id.tv_next)
    TextView tv_next;
    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;
    @ViewInject(R.id.iv_icon)
    CircleImageView iv_icon;

    /**
     * Holds the last privilege list delivered to the adapter. It stays null until the second
     * request succeeds.
     */
    private List<WealthLevelModel> datalist = null;

    private WealthLevelAdapter wealthLevelAdapter;
    /**
     * Set from the grade-info reply. updateWealthLevel reads its grade, so the privilege request
     * is sent only after this field is filled.
     */
    private WealthLevelDetailModel userModel;

    @Override
    protected void initView(Bundle savedInstanceState) {
        wealthLevelAdapter = new WealthLevelAdapter(this);
        // Three columns. The span count here must match the column count given to
        // GridItemdecoration, or the spacing is computed for the wrong grid.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(wealthLevelAdapter);
        // The 22 mm gaps are converted to pixels for the current screen, so the spacing scales
        // with the device.
        recyclerView.addItemDecoration(new GridItemdecoration(3, AutoSizeUtils.mm2px(this, 22), AutoSizeUtils.mm2px(this, 22)));

        // Starts the request chain. The privilege list is fetched later, from updateUserinfo.
        getUserInfo();
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    private void getUserInfo() {
        String RoomManageUrl = "User/GetUserGradeInfo";
        String[] feilds = {"UserId"};
        List<String> values = new ArrayList<>();
        // The grade is looked up for the ID returned by GradeUtils, sent as the only field,
        // UserId.
        values.add(GradeUtils.getUserID());
        GetHttp1(1, RoomManageUrl, feilds, values);
    }

    private void getWealthPrivilegeList() {
        String RoomManageUrl = "Grade/GetWealthPrivilegeList";
        String[] feilds = {};
        List<String> values = new ArrayList<>();
        // Sends no fields. The list is the same for every user, and locking is decided on the
        // client side.
        GetHttp1(2, RoomManageUrl, feilds, values);
    }

    /**
     * The xUtils annotation wires the back button to this method. Any other view id falls through
     * and does nothing.
     */
    @Event(value = {R.id.btn_left})
    private void clickpup(View view) {
        switch (view.getId()) {
            case R.id.btn_left:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets the status bar on every resume and uses light status-bar text.
        ImmersionBar.with(this).reset().statusBarDarkFont(false).init();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar state and drops this screen from ActivityManager's tracking.
        ImmersionBar.with(this).destroy();
        ActivityManager.getInstance().removeActivity(this);
    }


    public void GetHttp1(final int type, String url, String[] feilds, List<String> values) {
        // bindUntilEvent(DESTROY) disposes the subscription when the activity is destroyed, so a
        // late reply never touches released views. Work runs on an IO thread, and results arrive
        // on the main thread.
        Observable.getInstance().NewGet(url, feilds, values).
                compose(WealthLevelAcitvity.this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {

                    @Override
                    public void onSubscribe(Disposable d) {


                    }

                    @Override
                    public void onNext(String responseInfo) {
                        // A null or empty body is dropped silently, and the screen keeps its
                        // layout defaults.
                        if (responseInfo == null) return;
                        if (TextUtils.isEmpty(responseInfo)) {
                            return;
                        }
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(responseInfo);
                            // A type that is neither 1 nor 2 is parsed and then ignored.
                            if (type == 1) {
                                if (jsonObject.getInt("Tag") == 1) {
                                    updateUserinfo(jsonObject);
                                }
                            } else if (type == 2) {
                                if (jsonObject.getInt("Tag") == 1) {
                                    String data = jsonObject.getString("Data");
                                    updateWealthLevel(data);
                                }
                            }
                        } catch (JSONException e) {
                            // A malformed reply or a missing "Tag" or "Data" key is only logged.
                            // The views stay as they were.
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Network errors are ignored for GET requests, so a failed load leaves an
                    // empty grid and default labels.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    private void updateUserinfo(JSONObject jsonObject) throws JSONException {
        String data = jsonObject.getString("Data");
        // If Gson returns null, nothing is shown and the privilege request is never sent.
        WealthLevelDetailModel t = GsonTools.changeGsonToBean(data, WealthLevelDetailModel.class);
        userModel = t;
        if (t != null) {
            LoadLocalImageUtil.setUrlImg_Activity_erro(this, iv_icon, t.getIconUrl(), R.mipmap.cm_default_icon);
            // An empty grade name shows the placeholder text instead of a blank label.
            if (StringUtils.isEmpty(userModel.getGradeName())) {
                tv_lv.setText("无");
            } else {
                tv_lv.setText(userModel.getGradeName());
            }
            // Concatenating with "" turns the value into text whatever the getter's type, so a
            // null shows as "null".
            tv_dif.setText(userModel.getNextLevelExperience() + "");
            tv_next.setText(userModel.getNextLevelGradeName() + "");
            // The progress bar spans the current grade's diamond range. For example, min 1000, max
            // 3000 and consumption 1500 give (500 × 100) / 2000 = 25. Integer division truncates
            // the result.
            int numberMoey = userModel.getMaxDiamond() - userModel.getMinDiamond();
            // A zero-width range skips the division and leaves the bar unchanged.
            if (numberMoey != 0) {
                int tv = (userModel.getConsumption() - userModel.getMinDiamond()) * 100 / numberMoey;
                pb_level.setProgress(tv);
            }
            // The privilege list is requested only here, after userModel is set, which keeps
            // updateWealthLevel from reading a null grade.
            getWealthPrivilegeList();
        }

    }


    private void updateWealthLevel(String jsonObject) throws Exception {
        List<WealthLevelModel> datalistc = GsonTools.fromJsonArray(jsonObject, WealthLevelModel.class);
        if (datalistc == null) {
            return;
        }

        // Entries above the user's grade are locked, and equal or lower grades are unlocked. With
        // a user grade of 3 and entries 1 to 5, entries 1–3 unlock and 4–5 lock.
        for (WealthLevelModel t : datalistc) {
            if (t.getGrade() > userModel.getGrade()) {
                t.setUnLock(false);
            } else {
                t.setUnLock(true);
            }
        }
        datalist = datalistc;
        wealthLevelAdapter.setLists(datalistc, null);

    }


    /**
     * Only type 1 has handling. A non-1 Tag shows the server's "Message" as a toast.
     */
    public void PostHttp1(final int type, String url, String[] feilds, List<String> values) {


        Observable.getInstance().NewPost(url, feilds, values).compose(WealthLevelAcitvity.this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {

                    @Override
                    public void onSubscribe(Disposable d) {


                    }

                    @Override
                    public void onNext(String responseInfo) {

                        if (responseInfo == null) return;
                        if (TextUtils.isEmpty(responseInfo)) {
                            return;
                        }
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(responseInfo);
                            if (type == 1) {
                                if (jsonObject.getInt("Tag") == 1) {
                                    updateQuitGuild();
                                } else {
                                    if (jsonObject.getString("Message") != null) {
                                        ToastUtils.showShort(jsonObject.getString("Message"));
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // For type 1, a failure shows a network-error toast and hides the loading
                    // indicator.
                    @Override
                    public void onError(Throwable e) {

                        if (type == 1) {
                            ToastUtils.showShort("网络异常，请稍后再试！");
                            Util.dismissLoading();
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Hides the loading indicator after success as well. On the success path
                        // updateQuitGuild has already done this once.
                        if (type == 1) {
                            Util.dismissLoading();
                        }
                    }
                });
    }

    /**
     * Runs on a successful type 1 post. It shows the success toast, hides the loading indicator
     * and closes this screen.
     */
    private void updateQuitGuild() {
        ToastUtils.showShort("退出公会成功");
        Util.dismissLoading();
        finish();
    }

}
