/*
 * Builds a pull-to-refresh screen with two parts: a list of entries from one endpoint, and a
 * header card showing chat rooms from another. initView sets up the list adapter and the header
 * click handlers. initRefresh then installs the refresh header and fires both requests, which run
 * again on every pull. The room response is kept in chatRoomList; initChar uses it to fill the
 * header, and Imlogimai uses it to turn header clicks into room indexes. Every click first asks
 * ImLoginPresenter.login; a true result navigates at once, otherwise a dialog is shown, and the
 * presenter's success callback later reaches Imlogimai with its message as the target id.
 */
package io.dcloud.charroom;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.barlibrary.ImmersionBar;
import com.opensource.svgaplayer.SVGAImageView;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.umeng.analytics.MobclickAgent;

import io.dcloud.H514D19D6.dream.App.MyApplication;
import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.user.LoginActivity;
import io.dcloud.H514D19D6.dream.fragment.BaseFragment;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.utils.Constants;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.SPHelper;
import io.dcloud.H514D19D6.dream.utils.TimeUtil;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.H514D19D6.dream.wight.CircleImageView;
import io.dcloud.charroom.activitys.RankingAcitvity;
import io.dcloud.charroom.adapters.HomeFindListAdapter;
import io.dcloud.charroom.interfaces.IimLoginView;
import io.dcloud.charroom.models.HomeFindModel;
import io.dcloud.charroom.models.RoomInfoModel;
import io.dcloud.charroom.presenter.ImLoginPresenter;
import io.dcloud.charroom.utils.ImRoomUtils;
import io.dcloud.charroom.utils.ImageLoadUtils;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_home_find)
public class FindFragment extends BaseFragment implements IimLoginView {

    @ViewInject(R.id.consta_layout1)
    ConstraintLayout consta_layout1;

    @ViewInject(R.id.consta_layout2)
    ConstraintLayout consta_layout2;

    @ViewInject(R.id.icon_user)
    CircleImageView icon_user;

    /**
     * initChar switches this between two mipmaps depending on whether any chat room came back.
     */
    @ViewInject(R.id.left_bg_imageview)
    ImageView left_bg_imageview;//背景

    /**
     * The three position buttons map to ids 10001 to 10003, which open the rooms at indexes 1 to 3
     * of chatRoomList.
     */
    @ViewInject(R.id.ri_position_1)
    SVGAImageView ri_position_1;

    @ViewInject(R.id.ri_position_2)
    SVGAImageView ri_position_2;

    @ViewInject(R.id.ri_position_3)
    SVGAImageView ri_position_3;

    @ViewInject(R.id.phb_image)
    ImageView phb_image;


    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;

    @ViewInject(R.id.romm_name_text)
    TextView romm_name_text;

    @ViewInject(R.id.romm_name_text1)
    TextView romm_name_text1;


    @ViewInject(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * Maps to id 10100, which always opens RoomMainActivity.
     */
    @ViewInject(R.id.ll_to_user_release_order)
    LinearLayout ll_to_user_release_order;  // 用户发布需求


    private String rqustType = "1";

    HomeFindListAdapter adapter;


    /**
     * Starts empty so the adapter has something to render before the first response; PostHttp
     * replaces this reference rather than mutating it, so the adapter only sees new data through
     * setLists.
     */
    private List<HomeFindModel> list = new ArrayList<>();


    /**
     * Holds the bean of the last list click so that success(), which has no bean of its own, can
     * pass it on to Imlogimai.
     */
    private String beanstr = "";

    /**
     * Created in initView with this fragment as its view, and released in onDestroy.
     */
    private ImLoginPresenter imLoginPresenter;


    @Override
    protected void initView(Bundle savedInstanceState) {

        // Must exist before any click handler runs, because both the adapter click and riclick
        // call login on it.
        imLoginPresenter =new ImLoginPresenter(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), OrientationHelper.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
        adapter = new HomeFindListAdapter(this);
        recyclerView.setAdapter(adapter);
        // The adapter is handed the empty list now and shows nothing until PostHttp delivers the
        // parsed entries.
        adapter.setLists(list, null);
        adapter.setMyClick(new MyClickListener<String>() {
            @Override
            public void onClick(String bean, int id) {
                // Stored before calling login, because the presenter's success callback reads
                // beanstr rather than the bean passed here.
                beanstr = bean;


                // The int id becomes a String by concatenation, e.g. 9 becomes "9", which is the
                // form Imlogimai compares against.
                if (imLoginPresenter.login(""+id)) {
                    Imlogimai( bean, "" + id);
                } else {
                    Util.showDialog(getChildFragmentManager());
                }

            }
        });
        initheadView();

        initRefresh();

    }


    private void initheadView() {
        // All six header views share riclick, which tells them apart by view id.
        ll_to_user_release_order.setOnClickListener(riclick);
        consta_layout1.setOnClickListener(riclick);
        ri_position_1.setOnClickListener(riclick);
        ri_position_2.setOnClickListener(riclick);
        ri_position_3.setOnClickListener(riclick);
        phb_image.setOnClickListener(riclick);

    }

    protected void initRefresh() {
        // These are static fields on ClassicsHeader, so the texts apply to every ClassicsHeader
        // created afterwards in the process, not just this one.
        ClassicsHeader.REFRESH_HEADER_RELEASE = "找陪 练,就上星游平台";
        ClassicsHeader.REFRESH_HEADER_REFRESHING = "找陪 练,就上星游平台";


        ClassicsHeader classicsFooter = new ClassicsHeader(getContext());
        // The last-update time and the arrow are hidden and the title is set to size 12, so only
        // the short title text shows while pulling.
        classicsFooter.setEnableLastTime(false);

        classicsFooter.setTextSizeTitle(12);
        classicsFooter.setArrowDrawable(null);
        smartRefreshLayout.setRefreshHeader(classicsFooter);

        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setEnableLoadMore(true);

        // A pull re-runs both requests; only the chat room request (through GetHttp1) ends the
        // refresh animation, on either a response or an error.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getdata();
                getChatroomList();
            }
        });
        // The first load runs here, without a pull, so both parts fill as soon as the view is set
        // up.
        getdata();
        getChatroomList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guards the case where the fragment is destroyed before initView assigned the presenter.
        if (imLoginPresenter != null){
            imLoginPresenter.onDestroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // White status bar with dark icons, applied again each time the fragment resumes.
        ImmersionBar.with(this)
                .statusBarColor(com.tb.mob.R.color.white)     //状态栏颜色
                .statusBarDarkFont(true)//状态栏字体黑色
                .fitsSystemWindows(true)
                .init();
    }


    View.OnClickListener riclick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // A user id of 0 means no one is logged in, so every header click goes to
            // LoginActivity with the LOGIN_Nodeal flag instead.
            if (Util.getUserId() == 0) {
                startActivity(new Intent(getContext(), LoginActivity.class).putExtra(Constants.LOGIN_FLAG, Constants.LOGIN_Nodeal));
            } else {
                // Stays empty for a view not listed below, in which case Imlogimai matches no
                // branch and does nothing after dismissing the loading.
                String id = "";
                int viewId = view.getId();
                if (viewId == R.id.ri_position_1) {
                    id = "10001";
                } else if (viewId == R.id.ri_position_2) {
                    id = "10002";
                } else if (viewId == R.id.ri_position_3) {
                    id = "10003";
                } else if (viewId == R.id.consta_layout1) {
                    id = "10004";
                } else if (viewId == R.id.phb_image) {
                    id = "10005";
                } else if (viewId == R.id.ll_to_user_release_order) {
                    id = "10100";
                }
                // Same presenter check as list clicks; the bean is empty because header targets
                // are resolved from chatRoomList, not from a bean.
                if (imLoginPresenter.login(""+id)) {
                    Imlogimai("", "" + id);
                } else {
                    Util.showDialog(getChildFragmentManager());
                }
            }
        }
    };


    private void getdata() {
        // Posts the user id, the channel stored in SPHelper (default "moren"), the app version and
        // the current time in seconds; PostHttp parses the answer into the list entries.
        String uri = "share/GetMobileControlPlate";
        String[] keys = {"UserID", "Platform", "Version", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(Util.getUserId() + "");
        values.add(SPHelper.getFixedString(getActivity(), Constants.UMENG_CHANNEL, "moren") + "");
        values.add(Util.getVersionName(getContext()));
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");

        PostHttp(1, uri, keys, values);

    }

    /**
     * 获取聊天室房间列表
     */
    private void getChatroomList() {
        String uri = "Chatroom/GetFindChatRoomList";
        // No keys or values, so the room request carries no parameters.
        String[] keys = new String[0];
        List<String> values = new ArrayList<>();
        GetHttp1(3, uri, keys, values);
    }

    /**
     * bindUntilEvent(DESTROY) drops responses that arrive after the fragment is destroyed; the
     * request runs on the io scheduler and the callbacks on the main thread.
     */
    public void PostHttp(int type, String uri, String[] keys, List<String> values) {
        Observable.getInstance()
                .PostJsonHttp(uri, keys, values)
                .compose(this.<String>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Observer<String>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(String result) {
                                if (result != null && !TextUtils.isEmpty(result)) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(result);
                                        // Only ReturnCode 1 updates the list; any other code is
                                        // ignored and the adapter keeps its current entries.
                                        int code = jsonObject.getInt("ReturnCode");
                                        if (code == 1) {
                                            // When the parsed array is null or empty, setLists is
                                            // skipped and the adapter keeps showing its previous
                                            // data.
                                            list = GsonTools.fromJsonArray(jsonObject.getString("Result"), HomeFindModel.class);
                                            if (list != null && list.size() > 0) {
                                                for (Iterator<HomeFindModel> ite = list.iterator(); ite.hasNext(); ) {
                                                    HomeFindModel bean = ite.next();
                                                    // Entries whose title is exactly "聊天室" are dropped
                                                    // before display; e.g. five parsed entries with one
                                                    // such title leave four in the adapter.
                                                    if ("聊天室".equals(bean.getTitle()))
                                                        ite.remove();//由于在遍历的过程中，所以需要使用Iterator.
                                                }
                                                adapter.setLists(list, null);
                                            }
                                        }

                                    } catch (Exception e) {
                                        // Malformed JSON or a missing ReturnCode or Result key is
                                        // only logged, leaving the screen unchanged.
                                        e.printStackTrace();
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Does not finish the refresh; that is left to the chat room
                                // request.
                                Util.dismissLoading();
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
    }

    /**
     * Null until the first successful room response; index 0 feeds the header card and id 10004,
     * indexes 1 to 3 feed the three position buttons.
     */
    private List<RoomInfoModel> chatRoomList;

    /**
     * 获取聊天室房间列表
     */
    public void GetHttp1(int type, String uri, String[] keys, List<String> values) {
        Observable.getInstance()
                .NewPost(uri, keys, values)
                .compose(this.<String>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Observer<String>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(String result) {
                                // Called before parsing, so even an empty or unparsable response
                                // stops the refresh animation.
                                smartRefreshLayout.finishRefresh();
                                if (result != null && !TextUtils.isEmpty(result)) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(result);
                                        // Both type 3 and Tag 1 are required; otherwise
                                        // chatRoomList keeps its earlier value and the header is
                                        // not redrawn.
                                        if (type == 3 && jsonObject.getInt("Tag") == 1) {
                                            chatRoomList = GsonTools.fromJsonArray(jsonObject.getString("Data"), RoomInfoModel.class);
                                            initChar();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                Util.dismissLoading();
                                smartRefreshLayout.finishRefresh();
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
    }


    public void initChar() {
        // A null or empty room list hides the second card, shows the plain background and returns
        // before index 0 is read.
        if (chatRoomList == null || chatRoomList.size() == 0) {
            consta_layout2.setVisibility(View.GONE);
            left_bg_imageview.setImageResource(R.mipmap.rm_find_topbg1);
            return;
        } else {
            consta_layout2.setVisibility(View.VISIBLE);
            left_bg_imageview.setImageResource(R.mipmap.rm_find_topbg3);
        }

        RoomInfoModel data = chatRoomList.get(0);
        // Concatenating with "" turns a null URL into the text "null"; room_head_ic is shown when
        // the image cannot load.
        ImageLoadUtils.loadImage_fragment_error(this, "" + data.getHostIconUrl(), icon_user, R.mipmap.room_head_ic);
        romm_name_text.setText("" + data.getChatRoomName());
        String nick = data.getHostNickname();
        // A null or empty host nickname shows as a blank line rather than the text "null".
        romm_name_text1.setText(TextUtils.isEmpty(nick) ? "" : nick);
    }


    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    /**
     * Routes a target id to a screen; room ids pick an entry of chatRoomList and fall back to
     * RoomMainActivity when the list is too short, e.g. with three rooms, id 10003 needs index 3
     * (size at least 4), so RoomMainActivity opens.
     */
    public void Imlogimai(String bean, String id) {

        Util.dismissLoading();
        // Id "9" opens the room named by the bean from the list click, in mode 4, and records a
        // click event first.
        if ("9".equals(id)) {
            MobclickAgent.onEvent(MyApplication.getInstance(), "ROOM_CLICK_1");
            ImRoomUtils.openRoomActivity(getContext(), bean, 4);
        } else if ("10".equals(id)) {
            startActivity(new Intent(getContext(), RoomMainActivity.class));

        } else if ("10001".equals(id)) {
            // Each position button needs a list one longer than its index; a null list always
            // takes the fallback.
            if (chatRoomList == null || chatRoomList.size() < 2) {
                startActivity(new Intent(getContext(), RoomMainActivity.class));
            } else {
                RoomInfoModel data = chatRoomList.get(1);
                ImRoomUtils.openRoomActivity(getContext(), data.getId() + "", 4);
            }
        } else if ("10002".equals(id)) {
            if (chatRoomList == null || chatRoomList.size() < 3) {
                startActivity(new Intent(getContext(), RoomMainActivity.class));
            } else {
                RoomInfoModel data = chatRoomList.get(2);
                ImRoomUtils.openRoomActivity(getContext(), data.getId() + "", 4);
            }
        } else if ("10003".equals(id)) {
            if (chatRoomList == null || chatRoomList.size() < 4) {
                startActivity(new Intent(getContext(), RoomMainActivity.class));
            } else {
                RoomInfoModel data = chatRoomList.get(3);
                ImRoomUtils.openRoomActivity(getContext(), data.getId() + "", 4);
            }
        } else if ("10004".equals(id)) {

            // Uses index 0, the same room the header card displays.
            if (chatRoomList == null || chatRoomList.size() < 1) {
                startActivity(new Intent(getContext(), RoomMainActivity.class));
            } else {
                RoomInfoModel data = chatRoomList.get(0);
                ImRoomUtils.openRoomActivity(getContext(), data.getId() + "", 4);
            }
        } else if ("10005".equals(id)) {
            startActivity(new Intent(getContext(), RankingAcitvity.class));
        } else if ("10100".equals(id)) {
            startActivity(new Intent(getContext(), RoomMainActivity.class));
        }
    }

    @Override
    public void error(String msg, int message) {
        Util.dismissLoading();
        ToastUtils.showLong(msg);
    }

    @Override
    public void success(String msg, int message) {
        Util.dismissLoading();
        Imlogimai(beanstr,msg);
    }

    @Override
    public ObservableTransformer getObservableTransformer() {
        return (ObservableTransformer) this.bindUntilEvent(FragmentEvent.DESTROY);
    }
}
