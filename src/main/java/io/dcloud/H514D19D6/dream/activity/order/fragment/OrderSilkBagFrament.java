/*
 * Loads a game's silk bag content once when the view is built and shows it in a header block and
 * two lists. initView reads GameID, IsPub and IsPublish from the arguments, sets up both adapters,
 * then sends the request. On a successful reply, the first Result entry fills the title, the
 * content and an optional QR code with WX customer text. Result1 holds the categories: a
 * horizontal strip shows them only when there are two or more, and the vertical list shows the
 * children of the selected one. The selected index lives in both CheckProblemPos and the State
 * object handed to silkBag1Adapter, and both start at 0.
 */
package io.dcloud.H514D19D6.dream.activity.order.fragment;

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
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseWebActivity;
import io.dcloud.H514D19D6.dream.activity.order.SilkbagDetailActivity;
import io.dcloud.H514D19D6.dream.activity.order.adapter.OrderSilkBag1Adapter;
import io.dcloud.H514D19D6.dream.activity.order.adapter.OrderSilkBag2Adapter;
import io.dcloud.H514D19D6.dream.activity.order.entity.SilkBagBean;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.entity.WebBean;
import io.dcloud.H514D19D6.dream.fragment.BaseFragment;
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
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_ordersilkbag)
public class OrderSilkBagFrament
        extends BaseFragment {

    @ViewInject(R.id.recyclerView1)
    RecyclerView recyclerView1;

    @ViewInject(R.id.recyclerView2)
    RecyclerView recyclerView2;

    @ViewInject(R.id.txt_title_1)
    TextView txt_title_1;

    @ViewInject(R.id.txt_content_1)
    TextView txt_content_1;

    @ViewInject(R.id.txt_wxkfu)
    TextView txt_wxkfu;

    @ViewInject(R.id.iv_qrcode)
    ImageView Ivqrcode;

    @ViewInject(R.id.ll_qrcode)
    LinearLayout ll_qrcode;

    int GameID;
    private int IsPub;
    private int IsPublish;

    OrderSilkBag1Adapter silkBag1Adapter;
    OrderSilkBag2Adapter silkBag2Adapter;

    private int CheckProblemPos = 0;
    private State state;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // getArguments() must not be null here or initView throws. Missing keys fall back to
        // GameID 0, IsPub 1 and IsPublish 0.
        GameID = getArguments().getInt("GameID", 0);
        IsPub = getArguments().getInt("IsPub", 1);
        IsPublish = getArguments().getInt("IsPublish", 0);
        // The adapters and state are created before the request goes out, because the response
        // callbacks write into them.
        initRecyView();
        // IsPublish is passed as the UserRole argument, so the server receives it under the
        // UserRole name.
        SilkBag(GameID, IsPublish, IsPub);

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }


    private void initRecyView() {
        recyclerView1.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView2.setLayoutManager(linearLayoutManager);

        silkBag1Adapter = new OrderSilkBag1Adapter(getActivity());
        silkBag2Adapter = new OrderSilkBag2Adapter(getActivity());

        // State carries the selected category index into silkBag1Adapter, which gets this same
        // object in FillinCommonProblems.
        state = new State();
        state.setPos(CheckProblemPos);

        recyclerView2.setAdapter(silkBag2Adapter);
        recyclerView1.setAdapter(silkBag1Adapter);
    }

    private void FillinTopViewsDatas(SilkBagBean silkBagBean) {
        // Only the first Result entry is read. A null or empty Result leaves the header views as
        // they were.
        if (silkBagBean.getResult() != null && silkBagBean.getResult().size() > 0) {
            SilkBagBean.ResultBean result = silkBagBean.getResult().get(0);
            // An empty QR code string hides the whole QR block, so the WX customer text is set
            // only when a code is present.
            if (result.getTwoDimensionCode().isEmpty()) {
                ll_qrcode.setVisibility(View.GONE);
            } else {
                ll_qrcode.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(result.getTwoDimensionCode(),Ivqrcode);
                txt_wxkfu.setText("您的专属WX客服："+result.getWXCustomer());
            }
            txt_title_1.setText(result.getTitle());

            txt_content_1.setText(result.getContent());

        }
    }

    private void FillinCommonProblems(final SilkBagBean silkBagBean) {
        if (silkBagBean.getResult1() != null && silkBagBean.getResult1().size() > 0) {
            // With exactly one category the strip is hidden and no tab listener is set, but that
            // single category's children still fill the vertical list below.
            if (silkBagBean.getResult1().size() > 1) {
                recyclerView1.setVisibility(View.VISIBLE);
                silkBag1Adapter.setLists(silkBagBean.getResult1(), state);
                silkBag1Adapter.setItemOnlick(new MyClickListener<SilkBagBean.Result1Bean>() {
                    @Override
                    public void onClick(SilkBagBean.Result1Bean text, int position) {
                        // The assignment updates the field and the shared State in one step.
                        // notifyDataSetChanged then redraws the strip so the adapter re-reads the
                        // new position before the lower list is swapped.
                        state.setPos(CheckProblemPos = position);
                        silkBag1Adapter.notifyDataSetChanged();
                        silkBag2Adapter.setLists(silkBagBean.getResult1().get(CheckProblemPos).getChildren(), null);
                    }
                });
            } else
                recyclerView1.setVisibility(View.GONE);
            // On first load CheckProblemPos is 0. For example, a Result1 of three categories shows
            // the children of entry 0 until another tab is tapped.
            silkBag2Adapter.setLists(silkBagBean.getResult1().get(CheckProblemPos) .getChildren(), null);

            silkBag2Adapter.setItemOnlick(new MyClickListener<SilkBagBean.Result1Bean.ChildrenBean>() {
                @Override
                public void onClick(SilkBagBean.Result1Bean.ChildrenBean text, int position) {
                    // The detail screen receives only the child's ID under the key "ID".
                    startActivity(new Intent(getActivity(), SilkbagDetailActivity.class).putExtra("ID", text.getID()));
                }
            });
        }
    }

    /**
     * Opens the url in BaseWebActivity, wrapped in a WebBean titled 系统消息.
     */
    private class MyURLSpan
            extends ClickableSpan {
        private String url;

        public MyURLSpan(String url) {
            this.url = url;
        }

        @Override
        public void onClick(View widget) {
            startActivity(new Intent(getActivity(), BaseWebActivity.class).putExtra("bean", new WebBean("系统消息", url)));
        }
    }

    private void SilkBag(int GameID, int UserRole, int IsPub) {
        String funName = "share/SilkBagNew";
        // Names and values are matched by position, so the values list below must be built in this
        // exact order.
        String[] parames = { "UserID", "GameID", "UserRole", "IsPub", "TimeStamp" };
        List<String> values = new ArrayList<>();
        values.add(Util.getUserId() + "");
        values.add(GameID + "");
        values.add(UserRole + "");
        values.add(IsPub + "");
        // TimeStamp is the current date string turned back into seconds.
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(funName, parames, values);
    }

    public void GetHttp(String funName, String[] parames, List<String> values) {
        // The subscription ends when the fragment is destroyed, so no reply touches its views
        // afterwards. Work runs on the io scheduler and results are delivered on the main thread,
        // where the fill methods update views.
        Observable.getInstance().GetHttp(funName, parames, values).compose(bindUntilEvent(FragmentEvent.DESTROY)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String str) {
                // Null or empty replies are ignored. A parsed bean whose ReturnCode is not 1 is
                // ignored too, with no visible change.
                if (str != null && !TextUtils.isEmpty(str)) {
                    SilkBagBean silkBagBean = GsonTools.changeGsonToBean(str, SilkBagBean.class);
                    if (silkBagBean.getReturnCode() == 1) {
                        // Header first, then lists, both from the same parsed bean.
                        FillinTopViewsDatas(silkBagBean);
                        FillinCommonProblems(silkBagBean);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failed request only dismisses the loading indicator, so the views keep their
                // layout defaults.
                Util.dismissLoading();
            }

            @Override
            public void onComplete() {
            }

        });
    }
}
