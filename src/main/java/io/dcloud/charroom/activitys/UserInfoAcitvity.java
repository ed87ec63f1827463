/*
 * Shows one user's profile page: header details, voice intro, skills, weekly top gifts, chat room
 * entry and a paged list of posts. The "userid" extra picks whose page it is, and an empty or
 * matching id means the signed-in user's own page. initView resolves otherUserId, shows or hides
 * the own-page controls, then fires independent requests through GetHttp1, GetHttp2, PostHttp1 and
 * PostHttp2, each tagged with an integer type. Each response handler branches on that type into an
 * update method that fills header views and the shared fields userModel, skillList, datalist,
 * roomId and isAuditStatePass. Changing the avatar runs from the image-source dialog through
 * permissions, camera or gallery, onActivityResult, compression, a credentials request, the
 * upload, and finally setUserInfo. Every subscription is bound to the DESTROY lifecycle event.
 */
package io.dcloud.charroom.activitys;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.gyf.barlibrary.ImmersionBar;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.umeng.analytics.MobclickAgent;

import io.dcloud.H514D19D6.dream.App.MyApplication;
import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.ActivityManager;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.activity.PermissionsActivity;
import io.dcloud.H514D19D6.dream.activity.order.SeePhotoActivity;
import io.dcloud.H514D19D6.dream.activity.release.ReleaseEvaluationActivity;
import io.dcloud.H514D19D6.dream.activity.user.account.AccountSettingActivity;
import io.dcloud.H514D19D6.dream.http.Http;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.listener.OnMultiClickListener;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.LoadLocalImageUtil;
import io.dcloud.H514D19D6.dream.utils.MediaStoreUtils;
import io.dcloud.H514D19D6.dream.utils.PermissionsChecker;
import io.dcloud.H514D19D6.dream.utils.Constants;
import io.dcloud.H514D19D6.dream.utils.TimeUtil;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.H514D19D6.dream.view.dialog.FragmentImgDialog;
import io.dcloud.H514D19D6.dream.view.dialog.MyDialogHint;
import io.dcloud.H514D19D6.dream.wight.CircleImageView;
import io.dcloud.charroom.adapters.UserMyspaceAdapter;
import io.dcloud.charroom.controller.AudioPlayControl;
import io.dcloud.charroom.interfaces.IRcPicClickListener;
import io.dcloud.charroom.interfaces.IimLoginView;
import io.dcloud.charroom.models.GiftModel;
import io.dcloud.charroom.models.MyspaceModel;
import io.dcloud.charroom.models.OtherSideUserInfoModel;
import io.dcloud.charroom.models.UserInfoAuditStateModel;
import io.dcloud.charroom.models.UserSkillsModel;
import io.dcloud.charroom.presenter.ImLoginPresenter;
import io.dcloud.charroom.utils.GradeUtils;
import io.dcloud.charroom.utils.ImRoomUtils;
import io.dcloud.charroom.utils.ImageLoadUtils;
import io.dcloud.charroom.view.RMAutoReplySettingDialog;
import io.dcloud.charroom.view.RMUserInfoSkillListDialog;
import io.dcloud.charroom.view.myorder.RMSelectXOrderDialog;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

@ContentView(R.layout.activity_user_info)
public class UserInfoAcitvity extends BaseActivity implements FragmentImgDialog.ChooseClickListener, IimLoginView, BGARefreshLayout.BGARefreshLayoutDelegate {
    /**
     * Both permissions are required before the camera path runs; the gallery path checks only
     * READ_EXTERNAL_STORAGE, in click.
     */
    static final String[] PERMISSIONS = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    /**
     * These header views are null until initHeadView runs, so initView must call initHeadView
     * before its own-page/other-page visibility block touches them.
     */
    TextView tv_signature;
    TextView tv_update_signature;
    TextView tv_update_nickname;
    TextView tv_name;
    TextView tv_jb;
    ImageView iv_gender;
    ImageView iv_lb;
    CircleImageView iv_pic;
    @ViewInject(R.id.iv_right)
    ImageView iv_right;
    /**
     * headerView is attached as the adapter's header, so the profile block scrolls with the posts.
     * emptyView is shown by the adapter when the post list is empty.
     */
    private View headerView;
    private View emptyView;
    /**
     * Posts currently shown. Page 1 replaces the list and later pages append to it. The click
     * listener indexes it by the adapter's group position, which is why each access is
     * bounds-checked first.
     */
    private List<MyspaceModel> datalist;
    @ViewInject(R.id.ll_operate)
    LinearLayout ll_operate;
    @ViewInject(R.id.tv_follow)
    TextView tv_follow;
    @ViewInject(R.id.rv_view)
    RecyclerView recyclerView;
    @ViewInject(R.id.bgarl_view)
    BGARefreshLayout mRefreshLayout;
    private BGANormalRefreshViewHolder refreshViewHolder;
    private UserMyspaceAdapter adapter;
    RelativeLayout rlt_skill;
    RelativeLayout rlt_gift;
    RelativeLayout rlt_room;
    RelativeLayout rl_play;
    RelativeLayout rlt_yy;
    ImageView iv_play;
    TextView tv_update_yy;
    ImageView iv_yyt;
    TextView tv1, tv2, tv3;
    RelativeLayout rl_enter;
    private Dialog dialog;
    private EditText et_signature;
    private PermissionsChecker mPermissionsChecker; // 权限检测器
    /**
     * Image source last chosen in the picker: 0 for camera, 1 for album. onActivityResult reads it
     * after the permission screen returns, to resume the same path.
     */
    private int action = 0;
    /**
     * Request codes for the picture flow. The page also uses 1212 (posts changed), 1213 (voice
     * settings changed), 100 (order screen) and 0 (permission screen).
     */
    private final int TAKE_PHOTO = 1, IMAGE_GALLERY = 2, IMAGE_CROP = 3;
    /**
     * Camera output file. Its path is saved in onSaveInstanceState so the TAKE_PHOTO result can
     * still find it if the activity is recreated while the camera app is open.
     */
    private File file;
    /**
     * Holds the gallery path first. After compression it holds the compressed file's path, which
     * GetSTS passes on to ossUpload.
     */
    private String filepath;
    /**
     * Upload client, built again with fresh temporary credentials on every GetSTS success.
     */
    OSSClient oss;
    @ViewInject(R.id.tv_commit)
    TextView tv_commit;
    SVGAImageView mSVGAKninghtood;
    LinearLayout ll_skill;
    LinearLayout ll_gift;
    /**
     * Key of the last uploaded avatar. ossUpload sets it, and the upload's success callback reads
     * it to build the new icon URL.
     */
    private String objectkey;
    /**
     * Id of the profile on screen. After initView or onNewIntent it is never null or empty,
     * because it falls back to the signed-in id. Comparing it with GradeUtils.getUserID() is how
     * every branch decides between own page and someone else's.
     */
    private String otherUserId = "";
    /**
     * Stays false until a type 5 audit response clears it. That request is sent only on the own
     * page. While it is false, tapping the own avatar shows a notice instead of the image-source
     * dialog.
     */
    private boolean isAuditStatePass = false;
    /**
     * Set when voice playback starts and cleared on completion or on an IOException. It blocks a
     * second tap from starting overlapping playback.
     */
    private boolean isPlaying = false;
    /**
     * Paging state for posts. Loading more stops once pageIndex * pageSize reaches RecordCount.
     * With Total 25 and pageSize 10, pages 1, 2 and 3 load, and after page 3 the check 30 >= 25
     * ends paging.
     */
    private int pageIndex = 1;
    private int RecordCount = 0;
    private int pageSize = 10;
    /**
     * Latest parsed GetUserChatInfo result. It is null until the first response arrives, or if
     * parsing yields null, so click branches that need it check it first.
     */
    private OtherSideUserInfoModel userModel;
    /**
     * Skills from the last GetUserSkills response, kept for the skill list dialog.
     */
    private List<UserSkillsModel> skillList;
    private PopupWindow popupWindow;
    private Bundle savedInstanceState;
    /**
     * Chat room the viewed user is in. It stays -1 unless a type 7 response reports IsInChatRoom
     * == 1, and the room-entry click treats -1 as "no room".
     */
    private int roomId = -1;
    /**
     * Signs in to messaging before a private chat opens. It reports back through success and
     * error.
     */
    private ImLoginPresenter imLoginPresenter;
    TextView mTvCopy;
    TextView mTvId;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The adapter's flag is true when viewing the own page, meaning no userid extra or one
        // equal to the signed-in id.
        LinearLayoutManager shopLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        adapter = new UserMyspaceAdapter(this, TextUtils.isEmpty(getIntent().getStringExtra("userid")) || Objects.equals(getIntent().getStringExtra("userid"), GradeUtils.getUserID()));
        adapter.setItemClick(new IRcPicClickListener<String>() {
            @Override
            public void onItemClick(View view, String bean, int group, int type, List<String> data) {
                // The adapter reports the action in type: 1 toggles a like, 2 opens post details,
                // 3 opens the image viewer and 4 reports a post. Types 1, 2 and 4 use group as an
                // index into datalist. Type 3 passes it as the starting image index.
                if (type == 1) {
                    if (datalist == null || datalist.size() <= group) {
                        return;
                    }
                    // A flag of 1 means the user already liked the post, so action 2 (unlike) is
                    // sent. Any other value sends action 1 (like).
                    if (datalist.get(group).getMyPriseFlag() == 1) {
                        doPrise(datalist.get(group), 2);
                    } else {
                        doPrise(datalist.get(group), 1);
                    }
                } else if (type == 2) {
                    if (datalist == null || datalist.size() <= group) {
                        return;
                    }
                    Intent intent = new Intent(UserInfoAcitvity.this, MySpaceDetailAcitvity.class);
                    intent.putExtra("topicId", datalist.get(group).getId());
                    // Opened with 1212 so a RESULT_OK return reloads page 1 of the posts.
                    startActivityForResult(intent, 1212);
                    //开启评论页面
                } else if (type == 3) {
                    Intent intent = new Intent(UserInfoAcitvity.this, SeePhotoActivity.class);
                    // The image list is copied into an ArrayList so it can travel as a
                    // serializable Intent extra.
                    ArrayList<String> imgs = new ArrayList<>();
                    imgs.addAll(data);
                    intent.putExtra("list", imgs);
                    intent.putExtra("index", group);
                    startActivity(intent);

                } else if (type == 4) {
                    if (datalist == null || datalist.size() <= group) {
                        return;
                    }
                    Intent intent = new Intent(UserInfoAcitvity.this, RoomReportCenterActivity.class);
                    intent.putExtra("userid", String.valueOf(otherUserId));
                    intent.putExtra("topicId", "" + datalist.get(group).getId());
                    startActivity(intent);
                }
            }
        });
        recyclerView.setLayoutManager(shopLinearLayoutManager);
        recyclerView.setAdapter(adapter);
        // The pull-down header comes from the refresh library. The load-more view is hidden, but
        // onBGARefreshLayoutBeginLoadingMore still runs when the list reaches its end.
        refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        mRefreshLayout.setDelegate(this);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        refreshViewHolder.setRefreshTopTex("找陪 练,就上乐玩帮");
        mRefreshLayout.setIsShowLoadingMoreView(false);
        mPermissionsChecker = new PermissionsChecker(this);
        // A missing or empty extra falls back to the signed-in id, which shows the own page.
        otherUserId = this.getIntent().getStringExtra("userid");
        tv_title.setText("个人主页");
        if (otherUserId == null || Objects.equals("", otherUserId)) {
            otherUserId = GradeUtils.getUserID();
        }
        // Must run before the visibility block below, which sets header views that initHeadView
        // looks up.
        initHeadView();
        // On the own page, editing controls, the menu button and the publish button are shown, and
        // the audit state is fetched. Another user's page shows follow/chat controls and the
        // report link, and records a visit.
        if (Objects.equals(otherUserId, GradeUtils.getUserID())) {
            iv_right.setVisibility(View.VISIBLE);
            tv_update_signature.setVisibility(View.VISIBLE);
            ll_operate.setVisibility(View.GONE);
            iv_lb.setVisibility(View.VISIBLE);
            getUserInfoAuditState();
            tv_jb.setVisibility(View.GONE);
            tv_commit.setVisibility(View.VISIBLE);
            tv_update_nickname.setVisibility(View.VISIBLE);
        } else {
            iv_right.setVisibility(View.GONE);
            tv_update_signature.setVisibility(View.GONE);
            ll_operate.setVisibility(View.VISIBLE);
            iv_lb.setVisibility(View.GONE);
            tv_jb.setVisibility(View.VISIBLE);
            tv_commit.setVisibility(View.GONE);
            tv_jb.setVisibility(View.VISIBLE);
            tv_update_nickname.setVisibility(View.GONE);
            //访问他人主页时记录浏览
            userBrowse(otherUserId);
        }
        // These requests run concurrently and may answer in any order. Each handler writes to its
        // own views and fields, so the order does not matter.
        getUserInfo(otherUserId);
        getUserSkills(otherUserId);
        getUserGift(otherUserId);
        getMyspace();
        getChatroom();
        imLoginPresenter = new ImLoginPresenter(this);
        // Builds popupWindow, which the iv_right click shows. It must exist before that button can
        // be tapped.
        initPup();
    }

    /**
     * Called when this activity is brought back with a new Intent instead of being recreated. It
     * reloads data for the new id, drops the old room id, and stops the room service. The
     * visibility choices made in initView and initHeadView are not recomputed here.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            otherUserId = intent.getStringExtra("userid");
            if (otherUserId == null || Objects.equals("", otherUserId)) {
                otherUserId = GradeUtils.getUserID();
            }
            roomId = -1;
            ImRoomUtils.stopRoomService();
            getUserInfo(otherUserId);
            getUserSkills(otherUserId);
            getUserGift(otherUserId);
            getMyspace();
            getChatroom();
        }
    }

    /**
     * Inflates the list header and empty view, looks up the header views, and wires their clicks
     * to clickListener. setHeaderView comes last, after every header field is assigned.
     */
    private void initHeadView() {
        headerView = View.inflate(this, R.layout.item_cr_userinfo_head, null);
        emptyView = View.inflate(this, R.layout.item_cr_userinfo_empty, null);
        adapter.setEmptyView(emptyView);
        mSVGAKninghtood = headerView.findViewById(R.id.mSVGAKninghtood);
        mTvCopy = headerView.findViewById(R.id.tv_copy);
        mTvId = headerView.findViewById(R.id.tv_id);
        tv_signature = headerView.findViewById(R.id.tv_signature);
        tv_update_signature = headerView.findViewById(R.id.tv_update_signature);
        tv_update_nickname = headerView.findViewById(R.id.tv_update_nickname);
        tv_name = headerView.findViewById(R.id.tv_name);
        tv_jb = headerView.findViewById(R.id.tv_jb);
        iv_gender = headerView.findViewById(R.id.iv_gender);
        iv_lb = headerView.findViewById(R.id.iv_lb);
        iv_pic = headerView.findViewById(R.id.iv_pic);
        ll_skill = headerView.findViewById(R.id.ll_skill);
        ll_gift = headerView.findViewById(R.id.ll_gift);
        rlt_skill = headerView.findViewById(R.id.rlt_skill);
        rlt_gift = headerView.findViewById(R.id.rlt_gift);
        rlt_room = headerView.findViewById(R.id.rlt_room);
        rl_play = headerView.findViewById(R.id.rl_play);
        rlt_yy = headerView.findViewById(R.id.rlt_yy);
        iv_play = headerView.findViewById(R.id.iv_play);
        tv_update_yy = headerView.findViewById(R.id.tv_update_yy);
        iv_yyt = headerView.findViewById(R.id.iv_yyt);
        ImageView iv_th = headerView.findViewById(R.id.iv_th);
        tv1 = headerView.findViewById(R.id.tv1);
        tv2 = headerView.findViewById(R.id.tv2);
        tv3 = headerView.findViewById(R.id.tv3);
        rl_enter = headerView.findViewById(R.id.rl_enter);
        // The own page gets the voice-edit link and hides the room entry. Another user's page does
        // the reverse.
        if (Objects.equals(otherUserId, GradeUtils.getUserID())) {
            tv_update_yy.setVisibility(View.VISIBLE);
            rlt_room.setVisibility(View.GONE);
        } else {
            tv_update_yy.setVisibility(View.GONE);
            rlt_room.setVisibility(View.VISIBLE);
        }
        rl_enter.setOnClickListener(clickListener);
        mTvCopy.setOnClickListener(clickListener);
        iv_pic.setOnClickListener(clickListener);
        tv_jb.setOnClickListener(clickListener);
        tv_update_signature.setOnClickListener(clickListener);
        tv_update_nickname.setOnClickListener(clickListener);
        rlt_skill.setOnClickListener(clickListener);
        rlt_gift.setOnClickListener(clickListener);
        tv_update_yy.setOnClickListener(clickListener);
        rl_play.setOnClickListener(clickListener);
        tv_commit.setOnClickListener(clickListener);
        adapter.setHeaderView(headerView);
    }

    private OnMultiClickListener clickListener = new OnMultiClickListener() {
        @Override
        public void onMultiClick(View v) {
            clickpup(v);
        }
    };

    /**
     * 控件相应函数
     *
     * @param view
     */
    @Event({2131300156, 2131296454, 2131297297, 2131300799, 2131299265, 2131299331, 2131300406, 2131299595, 2131300800,
            2131299436, 2131300142, 2131297317})
    private void clickpup(View view) {
        // Single click dispatcher keyed on view id, covering both the annotated activity views and
        // the header views wired in initHeadView.
        if (R.id.tv_copy == view.getId()) {
            Util.setClipboard(this, mTvId.getText().toString());
            ToastUtils.showShort(R.string.copy_success);
        } else if (R.id.btn_left == view.getId()) {
            finish();
        } else if (R.id.iv_pic == view.getId()) {
            // On the own page the avatar opens the image-source dialog, but only after the audit
            // check has passed. On another user's page it opens the full image once userModel is
            // loaded.
            if (Objects.equals(otherUserId, GradeUtils.getUserID())) {
                if (!isAuditStatePass) {
                    ToastUtils.showShort("您的头像正在审核中，无法修改头像");
                } else {
                    FragmentImgDialog.create(1, getResources().getStringArray(R.array.pics_choose)).setmChooseListener(UserInfoAcitvity.this).show(getSupportFragmentManager(), "pics");
                }
            } else {
                if (userModel != null) {
                    Intent intent = new Intent(this, ImageBrowseAcitvity.class);
                    intent.putExtra("url", userModel.getIconUrl() + "");
                    startActivity(intent);
                }
            }
        } else if (R.id.tv_update_signature == view.getId()) {
            showUpdateDialog(1);
        } else if (R.id.tv_update_nickname == view.getId()) {
            showUpdateDialog(2);
        } else if (R.id.rl_chat == view.getId()) {
            // If login returns true, the chat opens right away. Otherwise a loading dialog is
            // shown, and the presenter later calls success, which opens the same chat screen, or
            // error, which shows a toast.
            if (imLoginPresenter.login("")) {
                MobclickAgent.onEvent(MyApplication.getInstance(), "ROOM_CLICK_2");
                Intent intent = new Intent(UserInfoAcitvity.this, ChartP2PActivity.class);
                intent.putExtra("userid", "" + otherUserId);
                startActivity(intent);
            } else {
                Util.showDialog(getSupportFragmentManager());
            }
        } else if (R.id.tv_jb == view.getId()) {
            Intent intent = new Intent(UserInfoAcitvity.this, RoomReportCenterActivity.class);
            intent.putExtra("userid", String.valueOf(otherUserId));
            startActivity(intent);
        } else if (R.id.rl_follow == view.getId()) {
            if (userModel == null) {
                ToastUtils.showShort("用户信息获取失败");
                return;
            }
            // IsFocus 1 means already following, so a confirmation dialog comes before
            // UserOperation(2) unfollows. Otherwise UserOperation(1) follows straight away.
            if (userModel.getIsFocus() == 1) {
                new MyDialogHint<>().create(1, 2020, "请确定是否取消关注该用户", "取消", "确定").setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener<Object>() {
                    @Override
                    public void dialogconfirm(int confirmType, Object InputContent) {
                        UserOperation(2, String.valueOf(otherUserId));
                    }

                    @Override
                    public void dialogCancel(int cancelType, Object data) {

                    }
                }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
            } else {
                UserOperation(1, String.valueOf(otherUserId));
            }

        } else if (R.id.rlt_skill == view.getId()) {
            // A null or empty skill list shows a toast instead of the dialog.
            if (skillList == null || skillList.size() == 0) {
                ToastUtils.showShort("暂无技能");
                return;
            }
            RMUserInfoSkillListDialog.create(this, skillList).setmChooseListener(new RMUserInfoSkillListDialog.ChooseClickListener() {
                @Override
                public void click() {
                    // Confirming from the skill dialog opens order options, but the own page can't
                    // order from itself.
                    if (Objects.equals(GradeUtils.getUserID(), otherUserId)) {
                        ToastUtils.showLong("自己不能给自己下单");
                        return;
                    }
                    RMSelectXOrderDialog.create().setmChooseListener(new RMSelectXOrderDialog.ChooseClickListener() {
                        @Override
                        public void click(int type) {
                            if (userModel == null) {
                                ToastUtils.showLong("数据错误");
                                return;
                            }
                            // Types 1 and 2 fetch the fee rate with room and host set to "0", and
                            // carry type on as dlt_type. Type 3 opens the order screen with
                            // request code 100.
                            if (type == 1) {
                                getadatar("0", "0", String.valueOf(userModel.getUserId()), 1);
                            } else if (type == 2) {
                                getadatar("0", "0", String.valueOf(userModel.getUserId()), 2);
                            } else if (type == 3) {
                                Intent intent = new Intent(UserInfoAcitvity.this, ChartP2PXOrderActivity.class);
                                intent.putExtra("userId", String.valueOf(userModel.getUserId()));
                                intent.putExtra("set", userModel.getSex());
                                startActivityForResult(intent, 100);
                            }
                        }
                    }).show(getSupportFragmentManager(), "");
                }
            }).show(getSupportFragmentManager(), "");
        } else if (R.id.tv_update_yy == view.getId()) {
            if (Objects.equals(otherUserId, GradeUtils.getUserID())) {
                if (userModel == null) {
                    ToastUtils.showShort("用户信息获取失败");
                    return;
                }
                Intent intent = new Intent(UserInfoAcitvity.this, VoiceSettingAcitvity.class);
                intent.putExtra("user", userModel);
                startActivityForResult(intent, 1213);
            }
        } else if (R.id.rl_play == view.getId()) {
            // Ignored while a clip is already playing.
            if (isPlaying) {
                return;
            }
            // Playback needs a non-empty recording URL. The play icon switches and the animation
            // view replaces the static image before the audio starts.
            if (userModel != null && userModel.getRecording() != null && userModel.getRecording().length() > 0) {
                try {
                    isPlaying = true;
                    iv_play.setImageResource(R.mipmap.ic_cr_voice_playing);
                    iv_yyt.setVisibility(View.GONE);
                    mSVGAKninghtood.setVisibility(View.VISIBLE);
                    // The animation is parsed from assets asynchronously. onComplete loads it and
                    // starts it from frame 0, and it keeps running until the audio completion
                    // callback stops and clears it.
                    new SVGAParser(this).decodeFromAssets("svga/cr_yyt.svga", new SVGAParser.ParseCompletion() {
                        @Override
                        public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                            if (mSVGAKninghtood != null) {
                                mSVGAKninghtood.setVideoItem(svgaVideoEntity);
                                mSVGAKninghtood.stepToFrame(0, true);
                            }
                        }

                        @Override
                        public void onError() {

                        }
                    }, new SVGAParser.PlayCallback() {
                        @Override
                        public void onPlay(List<? extends File> file) {

                        }
                    });
                    // When the recording ends, the completion listener resets isPlaying, restores
                    // the play icon and static image, and hides the animation.
                    AudioPlayControl.getInstance().playSeriveFile(userModel.getRecording(), UserInfoAcitvity.this, null, new MediaPlayer.OnCompletionListener() {

                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            isPlaying = false;
                            iv_play.setImageResource(R.mipmap.ic_cr_voice_play);
                            iv_yyt.setVisibility(View.VISIBLE);
                            if (mSVGAKninghtood != null) {
                                mSVGAKninghtood.stopAnimation();
                                mSVGAKninghtood.clear();
                                mSVGAKninghtood.setVisibility(View.GONE);
                            }
                        }
                    });
                } catch (IOException e) {
                    isPlaying = false;
                    e.printStackTrace();
                    ToastUtils.showShort("语音播放异常");
                }
            } else {
                ToastUtils.showShort("暂未设置语音介绍");
            }
        } else if (view.getId() == R.id.tv_commit) {
            // Opened with 1212 so a successful publish reloads the posts.
            startActivityForResult(new Intent(UserInfoAcitvity.this, MySpacePublishAcitvity.class), 1212);
        } else if (view.getId() == R.id.iv_right) {
            // Anchored below the menu button. It holds only the auto-reply entry built in initPup.
            popupWindow.showAsDropDown(iv_right);
        } else if (view.getId() == R.id.rlt_gift) {
            if (userModel == null) {
                ToastUtils.showShort("用户信息获取失败");
                return;
            }
            Intent intent = new Intent(UserInfoAcitvity.this, GiftWallAcitvity.class);
            intent.putExtra("userInfo", userModel);
            startActivity(intent);
        } else if (view.getId() == R.id.rl_enter) {
            // Closes room screens tracked by ActivityManager before opening the viewed user's
            // room.
            if (roomId != -1) {
                ActivityManager.getInstance().removeALLRM();
                ImRoomUtils.openRoomActivity(this, String.valueOf(roomId), 4);
            } else {
                ToastUtils.showLong("找不到房间");
            }
        }
    }

    /**
     * Shows a loading dialog and sends a GET for the order fee rate. The three values are added in
     * the same order as paramsName, because the request pairs them by position. dlt_type is
     * carried through to the order screen.
     */
    public void getadatar(String ChatRoomId, String HostUserID, String AcceptUserID, int dlt_type) {
        Util.showDialog(getSupportFragmentManager());
        String URL = "Chatroom/GetOrderFeeRate";
        String[] paramsName = {"ChatRoomId", "HostUserID", "AcceptUserID"};
        List<String> list = new ArrayList<>();
        list.add("" + ChatRoomId);
        list.add("" + HostUserID);
        list.add("" + AcceptUserID);
        GetHttp2(6, URL, paramsName, list, dlt_type);

    }

    /**
     * Handles only type 6. When Tag is 1 and Data is non-empty, Data is parsed and passed to
     * getadatarSuccess. Any other Tag shows the server's Message or a fallback text. The loading
     * dialog is dismissed on data, error and completion.
     */
    public void GetHttp2(int type, String url, String[] str, List<String> list, int dlt_type) {
        Observable.getInstance()
                .NewGet(url, str, list)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        Util.dismissLoading();
                        // An empty body is ignored, and onComplete still dismisses the loading
                        // dialog.
                        if (result == null || TextUtils.isEmpty(result)) {
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            if (type == 6) {
                                if (jsonObject.getInt("Tag") == 1) {
                                    String Data = jsonObject.getString("Data");
                                    if (!TextUtils.isEmpty(Data)) {
                                        JSONObject datajson = new JSONObject(Data);
                                        getadatarSuccess(datajson, dlt_type);
                                    }
                                } else {
                                    // getString throws when Message is absent. The catch below
                                    // absorbs that, so no toast appears in that case.
                                    if (jsonObject.getString("Message") != null && jsonObject.getString("Message").length() > 0) {
                                        ToastUtils.showShort(jsonObject.getString("Message"));
                                    } else {
                                        ToastUtils.showShort("下单异常");
                                    }
                                }
                            }
                        } catch (Exception e) {
                            Util.dismissLoading();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                        ToastUtils.showShort("网络错误，请重试");
                    }

                    @Override
                    public void onComplete() {
                        Util.dismissLoading();
                    }
                });
    }

    /**
     * Starts the order screen with fee-rate fields from datajson. getString throws for any missing
     * key, and the caller's catch absorbs it. Recode joins userId, nickname and fixed values with
     * "|-|"; for user 5 named "A" it reads "5|-|A|-|107|-|false". Nothing happens when userModel
     * is null.
     */
    public void getadatarSuccess(JSONObject datajson, int dlt_type) throws JSONException {
        if (userModel != null) {
            String Recode = userModel.getUserId() + "|-|" + userModel.getNickname() + "|-|107|-|false";
            Intent intent = new Intent(UserInfoAcitvity.this, ReleaseEvaluationActivity.class)
                    .putExtra("type", 7)
                    .putExtra("guiidId", datajson.getString("GuildId"))
                    .putExtra("hostId", datajson.getString("HostUserID"))
                    .putExtra("feeRate", datajson.getString("FeeRate"))
                    .putExtra("guildUserId", datajson.getString("GuildUserId"))
                    .putExtra("chatRoomId", datajson.getString("ChatRoomId"))
                    .putExtra("Recode", Recode)
                    .putExtra("dlt_type", dlt_type)
                    //添加传入参数  是否是房间内单聊
                    .putExtra("isRoomP2p", true);
            startActivity(intent);
        }
    }

    /**
     * 显示修改信息dialog
     *
     * @param type
     */
    private void showUpdateDialog(int type) {
        // One dialog edits both fields: type 1 is the signature and type 2 is the nickname. Each
        // call replaces the dialog and et_signature fields.
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_cr_update_signature, null);
        dialog = new Dialog(this);
        TextView tv_hint1 = dialogView.findViewById(R.id.tv_hint1);
        if (type == 1) {
            tv_hint1.setText("个性签名");
        } else if (type == 2) {
            tv_hint1.setText("昵称");
        }
        dialogView.findViewById(R.id.rl_join).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (type == 1) {
                    // An empty signature is sent as-is, to clear it. An empty nickname is rejected
                    // before any request. The type codes 3 and 8 come back to PostHttp1 to pick
                    // the response handling.
                    setUserInfo(3, "", "", et_signature.getText().toString().trim());
                } else if (type == 2) {
                    if (Objects.equals("", et_signature.getText().toString().trim())) {
                        ToastUtils.showShort("请输入昵称");
                        return;
                    }
                    setUserInfo(8, et_signature.getText().toString().trim(), "", "");
                }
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
        // Pre-filled with the value currently shown in the header, so saving without edits sends
        // the same text back.
        et_signature = dialogView.findViewById(R.id.et_signature);
        if (type == 1) {
            et_signature.setText(tv_signature.getText().toString());
        } else if (type == 2) {
            et_signature.setText(tv_name.getText().toString());
        }
        dialog.setContentView(dialogView);
        // A transparent window background lets the layout's own background and corners show.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the status bar style is reapplied after returning from other
        // screens.
        ImmersionBar.with(this).reset().statusBarDarkFont(false).init();
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    /**
     * Stops voice playback so audio started here does not outlive the page, and releases the
     * presenter and status bar helper.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManager.getInstance().removeActivity(this);
        if (imLoginPresenter != null) {
            imLoginPresenter.onDestroy();
        }
        ImmersionBar.with(this).destroy();
        AudioPlayControl.getInstance().stop();
    }

    /**
     * Focusable and outside-touchable with a background drawable, so a tap outside or the back key
     * dismisses the menu. The auto-reply entry closes the menu before opening its dialog.
     */
    private void initPup() {
        popupWindow = new PopupWindow(this);
        View view = LayoutInflater.from(this).inflate(R.layout.pup_cr_userinfo_right, null);
        popupWindow.setContentView(view);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        RelativeLayout rl_autoreply = view.findViewById(R.id.rl_autoreply);
        rl_autoreply.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                RMAutoReplySettingDialog.create().setmChooseListener(new RMAutoReplySettingDialog.ChooseClickListener() {
                    @Override
                    public void click() {

                    }
                }).show(getSupportFragmentManager(), "");
            }
        });
    }

    /**
     * 选择图片来源回调
     *
     * @param type      0摄像机  1相册
     * @param dialogTag 预留标记
     */
    @Override
    public void click(int type, int dialogTag) {
        // Stores the choice in action first, so the permission-screen result can resume the same
        // path. A missing permission opens PermissionsActivity with request 0. An exception while
        // launching shows the settings prompt.
        action = type;
        if (type == 0) {
            if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
                PermissionsActivity.startActivityForResult(this, 0, PERMISSIONS);
            } else {
                try {
                    takePhoto();
                } catch (Exception e) {
                    showMissingPermissionDialog();
                }
            }
        } else if (type == 1) {
            if (mPermissionsChecker.lacksPermission(Manifest.permission
                    .READ_EXTERNAL_STORAGE)) {
                PermissionsActivity.startActivityForResult(this, 0, Manifest.permission
                        .READ_EXTERNAL_STORAGE);
            } else {
                try {
                    getAlbumPhoto();
                } catch (Exception e) {
                    showMissingPermissionDialog();
                }
            }
        }
    }

    /**
     * Checks permissions again on API 23 and later, since this is also called directly from
     * onActivityResult. The file name uses the current time in seconds, and any existing file with
     * that name is deleted and recreated empty.
     */
    private void takePhoto() {
        //拍摄
        if (Build.VERSION.SDK_INT >= 23) {
            if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
                PermissionsActivity.startActivityForResult(this, 0, PERMISSIONS);
                return;
            }
        }
        String time = "" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond());
        file = new File(getExternalCacheDir(), "ApplyAfterSale" + time + ".jpg");
        if (file.exists()) {
            file.delete();
        }
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Uri mUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //如果在Android7.0以上,使用FileProvider获取Uri
            mUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
        } else {
            mUri = Uri.fromFile(file);
        }
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, mUri);
        // The camera writes the full image into file. The TAKE_PHOTO branch of onActivityResult
        // reads it from there.
        startActivityForResult(openCameraIntent, TAKE_PHOTO);
    }

    /**
     * Keeps the camera file path across recreation. Without it, file would be null when the camera
     * result arrives.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (file != null) {
            outState.putString("photoFile", file.getPath());
        }
    }

    /**
     * Rebuilds file from the saved path. Nothing changes when no photo was pending.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        String path = savedInstanceState.getString("photoFile");
        if (path != null) {
            file = new File(path);
        }
    }

    /**
     * Shown when launching the camera or gallery throws. The positive button opens this app's
     * system settings page.
     */
    public void showMissingPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("请在设置->应用管理->乐玩帮->权限管理->打开权限");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                startAppSettings();
            }
        });
        builder.show();
    }

    /**
     * GET with type 3. On Tag 1 the response fills the header via updateOtherSideUser and ends the
     * pull-to-refresh.
     */
    private void getUserInfo(String OtherSideUserId) {
        String URL1 = "User/GetUserChatInfo";
        String[] paramsName1 = {"UserId", "OtherSideUserId"};
        List<String> list1 = new ArrayList<>();
        list1.add(String.valueOf(GradeUtils.getUserID()));
        list1.add(String.valueOf(OtherSideUserId));
        GetHttp1(3, URL1, paramsName1, list1);
    }

    /**
     * GET with type 4. The response goes to updateUserSkills.
     */
    private void getUserSkills(String OtherSideUserId) {
        String URL1 = "Skill/GetUserSkills";
        String[] paramsName1 = {"UserId"};
        List<String> list1 = new ArrayList<>();
        list1.add(String.valueOf(OtherSideUserId));
        GetHttp1(4, URL1, paramsName1, list1);
    }

    /**
     * POST with type 9. The response goes to updateUserGift, which lists the gift images.
     */
    private void getUserGift(String OtherSideUserId) {
        String url = "Gift/GetGiftSumWeekPriceTopInfo";
        String[] str = {"MyUserId", "TargetUserId"};
        List<String> list = new ArrayList<>();
        list.add(GradeUtils.getUserID());
        list.add(String.valueOf(OtherSideUserId));
        PostHttp1(9, url, str, list);
    }

    /**
     * 添加访问埋点
     *
     * @param OtherSideUserId
     */
    private void userBrowse(String OtherSideUserId) {
        // Records a visit to another user's profile. PostHttp1 has no branch for type 10, so only
        // a network error shows anything.
        String url = "User/UserBrowse";
        String[] str = {"UserId", "AccessUserId", "Type"};
        List<String> list = new ArrayList<>();
        list.add(GradeUtils.getUserID());
        list.add(String.valueOf(OtherSideUserId));
        list.add("1");
        PostHttp1(10, url, str, list);
    }

    /**
     * Resets pageIndex to 1 before sending, so updateMySpace replaces the list instead of
     * appending. Used for first load, refresh and after returning with 1212.
     */
    private void getMyspace() {
        pageIndex = 1;
        String URL1 = "PersonalSpace/GetTopicList";
        String[] paramsName1 = {"MyUserId", "UserId", "PageIndex"};
        List<String> list1 = new ArrayList<>();
        list1.add("" + GradeUtils.getUserID());
        list1.add("" + otherUserId);
        list1.add("" + pageIndex);
        PostHttp1(6, URL1, paramsName1, list1);
    }

    /**
     * POST with type 7. updateChatRoomInfo fills the room entry row and may set roomId.
     */
    private void getChatroom() {
        String URL1 = "User/GetChatroom";
        String[] paramsName1 = {"MyUserId", "UserId"};
        List<String> list1 = new ArrayList<>();
        list1.add("" + GradeUtils.getUserID());
        list1.add("" + otherUserId);
        PostHttp1(7, URL1, paramsName1, list1);
    }

    /**
     * Type is always "1"; Action is "1" to like and "2" to unlike. The call goes through PostHttp2
     * with the model, so the response updates that post object in place.
     */
    private void doPrise(MyspaceModel model, int type) {
        String URL1 = "PersonalSpace/DoPrise";
        String[] paramsName1 = {"UserId", "KeyId", "Type", "Action"};
        List<String> list1 = new ArrayList<>();
        list1.add("" + GradeUtils.getUserID());
        list1.add("" + model.getId());
        list1.add("1");

        if (type == 1) {
            list1.add("1");
            PostHttp2(1, URL1, paramsName1, list1, model);
        } else {
            list1.add("2");
            PostHttp2(2, URL1, paramsName1, list1, model);

        }

    }

    /**
     * Same request as getMyspace but keeps pageIndex. The load-more handler increments it before
     * calling, and updateMySpace appends because the index is no longer 1.
     */
    private void getMyspaceAppend() {
        String URL1 = "PersonalSpace/GetTopicList";
        String[] paramsName1 = {"MyUserId", "UserId", "PageIndex"};
        List<String> list1 = new ArrayList<>();
        list1.add("" + GradeUtils.getUserID());
        list1.add("" + otherUserId);
        list1.add("" + pageIndex);
        PostHttp1(6, URL1, paramsName1, list1);
    }

    /**
     * @param type 1为关注  2为取消关注
     */
    private void UserOperation(int type, String focusUserID) {
        Util.showDialog(getSupportFragmentManager());
        String URL1 = "User/FocusOnUser";
        String[] paramsName1 = {"UserID", "FocusUserID", "Type"};
        List<String> list1 = new ArrayList<>();
        list1.add("" + GradeUtils.getUserID());
        list1.add("" + focusUserID);
        list1.add("" + type);
        PostHttp1(type, URL1, paramsName1, list1);
    }

    /**
     * 修改用户信息
     *
     * @param type 修改类型 3修改个性签名 4修改头像  8修改昵称
     */
    private void setUserInfo(int type, String nickname, String IconUrl, String uSign) {
        // type is used only as the response code: 3 signature, 4 avatar, 8 nickname. Fields not
        // being changed are sent as empty strings, and Sex is always empty.
        Util.showDialog(getSupportFragmentManager());
        String URL1 = "User/SetUserInfoRZ";
        String[] paramsName1 = {"UserID", "NickName", "IconUrl", "uSign", "Sex"};
        List<String> list1 = new ArrayList<>();
        list1.add("" + GradeUtils.getUserID());
        list1.add(nickname);
        list1.add(IconUrl);
        list1.add(uSign);
        list1.add("");
        PostHttp1(type, URL1, paramsName1, list1);
    }

    /**
     * 查看自己用户信息审核状态
     */
    private void getUserInfoAuditState() {
        // Sent only from the own page. The type 5 response sets isAuditStatePass.
        String URL1 = "User/GetUserInfoAudit";
        String[] paramsName1 = {"UserID", "Type"};
        List<String> list1 = new ArrayList<>();
        list1.add("" + otherUserId);
        list1.add("1");
        PostHttp1(5, URL1, paramsName1, list1);
    }

    /**
     * Clears the row, then adds an icon only for the four game ids mapped here. Skills with other
     * ids add nothing, but the section stays visible whenever the list is non-empty. A null or
     * empty list hides the section.
     */
    public void updateSkill(List<UserSkillsModel> datalistc) throws Exception {
        ll_skill.removeAllViews();
        if (datalistc != null && datalistc.size() > 0) {
            rlt_skill.setVisibility(View.VISIBLE);
            for (UserSkillsModel bean : datalistc) {
                int resours = 0;
                if (Objects.equals(bean.getGameID(), 100)) {
                    resours = R.mipmap.ic_game_lol;
                } else if (Objects.equals(bean.getGameID(), 156)) {
                    resours = R.mipmap.ic_game_lolsy;
                } else if (Objects.equals(bean.getGameID(), 107)) {
                    resours = R.mipmap.ic_game_wzry;
                } else if (Objects.equals(bean.getGameID(), 124)) {
                    resours = R.mipmap.ic_game_hpjy;
                }
                View view = LayoutInflater.from(this).inflate(R.layout.item_user_info_skill, null);
                CircleImageView iv_pic = view.findViewById(R.id.iv_pic);
                if (resours != 0) {
                    iv_pic.setImageResource(resours);
                    ll_skill.addView(view);
                }
            }
        } else {
            rlt_skill.setVisibility(View.GONE);
        }
    }

    /**
     * Clears and refills the gift row with one image per gift. The section's visibility is not
     * changed, so an empty list just leaves the row empty.
     */
    public void updateGift(List<GiftModel> datalistc) throws Exception {
        ll_gift.removeAllViews();
        if (datalistc != null && datalistc.size() > 0) {
            for (GiftModel bean : datalistc) {
                View view = LayoutInflater.from(this).inflate(R.layout.item_user_info_skill, null);
                CircleImageView iv_pic = view.findViewById(R.id.iv_pic);
                ImageLoadUtils.loadImageCache(this, bean.getImgUrl(), iv_pic);
                ll_gift.addView(view);
            }
        }
    }

    /**
     * 相册列表
     */
    private void getAlbumPhoto() {
        // The result returns with IMAGE_GALLERY, and MediaStoreUtils turns its data into a file
        // path.
        Intent intent_album;
        intent_album = new Intent("android.intent.action.GET_CONTENT", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent_album.setType("image/*");
        startActivityForResult(intent_album, IMAGE_GALLERY);
    }

    /**
     * Opens this app's system details page, where permissions can be granted by hand.
     */
    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }

    /**
     * Routes results by request code: 1212 reloads posts, 1213 reloads the profile, 0 is the
     * permission screen, and the photo codes start compression. Any other code falls through to
     * the finish check at the end.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.e("requestCode:" + requestCode + "\tresultCode:" + resultCode);
        if (requestCode == 1212) {
            //我的广场刷新
            if (resultCode == Activity.RESULT_OK) {
                getMyspace();
            }
        } else if (requestCode == 1213) {
            //配置声音刷新
            if (resultCode == Activity.RESULT_OK) {
                getUserInfo(otherUserId);
            }
        } else {
            // The permission screen returns 1 when denied and 0 when granted. When granted, action
            // picks whether to open the camera or the gallery. A null data Intent ends handling
            // here.
            if (requestCode == 0) {
                if (data == null) return;
                if (resultCode == 1) {
                    ToastUtils.showShort("获取权限失败");
                } else if (resultCode == 0) {
                    if (action == 0) {
                        takePhoto();
                    } else {
                        getAlbumPhoto();
                    }
                }
            } else if (resultCode == -1) {
                if (requestCode == TAKE_PHOTO) {
                    // Reads from the file field, which onRestoreInstanceState refills if the
                    // activity was recreated during capture.
                    Uri uri = Uri.fromFile(file);
                    compressPhoto(uri.getPath());
                    return;
                } else if (requestCode == IMAGE_GALLERY) {
                    filepath = MediaStoreUtils.getCapturePathFromCamera(this, data);
                    compressPhoto(filepath);
                    return;
                }
            }
            // Reached for requests such as the order screen's 100. A result of RESULT_OK or 19
            // closes this page.
            if (resultCode == Activity.RESULT_OK || resultCode == 19) {
                UserInfoAcitvity.this.finish();
            }
        }
    }

    /**
     * Compresses into the directory from MediaStoreUtils. On success, the result path goes into
     * filepath and the upload chain starts.
     */
    private void compressPhoto(String tempCompressImgPath) {
        Luban.with(this)
                .load(tempCompressImgPath)
                //小于100KB的图片不压缩
                .ignoreBy(100)
                .setTargetDir(MediaStoreUtils.getSDcardPath(this))
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        LogUtil.e("onStart:");
                    }

                    @Override
                    public void onSuccess(File file) {
                        // filepath is set and GetSTS is called on the main thread, so the later
                        // dialogs and toasts run there too.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                filepath = file.getPath();
                                GetSTS();
                            }
                        });

                        LogUtil.e("file:" + file.toString());
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShort("文件处理异常");
                    }
                }).launch();

    }
    /**
     * Fetches temporary storage credentials. onSuccess keeps the body and onError sets hasError.
     * onFinished runs after either one and builds the OSS client and starts the upload only when a
     * body arrived without error. JSON problems are only printed, and nothing is shown to the
     * user.
     */
    private void GetSTS() {
        Http.GetSTS(new Callback.CommonCallback<String>() {
            // Per-request state inside this callback, shared between its onSuccess, onError and
            // onFinished.
            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String str) {
                if (str != null) {
                    result = str;
                    // 返回内容含临时密钥，不写入日志
                    LogUtil.e(AccountSettingActivity.class.getName() + "\tSTS received");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                if (ex instanceof HttpException) { // 网络错误
                    HttpException httpEx = (HttpException) ex;
                    int responseCode = httpEx.getCode();
                    String responseMsg = httpEx.getMessage();
                    String errorResult = httpEx.getResult();
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                if (!hasError && result != null) {
                    try {
                        JSONObject object = new JSONObject(result);
                        String AccessKeyId = object.getString("AccessKeyId");
                        String AccessKeySecret = object.getString("AccessKeySecret");
                        String SecurityToken = object.getString("SecurityToken");
                        // Wraps the three values from the response, so the client signs requests
                        // with short-lived credentials.
                        OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(AccessKeyId,
                                AccessKeySecret, SecurityToken);
                        ClientConfiguration conf = new ClientConfiguration();
                        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
                        conf.setSocketTimeout(15 * 1000); // socket超时15秒
                        conf.setMaxConcurrentRequest(8); // 最大并发请求数
                        conf.setMaxErrorRetry(2); // 失败后最大重试次数
                        // Built with the application context, so the client does not hold a
                        // reference to this activity.
                        oss = new OSSClient(MyApplication.getInstance(), Constants.OSS_ENDPOINT, credentialProvider, conf);
                        ossUpload(filepath);
                    } catch (JSONException jsonE) {
                        jsonE.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    /**
     * Expects a path containing a dot: the extension, dot included, picks the content type and
     * ends the object key. The loading dialog shown here is dismissed on failure, or later by the
     * type 4 response of setUserInfo.
     */
    public void ossUpload(String strPath) {
        ObjectMetadata objectMetadata = new ObjectMetadata();
        objectMetadata.setContentType(Util.getcontentType(strPath.substring(strPath.lastIndexOf("."))));
        // The object key is the prefix, the current date folder, the user id, the current time in
        // milliseconds, a random number from 0 to 999, and the file's extension. For example, a
        // compressed ".jpg" with random value 437 ends in "_437.jpg".
        objectkey = "Progress/Chatroom/Avatar/" + TimeUtil.getNowDate_yyyyMMdd() + "/" + GradeUtils.getUserID() + "_" + System.currentTimeMillis() + "_" + ((int) (Math.random() * 1000)) + strPath.substring(strPath.lastIndexOf("."));
        // Uploads the local file at strPath under objectkey into the fixed bucket.
        PutObjectRequest put = new PutObjectRequest("dltfile01", objectkey, strPath);
        put.setMetadata(objectMetadata);

        // 异步上传时可以设置进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {

            }
        });
        Util.showDialog(getSupportFragmentManager());
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.d("PutObject", "UploadSuccess");
                Log.d("ETag", result.getETag());
                Log.d("RequestId", result.getRequestId());
                // The new icon URL is the endpoint, a slash and objectkey. The server then puts
                // the change through review, as the type 4 toast in PostHttp1 tells the user.
                setUserInfo(4, "", Constants.OSS_ENDPOINT + "/" + objectkey, "");
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                Util.dismissLoading();
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }
                ToastUtils.showShort("图片上传失败，请重新上传");
            }
        });
    }

    /**
     * GET helper for types 3 (profile) and 4 (skills). A type 3 request ends the pull-to-refresh
     * on success, on a parse error or on a network error, so the spinner can't hang waiting for
     * it. A Tag other than 1 changes nothing.
     */
    public void GetHttp1(int type, String url, String[] str, List<String> list) {
        Observable.getInstance()
                .NewGet(url, str, list)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        if (result == null || TextUtils.isEmpty(result)) {
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            if (type == 3) {
                                if (jsonObject.getInt("Tag") == 1) {
                                    //请求个人信息
                                    updateOtherSideUser(jsonObject);
                                    mRefreshLayout.endRefreshing();
                                }
                            } else if (type == 4) {
                                if (jsonObject.getInt("Tag") == 1) {
                                    //用户技能
                                    updateUserSkills(jsonObject);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (type == 3) {
                                mRefreshLayout.endRefreshing();
                            }
                        }

                    }


                    @Override
                    public void onError(Throwable e) {
                        if (type == 3) {
                            mRefreshLayout.endRefreshing();
                        }
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * POST helper that dispatches on type: 1–2 follow and unfollow, 3, 4 and 8 profile edits, 5
     * audit state, 6 posts, 7 chat room, 9 gifts. Other codes, such as 10, are parsed and ignored.
     * Any exception is only printed.
     */
    public void PostHttp1(int type, String url, String[] str, List<String> list) {
        Observable.getInstance()
                .NewPost(url, str, list)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        if (result == null || TextUtils.isEmpty(result)) {
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            if (type == 1) {
                                //关注成功
                                Util.dismissLoading();
                                if (jsonObject.getInt("Tag") == 1) {
                                    ToastUtils.showLong("关注成功!");
                                    tv_follow.setText("已关注");
                                    // userModel is non-null here, because the follow click returns
                                    // early without it. The label and flag change at once, then
                                    // the profile is fetched again for fresh counts.
                                    userModel.setIsFocus(1);
                                    //刷新主播数据
                                    getUserInfo(otherUserId);
                                } else {
                                    ToastUtils.showLong("关注失败!");
                                }
                            } else if (type == 2) {
                                //取消关注成功
                                Util.dismissLoading();
                                if (jsonObject.getInt("Tag") == 1) {
                                    ToastUtils.showLong("取消关注成功!");
                                    tv_follow.setText("关注");
                                    userModel.setIsFocus(0);
                                    //刷新主播数据
                                    getUserInfo(otherUserId);
                                } else {
                                    ToastUtils.showLong("取消关注失败!");
                                }
                            } else if (type == 3) {
                                //修改个性签名成功
                                Util.dismissLoading();
                                if (jsonObject.getInt("Tag") == 1) {
                                    ToastUtils.showLong("修改签名成功!");
                                    //刷新主播数据
                                    getUserInfo(otherUserId);
                                } else {
                                    ToastUtils.showLong("修改签名失败!");
                                }
                            } else if (type == 4) {
                                //修改头像
                                Util.dismissLoading();
                                if (jsonObject.getInt("Tag") == 1) {
                                    ToastUtils.showLong("头像已提交审核，审核通过后会更新头像!");
                                    //刷新主播数据
                                    getUserInfo(otherUserId);
                                } else {
                                    ToastUtils.showLong("头像修改失败!");
                                }
                            } else if (type == 5) {
                                if (jsonObject.getInt("Tag") == 1) {
                                    String Data = jsonObject.getString("Data");
                                    // A null Data (read by getString as "null") means no pending
                                    // review, so avatar edits are allowed. Otherwise edits are
                                    // allowed only when the record's Status is non-zero.
                                    if (Data == null || Objects.equals(Data, "null")) {
                                        isAuditStatePass = true;
                                    } else {
                                        UserInfoAuditStateModel userInfoAuditState = GsonTools.changeGsonToBean(Data, UserInfoAuditStateModel.class);
                                        if (userInfoAuditState != null) {
                                            if (userInfoAuditState.getStatus() != 0) {
                                                isAuditStatePass = true;
                                            }
                                        }
                                    }
                                }
                            } else if (type == 6) {
                                if (jsonObject.getInt("Tag") == 1) {
                                    // The body is parsed again; it holds the same content as
                                    // jsonObject.
                                    updateMySpace(new JSONObject(result));
                                }
                            } else if (type == 7) {
                                if (jsonObject.getInt("Tag") == 1) {
                                    updateChatRoomInfo(new JSONObject(result));
                                }
                            } else if (type == 8) {
                                //修改昵称
                                Util.dismissLoading();
                                if (jsonObject.getInt("Tag") == 1) {
                                    ToastUtils.showLong("修改昵称成功!");
                                    //刷新主播数据
                                    getUserInfo(otherUserId);
                                } else if (jsonObject.getString("Message") != null) {
                                    ToastUtils.showShort(jsonObject.getString("Message"));
                                } else {
                                    ToastUtils.showShort("修改昵称失败");
                                }
                            } else if (type == 9) {
                                if (jsonObject.getInt("Tag") == 1) {
                                    //返回用户礼物
                                    updateUserGift(jsonObject);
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
                        ToastUtils.showLong("网络错误，请重试");
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * getJSONObject throws, rather than returning null, when Data or ChatRoomInfo is missing, and
     * PostHttp1 catches it, so nothing updates in that case. If the user is in a room, its name is
     * shown and roomId is set. Otherwise the count of verified users is shown; AuthedCnt 12
     * displays "12人".
     */
    private void updateChatRoomInfo(JSONObject jsonObject) throws Exception {
        if (jsonObject.getJSONObject("Data") != null) {
            if (jsonObject.getJSONObject("Data").optInt("IsInChatRoom") == 1) {
                if (jsonObject.getJSONObject("Data").getJSONObject("ChatRoomInfo") != null) {
                    String roomName = jsonObject.getJSONObject("Data").getJSONObject("ChatRoomInfo").optString("ChatRoomName");
                    roomId = jsonObject.getJSONObject("Data").getJSONObject("ChatRoomInfo").optInt("Id");
                    tv1.setText(roomName);
                    tv2.setText("等你哦");
                    tv3.setText("");
                }
            } else {
                int AuthedCnt = jsonObject.getJSONObject("Data").optInt("AuthedCnt");
                tv1.setText("聊天室");
                tv2.setText("已有大神");
                tv3.setText(AuthedCnt + "人");
            }
        }
    }

    /**
     * POST helper for like and unlike; only doPrise calls it, with type 1 or 2. The response
     * changes the given model in place and redraws the list, so no reload is needed.
     */
    public void PostHttp2(int type, String url, String[] str, List<String> list, MyspaceModel model) {
        Observable.getInstance()
                .NewPost(url, str, list)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        if (result == null || TextUtils.isEmpty(result)) {
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            if (type == 1) {
                                //点赞成功 刷新
                                if (jsonObject.getInt("Tag") == 1) {
                                    model.setMyPriseFlag(1);
                                    // One more like moves PriseCnt from 4 to 5. Unlike subtracts
                                    // only while the count is above zero, so it never goes
                                    // negative.
                                    model.setPriseCnt(model.getPriseCnt() + 1);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    ToastUtils.showLong("点赞失败!");
                                }
                            } else if (type == 2) {
                                //取消点赞成功
                                if (jsonObject.getInt("Tag") == 1) {
                                    model.setMyPriseFlag(0);
                                    if (model.getPriseCnt() > 0) {
                                        model.setPriseCnt(model.getPriseCnt() - 1);
                                    }
                                    adapter.notifyDataSetChanged();
                                } else {
                                    ToastUtils.showLong("取消点赞失败!");
                                }
                            } else if (type == 3) {
                                //修改个性签名成功
                                Util.dismissLoading();
                                if (jsonObject.getInt("Tag") == 1) {
                                    ToastUtils.showLong("修改签名成功!");
                                    //刷新主播数据
                                    getUserInfo(otherUserId);
                                } else {
                                    ToastUtils.showLong("修改签名失败!");
                                }
                            } else if (type == 4) {
                                //修改头像
                                Util.dismissLoading();
                                if (jsonObject.getInt("Tag") == 1) {
                                    ToastUtils.showLong("头像已提交审核，审核通过后会更新头像!");
                                    //刷新主播数据
                                    getUserInfo(otherUserId);
                                } else {
                                    ToastUtils.showLong("头像修改失败!");
                                }
                            } else if (type == 5) {
                                if (jsonObject.getInt("Tag") == 1) {
                                    String Data = jsonObject.getString("Data");
                                    if (Data == null || Objects.equals(Data, "null")) {
                                        isAuditStatePass = true;
                                    } else {
                                        UserInfoAuditStateModel userInfoAuditState = GsonTools.changeGsonToBean(Data, UserInfoAuditStateModel.class);
                                        if (userInfoAuditState != null) {
                                            if (userInfoAuditState.getStatus() != 0) {
                                                isAuditStatePass = true;
                                            }
                                        }
                                    }
                                }
                            } else if (type == 6) {
                                if (jsonObject.getInt("Tag") == 1) {
                                    updateMySpace(new JSONObject(result));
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
                        ToastUtils.showLong("网络错误，请重试");
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Total sets RecordCount, which load-more uses as its stop point. A null parse returns before
     * the adapter or refresh state is touched. Page 1 replaces datalist and later pages append,
     * creating the list first if it is missing.
     */
    private void updateMySpace(JSONObject jsonObject) throws Exception {
        String Data = jsonObject.getString("Data");
        RecordCount = jsonObject.getInt("Total");
        List<MyspaceModel> datalistc = GsonTools.fromJsonArray(Data, MyspaceModel.class);
        if (datalistc == null) {
            return;
        }
        if (pageIndex == 1) {
            datalist = datalistc;
        } else {
            if (datalist == null) {
                datalist = new ArrayList<>(0);
            }
            datalist.addAll(datalistc);
        }
        adapter.setData(datalist);
        adapter.notifyDataSetChanged();
        mRefreshLayout.endRefreshing();
    }

    /**
     * Keeps the list for the skill dialog, then redraws the skill row from the same list.
     */
    private void updateUserSkills(JSONObject jsonObject) throws Exception {
        String Data = jsonObject.getString("Data");
        List<UserSkillsModel> datalistc = GsonTools.fromJsonArray(Data, UserSkillsModel.class);
        skillList = datalistc;
        updateSkill(datalistc);
    }

    private void updateUserGift(JSONObject jsonObject) throws Exception {
        String Data = jsonObject.getString("Data");
        List<GiftModel> datalistc = GsonTools.fromJsonArray(Data, GiftModel.class);
        updateGift(datalistc);
    }

    /**
     * Replaces userModel even when parsing yields null, and then leaves the views as they were. An
     * empty nickname shows the user id instead. An empty sign leaves the previous signature text.
     * The voice row is toggled only on another user's page.
     */
    private void updateOtherSideUser(JSONObject jsonObject) throws JSONException {
        String Data = jsonObject.getString("Data");
        OtherSideUserInfoModel tempModel = GsonTools.changeGsonToBean(Data, OtherSideUserInfoModel.class);
        userModel = tempModel;
        if (userModel != null) {
            if (userModel.getNickname() != null && !userModel.getNickname().equals("")) {
                tv_name.setText(userModel.getNickname());
            } else {
                tv_name.setText(userModel.getUserId() + "");
            }
            mTvId.setText(userModel.getUserId() + "");
            if (userModel.getSign() != null && !"".equals(userModel.getSign())) {
                // Every occurrence of the first term in the signature is replaced with the second
                // before display.
                String signStr = userModel.getSign().replace("代练", "陪练");
                tv_signature.setText(signStr);
            }
            LoadLocalImageUtil.setUrlImg_Activity_erro(this, iv_pic, userModel.getIconUrl(), R.mipmap.cm_default_icon);
            if (!Objects.equals(GradeUtils.getUserID(), otherUserId)) {
                if (userModel != null && userModel.getRecording() != null && userModel.getRecording().length() > 0) {
                    rlt_yy.setVisibility(View.VISIBLE);
                } else {
                    rlt_yy.setVisibility(View.GONE);
                }
            }
            // Sex 1 and 0 each pick a gender icon. Any other value hides the icon, and neither
            // branch here makes it visible again.
            if (userModel.getSex() == 1) {
                iv_gender.setImageResource(R.mipmap.ic_cr_male);
            } else if (userModel.getSex() == 0) {
                iv_gender.setImageResource(R.mipmap.room_set_ic0);
            } else {
                iv_gender.setVisibility(View.INVISIBLE);
            }
            if (userModel.getIsFocus() == 1) {
                tv_follow.setText("已关注");
            } else {
                tv_follow.setText("关注");
            }
        }
    }

    /**
     * Login failure callback from the presenter: it dismisses the loading dialog shown by the chat
     * click and shows the message.
     */
    @Override
    public void error(String msg, int message) {
        Util.dismissLoading();
        ToastUtils.showLong(msg);
    }

    /**
     * Login success callback: opens the private chat with the viewed user, the same screen the
     * chat click opens when login returns true.
     */
    @Override
    public void success(String msg, int message) {
        Util.dismissLoading();
        Intent intent = new Intent(UserInfoAcitvity.this, ChartP2PActivity.class);
        intent.putExtra("userid", "" + otherUserId);
        startActivity(intent);
    }

    /**
     * Gives the presenter the same DESTROY-bound transformer, so its requests stop with this
     * activity.
     */
    @Override
    public ObservableTransformer getObservableTransformer() {
        return bindUntilEvent(ActivityEvent.DESTROY);
    }

    /**
     * Reloads profile, skills, gifts and page 1 of posts; the chat room row is not refreshed. The
     * spinner ends when the type 3 or type 6 response handler calls endRefreshing.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        getUserInfo(otherUserId);
        getUserSkills(otherUserId);
        getUserGift(otherUserId);
        getMyspace();
    }

    /**
     * Returns false at once when Total is unknown (0) or every page is loaded. With 25 records and
     * page 2 loaded, 20 < 25 lets page 3 load. Otherwise the page advances after 200 ms, and the
     * loading dialog and footer close 1000 ms later whether or not the response has arrived.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        if (RecordCount == 0 || pageIndex * pageSize >= RecordCount) {
            refreshLayout.endLoadingMore();
            return false;
        }
        Util.showDialog(getSupportFragmentManager());
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pageIndex++;
                getMyspaceAppend();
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
}
