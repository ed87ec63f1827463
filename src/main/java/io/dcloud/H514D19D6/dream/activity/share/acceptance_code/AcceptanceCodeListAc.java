/*
 * Shows one user's acceptance-code profile page, either the signed-in user's own page or another
 * user's page, with a level-styled header and a single RecyclerView that switches between an order
 * list (tab 1) and a collection list (tab 2). Each tab keeps its own cached list, page index and
 * record count, so switching tabs reuses loaded data and refresh or load-more touches only the
 * active tab. Startup either takes a user bean from the intent or fetches user info. setUserParams
 * then styles the page from PowerLevel and fetches the lists, and their responses go through
 * setAccepAdapterList and setEmpty. A share panel renders a card view to a PNG, compresses it with
 * Luban and shares it to QQ or WeChat, or copies a link. The bottom button either opens that panel
 * on one's own page or starts a dispatch flow that loads settings and opens a release screen.
 */
package io.dcloud.H514D19D6.dream.activity.share.acceptance_code;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.gcssloop.widget.RCRelativeLayout;
import com.gyf.barlibrary.ImmersionBar;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.dcloud.H514D19D6.dream.App.MyApplication;
import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.activity.order.OrderDetails;
import io.dcloud.H514D19D6.dream.activity.release.ReleaseEvaluationActivity;
import io.dcloud.H514D19D6.dream.activity.release.ReleaseOthersActiviy;
import io.dcloud.H514D19D6.dream.activity.share.acceptance_code.adapter.AcceptCombinationAdapter;
import io.dcloud.H514D19D6.dream.activity.share.acceptance_code.entity.AcceptCombinationBean;
import io.dcloud.H514D19D6.dream.activity.share.acceptance_code.entity.AcceptUserBean;
import io.dcloud.H514D19D6.dream.activity.share.acceptance_code.entity.UserSetBean;
import io.dcloud.H514D19D6.dream.activity.user.LoginActivity;
import io.dcloud.H514D19D6.dream.activity.user.ReportCenterActivity;
import io.dcloud.H514D19D6.dream.activity.user.shop.RewardDetailedAc;
import io.dcloud.H514D19D6.dream.activity.user.shop.ShopDetailsActivity;
import io.dcloud.H514D19D6.dream.activity.user.shop.ShopListAc;
import io.dcloud.H514D19D6.dream.entity.BasicsBean;
import io.dcloud.H514D19D6.dream.entity.GameZoneServerListBean;
import io.dcloud.H514D19D6.dream.entity.OrderDeatilsBean;
import io.dcloud.H514D19D6.dream.http.Http;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.listener.TranslucentListener;
import io.dcloud.H514D19D6.dream.utils.AnimationUtil;
import io.dcloud.H514D19D6.dream.utils.Constants;
import io.dcloud.H514D19D6.dream.utils.FastBlur;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.PermissionUtils;
import io.dcloud.H514D19D6.dream.utils.SPHelper;
import io.dcloud.H514D19D6.dream.utils.ShareUtil;
import io.dcloud.H514D19D6.dream.utils.TimeUtil;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.H514D19D6.dream.view.dialog.MyDialogHint;
import io.dcloud.H514D19D6.dream.wight.LineWrapLayout;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import top.zibin.luban.Luban;

@ContentView(R.layout.actiivty_acceptance)
public class AcceptanceCodeListAc extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
    @ViewInject(R.id.recycleview)
    RecyclerView              recyclerView;
    @ViewInject(R.id.bgarefreshlayout)
    BGARefreshLayout          mRefreshLayout;
    /**
     * These header views stay null until initPageView has run initHeadView, so setUserParams,
     * RefrshPageLevel and setTab must not run before that.
     */
    LineWrapLayout            linewraplayout;
    TextView                  tv_order;
    TextView                  tv_coll;
    View                      order_line;
    View                      coll_line;
    RelativeLayout            ll_goodat;
    RelativeLayout            recy_rl_tab;
    RelativeLayout            rl_head;
    RelativeLayout            rl_warning;
    RelativeLayout            rl_grade;
    ImageView                 iv_user;
    ImageView                 iv_mask;
    ImageView                 iv_circle;
    ImageView                 iv_head_bg;
    TextView                  tv_follow;
    TextView                  tv_user_name;
    TextView                  tv_user_qq;
    TextView                  tv_user_about;
    TextView                  tv_follo_count;
    TextView                  tv_content;
    TextView                  tv_grade;
    private TextView          tv_warning_deatils;
    private View              accept_head;
    private RelativeLayout    rl_empty;
    private TextView          tv_empty;
    private AcceptUserBean.ResultBean         acceptResultBean;
    private AcceptCombinationAdapter          adapter;
    private AcceptUserBean                    acceptDecryptBean;
    private LinearLayoutManager               linearLayoutManager;
    private BGANormalRefreshViewHolder        refreshViewHolder;
    private ShareUtil                         shareUtil;
    private SHARE_MEDIA                       platform;
    /**
     * Relative endpoint paths handed to the shared Observable helper's GetHttp together with a key
     * array and a value list.
     */
    private String AccepCodeRealmName = "revision/AcceptList";
    private String UserInfoRealmName  = "revision/UserInfo1";
    private String ShareImg           = "revision/ShareImg";
    private String MD5EnStr           = "revision/MD5EnStr";
    /**
     * Each key array is paired index by index with its value list, so values must be added in
     * exactly the key order; e.g. getAccepCodeList adds UserID, GameID, OrderPageIndex,
     * OrderPageSize, then the timestamp.
     */
    private String[] accepArrayKeys    = {"UserID", "GameID", "PageIndex", "PageSize","TimeStamp"};
    private String[] userInfoArrayKeys = {"UserID", "LoginUserID", "TimeStamp"};
    private String[] md5EnStrArrayKeys = {"UserID", "Separator", "TimeStamp"};
    /**
     * Reused request value lists; each request method clears its list before refilling it, so an
     * earlier request's values cannot leak into the next.
     */
    private List<String> AccepCodeListValues = new ArrayList<>();
    private List<String> UserInfoListValues  = new ArrayList<>();
    private List<String> Md5EnStrListValues  = new ArrayList<>();
    /**
     * Pages are 1-based, and a tab has more data while index * size < record count. With 45 orders
     * and size 20: page 1 gives 20 < 45, page 2 gives 40 < 45, and page 3 gives 60 >= 45, so no
     * further load starts.
     */
    private int OrderPageIndex = 1;                //订单当前页码
    private int OrderPageSize = 20;                //订单一页条数
    private int CollPageIndex = 1;                //收藏当前页码
    private int CollPageSize = 20;                //收藏一页条数
    private int OrderRecordCount = 0;                //订单总条数
    private int CollRecordCount = 0;                //收藏总条数
    private int UserID, PowerLevel, BgRed, BgGreen, BgBlue, Txt3Red, Txt3Green, Txt3Blue
            , Txt2Red, Txt2Green, Txt2Blue, Txt1Red, Txt1Green, Txt1Blue, FixDistance = 0, iResult;
    /**
     * Drives which cached list the adapter shows, which page counter refresh and load-more change,
     * and which response setEmpty reacts to.
     */
    int TabPos = 1;//1：订单   2：收藏
    /**
     * Per-tab caches: a first-page response replaces the list, later pages append to it, and
     * ChangeAdapterList hands the matching one to the adapter on each tab switch.
     */
    private List<AcceptCombinationBean> acceptOrder = new ArrayList<>();
    private int jdGame;
    private List<AcceptCombinationBean> acceptColl  = new ArrayList<>();
    /**
     * Background colors for primary, intermediate and senior levels; initPageRgb and
     * RefrshPageLevel both read them.
     */
    private String PrimaryColor      = "#212836";
    private String IntermediateColor = "#1e1616";
    private String SeniorColor       = "#000000";
    /**
     * Level codes compared against PowerLevel; any level other than PRIMARY or INTERMEDIATE falls
     * into the senior branch of initPageRgb.
     */
    private int PRIMARY = 1, INTERMEDIATE = 2, SENIOR = 3;
    /**
     * itemW and itemH are written by unlikeVertical from the first visible row. IsFocus is 1 when
     * the signed-in user follows this profile, which picks both the follow endpoint and the follow
     * button style.
     */
    private int itemW, itemH, IsFocus;
    //要分享的图片地址
    private String shareUrl    = "";
    //游戏ID
    private int    GameID      = 107;
    /**
     * gameID2, together with jdGame and zone3, is read from the intent and only forwarded as
     * extras to the release screen in getUserSet.
     */
    private int gameID2;
    //0：自己  其他：查看他人
    private int     type;
    //为0时显示底部按钮并弹出分享
    private int     IsCloseBtn = 0;
    //自动指派，非0时统一设为2
    private int     AutoAppoint = 0;
    /**
     * True when type is 0 (own page); it blocks following, reporting and dispatching to oneself
     * and changes the header texts.
     */
    private boolean OneSelf     = true;
    private ImmersionBar imBar;
    boolean               Record = true;
    /**
     * EwmUrl comes from the user bean and is passed to AcceptSetActivity; uid is passed to the
     * report screen.
     */
    private String        EwmUrl = "";
    private String        uid    = "";
    private boolean isKillerOrder = false;
    private String zone3 = "";
    /**
     * mMapList caches row heights keyed by adapter position for unlikeVertical's scroll estimate;
     * iposition is that method's accumulator and is reset to 0 after each use.
     */
    private Map<Integer, Integer> mMapList = new HashMap<>();
    private int iposition = 0;
    /**
     * The adapter reports which action was tapped as an index: 1 opens order details, 2 and 4 open
     * product details, and 3 updates the product's collection state.
     */
    private MyClickListener<AcceptCombinationBean> adapterClickListener = new MyClickListener<AcceptCombinationBean>() {
        @Override
        public void onClick(AcceptCombinationBean data, int index) {
            if (index == 1) {
                // Uses the callback-style order-detail request with IsPublish 2, which opens
                // OrderDetails only when the parsed bean has a serial number.
                getLevelOrderDetail(data.getSerialNo(), 2);
            } else if (index == 2) {
                // On another user's page the product screen also gets CollectUserID, the profile
                // owner's id as a string; on one's own page it is left out.
                if (type == 0)
                    startActivity(new Intent(AcceptanceCodeListAc.this
                            , ShopDetailsActivity.class).putExtra("ProductSkuID", data.getID()).putExtra("CategoryID", -1).putExtra("acceptanceCode",1));
                else
                    startActivity(new Intent(AcceptanceCodeListAc.this
                            , ShopDetailsActivity.class).putExtra("ProductSkuID", data.getID()).putExtra("CategoryID", -1).putExtra("CollectUserID", UserID + "").putExtra("acceptanceCode",1));
            } else if (index == 3) {
                // UptCollection reloads user info on success, which also refetches the active
                // tab's list so the change shows up.
                UptCollection(data.getID() + "");
            } else if (index == 4) {
                startActivity(new Intent(AcceptanceCodeListAc.this
                        , ShopDetailsActivity.class).putExtra("ProductSkuID", data.getID()).putExtra("CategoryID", -1).putExtra("acceptanceCode",1));
            }

        }
    };
    //列表滚动监听
    private RecyclerView.OnScrollListener recyclerViewListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            recyclerView.findChildViewUnder(0f, 0f);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Turns the current scroll into an estimated absolute offset and hands it to
            // translucentListener, which fades the title bar in as the header scrolls away.
            int scroll = unlikeVertical();
            if (translucentListener != null) {
                translucentListener.onTranslucent(scroll);
            }
        }
    };
    //按钮点击监听
    private View.OnClickListener myClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tv_follow) {//关注
                if (OneSelf) {
                    ToastUtils.showShort("不能自己关注自己。");
                    return;
                }
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_321");
                // The current follow state picks the endpoint: IsFocus 1 calls CancelFocus, any
                // other value calls FocusNew. Focus updates IsFocus only after a successful
                // response.
                Focus(IsFocus == 1 ? "CancelFocus" : "FocusNew", UserID + "");
            } else if (v.getId() == R.id.ll_qq) {
                // Without a loaded user bean there is no QQ number, so the tap does nothing.
                if (acceptResultBean != null)
                    Util.toQQ(AcceptanceCodeListAc.this, acceptResultBean.getQQ());
            } else if (v.getId() == R.id.tv_warning_deatils) {
                if (OneSelf) {
                    ToastUtils.showShort("不能举报自己");
                    return;
                }
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_322");
                startActivity(new Intent(AcceptanceCodeListAc.this
                        , ReportCenterActivity.class).putExtra("userid", "" + UserID)
                        .putExtra("uid", uid));
            } else if (v.getId() == R.id.tv_details) {
                // game is the game name stored by RefrshPageLevel; it stays an empty string until
                // user info has been applied.
                ScoreRecordPopup.showPop(GameID + "", UserID + "", game).show(getSupportFragmentManager(), "");
            } else {
                // Only the two header tab containers reach this branch: rl_tab_order selects tab 1
                // and anything else selects tab 2.
                setTab(v.getId() == R.id.rl_tab_order ? 1 : 2);
                MobclickAgent.onEvent(MyApplication.getInstance(), v.getId() == R.id.rl_tab_order ? "dlt_click_309" : "dlt_click_310");
            }
        }
    };
    /**
     * Holds the last scroll offset received by translucentListener.
     */
    int alpha = 0;
    //页面正在滚动距离
    private TranslucentListener translucentListener = new TranslucentListener() {
        @Override
        public void onTranslucent(int ScrolledY) {
            LogUtil.e("onTranslucent:" + ScrolledY);
            alpha = ScrolledY;
            setCCTitleColor(ScrolledY);
        }
    };
    @ViewInject(R.id.iv_shop_coll)
    ImageView iv_shop_coll;
    @ViewInject(R.id.iv_detailed)
    ImageView iv_detailed;
    @ViewInject(R.id.rl_share_img)
    RCRelativeLayout rl_share_img;

    @ViewInject(R.id.rl_share)
    RelativeLayout rl_share;
    @ViewInject(R.id.rl_share_other)
    RelativeLayout rl_share_other;
    private String game = "";

    @Override
    public void onResume() {
        super.onResume();
        // The status bar is restyled with dark icons on every resume, since a screen opened from
        // here may have changed it.
        ImmersionBar.with(this).reset().statusBarDarkFont(true).init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    /**
     * xUtils binds this to the listed ids in the content layout. The header has its own listener
     * because its views are not part of that layout.
     */
    @Event({R.id.rl_shop_coll, R.id.rl_detailed,R.id.rl_tab_order, R.id.rl_tab_collection, R.id.tv_bottom, R.id.ll_left, R.id.ll_right
            , R.id.tv_user_qq, R.id.iv_qq, R.id.iv_wx, R.id.iv_url, R.id.rl_share_other,R.id.tv_cancel})
    private void MyOnlick(View view) {
        switch (view.getId()) {
            case R.id.rl_detailed:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_308");
                startActivity(new Intent(this, RewardDetailedAc.class));
                break;
            case R.id.rl_shop_coll:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_307");
                startActivity(new Intent(this, ShopListAc.class).putExtra("type", 1).putExtra("bean", acceptResultBean));
                break;
            case R.id.rl_tab_order://订单
            case R.id.rl_tab_collection://收藏
                MobclickAgent.onEvent(MyApplication.getInstance(), view.getId() == R.id.rl_tab_order ? "dlt_click_309" : "dlt_click_310");
                setTab(view.getId() == R.id.rl_tab_order ? 1 : 2);
                break;
            case R.id.tv_bottom:   //底部按钮点击

                // On one's own page the button opens the share panel over a blurred capture of the
                // window; otherwise it starts the dispatch flow.
                if (type == 0) { //自己打开二维码
                    // The blur is applied only on API 16 or later, where View.setBackground
                    // exists; the share panel opens either way.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        applyBlur();
                    }
                    acceptShare();
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_315");

                } else {         //指定派单
                    // A signed-in user id of 0 means nobody is logged in, so the login screen
                    // opens and no request is sent.
                    if (Util.getUserId() == 0) {
                        startActivity(new Intent(this, LoginActivity.class).putExtra(Constants.LOGIN_FLAG, Constants.LOGIN_Nodeal));
                        return;
                    }
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_316");
                    if (OneSelf) {
                        ToastUtils.showShort("不能发单给自己");
                        return;
                    }

                    // Online equal to 1 makes the user confirm first. Confirming runs getUserSet
                    // and cancelling does nothing; the return keeps getUserSet from also running
                    // directly below.
                    if (acceptResultBean != null && acceptResultBean.getOnline() == 1) {
                        new MyDialogHint<>().create(1, 1, "对方有正在陪 练订单，可能无法在第一时间开始陪 练，请确定是否继续指定对方发单", "取消", "继续发布")
                                .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener<Object>() {
                                    @Override
                                    public void dialogconfirm(int inPutType, Object InputContent) {

                                        getUserSet();
                                        MobclickAgent.onEvent(MyApplication.getInstance(), "Killer_click_finddai");

                                    }

                                    @Override
                                    public void dialogCancel(int dialogCancelrResultCode, Object dialogCancelrResultData) {

                                    }
                                }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                        return;
                    }
                    MobclickAgent.onEvent(MyApplication.getInstance(), "Killer_click_finddai");
                    getUserSet();
                }
                break;
            case R.id.tv_user_qq:
                if (acceptResultBean != null) {
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_311");
                    Util.toQQ(this, acceptResultBean.getQQ());
                }
                break;
            case R.id.ll_left:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_312");
                onBackPressed();
                break;
            case R.id.ll_right:
                // The right title icon is the settings icon on one's own page and the share icon
                // otherwise (see RefrshPageLevel), and this branch follows that split.
                if (type == 0) {
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_313");
                    startActivity(new Intent(this, AcceptSetActivity.class).putExtra("EwmUrl", EwmUrl));

                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        applyBlur();
                    }
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_314");
                    acceptShare();
                }

                break;
            // ShareClick only reports the tap. platform has to be set before viewSaveToImage
            // because both the Luban size threshold and the final share target read it later on
            // other threads.
            case R.id.iv_qq:
                ShareClick();
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_318");
                platform = SHARE_MEDIA.QQ;
                if(PermissionUtils.checkSharePermission(this)) {
                        // The card is drawn into a bitmap here on the main thread; viewSaveToImage
                        // then writes and compresses it on an io thread. RCRelativeLayout takes
                        // the RelativeLayout overload.
                        viewSaveToImage(getBitmapByView(rl_share_img), rl_share_img, 1);
                }
                break;
            case R.id.iv_wx:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_319");
                ShareClick();
                platform = SHARE_MEDIA.WEIXIN;
                if (PermissionUtils.checkSharePermission(this)) {
                    viewSaveToImage(getBitmapByView(rl_share_img), rl_share_img, 1);
                }
                break;
            case R.id.iv_url:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_320");
                ShareClick();
                // Asks the server for a share link and copies it; the panel closes only when the
                // link was copied.
                ShareCopyUrl();
                break;
            case R.id.rl_share_other:
            case R.id.tv_cancel:
                // The backdrop and the cancel button both close the panel, which also hides and
                // clears the blur overlay.
                ShareAnimation(false);
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_317");
                break;
        }
    }

    /**
     * Draws the view into a new RGB_565 bitmap of its current width and height. The view must
     * already be laid out, because a width or height of 0 makes Bitmap.createBitmap throw
     * IllegalArgumentException. RGB_565 uses 2 bytes per pixel, e.g. 600 x 900 needs 1,080,000
     * bytes.
     */
    public static Bitmap getBitmapByView(RelativeLayout view) {
        //下面的配置，保证背景被绘制到图片上
        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        view.setDrawingCacheBackgroundColor(Color.WHITE);
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }
    /**
     * Same capture as the RelativeLayout overload, for an ImageView; the same rule about a
     * laid-out, non-zero size applies.
     */
    public static Bitmap getBitmapByView(ImageView scrollView) {
        //下面的配置，保证背景被绘制到图片上
        scrollView.setDrawingCacheEnabled(true);
        scrollView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        scrollView.setDrawingCacheBackgroundColor(Color.WHITE);
        Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), scrollView.getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);
        return bitmap;
    }

    //设置列表颜色组合获得RGB颜色值
    private void initPageRgb(int Level) {
        String txtColor = "", BgColor = "";
        if (Level == PRIMARY) txtColor = "#C3C3C3";
        else if (Level == INTERMEDIATE) txtColor = "#CBA78E";
        else txtColor = "#D5B380";
        if (Level == PRIMARY) BgColor = PrimaryColor;
        else if (Level == INTERMEDIATE) BgColor = IntermediateColor;
        else BgColor = SeniorColor;

        BgRed = toRGB(BgColor, "Red");
        BgGreen = toRGB(BgColor, "Green");
        BgBlue = toRGB(BgColor, "Blue");

        Txt1Red = toRGB(txtColor, "Red");
        Txt1Green = toRGB(txtColor, "Green");
        Txt1Blue = toRGB(txtColor, "Blue");

        Txt2Red = toRGB(txtColor, "Red");
        Txt2Green = toRGB(txtColor, "Green");
        Txt2Blue = toRGB(txtColor, "Blue");

        Txt3Red = toRGB(txtColor, "Red");
        Txt3Green = toRGB(txtColor, "Green");
        Txt3Blue = toRGB(txtColor, "Blue");
    }

    //提取颜色值
    public int toRGB(String color, String Type) {
        int colorInt = Integer.parseInt(color.replace("#", ""), 16);
        if (Type.equals("Red")){
            return (colorInt & 0xff0000) >> 16;
        }else if (Type.equals("Green")){
            return (colorInt & 0x00ff00) >> 8;
        }else if (Type.equals("Blue")){
            return (colorInt & 0x0000ff);
        }else return 0;
    }

    /**
     * The order of steps matters: intent extras are read first, initPageRgb(1) gives the title
     * colors a default before any scroll, and initPageView builds the adapter and header before
     * setUserParams writes into header views.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        imBar = ImmersionBar.with(this).removeSupportAllView();
        imBar.navigationBarDarkIcon(false, 1f)
                .init();
        type = getIntent().getIntExtra("type", 0);
        iv_right.setImageResource(R.mipmap.icon_accept_set);
        AutoAppoint = getIntent().getIntExtra("AutoAppoint", 0);
        isKillerOrder = getIntent().getBooleanExtra("isKillerOrder", false);
        zone3 = getIntent().getStringExtra("zone");
        jdGame = getIntent().getIntExtra("JDGame", -1);
        gameID2 = getIntent().getIntExtra("gameID", -1);
        // Any non-zero AutoAppoint becomes 2 (1 -> 2, 5 -> 2, and 0 stays 0); getUserSet forwards
        // it to the release screen.
        if (AutoAppoint != 0)
            AutoAppoint = 2;
        OneSelf = type == 0;
        AcceptUserBean acceptUserBean = (AcceptUserBean) getIntent().getSerializableExtra("bean");
        initPageRgb(1);//默认设置为 初级陪练颜色
        initPageView();
        // A passed bean is used as is, and its first result must exist since get(0) throws on an
        // empty list. Without a bean, the user id extra (default: the signed-in user) is fetched.
        if (acceptUserBean != null) {
            acceptDecryptBean = acceptUserBean;
            UserID = acceptUserBean.getResult().get(0).getUserID();
            uid = acceptDecryptBean.getResult().get(0).getUID();
            acceptResultBean = acceptDecryptBean.getResult().get(0);
            // Passing 3 as setUserParams' mode makes it fetch both the order and the collection
            // list, so both tabs are filled from the start.
            setUserParams(acceptResultBean, 3);

            setTab(1);
        } else {
            UserID = getIntent().getIntExtra("userid", Util.getUserId());
            // Mode 3 again: the response selects tab 1 and loads both lists.
            getUserInfoList(3);
        }
    }


    /**
     * The layout manager and adapter are created first because initHeadView and initFootView add
     * their views to this adapter, and unlikeVertical queries this layout manager.
     */
    private void initPageView() {
        refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        linearLayoutManager = new LinearLayoutManager(MyApplication.getInstance(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new AcceptCombinationAdapter(this);
        recyclerView.setAdapter(adapter);

        initHeadView();
        setFixDistance();
        initFootView();
    }

    /**
     * Fixed at 650 pixels.
     */
    private void setFixDistance() {
        FixDistance = 650;
    }

    @Override
    protected void setListener() {
        addTranslucentListener(translucentListener);
        adapter.setOnclick(adapterClickListener);
        recyclerView.addOnScrollListener(recyclerViewListener);
        mRefreshLayout.setDelegate(this);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        refreshViewHolder.setRefreshTopTex("做陪 练,就上云帆平台");
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Only the own-page case changes Record, and only on the first time the window gains
        // focus.
        if (hasFocus && type == 0) { //获取焦点
            if (Record) {
                Record = false;
            }
        }
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // ShareUtil must exist before any share path runs. getUserSet1 may open the share panel
        // straight away when the settings allow it.
        shareUtil = new ShareUtil(this, getSupportFragmentManager());
        getUserSet1();
    }

    private void initHeadView() {
        accept_head = View.inflate(this, R.layout.head_accept, null);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1,-2);
        rl_warning = accept_head.findViewById(R.id.rl_warning);
        rl_grade = accept_head.findViewById(R.id.rl_grade);
        tv_grade = accept_head.findViewById(R.id.tv_grade);
        tv_content = accept_head.findViewById(R.id.tv_content);
        tv_user_name = accept_head.findViewById(R.id.tv_user_name);
        tv_user_qq = accept_head.findViewById(R.id.tv_user_qq);
        tv_follow = accept_head.findViewById(R.id.tv_follow);
        tv_user_about = accept_head.findViewById(R.id.tv_user_about);
        ll_goodat = accept_head.findViewById(R.id.ll_goodat);
        linewraplayout = accept_head.findViewById(R.id.linewraplayout);
        tv_follo_count = accept_head.findViewById(R.id.tv_follo_count);
        recy_rl_tab = accept_head.findViewById(R.id.rl_tab);
        rl_head = accept_head.findViewById(R.id.rl_head);
        iv_mask = accept_head.findViewById(R.id.iv_mask);
        tv_game_level = accept_head.findViewById(R.id.tv_game_level);
        iv_user = accept_head.findViewById(R.id.iv_user);
        iv_circle = accept_head.findViewById(R.id.iv_circle);
        iv_head_bg = accept_head.findViewById(R.id.iv_head_bg);
        order_line = accept_head.findViewById(R.id.order_line);
        tv_order = accept_head.findViewById(R.id.tv_order);
        tv_coll = accept_head.findViewById(R.id.tv_coll);
        coll_line = accept_head.findViewById(R.id.coll_line);
        accept_head.findViewById(R.id.rl_tab_collection).setOnClickListener(myClickListener);
        accept_head.findViewById(R.id.rl_tab_order).setOnClickListener(myClickListener);
        accept_head.findViewById(R.id.ll_qq).setOnClickListener(myClickListener);
        accept_head.findViewById(R.id.tv_warning_deatils).setOnClickListener(myClickListener);
        accept_head.findViewById(R.id.tv_details).setOnClickListener(myClickListener);
        tv_warning_deatils = accept_head.findViewById(R.id.tv_warning_deatils);
        tv_follow.setOnClickListener(myClickListener);
        accept_head.setLayoutParams(layoutParams);

        // The header becomes the adapter's first row, so in unlikeVertical position 0 is this tall
        // header.
        adapter.addHeader(accept_head);
    }

    private void initFootView() {
        View view = View.inflate(this, R.layout.layout_foots, null);
        tv_empty = view.findViewById(R.id.tv_empty);
        rl_empty = view.findViewById(R.id.rl_empty);
        // Match-parent width and wrap-content height, with a 48dp bottom margin converted to
        // pixels for this screen's density.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
        params.setMargins(0, 0, 0, Util.dip2px(this, 48f));
        view.setLayoutParams(params);
        adapter.addfooter(view);
    }

    //设置个人基本信息
    private void setUserParams(AcceptUserBean.ResultBean bean, int type) {
        uid = bean.getUID();
        EwmUrl = bean.getEwmUrl();
        tv_top_accept_count.setText("总接单 " + bean.getAcceptCount() + "单");
        tv_user_name.setText(bean.getNickName());
        tv_top_user_name.setText(bean.getNickName());
        tv_user_qq.setText("联系QQ:" + bean.getQQ());
        PowerLevel = bean.getPowerLevel();
        // Starts at the primary label, so any PowerLevel outside 1 to 3 is shown as primary.
        String showPlevel = "初级陪 练";
        if (PowerLevel == 1) showPlevel = "初级陪 练";
        else if (PowerLevel == 2) showPlevel = "中级陪 练";
        else if (PowerLevel == 3) showPlevel = "高级陪 练";
        tv_follo_count.setText("被关注\t" + bean.getBeFocusCount());
        tv_user_about.setText("总接单\t" + bean.getAcceptCount() + "\t" + "|" + "\t加入云帆平台\t" + bean.getDiffDate() + "\t天");
        // The grade row is hidden for level 1 and shown for every other level.
        rl_grade.setVisibility(PowerLevel == 1 ? View.GONE : View.VISIBLE);
        adapter.setLevel(PowerLevel);
        adapter.Oneself(this.type == 0);
        tv_follow.setVisibility(this.type == 0 ? View.GONE : View.VISIBLE);
        // RefrshPageLevel sets the level colors, images and follow state; initPageRgb then updates
        // the title fade channels to the same level.
        RefrshPageLevel(bean, PowerLevel);
        initPageRgb(PowerLevel);
        ImageLoader.getInstance().displayImage(bean.getIconUrl(), iv_user);
        // GameID is stored before getAccepCodeList runs because that request sends it, and
        // setGoodAt reads it as well.
        GameID = bean.getGameID();
        if (type == 3 || TabPos == 1)
            getAccepCodeList();

        if (type == 3 || TabPos == 2)
            getCollectList();

        setGoodAt(bean);

        txt_name.setText(bean.getNickName());
        txt_qq.setText("联系QQ：" + bean.getQQ() + "");
        txt_level.setText(bean.getGame() + " " + showPlevel);
        txt_count.setText("加入云帆平台 " + bean.getDiffDate() + "天，共接手 " + bean.getAcceptCount() + "个订单");
        ImageLoader.getInstance().displayImage(bean.getEwmUrl(), iv_qr_code);
        ImageLoader.getInstance().displayImage(bean.getIconUrl(), iv_share_user);
        // The share card's top image follows the level: 2 and 3 have their own image, and anything
        // else uses the first.
        iv_top.setImageResource(PowerLevel == 2 ? R.mipmap.bg_accept_code2 : PowerLevel == 3 ? R.mipmap.bg_accept_code3 : R.mipmap.bg_accept_code1);
        iv_dls.setVisibility(bean.getGameTrainer()==1 ? View.VISIBLE : View.GONE);
        tv_content.setText(OneSelf ? "禁止任何形式的私下交易，一旦发现严厉处罚" : "举报接单者拉私单，最高赠送1000元现金券");

        // Score is a decimal string formatted to one place, e.g. "4.567" -> "4.6". 0 and -1 hide
        // the score rows. An empty score leaves their visibility as it was, and level 1 shows an
        // empty grade text.
        if(!TextUtils.isEmpty(bean.getScore())){
            Double score = Double.parseDouble(bean.getScore());
            if(score != 0 && score != -1) {
                DecimalFormat myformat = new DecimalFormat("0.0");
                String str = myformat.format(score);
                tv_grade.setText(PowerLevel == 1 ? "" : str);
                accept_head.findViewById(R.id.tv_details).setVisibility(View.VISIBLE);
                accept_head.findViewById(R.id.ll_grade).setVisibility(View.VISIBLE);
            }else{
                accept_head.findViewById(R.id.tv_details).setVisibility(View.GONE);
                accept_head.findViewById(R.id.ll_grade).setVisibility(View.GONE);
            }
        }
        // This runs after the score check and sets tv_details for both page modes: one's own page
        // shows it and hides the report link, another user's page hides it and shows the report
        // link.
        if(OneSelf) {
            tv_warning_deatils.setVisibility(View.GONE);
            accept_head.findViewById(R.id.tv_details).setVisibility(View.VISIBLE);
        }else {
            accept_head.findViewById(R.id.tv_details).setVisibility(View.GONE);
            tv_warning_deatils.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only game 107 and game 100 have good-at fields. Other games leave both empty, which hides
     * the section. Heroes are comma-separated, so position "Mid" with heroes "A,B" gives three
     * tags: Mid, A, B.
     */
    private void setGoodAt(AcceptUserBean.ResultBean bean) {
        String position = "", heroes = "";
        if (GameID == 107) {
            position = bean.getPosition();
            heroes = bean.getHeroes();
        } else if (GameID == 100) {
            position = bean.getLoLPosition();
            heroes = bean.getLoLHeroes();
        }
        if (TextUtils.isEmpty(position) && TextUtils.isEmpty(heroes)) {
            ll_goodat.setVisibility(View.GONE);
            return;
        }
        // Old tags are removed first, so reloading user info does not pile up duplicate tags.
        linewraplayout.removeAllViews();
        ll_goodat.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(position)) addGoodAtView(position);
        if (!TextUtils.isEmpty(heroes)) {
            String[] split = heroes.split(",");
            if (split.length > 0) {
                for (String s : split) {
                    addGoodAtView(s);
                }
            }
        }
    }

    private void addGoodAtView(String text) {
        TextView view = (TextView) View.inflate(this, R.layout.item_goodat, null);
        view.setText(text);
        linewraplayout.addView(view);
    }

    /**
     * Clamps the scroll offset into an alpha value: -5 -> 0, 100 -> 100, 229 -> 229, and anything
     * from 230 up becomes fully opaque 255. The same alpha fades the title texts, the title
     * background and the white header mask together.
     */
    private void setCCTitleColor(int ScrolledY) {
        int i = ScrolledY;
        if(i<=0) i = 0;else if(i>=230) i = 255;
        LogUtil.e("argbAlpha:" + i);
        tv_top_user_name.setTextColor(Color.argb(i, Txt1Red, Txt1Green, Txt1Blue));
        tv_top_user_level.setTextColor(Color.argb(i, Txt2Red, Txt2Green, Txt2Blue));
        tv_top_accept_count.setTextColor(Color.argb(i, Txt3Red, Txt3Green, Txt3Blue));
        rl_title.setBackgroundColor(Color.argb(i, BgRed, BgGreen, BgBlue));
        iv_mask.setBackgroundColor(Color.argb(i, 255, 255, 255));

    }

    /**
     * Sets every level-dependent color and image in one pass. Most choices map 1 to primary, 2 to
     * intermediate and anything else to senior, but the level label maps 2 and 3 and falls back to
     * primary. Setting the bottom text by page mode needs type to be set first.
     */
    private void RefrshPageLevel(AcceptUserBean.ResultBean bean, int PowerLevel) {
        String txtBottom = "", showPlevel = "";
        int bgColor = 0, txtLev = 0, txtColorBottom = 0, bgRight = 0, bgWarning = 0, btnCir = 0, btnBottom = 0, bgUserHead = 0;
        bgColor = Color.parseColor(PowerLevel == 1 ? PrimaryColor : PowerLevel == 2 ? IntermediateColor : SeniorColor);
        txtLev = Color.parseColor(PowerLevel == 1 ? "#C3C3C3" : PowerLevel == 2 ? "#CBA78E" : "#D5B380");    //段位颜色
        btnCir = PowerLevel == 1 ? R.mipmap.btn_accept_cir_1 : PowerLevel == 2 ? R.mipmap.btn_accept_cir_2 : R.mipmap.btn_accept_cir_3;//底部圆形按钮背景
        btnBottom = PowerLevel == 1 ? R.mipmap.btn_accept_bottom_1 : PowerLevel == 2 ? R.mipmap.btn_accept_bottom_2 : R.mipmap.btn_accept_bottom_3; //底部按钮背景
        txtColorBottom = Color.parseColor(PowerLevel == 1 ? "#333333" : PowerLevel == 2 ? "#693d30" : "#775629");
        txtBottom = type == 0 ? "邀请老板下单" : "找TA陪 练";
        bgUserHead = PowerLevel == 1 ? R.mipmap.bg_accept_user_1 : PowerLevel == 2 ? R.mipmap.bg_accept_user_2 : R.mipmap.bg_accept_user_3; //用户头像背景
        bgWarning = Color.parseColor(PowerLevel == 1 ? "#1A2336" : PowerLevel == 2 ? "#1E0909" : "#131313");
        showPlevel = bean.getGame() + "\t" + (PowerLevel == 2 ? "中级陪 练" : PowerLevel == 3 ? "高级陪 练" : "初级陪 练");
        bgRight = type == 0 ? R.mipmap.icon_accept_set : R.mipmap.icon_accept_share;
        // IsFocus and game must be stored before setFollowBtn and before the score popup reads
        // game.
        IsFocus = bean.getIsFocus();
        game = bean.getGame();
        setFollowBtn();
        // The header tab row starts hidden; getCollectList shows it again on one's own page when
        // the collection is empty.
        recy_rl_tab.setVisibility(View.GONE);
        rl_warning.setBackgroundColor(bgWarning);     //警告标识处
        iv_right.setImageResource(bgRight);         //改变右侧图标
        iv_head_bg.setBackgroundColor(bgColor);   //用户头像旁的背景
        rl_content.setBackgroundColor(bgColor);   //列表背景
        accept_head.setBackgroundColor(bgColor);   //头部颜色
        rl_head.setBackgroundColor(bgColor);   //头部颜色
        tv_game_level.setText(showPlevel);       //XX游戏  XX陪 练
        tv_top_user_level.setText(showPlevel);       //XX游戏  XX陪 练
        tv_game_level.setTextColor(txtLev);    //XX游戏  XX陪 练
        tv_bottom.setTextColor(txtColorBottom);  //底部按钮文字颜色
        tv_bottom.setText(txtBottom);         //底部按钮文字
        tv_bottom.setBackgroundResource(btnBottom);//底部按钮背景
        iv_shop_coll.setImageResource(btnCir);         //底部小圆形按钮
        iv_detailed.setImageResource(btnCir);         //底部小圆形按钮
        iv_circle.setImageResource(bgUserHead);           //头部圆形旋转背景

    }
    /**
     * A followed profile uses one neutral background for every level; an unfollowed one uses the
     * level's follow image, and any level other than 1 or 2 uses the third.
     */
    private void setFollowBtn(){
        int btnFollow = 0, bgFollow = 0;
        int Level = PowerLevel;   //初  中  高
        if(Level == 1)      btnFollow = R.mipmap.btn_accept_follow_1;
        else if(Level ==2)  btnFollow = R.mipmap.btn_accept_follow_2;
        else                btnFollow = R.mipmap.btn_accept_follow_3;
        bgFollow =  IsFocus == 1 ? R.mipmap.bg_accept_follow_0 : btnFollow; //关注按钮
        tv_follow.setText(IsFocus == 1 ? "已关注" : "关注");
        tv_follow.setBackgroundResource(bgFollow);
    }
    //设置空列表
    private void setEmpty(int position1) {
        if (position1 == 1 && TabPos == 1) {
            if (OrderRecordCount == 0 || (OrderPageIndex * OrderPageSize) >= OrderRecordCount) {
                if (OrderRecordCount == 0) {
                    rl_empty.setVisibility(View.VISIBLE);
                    if (acceptResultBean != null)
                        tv_empty.setText("没有" + acceptResultBean.getGame() + "的订单了");
                } else {
                    tv_empty.setText("没有更多订单了");
                    rl_empty.setVisibility(View.GONE);
                }
                tv_empty.setVisibility(View.VISIBLE);
            } else {
                tv_empty.setVisibility(View.GONE);
                rl_empty.setVisibility(View.GONE);
            }
        } else if(position1 == 2 && TabPos == 2){
            if (CollRecordCount == 0 || (CollPageIndex * CollPageSize) >= CollRecordCount) {
                if (CollRecordCount == 0) {
                    rl_empty.setVisibility(View.VISIBLE);
                    if (acceptResultBean != null)
                        tv_empty.setText("还没有上架商品哦");
                } else {
                    tv_empty.setText("没有更多商品了");
                    rl_empty.setVisibility(View.GONE);
                }
                tv_empty.setVisibility(View.VISIBLE);
            } else {
                tv_empty.setVisibility(View.GONE);
                rl_empty.setVisibility(View.GONE);
            }

        }
        mRefreshLayout.endRefreshing();
    }

    /**
     * A null list clears the data of the active tab (chosen by TabPos, not position) and resets
     * its count, so setEmpty shows the empty state. Otherwise position 1 means orders and 2 means
     * collections. Page 1 replaces the cache, later pages append, and the adapter is only told
     * when its tab is active.
     */
    private void setAccepAdapterList(List<AcceptCombinationBean> beans, int position) {
        LogUtil.e("TabPos：" + TabPos);
        if (beans == null) {
            if (TabPos == 1) {
                OrderRecordCount = 0;  //总条数影响 是否有更多
                acceptOrder.clear();
            } else {
                CollRecordCount = 0;  //总条数影响 是否有更多
                acceptColl.clear();
            }
            adapter.notifyDataSetChanged();
            return;
        }
        if (position == 1) {
            if (OrderPageIndex == 1) {       //第一页
                acceptOrder = beans;
                if (TabPos == 1) {
                    adapter.setLists(acceptOrder, null);
                }
            } else {                      //多页
                acceptOrder.addAll(beans);
                if (TabPos == 1) {
                    adapter.notifyDataSetChanged();
                }
                // endLoadingMore runs only for appended pages, ending the load-more animation
                // started by onBGARefreshLayoutBeginLoadingMore.
                mRefreshLayout.endLoadingMore();
            }
        } else {
            // An empty collection page changes nothing, so the earlier collection stays cached.
            if (beans.size() > 0) {
                if (CollPageIndex == 1) {       //第一页
                    acceptColl = beans;
                    if (TabPos == 2) {
                        adapter.setLists(acceptColl,null);
                    }
                } else {                      //多页
                    acceptColl.addAll(beans);
                    if (TabPos == 2) {
                        adapter.notifyDataSetChanged();
                    }
                    mRefreshLayout.endLoadingMore();
                }
            }
        }
    }

    //设置Tab效果：文字加粗 和 文字背景颜色
    private void setTab(int pos) {
        TabPos = pos;
        order_line1.setVisibility(pos == 1 ? View.VISIBLE : View.INVISIBLE);
        order_line.setVisibility(pos == 1 ? View.VISIBLE : View.INVISIBLE);
        coll_line1.setVisibility(pos == 2 ? View.VISIBLE : View.INVISIBLE);
        coll_line.setVisibility(pos == 2 ? View.VISIBLE : View.INVISIBLE);
        tv_order.setTypeface(Typeface.defaultFromStyle(pos == 1 ? Typeface.BOLD : Typeface.NORMAL)); //粗体
        tv_order1.setTypeface(Typeface.defaultFromStyle(pos == 1 ? Typeface.BOLD : Typeface.NORMAL)); //粗体
        tv_coll.setTypeface(Typeface.defaultFromStyle(pos == 2 ? Typeface.BOLD : Typeface.NORMAL)); //粗体
        tv_coll1.setTypeface(Typeface.defaultFromStyle(pos == 2 ? Typeface.BOLD : Typeface.NORMAL)); //粗体
        ChangeAdapterList();
        setEmpty(TabPos);
    }

    //切换订单和收藏列表
    private void ChangeAdapterList() {
        int Level = -1;
        if (acceptResultBean != null) Level = acceptResultBean.getPowerLevel();
        if (TabPos == 1) {
            rl_shop_coll.setVisibility(View.GONE);
            rl_detailed.setVisibility(View.GONE);
            tv_bottom.setVisibility(IsCloseBtn == 0 ? View.VISIBLE : View.GONE);
            adapter.setLists(acceptOrder, null);
        } else {
            rl_shop_coll.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
            tv_bottom.setVisibility(View.GONE);
            if(Level>1 && type==0) rl_detailed.setVisibility(View.VISIBLE);
            adapter.setLists(acceptColl,null);
        }
        adapter.notifyDataSetChanged();
    }

    //动画设置
    private void ShareAnimation(boolean show) {
        if(!show){
            iv_blus.setVisibility(View.GONE);
            iv_blus.setBackgroundColor(Color.parseColor("#00000000"));
        }
        rl_share.setAnimation(show ? AnimationUtil.appearAnimationSet() : AnimationUtil.disappearAnimationSet());
        rl_share_img.setAnimation(show ? AnimationUtil.appearAniation() : AnimationUtil.disappearAniation());
        rl_share.setVisibility(show ? View.VISIBLE : View.GONE);
        rl_share_img.setVisibility(show ? View.VISIBLE : View.GONE);
        rl_share_other.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    //显示分享弹窗
    private void acceptShare() {
        ShareAnimation(true);
    }

    /**
     * Hides the loading dialog, shares the image at url to the chosen platform, then closes the
     * panel.
     */
    private void ShareImg(String url) {
        Util.dismissLoading();
        shareUtil.shareImg(platform, url, "");
        ShareAnimation(false);
    }

    @ViewInject(R.id.rl_title)
    RelativeLayout rl_title;
    @ViewInject(R.id.iv_right)
    ImageView iv_right;
    TextView tv_game_level;
    @ViewInject(R.id.iv_dls)
    ImageView iv_dls;
    @ViewInject(R.id.iv_share_user)
    ImageView iv_share_user;
    @ViewInject(R.id.iv_top)
    ImageView iv_top;
    @ViewInject(R.id.iv_qr_code)
    ImageView iv_qr_code;
    @ViewInject(R.id.tv_order)
    TextView tv_order1;
    @ViewInject(R.id.order_line)
    View order_line1;
    @ViewInject(R.id.tv_coll)
    TextView tv_coll1;
    @ViewInject(R.id.coll_line)
    View coll_line1;
    @ViewInject(R.id.rl_tab)
    RelativeLayout rl_tab;
    @ViewInject(R.id.rl_content)
    RelativeLayout rl_content;
    @ViewInject(R.id.tv_bottom)
    TextView tv_bottom;
    @ViewInject(R.id.rl_detailed)
    RelativeLayout rl_detailed;
    @ViewInject(R.id.rl_shop_coll)
    RelativeLayout rl_shop_coll;
    @ViewInject(R.id.tv_shop_coll)
    TextView tv_shop_coll;
    @ViewInject(R.id.tv_detailed)
    TextView tv_detailed;
    @ViewInject(R.id.iv_blus)
    ImageView iv_blus;
    @ViewInject(R.id.tv_top_accept_count)
    TextView tv_top_accept_count;
    @ViewInject(R.id.tv_top_user_level)
    TextView tv_top_user_level;
    @ViewInject(R.id.tv_top_user_name)
    TextView tv_top_user_name;
    @ViewInject(R.id.txt_name)
    TextView txt_name;
    @ViewInject(R.id.txt_qq)
    TextView txt_qq;
    @ViewInject(R.id.txt_level)
    TextView txt_level;
    @ViewInject(R.id.txt_count)
    TextView txt_count;

    //毛玻璃效果
    private void applyBlur() {

        iv_blus.setBackgroundColor(Color.parseColor("#8006070A"));
        iv_blus.setAnimation(AnimationUtil.appearAniation());
        iv_blus.setVisibility(View.VISIBLE);

        iv_blus.invalidate();

        View decorview = this.getWindow().getDecorView();
        decorview.setDrawingCacheEnabled(true);
        decorview.buildDrawingCache(true);
        // 获得当前窗口的快照，相当于屏幕截图
        Bitmap bmp1 = decorview.getDrawingCache();
        int of_h = getOtherHeight();
        // Keeps the full width and starts the crop at of_h; of_h must be smaller than the capture
        // height, or createBitmap throws IllegalArgumentException.
        Bitmap bmp2 = Bitmap.createBitmap(bmp1, 0, of_h, bmp1.getWidth(),
                bmp1.getHeight() -  of_h);

        blur(bmp2, iv_blus);
    }

    /**
     * Draws the capture scaled down by 20 into a small bitmap and blurs that with radius 1; the
     * view then stretches it, which gives the frosted look. A 1080 x 1920 view gives a 54 x 96
     * bitmap. The translate lines the capture up with the view's own position.
     */
    private void blur(Bitmap bkg, View view) {
        long startMs = System.currentTimeMillis();
        float radius = 1;
        float scaleFactor = 20;
        Bitmap overlay = Bitmap.createBitmap((int) (view.getMeasuredWidth() / scaleFactor),
                (int) (view.getMeasuredHeight() / scaleFactor), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(overlay);
        canvas.translate(-view.getLeft() / scaleFactor, -view.getTop() / scaleFactor);
        canvas.scale(1 / scaleFactor, 1 / scaleFactor);
        Paint paint = new Paint();
        // Bitmap filtering smooths the downscaled draw and reduces blockiness once the result is
        // stretched.
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(bkg, 0, 0, paint);
        overlay = FastBlur.doBlur(overlay, (int) radius, true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(new BitmapDrawable(getResources(), overlay));
        }
        LogUtil.e("blur time:" + (System.currentTimeMillis() - startMs));
    }
    /**
     * Returns the content view's top inside the window: status bar height plus (content top -
     * status bar height) cancels out to content top. With a 72 px status bar and content top 72,
     * this gives 72 + 0 = 72.
     */
    private int getOtherHeight() {
        Rect rectangle = new Rect();
        Window window = getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
        int statusBarHeight = rectangle.top;
        int contentViewTop = window.findViewById(Window.ID_ANDROID_CONTENT).getTop();
        int titleBarHeight = contentViewTop - statusBarHeight;
        return statusBarHeight + titleBarHeight;
    }

    /**
     * Estimates how far the list has scrolled: the cached heights of all rows above the first
     * visible one, minus that row's top. With cached heights {0: 800, 1: 120}, first visible
     * position 2 and top -40, the result is 920 - (-40) = 960. Rows never seen at the top add
     * nothing.
     */
    public int unlikeVertical() {
        try {
            int position = linearLayoutManager.findFirstVisibleItemPosition();
            View firstVisiableChildView = linearLayoutManager.findViewByPosition(position);
            int itemHeight = firstVisiableChildView.getHeight();
            // Both branches store a height only the first time a position appears, so a row keeps
            // its first height even if it is later measured differently.
            if (mMapList.size() == 0) {
                mMapList.put(position, itemHeight);
            } else {
                if (!mMapList.containsKey(position)) {
                    mMapList.put(position, itemHeight);
                }
            }
            int itemRecordHeight = firstVisiableChildView.getTop();
            for (int i = 0; i < position; i++) {
                LogUtil.e("mMapList:"+mMapList.size()+"\ti:"+i+"\tposition:"+position);
                // Only indexes with a cached height are summed, so items never seen at the top are
                // not counted.
                if (mMapList.containsKey(i)) {
                    iposition += mMapList.get(i);
                }
            }
            int scoller_H = iposition - itemRecordHeight;
            itemW = firstVisiableChildView.getWidth();
            itemH = firstVisiableChildView.getHeight();
            // iposition is a field, so it must go back to 0 here or the next call would add onto
            // this one's total.
            iposition = 0;
            return scoller_H;
        } catch (Exception e) {
            return 0;
        }
    }

    //获取订单详细信息
    private void getLevelOrderDetail(String SerialNo, int IsPublish) {
        Util.showDialog(getSupportFragmentManager());
        Http.LevelOrderDetail(SerialNo, IsPublish, new Callback.CommonCallback<String>() {

            private String result;
            private boolean hasError = false;

            @Override
            public void onSuccess(String result) {
                if (result != null) {

                    this.result = result;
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
                        if (!object.isNull("Result")) {
                            // This local int shadows the callback's result field, so the Gson
                            // parse below uses this.result to read the response string.
                            int result = object.getInt("Result");
                            if (result == Constants.LOGIN_DATA_Fail ||
                                    result == Constants.LOGIN_Be_verdue ||
                                    result == Constants.LOGIN_OUT) {
                                ToastUtils.showShort("订单状态已改变！");
                                return;
                            }
                        }
                        OrderDeatilsBean orderDeatilsBean = GsonTools.changeGsonToBean(this.result, OrderDeatilsBean.class);
                        // Details open only when the bean parsed and has a non-empty serial
                        // number; otherwise nothing happens beyond closing the dialog.
                        if (orderDeatilsBean != null)
                            if (!TextUtils.isEmpty(orderDeatilsBean.getSerialNo()))
                                startActivity(new Intent(AcceptanceCodeListAc.this, OrderDetails.class).putExtra("bean", orderDeatilsBean));
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.showShort("订单状态已改变！");
                    }

                }
            }
        });
    }

    /**
     * Returns an app-specific external directory on Android 10 and later, the external storage
     * root on older versions when storage is mounted, and the system root otherwise.
     */
    public static String getSDPath(Context context) {
        File sdDir = null;
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);//判断sd卡是否存在
        if (sdCardExist) {
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q){
                sdDir = context.getExternalFilesDir(null);
            }else{
                sdDir = Environment.getExternalStorageDirectory();//获取根目录
            }
        } else {
            sdDir = Environment.getRootDirectory();
        }
        return sdDir.toString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The Umeng share SDK gets every activity result so it can finish its own share and login
        // callbacks before this screen checks its request code 1.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == 0) {
                // Result 0 shares shareUrl; result 1 means the storage permission was refused.
                // Other result codes do nothing.
                ShareImg(shareUrl);
            } else if(resultCode==1){
                ToastUtils.showShort("权限无法获取，保存失败!");
            }
        }
    }

    //添加半透明监听
    public void addTranslucentListener(TranslucentListener translucentListener) {
        // Replaces the single listener that the scroll listener notifies; only one can be
        // installed at a time.
        this.translucentListener = translucentListener;
    }

    //收到刷新事件后刷新列表
    @Subscriber(tag = "refreshAccept")
    private void refresh(boolean b) {
        TabPos = 1;//默认刷新订单列表
        setTab(TabPos);
        getUserInfoList(TabPos);
    }

    //刷新列表  下拉刷新
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Only the active tab's page goes back to 1. The user info response then refetches that
        // tab's list, and setEmpty or the error callback ends the refresh animation.
        if (TabPos == 1) OrderPageIndex = 1; else CollPageIndex = 1;
        getUserInfoList(TabPos);
    }


    //上拉加载更多
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(final BGARefreshLayout refreshLayout) {
        if (TabPos == 1) {
            if (OrderRecordCount != 0 && (OrderPageIndex * OrderPageSize) < OrderRecordCount) {
            } else {
                refreshLayout.endLoadingMore();
                return false;
            }
        } else {
            if (CollRecordCount != 0 && (CollPageIndex * CollPageSize) < CollRecordCount) {
            } else {
                refreshLayout.endLoadingMore();
                return false;
            }
        }
        Util.showDialog(getSupportFragmentManager());
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (TabPos == 1) {
                    // Pre-increment so the request, which reads the field, asks for the next page.
                    ++OrderPageIndex;//让前面按下一页查
                    getAccepCodeList();
                } else {
                    ++CollPageIndex;//让前面按下一页查
                    getCollectList();
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Util.dismissLoading();
                        refreshLayout.endLoadingMore();
                    }
                }, 1000);
            }
        }, 200);
        return true;
    }

    /**
     * Sends the profile id, the signed-in id and a seconds timestamp. On ReturnCode 1 with at
     * least one result, mode 3 selects tab 1; any other mode is used as the tab number and also
     * decides what setUserParams fetches.
     */
    private void getUserInfoList(int position) {
        UserInfoListValues.clear();
        UserInfoListValues.add(UserID + "");
        UserInfoListValues.add(Util.getUserId() + "");
        UserInfoListValues.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        io.dcloud.H514D19D6.dream.http.Observable.getInstance()
                .GetHttp(UserInfoRealmName, userInfoArrayKeys, UserInfoListValues)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String jsonString) {
                        AcceptUserBean acceptUserBean = GsonTools.changeGsonToBean(jsonString, AcceptUserBean.class);
                        if (acceptUserBean.getReturnCode() == 1) {
                            if (acceptUserBean.getResult() != null && acceptUserBean.getResult().size() > 0) {
                                // Switching tabs first shows the cached list right away;
                                // setUserParams then fetches fresh data, which replaces it when
                                // page 1 arrives.
                                setTab(position == 3 ? 1 : position);
                                acceptResultBean = acceptUserBean.getResult().get(0);
                                setUserParams(acceptResultBean, position);//设置用户信息
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mRefreshLayout.endRefreshing();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Asks for the share image of the profile owner; a ReturnCode of 1 with a non-empty Result
     * opens the share panel, and otherwise the server's Message is shown.
     */
    private void getShareImg() {
        Util.showDialog(getSupportFragmentManager());
        List<String> setValues1 = new ArrayList<>();
        String[] setKeyList1 = new String[]{"UserID", "TimeStamp"};
        setValues1.add(UserID + "");
        setValues1.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        io.dcloud.H514D19D6.dream.http.Observable.getInstance()
                .GetHttp(ShareImg, setKeyList1, setValues1)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        Util.dismissLoading();
                        LogUtil.e("result:" + s);
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if (jsonObject.getInt("ReturnCode") == 1 && !TextUtils.isEmpty(jsonObject.getString("Result"))) {
                                acceptShare();
                            } else
                                ToastUtils.showShort(jsonObject.getString("Message"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Runs as an Rx chain: emit the captured bitmap, write it as a full-quality PNG, compress it
     * with Luban into the myQrcode folder, then share the first output on the main thread. The
     * type parameter shadows the field, and 1 means share; a failure shows the share-failed or
     * save-failed toast.
     */
    private void viewSaveToImage(final Bitmap BitmapByView, final RelativeLayout view, int type) {
        final File appDir = new File(Environment.getExternalStorageDirectory(), "myQrcode");//设置下输出路径;
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(ObservableEmitter<Bitmap> e) throws Exception {
                //销毁
                view.destroyDrawingCache();
                e.onNext(BitmapByView);
                e.onComplete();
            }
        }).map(new Function<Bitmap, String>() {
            @Override
            public String apply(Bitmap bitmap) throws Exception {
                FileOutputStream fos = null;
                String ShareImgUrl = "";
                try {
                    boolean isHasSDCard = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
                    // Unmounted storage throws inside the try, so the local catch logs it and an
                    // empty path is returned to the Luban step.
                    if (!isHasSDCard) {
                        throw new Exception("创建文件失败!");
                    }
                    File sdRoot = Environment.getExternalStorageDirectory();//获取根目录

                    // Named by the current epoch milliseconds, so each capture gets a new file in
                    // the storage root.
                    File file = new File(sdRoot, Calendar.getInstance().getTimeInMillis() + ".png");
                    fos = new FileOutputStream(file);
                    ShareImgUrl = file.getAbsolutePath();
                    Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
                    int quality = 100;
                    bitmap.compress(format, quality, fos);

                } catch (Exception e) {
                    e.printStackTrace();

                } finally {
                    // Flushing and closing sit in finally so the stream is released even when
                    // compress fails; an IOException here leaves apply and reaches onError.
                    if (fos != null) {
                        fos.flush();
                        fos.close();
                    }
                }
                return ShareImgUrl;
            }
        }).map(new Function<String, List<File>>() {
            @Override
            public List<File> apply(String list) throws Exception {
                // ignoreBy is a size in KB below which Luban copies instead of compressing: 1000
                // for QQ and 200 for other platforms, so most QQ images keep full quality.
                return Luban.with(AcceptanceCodeListAc.this).setTargetDir(appDir.toString())
                        .ignoreBy(platform==SHARE_MEDIA.QQ?1000:200).load(list)
                        .get();
            }
        }).compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<File>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<File> files) {
                        LogUtil.e("files.get(0:" + String.valueOf(files.get(0)));
                        if (type == 1) {
                            // Only QQ and WeChat are shared from here; the link option goes
                            // through ShareCopyUrl instead.
                            if (platform == SHARE_MEDIA.QQ || platform == SHARE_MEDIA.WEIXIN) {
                                shareUtil.shareFileImg(platform, files.get(0), "");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e("Throwable:" + e.getMessage());
                        ToastUtils.showShort(type == 1 ? "分享失败" : "保存失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Rx variant of the order-detail request with IsPublish fixed at "2". A non-null Result field
     * is read as an error code: logged-out or expired sends the user to login, and a data failure
     * shows a toast. A body without Result is parsed as the order and opened with the isAccepCode
     * flag.
     */
    private void getLevelOrderDetail(String odSerialNo) {
        Util.showDialog(getSupportFragmentManager());
        String[] keys = {"ODSerialNo", "IsPublish"};
        List<String> values = new ArrayList<>();
        values.add(odSerialNo);
        values.add("2");
        io.dcloud.H514D19D6.dream.http.Observable.getInstance().GetHttpDG(Constants.Action_LevelOrderDetail, keys, values)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        Util.dismissLoading();
                        if (result != null && !TextUtils.isEmpty(result)) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                if (!jsonObject.isNull("Result")) {
                                    if (jsonObject.getInt("Result") == Constants.LOGIN_OUT || jsonObject.getInt("Result") == Constants.LOGIN_Be_verdue) {
                                        Util.ToLogin(AcceptanceCodeListAc.this, jsonObject.getInt("Result"));
                                    } else if (jsonObject.getInt("Result") == Constants.LOGIN_DATA_Fail) {
                                        ToastUtils.showShort("订单状态已改变！");
                                    }
                                } else {
                                    OrderDeatilsBean orderDeatilsBean = GsonTools.changeGsonToBean(result, OrderDeatilsBean.class);
                                    Intent intent = new Intent(AcceptanceCodeListAc.this, OrderDetails.class);
                                    intent.putExtra("bean", orderDeatilsBean);
                                    intent.putExtra("isAccepCode", true);
                                    startActivity(intent);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Loads settings on start with no dialog and ignores errors. It stores GameID and IsCloseBtn,
     * and when IsCloseBtn is 0 it shows the bottom button and opens the blurred share panel right
     * away.
     */
    private void getUserSet1() {
        String[] setKeyList = {"UserID", "TimeStamp"};
        List<String> setValues = new ArrayList<>();
        setValues.add(UserID + "");
        setValues.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        io.dcloud.H514D19D6.dream.http.Observable.getInstance().GetHttp("revision/Setting", setKeyList, setValues)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                    @Override
                    public void onNext(String s) {
                        if (!TextUtils.isEmpty(s)) {
                            UserSetBean bean = GsonTools.changeGsonToBean(s, UserSetBean.class);
                            if (bean.getReturnCode() == 1) {
                                if (bean.getResult() != null && bean.getResult().size() > 0) {
                                    UserSetBean.ResultBean resultBean = bean.getResult().get(0);
                                    if (resultBean != null) {
                                        GameID = resultBean.getGameID();
                                        IsCloseBtn = resultBean.getIsCloseBtn();
                                        tv_bottom.setVisibility(IsCloseBtn == 0 ? View.VISIBLE : View.GONE);
                                        if(IsCloseBtn == 0) {
                                            applyBlur();
                                            acceptShare();
                                        }
                                    }
                                }
                            }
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

    /**
     * Dispatch flow: needs user info loaded, since a null acceptResultBean stops it. It builds
     * Recode as userID|-|nickname|-|gameID|-|recommended-price flag, e.g.
     * "123|-|name|-|107|-|true". Games in the list below open the evaluation release screen with
     * mode 5 and the forwarded extras; any other game goes through the zone list.
     */
    private void getUserSet() {
        Util.showDialog(getSupportFragmentManager());
        String[] setKeyList = {"UserID", "TimeStamp"};
        List<String> setValues = new ArrayList<>();
        setValues.add(UserID + "");
        setValues.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        io.dcloud.H514D19D6.dream.http.Observable.getInstance().GetHttp("revision/Setting", setKeyList, setValues)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                    @Override
                    public void onNext(String s) {
                        Util.dismissLoading();
                        if (!TextUtils.isEmpty(s)) {
                            UserSetBean bean = GsonTools.changeGsonToBean(s, UserSetBean.class);
                            if (bean.getReturnCode() == 1) {
                                if (bean.getResult() != null && bean.getResult().size() > 0) {
                                    UserSetBean.ResultBean resultBean = bean.getResult().get(0);
                                    if (acceptResultBean == null) return;
                                    String Recode = acceptResultBean.getUserID() + "|-|" + acceptResultBean.getNickName() + "|-|" + resultBean.getGameID() + "|-|" + resultBean.isIsRecommendedPrice();
                                    if (resultBean.getGameID() == 100 || resultBean.getGameID() == 107
                                            || resultBean.getGameID() == 121
                                            || resultBean.getGameID() == 124
                                            || resultBean.getGameID() == 136
                                            || resultBean.getGameID() == 138
                                            || resultBean.getGameID() == 133
                                            || resultBean.getGameID() == 101
                                            || resultBean.getGameID() == 156
                                            || resultBean.getGameID() == 239

                                    ) {
                                        startActivity(new Intent(AcceptanceCodeListAc.this, ReleaseEvaluationActivity.class).putExtra("type", 5).putExtra("bean", resultBean).putExtra("Recode", Recode).putExtra("AutoAppoint", AutoAppoint).putExtra("isKillerOrder", isKillerOrder).putExtra("zone", zone3).putExtra("tag", 1).putExtra("JDGame", jdGame)
                                                        .putExtra("gameID", gameID2)
                                        );
                                    } else
                                        getGameZoneServerList(resultBean.getGameID(), Recode);
                                }
                            }
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                    }
                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * The zone list goes through a Serializable cast, so the list object passed in must implement
     * Serializable or the cast throws ClassCastException.
     */
    private void toReleaseOthers(String name, List<GameZoneServerListBean.ZoneListBean> list, int GameID, String Recode) {
        Intent intent = new Intent();
        intent.setClass(AcceptanceCodeListAc.this, ReleaseOthersActiviy.class);
        intent.putExtra("title", name).putExtra("list", (Serializable) list).putExtra("GameID", GameID).putExtra("enterType", 1);
        intent.putExtra("Recode", Recode);
        // Not request code 1: onActivityResult shares on result 0 under that code, and backing out
        // of the release form gives 0. 17 is the code HomeFragment and HomeSearchActivity use for it.
        startActivityForResult(intent, 17);
    }

    //获取游戏分区信息
    private void getGameZoneServerList(final int GameID, final String Recode) {
        String GameZoneServerListJson = SPHelper.getFixedString(MyApplication.getInstance(), Constants.T_GameZoneServerList, "");
        Observable.just(GameZoneServerListJson).map(new Function<String, List<GameZoneServerListBean>>() {
            @Override
            public List<GameZoneServerListBean> apply(String s) throws Exception {
                List<GameZoneServerListBean> beans = GsonTools.fromJsonArray(s, GameZoneServerListBean.class);

                return beans;
            }
        }).compose(this.<List<GameZoneServerListBean>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<GameZoneServerListBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<GameZoneServerListBean> value) {
                        String gameName = "";
                        List<GameZoneServerListBean.ZoneListBean> AreaZoneList = new ArrayList<>();
                        for (GameZoneServerListBean bean : value) {
                            if (GameID == bean.getGameID()) {
                                gameName = bean.getGameName();
                                AreaZoneList = bean.getZoneList();
                                for (GameZoneServerListBean.ZoneListBean bean1 : AreaZoneList) {
                                    for (int i = 0; i < bean1.getServerList().size(); i++) {
                                        GameZoneServerListBean.ZoneListBean.ServerListBean serverListBean = bean1.getServerList().get(i);
                                        if (serverListBean.getServerName().equals("默认服")) {
                                            // The list is changed in place while it is walked;
                                            // removing at i and inserting at 0 keeps the same
                                            // size, so the loop bound stays valid.
                                            serverListBean = bean1.getServerList().remove(i);
                                            bean1.getServerList().add(0, serverListBean);
                                        }
                                    }
                                }
                                break;
                            }
                        }
                        toReleaseOthers(gameName, AreaZoneList, GameID, Recode);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Sends the profile id, the "~!~" separator and a timestamp. On ReturnCode 1 with a non-empty
     * Result it copies Result to the clipboard, sets the showorder preference, and closes the
     * panel; otherwise it shows the server's Message.
     */
    private void ShareCopyUrl() {
        Util.showDialog(getSupportFragmentManager());
        Md5EnStrListValues.clear();
        Md5EnStrListValues.add(UserID + "");
        Md5EnStrListValues.add("~!~");
        Md5EnStrListValues.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        io.dcloud.H514D19D6.dream.http.Observable.getInstance().GetHttp(MD5EnStr, md5EnStrArrayKeys, Md5EnStrListValues)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        Util.dismissLoading();
                        LogUtil.e("result:" + s);
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if (jsonObject.getInt("ReturnCode") == 1 && !TextUtils.isEmpty(jsonObject.getString("Result"))) {
                                SPHelper.putDefaultBoolean(MyApplication.getInstance(), "showorder", true);
                                Util.setClipboard(AcceptanceCodeListAc.this, jsonObject.getString("Result"));
                                Util.getClipboard(MyApplication.getInstance());
                                ToastUtils.showShort("复制链接成功");
                                ShareAnimation(false);
                            } else
                                ToastUtils.showShort(jsonObject.getString("Message"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 获取收藏信息
     */
    private void getCollectList() {
        String[] keys = {"UserID", "PowerLevel", "PageIndex", "PageSize", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(UserID + "");
        values.add(PowerLevel + "");
        values.add(CollPageIndex + "");
        values.add(CollPageSize + "");
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        io.dcloud.H514D19D6.dream.http.Observable.getInstance().GetHttp("revision/CollectList", keys, values)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                    @Override
                    public void onNext(String s) {
                        Util.dismissLoading();
                        if (!TextUtils.isEmpty(s)) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                if (jsonObject.getInt("ReturnCode") == 1) {
                                    String Message = jsonObject.getString("Message");
                                    if (!TextUtils.isEmpty(Message) && !Message.equals("0")) {
                                        // A non-numeric Message makes parseInt throw; the generic
                                        // catch below still calls setEmpty so the refresh
                                        // animation ends.
                                        CollRecordCount = Integer.parseInt(Message);
                                        List<AcceptCombinationBean> list = GsonTools.fromJsonArray(jsonObject.getJSONArray("Result").toString(), AcceptCombinationBean.class);
                                        setAccepAdapterList(list, 2);
                                    }else{
                                        if(TabPos==2)
                                        setAccepAdapterList(null,2);
                                        recy_rl_tab.setVisibility(OneSelf ? View.VISIBLE : View.GONE);
                                        rl_tab.setVisibility(View.GONE);
                                    }
                                }
                                setEmpty(2);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                setEmpty(2);
                            } catch (Exception e) {
                                e.printStackTrace();
                                setEmpty(2);
                            }
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                    }
                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 获取订单列表信息
     */
    private void getAccepCodeList() {

        AccepCodeListValues.clear();
        AccepCodeListValues.add(UserID + "");
        AccepCodeListValues.add(GameID + "");
        AccepCodeListValues.add(OrderPageIndex + "");
        AccepCodeListValues.add(OrderPageSize + "");
        AccepCodeListValues.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        io.dcloud.H514D19D6.dream.http.Observable.getInstance()
                .GetHttp(AccepCodeRealmName, accepArrayKeys, AccepCodeListValues)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String jsonString) {

                        if (!TextUtils.isEmpty(jsonString)) {
                            try {
                                JSONObject jsonObject = new JSONObject(jsonString);
                                if (jsonObject.getInt("ReturnCode") == 1) {
                                    String Message = jsonObject.getString("Message");
                                    if (!TextUtils.isEmpty(Message) && !Message.equals("0")) {
                                        OrderRecordCount = Integer.parseInt(Message);
                                        List<AcceptCombinationBean> list = GsonTools.fromJsonArray(jsonObject.getJSONArray("Result").toString(), AcceptCombinationBean.class);
                                        setAccepAdapterList(list, 1);
                                    }else{
                                        setAccepAdapterList(null,1);
                                    }
                                }
                                setEmpty(1);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                setEmpty(1);
                            } catch (Exception e) {
                                e.printStackTrace();
                                setEmpty(1);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Reports a share tap for the signed-in user; the response is not acted on.
     */
    private void ShareClick() {
        String uri = "revision/ShareClick";
        String[] keyList = new String[]{"UserID", "TimeStamp"};
        List<String> valueList = new ArrayList<>();
        valueList.add(Util.getUserId() + "");
        valueList.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        io.dcloud.H514D19D6.dream.http.Observable.getInstance()
                .GetHttp(uri, keyList, valueList)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        TextUtils.isEmpty(s);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    //关注
    private void Focus(String focusName, String FocusUserID) {
        String uri = "revision/" + focusName;
        String[] keyList;
        if (focusName.equals("FocusNew")) {
            keyList = new String[]{"UserID", "FocusUserID", "Channel","SerialNo", "TimeStamp"};
        } else {
            keyList = new String[]{"UserID", "FocusUserID", "TimeStamp"};
        }

        List<String> valueList = new ArrayList<>();
        valueList.add(Util.getUserId() + "");
        valueList.add(FocusUserID);
        if(focusName.equals("FocusNew")){
            valueList.add("2");
            valueList.add("0");
        }
        valueList.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        io.dcloud.H514D19D6.dream.http.Observable.getInstance()
                .GetHttp(uri, keyList, valueList)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        if (!TextUtils.isEmpty(s)) {
                            BasicsBean basicsBean = GsonTools.changeGsonToBean(s, BasicsBean.class);
                            if (basicsBean.getReturnCode() == 1) {
                                // The state comes from which endpoint was called, not from the
                                // response body: FocusNew sets 1 and CancelFocus sets 0.
                                IsFocus = focusName.equals("FocusNew") ? 1 : 0;
                                setFollowBtn();
                            }
                            ToastUtils.showShort(basicsBean.getMessage());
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

    //更新收藏
    private void UptCollection(String ProductSkuID) {
        Util.showDialog(getSupportFragmentManager());
        String uri = "mallTwo/UptCollection";
        String[] keyList = {"Type", "UserID", "ProductSkuID", "Version", "TimeStamp"};
        List<String> valueList = new ArrayList<>();
        valueList.add("0");
        valueList.add(Util.getUserId() + "");
        valueList.add(ProductSkuID);
        valueList.add("1.0");
        valueList.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        io.dcloud.H514D19D6.dream.http.Observable.getInstance()
                .PostJsonHttp(uri, keyList, valueList)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        Util.dismissLoading();
                        if (!TextUtils.isEmpty(s)) {
                            BasicsBean basicsBean = GsonTools.changeGsonToBean(s, BasicsBean.class);
                            if (basicsBean.getReturnCode() == 1) {
                                getUserInfoList(TabPos);
                                ToastUtils.showShort("操作成功!");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
