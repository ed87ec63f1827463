/*
 * A shop filter side sheet that takes the category list, brand list, selected brand ID, search
 * string and category State from Intent extras. It shows the categories in a vertical list and the
 * brands in a three-column grid. Each selection is reported at once over EventBus under the tags
 * "BrandID", "CatState" and "SearchInfoCheck". Reset clears both selections locally and posts
 * "clear". On first window focus the header is padded by the status bar height, and the left view
 * fades in after a short delay.
 */
package io.dcloud.H514D19D6.dream.activity.user.shop;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.barlibrary.ImmersionBar;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.activity.user.shop.adapter.SlideslipCatAdapter;
import io.dcloud.H514D19D6.dream.activity.user.shop.adapter.SlideslipSquAdapter;
import io.dcloud.H514D19D6.dream.activity.user.shop.entity.MallBrandBean;
import io.dcloud.H514D19D6.dream.activity.user.shop.entity.RecombinationCatBean;
import io.dcloud.H514D19D6.dream.activity.user.shop.entity.SlideslipRecordBean;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.utils.AnimationUtil;
import io.dcloud.H514D19D6.dream.utils.Util;

import java.util.List;

import org.simple.eventbus.EventBus;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.dialog_sideslip)
@Deprecated
public class SldeslipActivity extends BaseActivity {


    private List<RecombinationCatBean> catList;
    private List<MallBrandBean.ResultBean> squList;
    /**
     * 选中品牌的id
     */
    private String BrandID = "";
    /**
     * 选中分类对应的请求参数
     *
     */
    private String SearchInfo = "";

    private SlideslipCatAdapter slideslipCatAdapter;
    private SlideslipSquAdapter slideslipSquAdapter;
    private State catState;
    private State squState;

    @ViewInject(R.id.recycleview_cat)
    RecyclerView recycleview_cat;
    @ViewInject(R.id.recycleview_squ)
    RecyclerView recycleview_squ;
    @ViewInject(R.id.tv_head)
    TextView tv_head;
    @ViewInject(R.id.item)
    RelativeLayout item;
    @ViewInject(R.id.left_view)
    View left_view;

    /**
     * Reads squState's position at click time: if it is empty, an empty brand ID is posted;
     * otherwise the clicked brand's id is posted as a string.
     */
    private MyClickListener<MallBrandBean.ResultBean> squAdapterListener = new MyClickListener<MallBrandBean.ResultBean>() {
        @Override
        public void onClick(MallBrandBean.ResultBean object, int position) {
            slideslipSquAdapter.notifyDataSetChanged();
            EventBus.getDefault().post(!TextUtils.isEmpty(squState.getPostion()) ? object.getId()+"" : "", "BrandID");
        }
    };

    private MyClickListener<SlideslipRecordBean> catClickListener = new MyClickListener<SlideslipRecordBean>() {
        @Override
        public void onClick(SlideslipRecordBean object, int position) {
            List<RecombinationCatBean.ResultBean> parentChecks = catState.getParentChecks();
            List<RecombinationCatBean.ResultBean> childChecks = catState.getChildChecks();
            // SearchInfo is cleared before the rebuild because setSearchInfo appends; without
            // this, the IDs from earlier clicks would pile up. For example, parent checks with ids
            // 3 and 5 plus a child check with id 12 give "3,5,12".
            SearchInfo = "";
            if (parentChecks.size() > 0) {
                setSearchInfo(parentChecks);
            }
            if (childChecks.size() > 0) {
                setSearchInfo(childChecks);
            }

            //刷新适配器
            slideslipCatAdapter.notifyDataSetChanged();
            //将分类的状态信息发送
            EventBus.getDefault().post( catState, "CatState");
            //将筛选条件的信息发送
            EventBus.getDefault().post( SearchInfo, "SearchInfoCheck");
        }
    };

    @Override
    protected void initView(Bundle savedInstanceState) {
        ImmersionBar.with(this).removeSupportAllView().init();
        // These are unchecked casts that yield null when the extra is absent. The adapters only
        // receive the lists through the null checks further down.
        catList = (List<RecombinationCatBean>) getIntent().getSerializableExtra("catList");
        squList = (List<MallBrandBean.ResultBean>) getIntent().getSerializableExtra("squList");
        BrandID = getIntent().getStringExtra("BrandID");
        LogUtil.e("BrandID:"+BrandID);
        SearchInfo = getIntent().getStringExtra("SearchInfo");
        // Falls back to an empty State so the log line and the cat adapter never see a null
        // catState.
        catState = (State) getIntent().getSerializableExtra("CatState");
        if(catState == null)
        {
            catState = new State();
        }
        LogUtil.e("getParentChecks:"+catState.getParentChecks().size()+"\tgetChildChecks:"+catState.getChildChecks().size());
        // A new brand State is seeded with the incoming BrandID, so the brand passed in shows as
        // preselected.
        squState = new State();
        slideslipSquAdapter = new SlideslipSquAdapter(this);
        // Both adapters are created before the position is set and before the layout managers and
        // adapters are attached. The click listeners are registered afterwards, and they read
        // these fields.
        slideslipCatAdapter = new SlideslipCatAdapter(this, 1);
        squState.setPostion(BrandID);
        recycleview_squ.setLayoutManager(new GridLayoutManager(this, 3));
        recycleview_cat.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recycleview_squ.setAdapter(slideslipSquAdapter);
        recycleview_cat.setAdapter(slideslipCatAdapter);


        slideslipSquAdapter.setAdapterClick(squAdapterListener);
        slideslipCatAdapter.setMyOnClick(catClickListener);

        recycleview_squ.setNestedScrollingEnabled(false);
        recycleview_cat.setNestedScrollingEnabled(false);
        recycleview_squ.setHasFixedSize(true);
        recycleview_cat.setHasFixedSize(true);
        recycleview_squ.setFocusable(false);
        recycleview_cat.setFocusable(false);
        if(catState == null)
        {
            catState = new State();
        }
        if(squList != null)
        {
            slideslipSquAdapter.setLists(squList,squState);
        }
        if(catList != null)
        {
            slideslipCatAdapter.setLists(catList, catState);
        }
    }


    /**
     * Swaps in a fresh category State through setLists so the list redraws with no checks. The
     * same squState object is kept and only its position is emptied before the grid redraws.
     */
    private void clearCheckID() {
        SearchInfo = "";
        catState = new State();
        slideslipCatAdapter.setLists(catList, catState);
        slideslipCatAdapter.notifyDataSetChanged();
        BrandID = "";
        squState.setPostion("");
        slideslipSquAdapter.notifyDataSetChanged();
    }

    /**
     * Joins the ids of data onto SearchInfo with commas. When SearchInfo is empty, the first id is
     * written without a leading comma.
     */
    private void setSearchInfo(List<RecombinationCatBean.ResultBean> data) {
        for (RecombinationCatBean.ResultBean resultBean : data) {
            if (TextUtils.isEmpty(SearchInfo))
                SearchInfo = "" + resultBean.getId();
            else
                SearchInfo += "," + resultBean.getId();
        }
    }

    /**
     * xUtils binds this handler to three views. The left view and the complete button both just
     * close the screen, because selections have already been posted over EventBus at click time.
     */
    @Event(value = {R.id.left_view,R.id.tv_reset, R.id.tv_complete}, type = View.OnClickListener.class)
    private void MyOnlick(View view) {
        switch (view.getId()) {
            case R.id.left_view:
                onBackPressed();
                break;
            case R.id.tv_reset:
                // The local state is cleared before "clear" is posted, so any listener reacting to
                // it does not receive stale IDs from this screen.
                clearCheckID();
                //通知清空选中状态
                EventBus.getDefault().post("", "clear");
                break;
            case R.id.tv_complete:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    /**
     * Guards onWindowFocusChanged so the padding and the animation run only on the first focus
     * gain, not on every later one.
     */
    boolean show = true;
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus&&show) {
            //依次尝试多种方式获取状态栏高度，取到非0值为止
            int h2 = Util.getStatusBarHeight3(this);
            if (h2 == 0) {
                h2 = Util.getStatusBarHeight(this);
                if (h2 == 0) {
                    h2 = Util.getStatusBarHeight2(this);
                    if (h2 == 0) {
                        h2 = Util.getStatusBarHeight4(this);
                        if (h2 == 0) {
                            //最后使用导航栏高度
                            h2 = ImmersionBar.getNavigationBarHeight(this);
                        }
                    }
                }
            }
            // Top padding of h2 pushes the header below the status bar. If every status bar lookup
            // returns 0, the navigation bar height is used instead.
            item.setPadding(0,h2,0,0);
            show=false;

            // Waits 150 ms, then attaches the 500 ms appear animation to left_view and makes it
            // visible.
            x.task().postDelayed(new Runnable() {
                @Override
                public void run() {
                    left_view.setAnimation(AnimationUtil.appearAniation(500));
                    left_view.setVisibility(View.VISIBLE);
                }
            },150);

        }
    }
}
