/*
 * Shows the app's version history. initView sets the title and back button and starts the
 * version-list request. A non-empty response installs a vertical list. Tapping an entry opens the
 * detail screen with that entry's version number and content as the "title" and "content" extras.
 * A failed request or an empty list leaves the list blank.
 */
package io.dcloud.H514D19D6.dream.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.adapter.UpdateLogAdapter;
import io.dcloud.H514D19D6.dream.bean.UpDateLog;
import io.dcloud.H514D19D6.dream.http.Http;
import io.dcloud.H514D19D6.dream.utils.GsonTools;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_update_log)
public class UpdateLogActivity extends BaseActivity {


    @ViewInject(R.id.tv_title)
    TextView tvTitle;
    @ViewInject(R.id.recycle_update)
    RecyclerView recyclerView;
    /**
     * Filled only by a successful, non-empty version response.
     */
    private List<UpDateLog.ResultBean> resultBean;


    @Override
    protected void initView(Bundle savedInstanceState) {
        tvTitle.setText("更新日志");
        getGetSysVersionInfo();
        findViewById(R.id.btn_left).setOnClickListener(v -> finish());
    }


    @Override
    protected void setListener() {
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    /**
     * 获取历史版本列表并展示,点击进入版本详情
     */
    private void getGetSysVersionInfo() {
        Http.GetSysVersionInfo(new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtil.e("版本信息:" + result);
                // Gson parses a non-empty body into the log bean.
                if (result != null && !TextUtils.isEmpty(result)) {
                    UpDateLog dateLog = GsonTools.changeGsonToBean(result, UpDateLog.class);
                    // A missing or empty list leaves the RecyclerView without an adapter.
                    if (dateLog.getResult() != null && dateLog.getResult().size() > 0) {
                        resultBean = dateLog.getResult();
                        LinearLayoutManager layoutManager = new LinearLayoutManager(UpdateLogActivity.this);
                        recyclerView.setLayoutManager(layoutManager);
                        UpdateLogAdapter adapter = new UpdateLogAdapter(UpdateLogActivity.this, resultBean);
                        recyclerView.setAdapter(adapter);
                        // The adapter hands back its own list, which is the same list stored in
                        // resultBean.
                        adapter.setOnRecycleViewListener(new UpdateLogAdapter.OnRecycleViewListener() {
                            @Override
                            public void onItemClick(View view, int postion, List<UpDateLog.ResultBean> listDate) {
                                Intent intent = new Intent(UpdateLogActivity.this, UpdateLogDetailActivity.class);
                                intent.putExtra("title", listDate.get(postion).getVersionNum());
                                intent.putExtra("content", listDate.get(postion).getContent());
                                startActivity(intent);
                            }
                        });
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Errors are only logged; the user sees an empty list.
                LogUtil.e("错误信息:" + ex);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


}
