/*
 * Runs one voice chat room screen: a host position, a guest position, a four-column grid of mic
 * seats, a chat list, and buttons for gifts, orders, lucky bags, music and leaving.
 * VoiceRoomPresenter holds the room and seat state and calls the public methods here (updateSeats,
 * updateJb, onAnchorInfo, remaiStutas, reqmaiic, onSeatVolume and others) to redraw.
 * PlaceOrderPresenter reports order data through the IPlaceOrderView methods, and
 * RoomFdStutasPresenter reports lucky-bag data, which two Handlers count down. EventBus
 * subscribers bring in chat entries, private-message upgrades, invitations and logout. initView
 * creates the presenters, datainit then builds adapters and dialogs, and redestror tears
 * everything down from onDestroy.
 */
package io.dcloud.charroom.activitys;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.gyf.barlibrary.ImmersionBar;
import com.lzf.easyfloat.EasyFloat;
import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.interfaces.OnInvokeView;
import com.lzf.easyfloat.permission.PermissionUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.yunxin.nertc.nertcvoiceroom.model.AudioPlay;
import com.netease.yunxin.nertc.nertcvoiceroom.model.RoomBxModel;
import com.netease.yunxin.nertc.nertcvoiceroom.model.VoiceRoomSeat;
import com.netease.yunxin.nertc.nertcvoiceroom.model.VoiceRoomUser;
import com.netease.yunxin.nertc.nertcvoiceroom.model.custom.GiveGitfMsg;
import com.netease.yunxin.nertc.nertcvoiceroom.model.custom.RoomMssage;
import com.netease.yunxin.nertc.nertcvoiceroom.model.custom.RoomOrderMssage;
import com.netease.yunxin.nertc.nertcvoiceroom.model.custom.RoomPlayMssage;
import com.netease.yunxin.nertc.nertcvoiceroom.model.custom.RoomUpgradeMssage;
import com.netease.yunxin.nertc.nertcvoiceroom.model.custom.SystemAttachment;
import com.netease.yunxin.nertc.nertcvoiceroom.model.custom.TransferOrderMssage;
import com.netease.yunxin.nertc.nertcvoiceroom.model.custom.TreasureChestMsg;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.superluo.textbannerlibrary.utils.DisplayUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.dcloud.H514D19D6.dream.App.MyApplication;
import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.activity.BaseWebActivity;
import io.dcloud.H514D19D6.dream.activity.order.OrderDetails;
import io.dcloud.H514D19D6.dream.entity.OrderDeatilsBean;
import io.dcloud.H514D19D6.dream.entity.WebBean;
import io.dcloud.H514D19D6.dream.fragment.entity.ChatRoomPlayerBean;
import io.dcloud.H514D19D6.dream.http.Http;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.listener.OnMultiClickListener;
import io.dcloud.H514D19D6.dream.utils.Constants;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.L;
import io.dcloud.H514D19D6.dream.utils.SPHelper;
import io.dcloud.H514D19D6.dream.utils.TimeUtil;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.H514D19D6.dream.view.BaseDialogFragment;
import io.dcloud.H514D19D6.dream.view.BaseRxDialogFragment;
import io.dcloud.H514D19D6.dream.view.dialog.MyDialogHint;
import io.dcloud.charroom.adapters.CharRoomImAdapter;
import io.dcloud.charroom.adapters.CharRoomPosAdapter;
import io.dcloud.charroom.interfaces.IPlaceOrderView;
import io.dcloud.charroom.interfaces.IStatisticsView2;
import io.dcloud.charroom.interfaces.IZcuserisOnline;
import io.dcloud.charroom.models.AdRoomModels;
import io.dcloud.charroom.models.CheckUserFreeGiftModel;
import io.dcloud.charroom.models.EntryEffectModel;
import io.dcloud.charroom.models.GenderModel;
import io.dcloud.charroom.models.HeadclickMsg;
import io.dcloud.charroom.models.ImLogoutModel;
import io.dcloud.charroom.models.InviteIdModel;
import io.dcloud.charroom.models.MsgEntity;
import io.dcloud.charroom.models.OtherSideUserInfoModel;
import io.dcloud.charroom.models.P2pMsgSet;
import io.dcloud.charroom.models.RmGameModel;
import io.dcloud.charroom.models.RoomFDModel;
import io.dcloud.charroom.models.RoomFDinfoModel;
import io.dcloud.charroom.models.RoomInfoModel;
import io.dcloud.charroom.models.RoomOrderPlaceMode;
import io.dcloud.charroom.models.RoomPlaceModel;
import io.dcloud.charroom.models.RoomROrderModel;
import io.dcloud.charroom.models.RoomseatslistModel;
import io.dcloud.charroom.presenter.PlaceOrderPresenter;
import io.dcloud.charroom.presenter.RoomFdStutasPresenter;
import io.dcloud.charroom.presenter.StatisticsPresenter;
import io.dcloud.charroom.presenter.VoiceRoomPresenter;
import io.dcloud.charroom.pup.CrEntryEffectPopupWindow;
import io.dcloud.charroom.pup.JoinRMMessagePopupWindow;
import io.dcloud.charroom.pup.RoomNoticePopupWindow;
import io.dcloud.charroom.utils.CustomNotificationUtils;
import io.dcloud.charroom.utils.DispatchMusicCallback;
import io.dcloud.charroom.utils.GradeUtils;
import io.dcloud.charroom.utils.ImRoomUtils;
import io.dcloud.charroom.utils.ImageLoadUtils;
import io.dcloud.charroom.utils.JcLog;
import io.dcloud.charroom.utils.PermissionsUtil;
import io.dcloud.charroom.view.BTAudienceDialog;
import io.dcloud.charroom.view.BotomListSelectDialog;
import io.dcloud.charroom.view.BotomListStateDialog;
import io.dcloud.charroom.view.InputTextMsgDialog;
import io.dcloud.charroom.view.RMBlessingBagCreateDialog;
import io.dcloud.charroom.view.RMBlessingBagParticipateDialog;
import io.dcloud.charroom.view.RMBlessingBagParticipateListDialog;
import io.dcloud.charroom.view.RMEnterRoomTipDialog;
import io.dcloud.charroom.view.RMHostSettingDialog;
import io.dcloud.charroom.view.RMOkamiListDialog;
import io.dcloud.charroom.view.RMOrderExplainDialog;
import io.dcloud.charroom.view.RMPlaceOrderDialog;
import io.dcloud.charroom.view.RMRequsteDialog;
import io.dcloud.charroom.view.RMUserInfoDialog;
import io.dcloud.charroom.view.RoomDialog;
import io.dcloud.charroom.view.RoomDispatchOrderDialog;
import io.dcloud.charroom.view.RoomFDStutasDialog;
import io.dcloud.charroom.view.RoomGetGiftListDialog;
import io.dcloud.charroom.view.RoomGiftGridDialog;
import io.dcloud.charroom.view.RoomInfoDialog;
import io.dcloud.charroom.view.RoomPOrderDialog;
import io.dcloud.charroom.view.RoomPlaceDialog;
import io.dcloud.charroom.view.RoomWaitListDialog;
import io.dcloud.charroom.view.SvgaPlayer;
import io.dcloud.charroom.view.myorder.RMBossPlayDialog;
import io.dcloud.charroom.view.myorder.RMBossRequestDialog;
import io.dcloud.charroom.view.myorder.RMSelectXOrderDialog;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Random;

import me.jessyan.autosize.AutoSizeCompat;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import pl.droidsonroids.gif.GifImageView;

@ContentView(R.layout.activity_char_room)
public class CharRoomActivity extends BaseActivity implements InputTextMsgDialog.OnTextSendListener, IPlaceOrderView, IStatisticsView2, AudioPlay.Callback {

    /**
     * Shows "ID:" followed by the room id; setViewData fills it.
     */
    @ViewInject(R.id.root_text_id)
    TextView root_text_id;
    /**
     * Container handed to SvgaPlayer.create, so gift and entry animations from playGift and
     * isAnimation are drawn inside it.
     */
    @ViewInject(R.id.rl_svga)
    View rl_svga;
    /**
     * Seat grid adapter. It stays null until setViewData runs, yet reqmaiic, updateSeats,
     * updateSeat and onSeatVolume all use it, so those calls need datainit to have run first.
     */
    CharRoomPosAdapter adapter;
    /**
     * Host position avatar. onAnchorInfo loads it, and a tap goes to guestclick.
     */
    @ViewInject(R.id.room_position_1)
    ImageView room_position_1;
    /**
     * Guest position avatar. updateJb loads it or resets it to the empty-seat icon.
     */
    @ViewInject(R.id.room_position_2)
    ImageView room_position_2;
    /**
     * Static frame image for the guest position, shown when the guest's wheatFrame starts with
     * "mk-1" (see mkstartAmi).
     */
    @ViewInject(R.id.room_position_image)
    ImageView room_position_image;
    /**
     * Static frame image for the host position, handled by mkstartAmi in the same way as
     * room_position_image.
     */
    @ViewInject(R.id.room_position_image2)
    ImageView room_position_image2;
    /**
     * Seat grid with four columns. It is also the anchor view for the entry-effect popup and the
     * upgrade popup.
     */
    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * "Recent messages" entry. onEnterRoom shows it, and showHistory hides it after a successful
     * history pull.
     */
    @ViewInject(R.id.rl_history)
    RelativeLayout rl_history;
    /**
     * "Jump to latest" button. The scroll listener shows it whenever the chat list comes to rest
     * away from its last item.
     */
    @ViewInject(R.id.rl_toEnd)
    RelativeLayout rl_toEnd;
    /**
     * Room heat number, set from roomInfoModel and updated by onRoomUpgradeHeat.
     */
    @ViewInject(R.id.zx_text)
    TextView zx_text;
    /**
     * Room title. setViewData shows the bare name, and setRoomInfoModel adds the hall-type prefix
     * and code.
     */
    @ViewInject(R.id.room_text)
    TextView room_text;
    /**
     * Settings icon. reqZCMw and xAnchorInfo hide it for users without management rights; nothing
     * in this class shows it again.
     */
    @ViewInject(R.id.room_set_image)
    ImageView room_set_image;
    /**
     * Room sound toggle. Its icon flips between roo_sound_ic0 (off) and roo_sound_ic1 (on).
     */
    @ViewInject(R.id.room_sound_1)
    ImageView room_sound_1;
    /**
     * Local mic mute toggle. It is visible only while the user is seated or hosting (reqZCMw).
     */
    @ViewInject(R.id.room_voice_1)
    ImageView room_voice_1;
    /**
     * Mic action button. remaiStutas sets its label to queue, take seat or leave seat, and its
     * click handler in internalCreateRoom branches on the same state.
     */
    @ViewInject(R.id.dd_text)
    TextView dd_text;
    /**
     * Tapping it replays the current SVGA player queue through nextSvgaPlay.
     */
    @ViewInject(R.id.tv_next)
    TextView tv_next;

    /**
     * Gift button. It opens sendgift with no recipient preselected.
     */
    @ViewInject(R.id.room_im_1)
    ImageView room_im_1;

    /**
     * Host name plate. anchorAttNum switches its background once the count passes 1000.
     */
    @ViewInject(R.id.sear_layout_1)
    LinearLayout sear_layout_1;
    /**
     * Guest name plate. updateJb switches its background once the guest's diamond total passes
     * 1000.
     */
    @ViewInject(R.id.sear_layout_2)
    LinearLayout sear_layout_2;

    /**
     * Status-bar placeholder that ImmersionBar sizes in initView.
     */
    @ViewInject(R.id.view01)
    View view0;
    /**
     * Host-settings marker, toggled only through sheviewg1Visi.
     */
    @ViewInject(R.id.view_g1)
    View view_g1;
    /**
     * Guest-settings marker, toggled by sheviewg2Visi. Its visibility is passed to
     * RMHostSettingDialog.create when the host opens the settings.
     */
    @ViewInject(R.id.view_g2)
    View view_g2;
    /**
     * Host name label; it reads "主持位" when the host has no nick.
     */
    @ViewInject(R.id.text_po1)
    TextView text_po1;
    /**
     * Host count label written by anchorAttNum.
     */
    @ViewInject(R.id.text_po1_num)
    TextView text_po1_num;
    /**
     * Guest name label; it is reset to "嘉宾位" when the guest seat empties.
     */
    @ViewInject(R.id.text_po2)
    TextView text_po2;
    /**
     * Guest diamond total label; it is reset to "0" when the seat empties.
     */
    @ViewInject(R.id.text_po2_num)
    TextView text_po2_num;
    /**
     * Animated lucky-bag badge that sits inside the ll_qrcode entry.
     */
    @ViewInject(R.id.accept_gif)
    GifImageView accept_gif;
    /**
     * Remaining lucky-bag time, rewritten by Myhandle on each one-second tick.
     */
    @ViewInject(R.id.accept_gif_text)
    TextView accept_gif_text;

    /**
     * Marker over the guest position. It is shown for a forbidden empty seat, or for an occupied
     * seat whose status is 5 to 8.
     */
    @ViewInject(R.id.image_1)
    ImageView image_1;

    /**
     * Speaking animation over the host position, started and stopped by startSvga and stopSvga.
     */
    @ViewInject(R.id.ri_position_1)
    SVGAImageView ri_position_1;
    /**
     * Speaking animation over the guest position.
     */
    @ViewInject(R.id.ri_position_2)
    SVGAImageView ri_position_2;
    /**
     * Animated mic frame for the host, driven by mkstartAmi.
     */
    @ViewInject(R.id.rimk_position_1)
    SVGAImageView rimk_position_1;
    /**
     * Animated mic frame for the guest, driven by mkstartAmi.
     */
    @ViewInject(R.id.rimk_position_2)
    SVGAImageView rimk_position_2;
    /**
     * Free-gift badge on the gift button. It is shown only while setcheckUserFreeGiftModel reports
     * more than zero free gifts.
     */
    @ViewInject(R.id.room_im_1_text)
    TextView room_im_1_text;

    /**
     * Chat list. Its adapter shares the imlistdata list, so adding to or clearing that list must
     * be followed by an adapter notify.
     */
    @ViewInject(R.id.recyclerView_im)
    RecyclerView recyclerView_im;

    /**
     * Opens the text input. When the user is muted it is disabled and shows "您已被禁言", and the
     * lucky-bag join flow reads isEnabled() to refuse muted users.
     */
    @ViewInject(R.id.im_text)
    TextView im_text;
    /**
     * Order-explanation entry that leads into the order and seat request flows in showNotice.
     */
    @ViewInject(R.id.gg_text_1)
    TextView gg_text_1;
    /**
     * Place-order button. It is hidden while an order exists or while the user hosts.
     */
    @ViewInject(R.id.image_xd_1)
    ImageView image_xd_1;
    /**
     * Order-info entry. It is visible only while roomPlaceModel is non-null.
     */
    @ViewInject(R.id.gg_text_3)
    TextView gg_text_3;

    /**
     * Unread private message badge, capped at 99 by updateMsgCount.
     */
    @ViewInject(R.id.main_bottom_size_textv3)
    private TextView main_bottom_size_textv3;

    /**
     * Main room panel, made visible at the end of setViewData.
     */
    @ViewInject(R.id.colouyat)
    ConstraintLayout colouyat;
    //群发消息
    CharRoomImAdapter charRoomImAdapter;
    /**
     * Order management icon. setDOrder hides it.
     */
    @ViewInject(R.id.image_wz_1)
    ImageView image_wz_1;//订单
    /**
     * Host settings icon. setDOrder shows it only for a host whose seat state asks for GONE.
     */
    @ViewInject(R.id.image_wz_3)
    ImageView image_wz_3;
    /**
     * Room music icon. setDOrder hides it.
     */
    @ViewInject(R.id.image_wz_4)
    ImageView image_wz_4;
    /**
     * Boss order icon. It requires an occupied guest seat before opening.
     */
    @ViewInject(R.id.image_wz_5)
    ImageView image_wz_5;
    /**
     * Music play or pause icon. Its visibility and image follow onAudioMixingPlayState and
     * onAudioMixingTimestampUpdate.
     */
    @ViewInject(R.id.image_wz_music)
    ImageView image_wz_music;

    /**
     * Activity banner icon. onAdRoomModels makes it INVISIBLE, which keeps its layout space, when
     * there is no ad.
     */
    @ViewInject(R.id.iv_activity)
    ImageView iv_activity;//活动小图标，没有隐藏
    /**
     * Leaderboard icon, shown only when the room's IsLeaderboard value is 1.
     */
    @ViewInject(R.id.iv_ranking)
    ImageView iv_ranking;//排行榜小图标，没有隐藏
    /**
     * Lucky-bag entry. initfdView shows it only while a bag's countdown window is open.
     */
    @ViewInject(R.id.ll_qrcode)
    ConstraintLayout ll_qrcode;//入口
    /**
     * Hall-type label, either "派单厅" for type 1 or "娱乐厅" otherwise.
     */
    @ViewInject(R.id.tv_rm_t)
    TextView tv_rm_t;
    //动画
    private CrEntryEffectPopupWindow crEntryEffectPopupWindow;

    /**
     * Order presenter, created in initView and destroyed and nulled in redestror.
     */
    private PlaceOrderPresenter placeOrderPresenter;
    /**
     * The room's current order. Null means no order, and placeModel writes this field. setDOrder,
     * showPlace and the dispatch flows read it to decide between the order-info entry and the
     * place-order button.
     */
    private RoomPlaceModel roomPlaceModel;

    /**
     * Created in initRoom. showInputMsgDialog and showTextDialog check isinto first because the
     * dialog does not exist before then.
     */
    private InputTextMsgDialog inputTextMsgDialog;
    /**
     * Room presenter. redestror sets it to null, so callbacks that can arrive late check it for
     * null before use.
     */
    private VoiceRoomPresenter presenter;
    /**
     * Asks for RECORD_AUDIO. Room data loading starts only once that permission is held.
     */
    private PermissionsUtil permissionsUtil;
    /**
     * Reports room entry ("3") from setViewData and room exit ("4") from redestror.
     */
    private StatisticsPresenter statisticsPresenter;
    /**
     * At most one lucky-bag status dialog is kept. isfd and onRoomFDModel dismiss the old one
     * before showing a new one.
     */
    private RoomFDStutasDialog roomFDStutasDialog;

    /**
     * Room id from the launching intent. It is passed to presenters, dialogs and the floating
     * window.
     */
    private String roomId = "";//房间号

    /**
     * Room data. Many handlers dereference it without a check, so they assume datainit has run.
     */
    private RoomInfoModel roomInfoModel;//房间数据


    /**
     * Free-gift state passed to RoomGiftGridDialog.create.
     */
    private CheckUserFreeGiftModel checkUserFreeGiftModel;

    /**
     * Current ad for the activity icon. activityClick opens its title and value in
     * BaseWebActivity.
     */
    private AdRoomModels adRoomModels;
    private JoinRMMessagePopupWindow joinRMMessagePopupWindow;//提示框
    /**
     * Notice popup, created in initRoom and positioned by showNotice.
     */
    private RoomNoticePopupWindow noticePopupWindow;//公告
    /**
     * Order dialog for a host. onRoomOrder replaces it, and plceOderok dismisses it after a
     * successful dispatch.
     */
    private RoomDialog roomDialog;//提示框


    /**
     * Chat entries. The same list object goes to charRoomImAdapter.setLists. showMsgEntity appends
     * to it, showHistory prepends to it, and clearMesage empties it.
     */
    List<MsgEntity> imlistdata = new ArrayList<>();
    /**
     * Milliseconds when the room was entered. It stays 0 until onEnterRoom runs, and showHistory
     * does nothing while it is 0 because it is the anchor for pulling older messages.
     */
    private long enterRoomTime = 0;//进入房间时间
    /**
     * Only one wait-list dialog is kept; showroomWaitListDialog dismisses the previous one first.
     */
    private RoomWaitListDialog roomWaitListDialog;
    //等待列表
    private RoomWaitListDialog.ChooseClickListener canSeat = new RoomWaitListDialog.ChooseClickListener() {
        // A pick in the wait list cancels the user's own pending seat application, unless the user
        // already holds a seat. The clicked index is not used.
        @Override
        public void click(int index) {
            if (presenter.checkSeat()) {
                ToastUtils.showLong("您已经在麦上");
                return;
            }
            presenter.cancelSeatApply();
        }
    };

    //点击用户信息
    RMUserInfoDialog.ChooseClickListener userinfchooseClickListener = new RMUserInfoDialog.ChooseClickListener() {
        // Handles actions from the user-info dialog. index 0 kicks from the seat, 1 mutes the
        // seat, 2 and 4 open the seat, 3 closes it, 5 mutes the member, 6 kicks the member from
        // the room and 8 blacklists them. Any other index does nothing.
        @Override
        public void click(VoiceRoomSeat data, int index) {
            if (data == null) {
                return;
            }
            if (index == 0) {
                // onHeadclickMsg builds a placeholder seat with three -1 values for a user who
                // holds no seat. Seat actions refuse that placeholder, while member actions 5, 6
                // and 8 still work on it.
                if (data.getIndex() == -1 && data.getStatus() == -1 && data.getReason() == -1) {
                    ToastUtils.showLong("此用户不在位置上无法操作！");
                    return;
                }
                presenter.kickSeat(data);
            } else if (index == 1) {
                if (data.getIndex() == -1 && data.getStatus() == -1 && data.getReason() == -1) {
                    ToastUtils.showLong("此用户不在位置上无法操作！");
                    return;
                }
                presenter.muteSeat(data);
            } else if (index == 2) {
                if (data.getIndex() == -1 && data.getStatus() == -1 && data.getReason() == -1) {
                    ToastUtils.showLong("此用户不在位置上无法操作！");
                    return;
                }
                presenter.openSeat(data);
            } else if (index == 3) {
                if (data.getIndex() == -1 && data.getStatus() == -1 && data.getReason() == -1) {
                    ToastUtils.showLong("此用户不在位置上无法操作！");
                    return;
                }
                presenter.closeSeat(data);
            } else if (index == 4) {
                if (data.getIndex() == -1 && data.getStatus() == -1 && data.getReason() == -1) {
                    ToastUtils.showLong("此用户不在位置上无法操作！");
                    return;
                }
                presenter.openSeat(data);
            } else if (index == 5) {
                // The member actions below act on the user or account instead of a seat position,
                // so they skip the placeholder check.
                presenter.muteMember(data.getUser());
            } else if (index == 6) {
                presenter.kickMember(data.getAccount() + "");
            } else if (index == 8) {
                presenter.addBlackList(data.getAccount() + "");
            }
        }
    };

    //请求上麦
    RMRequsteDialog.ChooseClickListener chooseClickListener = new RMRequsteDialog.ChooseClickListener() {
        // Handles a seat request from RMRequsteDialog. The keys "archclick1" and "archclick2" are
        // attached by guestclick when a level 1 or level 2 user taps the host position, and they
        // lead to taking over the host seat. Any other key sends an ordinary invitation for the
        // chosen seat.
        @Override
        public void click(VoiceRoomSeat seat, String archclick) {
            if ("archclick1".equals(archclick) || "archclick2".equals(archclick)) {
                new MyDialogHint<>()
                        .create(1, 1, "您确定要上主持位置吗?\n会把之前的主持给挤下来", "提示", "确认", "取消")
                        .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                            @Override
                            public void dialogconfirm(int confirmType, Object o) {
                                // A non-zero request index means the user still has a seat
                                // application pending, so it is cancelled before replaceHost.
                                if (presenter.getIsrequstIndex() != 0) {
                                    presenter.cancelSeatApply();
                                }
                                presenter.replaceHost();
                            }

                            @Override
                            public void dialogCancel(int cancelType, Object data) {

                            }
                        }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                return;
            }

            // Only one seat application may be pending. A second request is refused with a toast
            // instead of being sent.
            if (presenter.getIsrequstIndex() != 0) {
                ToastUtils.showLong("您正在上麦申请中,无法再请求上麦");
                return;
            }
            presenter.sendInvitation(seat);
        }
    };

    //空麦位操作
    BotomListSelectDialog.ChooseClickListener zchooseClickListener = new BotomListSelectDialog.ChooseClickListener() {
        // Handles the empty-seat menu. choose 0 invites an audience member, choose 1 flips the
        // seat between closed and open, and choose 2 flips it between forbidden (muted) and open.
        @Override
        public void click(VoiceRoomSeat seat, int choose) {
            if (choose == 0) {
                if (presenter.getArchuser() == null) {
                    return;
                }
                // The seat is remembered before the audience picker opens, because invitemsg later
                // reads seatcopy.getIndex() when the INVITEMSG event arrives.
                seatcopy = seat;
                BTAudienceDialog.create(presenter.getArchuser().getAccount()).show(getSupportFragmentManager(), "");
            } else if (choose == 1) {
                // Closed goes to open; any other status goes to closed. For example, a FORBID seat
                // becomes closed, not open.
                if (seat.getStatus() == VoiceRoomPresenter.STATUS_CLOSE) {
                    presenter.openSeat(seat);
                } else {
                    presenter.closeSeat(seat);
                }
            } else if (choose == 2) {
                if (seat.getStatus() == VoiceRoomPresenter.STATUS_FORBID) {
                    presenter.openSeat(seat);
                } else {
                    presenter.muteSeat(seat);
                }
            }
        }
    };
    /**
     * Target seat for the pending audience invitation, written by zchooseClickListener and read by
     * invitemsg.
     */
    private VoiceRoomSeat seatcopy;


    /**
     * True while a host-online check started by startXdOrder is waiting for its answer. It blocks
     * overlapping checks.
     */
    private boolean isZcuserisOnline = false;

    //房间信息刷新
    RoomInfoDialog.ChooseClickListener rooinfoClick = new RoomInfoDialog.ChooseClickListener() {
        // After a room-info edit, tells other members to refresh by broadcasting ROOMINFOREFRESH,
        // then reloads the room data locally.
        @Override
        public void click(int index) {
            presenter.sendMMsg(new RoomMssage(RoomMssage.ROOMINFOREFRESH));
            presenter.regetroominfo();
        }
    };

    /**
     * Current order, or null when the room has none.
     */
    public RoomPlaceModel getRoomPlaceModel() {
        return roomPlaceModel;
    }

    public void setRoomInfoModel(RoomInfoModel roomInfoModel) {
        // Stores new room data and redraws only the title, heat and leaderboard icon. For example,
        // type 1 with code 12 and name "A" gives "[派单厅12]A", and any other type uses "娱乐厅".
        this.roomInfoModel = roomInfoModel;
        room_text.requestFocus();
        if (roomInfoModel.getType() == 1) {
            room_text.setText("[派单厅" + roomInfoModel.getCode() + "]" + roomInfoModel.getChatRoomName());
        } else {
            room_text.setText("[娱乐厅" + roomInfoModel.getCode() + "]" + roomInfoModel.getChatRoomName());
        }
        zx_text.setText(roomInfoModel.getHeat() + "");
        if (roomInfoModel.getIsLeaderboard() == 1) {
            iv_ranking.setVisibility(View.VISIBLE);
        } else {
            iv_ranking.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Keeps the screen on while the room is open.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        placeOrderPresenter = new PlaceOrderPresenter(this);
        // Registers for music dispatch callbacks. redestror unregisters this.
        DispatchMusicCallback.getSingleton(MyApplication.getContext()).register(this);
        // EventBus registration for the @Subscriber methods. onDestroy unregisters it last.
        EventBus.getDefault().register(this);
        isGiftNotice = false;
        // The intent must carry "roomId". "input" defaults to 0; when it is 4, outroom and
        // showfloat also call ImRoomUtils.clearRoom.
        roomId = getIntent().getStringExtra("roomId");
        input = getIntent().getIntExtra("input", 0);
        ImmersionBar.setStatusBarView(this, this.view0);
        permissionsUtil = new PermissionsUtil(new String[]{Manifest.permission.RECORD_AUDIO}, this);
        presenter = new VoiceRoomPresenter(this, roomId);
        presenter.setInput(input);
        // If the mic permission is already held, loading starts now. Otherwise
        // onRequestPermissionsResult starts it after the user answers.
        if (permissionsUtil.initPermission()) {
            presenter.startRequstData();
        }
        // The entry-effect popup anchors to the seat grid. isEntrySE queues effects into it.
        crEntryEffectPopupWindow = new CrEntryEffectPopupWindow(this, recyclerView);
        // Finishing the slide gesture leaves the room by stopping the room service.
        setOnRommSlideFinishListener(new OnRommSlideFinishListener() {

            @Override
            public void onFinish() {
                ImRoomUtils.stopRoomService();
            }
        });
        roomFdStutasPresenter = new RoomFdStutasPresenter(this);
        // Draws the unread badge once at startup; the argument is ignored.
        updateMsgCount(0);
        // SVGA decoder shared by startSvga and startParser. It must exist before any speaking or
        // frame animation starts.
        parser = new SVGAParser(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        JcLog.d("singleTask", "onStart");
    }

    public void setDOrder(int Gone) {
        // Gone is View.GONE or View.VISIBLE. With an order, the order entry shows and the
        // place-order button hides. Without an order, the button follows Gone. Host icons appear
        // only for Gone == GONE with isIfzuc(); in every other case mixing stops and all host
        // icons hide. For example, remaiStutas passes VISIBLE for a guest-seat user, which stops
        // any music and hides the icons.
        if (roomPlaceModel != null) {
            gg_text_3.setVisibility(View.VISIBLE);
            image_xd_1.setVisibility(View.GONE);
        } else {
            gg_text_3.setVisibility(View.GONE);
            if (Gone == View.GONE) {
                image_xd_1.setVisibility(View.GONE);
            } else {
                image_xd_1.setVisibility(View.VISIBLE);
            }
        }
        if (Gone == View.GONE && presenter.isIfzuc()) {
            image_wz_3.setVisibility(View.VISIBLE);
        } else {
            // Leaving the host tools also stops any playing music mix, so music started as host
            // does not keep playing.
            presenter.stopMixing();
            image_wz_music.setVisibility(View.GONE);
            image_wz_1.setVisibility(View.GONE);
            image_wz_3.setVisibility(View.GONE);
            //房间音乐
            image_wz_4.setVisibility(View.GONE);
            image_wz_5.setVisibility(View.GONE);
        }
    }

    /**
     * Entry mode read from the intent in initView. Only the value 4 is acted on, in outroom and
     * showfloat.
     */
    private int input = 0;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionsUtil perm = permissionsUtil;
        // Loading starts only when the util reports this result as the granted mic permission. A
        // refusal leaves the room without data.
        if (perm.isRequestPermissionsResult(requestCode, permissions, grantResults)) {
            presenter.startRequstData();
        }
    }

    public void datainit(RoomInfoModel roomdata) {
        // Entry point once room data is available. It stores the data and builds all views through
        // setViewData.
        roomInfoModel = roomdata;
        setViewData();
    }

    /**
     * User role level, compared against 0, 1 and 2. Level 2 gets management menus at all times,
     * level 1 only while hosting (isIfzuc), and level 0 gets lucky-bag participant flows.
     */
    private int roomLevl = 0;//判断用户level
    /**
     * False until initRoom has built the input dialog and notice popup. Handlers that need those
     * return early, and the leave paths treat false as "just leave".
     */
    private boolean isinto = false;

    public void userLav(int userLav) {
        // Stores the level only. internalCreateRoom applies it to the views.
        roomLevl = userLav;
    }

    public void setViewData() {
        // Builds the whole room UI. The seat adapter and chat adapter must exist before initRoom,
        // because initRoom runs remaiStutas (which uses charRoomImAdapter) and reqmaiic (which
        // uses adapter).
        presenter.getroomadlist();
        if (roomInfoModel.getIsLeaderboard() == 1) {
            iv_ranking.setVisibility(View.VISIBLE);
        } else {
            iv_ranking.setVisibility(View.GONE);
        }
        // 10dp in pixels, kept in diptop.
        diptop = DisplayUtils.dip2px(this, 10);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        adapter = new CharRoomPosAdapter(this);
        recyclerView.setAdapter(adapter);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.setHasFixedSize(true);


        root_text_id.setText("ID:" + roomInfoModel.getId());
        room_text.requestFocus();
        // Both branches set the same visibility and differ only in the hall label. Type 1 is
        // "派单厅", and anything else is "娱乐厅".
        if (roomInfoModel.getType() == 1) {
            gg_text_1.setVisibility(View.VISIBLE);
            gg_text_3.setVisibility(View.GONE);//订单信息
            image_xd_1.setVisibility(View.VISIBLE);//下单
            tv_rm_t.setText("派单厅");
        } else {
            gg_text_1.setVisibility(View.VISIBLE);
            gg_text_3.setVisibility(View.GONE);//订单信息
            image_xd_1.setVisibility(View.VISIBLE);//下单
            tv_rm_t.setText("娱乐厅");
        }
        room_text.setText(roomInfoModel.getChatRoomName());
        zx_text.setText(roomInfoModel.getHeat() + "");
        adapter.setMyClick(new MyClickListener<VoiceRoomSeat>() {
            // Statuses other than 0, 1, 3 and 4 count as an occupied seat, which opens user info
            // in showLDialog; those four open the empty-seat flow. The second argument is the
            // seat's grid index and is passed on as such.
            @Override
            public void onClick(VoiceRoomSeat data, int Status) {
                boolean isblack = false;
                if (data != null) {
                    if (data.getStatus() != 3 && data.getStatus() != 4 && data.getStatus() != 0 && data.getStatus() != 1) {
                        isblack = true;
                    }
                }
                showLDialog(isblack, false, false, Status);
            }
        });
        //Im设置
        recyclerView_im.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView_im.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView_im.setFocusableInTouchMode(false);
        charRoomImAdapter = new CharRoomImAdapter(this);
        recyclerView_im.setAdapter(charRoomImAdapter);
        recyclerView_im.setHasFixedSize(true);
        addRecycleViewImOnScrollListener();
        charRoomImAdapter.setLists(imlistdata, null);
        charRoomImAdapter.setMyClick(new MyClickListener<MsgEntity>() {
            // Tapping a chat entry replies with "@name " plus a random line from
            // R.array.room_en_string. With a 3-item array, nextInt(3) picks index 0, 1 or 2. The
            // "2" marker and the target accid and name go along with the text.
            @Override
            public void onClick(MsgEntity bean, int current) {
                String[] room_en_string = getResources().getStringArray(R.array.room_en_string);
                Random random = new Random();
                int randinxe = random.nextInt(room_en_string.length);
                String roomen = room_en_string[randinxe];
                StringBuffer stringBuffer = new StringBuffer();
                if (presenter != null) {
                    stringBuffer.append("@" + bean.userName);
                    stringBuffer.append(" ");
                    stringBuffer.append(roomen);
                    presenter.sendRoomTextMsg(stringBuffer.toString(), "2", bean.accid
                            , bean.userName);
                }
            }
        });
        charRoomImAdapter.setMyClick2(new MyClickListener<MsgEntity>() {
            // Second entry action: request the guest seat. Request index 1 means waiting in the
            // guest list, so that list opens. Index 2 means queued for a mic, so only a toast
            // shows. Index 0 may apply, unless the guest seat is closed.
            @Override
            public void onClick(MsgEntity bean, int current) {
                if (presenter.getIsrequstIndex() == 1) {
                    showroomWaitListDialog("嘉宾位等待列表", presenter.getPositionWait0(), 0);
                    return;
                } else if (presenter.getIsrequstIndex() == 2) {
                    ToastUtils.showLong("您正在排麦中...");
                    return;
                }
                if (presenter.checkSeatReturnIndex() == -1) {//没有在麦序列
                    if (presenter.getGuestPO().getStatus() == VoiceRoomPresenter.STATUS_CLOSE) {
                        ToastUtils.showLong("麦位已经关闭,无法上麦");
                        return;
                    }
                    if (presenter.getIsrequstIndex() != 0) {
                        ToastUtils.showLong("您正在上麦申请中,无法再请求上麦");
                        return;
                    }
                    presenter.sendInvitation(presenter.getGuestPO());
                }
            }
        });
        // Must follow adapter creation; see the note at the top of this method.
        initRoom();
        initdatamap();
        colouyat.setVisibility(View.VISIBLE);
        // Loads the current order with the value 10. After a dispatch the same call uses 99, the
        // value for which placeModel opens the order dialog.
        placeOrderPresenter.getadatar(roomId, 10);

        statisticsPresenter = new StatisticsPresenter(this);
        // Records room entry as "3". redestror records "4" on exit when isinto is set.
        statisticsPresenter.insUserData("3", roomInfoModel.getId() + "");

    }

    /**
     * Set to 10dp in setViewData.
     */
    private int diptop = 0;

    private void addRecycleViewImOnScrollListener() {
        // Runs only when a scroll comes to rest. With 20 items, a last visible position of 19
        // hides the jump button, while 15 shows it.
        recyclerView_im.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {//滑动停止
                    int lastPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                    if (lastPosition == recyclerView.getLayoutManager().getItemCount() - 1) {
                        rl_toEnd.setVisibility(View.GONE);
                    } else {
                        rl_toEnd.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            }
        });
    }

    private void initRoom() {

        // Builds the input dialog that later handlers use, applies the current level, then marks
        // the room as entered.
        inputTextMsgDialog = new InputTextMsgDialog(this, R.style.TRTCVoiceRoomInputDialog);
        inputTextMsgDialog.setmOnTextSendListener(this);
        internalCreateRoom(roomLevl);
        noticePopupWindow = new RoomNoticePopupWindow(this);
        isinto = true;

        // Loads the room's lucky bag. onRoomFDinfoModel then starts its countdown.
        roomFdStutasPresenter.getLuckyBag(roomId, GradeUtils.getUserID());
    }

    /**
     * 内部创建房间
     */
    public void internalCreateRoom(int pageIndex) {
        // The parameter is a role level, not a page. It is stored in roomLevl before reqZCMw reads
        // it. The click listeners set below replace any earlier ones, so calling this again is
        // harmless.
        L.e("ddds", pageIndex + " roomLevl 11");
        roomLevl = pageIndex;

        reqZCMw();

        // The sound icon follows the presenter's current room mute state.
        if (presenter.isRoomAudioMute()) {//关闭房间音效
            room_sound_1.setImageResource(R.mipmap.roo_sound_ic0);//关闭
        } else {
            room_sound_1.setImageResource(R.mipmap.roo_sound_ic1);//开启
        }
        reqmaiic();

        room_sound_1.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Room sound cannot be toggled before initRoom has finished.
                if (!isinto) {
                    return;
                }
                presenter.toggleRoomAudioMute();
            }
        });

        room_voice_1.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                presenter.toggleMuteLocalAudio();
            }
        });

        dd_text.setVisibility(View.VISIBLE);
        dd_text.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // A host, or a user queued for a mic (2), sees the mic wait list (type 1). A user
                // waiting for the guest seat (1) sees the guest wait list (type 0). Anyone else
                // toggles between leaving and taking a seat.
                if (presenter.isIfzuc() || presenter.getIsrequstIndex() == 2) {
                    showroomWaitListDialog("麦位等待列表", presenter.getPositionWait1(), 1);
                } else if (presenter.getIsrequstIndex() == 1) {
                    showroomWaitListDialog("嘉宾位等待列表", presenter.getPositionWait0(), 0);
                } else {
                    if (presenter.checkSeat()) {
                        presenter.leaveSeat();
                    } else {
                        presenter.sIndeSeat();
                    }
                }
            }
        });
    }

    public void showroomWaitListDialog(String title, List<VoiceRoomSeat> getPositionWait, int type) {
        // Dismisses any open wait list so that only one exists. The new list uses canSeat and
        // shows host controls when isIfzuc().
        if (roomWaitListDialog != null) {
            roomWaitListDialog.dismiss();
        }
        roomWaitListDialog = RoomWaitListDialog.create(title, getPositionWait, presenter.isIfzuc(), type).setmChooseListener(canSeat);
        roomWaitListDialog.show(getSupportFragmentManager(), "");
    }

    public void setDdText(String remaiStutas) {
        // Label supplied by the presenter. remaiStutas overwrites it on the next state refresh.
        dd_text.setText(remaiStutas);
        L.e("ddds", "remaiStutas 6");
    }

    public void reqmaiic() {
        // Syncs the mic icon and the user's own speaking animation with local mute. The user's
        // position is the host slot, the guest slot (index 0), or grid item index-1 for seats 1
        // and up; for example, seat 3 is adapter item 2. Muting stops the animation and unmuting
        // starts it.
        if (presenter.isLocalAudioMute()) {
            room_voice_1.setImageResource(R.mipmap.room_voice_0);
            if (presenter.isIfzuc()) {
                stopSvga(ri_position_1);
            } else if (presenter.checkSeatReturnIndex() != -1) {//麦上列表
                if (presenter.checkSeatReturnIndex() == 0) {
                    stopSvga(ri_position_2);
                } else {
                    adapter.setSeatIsChar(false, presenter.checkSeatReturnIndex() - 1);
                }
            }
        } else {
            room_voice_1.setImageResource(R.mipmap.room_voice_1);
            // The host slot is also treated as the user's own when the host account equals the
            // logged-in account, even if isIfzuc() is false.
            if (presenter.isIfzuc() ||
                    (presenter.getArchuser() != null &&
                            Objects.equals(presenter.getArchuser().getAccount(), GradeUtils.getAccountId()))) {
                startSvga(ri_position_1);
            } else {
                if (presenter.checkSeatReturnIndex() != -1) {
                    if (presenter.checkSeatReturnIndex() == 0) {
                        startSvga(ri_position_2);
                    } else {
                        adapter.setSeatIsChar(true, presenter.checkSeatReturnIndex() - 1);
                    }
                }
            }
        }
    }

    public void clearmaiic() {
        // Hides the mic button, for example after being pushed off the host seat.
        room_voice_1.setVisibility(View.GONE);
    }

    /**
     * 状态
     */
    public void remaiStutas() {
        // Sets the mic button label and the chat adapter's seated flag from seat state. A host
        // shows "排麦". No seat shows "上麦" and is not seated. The guest seat (index 0) and seats 1
        // and up show "下麦". Seated users also lose any open wait list, since they no longer wait.
        if (presenter.isIfzuc()) {
            dd_text.setText("排麦");
            charRoomImAdapter.setCurrent(true);
        } else if (presenter.checkSeatReturnIndex() == -1) {//没有在麦序列
            dd_text.setText("上麦");
            charRoomImAdapter.setCurrent(false);
            // Not seated: host tools hide and any music mix stops through setDOrder(VISIBLE).
            setDOrder(View.VISIBLE);
        } else if (presenter.checkSeatReturnIndex() == 0) {
            setDOrder(View.VISIBLE);
            dd_text.setText("下麦");
            charRoomImAdapter.setCurrent(true);
            if (roomWaitListDialog != null) {
                roomWaitListDialog.dismiss();
            }
        } else {
            charRoomImAdapter.setCurrent(true);
            dd_text.setText("下麦");
            // Seats 1 and up pass GONE, so a host in that state gets the settings icon back.
            setDOrder(View.GONE);
            if (roomWaitListDialog != null) {
                roomWaitListDialog.dismiss();
            }
        }
    }

    public void openMuteLocalAudio(boolean isshowtoask) {
        // The flag is ignored; the icon and animation are redrawn from presenter state.
        reqmaiic();
    }

    public void clearMuteLocalAudio(boolean isshowtoask) {
        // The flag is ignored; this redraws exactly like openMuteLocalAudio.
        reqmaiic();
    }

    public void openRoomAudioMute() {
        // Called after the room sound is turned back on.
        ToastUtils.showLong("您已开启房间声音");
        room_sound_1.setImageResource(R.mipmap.roo_sound_ic1);
    }

    public void clearRoomAudioMute() {
        // Called after the room sound is turned off.
        room_sound_1.setImageResource(R.mipmap.roo_sound_ic0);
        ToastUtils.showLong("您已关闭房间声音");
    }

    @Subscriber(tag = "p2pMessage")
    public void p2pMsgSubscriber(P2pMsgSet p2pMsgSet) {
        // Refreshes the unread badge for any private message batch, even one with no messages.
        updateMsgCount(0);
        if (p2pMsgSet.getMessages() == null) {
            return;
        }
        for (IMMessage imMessage : p2pMsgSet.getMessages()) {
            // Only system attachments of type UPGRADE matter. The popup shows the logged-in user's
            // own name, and the same upgrade is broadcast to the room as a RoomUpgradeMssage.
            if (imMessage.getAttachment() instanceof SystemAttachment) {
                SystemAttachment systemAttachment = (SystemAttachment) imMessage.getAttachment();
                String type = systemAttachment.getType();
                if (Objects.equals(type, SystemAttachment.TYPE_UPGRADE)) {
                    String level = systemAttachment.getValue();
                    // An empty level returns from the whole method, so messages later in the batch
                    // are not looked at.
                    if (TextUtils.isEmpty(level)) {
                        return;
                    }
                    String nick = GradeUtils.getName();
                    showUpgradeDiaolg(nick, level);
                    if (presenter != null) {
                        presenter.sendMMsg(new RoomUpgradeMssage(GradeUtils.getName(), level));
                    }
                }
            }
        }
    }

    @Subscriber
    public void logoutMessage(ImLogoutModel imLogoutModel) {
        // An IM logout closes the room screen.
        finish();
    }

    public void onRoomUpgradeMssage(RoomUpgradeMssage mssage) {
        // Shows another member's upgrade, received as a room message.
        showUpgradeDiaolg(mssage.getUserName(), mssage.getLevel());
    }

    private void showUpgradeDiaolg(String nick, String level) {
        // A new popup is made per call, shown on the seat grid and shifted up 10dp.
        JoinRMMessagePopupWindow joinRMMessagePopupWindow = new JoinRMMessagePopupWindow(this);
        joinRMMessagePopupWindow.setcontent(Util.filterNullString(nick + "升级为" + level));
        int diptops = DisplayUtils.dip2px(this, 10);
        joinRMMessagePopupWindow.show(recyclerView, 1, 0, -diptops);
    }

    private void initdatamap() {
        //礼物
        room_im_1.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                sendgift("");
            }
        });
    }

    @Override
    public Resources getResources() {
        // Applies AutoSize density against a 750 design width each time resources are requested,
        // so sizes stay adapted when the system resets density.
        AutoSizeCompat.autoConvertDensity(super.getResources(), 750, true);
        return super.getResources();
    }


    /**
     * 发送房间礼物
     */
    public void sendgift(String index) {
        // Builds the recipient list for the gift grid: host first, then guest, then occupied
        // seats, each skipping the logged-in account. Each entry holds url, name, nick, id and
        // userId. It is marked "isselect" when its user id equals index. For example, sendgift("")
        // selects nobody, while a user id from the user-info dialog preselects that user.
        if (roomInfoModel == null) {
            ToastUtils.showLong("数据异常!");
            return;
        }

        ArrayList<HashMap<String, Object>> giftlist = new ArrayList<>();
        // The host is added only when one exists and it is not the current user.
        if (presenter.getArchuser() != null) {
            if (!Objects.equals(presenter.getArchuser().getAccount(), "" + GradeUtils.getAccountId())) {
                HashMap<String, Object> maps = new HashMap<>();
                maps.put("url", presenter.getArchuser().getAvatar());
                maps.put("name", "主持人");
                maps.put("nick", presenter.getArchuser().getNick());
                maps.put("id", presenter.getArchuser().getAccount());
                maps.put("userId", presenter.getArchuser().userid);
                // index is compared with equals, so callers must pass a non-null string; the gift
                // button passes "".
                if (index.equals(presenter.getArchuser().userid)) {
                    maps.put("isselect", true);
                }
                giftlist.add(maps);
            }
        }


        // isexi(-1) checks the guest seat; isexi(i) checks grid seat i.
        if (presenter.isexi(-1)) {
            if (!Objects.equals(presenter.getGuestPO().getAccount(), "" + GradeUtils.getAccountId())) {
                HashMap<String, Object> maps = new HashMap<>();
                maps.put("url", presenter.getGuestPO().getUser().getAvatar());
                maps.put("name", "嘉宾");
                maps.put("nick", presenter.getGuestPO().getUser().getNick());
                maps.put("id", presenter.getGuestPO().getAccount());
                maps.put("userId", presenter.getGuestPO().getUserid());
                if (index.equals(presenter.getGuestPO().getUserid())) {
                    maps.put("isselect", true);
                }
                giftlist.add(maps);
            }
        }

        for (int i = 0; i < presenter.getSeats().size(); i++) {
            if (presenter.isexi(i)) {
                VoiceRoomSeat voiceRoomSeat = presenter.getSeats().get(i);
                if (!Objects.equals(voiceRoomSeat.getAccount(), "" + GradeUtils.getAccountId())) {
                    HashMap<String, Object> maps = new HashMap<>();
                    maps.put("url", voiceRoomSeat.getUser().getAvatar());
                    // Seat labels use getStringNum. For example, seat 2 is labelled "麦三".
                    maps.put("name", "麦" + getStringNum(i));
                    maps.put("nick", voiceRoomSeat.getUser().getNick());
                    maps.put("id", voiceRoomSeat.getAccount());
                    maps.put("userId", voiceRoomSeat.getUserid());
                    if (index.equals(voiceRoomSeat.getUserid())) {
                        maps.put("isselect", true);
                    }
                    giftlist.add(maps);
                }
            }
        }

        // The grid also receives the room id and host user id as strings.
        HashMap<String, String> maproom = new HashMap<>();
        maproom.put("ChatRoomId", roomInfoModel.getId() + "");
        maproom.put("HostUserID", roomInfoModel.getHostUserId() + "");
        RoomGiftGridDialog.create(giftlist, checkUserFreeGiftModel, maproom, 0).setmChooseListener(new RoomGiftGridDialog.ChooseClickListener() {
            @Override
            public void click(int type, GiveGitfMsg giftMessage, TreasureChestMsg object) {
                if (presenter == null) {
                    return;
                }
                // Type 2 is a treasure chest. The chest message is broadcast and shown as a type 5
                // chat entry, then each gift inside becomes its own one-unit gift message to one
                // recipient, shown locally and broadcast. A chest holding 3 gifts therefore
                // produces 3 gift messages with number "1" and 0 diamonds.
                if (type == 2) {//宝箱
                    if (object == null) {
                        return;
                    }
                    MsgEntity msgEntity = new MsgEntity();
                    msgEntity.type = 5;
                    presenter.sendMMsg(object);
                    msgEntity.treasureChestMsg = object;
                    showMsgEntity(msgEntity);
                    for (int i = 0; i < object.getGiftBeans().size(); i++) {
                        RoomBxModel roomBx = object.getGiftBeans().get(i);
                        GiveGitfMsg gitfmsgmodel = new GiveGitfMsg();
                        gitfmsgmodel.setGiveUserID(object.getGiveUserID());
                        gitfmsgmodel.setGiveUserName(object.getGiveUserName());
                        gitfmsgmodel.setNumber("1");
                        gitfmsgmodel.setDiamondsNumber(0);
                        gitfmsgmodel.setGiveUserHeanUrl(object.getGiveUserHeanUrl());

                        List<GiveGitfMsg.AcceptUserListBean> acceptUserListBeans = new ArrayList<>();
                        acceptUserListBeans.add(new GiveGitfMsg.AcceptUserListBean(roomBx.UserId, GradeUtils.getNickName(roomBx.getUserNickname(), roomBx.UserUID)));
                        gitfmsgmodel.setListBeans(acceptUserListBeans);
                        gitfmsgmodel.setGiftId(roomBx.getGiftId());
                        gitfmsgmodel.setGiftName(roomBx.getGiftName());
                        gitfmsgmodel.setSpecialEffects(roomBx.getSpecialEffects());
                        gitfmsgmodel.setGiftIcon(roomBx.getGiftImgUrl());
                        gitfmsgmodel.setGiftType(2);
                        onGiveGitfMsg(gitfmsgmodel);
                        //给别人
                        presenter.sendMMsg(gitfmsgmodel);
                    }

                } else {
                    // Ordinary gift: shown locally first, then broadcast to the room.
                    onGiveGitfMsg(giftMessage);
                    //给别人
                    presenter.sendMMsg(giftMessage);
                    // A free gift (type 2) hides the free-gift badge and asks the server for the
                    // new free-gift count.
                    if (giftMessage.getMyType() == 2) {
                        setcheckUserFreeGiftModel(null);
                        presenter.checkUserFreeGift(roomInfoModel.getId() + "");
                    }
                }

            }
        }).show(getSupportFragmentManager(), "");
    }


    /**
     * 发送一个礼物,刷新礼物界面
     */
    public void onGiveGitfMsg(GiveGitfMsg giftMessage) {//假如送了礼物

        // Adds one chat entry of type 3 per recipient. A gift sent to 2 users gives 2 lines, each
        // naming the sender, gift, number and that recipient. The presenter then checks whether
        // the gift was for this user, and the gift's effect is queued for playback.
        if (giftMessage != null) {
            if (giftMessage.getListBeans() != null && giftMessage.getListBeans().size() > 0) {
                for (int i = 0; i < giftMessage.getListBeans().size(); i++) {
                    MsgEntity msgEntity = new MsgEntity();
                    msgEntity.content = giftMessage.getGiftName() + "";
                    msgEntity.number = giftMessage.getNumber();
                    msgEntity.userName = giftMessage.getGiveUserName();

                    msgEntity.rewardName = giftMessage.getListBeans().get(i).getAcceptUserName();
                    msgEntity.type = 3;
                    showMsgEntity(msgEntity);
                }
            }
        }

        //如果是主持人收到礼物
        if (presenter != null) {
            presenter.isMyGift(giftMessage);
        }
        playGift(giftMessage);
    }

    public String getStringNum(int num) {
        // Converts a seat index to its Chinese numeral: 0 gives "一" and 7 gives "八". Any other
        // value, such as 8 or -1, falls back to "一".
        if (num == 0) {
            return "一";
        } else if (num == 1) {
            return "二";
        } else if (num == 2) {
            return "三";
        } else if (num == 3) {
            return "四";
        } else if (num == 4) {
            return "五";
        } else if (num == 5) {
            return "六";
        } else if (num == 6) {
            return "七";
        } else if (num == 7) {
            return "八";
        }
        return "一";
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    public void onResume() {
        // Status bar uses light text. The lucky bag is reloaded on each resume after entry, so a
        // countdown started elsewhere is picked up.
        super.onResume();
        ImmersionBar.with(this).reset()
                .statusBarDarkFont(false)
                .init();

        if (isinto && roomFdStutasPresenter != null && !TextUtils.isEmpty(roomId)) {
            roomFdStutasPresenter.getLuckyBag(roomId, GradeUtils.getUserID() + "");
        }
    }

    public void showmessage(int e, String mes) {
        // The code argument is ignored; only the message is shown.
        ToastUtils.showLong(mes);
    }

    /**
     * Join dialog for a lucky bag. Myhandle pushes each countdown tick into it.
     */
    private RMBlessingBagParticipateDialog rMBlessingBagParticipateDialog;
    /**
     * Participant list dialog for managers, which also receives countdown ticks.
     */
    private RMBlessingBagParticipateListDialog rMBlessingBagParticipateListDialog;
    /**
     * Lucky-bag presenter, created in initView and nulled in redestror.
     */
    private RoomFdStutasPresenter roomFdStutasPresenter;
    /**
     * Current lucky bag, or null. It is set by onRoomFDinfoModel and cleared by onErrorInfo(type
     * 1).
     */
    private RoomFDinfoModel roomFDinfoModel;

    //福袋入口：管理者显示参与列表，其他人获取福袋
    @Event({R.id.ll_qrcode})
    private void clickSuspensionBtn(View view) {
        // Level 1 and 2 users open the participant list, but only once bag data has loaded.
        // Everyone else asks the presenter for the bag through getLuckyBag_1.
        if (view.getId() == R.id.ll_qrcode) {
            if (roomLevl == 1 || roomLevl == 2) {
                if (roomFDinfoModel != null) {
                    rMBlessingBagParticipateListDialog = RMBlessingBagParticipateListDialog.create(roomId, roomFDinfoModel).setCallbackListener(new RMBlessingBagParticipateListDialog.CallbackListener() {
                        @Override
                        public void openUserInfo(RoomFDModel roomFDModel) {
                            // Tapping a participant opens their profile without a seat context.
                            getUserInfoList(roomFDModel.getUserId(), null);
                        }
                    });
                    rMBlessingBagParticipateListDialog.show(getSupportFragmentManager(), "");
                }
            } else {
                if (roomFdStutasPresenter != null) {
                    roomFdStutasPresenter.getLuckyBag_1(roomId, GradeUtils.getUserID());
                }
            }


        }

    }

    private void showTextDialog(RoomFDinfoModel roomFDinfoModel) {
        // Opens the chat input prefilled with the bag's password, so sending the text joins the
        // bag. participateBlessingBag compares a key with that same password after trimming.
        if (!isinto) {
            return;
        }
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();
        android.view.WindowManager.LayoutParams p = inputTextMsgDialog.getWindow().getAttributes(); //获取对话框当前的参数值
        // Full screen width and content height.
        p.width = d.getWidth(); //宽度设置为屏幕
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        inputTextMsgDialog.getWindow().setAttributes(p);     //设置生效
        inputTextMsgDialog.setCancelable(true);            //用户可以点击外围并可以取消
        inputTextMsgDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);//设置输入法显示模式
        inputTextMsgDialog.setText(roomFDinfoModel.getPassword());
        inputTextMsgDialog.show();
    }


    //展示文字输入框
    @Event({R.id.im_text})
    private void showInputMsgDialog(View view) {
        // Opens the chat input at full width with the keyboard shown. It does nothing before
        // initRoom has created the dialog.
        if (!isinto) {
            return;
        }
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();
        android.view.WindowManager.LayoutParams p = inputTextMsgDialog.getWindow().getAttributes(); //获取对话框当前的参数值
        p.width = d.getWidth(); //宽度设置为屏幕
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        inputTextMsgDialog.getWindow().setAttributes(p);     //设置生效
        inputTextMsgDialog.setCancelable(true);            //用户可以点击外围并可以取消
        inputTextMsgDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);//设置输入法显示模式
        inputTextMsgDialog.show();
    }

    /**
     * Animation player, created lazily by isAnimation or playGift and destroyed in redestror.
     */
    private SvgaPlayer svgaDialog;

    @Event({R.id.tv_next})
    private void nextSvgaPlay(View view) {
        // Replays whatever the player has queued. Does nothing until an animation has created the
        // player.
        if (svgaDialog != null) {
            try {
                svgaDialog.show();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 输入发送
     */
    @Override
    public void onTextSend(String inputContent) {
        // Empty text is dropped. Non-empty text is sent as plain room text with no mention target,
        // and the input is then cleared.
        if (inputContent.length() == 0) return;

        if (inputContent.length() > 0) {
            //发送消息
            presenter.sendRoomTextMsg(inputContent, "", "", "");
        } else {
            Toast.makeText(this, "请输入内容", Toast.LENGTH_SHORT).show();
            return;
        }
        cleartextMessag();
    }

    /**
     * 清空text
     */
    public void cleartextMessag() {
        // Clears the text left in the input dialog after sending.
        inputTextMsgDialog.clearDialog();
    }

    //房间功能图标
    @Event(value = {R.id.image_wz_1, R.id.image_wz_3, R.id.image_wz_4, R.id.image_wz_5, R.id.room_msg_1, R.id.image_wz_music})
    private void charclick(View view) {

        // The settings icon opens the host menu. Its chosen id goes to hostSetClick, which maps
        // menu ids onto the same actions as these icons.
        if (view.getId() == R.id.image_wz_3) {
            RMHostSettingDialog.create(view_g2.getVisibility()).setCallbackListener(new RMHostSettingDialog.CallbackListener() {
                @Override
                public void click(int id) {
                    hostSetClick(id);
                }
            }).show(getSupportFragmentManager(), "");
            return;
        }

        if (view.getId() == R.id.image_wz_1) {
            // The third argument is true only when the guest seat is empty and an order exists.
            // Type 1 reloads the order and broadcasts ROOM_END_PLACE. Type 2 offers to recall the
            // guest. Any other type closes this dialog and starts dispatch.
            RoomPOrderDialog.create(roomPlaceModel, GradeUtils.getUserID() + "", !presenter.isexi(-1) && roomPlaceModel != null).setmChooseListener(new RoomPOrderDialog.ChooseClickListener() {
                @Override
                public void click(BaseRxDialogFragment dialog, RoomROrderModel index, int type) {
                    if (type == 1) {//刷新
                        placeOrderPresenter.getadatar(roomId, 10);
                        presenter.sendMMsg(new RoomMssage(RoomMssage.ROOM_END_PLACE));
                    } else if (type == 2) {
                        new MyDialogHint<>()
                                .create(1, 1, "派单还未完成，嘉宾已离开房间!", "取消", "唤回", 0)
                                .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                                    @Override
                                    public void dialogconfirm(int confirmType, Object o) {
                                        presenter.dlttoUserid(index.getUserID() + "", index.getTitle());
                                    }

                                    @Override
                                    public void dialogCancel(int cancelType, Object data) {

                                    }
                                }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                    } else {
                        dialog.dismiss();

                        //派单游戏
                        RoomDispatchOrderDialog.create(new RoomDispatchOrderDialog.ChooseClickListener() {
                            @Override
                            public void click(RmGameModel rf, GenderModel rgender, String businessNo) {
                                // Dispatch requires the chosen game to match the order's game. For
                                // example, an order for game 7 refuses a pick of game 9.
                                if (index.getGameId() != rf.getId()) {
                                    ToastUtils.showLong("订单游戏ID与选择的游戏id不一样无法派单!");
                                    return;
                                }
                                RoomOrderPlaceMode roomOrderPlaceMode = new RoomOrderPlaceMode();
                                roomOrderPlaceMode.setGameId("" + index.getGameId());
                                roomOrderPlaceMode.setHostUserId(GradeUtils.getUserID());
                                roomOrderPlaceMode.setPrice(index.getPrice() + "");
                                // Margin is the sum of the two deposits. For example, 5 plus 3 is
                                // sent as "8".
                                roomOrderPlaceMode.setMargin((index.getEnsure1() + index.getEnsure2()) + "");
                                roomOrderPlaceMode.setSerialNo(index.getSerialNo());
                                roomOrderPlaceMode.setZoneServerID(index.getZoneServerID());
                                roomOrderPlaceMode.setTitle(index.getTitle());
                                roomOrderPlaceMode.setType(index.getType() + "");
                                roomOrderPlaceMode.setUserid(index.getUserID() + "");
                                placeOrderPresenter.startgetpad(index.getGameId() + "", rgender.getGender() + "", businessNo, roomId, roomOrderPlaceMode);
                            }
                        }).show(getSupportFragmentManager(), "");
                    }
                }
            }).show(getSupportFragmentManager(), "");
        } else if (view.getId() == R.id.image_wz_4) {//音乐
            Intent intent = new Intent(this, RoomMusicAcitvity.class);
            startActivity(intent);

        } else if (view.getId() == R.id.image_wz_5) {
            // The boss order flow needs a seated guest, because startOrderMessage reads the
            // guest's user id.
            if (!presenter.isexi(-1)) {
                ToastUtils.showLong("暂时没有嘉宾");
                return;
            }
            startOrderMessage("");

        } else if (view.getId() == R.id.room_msg_1) {
            Intent intent = new Intent(this, RoomMsgSessionAcitvity.class);
            startActivity(intent);

        } else if (view.getId() == R.id.image_wz_music) {//播放或暂停音乐
            // Toggles the music mix. onAudioMixingPlayState then updates the icon.
            presenter.playOrPauseMixing();
        }
    }

    private void hostSetClick(int key) {
        // Handles ids from the host settings menu. image_wz_3 opens the guest wait list,
        // image_wz_1 opens order management (same flow as charclick), image_wz_4 shows received
        // gifts, image_wz_5 starts a boss order and image_wz_6 opens music.
        if (key == R.id.image_wz_3) {
            showroomWaitListDialog("嘉宾位等待列表", presenter.getPositionWait0(), 0);
        } else if (key == R.id.image_wz_1) {
            RoomPOrderDialog.create(roomPlaceModel, GradeUtils.getUserID() + "", !presenter.isexi(-1) && roomPlaceModel != null).setmChooseListener(new RoomPOrderDialog.ChooseClickListener() {
                @Override
                public void click(BaseRxDialogFragment dialog, RoomROrderModel index, int type) {
                    if (type == 1) {//刷新
                        placeOrderPresenter.getadatar(roomId, 10);
                        presenter.sendMMsg(new RoomMssage(RoomMssage.ROOM_END_PLACE));
                    } else if (type == 2) {
                        new MyDialogHint<>()
                                .create(1, 1, "派单还未完成，嘉宾已离开房间!", "取消", "唤回", 0)
                                .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                                    @Override
                                    public void dialogconfirm(int confirmType, Object o) {
                                        presenter.dlttoUserid(index.getUserID() + "", index.getTitle());
                                    }

                                    @Override
                                    public void dialogCancel(int cancelType, Object data) {

                                    }
                                }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                    } else {
                        dialog.dismiss();
                        //派单游戏
                        RoomDispatchOrderDialog.create(new RoomDispatchOrderDialog.ChooseClickListener() {
                            @Override
                            public void click(RmGameModel rf, GenderModel rgender, String businessNo) {
                                if (index.getGameId() != rf.getId()) {
                                    ToastUtils.showLong("订单游戏ID与选择的游戏id不一样无法派单!");
                                    return;
                                }
                                RoomOrderPlaceMode roomOrderPlaceMode = new RoomOrderPlaceMode();
                                roomOrderPlaceMode.setGameId("" + index.getGameId());
                                roomOrderPlaceMode.setHostUserId(GradeUtils.getUserID());
                                roomOrderPlaceMode.setPrice(index.getPrice() + "");
                                roomOrderPlaceMode.setMargin((index.getEnsure1() + index.getEnsure2()) + "");
                                roomOrderPlaceMode.setSerialNo(index.getSerialNo());
                                roomOrderPlaceMode.setZoneServerID(index.getZoneServerID());
                                roomOrderPlaceMode.setTitle(index.getTitle());
                                roomOrderPlaceMode.setType(index.getType() + "");
                                roomOrderPlaceMode.setUserid(index.getUserID() + "");
                                placeOrderPresenter.startgetpad(index.getGameId() + "", rgender.getGender() + "", businessNo, roomId, roomOrderPlaceMode);
                            }
                        }).show(getSupportFragmentManager(), "");
                    }
                }
            }).show(getSupportFragmentManager(), "");
        } else if (key == R.id.image_wz_4) {//礼物列表展示
            RoomGetGiftListDialog.create(roomId).setmChooseListener(new RoomGetGiftListDialog.ChooseClickListener() {
                @Override
                public void click(int aBoolean) {

                }
            }).show(getSupportFragmentManager(), "");
        } else if (key == R.id.image_wz_5) {
            if (!presenter.isexi(-1)) {
                ToastUtils.showLong("暂时没有嘉宾");
                return;
            }
            startOrderMessage("");

        } else if (key == R.id.image_wz_6) {
            Intent intent = new Intent(this, RoomMusicAcitvity.class);
            startActivity(intent);
        }
    }

    @Event(value = {R.id.room_position_2, R.id.room_position_1})
    private void guestclick(View view) {
        // Both positions do nothing until the room is entered.
        if (!isinto) {
            return;
        }
        int id = view.getId();
        if (id == R.id.room_position_2) {
            // The guest position passes whether it is occupied, which picks between the profile
            // flow and the seat flow in showLDialog.
            showLDialog(presenter.isexi(-1), false, true, 0);
        } else if (id == R.id.room_position_1) {
            // Level 1 and 2 users may take over the host seat unless they already hold a seat. The
            // "archclick" key tells chooseClickListener to run replaceHost. Other users just open
            // the host's profile.
            if (roomLevl == 1) {
                if (presenter.sySeatReturnIndex()) {
                    ToastUtils.showLong("您已经上麦!");
                    return;
                }
                RMRequsteDialog.create(presenter.getGuestPO(), "上麦点单").setmChooseListener(chooseClickListener, "archclick1").show(getSupportFragmentManager(), "");
            } else if (roomLevl == 2) {
                if (presenter.sySeatReturnIndex()) {
                    ToastUtils.showLong("您已经上麦!");
                    return;
                }
                RMRequsteDialog.create(presenter.getGuestPO(), "上麦点单").setmChooseListener(chooseClickListener, "archclick2").show(getSupportFragmentManager(), "");
            } else {
                if (presenter.getArchuser() != null) {
                    getUserInfoList(presenter.getArchuser().userid, null);
                }
            }
        }
    }


    //显示列表点击
    private void showLDialog(boolean isbean, boolean isarch, boolean isgust, int index) {
        // All callers here pass isarch as false, so only isbean (occupied), isgust (guest
        // position) and index (grid item) decide. Managers get the profile for an occupied seat
        // and the seat menu for an empty one. Others get the profile or a seat request dialog.
        if ((roomLevl == 1 && presenter.isIfzuc()) || (roomLevl == 2)) {
            if (isbean) {
                if (!isarch) {
                    if (isgust) {
                        getUserInfoList(presenter.getGuestPO().getUserid(), presenter.getGuestPO());
                    } else {
                        getUserInfoList(presenter.getSeats().get(index).getUserid(), presenter.getSeats().get(index));
                    }
                }
            } else {
                if (!isarch) {
                    if (isgust) {
                        BotomListSelectDialog.create(presenter.getGuestPO()).setmChooseListener(zchooseClickListener).show(getSupportFragmentManager(), "");
                    } else {
                        BotomListSelectDialog.create(presenter.getSeats().get(index)).setmChooseListener(zchooseClickListener).show(getSupportFragmentManager(), "");
                    }
                }
            }
        } else {
            if (isbean) {
                if (!isarch) {
                    if (isgust) {
                        getUserInfoList(presenter.getGuestPO().getUserid(), presenter.getGuestPO());
                    } else {
                        getUserInfoList(presenter.getSeats().get(index).getUserid(), presenter.getSeats().get(index));
                    }
                }
            } else {
                if (!isarch) {
                    //显示请求上麦
                    if (isgust) {
                        // In this path the key only becomes the dialog's fragment tag; the
                        // listener is attached without a key, so it runs the ordinary invitation.
                        showRequstDialog("上麦点单", presenter.getGuestPO(), "archclick2");
                    } else {
                        showRequstDialog("上麦互动", presenter.getSeats().get(index), "");
                    }
                }
            }
        }
    }

    public void showRequstDialog(String info, VoiceRoomSeat guestPO, String key) {
        // A closed seat cannot be requested. A user who already holds a seat gets no dialog and no
        // message.
        if (guestPO.getStatus() == VoiceRoomPresenter.STATUS_CLOSE) {
            ToastUtils.showLong("麦位已经关闭,无法上麦");
            return;
        }
        if (presenter.sySeatReturnIndex()) {
            return;
        }
        RMRequsteDialog.create(guestPO, info).setmChooseListener(chooseClickListener).show(getSupportFragmentManager(), key);
    }


    public void reqZCMw() {
        // Refreshes the mic label first. The settings icon is hidden for non-managers, and the mic
        // mute button is visible only while seated or hosting.
        remaiStutas();
        if (!((roomLevl == 1 && presenter.isIfzuc()) || (roomLevl == 2))) {
            room_set_image.setVisibility(View.GONE);
        }
        if (presenter.checkSeat() || (presenter.isIfzuc())) {
            //静音按钮
            room_voice_1.setVisibility(View.VISIBLE);
        } else {
            //静音按钮
            room_voice_1.setVisibility(View.GONE);
        }
    }

    @Subscriber
    public void acceptInvitation(InviteIdModel inviteIdModel) {
        // Forwards an accepted invitation from EventBus to the presenter.
        presenter.acceptInvitation(inviteIdModel);
    }

    @Subscriber(tag = "gotoUserInfo")
    public void gotoUserInfo(MsgEntity bean) {
        // Opens the profile of a chat entry's sender through the same path as a head tap.
        onHeadclickMsg(new HeadclickMsg(bean.accid, bean.userId));
    }

    @Event(value = {R.id.iv_activity, R.id.iv_ranking})
    private void activityClick(View view) {
        int id = view.getId();
        // The ranking page gets the room id. The activity icon opens the ad's web page only after
        // onAdRoomModels has supplied one.
        if (id == R.id.iv_ranking) {
            Intent intent = new Intent(this, RoomRankingAcitvity.class);
            intent.putExtra("roomId", roomId);
            startActivity(intent);
        } else if (id == R.id.iv_activity) {
            if (adRoomModels != null) {
                startActivity(new Intent(this, BaseWebActivity.class)
                        .putExtra("bean", new WebBean(adRoomModels.getTitle(), adRoomModels.getValue() + "")));
            }
        }
    }

    /**
     * 清空信息通知
     */
    public void clearMesage() {
        // Clears the shared chat list in place and redraws the adapter.
        imlistdata.clear();
        charRoomImAdapter.notifyDataSetChanged();
    }

    public void onclearRoom() {//解散房间
        // Runs after the room is dissolved: stops the room service and closes the screen.
        ToastUtils.showLong("关闭房间成功!");
        ImRoomUtils.stopRoomService();
        finish();
    }

    public void finishroom() {
        // Leaves without a message: stops the room service and closes the screen.
        ImRoomUtils.stopRoomService();
        finish();
    }

    /**
     * 下单
     *
     * @param type 下单类型
     */
    public void startXdOrder(int type) {
        // The loading dialog appears before the guard. Only one host-online check runs at a time,
        // and the flag is cleared when the answer arrives. Online with type 90 sends a custom
        // notification to the host. Online with another type places an order with the host's id.
        // Offline shows a toast.
        Util.showDialog(getSupportFragmentManager());
        if (isZcuserisOnline) {
            return;
        }
        isZcuserisOnline = true;
        presenter.ZcuserisOnline(new IZcuserisOnline() {
            @Override
            public void online(boolean isline) {
                isZcuserisOnline = false;
                if (isline) {
                    // Type 90 comes from the third choice of RMSelectXOrderDialog; types 1 and 2
                    // are real order types.
                    if (90 == type && presenter != null) {
                        presenter.sendMyNotification(CustomNotificationUtils.startOrder(GradeUtils.getAccountId(), presenter.getArchuser().getAccount()), new RequestCallback<Void>() {
                            @Override
                            public void onSuccess(Void param) {
                                Util.dismissLoading();
                                ToastUtils.showLong("已通知主持人");
                                LogUtil.e("MyNotification onSuccess");
                            }

                            @Override
                            public void onFailed(int code) {
                                Util.dismissLoading();
                                LogUtil.e("MyNotification onFailed" + code);
                            }

                            @Override
                            public void onException(Throwable exception) {
                                Util.dismissLoading();
                                LogUtil.e("MyNotification exception");
                                exception.printStackTrace();
                            }
                        });
                    } else if (placeOrderPresenter != null) {
                        // The host user id is passed twice, together with the host nick and the
                        // chosen type.
                        placeOrderPresenter.placeOrder(roomId, presenter.getArchuser().userid, presenter.getArchuser().userid, presenter.getArchuser().nick, type);
                    }

                } else {
                    Util.dismissLoading();
                    ToastUtils.showLong("主持人没在线无法点单!");
                }
            }
        });

    }

    /**
     * 展开公告
     */
    @Event(value = {R.id.layout2, R.id.gg_text_1, R.id.gg_text_3, R.id.image_xd_1})
    private void showNotice(View view) {

        // The place-order button lets a guest-seat user (index 0) pick an order type. Everyone
        // else gets a menu: 1 browses players and 2 requests the guest seat.
        if (R.id.image_xd_1 == view.getId()) {
            //通知下单
            if (presenter.checkSeatReturnIndex() == 0) {
                //通知
                RMSelectXOrderDialog.create().setmChooseListener(new RMSelectXOrderDialog.ChooseClickListener() {
                    @Override
                    public void click(int index) {
                        if (index == 1) {
                            startXdOrder(1);
                        } else if (index == 2) {
                            startXdOrder(2);
                        } else if (index == 3) {
                            startXdOrder(90);
                        }
                    }
                }).show(getSupportFragmentManager(), "");
            } else {
                RMPlaceOrderDialog.create().setmChooseListener(new RMPlaceOrderDialog.ChooseClickListener() {
                    @Override
                    public void click(int index) {
                        if (index == 1) {
                            RMOkamiListDialog.create(roomId).setmChooseListener(new RMOkamiListDialog.ChooseClickListener() {
                                @Override
                                public void click(ChatRoomPlayerBean bean, int type) {
                                    // For a listed player, 1 opens the profile, 2 opens a private
                                    // chat and 3 picks an order type. A type-3 pick opens the
                                    // order page for a result with request code 100.
                                    if (type == 1) {
                                        getUserInfoList("" + bean.getUserID(), null);
                                    } else if (type == 2) {
                                        Intent intent = new Intent(getActivity(), ChartP2PActivity.class);
                                        intent.putExtra("userid", "" + bean.getUserID());
                                        startActivity(intent);
                                    } else if (type == 3) {
                                        RMSelectXOrderDialog.create().setmChooseListener(new RMSelectXOrderDialog.ChooseClickListener() {
                                            @Override
                                            public void click(int index) {
                                                if (index == 1) {
                                                    placeOrderPresenter.getp2padatar("0", "0", String.valueOf(bean.getUserID()), bean.getNickName(), 1);
                                                } else if (index == 2) {
                                                    placeOrderPresenter.getp2padatar("0", "0", String.valueOf(bean.getUserID()), bean.getNickName(), 2);
                                                } else if (index == 3) {
                                                    Intent intent = new Intent(CharRoomActivity.this, ChartP2PXOrderActivity.class);
                                                    intent.putExtra("userId", String.valueOf(bean.getUserID()));
                                                    intent.putExtra("set", bean.getSex());
                                                    startActivityForResult(intent, 100);
                                                }
                                            }
                                        }).show(getSupportFragmentManager(), "");
                                    }
                                }
                            }).show(getSupportFragmentManager(), "");
                        } else if (index == 2) {
                            if (presenter.getIsrequstIndex() == 1) {
                                showroomWaitListDialog("嘉宾位等待列表", presenter.getPositionWait0(), 0);
                                return;
                            } else if (presenter.getIsrequstIndex() == 2) {
                                ToastUtils.showLong("您正在排麦中...");
                                return;
                            }
                            if (presenter.checkSeatReturnIndex() == -1) {//没有在麦序列
                                if (presenter.getGuestPO().getStatus() == VoiceRoomPresenter.STATUS_CLOSE) {
                                    ToastUtils.showLong("麦位已经关闭,无法上麦");
                                    return;
                                }
                                if (presenter.getIsrequstIndex() != 0) {
                                    ToastUtils.showLong("您正在上麦申请中,无法再请求上麦");
                                    return;
                                }
                                presenter.sendInvitation(presenter.getGuestPO());
                            }
                        }
                    }
                }).show(getSupportFragmentManager(), "");

            }

        } else if (R.id.gg_text_3 == view.getId()) {
            //设置点单信息
            if (roomPlaceModel != null) {
                // The order-info entry shows the order dialog only while an order exists.
                showPlace();
            }
        } else if (R.id.layout2 == view.getId()) {
            if (roomInfoModel == null) {
                return;
            }
            String content;
            if (!TextUtils.isEmpty(roomInfoModel.getChatRoomInfo())) {
                content = roomInfoModel.getChatRoomInfo();
            } else {
                content = "";
            }
            // Right margin is the space from the tapped view's right edge to the window edge. For
            // example, a 1080px window and a right edge at 1000 give 80.
            int right = DisplayUtils.getWindowWidth(this) - view.getRight();
            noticePopupWindow.setcontent(content);
            noticePopupWindow.setMarginRight(right);
            noticePopupWindow.show(view, Gravity.BOTTOM, 0, 0);
        } else if (R.id.gg_text_1 == view.getId()) {
            // A host cannot order. A guest-seat user orders type 1 straight away. Everyone else
            // gets the same menu as the place-order button, plus a toast when they already hold a
            // seat.
            RMOrderExplainDialog.create().setmChooseListener(new RMOrderExplainDialog.ChooseClickListener() {
                @Override
                public void click() {
                    if (presenter.isIfzuc()) {
                        ToastUtils.showLong("您正在主持,无法上麦下单");
                        return;
                    }
                    if (presenter.checkSeatReturnIndex() == 0) {
                        startXdOrder(1);
                    } else {
                        RMPlaceOrderDialog.create().setmChooseListener(new RMPlaceOrderDialog.ChooseClickListener() {
                            @Override
                            public void click(int index) {
                                if (index == 1) {
                                    RMOkamiListDialog.create(roomId).setmChooseListener(new RMOkamiListDialog.ChooseClickListener() {
                                        @Override
                                        public void click(ChatRoomPlayerBean bean, int type) {
                                            if (type == 1) {
                                                getUserInfoList("" + bean.getUserID(), null);
                                            } else if (type == 2) {
                                                Intent intent = new Intent(getActivity(), ChartP2PActivity.class);
                                                intent.putExtra("userid", "" + bean.getUserID());
                                                startActivity(intent);
                                            } else if (type == 3) {
                                                RMSelectXOrderDialog.create().setmChooseListener(new RMSelectXOrderDialog.ChooseClickListener() {
                                                    @Override
                                                    public void click(int index) {
                                                        if (index == 1) {
                                                            placeOrderPresenter.getp2padatar("0", "0", String.valueOf(bean.getUserID()), bean.getNickName(), 1);
                                                        } else if (index == 2) {
                                                            placeOrderPresenter.getp2padatar("0", "0", String.valueOf(bean.getUserID()), bean.getNickName(), 2);
                                                        } else if (index == 3) {
                                                            Intent intent = new Intent(CharRoomActivity.this, ChartP2PXOrderActivity.class);
                                                            intent.putExtra("userId", String.valueOf(bean.getUserID()));
                                                            intent.putExtra("set", bean.getSex());
                                                            startActivityForResult(intent, 100);
                                                        }
                                                    }
                                                }).show(getSupportFragmentManager(), "");
                                            }
                                        }
                                    }).show(getSupportFragmentManager(), "");
                                } else if (index == 2) {
                                    if (presenter.getIsrequstIndex() == 1) {
                                        showroomWaitListDialog("嘉宾位等待列表", presenter.getPositionWait0(), 0);
                                        return;
                                    } else if (presenter.getIsrequstIndex() == 2) {
                                        ToastUtils.showLong("您正在排麦中...");
                                        return;
                                    }
                                    if (presenter.checkSeatReturnIndex() == -1) {//没有在麦序列
                                        if (presenter.getGuestPO().getStatus() == VoiceRoomPresenter.STATUS_CLOSE) {
                                            ToastUtils.showLong("麦位已经关闭,无法上麦");
                                            return;
                                        }
                                        if (presenter.getIsrequstIndex() != 0) {
                                            ToastUtils.showLong("您正在上麦申请中,无法再请求上麦");
                                            return;
                                        }
                                        presenter.sendInvitation(presenter.getGuestPO());
                                    } else {
                                        ToastUtils.showLong("您已经在麦上");
                                    }
                                }
                            }
                        }).show(getSupportFragmentManager(), "");
                    }
                }
            }).show(getSupportFragmentManager(), "");
        }
    }

    /**
     * 点击查看最近消息
     */
    @Event({R.id.rl_history, R.id.rl_toEnd})
    private void showHistory(View view) {
        // Pulls up to 100 text messages older than the entry time. Only text entries are kept, and
        // they are reversed so the oldest comes first, then put ahead of the live entries.
        // Scrolling to the last pulled item keeps the view at the point of entry. For example, 30
        // pulled messages fill positions 0 to 29 and the list scrolls to 29.
        if (view.getId() == R.id.rl_history) {
            if (enterRoomTime == 0) {
                return;
            }

            MsgTypeEnum[] types = new MsgTypeEnum[]{MsgTypeEnum.text};
            final int[] typeValues = {MsgTypeEnum.text.getValue(), MsgTypeEnum.custom.getValue()};
            NIMClient.getService(ChatRoomService.class).pullMessageHistoryExType(roomInfoModel.getWangYiRoomId(), enterRoomTime, 100, QueryDirectionEnum.QUERY_OLD, types)
                    .setCallback(new RequestCallback<List<ChatRoomMessage>>() {

                        @Override
                        public void onSuccess(List<ChatRoomMessage> param) {
                            //按时间排序，降序变成升序，小的最上面最大的最下面
                            List<MsgEntity> msgEntities = new ArrayList<>();
                            for (ChatRoomMessage chatRoomMessage : param) {
                                if (chatRoomMessage.getMsgType() == MsgTypeEnum.text) {
                                    msgEntities.add(ImRoomUtils.chatRoomMessageToMsgEntity(chatRoomMessage));
                                }
                            }
                            Collections.reverse(msgEntities);
                            // Pulled history is inserted ahead of entries that arrived after
                            // entry, since those are newer.
                            imlistdata.addAll(0, msgEntities);
                            charRoomImAdapter.setLists(imlistdata, null);
                            recyclerView_im.scrollToPosition(msgEntities.size() - 1);
                            rl_history.setVisibility(View.GONE);
                        }

                        @Override
                        public void onFailed(int code) {
                        }

                        @Override
                        public void onException(Throwable exception) {
                        }
                    });
        } else if (view.getId() == R.id.rl_toEnd) {
            // Jumps to the newest entry when the list has any, and hides the button either way.
            if (imlistdata != null && imlistdata.size() > 0) {
                recyclerView_im.scrollToPosition(imlistdata.size() - 1);
            }
            rl_toEnd.setVisibility(View.GONE);
        }
    }

    /**
     * 举报
     */
    @Event({2131299613})
    private void showtoimage(View view) {
        // Opens the report page for this room, or does nothing when the room id is empty.
        if (TextUtils.isEmpty(roomId)) {
            return;
        }
        Intent intent = new Intent(this, RoomReportCenterActivity.class);
        intent.putExtra("roomid", roomId);
        startActivity(intent);
    }

    @Event({2131299621, 2131300623, 2131299621, 2131301907})
    private void showRoomInfo(View view) {
        // Needs both room data and a host. Level 0 opens the info dialog read-only; other levels
        // get the editable flag.
        if (roomInfoModel == null || presenter.getArchuser() == null) {
            return;
        }
        if (roomLevl == 0) {
            RoomInfoDialog.create(roomInfoModel, false, presenter.getArchuser().getAccount()).setmChooseListener(rooinfoClick).show(getSupportFragmentManager(), "");
        } else {
            RoomInfoDialog.create(roomInfoModel, true, presenter.getArchuser().getAccount()).setmChooseListener(rooinfoClick).show(getSupportFragmentManager(), "");
        }
    }

    @Event({2131299609})
    private void showfinish(View view) {

        // Before entry, leaving needs no confirmation.
        if (!isinto) {
            outroom();
            return;
        }
        // A host or a level 2 user gets the room menu. scle -2 creates a lucky bag, -1 dissolves
        // the room after confirmation, 0 sets the lock, 2 mutes all seats, 8 toggles the
        // leaderboard, 6 clears chat for everyone and 7 leaves. Other users go through showdi.
        if (presenter.isIfzuc() || roomLevl == 2) {
            BotomListStateDialog.create(roomInfoModel).setmChooseListener(new BotomListStateDialog.ChooseClickListener() {
                @Override
                public void click(BaseRxDialogFragment dialog, String index, int scle) {
                    switch (scle) {
                        case -2:
                            RMBlessingBagCreateDialog.create(roomId).setCallbackListener(new RMBlessingBagCreateDialog.CallbackListener() {
                                @Override
                                public void sendBlessingBagSuccess() {
                                    // After a bag is created, it reloads and tells the room with
                                    // ROOM_FUD_MES so others load it too.
                                    ToastUtils.showShort("福袋发起成功");
                                    roomFdStutasPresenter.getLuckyBag(roomId, GradeUtils.getUserID());
                                    presenter.sendMMsg(new RoomMssage(RoomMssage.ROOM_FUD_MES));
                                }
                            }).show(getSupportFragmentManager(), "");
                            break;
                        case -1:
                            //关闭房间
                            new MyDialogHint<>()
                                    .create(1, 1, "您确定要关闭房间?\n关闭房间后所有房间里的人都会被强制退出房间!", "提示", "确认", "取消")
                                    .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                                        @Override
                                        public void dialogconfirm(int confirmType, Object o) {
                                            presenter.clearRoom();
                                        }

                                        @Override
                                        public void dialogCancel(int cancelType, Object data) {

                                        }
                                    }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                            break;
                        case 0:
                            // index must be a numeric string here, since parseInt throws on
                            // anything else.
                            roomInfoModel.setLocking(Integer.parseInt(index));
                            presenter.setRoomdata(roomInfoModel);
                            break;
                        case 2:
                            //全部麦位禁音
                            dialog.dismiss();
                            presenter.muteAllSeat();
                            break;
                        case 8:
                            //是否显示排行榜
                            roomInfoModel.setIsLeaderboard(Integer.parseInt(index));
                            if (roomInfoModel.getIsLeaderboard() == 1) {
                                iv_ranking.setVisibility(View.VISIBLE);
                            } else {
                                iv_ranking.setVisibility(View.GONE);
                            }
                            break;
                        case 6:
                            clearMesage();
                            // Clears the local list and tells every member to clear theirs.
                            presenter.sendMMsg(new RoomMssage(RoomMssage.ROOMMESSAGE_CLEAR));
                            break;
                        case 7:
                            outroom();
                            break;

                    }
                }
            }).show(getSupportFragmentManager(), "");
        } else {
            showdi();
        }
    }

    //返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back runs the same leave flow as the close button and consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            showdi();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    private void showdi() {
        // Without room data, or before entry, the user just leaves. A plain listener saves the
        // room id and cover to preferences and leaves through a floating window; without overlay
        // permission the user is asked for it first. A host or seated user must confirm leaving,
        // since leaving takes them off the seat.
        if (roomInfoModel == null) {
            outroom();
            return;
        }
        if (!isinto || presenter == null) {
            outroom();
            return;
        }
        if (!presenter.isIfzuc() && !presenter.checkisSeat(GradeUtils.getAccountId())) {

            // The floating window reads these two preference keys to reopen the room and draw its
            // cover.
            SPHelper.putDefaultString(getApplication(), "roomId", roomId + "");
            SPHelper.putDefaultString(MyApplication.getContext(), "roomId_image", roomInfoModel.getImg() + "");
            if (PermissionUtils.checkPermission(this)) {
                showfloat();
            } else {
                new AlertDialog.Builder(this).setMessage("使用浮窗功能，需要您授权悬浮窗权限。")
                        .setPositiveButton("去开启", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //启动Activity让用户授权
                                Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                                intent.setData(Uri.parse("package:" + getPackageName()));
                                // Opens the system overlay setting with request code 100. Leaving
                                // waits for the user to come back and try again.
                                startActivityForResult(intent, 100);
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                outroom();
                            }
                        })
                        .show();
            }

            return;
        } else {
            new MyDialogHint<>()
                    .create(1, 1, "您现在正在麦上,退出后会下麦", "提示", "确定退出", "再聊会")
                    .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                        @Override
                        public void dialogconfirm(int confirmType, Object o) {
                            outroom();
                        }

                        @Override
                        public void dialogCancel(int cancelType, Object data) {

                        }
                    }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
        }

    }


    public void outroom() {
        // Stops the room service before finishing. Entry mode 4 also clears the room through
        // ImRoomUtils.
        ImRoomUtils.stopRoomService();
        if (input == 4) {
            ImRoomUtils.clearRoom(this);
        }
        finish();
    }

    public void showfloat() {

        // The floating window is tagged "char" and shows only while the app is in the foreground,
        // at the bottom-end corner with no animation. Its close image stops the room service. Its
        // avatar reopens the room using the id saved by showdi. The screen then finishes the same
        // way outroom does.
        EasyFloat.with(getApplication())
                .setTag("char")
                .setShowPattern(ShowPattern.FOREGROUND)
                .setGravity(Gravity.END | Gravity.BOTTOM, -10, -500)
                .setAnimator(null)
                .setLayout(R.layout.float_char_room, new OnInvokeView() {
                    @Override
                    public void invoke(View view) {
                        ImageView black = view.findViewById(com.tbmob.R.id.image);
                        //退出聊天
                        black.setOnClickListener(new OnMultiClickListener() {
                            @Override
                            public void onMultiClick(View v) {
                                ImRoomUtils.stopRoomService();
                            }
                        });
                        //点击进入房间
                        ImageView room_position_1 = view.findViewById(R.id.room_position_1);
                        String str = SPHelper.getDefaultString(MyApplication.getContext(), "roomId_image", "");
                        ImageLoadUtils.loadImage_head_context(MyApplication.getContext(), str, room_position_1, R.mipmap.app_icon);
                        room_position_1.setOnClickListener(new OnMultiClickListener() {
                            @Override
                            public void onMultiClick(View v) {
                                String roomId = SPHelper.getDefaultString(MyApplication.getContext(), "roomId", "");
                                ImRoomUtils.openRoomActivity(MyApplication.getContext(), CharRoomActivity.this, roomId, 0);
                            }
                        });
                    }
                })
                .show();
        if (input == 4) {
            ImRoomUtils.clearRoom(this);
        }
        finish();
    }


    /**
     * 进房间成功回调
     */
    public void onEnterRoom() {
        // Records the entry time used by showHistory, shows the history entry, and plays the
        // user's own entry effect and animation when user info is loaded.
        enterRoomTime = System.currentTimeMillis();
        rl_history.setVisibility(View.VISIBLE);
        if (presenter.getUserInfo() != null) {
            isEntrySE(GradeUtils.getImHeadurl(), GradeUtils.getName(), presenter.getUserInfo().getEntrySE());
            isAnimation(presenter.getUserInfo().getAnimation());
        }
    }

    /**
     * IM
     */
    @org.simple.eventbus.Subscriber
    public void showMsgEntity(MsgEntity msgEntity) {
        // Also an EventBus subscriber. The last visible position is read before the append, and
        // the list scrolls only if the reader was near the end. For example, 49 items with item 44
        // visible give 50 after the add, and 50 - 44 = 6 < 7, so it scrolls; with item 40 visible,
        // 10 is too far and the view stays put.
        LinearLayoutManager llm = (LinearLayoutManager) recyclerView_im.getLayoutManager();
        int index = llm.findLastVisibleItemPosition();
        imlistdata.add(msgEntity);
        charRoomImAdapter.notifyItemRangeInserted(imlistdata.size() - 1, 1);
        if (charRoomImAdapter.getItemCount() - index < 7) {
            recyclerView_im.scrollToPosition(imlistdata.size() - 1);
        }
        // Type 22 entries carry a member's entry effect and animation, which play as the entry is
        // shown.
        if (msgEntity.type == 22) {
            isEntrySE(msgEntity.headurl, msgEntity.userName, msgEntity.entrySE);
            isAnimation(msgEntity.animation);
        }
    }

    public void showRemind() {
        // Skipped when today's date is already stored for this user. Choice 1 stores today's date,
        // which mutes the tip until tomorrow. Choice 3 runs the guest-seat request flow.
        String todayNotRemind = SPHelper.getTodayNotRemind(getApplicationContext(), GradeUtils.getUserID(), "");
        if (Objects.equals(todayNotRemind, TimeUtil.getStrNowDate())) {
            return;
        }
        RMEnterRoomTipDialog.create(roomInfoModel, presenter.getArchuser()).setCallbackListener(new RMEnterRoomTipDialog.CallbackListener() {
            @Override
            public void click(int index) {
                if (index == 1) {
                    SPHelper.putTodayNotRemind(getApplicationContext(), GradeUtils.getUserID(), TimeUtil.getStrNowDate());
                } else if (index == 3) {
                    if (presenter.getIsrequstIndex() == 1) {
                        showroomWaitListDialog("嘉宾位等待列表", presenter.getPositionWait0(), 0);
                        return;
                    } else if (presenter.getIsrequstIndex() == 2) {
                        ToastUtils.showLong("您正在排麦中...");
                        return;
                    }
                    if (presenter.checkSeatReturnIndex() == -1) {//没有在麦序列
                        if (presenter.getGuestPO().getStatus() == VoiceRoomPresenter.STATUS_CLOSE) {
                            ToastUtils.showLong("麦位已经关闭,无法上麦");
                            return;
                        }
                        if (presenter.getIsrequstIndex() != 0) {
                            ToastUtils.showLong("您正在上麦申请中,无法再请求上麦");
                            return;
                        }
                        presenter.sendInvitation(presenter.getGuestPO());
                    }
                }
            }
        }).show(getSupportFragmentManager(), "");
    }

    public void isEntrySE(String headurl, String nick, String sesint) {
        // Picks the entry effect from the prefix: "jc-1", "jc-2" and "jc-3" queue effect types 1
        // to 3, and anything else shows nothing. Concatenating headurl with "" turns a null url
        // into the text "null".
        if (TextUtils.isEmpty(sesint)) {
            return;
        }
        if (sesint.startsWith("jc-1")) {
            EntryEffectModel entryEffectModel = new EntryEffectModel();
            entryEffectModel.setIcon(headurl + "");
            entryEffectModel.setNick(nick);
            entryEffectModel.type = 1;
            crEntryEffectPopupWindow.put(entryEffectModel);
        } else if (sesint.startsWith("jc-2")) {
            EntryEffectModel entryEffectModel = new EntryEffectModel();
            entryEffectModel.setIcon(headurl + "");
            entryEffectModel.setNick(nick);
            entryEffectModel.type = 2;
            crEntryEffectPopupWindow.put(entryEffectModel);

        } else if (sesint.startsWith("jc-3")) {
            EntryEffectModel entryEffectModel = new EntryEffectModel();
            entryEffectModel.setIcon(headurl + "");
            entryEffectModel.setNick(nick);
            entryEffectModel.type = 3;
            crEntryEffectPopupWindow.put(entryEffectModel);
        }
    }

    public void isAnimation(String animation) {
        // Only a value starting with "dh-1" plays. It adds the fixed entry "9900" to the front of
        // the player's queue through addTopFirst.
        if (TextUtils.isEmpty(animation)) {
            return;
        }
        if (animation.startsWith("dh-1")) {
            if (svgaDialog == null) {
                svgaDialog = SvgaPlayer.create(getActivity(), rl_svga);
            }
            svgaDialog.addTopFirst("9900", "");
        }
    }

    /**
     * 邀请观众上麦
     */
    @org.simple.eventbus.Subscriber(tag = "INVITEMSG")
    public void invitemsg(ChatRoomMember msgEntity) {
        // The room's host user cannot be invited to a seat. Anyone else is invited to the seat
        // stored in seatcopy by the empty-seat menu.
        if (Objects.equals(GradeUtils.getUserId(msgEntity), roomInfoModel.getHostUserId())) {
            ToastUtils.showLong("主播正在主持位上,无法上麦");
            return;
        }

        VoiceRoomUser voiceRoomUser = new VoiceRoomUser(msgEntity.getAccount(), GradeUtils.getUserId(msgEntity), msgEntity.getNick(), msgEntity.getAvatar(), GradeUtils.getGrade(msgEntity));
        presenter.minviteSeat(voiceRoomUser, seatcopy.getIndex());
    }

    /**
     * 主持人上麦位监听
     */
    public void onAnchorInfo(VoiceRoomUser admin) {
        // Draws the host position. An empty avatar shows the placeholder and stops the speaking
        // animation. An empty nick shows "主持位". The host's wheatFrame then picks the frame through
        // mkstartAmi.
        if (admin == null) {
            return;
        }
        if (TextUtils.isEmpty(admin.getAvatar())) {
            room_position_1.setImageResource(R.mipmap.room_position_ic);
            stopSvga(ri_position_1);
        } else {
            ImageLoadUtils.loadImage_head_context(MyApplication.getContext(), admin.getAvatar(), room_position_1, R.mipmap.app_icon);
        }
        if (TextUtils.isEmpty(admin.getNick())) {
            text_po1.setText("主持位");
        } else {
            text_po1.setText(admin.getNick());
        }
        mkstartAmi(rimk_position_1, room_position_image2, admin.wheatFrame);

    }

    /**
     * 下单人离开
     */
    public void onGuestLeave(String accId) {
        // Acts only for a host whose current order belongs to the departing user. The host is
        // offered to recall that user with the order title.
        if (roomPlaceModel == null) {
            return;
        }
        if (!Objects.equals(roomPlaceModel.getUserId() + "", accId)) {
            return;
        }
        if (!presenter.isIfzuc()) {
            return;
        }
        new MyDialogHint<>()
                .create(1, 1, "派单还未完成，嘉宾已离开房间!", "取消", "唤回", 0)
                .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                    @Override
                    public void dialogconfirm(int confirmType, Object o) {
                        presenter.sendGuest(GradeUtils.useridIdToAccountId(accId), roomPlaceModel.getTitle(), true);
                    }

                    @Override
                    public void dialogCancel(int cancelType, Object data) {

                    }
                }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
    }

    /**
     * 被挤下主持位
     */
    public void xAnchorInfo() {
        // Removes host controls after the host seat is taken by someone else, then tells the user.
        clearmaiic();
        room_set_image.setVisibility(View.GONE);
        sheviewg1Visi(false);
        sheviewg2Visi(false);
        new MyDialogHint<>()
                .create(1, 1, "您被挤下主持人位！", "提示", "确认", "-1")
                .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                    @Override
                    public void dialogconfirm(int confirmType, Object o) {

                    }

                    @Override
                    public void dialogCancel(int cancelType, Object data) {

                    }
                }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
    }

    public void updateSeats(List<VoiceRoomSeat> datax) {
        // Replaces the grid's data with the full seat list.
        adapter.setLists(datax, null);
    }

    public void updateSeat(VoiceRoomSeat bean, int index) {
        // Redraws one grid item in place.
        adapter.updateItem(index, bean);
    }

    public void updateJb(VoiceRoomSeat voiceRoomSeat) {
        // Redraws the guest position. INIT, LOAD, CLOSE and FORBID count as empty: frame, avatar,
        // speaking animation, name and count are reset, and only FORBID keeps the marker. An
        // occupied seat shows the guest's nick, avatar, diamond total and frame, and shows the
        // marker for status 5 to 8.
        if (voiceRoomSeat == null) {
            return;
        }
        if (voiceRoomSeat.getStatus() == VoiceRoomPresenter.STATUS_INIT ||
                voiceRoomSeat.getStatus() == VoiceRoomPresenter.STATUS_LOAD ||
                voiceRoomSeat.getStatus() == VoiceRoomPresenter.STATUS_CLOSE ||
                voiceRoomSeat.getStatus() == VoiceRoomPresenter.STATUS_FORBID) {
            rimk_position_2.stopAnimation();
            rimk_position_2.clear();
            rimk_position_2.setVisibility(View.GONE);
            room_position_image.setVisibility(View.GONE);
            room_position_2.setImageResource(R.mipmap.room_position_ic);
            stopSvga(ri_position_2);
            text_po2.setText("嘉宾位");
            text_po2_num.setText("0");
            sear_layout_2.setBackgroundResource(R.drawable.room_gift_seat_bg1);
            if (voiceRoomSeat.getStatus() == VoiceRoomPresenter.STATUS_FORBID) {
                image_1.setVisibility(View.VISIBLE);
            } else {
                image_1.setVisibility(View.GONE);
            }
        } else {
            text_po2.setText(Util.filterNullString(voiceRoomSeat.getUser().getNick()));

            if (TextUtils.isEmpty(voiceRoomSeat.getUser().avatar)) {
                room_position_2.setImageResource(R.mipmap.app_icon);
            } else {
                ImageLoadUtils.loadImage_activity_skip(this, voiceRoomSeat.getUser().getAvatar(), room_position_2, R.mipmap.app_icon);
            }
            if (voiceRoomSeat.getStatus() == 5 ||
                    voiceRoomSeat.getStatus() == 6 ||
                    voiceRoomSeat.getStatus() == 7 ||
                    voiceRoomSeat.getStatus() == 8) {
                image_1.setVisibility(View.VISIBLE);
            } else {
                image_1.setVisibility(View.GONE);
            }

            long userdiamondNumberTotal = voiceRoomSeat.getUser().diamondNumberTotal;
            // Backgrounds switch above 1000. For example, 1001 diamonds use bg2, while exactly
            // 1000 uses bg1.
            if (userdiamondNumberTotal > 1000) {
                sear_layout_2.setBackgroundResource(R.drawable.room_gift_seat_bg2);
            } else {
                sear_layout_2.setBackgroundResource(R.drawable.room_gift_seat_bg1);
            }
            text_po2_num.setText(userdiamondNumberTotal + "");

            mkstartAmi(rimk_position_2, room_position_image, voiceRoomSeat.getUser().wheatFrame);
        }
    }


    public void openTextMuted() {
        // Closes an open input, disables the chat entry and shows the muted text. The disabled
        // state is also what the lucky-bag join flow checks.
        if (inputTextMsgDialog != null && inputTextMsgDialog.isShowing()) {
            inputTextMsgDialog.dismiss();
        }
        ToastUtils.showLong("您已被禁言");
        im_text.setText("您已被禁言");
        im_text.setEnabled(false);
    }

    /**
     * 恢复发言
     */
    public void cleanTextMuted() {
        // Re-enables the chat entry and restores its prompt text.
        ToastUtils.showLong("您的禁言被解除");
        im_text.setText("聊聊天~");
        im_text.setEnabled(true);
    }

    public void onSeatMuted() {//麦位被禁音
        // The seat was muted by the host: redraw the mic state, then explain why.
        clearMuteLocalAudio(false);
        new MyDialogHint<>()
                .create(1, 1, "麦位被主播“屏蔽语音”\n 现在您已无法进行语音互动", "提示", "确认", "-1")
                .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                    @Override
                    public void dialogconfirm(int confirmType, Object o) {

                    }

                    @Override
                    public void dialogCancel(int cancelType, Object data) {

                    }
                }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
    }

    public void upinvite(String msg, int index) {
        // msg names the seat the user was moved onto, and it is placed into the notice text.
        openMuteLocalAudio(false);
        new MyDialogHint<>()
                .create(1, 1, "您已被主播抱上" + msg + "\n现在可以进行语音互动啦\n如需下麦，可点击下麦按钮", "提示", "确认", "-1")
                .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                    @Override
                    public void dialogconfirm(int confirmType, Object o) {

                    }

                    @Override
                    public void dialogCancel(int cancelType, Object data) {

                    }
                }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
    }

    /**
     * 麦位被解禁音
     */
    public void onjcSeatMuted() {
        // The seat's mute was lifted by the host: redraw the mic state and say so.
        openMuteLocalAudio(false);
        new MyDialogHint<>()
                .create(1, 1, "该麦位被主播“解除语音屏蔽”\n现在您可以再次进行语音互动了", "提示", "确认", "-1")
                .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                    @Override
                    public void dialogconfirm(int confirmType, Object o) {

                    }

                    @Override
                    public void dialogCancel(int cancelType, Object data) {

                    }
                }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
    }

    /***
     * 下麦
     */
    public void onLeaveSeat() {
        // The host removed the user from the seat: redraw the mic state and tell them.
        clearMuteLocalAudio(false);
        new MyDialogHint<>()
                .create(1, 1, "您已被主播请下麦位", "提示", "确认", "-1")
                .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                    @Override
                    public void dialogconfirm(int confirmType, Object o) {

                    }

                    @Override
                    public void dialogCancel(int cancelType, Object data) {

                    }
                }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
    }

    /**
     * 提示框
     */
    public void showmessage(String mes) {
        // A blocking notice. Either button stops the room service and closes the screen.
        new MyDialogHint<>()
                .create(1, 1, mes, "提示", "确认", "-1")
                .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                    @Override
                    public void dialogconfirm(int confirmType, Object o) {
                        ImRoomUtils.stopRoomService();
                        finish();
                    }

                    @Override
                    public void dialogCancel(int cancelType, Object data) {
                        ImRoomUtils.stopRoomService();
                        finish();
                    }
                }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
    }


    /**
     * 点击头像查看用户信息
     */
    @Subscriber(tag = "HeadclickMsg")
    public void onHeadclickMsg(HeadclickMsg headclickMsg) {
        // The user's own head is refused. The clicked account is looked up in the guest seat
        // first, then the grid. A user who holds no seat gets a placeholder seat with -1 values so
        // seat actions can refuse it.
        if (headclickMsg == null) {
            ToastUtils.showLong("数据异常");
            return;
        }
        if (Objects.equals(headclickMsg.getUserid(), GradeUtils.getUserID())) {
            ToastUtils.showLong("无法查看自己");
            return;
        }
        VoiceRoomSeat seats = null;
        if (presenter.getGuestPO() != null && Objects.equals(headclickMsg.getAccid(), presenter.getGuestPO().getAccount())) {//嘉宾位
            seats = presenter.getGuestPO();
        } else {
            for (VoiceRoomSeat seat : presenter.getSeats()) {
                if (seat != null) {
                    if (Objects.equals(headclickMsg.getAccid(), seat.getAccount())) {
                        seats = seat;
                        break;
                    }
                }
            }
        }
        if (seats == null) {
            seats = new VoiceRoomSeat(-1, -1, -1,
                    new VoiceRoomUser(headclickMsg.getAccid(), headclickMsg.getUserid(),
                            "", "", 0));
        }
        getUserInfoList(headclickMsg.getUserid(), seats);
    }

    /**
     * True while a profile request is in flight; further taps are ignored until it finishes.
     */
    private boolean isgetuserinfo = false;

    /**
     * 获取用户信息并显示资料弹窗
     *
     * @param userid 用户id
     * @param seats  所在麦位
     */
    public void getUserInfoList(String userid, VoiceRoomSeat seats) {
        // Only one request runs at a time, and the user's own id is refused. The GET to
        // User/GetUserChatInfo sends UserId and OtherSideUserId, runs on the io scheduler,
        // delivers on the main thread and is dropped on DESTROY. A reply with Tag 1 opens the
        // profile dialog with the management and gift flags.
        if (isgetuserinfo) {
            return;
        }
        if (Objects.equals(userid, "" + GradeUtils.getUserID())) {
            ToastUtils.showLong("无法查看自己");
            return;
        }
        isgetuserinfo = true;
        String parameName = "User/GetUserChatInfo";
        String[] key = new String[]{"UserId", "OtherSideUserId"};
        List<String> ls = new ArrayList<>();
        ls.add(GradeUtils.getUserID() + "");
        ls.add(userid + "");
        Observable.getInstance()
                .NewGet(parameName, key, ls)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String s) {
                        // The guard is cleared on both the next value and an error, so a later tap
                        // works after either one.
                        isgetuserinfo = false;
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // A Tag other than 1 closes nothing and shows nothing.
                            if (jsonObject.getInt("Tag") == 1) {
                                String data = jsonObject.getString("Data");
                                OtherSideUserInfoModel userM = GsonTools.changeGsonToBean(data, OtherSideUserInfoModel.class);
                                RMUserInfoDialog.create(userM, seats, isshowSet(), isshowgift(userid))
                                        .setmChooseListener2(chooseClickListener2)
                                        .setmChooseListener(userinfchooseClickListener)
                                        .show(getSupportFragmentManager(), "");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        isgetuserinfo = false;
                        e.printStackTrace();
                        ToastUtils.showLong("查看失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    //增加打赏
    public RMUserInfoDialog.ChooseClickListener2 chooseClickListener2 = new RMUserInfoDialog.ChooseClickListener2() {
        @Override
        public void click(String userid, String number, int giftId) {
            // giftId 8 dispatches the current order to this user after confirmation, and needs an
            // order to exist. Any other value opens the gift grid with this user preselected.
            if (giftId == 8) {
                if (roomPlaceModel == null) {
                    ToastUtils.showLong("沒有单可以派送！");
                    return;
                }
                new MyDialogHint<>()
                        .create(1, 1, "您确定派单？", "取消", "确定", 0)
                        .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                            @Override
                            public void dialogconfirm(int confirmType, Object o) {
                                placeOrderPresenter.sendorderUser(roomPlaceModel.getSerialNo(), userid, "" + roomPlaceModel.getType(), "" + roomPlaceModel.getUserId());
                            }

                            @Override
                            public void dialogCancel(int cancelType, Object data) {

                            }
                        }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
            } else {
                sendgift(userid);
            }
        }
    };

    /**
     * 该用户是否在主持位、嘉宾位或麦位上
     */
    public boolean isshowgift(String userid) {
        //主持
        boolean isexi = false;
        // True when the user id holds the host seat, the guest seat or any grid seat. The grid
        // loop stops at the first match.
        if (presenter.getArchuser() != null) {
            if (userid.equals(presenter.getArchuser().userid)) {
                isexi = true;
            }
        }
        //嘉宾
        if (presenter.isexi(-1)) {
            if (userid.equals(presenter.getGuestPO().getUserid())) {
                isexi = true;
            }
        }
        //麦位
        for (int i = 0; i < presenter.getSeats().size(); i++) {
            if (presenter.isexi(i)) {
                VoiceRoomSeat voiceRoomSeat = presenter.getSeats().get(i);
                if (userid.equals(voiceRoomSeat.getUserid())) {
                    isexi = true;
                    break;
                }
            }
        }
        return isexi;
    }

    /**
     * 是否有房间管理权限
     */
    public boolean isshowSet() {
        // Management rights: level 2 at all times, level 1 only while hosting.
        if ((roomLevl == 1 && presenter.isIfzuc()) || (roomLevl == 2)) {
            return true;
        }
        return false;
    }

    /**
     * Nothing happens here after a seat application succeeds.
     */
    public void onApplySeatSuccess() {

    }

    public void redestror() {
        // Releases everything the screen owns, in order: the parser, speaking animations,
        // presenters, effect popup, SVGA player, both countdown handlers, the lucky-bag presenter
        // and the statistics presenter (after recording exit "4" when entered). Finally it
        // unregisters the music callback. Each field is nulled, so late callbacks see null.
        isGiftNotice = true;
        if (parser != null) {
            parser = null;
        }
        if (ri_position_1 != null) {
            ri_position_1.stopAnimation();
            ri_position_1.clear();
        }
        if (ri_position_2 != null) {
            ri_position_2.stopAnimation();
            ri_position_2.clear();
        }
        if (presenter != null) {
            presenter.onDestroy();
            presenter = null;
        }


        if (placeOrderPresenter != null) {
            placeOrderPresenter.onDestroy();
            placeOrderPresenter = null;
        }

        if (crEntryEffectPopupWindow != null) {
            crEntryEffectPopupWindow.stop();
            crEntryEffectPopupWindow = null;
        }
        if (svgaDialog != null) {
            svgaDialog.onDestroy();
            svgaDialog = null;
        }
        if (Myhandle != null) {
            // Pending countdown ticks are removed before the handlers are dropped, so no tick runs
            // against a torn-down screen.
            Myhandle.removeCallbacksAndMessages(null);
            Myhandle = null;
        }
        if (Myhandle1 != null) {
            Myhandle1.removeCallbacksAndMessages(null);
            Myhandle1 = null;
        }


        if (roomFdStutasPresenter != null) {
            roomFdStutasPresenter.onDestroy();
            roomFdStutasPresenter = null;
        }
        if (statisticsPresenter != null) {
            if (isinto) {
                statisticsPresenter.insUserData("4", roomInfoModel.getId() + "");
            }
            statisticsPresenter.onDestroy();
            statisticsPresenter = null;
        }
        DispatchMusicCallback.getSingleton(MyApplication.getContext()).unregister(this);//去掉播单录音监听
    }

    @Override
    protected void onDestroy() {
        // Super runs first, then the cleanup. EventBus is unregistered last, after redestror.
        super.onDestroy();
        ImmersionBar.with(this).destroy();
        JcLog.d("onDestroy", "room activity clear");
        redestror();
        JcLog.d("onDestroy", "room activity clear2");
        EventBus.getDefault().unregister(this);
    }


    /**
     * Created in initView and nulled in redestror.
     */
    private SVGAParser parser;

    @org.simple.eventbus.Subscriber(tag = "enterRoom")
    public void servicesEnterRoom(String err) {
        // The room service reported a failed entry, so the service stops and the screen closes.
        ToastUtils.showLong("进入房间失败");
        ImRoomUtils.stopRoomService();
        finish();
    }

    /**
     * The online count is not shown.
     */
    public void onOnlineUserCount(int onlineUserCount) {

    }

    /**
     * 显示主持设置
     */
    public void sheviewg1Visi(boolean isshoeg1) {
        // Shows or hides the host-settings marker.
        if (isshoeg1) {
            view_g1.setVisibility(View.VISIBLE);
        } else {
            view_g1.setVisibility(View.GONE);
        }
    }

    /**
     * 显示嘉宾设置
     */
    public void sheviewg2Visi(boolean isshoeg2) {
        // Shows or hides the guest-settings marker.
        if (isshoeg2) {
            view_g2.setVisibility(View.VISIBLE);
        } else {
            view_g2.setVisibility(View.GONE);
        }
    }


    public void positionWait0(List<VoiceRoomSeat> datax) {
        // Posts the guest wait list on the "datalist" tag with type 0, so an open wait-list dialog
        // can refresh itself.
        RoomseatslistModel roomM = new RoomseatslistModel(datax, presenter.isIfzuc(), 0);
        EventBus.getDefault().post(roomM, "datalist");
    }

    public void positionWait1(List<VoiceRoomSeat> datax) {
        // Posts the mic wait list on the same tag with type 1.
        RoomseatslistModel roomM = new RoomseatslistModel(datax, presenter.isIfzuc(), 1);
        EventBus.getDefault().post(roomM, "datalist");
    }

    //我的派单
    @Subscriber(tag = "room_oder_ok")
    public void roomOderok(RoomOrderPlaceMode orderPlaceModeModel) {
        // After the user's own order is placed, the order is broadcast to the room as JSON and the
        // user is told to contact the host.
        if (presenter == null) {
            return;
        }
        presenter.sendMMsg(new RoomOrderMssage(GsonTools.createGsonString(orderPlaceModeModel)));
        new MyDialogHint<>()
                .create(1, 1, "下单成功,联系主持人!", "提示", "确定", "-1")
                .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                    @Override
                    public void dialogconfirm(int confirmType, Object o) {

                    }

                    @Override
                    public void dialogCancel(int cancelType, Object data) {

                    }
                }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());

    }

    /**
     * 受理下单
     */
    public void onRoomOrder(RoomOrderPlaceMode id) {
        // Only a host sees incoming orders. Any earlier order dialog is dismissed and unhooked
        // first. Type "1" opens the order details, and type "2" dispatches after checking that the
        // game ids match as strings.
        if (!presenter.isIfzuc()) {
            return;
        }
        //显示订单界面
        if (roomDialog != null) {
            roomDialog.dismiss();
            roomDialog.setmChooseListener(null);
            roomDialog = null;
        }
        roomDialog = new RoomDialog();
        roomDialog.setmChooseListener(new RoomDialog.ChooseClickListener() {
            @Override
            public void click(BaseDialogFragment dialog, String index, String type) {
                if ("1".equals(type)) {
                    getLevelOrderDetail(id.getSerialNo(), 2);
                } else if ("2".equals(type)) {
                    //派单游戏
                    RoomDispatchOrderDialog.create(new RoomDispatchOrderDialog.ChooseClickListener() {
                        @Override
                        public void click(RmGameModel rf, GenderModel rgender, String businessNo) {
                            if (!Objects.equals(id.getGameId(), "" + rf.getId())) {
                                ToastUtils.showLong("订单游戏ID与选择的游戏id不一样无法派单!");
                                return;
                            }
                            //再次派单修改订单
                            placeOrderPresenter.startgetpad(id.getGameId() + "", rgender.getGender() + "", businessNo, roomId, id);
                        }
                    }).show(getSupportFragmentManager(), "");
                }
            }
        }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
    }

    /**
     * 获取接单订单
     *
     * @param SerialNo 订单号
     * @param type     根据来源
     */
    private void getLevelOrderDetail(String SerialNo, int type) {
        // xUtils calls onSuccess or onError before onFinished, so the result is stored first and
        // parsed in onFinished, which is skipped after an error. Logged-out or expired results
        // send the user to login. Only type 2 opens OrderDetails marked as coming from the room.
        Util.showDialog(getSupportFragmentManager());
        Http.LevelOrderDetail(SerialNo, 2, new org.xutils.common.Callback.CommonCallback<String>() {
            private String result;
            boolean hasError = false;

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
                if (ex instanceof HttpException) {
                    ToastUtils.showShort("网络异常，请检查后重试");
                } else if (ex instanceof SocketTimeoutException) {
                    ToastUtils.showShort("网络请求超时，请检查后重试");
                }
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                if (hasError)
                    return;
                if (result != null) {
                    LogUtil.e("this.result:" + this.result);
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (!jsonObject.isNull("Result")) {
                            // These two results end the session, so the user is sent to log in
                            // instead of seeing details.
                            if ((jsonObject.getInt("Result") == Constants.LOGIN_OUT || jsonObject.getInt("Result") == Constants.LOGIN_Be_verdue)) {
                                Util.ToLogin(getActivity(), jsonObject.getInt("Result"));
                                return;
                            }
                        }
                        if (type == 2) {
                            Util.dismissLoading();
                            OrderDeatilsBean orderDeatilsBean = GsonTools.changeGsonToBean(result, OrderDeatilsBean.class);
                            Intent intent = new Intent(getActivity(), OrderDetails.class);
                            intent
                                    .putExtra("bean", orderDeatilsBean)
                                    .putExtra("isroom", true);
                            startActivity(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Util.dismissLoading();
                        ToastUtils.showShort("数据异常");
                    }

                }
            }
        });
    }

    /**
     * 派送订单成功
     */
    @Override
    public void plceOderok() {
        // Runs after a dispatch succeeds. It reloads the order with 99, which opens the order
        // dialog in placeModel, and broadcasts ROOM_START_PLACE.
        ToastUtils.showLong("确定成功！");
        // The order's notice stays while a pick is refused and goes once its dispatch goes through.
        if (roomDialog != null) {
            roomDialog.dismiss();
        }
        placeOrderPresenter.getadatar(roomId, 99);
        presenter.sendMMsg(new RoomMssage(RoomMssage.ROOM_START_PLACE));
    }

    /**
     * Errors from the order presenter are not shown.
     */
    @Override
    public void error(String mes) {
    }

    /**
     * 转单接口有
     */
    @Override
    public void suorder(String SerialNo, String userId, String type, String bossId) {
        //结束播单声音
        presenter.sendMMsg(new RoomMssage(RoomMssage.ROOM_END_PLACE));
        // Ends the order sound for everyone first. Type "3" notifies the boss directly through a
        // custom notification; other types broadcast a transfer to the user id. The local order is
        // then cleared and reloaded.
        if ("3".equals(type)) {
            presenter.sendMyNotification(CustomNotificationUtils.orderPlay(GradeUtils.getAccountId(), GradeUtils.useridIdToAccountId(bossId), SerialNo), new RequestCallback<Void>() {
                @Override
                public void onSuccess(Void param) {
                    JcLog.d("MyNotification1", "MyNotification1 onSuccess");
                }

                @Override
                public void onFailed(int code) {
                    LogUtil.e("MyNotification1 onFailed" + code);
                }

                @Override
                public void onException(Throwable exception) {
                    JcLog.d("MyNotification1", "MyNotification1 exception");
                    exception.printStackTrace();
                }
            });
        } else {
            presenter.sendMMsg(new TransferOrderMssage(SerialNo, userId));
        }
        placeModel(null, 10);
        ToastUtils.showLong("转单成功!");
        placeOrderPresenter.getadatar(roomId, 10);
    }

    /**
     * 刷新单
     */
    @Override
    public void placeModel(RoomPlaceModel model, int index) {
        // Stores the order. With index 99 a null order is reported as an error; otherwise the
        // order dialog opens and the info entry replaces the place-order button. For other
        // indexes, null shows the place-order button (hidden for a host), and an order shows the
        // info entry.
        roomPlaceModel = model;
        if (index == 99) {
            if (model == null) {
                ToastUtils.showLong("数据错误!");
                return;
            }
            showPlace();
            gg_text_3.setText("订单信息");
            gg_text_3.setVisibility(View.VISIBLE);
            image_xd_1.setVisibility(View.GONE);
            return;
        }
        if (model == null) {
            gg_text_3.setVisibility(View.GONE);
            image_xd_1.setVisibility(View.VISIBLE);//下单
            if (presenter.isIfzuc()) {
                image_xd_1.setVisibility(View.GONE);
            }
        } else {
            gg_text_3.setText("订单信息");
            image_xd_1.setVisibility(View.GONE);
            gg_text_3.setVisibility(View.VISIBLE);
        }


    }

    /**
     * 显示订单
     */
    public void showPlace() {
        // Type "1" re-dispatches after checking that the game ids match. Types "2" and "3" send an
        // order message with "1" or "2" for this serial.
        RoomPlaceDialog.create(roomPlaceModel, presenter.isIfzuc()).setmChooseListener(new RoomPlaceDialog.ChooseClickListener() {
            @Override
            public void click(BaseDialogFragment dialog, String index, String type) {
                if ("1".equals(type)) {
                    dialog.dismiss();
                    //派单游戏
                    RoomDispatchOrderDialog.create(new RoomDispatchOrderDialog.ChooseClickListener() {
                        @Override
                        public void click(RmGameModel blackModel, GenderModel genderModel, String businessNo) {
                            if (roomPlaceModel.getGameId() != blackModel.getId()) {
                                ToastUtils.showLong("订单游戏ID与选择的游戏id不一样无法派单!");
                                return;
                            }
                            //再次派单修改订单
                            placeOrderPresenter.getsetpad(roomPlaceModel.getSerialNo() + "", roomPlaceModel.getTitle() + "", roomPlaceModel.getType() + "", genderModel.getGender() + "", businessNo);
                        }
                    }).show(getSupportFragmentManager(), "");
                } else if ("2".equals(type)) {
                    dialog.dismiss();
                    placeOrderPresenter.SendOrderMsg(roomPlaceModel.getSerialNo(), "1");
                } else if ("3".equals(type)) {
                    dialog.dismiss();
                    placeOrderPresenter.SendOrderMsg(roomPlaceModel.getSerialNo(), "2");
                }
            }
        }).show(getSupportFragmentManager(), "");
    }

    /**
     * 订单信息
     */
    public void onOrderRefresh() {
        // Reloads the order with value 10, which updates the entries without opening the dialog.
        LogUtil.e("onOrderRefresh");
        placeOrderPresenter.getadatar(roomId, 10);
    }

    @Override
    public RxAppCompatActivity getActivity() {
        return this;
    }

    //福袋剩余秒数
    private long time = 0L;

    /**
     * 播放动画
     */
    private void playGift(GiveGitfMsg giftMessage) {
        // Creates the player on first use, queues the gift's id and effect, then posts "cs" on the
        // "GiveGitfMsg" tag.
        if (svgaDialog == null) {
            svgaDialog = SvgaPlayer.create(getActivity(), rl_svga);
        }
        svgaDialog.put(giftMessage.getGiftId(), giftMessage.getSpecialEffects());
        EventBus.getDefault().post("cs", "GiveGitfMsg");
    }

    /**
     * 收到主持人派发的订单
     */
    public void onTransferOrderMssage(String id) {
        // A host dispatched an order to this user. Accepting opens the order details; declining
        // does nothing.
        new MyDialogHint<>()
                .create(1, 1, "收到一个由主持人派发的订单", "提示", "去接单", "稍后接单")
                .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                    @Override
                    public void dialogconfirm(int confirmType, Object o) {
                        getLevelOrderDetail(id, 2);
                    }

                    @Override
                    public void dialogCancel(int cancelType, Object data) {

                    }
                }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
    }

    /**
     * 刷新麦位
     */
    public void onSeatVolume(VoiceRoomSeat seat, int mVolume) {
        // Volume above 0 starts a speaking animation and 0 stops it. Index 0 is the guest
        // position; index n is grid item n-1, so seat 4 is item 3. The user's own seat is skipped
        // here because reqmaiic drives it from local mute.
        Log.i("dddsss", "seatChange " + mVolume);
        if (seat == null) {
            return;
        }
        if (seat.getIndex() == 0) {
            //嘉宾位
            if (presenter.checkSeatReturnIndex() != 0) {
                if (mVolume > 0) {
                    startSvga(ri_position_2);
                } else {
                    stopSvga(ri_position_2);
                }
            }
        } else {
            //下标从1开始
            boolean bean = false;
            if (mVolume > 0) {
                bean = true;
            }
            if (presenter.checkSeatReturnIndex() != seat.getIndex()) {
                adapter.setSeatIsChar(bean, seat.getIndex() - 1);
            }

        }
    }

    public void onAnchorVolume(int mVolume) {

        //主播音量显示
        L.e("dddss", "~~~~~~~~~~" + mVolume);
        // A host's own slot follows reqmaiic, so host volume only animates for other users.
        if (!presenter.isIfzuc()) {//自己的麦不走这个声音回调
            if (mVolume > 0) {
                startSvga(ri_position_1);
            } else {
                stopSvga(ri_position_1);
            }
        }
    }

    /**
     * Lucky-bag countdown, one tick per second. Each tick lowers time by one and pushes it to the
     * badge and the open bag dialogs. At zero the entry hides, ticks stop and Myhandle1 runs once
     * a second later.
     */
    Handler Myhandle = new Handler() {

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (time > 0) {
                time--;
                accept_gif_text.setText(TimeUtil.getResidueTime(time));
                if (rMBlessingBagParticipateDialog != null) {
                    rMBlessingBagParticipateDialog.countDown(time);
                }
                if (rMBlessingBagParticipateListDialog != null) {
                    rMBlessingBagParticipateListDialog.countDown(time);
                }
                if (roomFDStutasDialog != null) {
                    roomFDStutasDialog.setTimeText(time);
                }
                Myhandle.sendEmptyMessageDelayed(1, 1000);
            } else {
                ll_qrcode.setVisibility(View.GONE);
                Myhandle.removeCallbacksAndMessages(null);
                Myhandle1.sendEmptyMessageDelayed(1, 1000);
            }

        }
    };
    /**
     * Reference "now" in seconds, from onRoomFDinfoModel's countdownMinute argument. initfdView
     * subtracts the bag's creation seconds from it.
     */
    private long countdowns = 0;
    /**
     * Runs once after the countdown ends. At level 0, a user who joined asks for the draw result.
     * At other levels, a host opens the bag.
     */
    Handler Myhandle1 = new Handler() {

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (roomLevl == 0) {
                if (roomFdStutasPresenter != null && roomFDinfoModel != null && "1".equals(roomFDinfoModel.getIsParticipate())) {
                    roomFdStutasPresenter.postGetWinALotteryInfo(roomFDinfoModel.getSerialNo() + "", GradeUtils.getUserID());
                }
            } else {
                if (roomFdStutasPresenter != null && roomFDinfoModel != null && presenter.isIfzuc()) {
                    roomFdStutasPresenter.putTurnOnLuckyBag(roomFDinfoModel.getSerialNo() + "");
                }
            }
        }
    };

    public void initfdView() {

        // Shows the entry and starts ticking only for an open bag within its window. For example,
        // creation at 1000s, a 5-minute countdown (300s) and countdowns 1100 give 100 elapsed, so
        // time is 200. Elapsed below 0 or above 300 hides the entry. Status "1", no bag, or a
        // parse error also hides it.
        if (roomFDinfoModel == null) {
            ll_qrcode.setVisibility(View.GONE);
            Myhandle.removeCallbacksAndMessages(null);
            return;
        }
        try {
            if ("1".equals(roomFDinfoModel.getStatus())) {
                ll_qrcode.setVisibility(View.GONE);
                Myhandle.removeCallbacksAndMessages(null);
                return;
            } else {
                String createDate = roomFDinfoModel.getCreateDate();
                long msdata = TimeUtil.getSecondsFromDate(createDate);
                long dipmss = roomFDinfoModel.getCountdown() * 60;
                long reqs = countdowns - msdata;
                if (reqs >= 0 && reqs <= dipmss) {
                    ll_qrcode.setVisibility(View.VISIBLE);
                    time = dipmss - reqs;
                    Myhandle.sendEmptyMessage(1);
                } else {
                    time = 0;
                    ll_qrcode.setVisibility(View.GONE);
                    Myhandle.removeCallbacksAndMessages(null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ll_qrcode.setVisibility(View.GONE);
            Myhandle.removeCallbacksAndMessages(null);
        }
    }


    public void onRoomFDinfoModel(RoomFDinfoModel roomFDinfoModel, long countdownMinute, int type) {
        // Ticks are cleared before initfdView, so only one chain of ticks runs. Type 8 also opens
        // the status or join dialog.
        this.roomFDinfoModel = roomFDinfoModel;
        this.countdowns = countdownMinute;
        Myhandle.removeCallbacksAndMessages(null);
        initfdView();
        if (type == 8) {
            isfd();
        }
    }

    public void isfd() {
        // A user who already joined sees the status dialog. Others see the join dialog, which
        // opens the prefilled input only when the user is not muted and the bag is still the
        // current one by serial number.
        if (roomFDinfoModel != null) {
            if (roomFDinfoModel.getIsParticipate() != null && Objects.equals(roomFDinfoModel.getIsParticipate(), "1")) {
                if (roomFDStutasDialog != null) {
                    roomFDStutasDialog.dismiss();
                }
                roomFDStutasDialog = RoomFDStutasDialog.create(roomFDinfoModel, null, 0L);
                roomFDStutasDialog.show(getSupportFragmentManager(), "");
            } else {
                rMBlessingBagParticipateDialog = RMBlessingBagParticipateDialog.create(roomId, roomFDinfoModel).setCallbackListener(new RMBlessingBagParticipateDialog.CallbackListener() {
                    @Override
                    public void gotoParticipate(RoomFDinfoModel roomFDinfoModel) {
                        if (rMBlessingBagParticipateDialog != null) {
                            rMBlessingBagParticipateDialog.dismiss();
                            rMBlessingBagParticipateDialog = null;
                        }
                        if (!im_text.isEnabled()) {
                            ToastUtils.showLong("您已经被禁言无法参加福袋活动");
                            return;
                        }
                        // A dialog left open from an older bag is refused, because its serial
                        // number no longer matches the current bag.
                        if (CharRoomActivity.this.roomFDinfoModel == null || roomFDinfoModel == null || !Objects.equals(CharRoomActivity.this.roomFDinfoModel.getSerialNo(), roomFDinfoModel.getSerialNo())) {
                            ToastUtils.showShort("福袋已过期");
                            return;
                        }
                        showTextDialog(roomFDinfoModel);
                    }
                });
                rMBlessingBagParticipateDialog.show(getSupportFragmentManager(), "");
            }
        } else {
            ToastUtils.showShort("暂无福袋");
        }
    }

    public void onParticipate(String msg) {
        // Marks the current bag as joined so the next isfd shows the status dialog.
        if (roomFDinfoModel != null) {
            roomFDinfoModel.setIsParticipate("1");
        }
        ToastUtils.showShort(msg);
        Util.dismissLoading();
    }

    public void onRoomFDModel(RoomFDModel roomFDModel) {
        // Replaces any open status dialog with one built from this result.
        if (roomFDStutasDialog != null) {
            roomFDStutasDialog.dismiss();
        }
        roomFDStutasDialog = RoomFDStutasDialog.create(null, roomFDModel, 0L);
        roomFDStutasDialog.show(getSupportFragmentManager(), "");
    }

    public void onErrorInfo(String err, int type) {
        // Type 1 means no bag: it is cleared and the entry hidden. Type 2 only shows the message.
        // Both dismiss loading.
        if (type == 1) {
            roomFDinfoModel = null;
            countdowns = 0;
            initfdView();
        } else if (type == 2) {
            ToastUtils.showShort(err);
        }
        Util.dismissLoading();
    }

    public void onFudaiRefresh() {
        // Reloads the bag, for example when the room announces a new one.
        if (roomFdStutasPresenter != null) {
            roomFdStutasPresenter.getLuckyBag(roomId, GradeUtils.getUserID());
        }
    }

    /**
     * 参与福袋口令
     */
    public void participateBlessingBag(String key, String userNickname) {
        // Joins only when the key equals the bag password after trimming both. For example, " abc
        // " matches "abc".
        if (roomFDinfoModel != null && roomFDinfoModel.getPassword() != null && key != null && Objects.equals(key.trim(), roomFDinfoModel.getPassword().trim())) {
            roomFdStutasPresenter.putParticipate(roomFDinfoModel.getSerialNo(), GradeUtils.getUserID());
        }
    }

    public void onRoomUpgradeHeat(Long mssage) {
        // Shows the new heat value from a room message.
        zx_text.setText(mssage + "");
    }

    @Override
    public ObservableTransformer getObservableTransformer() {
        return bindUntilEvent(ActivityEvent.DESTROY);
    }

    @Override
    public void requstOk() {
        presenter.checkUserFreeGift(roomInfoModel.getId() + "");
    }

    /**
     * Boss request dialog. A second one is not opened while it is added.
     */
    private RMBossRequestDialog rmBossRequestDialog;
    /**
     * Boss play dialog, guarded the same way.
     */
    private RMBossPlayDialog rmBossPlayDialog;


    /**
     * 发起点播
     */
    public void startOrderMessage(String userid) {
        // Returns if the dialog is already showing. The userid argument is not used; the guest
        // seat's user id goes to the dialog. Success reloads the order with 99 and broadcasts
        // ROOM_START_PLACE.
        if (rmBossRequestDialog != null && rmBossRequestDialog.isAdded()) {
            return;
        }
        rmBossRequestDialog = RMBossRequestDialog.create(roomId, presenter.getGuestPO().getUserid()).setmChooseListener(new RMBossRequestDialog.ChooseClickListener() {
            @Override
            public void click(int index) {
                ToastUtils.showLong("派单成功");
                placeOrderPresenter.getadatar(roomId, 99);
                presenter.sendMMsg(new RoomMssage(RoomMssage.ROOM_START_PLACE));
            }
        });
        rmBossRequestDialog.show(getSupportFragmentManager(), "");
    }

    /**
     * 同意点播
     *
     * @param orderno
     */
    public void orderPlayMsg(String orderno, String userid) {
        // Returns if already showing. On confirm it posts a local type 0 entry holding the order
        // number and broadcasts a play message with host, user and order ids.
        if (rmBossPlayDialog != null && rmBossPlayDialog.isAdded()) {
            return;
        }
        rmBossPlayDialog = RMBossPlayDialog.create(orderno).setmChooseListener(new RMBossPlayDialog.ChooseClickListener() {
            @Override
            public void click(int index, String hostID, String asId, String orderno) {
                MsgEntity msgEntity = new MsgEntity();
                msgEntity.content = orderno;
                msgEntity.type = 0;
                EventBus.getDefault().post(msgEntity);
                presenter.sendMMsg(new RoomPlayMssage(hostID, asId, orderno));
            }
        });
        rmBossPlayDialog.show(getSupportFragmentManager(), "");
    }


    /**
     * 未读消息监听
     *
     * @param unreadCount
     */
    @Subscriber(tag = "updateMsgCount")
    private void updateMsgCount(int unreadCount) {
        // The argument is ignored; the total unread count is read from the message service. Counts
        // above 99 show "99", so 150 shows "99", and 0 hides the badge.
        int count = NIMClient.getService(MsgService.class).getTotalUnreadCount();
        if (count > 0) {
            count = count > 99 ? 99 : count;
            main_bottom_size_textv3.setVisibility(View.VISIBLE);
            main_bottom_size_textv3.setText(String.valueOf(count));
        } else {
            main_bottom_size_textv3.setVisibility(View.GONE);
        }
    }

    /**
     * 播放说话动画
     */
    public void startSvga(SVGAImageView svgaImageView) {
        // Picks the speaking asset: the host slot uses the year asset for a "yb-1" sound movement
        // (the user's own when they host, otherwise the host's), and the guest slot checks the
        // guest's. Other views are ignored. An already running animation is left alone.
        String svgurl = "svga/voice/pt_voice.svga";
        if (svgaImageView.getId() == R.id.ri_position_1) {
            //主持
            if (presenter.getArchuser() == null) {
                return;
            }
            if (Objects.equals(presenter.getArchuser().getAccount(), GradeUtils.getAccountId()) && presenter.getUserInfo() != null && presenter.getUserInfo().getSoundMovement() != null && presenter.getUserInfo().getSoundMovement().startsWith("yb-1")) {
                svgurl = "svga/voice/pt_voice_year.svga";
            } else if (presenter.getArchuser().soundMovement != null && presenter.getArchuser().soundMovement.startsWith("yb-1")) {
                svgurl = "svga/voice/pt_voice_year.svga";
            }
        } else if (svgaImageView.getId() == R.id.ri_position_2) {
            if (presenter.getGuestPO() == null) {
                return;
            }
            if (presenter.getGuestPO().getUser() == null) {
                return;
            }
            if (presenter.getGuestPO().getUser().soundMovement != null && presenter.getGuestPO().getUser().soundMovement.startsWith("yb-1")) {
                svgurl = "svga/voice/pt_voice_year.svga";
            }
        } else {
            return;
        }
        if (svgaImageView.isAnimating()) {
            return;
        }

        // The tag records the requested asset before the async decode. onComplete plays only if
        // the tag still matches, so a later stopSvga (which clears the tag) cancels a decode still
        // in flight.
        svgaImageView.setTag(svgurl);
        final String decodeUrl = svgurl;
        parser.decodeFromAssets(svgurl, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                if (svgaImageView != null && decodeUrl.equals(svgaImageView.getTag())) {
                    svgaImageView.setVideoItem(videoItem);
                    svgaImageView.stepToFrame(0, true);
                }
            }

            @Override
            public void onError() {
            }
        }, new SVGAParser.PlayCallback() {
            @Override
            public void onPlay(List<? extends File> list) {

            }
        });
    }


    /**
     * 播放麦克特效
     */
    public void mkstartAmi(com.opensource.svgaplayer.SVGAImageView view, ImageView image, String wheatFrame) {
        // Picks the mic frame by prefix. null, or an unknown prefix, hides both views. "mk-1"
        // shows the static image. "mk-2" and "mk-3" play their animations and restart only when
        // not running or when showing a different asset.
        if (wheatFrame == null) {
            view.stopAnimation();
            view.clear();//清除当前动画map
            view.setVisibility(View.GONE);
            image.setVisibility(View.GONE);
        } else if (wheatFrame.startsWith("mk-1")) {//静态图片
            view.stopAnimation();
            view.clear();//清除当前动画map
            view.setVisibility(View.GONE);
            image.setVisibility(View.VISIBLE);
        } else if (wheatFrame.startsWith("mk-2")) {
            view.setVisibility(View.VISIBLE);
            image.setVisibility(View.GONE);
            if ((!view.isAnimating()) || (!"svga/voice/pt_voice2.svga".equals(view.getTag()))) {
                startParser(view, "svga/voice/pt_voice2.svga");
            }
        } else if (wheatFrame.startsWith("mk-3")) {
            view.setVisibility(View.VISIBLE);
            image.setVisibility(View.GONE);
            if ((!view.isAnimating()) || (!"svga/voice/pt_voice3.svga".equals(view.getTag()))) {
                startParser(view, "svga/voice/pt_voice3.svga");
            }
        } else {
            view.stopAnimation();
            view.clear();//清除当前动画map
            view.setVisibility(View.GONE);
            image.setVisibility(View.GONE);
        }

    }

    public void startParser(com.opensource.svgaplayer.SVGAImageView view, String mkurl) {
        // Tags the view with the asset, then plays it once decoded. The result is applied without
        // checking the tag.
        view.setTag(mkurl + "");
        parser.decodeFromAssets(mkurl, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                if (view != null) {
                    view.setVideoItem(videoItem);
                    view.stepToFrame(0, true);
                }
            }

            @Override
            public void onError() {
            }
        }, new SVGAParser.PlayCallback() {
            @Override
            public void onPlay(List<? extends File> list) {
            }
        });

    }

    public void stopSvga(SVGAImageView svgaImageView) {
        // Clearing the tag invalidates any decode still pending in startSvga.
        svgaImageView.setTag(null);
        svgaImageView.stopAnimation();
        svgaImageView.clear();
    }

    @Override
    public void onAudioMixingPlayState(int state, int errorCode) {
        // State 0 hides the music icon, 2 shows the pause icon and 1 shows the playing icon. Other
        // states leave it unchanged.
        if (state == 0) {
            image_wz_music.setVisibility(View.GONE);
        } else if (state == 2) {//暂停
            image_wz_music.setVisibility(View.VISIBLE);
            image_wz_music.setImageResource(R.mipmap.ic_cr_music_state_pause);
        } else if (state == 1) {//播放
            image_wz_music.setVisibility(View.VISIBLE);
            image_wz_music.setImageResource(R.mipmap.ic_cr_music_state_playing);
        }
    }

    @Override
    public void onAudioMixingPlayError() {

    }

    @Override
    public void onAudioEffectPlayFinished(int id) {

    }

    @Override
    public void onAudioReset() {

    }

    @Override
    public void onError(String err) {

    }

    @Override
    public void onAudioMixingTimestampUpdate(long timestampMs) {
        // A position update means music is playing, so the icon is shown if hidden.
        if (image_wz_music.getVisibility() == View.GONE) {
            image_wz_music.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAudioPlayFinished() {

    }

    public void anchorAttNum(Integer muted) {

        //主播人数显示
        presenter.anchorAttNum = muted.intValue();
        long remuted = muted.intValue();
        if (remuted > 1000) {
            sear_layout_1.setBackgroundResource(R.drawable.room_gift_seat_bg2);
        } else {
            sear_layout_1.setBackgroundResource(R.drawable.room_gift_seat_bg1);
        }
        JcLog.d("anchorAttNum", "~~~~~~~~" + muted);
        text_po1_num.setText(remuted + "");
    }

    public void onAdRoomModels(AdRoomModels adRoomModels) {
        // Stores the ad for activityClick. Null makes the icon invisible while keeping its space;
        // otherwise the ad image loads into it.
        this.adRoomModels = adRoomModels;
        if (adRoomModels == null) {
            iv_activity.setVisibility(View.INVISIBLE);
        } else {
            iv_activity.setVisibility(View.VISIBLE);
            ImageLoadUtils.loadImage_head(this, adRoomModels.getImgUrl(), iv_activity, R.mipmap.cm_default_icon);
        }
    }

    public void setcheckUserFreeGiftModel(CheckUserFreeGiftModel checkUserFreeGiftModel) {
        // Null only hides the badge and keeps the stored model. Otherwise the model is stored,
        // stamped with the current time, and the badge shows while the give-away count is above 0.
        if (checkUserFreeGiftModel == null) {
            room_im_1_text.setVisibility(View.GONE);
            return;
        }
        this.checkUserFreeGiftModel = checkUserFreeGiftModel;
        checkUserFreeGiftModel.setCreatTime(System.currentTimeMillis());
        if (this.checkUserFreeGiftModel.getGiveAwayCount() > 0) {
            room_im_1_text.setVisibility(View.VISIBLE);
        } else {
            room_im_1_text.setVisibility(View.GONE);
        }
    }
}
