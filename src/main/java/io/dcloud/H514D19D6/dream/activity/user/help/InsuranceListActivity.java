/*
 * Shows one level of help-center entries, reached either with a "title" extra (search mode) or
 * with a serialized HelpCenterBean "bean" extra (browse mode). In browse mode the passed group's
 * children go straight into HcListAdapter. In search mode HelpCenterSearch asks the server and
 * stores the returned groups in parentList. It then fills list with every child whose title
 * contains the search text. A footer with a no-results hint that opens customer service is always
 * added. The shared click listener starts HcDetailActivity with a parent group and the child's
 * index within that group.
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

import io.dcloud.H514D19D6.dream.App.MyApplication;
import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.activity.user.help.adapter.HcListAdapter;
import io.dcloud.H514D19D6.dream.activity.user.help.entity.HelpCenterBean;
import io.dcloud.H514D19D6.dream.http.Http;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.listener.OnMultiClickListener;
import io.dcloud.H514D19D6.dream.utils.Constants;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 描述 二级列表页
 */
@ContentView(R.layout.activity_hclist)
public class InsuranceListActivity extends BaseActivity {
    @ViewInject(R.id.recycleview)
    RecyclerView recycleview;
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    private HcListAdapter adapter;
    /**
     * Set only in browse mode from the "bean" extra; it stays null after a search entry, so the
     * click listener then finds the parent in parentList instead.
     */
    private HelpCenterBean bean;
    /**
     * Holds the filtered search hits; the same instance is handed to the adapter, so clearing and
     * refilling it in onFinished changes the adapter's data before setLists is called again.
     */
    private List<HelpCenterBean.Children> list = new ArrayList<>();
    private TextView tv_empty;
    /**
     * Footer padding in pixels: emptyPdpx is 15dp converted to px and padingTop is a quarter of
     * the screen height, e.g. a 2400 px tall screen gives 600.
     */
    private int emptyPdpx = 0;
    private int padingTop = 0;
    /**
     * Parent groups from the last successful search; getParentByChild and getChildIndex search it
     * to map a filtered hit back to its group.
     */
    List<HelpCenterBean> parentList = new ArrayList<>();
    /**
     * Chosen once in initView from whether the "title" extra exists; the click listener branches
     * on it.
     */
    private boolean isSearch = false;
    private Util util;

    @Override
    protected void initView(Bundle savedInstanceState) {
        adapter = new HcListAdapter(this);
        util = new Util();
        recycleview.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recycleview.setAdapter(adapter);
        // Starts the adapter on an empty list so it has data before either mode fills it.
        this.list =new ArrayList<>();
        adapter.setLists(list, null);
        findViewById(R.id.ll_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InsuranceListActivity.this.onBackPressed();
            }
        });
        adapter.setItemClick(listener);
        //搜索进来，请求网络数据
        if (getIntent().getStringExtra("title") != null) {
            isSearch = true;
            String title = getIntent().getStringExtra("title");
            tv_title.setText(title);
            HelpCenterSearch(title);
        } else {
            isSearch = false;
            // Browse mode needs no network call but requires the "bean" extra, since its title and
            // children are read at once.
            bean = (HelpCenterBean) getIntent().getSerializableExtra("bean");
            tv_title.setText(bean.getTitle());
            adapter.setLists(bean.getChildrens(), null);
        }
        emptyPdpx = Util.dip2px(MyApplication.getInstance(), 15);
        padingTop = getResources().getDisplayMetrics().heightPixels / 4;

        // The footer is built and added in both modes; only the search path's empty result changes
        // its visibility.
        View view = View.inflate(this, R.layout.layout_foot, null);
        tv_empty = view.findViewById(R.id.tv_empty);
        tv_empty.setText("没有搜索结果，请简化搜索，如：保证金\n如有疑问请咨询在线客服");
        // start and start + 4 cover the four characters of the customer-service phrase, which are
        // coloured so the text reads as a link.
        int start = tv_empty.getText().toString().indexOf("在线客服");
        Util.setTextColor(tv_empty, start, start + 4, "#72A5FF");
        tv_empty.setPadding(emptyPdpx, padingTop, emptyPdpx, emptyPdpx);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);
        adapter.addfooter(view);
        // Tapping the footer opens customer service with a message carrying the app version name
        // and the FAQ group id from Constants.
        tv_empty.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Util.toKeFu(InsuranceListActivity.this,"当前版本："+ Util.getVersionName(InsuranceListActivity.this)+"安卓原生代客网络 来源页：我的客服", -1L, -1L, Constants.faqGroupId,true);
            }
        });

    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    /**
     * Rows come from HcListAdapter, so t is the tapped child and position is its adapter position.
     */
    private MyClickListener<HelpCenterBean.Children> listener = new MyClickListener<HelpCenterBean.Children>() {
        @Override
        public void onClick(HelpCenterBean.Children t, int position) {
            // The child's ID is passed to Util before either navigation branch runs.
            util.HelpCenterClick(t.getID());
            if (isSearch) {//搜索结果页过来的，点击搜索结果子条目跳转
               // A search hit's position indexes the filtered list, not its group, so the group
               // and the index within it are looked up. For example, parentList [A{a0,a1},
               // B{b0,b1,b2}] with hit b1 sends B and 1.
               startActivity(new Intent(InsuranceListActivity.this, HcDetailActivity.class)
                       .putExtra("bean", bean == null ? getParentByChild(t) : bean).putExtra("selectposition",getChildIndex(t)));
            } else {
                // In browse mode the adapter's list is bean's own children, so the row position is
                // already the index within bean.
                startActivity(new Intent(InsuranceListActivity.this, HcDetailActivity.class)
                        .putExtra("bean", bean).putExtra("selectposition", position));
            }
        }
    };

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (num == 0 && hasFocus) {
            num++;
        }
    }

    int num = 0;

    /**
     * Shows a loading dialog, sends the search text to the server, and defers all parsing to
     * onFinished.
     */
    public void HelpCenterSearch(final String title) {
        Util.showDialog(getSupportFragmentManager());
        Http.LifeHelpCenterSearch(title, new Callback.CommonCallback<String>() {
            // onSuccess only stores the body; onFinished parses it only when onError has not set
            // hasError and a body arrived.
            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String o) {
                if (o != null) {
                    result = o;
                    LogUtil.e("util" + result);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                hasError = true;
                Util.dismissLoading();
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
                // The loading dialog is dismissed on every completion, including after onError has
                // already dismissed it.
                Util.dismissLoading();
                if (!hasError && result != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // Only ReturnCode 1 is handled. Result is a JSON array in string form, so
                        // it is parsed a second time.
                        if (jsonObject.getInt("ReturnCode") == 1) {
                            String Result = jsonObject.getString("Result");
                            JSONArray jsonArray = new JSONArray(Result);
                            // A non-empty array replaces parentList and rebuilds list; an empty
                            // one leaves the data as it was and shows the footer text.
                            if (jsonArray.length() > 0) {
                                if (parentList != null) {
                                    parentList.clear();
                                }
                                parentList = GsonTools.fromJsonArray(jsonArray.toString(), HelpCenterBean.class);
                                list.clear();
                                for (int i = 0; i < parentList.size(); i++) {
                                    HelpCenterBean helpCenterBean = parentList.get(i);
                                    if (helpCenterBean.getChildrens().size() > 0) {
                                        for (HelpCenterBean.Children tt : helpCenterBean.getChildrens()) {
                                            // Keeps children with a non-empty title containing the
                                            // search text; an empty search text matches every
                                            // titled child. For example, a title "deposit rules"
                                            // matches the search "deposit".
                                            if (!TextUtils.isEmpty(tt.getTitle()) && tt.getTitle().contains(TextUtils.isEmpty(title)? "" :title)) {
                                                list.add(tt);
                                            }
                                        }

                                    }
                                }
                                adapter.setLists(list, null);
                            } else {
                                tv_empty.setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
    //通过子类对象得到父类对象
    private HelpCenterBean getParentByChild(HelpCenterBean.Children children){
        if(children==null||parentList==null)return null;
    for(HelpCenterBean bean:parentList){
        if(bean.getChildrens()!=null){
            for(int i=0;i<=bean.getChildrens().size()-1;i++){
                if(bean.getChildrens().get(i).equals(children)){
                    return bean;
                }
            }
        }
    }
    return null;
    }
//通过子类对象返回对象的position
    private int getChildIndex(HelpCenterBean.Children children){
        if(children==null||parentList==null)return -1;
        for(HelpCenterBean bean:parentList){
            if(bean.getChildrens()!=null){
                for(int i=0;i<=bean.getChildrens().size()-1;i++){
                    if(bean.getChildrens().get(i).equals(children)){
                        return i;
                    }
                }
            }
        }
        return -1;
    }
}
