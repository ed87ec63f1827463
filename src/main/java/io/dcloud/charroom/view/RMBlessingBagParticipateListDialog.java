/*
 * Shows a bottom dialog listing who joined one lucky bag, and pages that list from the
 * Activity/GetLuckyBagParticipatePageList endpoint. The bag model passed to create supplies the
 * header figures and the SerialNo sent with each request. A pull-to-refresh calls
 * getParticipatelist, which resets to page 1. A load-more raises pageIndex and calls
 * getParticipatelistAppend. Both go through GetHttp1, whose success path hands the JSON to
 * updateParticipateList, which either replaces datalist or extends it. The fields pageIndex,
 * RecordCount and datalist are shared across these steps, and outside code can call countDown to
 * update the timer text while the dialog is showing.
 */
package io.dcloud.charroom.view;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.trello.rxlifecycle2.android.FragmentEvent;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.view.BaseRxDialogFragment;
import io.dcloud.charroom.adapters.room.RoomFdParticipateAdapter;
import io.dcloud.charroom.interfaces.IRcClickListener;
import io.dcloud.charroom.models.RoomFDModel;
import io.dcloud.charroom.models.RoomFDinfoModel;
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
import org.xutils.x;

@ContentView(R.layout.dialog_cr_blessing_bag_participate_list)
public class RMBlessingBagParticipateListDialog extends BaseRxDialogFragment
        implements View.OnClickListener,BGARefreshLayout.BGARefreshLayoutDelegate {
    private View view;
    /**
     * Receives row taps. It stays null until setCallbackListener is called, and taps made before
     * then are dropped.
     */
    private CallbackListener chooseClickListener;
    @ViewInject(R.id.iv_ts)
    private ImageView iv_ts;
    @ViewInject(R.id.tv_gold)
    private TextView tv_gold;
    @ViewInject(R.id.tv_blessing_bag)
    private TextView tv_blessing_bag;
    @ViewInject(R.id.tv_participate_count)
    private TextView tv_participate_count;
    @ViewInject(R.id.tv_countdown)
    private TextView tv_countdown;
    @ViewInject(R.id.rl_countdown)
    private RelativeLayout rl_countdown;
    @ViewInject(R.id.rv_view)
    RecyclerView recyclerView;
    @ViewInject(R.id.bgarl_view)
    BGARefreshLayout mRefreshLayout;
    private BGANormalRefreshViewHolder refreshViewHolder;
    private RoomFdParticipateAdapter adapter;
    private String chatRoomId=null;
    /**
     * The bag this dialog shows. It is null only when the no-argument constructor built the
     * dialog, and then no request is sent.
     */
    private RoomFDinfoModel roomFDinfoModel=null;
    /**
     * Total participant count from the Total field of the last successful response. It stays 0
     * until then, and 0 blocks load-more.
     */
    private int RecordCount = 0;
    private int CompleteCount = 0;
    private int UnfinishedCount = 0;
    /**
     * The 1-based page last requested. Refresh resets it to 1, load-more raises it, and it is
     * lowered again when that load-more request errors.
     */
    private int pageIndex = 1;
    /**
     * Used only to judge whether more pages remain. It is not sent with the request, so it must
     * match the server's page size for that check to hold.
     */
    private int pageSize = 10;
    /**
     * Rows currently handed to the adapter. Page 1 replaces this list with the parsed list, and
     * later pages append to it.
     */
    private List<RoomFDModel> datalist=new ArrayList<>();
    /**
     * Meant to be chained with setCallbackListener before show, because the listener is not passed
     * here.
     */
    public static RMBlessingBagParticipateListDialog create(String chatRoomId,RoomFDinfoModel roomFDinfoModel) {
        return new RMBlessingBagParticipateListDialog(chatRoomId,roomFDinfoModel);
    }
    /**
     * The system rebuilds the dialog through this constructor (rotation, process restore). The bag
     * and the listener are gone then, so the rebuilt dialog closes at once.
     */
    public RMBlessingBagParticipateListDialog() {
        setStyle(STYLE_NO_TITLE, R.style.MyCustomTheme);
    }
    public RMBlessingBagParticipateListDialog(String chatRoomId,RoomFDinfoModel roomFDinfoModel) {
        setStyle(STYLE_NO_TITLE, R.style.MyCustomTheme);
        this.chatRoomId=chatRoomId;
        this.roomFDinfoModel=roomFDinfoModel;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            dismiss();
        }
    }

    /**
     * Only the iv_ts case acts, opening the tips dialog over this one. Any other id registered
     * here matches no case, so its click does nothing.
     */
    @Event(value = {2131299484, 2131297370})
    private void clickpup(View view) {
        switch (view.getId()) {

            case R.id.iv_ts:
                RMBlessingBagTipsDialog.create().show(getFragmentManager(), "");
                break;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // xUtils inflates the @ContentView layout and fills the @ViewInject fields here, so
        // initview has to run after this line.
        view = x.view().inject(this, inflater, container);
        initview();
        return view;
    }


    private void initview() {
        // Integer division at each step drops fractions: 1000 diamonds over 3 winners gives 333,
        // then 33 gold. getNumberWinners must be non-zero.
        int gold=roomFDinfoModel.getDiamond()/roomFDinfoModel.getNumberWinners()/10;
        tv_gold.setText("每个福袋"+gold+"金币");
        tv_blessing_bag.setText(roomFDinfoModel.getNumberWinners()+"个福袋");
        // Starting count from the bag model. It is replaced by the server's Total once a page
        // arrives.
        tv_participate_count.setText(roomFDinfoModel.getParticipateNumber()+"人参与");
        LinearLayoutManager shopLinearLayoutManager=new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        adapter=new RoomFdParticipateAdapter(getContext());
        recyclerView.setLayoutManager(shopLinearLayoutManager);
        recyclerView.setAdapter(adapter);
        refreshViewHolder = new BGANormalRefreshViewHolder(getContext(), true);
        mRefreshLayout.setDelegate(this);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        refreshViewHolder.setRefreshTopTex("找陪 练,就上示例平台");
        mRefreshLayout.setIsShowLoadingMoreView(false);
        // Forwards the tapped row's model to the listener, if one is set.
        adapter.setMyClick(new IRcClickListener<RoomFDModel>() {
            @Override
            public void onItemClick(View view, RoomFDModel bean, int group, int type) {
                if (chooseClickListener != null) {
                    chooseClickListener.openUserInfo(bean);
                }
            }
        });
        // Fetches the first page as soon as the views exist, without waiting for a pull gesture.
        getParticipatelist();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Sets full width, a fixed height of 772 AutoSize mm converted to pixels, a vertical
        // offset of the screen height in pixels, and 60% dimming behind the window.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = getResources().getDisplayMetrics().heightPixels;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = AutoSizeUtils.mm2px(getContext(), 772f);
        wl.dimAmount = 0.6f;
        wl.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getDialog().onWindowAttributesChanged(wl);
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().setCancelable(true);
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Formats remaining seconds as mm:ss, so 125 gives 02:05. Minutes above 99 are shown as 99,
     * and 6000 gives 99:00. Only non-negative input gives the mm:ss form. Nothing changes unless
     * the view is injected and the dialog is showing, so calls made after the dialog closes are
     * ignored.
     */
    public void countDown(long second) {
        if(tv_countdown!=null&&getDialog()!=null&&getDialog().isShowing()){
            long m = second / 60;
            long s = second % 60;
            String mm = "";
            if (m>99){
                mm = "99";
            }else{
                if (m == 0) {
                    mm = "00";
                } else if (m > 0 && m < 10) {
                    mm = "0" + m;
                } else {
                    mm = m + "";
                }
            }
            String ss = "";
            if (s == 0) {
                ss = "00";
            } else if (s > 0 && s < 10) {
                ss = "0" + s;
            } else {
                ss = s + "";
            }
            tv_countdown.setText(mm + ":" + ss);
        }
    }
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        getParticipatelist();
    }
    /**
     * Always asks for page 1, which also makes updateParticipateList replace the list rather than
     * append to it.
     */
    private void getParticipatelist(){
        if(roomFDinfoModel!=null) {
            String uri="Activity/GetLuckyBagParticipatePageList";
            String[] keys={"PageIndex","SerialNo"};
            pageIndex = 1;
            List<String> values=new ArrayList<>();
            values.add(pageIndex+"");
            values.add(roomFDinfoModel.getSerialNo());
            // Type 1 is the only type GetHttp1 acts on.
            GetHttp1(1,uri,keys,values);
        }
    }
    /**
     * Sends pageIndex as onBGARefreshLayoutBeginLoadingMore has already raised it, without
     * resetting it.
     */
    private void getParticipatelistAppend(){
        if(roomFDinfoModel!=null) {
            String uri="Activity/GetLuckyBagParticipatePageList";
            String[] keys={"PageIndex","SerialNo"};
            List<String> values=new ArrayList<>();
            values.add(pageIndex+"");
            values.add(roomFDinfoModel.getSerialNo());
            GetHttp1(1,uri,keys,values);
        }
    }
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Stops when no total is known yet or when the loaded pages already cover it. With Total
        // 25 and pageSize 10, pages 2 and 3 load, and at pageIndex 3 the check 30 >= 25 ends
        // paging. Returning false tells the layout that no load is under way.
        if (RecordCount == 0 || pageIndex * pageSize >= RecordCount) {
            refreshLayout.endLoadingMore();
            return false;
        }
        // pageIndex is raised inside the delayed task rather than before it, so the request sent
        // 200 ms later reads the new value.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pageIndex++;
                getParticipatelistAppend();
            }
        }, 200);
        return true;
    }
    /**
     * Returns this so the call can be chained after create.
     */
    public RMBlessingBagParticipateListDialog setCallbackListener(CallbackListener mChooseListener) {
        this.chooseClickListener = mChooseListener;
        return this;
    }

    public interface CallbackListener {
        public void openUserInfo(RoomFDModel bean);

    }

    /**
     * Runs the request on an io thread and handles the reply on the main thread, where the views
     * are touched. bindUntilEvent(DESTROY) ends the subscription when the fragment is destroyed,
     * so no callback reaches the views after that. A type other than 1 gets no handling of success
     * or error.
     */
    public void GetHttp1(int type,String uri,String[] keys,List<String> values) {
        Observable.getInstance().NewPost(uri, keys, values)
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        // A null or empty reply is ignored entirely.
                        if (result != null&&!TextUtils.isEmpty(result)) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                if (type == 1) {
                                    // A Tag of 1 marks success. Any other Tag only stops both
                                    // indicators and leaves the list as it was.
                                    if (jsonObject.getInt("Tag") == 1) {
                                        updateParticipateList(jsonObject);
                                    } else {
                                        mRefreshLayout.endRefreshing();
                                        mRefreshLayout.endLoadingMore();
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                mRefreshLayout.endRefreshing();//非正常情况结束刷新
                            } catch (Exception e) {
                                e.printStackTrace();
                                mRefreshLayout.endRefreshing();//非正常情况结束刷新
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(type == 1){
                            mRefreshLayout.endRefreshing();//界面结束刷新
                            mRefreshLayout.endLoadingMore();
                            // Rolls back the page that load-more advanced, so the next load-more
                            // asks for the same page again. Page 1 is never lowered.
                            if (pageIndex > 1) {
                                pageIndex--;
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    /**
     * Reads Data as a JSON array of rows and Total as the full participant count.
     */
    private void updateParticipateList(JSONObject jsonObject) throws Exception {
        String data=jsonObject.getString("Data");
        RecordCount=jsonObject.getInt("Total");
        List<RoomFDModel> datalistc= GsonTools.fromJsonArray(data,RoomFDModel.class);
        // A null parse leaves datalist, the adapter and the count text untouched.
        if(datalistc==null){
            mRefreshLayout.endRefreshing();
            mRefreshLayout.endLoadingMore();
            return;
        }
        // Page 1 means a refresh, so the list is replaced. Any later page means a load-more, so
        // its rows are appended.
        if(pageIndex==1){
            datalist=datalistc;
        }else{
            if(datalist==null){
                datalist=new ArrayList<>(0);
            }
            datalist.addAll(datalistc);
        }
        // The whole accumulated list is handed over each time, not only the new page.
        adapter.setLists(datalist,null);
        mRefreshLayout.endLoadingMore();
        tv_participate_count.setText(RecordCount+"人参与");
        mRefreshLayout.endRefreshing();//界面结束刷新
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
