/*
 * Runs the chat-room home screen: a two-column grid of paged rooms, an ad banner, a header of
 * featured rooms with four animated shortcut spots, and several pop-up dialogs. Room entries check
 * the local user id, then ask ImLoginPresenter to log in with a type code. If that returns true,
 * Imlogimai dispatches at once; otherwise a loading dialog shows and the presenter's success
 * callback later calls Imlogimai with the cached myBean. Replies arrive through three request
 * helpers whose integer type argument picks the branch that parses the JSON, all bound to end at
 * fragment destruction. pageIndex and curType are shared by the list request and the refresh
 * listeners, and chatRoomList2 feeds both the header views and the shortcut codes 101, 103 and
 * 104.
 */
package io.dcloud.charroom;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.duoyou.task.openapi.DyAdApi;
import com.gyf.barlibrary.ImmersionBar;
import com.jugg.library.itemdecoration.JcRecyclerItemDecoration;
import com.jugg.library.itemdecoration.JcSpecialType;
import com.opensource.svgaplayer.SVGAImageView;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import io.dcloud.H514D19D6.dream.App.MyApplication;
import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseWebActivity;
import io.dcloud.H514D19D6.dream.activity.user.LoginActivity;
import io.dcloud.H514D19D6.dream.entity.Notice;
import io.dcloud.H514D19D6.dream.entity.WebBean;
import io.dcloud.H514D19D6.dream.fragment.BaseFragment;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.utils.Constants;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.H514D19D6.dream.view.RoundRelativeLayout;
import io.dcloud.H514D19D6.dream.wight.CircleImageView;
import io.dcloud.charroom.action.DemoCache;
import io.dcloud.charroom.activitys.RankingAcitvity;
import io.dcloud.charroom.activitys.RoomMsgSessionAcitvity;
import io.dcloud.charroom.activitys.RoomUserAcitvity;
import io.dcloud.charroom.adapters.RmImageAdapter;
import io.dcloud.charroom.adapters.home.RmRoomItemAdapter;
import io.dcloud.charroom.interfaces.IRcClickListener;
import io.dcloud.charroom.interfaces.IimLoginView;
import io.dcloud.charroom.models.AdRoomModels;
import io.dcloud.charroom.models.RoomInfoModel;
import io.dcloud.charroom.presenter.ImLoginPresenter;
import io.dcloud.charroom.utils.GradeUtils;
import io.dcloud.charroom.utils.ImRoomUtils;
import io.dcloud.charroom.utils.ImageLoadUtils;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Random;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.rm_home_fragment)
public class RmHomeFragment extends BaseFragment implements IimLoginView {
    @ViewInject(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;
    @ViewInject(R.id.rm_name)
    TextView rm_name;
    @ViewInject(R.id.username)
    TextView username;
    @ViewInject(R.id.rm_gh_name)
    TextView rm_gh_name;
    @ViewInject(R.id.ri_position_1)
    SVGAImageView ri_position_1;
    @ViewInject(R.id.ri_position_2)
    SVGAImageView ri_position_2;
    @ViewInject(R.id.ri_position_3)
    SVGAImageView ri_position_3;
    @ViewInject(R.id.ri_position_4)
    SVGAImageView ri_position_4;
    @ViewInject(R.id.icon_user)
    CircleImageView icon_user;
    @ViewInject(R.id.head_image)
    CircleImageView head_image;
    @ViewInject(R.id.host_name)
    TextView host_name;
    /**
     * initView assigns this field twice; the span lookup reads it each time the layout runs, so it
     * follows whichever adapter was assigned last.
     */
    private RmRoomItemAdapter adapter;
    private RmImageAdapter imageAapter;
    private ImLoginPresenter imLoginPresenter;
    /**
     * Holds a room id string, not a model; success() passes it to Imlogimai, so it must be set
     * before any login call whose callback should open a room.
     */
    private String myBean; //用来缓存客户点击选中的对象
    private List<Notice> bannerImgUrls = new ArrayList<>();
    @ViewInject(R.id.roundrelativelayout)
    RoundRelativeLayout roundrelativelayout;
    @ViewInject(R.id.mBanner)
    Banner mBanner;
    /**
     * Sent as PageIndex. Refresh resets it to 1 and load-more increments it; a failed page request
     * steps it back so the next load-more asks for the same page again.
     */
    private int pageIndex = 1;
    private List<RoomInfoModel> chatRoomList = new ArrayList<>(); //房间列表
    private List<RoomInfoModel> chatRoomList2 = new ArrayList<>(); //房间头部的数据
    /**
     * Filled by the ad reply in the same order used to build bannerImgUrls, so a banner position
     * indexes straight into this list; it is null until the first ad reply is parsed.
     */
    private List<AdRoomModels> adRoomModellist;
    /**
     * Sent as Type; initView sets it to 1, and the refresh and load-more paths reuse it.
     */
    private int curType = 0;
    /**
     * One-shot guards: isCheckUser limits the CheckUserExist request, and isUpdateNick the
     * nickname prompt, to once per fragment instance.
     */
    private boolean isCheckUser = false;
    private boolean isUpdateNick = false;
    /**
     * Gate for the recommend-room dialog: it is cleared on every attempt and set again only when
     * showQipaoDialog closes a recommend dialog that is still showing.
     */
    private boolean isShow = true;
    private Dialog dialog;
    private Dialog qipaoDialog;
    private Dialog qipaoSuccessDialog;
    private Dialog recommendRoomDialog;
    private EditText et_signature;

    @Override
    protected void setListener() {
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The status bar is set to light text here and again whenever the fragment becomes
        // visible, because hide/show switching does not rerun initView.
        ImmersionBar.with(this).reset().statusBarDarkFont(false).init();
        GridLayoutManager glManager = new GridLayoutManager(getContext(), 2);
        imLoginPresenter = new ImLoginPresenter(this);
        adapter = new RmRoomItemAdapter(RmHomeFragment.this);
        // View types 0 and 2 take the full row of two spans, and every other type takes one, so
        // ordinary room cards sit two per row; for example, types 0,1,1,1 give one full row, then
        // a pair, then a card on its own.
        glManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (adapter.getItemViewType(position) == 0) {
                    return glManager.getSpanCount();
                } else if (adapter.getItemViewType(position) == 2) {
                    return glManager.getSpanCount();
                }
                return 1;
            }
        });
        // Adds start and end margins of 20mm, converted to pixels for the device, around the grid.
        JcRecyclerItemDecoration decoration = new JcRecyclerItemDecoration.Buidle(0, 0)
                .setEndMarginSpace(AutoSizeUtils.mm2px(getContext(), 20))
                .setStartMarginSpace(AutoSizeUtils.mm2px(getContext(), 20))
                .setSpecialTypes(new JcSpecialType(0, 0, 0, 0, 0))
                .buidle();
        recyclerView.addItemDecoration(decoration);
        recyclerView.setLayoutManager(glManager);
        // A fixed size lets RecyclerView skip re-measuring itself when only the item contents
        // change.
        recyclerView.setHasFixedSize(true);
        adapter = new RmRoomItemAdapter(RmHomeFragment.this);
        recyclerView.setAdapter(adapter);
        adapter.setMyClick(new IRcClickListener<RoomInfoModel>() {
            @Override
            public void onItemClick(View v, RoomInfoModel bean, int group, int flag) {
                // Guests are sent to the login screen instead; a room with status 0 is closed and
                // only produces a toast.
                if (Util.getUserId() == 0) {
                    startActivity(new Intent(getContext(), LoginActivity.class).putExtra(Constants.LOGIN_FLAG, Constants.LOGIN_Nodeal));
                    return;
                }
                if (bean.getStatus() == 0) {
                    ToastUtils.showLong("房间已经关闭,无法进入!");
                    return;
                }
                // The id is cached before login because, when the presenter cannot log in right
                // away, success() reopens the room from myBean.
                myBean = bean.getId() + "";
                if (imLoginPresenter.login("9")) {
                    Imlogimai(bean.getId() + "", "9");
                } else {
                    // Login is pending; the loading dialog stays up until success or error
                    // dismisses it.
                    Util.showDialog(getChildFragmentManager());
                }
            }
        });
        // The list and the ads are requested here, and initRefresh issues the header-room request,
        // so all three initial loads start from initView.
        initBanner();
        pageIndex = 1;
        curType = 1;
        getdata(curType);
        getads();
        initRefresh();
    }

    /**
     * Posts the user id; PostHttp1 type 1 opens the qipao dialog when the reply's Data is 0.
     */
    private void CheckUserExist() {
        String url = "Props/CheckUserExist";
        String[] key = new String[]{"UserId"};
        List<String> value = new ArrayList<>();
        value.add(GradeUtils.getUserID() + "");
        PostHttp1(1, url, key, value);
    }

    /***
     * 广告位图片轮播
     **/
    private void initBanner() {
        // The adapter is built over bannerImgUrls, which the ad reply clears and refills before
        // passing it to setDatas.
        imageAapter = new RmImageAdapter(bannerImgUrls, this);
        mBanner.setAdapter(imageAapter)
                .addBannerLifecycleObserver(this)
                .setIndicator(new CircleIndicator(getContext()))
                .setIndicatorGravity(2)
                .setIndicatorNormalColorRes(com.tb.mob.R.color.white)
                .setIndicatorSelectedColorRes(R.color.color_D548F6)
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(Object data, int position) {
                        // position indexes adRoomModellist because the banner items were built
                        // from it one-to-one; the size check skips clicks when the ad list is
                        // empty.
                        if (adRoomModellist.size() > 0) {
                            int type = adRoomModellist.get(position).getAdType();
                            String url = adRoomModellist.get(position).getValue();
                            String title = adRoomModellist.get(position).getTitle();
                            DistinguishIntent(type, url, title);
                        }
                    }
                });
    }

    /**
     * 根据不同的点击类型选择不同的跳转
     */
    private void DistinguishIntent(int type, String url, String title) {
        // Guests go to login before any analytics event is logged. Types 1 and 2 only show an
        // update prompt, 3 opens a link, and 4 treats url as a room id; any other type does
        // nothing.
        if (Util.getUserId() == 0) {
            startActivity(new Intent(getContext(), LoginActivity.class).putExtra(Constants.LOGIN_FLAG, Constants.LOGIN_Nodeal));
            return;
        }
        MobclickAgent.onEvent(MyApplication.getInstance(), "ROOM_CLICK_5");
        switch (type) {
            case 1:
                ToastUtils.showShort("请更新到最新版本后再使用此功能");
                break;
            case 2:
                ToastUtils.showShort("请更新到最新版本后再使用此功能");
                break;
            case 3://外链
                // One specific title opens the DyAdApi task list for the current user instead of
                // the web page.
                if (title.equals("玩游戏也能赚钱")) {
                    DyAdApi.getDyAdApi().jumpAdList(getContext(), GradeUtils.getUserID(), 0);
                } else {
                    startActivity(new Intent(getActivity(), BaseWebActivity.class).putExtra("bean", new WebBean(title, url)));
                }
                break;
            case 4://房间内跳转
                // Cached so that success() can open this room if login completes later.
                myBean = url;
                if (imLoginPresenter.login("9")) {
                    Imlogimai(url, "9");
                } else {
                    Util.showDialog(getChildFragmentManager());
                }
                break;
        }
    }

    @Override
    public void onResume() {
        // Each resume refreshes the header user info through login() and restarts any stopped SVGA
        // animations.
        super.onResume();
        login();
        isAnimation();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Show/hide transactions do not call onResume, so on becoming visible the status bar style
        // and user info are reapplied here.
        super.onHiddenChanged(hidden);
        if (!hidden) {
            ImmersionBar.with(this).reset().statusBarDarkFont(false).init();
            login();
        }
    }

    /**
     * Each of the four shortcut animations starts only when it is not already running, so repeated
     * resumes do not restart playback.
     */
    public void isAnimation() {
        if (!ri_position_1.isAnimating()) {
            ri_position_1.startAnimation();
        }
        if (!ri_position_2.isAnimating()) {
            ri_position_2.startAnimation();
        }
        if (!ri_position_3.isAnimating()) {
            ri_position_3.startAnimation();
        }
        if (!ri_position_4.isAnimating()) {
            ri_position_4.startAnimation();
        }
    }


    public void inituser() {
        // A login placeholder shows unless both the user id and the cached account id are present;
        // otherwise the name and avatar are filled in, and the nickname check runs, which may open
        // a dialog or send CheckUserExist.
        if (Util.getUserId() == 0 || TextUtils.isEmpty(DemoCache.getAccountId())) {
            username.setText("请登录");
            head_image.setImageResource(R.mipmap.rm_home_head);
            return;
        }
        username.setText("" + GradeUtils.getName());
        ImageLoadUtils.loadImage_fragment_skip(this, GradeUtils.getImHeadurl(), head_image, R.mipmap.rm_home_head);
        checkUpdateNickname();
    }


    /**
     * 初始化 SmartRefreshLayout 刷新 加载
     */
    protected void initRefresh() {
        // These are static fields of ClassicsHeader, set before the header is constructed; because
        // they are static, the text is shared with any other ClassicsHeader in the app.
        ClassicsHeader.REFRESH_HEADER_RELEASE = "游戏爱好者的社交元宇宙";
        ClassicsHeader.REFRESH_HEADER_REFRESHING = "游戏爱好者的社交元宇宙";
        ClassicsHeader classicsHeader = new ClassicsHeader(getContext());
        // Turning off the last-update time and the arrow leaves only the title text in the header.
        classicsHeader.setEnableLastTime(false);
        classicsHeader.setTextSizeTitle(12);
        classicsHeader.setArrowDrawable(null);
        smartRefreshLayout.setRefreshHeader(classicsHeader);
        ClassicsFooter classicsFooter = new ClassicsFooter(getContext());
        classicsFooter.setTextSizeTitle(12);
        smartRefreshLayout.setRefreshFooter(classicsFooter);
        //启动刷新和加载更多
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setEnableLoadMore(true);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                //刷新list
                login();
                pageIndex = 1;
                getdata(curType);
                getads();
                getChatroomList();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                //加载更多list
                pageIndex++;
                getdata(curType);
            }
        });
        // Initial request for the header rooms, which initView does not otherwise make.
        getChatroomList();
    }


    public void login() {
        if (Util.getUserId() == 0) {
            username.setText("请登录");
            head_image.setImageResource(R.mipmap.rm_home_head);
            return;
        }
        // Unlike roomclick, a false result here shows no loading dialog; a true result routes type
        // 107 to inituser.
        if (imLoginPresenter.login("107")) {
            Imlogimai("", "107");
        }
    }

    @Event({R.id.ri_position_1, R.id.ri_position_2, R.id.ri_position_3, R.id.ri_position_4, R.id.message_layout, R.id.rm_top_layou})
    private void clickpup(View view) {
        if (Util.getUserId() == 0) {
            startActivity(new Intent(getContext(), LoginActivity.class).putExtra(Constants.LOGIN_FLAG, Constants.LOGIN_Nodeal));
            return;
        }
        if (view.getId() == R.id.ri_position_1) {
            roomclick("101");
        } else if (view.getId() == R.id.ri_position_2) {
            roomclick("102");
        } else if (view.getId() == R.id.ri_position_3) {
            roomclick("103");
        } else if (view.getId() == R.id.ri_position_4) {
            roomclick("104");
        } else if (view.getId() == R.id.message_layout) {
            roomclick("105");
        } else if (view.getId() == R.id.rm_top_layou) {
            roomclick("106");
        }
    }

    public void roomclick(String type) {
        // myBean is left as it is here; if success() arrives later, the branches for codes 101 to
        // 106 ignore the message argument anyway.
        if (imLoginPresenter.login("" + type)) {
            Imlogimai("", "" + type);
        } else {
            Util.showDialog(getChildFragmentManager());
        }
    }

    /**
     * 跳转UI
     *
     * @param immessage  本次传递的参数
     * @param ImGameType 跳转类型
     */
    public void Imlogimai(String immessage, String ImGameType) {
        // The loading dialog is dismissed first because this method is also reached from
        // success(), after a pending login showed it.
        Util.dismissLoading();
        // Dispatches on the type string; code 9 uses immessage as the room id, while the other
        // codes ignore it.
        if ("9".equals(ImGameType)) { //进入房间
            MobclickAgent.onEvent(MyApplication.getInstance(), "ROOM_CLICK_1");
            ImRoomUtils.openRoomActivity(getContext(), immessage, 0);
        } else if ("101".equals(ImGameType)) { //房间
            // The three room shortcuts open header rooms 0, 1 and 2 and need at least index+1
            // rooms; for example, with two header rooms, code 104 shows the no-room toast.
            if (chatRoomList2 != null && chatRoomList2.size() >= 1) {
                RoomInfoModel model = chatRoomList2.get(0);
                ImRoomUtils.openRoomActivity(getContext(), model.getId() + "", 0);
            } else {
                ToastUtils.showLong("暂无房间");
            }
        } else if ("102".equals(ImGameType)) { //排行
            startActivity(new Intent(getContext(), RankingAcitvity.class));
        } else if ("103".equals(ImGameType)) { //房间
            if (chatRoomList2 != null && chatRoomList2.size() >= 2) {
                RoomInfoModel model = chatRoomList2.get(1);
                ImRoomUtils.openRoomActivity(getContext(), model.getId() + "", 0);
            } else {
                ToastUtils.showLong("暂无房间");
            }
        } else if ("104".equals(ImGameType)) { //房间
            if (chatRoomList2 != null && chatRoomList2.size() >= 3) {
                RoomInfoModel model = chatRoomList2.get(2);
                ImRoomUtils.openRoomActivity(getContext(), model.getId() + "", 0);
            } else {
                ToastUtils.showLong("暂无房间");
            }
        } else if ("105".equals(ImGameType)) { //消息
            Intent intent = new Intent(getContext(), RoomMsgSessionAcitvity.class);
            startActivity(intent);
        } else if ("106".equals(ImGameType)) {  //用户信息
            Intent intent = new Intent(getContext(), RoomUserAcitvity.class);
            startActivity(intent);
        } else if ("107".equals(ImGameType)) {  //用户信息
            inituser();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the presenter; the network subscriptions end through their DESTROY binding.
        if (imLoginPresenter != null) {
            imLoginPresenter.onDestroy();
        }
        ImmersionBar.with(this).destroy();
    }


    /**
     * 获取头部房间
     */
    private void getChatroomList() {
        // Sends no parameters; GetHttp2 type 3 stores the reply in chatRoomList2 and calls
        // initChar.
        String url = "Chatroom/GetFindChatRoomList";
        String[] str = new String[]{};
        List<String> list = new ArrayList<>();
        GetHttp2(3, url, str, list);
    }

    /**
     * 获取房间列表
     */
    private void getdata(int rqustType) {
        // Shows the loading dialog, which the reply or error handler in GetHttp2 dismisses;
        // ChatRoomName is always sent empty.
        Util.showDialog(getChildFragmentManager());
        String url = "Chatroom/GetPageList";
        String[] str = new String[]{"PageIndex", "ChatRoomName", "Type"};
        List<String> list = new ArrayList<>();
        list.add(pageIndex + "");
        list.add("");
        list.add(String.valueOf(rqustType));
        GetHttp2(2, url, str, list);
    }

    private void getChatroomList(String userid) {
        // This overload fetches the guild of the given host user with a GET, and GetHttp type 2
        // writes GuildName into rm_gh_name; it shares its name with the header-room request but
        // uses a different endpoint and handler.
        String url = "Guild/GetGuildMembers";
        String[] str = new String[]{"UserId"};
        List<String> list = new ArrayList<>();
        list.add(userid + "");
        GetHttp(2, url, str, list);
    }


    /**
     * 获取广告
     */
    private void getads() {
        // Sends fixed Position, GameID and UserType values; the reply is handled as GetHttp2 type
        // 4.
        String url = "Advertising/GetListJson";
        String[] str = new String[]{"Position", "GameID", "UserType"};
        List<String> list = new ArrayList<>();
        list.add("1");
        list.add("0");
        list.add("0");
        GetHttp2(4, url, str, list);
    }

    private void UserPropsReceive() {
        // The claim request sent from the qipao dialog; PostHttp1 type 2 swaps to the success
        // dialog when the reply's Tag is 1.
        Util.showDialog(getChildFragmentManager());
        String url = "Props/UserPropsReceive";
        String[] str = new String[]{"UserId"};
        List<String> list = new ArrayList<>();
        list.add(GradeUtils.getUserID() + "");
        PostHttp1(2, url, str, list);
    }

    @Override
    public ObservableTransformer getObservableTransformer() {
        // Binds a stream to end when the fragment reaches DESTROY, the same binding the request
        // helpers apply inline.
        return this.bindUntilEvent(FragmentEvent.DESTROY);
    }

    @Override
    public void error(String msg, int message) {
        // Presenter failure path: it clears any pending loading dialog and shows the message.
        Util.dismissLoading();
        ToastUtils.showLong(msg);
    }

    /**
     * 登陆成功
     */
    @Override
    public void success(String msg, int message) {
        // msg is passed on as the type code, so the callback's message decides which Imlogimai
        // branch runs, with myBean as the room id for code 9.
        Util.dismissLoading();
        MobclickAgent.onEvent(MyApplication.getInstance(), "ROOM_CLICK_0");
        Imlogimai(myBean, msg + "");
    }


    private void checkUpdateNickname() {
        // Prompts for a nickname when the account exists but the name is empty; otherwise
        // CheckUserExist runs at most once. Because isUpdateNick is set before the dialog shows,
        // closing or cancelling it does not bring the prompt back in this fragment instance.
        if (!TextUtils.isEmpty(DemoCache.getAccountId()) && GradeUtils.isNickEmpty() && !isUpdateNick) {
            isUpdateNick = true;
            View dialogView = getLayoutInflater().inflate(R.layout.dialog_cr_update_signature, null);
            dialog = new Dialog(getContext());
            ((TextView) dialogView.findViewById(R.id.tv_hint1)).setText("昵称");
            dialogView.findViewById(R.id.rl_join).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog closes before the input is checked, so an empty entry only shows
                    // a toast and leaves the prompt closed.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    if (Objects.equals("", et_signature.getText().toString().trim())) {
                        ToastUtils.showShort("请输入昵称");
                        return;
                    }
                    // Type 8 routes the reply to the nickname branch of PostHttp1, which reads
                    // et_signature again to store the new name.
                    setUserInfo(8, et_signature.getText().toString().trim(), "", "");
                }
            });
            dialogView.findViewById(R.id.rl_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
            // Assigned before the dialog shows; both the confirm handler and the type 8 reply read
            // this field.
            et_signature = (EditText) dialogView.findViewById(R.id.et_signature);
            et_signature.setHint("请修改你的昵称，以便让更多人记住你吧！");
            dialog.setContentView(dialogView);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.show();
        } else if (!isCheckUser) {
            isCheckUser = true;
            CheckUserExist();
        }
    }

    private void showQipaoDialog() {
        // A recommend dialog that is still showing is replaced, and isShow is set again so a later
        // header load may offer the recommendation again.
        if (recommendRoomDialog != null && recommendRoomDialog.isShowing()) {
            recommendRoomDialog.dismiss();
            isShow = true;
        }
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_cr_qipao, null);
        qipaoDialog = new Dialog(getContext());
        dialogView.findViewById(R.id.iv_lq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap sends another claim request; the qipao dialog stays open until a reply
                // with Tag 1 closes it.
                UserPropsReceive();
            }
        });
        qipaoDialog.setContentView(dialogView);
        qipaoDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        qipaoDialog.show();
    }


    private void showQipaoSuccessDialog() {
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_cr_qipao_success, null);
        qipaoSuccessDialog = new Dialog(getContext());
        dialogView.findViewById(R.id.iv_lq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                qipaoSuccessDialog.dismiss();
                if (chatRoomList != null && chatRoomList.size() > 0) {
                    // nextInt(size) yields 0 to size-1, so with five rooms each of indices 0 to 4
                    // is equally likely.
                    RoomInfoModel roomInfoModel = chatRoomList.get(new Random().nextInt(chatRoomList.size()));
                    if (roomInfoModel != null) {
                        if (Util.getUserId() == 0) {
                            startActivity(new Intent(getContext(), LoginActivity.class).putExtra(Constants.LOGIN_FLAG, Constants.LOGIN_Nodeal));
                            return;
                        }
                        // Cached for success() in case login is pending, as with the other room
                        // entries.
                        myBean = roomInfoModel.getId() + "";
                        if (imLoginPresenter.login("9")) {
                            Imlogimai(roomInfoModel.getId() + "", "9");
                        } else {
                            Util.showDialog(getChildFragmentManager());
                        }
                    }
                }
            }
        });
        qipaoSuccessDialog.setContentView(dialogView);
        qipaoSuccessDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        qipaoSuccessDialog.show();
    }

    private void setUserInfo(int type, String NickName, String IconUrl, String uSign) {
        // Its one caller passes empty IconUrl and uSign, and Sex is always sent empty; type
        // selects the PostHttp1 branch that handles the reply.
        Util.showDialog(getChildFragmentManager());
        String url = "User/SetUserInfoRZ";
        String[] str = new String[]{"UserID", "NickName", "IconUrl", "uSign", "Sex"};
        List<String> list = new ArrayList<>();
        list.add(GradeUtils.getUserID() + "");
        list.add(NickName);
        list.add(IconUrl);
        list.add(uSign);
        list.add("");
        PostHttp1(type, url, str, list);
    }

    /**
     * type 类型
     * url  接口链接
     * str  对应key值
     * list 对应Value值
     */
    public void GetHttp2(int type, String url, String[] str, List<String> list) {
        // Sends the request with NewPost on the io scheduler and handles the reply on the main
        // thread; the stream stops when the fragment is destroyed.
        Observable.getInstance().NewPost(url, str, list).compose(this.bindUntilEvent(FragmentEvent.DESTROY)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(String newsBean) {
                // Every reply, whatever its type, clears the loading dialog and ends any refresh
                // or load-more animation before it is parsed.
                Util.dismissLoading();
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                if (newsBean == null || TextUtils.isEmpty(newsBean)) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(newsBean);
                    if (type == 2) {
                        if (jsonObject.getInt("Tag") == 1) {
                            analysisRoomList(jsonObject);
                        } else if (pageIndex > 1) {
                            pageIndex--;
                        }
                    } else if (type == 3) {
                        if (jsonObject.getInt("Tag") == 1) {
                            // Replaces the header-room list; a null or empty result makes initChar
                            // show the no-room state.
                            chatRoomList2 = GsonTools.fromJsonArray(jsonObject.getString("Data"), RoomInfoModel.class);
                            initChar();
                        }
                    } else if (type == 4) {
                        if (jsonObject.getInt("Tag") == 1) {
                            adRoomModellist = GsonTools.fromJsonArray(jsonObject.getString("Data"), AdRoomModels.class);
                            if (adRoomModellist != null && adRoomModellist.size() > 0) {
                                // Rebuilt in adRoomModellist order so that banner positions and ad
                                // indices stay aligned.
                                bannerImgUrls.clear();
                                for (int i = 0; i < adRoomModellist.size(); i++) {
                                    AdRoomModels adRoomModels = adRoomModellist.get(i);
                                    Notice bean = new Notice();
                                    bean.setImageUrl(adRoomModels.getImgUrl()); //设置广告图片url
                                    bannerImgUrls.add(bean);
                                }
                                if (bannerImgUrls.size() > 0) {
                                    mBanner.setDatas(bannerImgUrls);
                                    adapter.notifyDataSetChanged();
                                    // The banner container is shown only when at least one ad
                                    // image exists; it is hidden on an empty list or on a Tag
                                    // other than 1.
                                    roundrelativelayout.setVisibility(View.VISIBLE);
                                } else {
                                    roundrelativelayout.setVisibility(View.GONE);
                                }
                            } else {
                                roundrelativelayout.setVisibility(View.GONE);
                            }
                        } else {
                            adapter.notifyDataSetChanged();
                            roundrelativelayout.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Only list requests roll back the page; header and ad failures just stop the
                // loading and refresh indicators.
                if (type == 2 && pageIndex > 1) {
                    pageIndex--;
                }
                Util.dismissLoading();
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    public void GetHttp(int type, String url, String[] str, List<String> list) {
        // Same pipeline as GetHttp2 but using NewGet; it leaves the loading dialog and refresh
        // state alone and ignores errors.
        Observable.getInstance().NewGet(url, str, list).compose(this.bindUntilEvent(FragmentEvent.DESTROY)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(String newsBean) {
                if (newsBean == null || TextUtils.isEmpty(newsBean)) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(newsBean);
                    if (type == 2) {
                        if (jsonObject.getInt("Tag") == 1) {
                            JSONObject data = jsonObject.getJSONObject("Data");
                            String uName = data.getString("GuildName");
                            rm_gh_name.setText(uName == null ? "" : uName);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    public void PostHttp1(int type, String url, String[] str, List<String> list) {
        // Handles the nickname, user-check and claim replies, chosen by type 8, 1 and 2.
        Observable.getInstance().NewPost(url, str, list).compose(this.bindUntilEvent(FragmentEvent.DESTROY)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(String newsBean) {
                if (newsBean == null || TextUtils.isEmpty(newsBean)) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(newsBean);
                    if (type == 8) {
                        // Loading is dismissed for types 8 and 2, whose requests showed it; the
                        // type 1 request never shows it.
                        Util.dismissLoading();
                        if (jsonObject.getInt("Tag") == 1) {
                            // Stores the trimmed text still held by the dialog field, then rereads
                            // the display name from GradeUtils.
                            DemoCache.setNick(et_signature.getText().toString().trim());
                            username.setText("" + GradeUtils.getName());
                            ToastUtils.showLong("修改昵称成功!");
                        } else {
                            if (jsonObject.getString("Message") != null) {
                                ToastUtils.showShort(jsonObject.getString("Message"));
                            } else {
                                ToastUtils.showShort("修改昵称失败");
                            }
                        }
                    } else if (type == 1) {
                        // Data is read as an integer; 0 opens the qipao dialog and any other value
                        // does nothing.
                        if (jsonObject.getInt("Data") == 0) {
                            showQipaoDialog();
                        }
                    } else if (type == 2) {
                        Util.dismissLoading();
                        if (jsonObject.getInt("Tag") == 1) {
                            // The success dialog appears only if the qipao dialog is still open
                            // when the reply arrives.
                            if (qipaoDialog != null && qipaoDialog.isShowing()) {
                                qipaoDialog.dismiss();
                                showQipaoSuccessDialog();
                            }
                        } else {
                            if (jsonObject.getString("Message") != null) {
                                ToastUtils.showShort(jsonObject.getString("Message"));
                            } else {
                                ToastUtils.showShort("领取失败");
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Every PostHttp1 call shows the same generic toast on a network failure.
                ToastUtils.showLong("网络错误，请重试");
                Util.dismissLoading();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * 解析房间列表
     * 返回字段 Data 数据json
     * 返回字段 Total 总数量
     */
    public void analysisRoomList(JSONObject json) throws Exception {
        String data = json.getString("Data");
        int sum = json.getInt("Total");
        List<RoomInfoModel> datalistc = GsonTools.fromJsonArray(data, RoomInfoModel.class);
        if (datalistc == null) {
            if (chatRoomList.size() >= sum) {
                smartRefreshLayout.setNoMoreData(true);
            }
            return;
        }
        if (pageIndex == 1) {
            chatRoomList = datalistc;
        } else {
            chatRoomList.addAll(datalistc);
        }
        if (chatRoomList.size() >= sum) {
            smartRefreshLayout.setNoMoreData(true);
        } else {
            smartRefreshLayout.setNoMoreData(false);
        }
        // Passes the full accumulated list; the second argument is null.
        adapter.setLists(chatRoomList, null);
    }

    public void initChar() {
        // The guild name is cleared first so a stale value does not linger while the new host's
        // guild is fetched. The first header room fills the header card, then the recommend dialog
        // is offered for that room unless the nickname, qipao or qipao success dialog is showing.
        rm_gh_name.setText("");
        if (chatRoomList2 == null || chatRoomList2.size() == 0) {
            rm_name.setText("暂无房间");
            icon_user.setImageResource(R.mipmap.room_head_ic);
            return;
        }
        RoomInfoModel roomInfoModel = chatRoomList2.get(0);
        ImageLoadUtils.loadImage_fragment_error(this, roomInfoModel.getHostIconUrl() + "", icon_user, R.mipmap.room_head_ic);
        rm_name.setText(roomInfoModel.getChatRoomName() + "");
        host_name.setText(TextUtils.isEmpty(roomInfoModel.getHostNickname()) ? "" : roomInfoModel.getHostNickname());
        getChatroomList(roomInfoModel.getHostUserId() + "");
        if (dialog != null && dialog.isShowing()) return;
        if (qipaoDialog != null && qipaoDialog.isShowing()) return;
        if (qipaoSuccessDialog != null && qipaoSuccessDialog.isShowing()) return;
        showRecommendRoomDialog(TextUtils.isEmpty(roomInfoModel.getHostNickname()) ? "" : roomInfoModel.getHostNickname(), roomInfoModel.getHostIconUrl() + "", roomInfoModel.getId() + "");
    }

    private void showRecommendRoomDialog(String nickname, String icon, String roomId) {
        // isShow is cleared before the random roll, so a failed roll also uses up the chance until
        // showQipaoDialog sets it again.
        if (!isShow) return;
        isShow = false;
        // nextInt(10) above 3 means the values 4 to 9, six out of ten, so the dialog shows about
        // 60% of the time.
        if (new Random().nextInt(10) > 3) {
            View dialogView = getLayoutInflater().inflate(R.layout.dialog_cr_recommend_room, null);
            recommendRoomDialog = new Dialog(getContext());
            String[] contentStr = new String[]{"很想认识你\n趁风不注意", "可甜可御\n单身可撩", "匹配度98%\n可和你交个朋友吗"};
            CircleImageView iv_pic = (CircleImageView) dialogView.findViewById(R.id.iv_pic);
            TextView tv_name = (TextView) dialogView.findViewById(R.id.tv_name);
            TextView tv_content = (TextView) dialogView.findViewById(R.id.tv_content);
            // Picks one of the three templates, each equally likely.
            int index = new Random().nextInt(3);
            tv_content.setText(contentStr[index]); //随机展示模板
            tv_name.setText(nickname);
            ImageLoadUtils.loadImage_fragment(this, icon, iv_pic);
            dialogView.findViewById(R.id.iv_enter).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the login check so it never stays over the
                    // login screen.
                    recommendRoomDialog.dismiss(); //去房间
                    if (Util.getUserId() == 0) {
                        startActivity(new Intent(getContext(), LoginActivity.class).putExtra(Constants.LOGIN_FLAG, Constants.LOGIN_Nodeal));
                        return;
                    }
                    // The room id comes from the header room passed in and is cached for a pending
                    // login.
                    myBean = roomId;
                    if (imLoginPresenter.login("9")) {
                        Imlogimai(roomId, "9");
                    } else {
                        Util.showDialog(getChildFragmentManager());
                    }
                }
            });
            dialogView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    recommendRoomDialog.dismiss();
                }
            });
            recommendRoomDialog.setContentView(dialogView);
            recommendRoomDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            recommendRoomDialog.show();
        }
    }
}
