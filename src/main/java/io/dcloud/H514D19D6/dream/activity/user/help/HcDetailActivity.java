/*
 * Displays one help-center article, chosen by the intent's "bean" category and "selectposition"
 * index. The article's HTML is rendered with inline images, and fixed support keywords become
 * clickable links to contact channels. A link at the bottom returns to the category's full list.
 * The activity acts as the IimLoginView for ImLoginPresenter: clicking a chat-room keyword either
 * opens the room at once or waits for success or error.
 */
package io.dcloud.H514D19D6.dream.activity.user.help;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.trello.rxlifecycle2.android.ActivityEvent;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.activity.user.help.entity.HelpCenterBean;
import io.dcloud.H514D19D6.dream.entity.KeyBean;
import io.dcloud.H514D19D6.dream.utils.Constants;
import io.dcloud.H514D19D6.dream.utils.DetailTagHandler;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.URLImageParser;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.H514D19D6.dream.wight.ColorFontTextView;
import io.dcloud.H514D19D6.dream.wight.MyTextView;
import io.dcloud.charroom.interfaces.IimLoginView;
import io.dcloud.charroom.presenter.ImLoginPresenter;
import io.dcloud.charroom.utils.ImRoomUtils;
import io.reactivex.ObservableTransformer;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 帮助中心详情
 */
@ContentView(R.layout.activity_hcdetail)
public class HcDetailActivity extends BaseActivity implements IimLoginView {
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.tv_content)
    MyTextView tv_content;
    @ViewInject(R.id.tv_previous)
    ColorFontTextView tv_previous;
    private HelpCenterBean bean;
    private int position = -1;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // If the bean, the position, the child or its content is missing, nothing is rendered and
        // imLoginPresenter stays null. The null check in onDestroy allows for that.
        bean = (HelpCenterBean) getIntent().getSerializableExtra("bean");
        position = getIntent().getIntExtra("selectposition", -1);
        if (bean == null) return;
        if (position == -1) return;
        HelpCenterBean.Children children = bean.getChildrens().get(position);
        if (children == null) return;
        if (TextUtils.isEmpty(children.getContent())) return;
        setKeyWord(children.getContent());
        tv_title.setText(children.getTitle());
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        findViewById(R.id.ll_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        tv_previous.setText("点击查看更多" + bean.getTitle());
        // Only the category title within the sentence gets the highlight colour.
        tv_previous.setTextStyle(tv_previous.getText().toString(), "" + bean.getTitle(), "#72A5FF");
        tv_previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(HcDetailActivity.this, HcListActivity.class).putExtra("bean", bean));
            }
        });
        // The presenter is created after setKeyWord, but it is only read when a keyword is
        // clicked, and by then the field is set.
        imLoginPresenter = new ImLoginPresenter(this);
    }

    private void setKeyWord(String content) {
        if (TextUtils.isEmpty(content)) {
            tv_content.setText("");
            return;
        }
        // The switch in the click handler matches position against this list's order, as its case
        // comments show, so adding or reordering keywords means updating the cases too.
        ArrayList<KeyBean> keyBeans = new ArrayList<KeyBean>();
        keyBeans.add(new KeyBean("在线客服", ""));
        keyBeans.add(new KeyBean("财务客服", ""));
        keyBeans.add(new KeyBean("QQ公众号", ""));
        keyBeans.add(new KeyBean("技术客服", ""));
        keyBeans.add(new KeyBean("投诉反馈", ""));
        keyBeans.add(new KeyBean("语音客服", ""));
        keyBeans.add(new KeyBean("客服聊天室", ""));
        keyBeans.add(new KeyBean("聊天室", ""));
        //Html  原生 富文本
        URLImageParser urlImageParser = new URLImageParser(tv_content, -1, getResources().getDisplayMetrics().widthPixels - Util.dip2px(HcDetailActivity.this, 30));
        Spanned spanned = Html.fromHtml(content, urlImageParser,
                new DetailTagHandler(HcDetailActivity.this));
        tv_content.insertDataHtml(spanned, "", keyBeans, new MyTextView.OnClick() {
            @Override
            public void OnClick(int position, KeyBean key) {
                switch (position) {
                    case 0://在线客服
                    case 1://财务客服
                        Util.toKeFu(HcDetailActivity.this, "当前版本：" + Util.getVersionName(HcDetailActivity.this) + "安卓原生代客网络 来源页：客服详情", -1L, -1L, Constants.faqGroupId, true);
                        break;
                    case 2://QQ公众号
                        Util.toQQ(HcDetailActivity.this, "100000001");
                        break;
                    case 3://技术客服
                        Util.toQQ(HcDetailActivity.this, "100000002");
                        break;
                    case 4://投诉反馈
                        startActivity(new Intent(HcDetailActivity.this, FeedBackActivity.class));
                        break;
                    case 5://语音客服
                    case 6://客服聊天室
                    case 7://聊天室
                        // A user id of 0 is treated as not logged in, and entering the voice room
                        // is refused.
                        if (Util.getUserId()==0){
                            ToastUtils.showLong("未登录无法进入,语聊客服厅");
                            return;
                        }
                        // When login returns true, the room opens here. Otherwise a loading dialog
                        // is shown, and the presenter's success or error callback later dismisses
                        // it and opens the room or shows the message.
                        if (imLoginPresenter.login("")) {
                            ImRoomUtils.openRoomActivity(HcDetailActivity.this,"10002",4);
                        }else{
                            Util.showDialog(getSupportFragmentManager());
                        }
                        break;
                }
            }
        });
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (imLoginPresenter != null) {
            imLoginPresenter.onDestroy();
        }
    }
    private ImLoginPresenter imLoginPresenter;


    @Override
    public void error(String error, int logtype) {
        Util.dismissLoading();
        ToastUtils.showLong(error);
    }

    @Override
    public void success(String exception, int logtype) {
        Util.dismissLoading();
        // This opens the same room id and type as the direct path in the keyword handler.
        ImRoomUtils.openRoomActivity(this,"10002",4);
    }

    @Override
    public ObservableTransformer getObservableTransformer() {
        // The presenter's streams are bound to this activity's lifecycle, so they stop when the
        // activity is destroyed.
        return this.bindUntilEvent(ActivityEvent.DESTROY);
    }
}
