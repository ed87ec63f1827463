/*
 * Shows a game's help content, fetched from the "share/SilkBagNew" endpoint. initView reads
 * GameID, IsPub and IsPublish from the intent, sets up two RecyclerViews, and sends the request
 * through SilkBag and GetHttp. A successful response fills a header block (QR code, WX contact,
 * title and content) from the first Result entry. It also fills a two-level list from Result1: a
 * horizontal strip of categories and a vertical list of the selected category's children.
 * CheckProblemPos and the State object passed to the strip adapter track the selected category.
 * Tapping a child opens SilkbagDetailActivity with that child's ID.
 */
package io.dcloud.H514D19D6.dream.activity.order.neworderdetail;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.activity.BaseWebActivity;
import io.dcloud.H514D19D6.dream.activity.order.SilkbagDetailActivity;
import io.dcloud.H514D19D6.dream.activity.order.adapter.OrderSilkBag1Adapter;
import io.dcloud.H514D19D6.dream.activity.order.adapter.OrderSilkBag2Adapter;
import io.dcloud.H514D19D6.dream.activity.order.entity.SilkBagBean;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.entity.WebBean;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.TimeUtil;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.H514D19D6.dream.wight.FullyLinearLayoutManager;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_ordersilkbag)
public class NewSilkBagAc extends BaseActivity {


    @ViewInject(R.id.tv_title)
    TextView tv_title;
    /**
     * Read from the "GameID" extra, default 0, and sent as the GameID request parameter.
     */
    int GameID;
    /**
     * Read from the "IsPublish" extra, default 0; it is sent as the UserRole parameter, not under
     * its own name.
     */
    private int IsPublish;

    @ViewInject(R.id.txt_wxkfu)
    TextView txt_wxkfu;
    @ViewInject(R.id.recyclerView1)
    RecyclerView recyclerView1;
    @ViewInject(R.id.recyclerView2)
    RecyclerView recyclerView2;

    @ViewInject(R.id.iv_qrcode)
    ImageView Ivqrcode;

    @ViewInject(R.id.ll_qrcode)
    LinearLayout ll_qrcode;

    @ViewInject(R.id.txt_title_1)
    TextView txt_title_1;

    @ViewInject(R.id.txt_content_1)
    TextView txt_content_1;


    OrderSilkBag1Adapter silkBag1Adapter;
    OrderSilkBag2Adapter silkBag2Adapter;
    /**
     * Shared with silkBag1Adapter; its pos marks which category in the strip is selected.
     */
    private State state;
    /**
     * Index into Result1 of the selected category; it starts at 0, so the first category's
     * children are listed until the user picks another.
     */
    private int CheckProblemPos = 0;
    /**
     * Defaults to 1 when the launching intent has no "IsPub" extra.
     */
    private int IsPub;

    @Override
    protected void initView(Bundle savedInstanceState) {

        tv_title.setText("锦囊");

        GameID = getIntent().getIntExtra("GameID", 0);

        IsPub = getIntent().getIntExtra("IsPub", 1);

        IsPublish = getIntent().getIntExtra("IsPublish", 0);

        initRecyView();
        SilkBag(GameID, IsPublish, IsPub);


    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {


    }

    @Event(value = {R.id.ll_left})
    private void myOnlick(View view) {
        onBackPressed();

    }


    private void initRecyView() {
        // The category strip scrolls horizontally; the item list uses FullyLinearLayoutManager.
        // Both adapters start with no data and are filled only after a successful response.
        recyclerView1.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        FullyLinearLayoutManager linearLayoutManager2 = new FullyLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView2.setLayoutManager(linearLayoutManager2);
        silkBag1Adapter = new OrderSilkBag1Adapter(this);
        silkBag2Adapter = new OrderSilkBag2Adapter(this);
        state = new State();
        // Seeds the selection with index 0 before any data arrives, so the strip highlights its
        // first item once filled.
        state.setPos(CheckProblemPos);
        recyclerView2.setAdapter(silkBag2Adapter);
        recyclerView1.setAdapter(silkBag1Adapter);
    }

    private void FillinTopViewsDatas(SilkBagBean silkBagBean) {
        // Only the first Result entry drives the header; a null or empty Result leaves the header
        // views as they are in the layout.
        if (silkBagBean.getResult() != null && silkBagBean.getResult().size() > 0) {
            SilkBagBean.ResultBean resultBean = silkBagBean.getResult().get(0);

            // An empty QR URL hides the whole QR block, and the WX contact text is set only when
            // the block is shown. The getter's value must not be null here.
            if (resultBean.getTwoDimensionCode().isEmpty()) {
                ll_qrcode.setVisibility(View.GONE);
            } else {
                ll_qrcode.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(resultBean.getTwoDimensionCode(), Ivqrcode);
                txt_wxkfu.setText("您的专属WX客服：" + resultBean.getWXCustomer());
            }


            txt_title_1.setText(resultBean.getTitle());
            txt_content_1.setText(resultBean.getContent());


        }
    }


    private void FillinCommonProblems(SilkBagBean silkBagBean) {
        if (silkBagBean.getResult1() != null && silkBagBean.getResult1().size() > 0) {
            // The strip is shown only when there are at least two categories; with exactly one, it
            // is hidden and that category's children fill the lower list directly.
            if (silkBagBean.getResult1().size() > 1) {
                recyclerView1.setVisibility(View.VISIBLE);
                silkBag1Adapter.setLists(silkBagBean.getResult1(), state);
                silkBag1Adapter.setItemOnlick(new MyClickListener<SilkBagBean.Result1Bean>() {
                    @Override
                    public void onClick(SilkBagBean.Result1Bean t, int pos) {
                        // Updates both the field and the shared State, redraws the strip to move
                        // the highlight, and then swaps the lower list. For example, tapping the
                        // third category sets CheckProblemPos to 2 and lists Result1[2]'s
                        // children.
                        state.setPos(CheckProblemPos = pos);
                        silkBag1Adapter.notifyDataSetChanged();
                        silkBag2Adapter.setLists(silkBagBean.getResult1().get(CheckProblemPos).getChildren(), null);
                    }
                });
            } else {
                recyclerView1.setVisibility(View.GONE);
            }

            // Fills the lower list from the category at CheckProblemPos, which is 0 on the first
            // response.
            silkBag2Adapter.setLists(silkBagBean.getResult1().get(CheckProblemPos).getChildren(), null);
            silkBag2Adapter.setItemOnlick(new MyClickListener<SilkBagBean.Result1Bean.ChildrenBean>() {
                @Override
                public void onClick(SilkBagBean.Result1Bean.ChildrenBean t, int pos) {
                    // The detail screen gets only the child's ID under the "ID" extra.
                    startActivity(new Intent(NewSilkBagAc.this, SilkbagDetailActivity.class).putExtra("ID", t.getID()));
                }
            });
        }
    }


    /**
     * 锦囊
     *
     * @param GameID
     * @param UserRole
     * @param IsPub
     */
    private void SilkBag(int GameID, int UserRole, int IsPub) {
        // keys and values are parallel arrays, matched by index, so values must be added in the
        // same order as keys.
        String uri = "share/SilkBagNew";
        String[] keys = {"UserID", "GameID", "UserRole", "IsPub", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(Util.getUserId() + "");
        values.add(GameID + "");
        values.add(UserRole + "");
        values.add(IsPub + "");
        // TimeStamp is the current time in seconds, computed from a formatted date string.
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(uri, keys, values);
    }


    public void GetHttp(String uri, String[] keys, List<String> values) {
        // bindUntilEvent(DESTROY) ends the subscription when the activity is destroyed, so a late
        // response does not reach its views.
        Observable.getInstance().GetHttp(uri, keys, values).compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())               //在IO线程进行网络请求
                .observeOn(AndroidSchedulers.mainThread())  //回到主线程去处理请求结果
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        // A null or empty body is ignored with no message and no view change.
                        if (result == null || TextUtils.isEmpty(result)) {
                            return;
                        }
                        SilkBagBean silkBagBean = GsonTools.changeGsonToBean(result, SilkBagBean.class);
                        // Views are filled only when ReturnCode is 1; any other code leaves the
                        // screen as it was.
                        if (silkBagBean.getReturnCode() == 1) {
                            FillinTopViewsDatas(silkBagBean);
                            FillinCommonProblems(silkBagBean);
                        }
                    }


                    @Override
                    public void onError(Throwable e) {
                        // On a request error the loading indicator is dismissed and nothing else
                        // is shown.
                        Util.dismissLoading();

                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    /**
     * 可点击的文字，点击后打开网页
     */
    private class MyURLSpan extends ClickableSpan {
        /**
         * The span opens BaseWebActivity with a WebBean built from a fixed title and this URL.
         */
        private String url;

        public MyURLSpan(String url) {
            this.url = url;
        }

        @Override
        public void onClick(View arg0) {
            startActivity(new Intent(NewSilkBagAc.this, BaseWebActivity.class).putExtra("bean", new WebBean("系统消息", url)));
        }
    }

}
