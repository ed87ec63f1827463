/*
 * Shows a list of help-center questions, either from one category passed in the Intent or from a
 * server search filtered by title, and opens the detail screen for the entry tapped. initView
 * picks the mode: a "title" extra calls HelpCenterSearch, which stores the returned categories in
 * parentList and fills the shared list with matching children; otherwise the serialized "bean"
 * category's children are shown as they are. In search mode the click listener uses parentList,
 * through getParentByChild and getChildIndex, to rebuild the category and index that
 * HcDetailActivity receives. Entries flagged as a chat room go through ImLoginPresenter instead,
 * and its success and error callbacks open the room or show the message.
 */
package io.dcloud.H514D19D6.dream.activity.user.help;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.trello.rxlifecycle2.android.ActivityEvent;

import io.dcloud.H514D19D6.dream.App.MyApplication;
import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.activity.MainActivity;
import io.dcloud.H514D19D6.dream.activity.user.help.adapter.HcListAdapter;
import io.dcloud.H514D19D6.dream.activity.user.help.entity.HelpCenterBean;
import io.dcloud.H514D19D6.dream.http.Http;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.listener.OnMultiClickListener;
import io.dcloud.H514D19D6.dream.utils.Constants;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.charroom.interfaces.IimLoginView;
import io.dcloud.charroom.presenter.ImLoginPresenter;
import io.dcloud.charroom.utils.ImRoomUtils;
import io.reactivex.ObservableTransformer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 搜索列表
 */
@ContentView(R.layout.activity_hclist)
public class HcListActivity extends BaseActivity implements IimLoginView {
    @ViewInject(R.id.recycleview)
    RecyclerView recycleview;
    @ViewInject(R.id.tv_title)
    TextView tv_title;

    /**
     * Footer text holding the no-results message; built in initView and made visible when a search
     * returns an empty array.
     */
    private TextView tv_empty;

    /**
     * Category passed in for non-search mode; it stays null in search mode, so clicks fall back to
     * getParentByChild.
     */
    private HelpCenterBean bean;
    private HcListAdapter adapter;
    private List<HelpCenterBean.Children> list = new ArrayList<>();

    private Util util;
    private int emptyPdpx = 0;
    private int padingTop = 0;

    /**
     * Categories from the last search response; replaced in HelpCenterSearch and scanned by
     * getParentByChild and getChildIndex.
     */
    List<HelpCenterBean> parentList = new ArrayList<>();
    private boolean isSearch = false;
    /**
     * Value of the "ispublish" extra, -1 when absent; any other value makes the back button go to
     * MainActivity instead of popping this screen.
     */
    private int ispublish = -1;
    private ImLoginPresenter imLoginPresenter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        adapter = new HcListAdapter(this);
        util = new Util();
        recycleview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recycleview.setAdapter(adapter);
        list = new ArrayList<>();
        // Gives the adapter an empty list first, so it has data before either mode below replaces
        // it.
        adapter.setLists(list, null);

        ispublish = getIntent().getIntExtra("ispublish", -1);
        findViewById(R.id.ll_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ispublish != -1) {
                    // CLEAR_TOP brings an existing MainActivity forward and closes the activities
                    // above it; the EventBus post with tag "replaceFr" and value 0 is then sent
                    // before this screen finishes.
                    startActivity(new Intent(HcListActivity.this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    EventBus.getDefault().post(0, "replaceFr");
                    finish();
                } else {
                    onBackPressed();
                }
            }
        });

        adapter.setItemClick(listener);

        // A "title" extra selects search mode; otherwise the "bean" extra is required, because its
        // title is read with no null check.
        if (getIntent().getStringExtra("title") != null) {
            isSearch = true;
            String title = getIntent().getStringExtra("title");
            tv_title.setText(title);
            LogUtil.e("DisplayType:" + getIntent().getStringExtra("DisplayType"));
            HelpCenterSearch(getIntent().getStringExtra("DisplayType"), title);
        } else {
            isSearch = false;
            bean = (HelpCenterBean) getIntent().getSerializableExtra("bean");
            tv_title.setText(bean.getTitle());
            adapter.setLists(bean.getChildrens(), null);
        }

        emptyPdpx = Util.dip2px(MyApplication.getInstance(), 15);
        // Pushes the empty message a quarter of the screen down; for example, a 1920 px tall
        // display gives 480 px of top padding.
        padingTop = getResources().getDisplayMetrics().heightPixels / 4;
        View view = View.inflate(this, R.layout.layout_foot, null);
        tv_empty = view.findViewById(R.id.tv_empty);
        tv_empty.setText("没有搜索结果，请简化搜索，如：保证金\n如有疑问请咨询在线客服");
        // Finds where the customer-service phrase starts, so that exactly its four characters are
        // colored.
        int start = tv_empty.getText().toString().indexOf("在线客服");
        Util.setTextColor(tv_empty, start, start + 4, "#72A5FF");
        tv_empty.setPadding(emptyPdpx, padingTop, emptyPdpx, emptyPdpx);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
        // The footer is added in both modes; in search mode its text is shown when the response
        // array is empty.
        adapter.addfooter(view);

        tv_empty.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                String source = "当前版本：" + Util.getVersionName(HcListActivity.this) + "安卓原生代客网络 来源页：我的客服";
                Util.toKeFu(HcListActivity.this, source, -1L, -1L, Constants.faqGroupId, true);
            }
        });
        // Created last because only the click listener uses it, for chat-room entries.
        imLoginPresenter = new ImLoginPresenter(this);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (num == 0 && hasFocus) {
            num++;

        }
    }

    int num = 0;


    /**
     * 点击事件
     */
    private MyClickListener<HelpCenterBean.Children> listener = new MyClickListener<HelpCenterBean.Children>() {
        @Override
        public void onClick(HelpCenterBean.Children bean, int position) {
            util.HelpCenterClick(bean.getID());
            // For chat-room entries a user id of 0 means not logged in; if login returns true the
            // room opens at once, otherwise a loading dialog waits for the success or error
            // callback. The return keeps these entries from opening the detail screen.
            if (bean != null && "1".equals(bean.getIsChatroom())) {//跳转语聊客服厅
                if (Util.getUserId() == 0) {
                    ToastUtils.showLong("未登录无法进入,语聊客服厅");
                    return;
                }
                if (imLoginPresenter.login("10002")) {
                    ImRoomUtils.openRoomActivity(HcListActivity.this, "10002", 4);
                } else {
                    Util.showDialog(getSupportFragmentManager());
                }
                return;
            }
            // In search mode the position refers to the filtered list, so the index inside the
            // owning category is found again; it is -1 when no category holds the entry.
            if (isSearch) {//搜索界面进入帮助详情需要传值
                startActivity(new Intent(HcListActivity.this, HcDetailActivity.class).putExtra("bean", HcListActivity.this.bean == null ? getParentByChild(bean) : HcListActivity.this.bean).putExtra("selectposition", getChildIndex(bean)));
            } else {//跳转帮助中心
                // In category mode the list shows the bean's children in order, so the adapter
                // position is also the index within that bean.
                startActivity(new Intent(HcListActivity.this, HcDetailActivity.class).putExtra("bean", HcListActivity.this.bean).putExtra("selectposition", position));
            }
        }
    };

    /**
     * 搜索界面帮助列表
     *
     * @param DisplayType 问题帮助分类
     * @param title       问题标题
     */
    public void HelpCenterSearch(final String DisplayType, final String title) {
        // The dialog is dismissed in onFinished, and in onError as well.
        Util.showDialog(getSupportFragmentManager());
        Http.HelpCenterSearch1(DisplayType, title, new Callback.CommonCallback<String>() {
            // onSuccess and onError only record the result or the failure in these fields; all
            // parsing waits for onFinished.
            private String result;
            private boolean hasError = false;

            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    this.result = result;
                    LogUtil.e("util" + result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                Util.dismissLoading();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                Util.dismissLoading();
                if (!hasError && result != null) {
                    try {
                        JSONObject object = new JSONObject(result);
                        // Only ReturnCode 1 is handled; "Result" holds the category array as a
                        // JSON string.
                        if (object.getInt("ReturnCode") == 1) {
                            String s = object.getString("Result");
                            JSONArray jsonArray = new JSONArray(s);
                            if (jsonArray.length() > 0) {
                                if (parentList != null)
                                    parentList.clear();

                                parentList = GsonTools.fromJsonArray(jsonArray.toString(), HelpCenterBean.class);
                                list.clear();
                                for (int i = 0; i < parentList.size(); i++) {
                                    HelpCenterBean helpCenterBean = parentList.get(i);
                                    if (helpCenterBean.getChildrens().size() > 0) {
                                        for (HelpCenterBean.Children children : helpCenterBean.getChildrens()) {
                                            // A child is kept when it has a title and that title
                                            // contains the search text; empty search text becomes
                                            // "", which every title contains, so all titled
                                            // children are kept. For example, a search for "保证金"
                                            // keeps a title such as "如何退保证金".
                                            if (!TextUtils.isEmpty(children.getTitle()) && children.getTitle().contains(TextUtils.isEmpty(title) ? "" : title))
                                                list.add(children);
                                        }
                                    }
                                }
                                adapter.setLists(list, null);
                            } else {
                                // An empty array leaves the current list untouched and only shows
                                // the footer message.
                                tv_empty.setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (JSONException e) {
                        // Parse failures are only printed, and the list stays as it was.
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 获取子类元素的父类
     */
    private HelpCenterBean getParentByChild(HelpCenterBean.Children child) {
        // Returns the first category whose children hold an entry equal to child; null before any
        // search or when none matches.
        if (child == null || parentList == null) return null;
        for (HelpCenterBean helpCenterBean : parentList) {
            if (helpCenterBean.getChildrens() != null) {
                for (int i = 0; i <= helpCenterBean.getChildrens().size() - 1; i++) {
                    if (helpCenterBean.getChildrens().get(i).equals(child)) {
                        return helpCenterBean;
                    }
                }
            }
        }
        return null;
    }

    /**
     * 获取子类元素在父类列表中的位置
     *
     * @param child 子对象
     * @return 返回子对象在父类列表中的位置
     */
    private int getChildIndex(HelpCenterBean.Children child) {
        // Runs the same scan as getParentByChild but returns the position within that category, so
        // the two stay paired; -1 when absent.
        if (child == null || parentList == null) return -1;
        for (HelpCenterBean helpCenterBean : parentList) {
            if (helpCenterBean.getChildrens() != null) {
                for (int i = 0; i <= helpCenterBean.getChildrens().size() - 1; i++) {
                    if (helpCenterBean.getChildrens().get(i).equals(child)) {
                        return i;
                    }
                }
            }
        }
        return -1;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the presenter, which is created in initView.
        if (imLoginPresenter != null)
            imLoginPresenter.onDestroy();
    }

    @Override
    public void error(String result, int type) {
        // Login failed after a click on a chat-room entry: closes the waiting dialog and shows the
        // message from the presenter.
        Util.dismissLoading();
        ToastUtils.showLong(result);
    }

    @Override
    public void success(String result, int type) {
        Util.dismissLoading();
        // Login succeeded later: the result string is used as the room id to open.
        ImRoomUtils.openRoomActivity(this, result, 4);
    }

    @Override
    public ObservableTransformer getObservableTransformer() {
        // Rx streams from the presenter are bound to end when this activity is destroyed.
        return bindUntilEvent(ActivityEvent.DESTROY);
    }
}
