/*
 * Connects the app to the NIM instant-messaging SDK and reacts to what it delivers. initApi
 * configures and starts the client; reloginstatic subscribes to online status, and a LOGINED
 * status then subscribes the message, broadcast and custom-notification observers, while a status
 * the SDK won't recover from wipes local data and opens the login screen. Each incoming
 * peer-to-peer batch plays a sound, is posted on EventBus under "p2pMessage" and is handed to
 * mHandler, which either shows the dispatch dialog or sends the saved auto-reply. Broadcasts of
 * type 10007 become gift notices on EventBus. isImLogin and current_id are the shared state;
 * logout resets both and removes every observer.
 */
package io.dcloud.charroom.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.BroadcastMessage;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.qiyukf.unicorn.api.Unicorn;
import com.umeng.analytics.MobclickAgent;

import io.dcloud.H514D19D6.dream.App.MyApplication;
import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.ActivityManager;
import io.dcloud.H514D19D6.dream.activity.MainActivity;
import io.dcloud.H514D19D6.dream.activity.user.LoginActivity;
import io.dcloud.H514D19D6.dream.utils.Constants;
import io.dcloud.H514D19D6.dream.utils.DBUtils;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.SPHelper;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.H514D19D6.dream.view.dialog.MyDialogHint;
import io.dcloud.charroom.action.DemoCache;
import io.dcloud.charroom.activitys.OrderMsgAcitvity;
import io.dcloud.charroom.interfaces.IChatInitPresenter;
import io.dcloud.charroom.models.AccountInfo;
import io.dcloud.charroom.models.AutoReplyModel;
import io.dcloud.charroom.models.GiftOverallNoticeModel;
import io.dcloud.charroom.models.P2pMsgSet;
import io.dcloud.charroom.utils.GradeUtils;
import io.dcloud.charroom.utils.JcLog;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.xutils.x;

public class ChatInitPresenter implements IChatInitPresenter {
    public void setCurrent_id(String current_id) {
        this.current_id = current_id;
    }

    public String getCurrent_id() {
        return current_id;
    }

    public boolean isImLogin() {
        return isImLogin;
    }

    /**
     * Written only by the status observer and by logout, so it mirrors the last reported SDK
     * status rather than any login call made here.
     */
    private boolean isImLogin = false;
    /**
     * Only stored and returned by its accessors; logout resets it to empty.
     */
    private String current_id = "";
    /**
     * Shared by every player. It releases the player once the clip ends.
     */
    private static final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            mediaPlayer.release();
        }
    };

    @Override
    public void initApi() {
        JcLog.d("Imss", "im init " + Thread.currentThread().getName());
        DemoCache.init(MyApplication.getInstance());
        // Passing null as the login info starts the SDK without an automatic login, so signing in
        // is left to later calls.
        NIMClient.init(MyApplication.getInstance(), null, options());
    }

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * this presenter. It handles only what == 1, which carries the P2pMsgSet built by
     * incomingMessageObserver, so dialogs and auto-replies run after that observer has returned.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    P2pMsgSet p2pMsgSet = (P2pMsgSet) msg.obj;
                    if (p2pMsgSet.getMessages() != null) {
                        List<IMMessage> iMMessages = p2pMsgSet.getMessages();
                        for (IMMessage message : iMMessages) {
                            // A message from this fixed session id shows the dispatch dialog and
                            // returns at once, ending the batch. For a batch [A, dispatch, B], A
                            // can still get an auto-reply, but B is never examined.
                            if (null != message && Objects.equals(message.getSessionId(), "999999912653128")) {
                                showOrderDialog();
                                return;
                            }
                            int id = Util.getUserId();
                            // Auto-reply needs a signed-in user (a non-zero id) and a saved,
                            // non-empty auto-reply setting; otherwise the message is skipped.
                            if (id != 0) {
                                String histroy = SPHelper.getAutoReply(MyApplication.getContext(), GradeUtils.getUserID(), "");
                                boolean replay = false;
                                if (!Objects.equals("", histroy)) {
                                    try {
                                        AutoReplyModel model = GsonTools.changeGsonToBean(histroy, AutoReplyModel.class);
                                        // A reply goes out only when the saved text is non-empty
                                        // and auto-reply is switched on. The sender must also not
                                        // be either fixed session id or the user's own id, so the
                                        // user never replies to themselves.
                                        if (model != null && model.getContent() != null &&model.getContent().length()>0&& model.isAutoReply() && message != null && !Objects.equals(message.getSessionId(), "999999912653128") && !Objects.equals(message.getSessionId(), "999999914077725") && !Objects.equals(message.getSessionId(), String.valueOf(id))) {
                                            Map<String, String> userP2PMsgHistoryMap = SPHelper.getUserP2PMsgHistoryMap(MyApplication.getContext(), String.valueOf(id));
                                            // The map keeps the last text received from each
                                            // session, and a reply is sent only when the new text
                                            // differs from it. If a peer sends "hi", it is stored
                                            // and answered; a second "hi" gets nothing; "ok" then
                                            // replaces it and is answered again.
                                            if (userP2PMsgHistoryMap.containsKey(message.getSessionId())) {
                                                String historyMsg = userP2PMsgHistoryMap.get(message.getSessionId());
                                                //历史消息相同
                                                if (Objects.equals(historyMsg, message.getContent())) {
                                                    replay = false;
                                                } else {//消息不相同
                                                    replay = true;
                                                    userP2PMsgHistoryMap.put(message.getSessionId(), message.getContent());
                                                    SPHelper.setUserP2PMsgHistoryMap(MyApplication.getContext(), String.valueOf(id), userP2PMsgHistoryMap);
                                                }
                                            } else {//新接受消息
                                                replay = true;
                                                userP2PMsgHistoryMap.put(message.getSessionId(), message.getContent());
                                                SPHelper.setUserP2PMsgHistoryMap(MyApplication.getContext(), String.valueOf(id), userP2PMsgHistoryMap);
                                            }
                                            if (replay) {
                                                MsgService msgService = NIMClient.getService(MsgService.class);
                                                // The reply is a plain P2P text back to the sender's
                                                // session.
                                                IMMessage textMessage = MessageBuilder.createTextMessage(
                                                        message.getSessionId(),
                                                        SessionTypeEnum.P2P,
                                                        model.getContent()
                                                );
                                                // The false argument marks this as a new send, not a
                                                // resend. The callback ignores success, failure and
                                                // exceptions, so a failed reply is neither retried
                                                // nor reported.
                                                msgService.sendMessage(textMessage, false).setCallback(new RequestCallback<Void>() {
                                                    @Override
                                                    public void onSuccess(Void param) {
                                                    }

                                                    @Override
                                                    public void onFailed(int code) {
                                                    }

                                                    @Override
                                                    public void onException(Throwable exception) {
                                                    }
                                                });
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            }
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Expects a JSON body with an int "type" and a string "data"; a missing key or invalid JSON
     * throws and is only printed. Only type 10007 is handled, its data parsed into a
     * GiftOverallNoticeModel and posted under the "GiftNotice" tag.
     */
    Observer<BroadcastMessage> broadcastMessageObserver = new Observer<BroadcastMessage>() {
        @Override
        public void onEvent(BroadcastMessage broadcastMessage) {
            if (broadcastMessage != null && broadcastMessage.getContent() != null) {
                try {
                    JSONObject jsonObject = new JSONObject(broadcastMessage.getContent());
                    int type = jsonObject.getInt("type");
                    String data = jsonObject.getString("data");
                    if (Objects.equals(type, 10007)) {
                        GiftOverallNoticeModel giftOverallNoticeModel = GsonTools.changeGsonToBean(data, GiftOverallNoticeModel.class);
                        if (giftOverallNoticeModel != null) {
                            EventBus.getDefault().post(giftOverallNoticeModel, "GiftNotice");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Plays one sound per batch, not one per message. If any message comes from the dispatch
     * session, the order sound plays with a 2000 ms vibration; otherwise the normal message sound
     * plays.
     */
    Observer<List<IMMessage>> incomingMessageObserver =
            new Observer<List<IMMessage>>() {
                @Override
                public void onEvent(List<IMMessage> messages) {
                    Log.e("------", "---------------post");
                    boolean order = false;
                    for (IMMessage message : messages) {
                        if (Objects.equals(message.getSessionId(), "999999912653128")) {
                            order = true;
                            break;
                        }
                    }
                    if (order) {
                        playSoundByMedia(R.raw.new_order_msg);
                        Vibrator vib = (Vibrator) MyApplication.getInstance().getSystemService(Context.VIBRATOR_SERVICE);
                        vib.vibrate(2000);
                    } else {
                        playSoundByMedia(R.raw.new_msg);
                    }
                    // The same P2pMsgSet goes to EventBus subscribers and to mHandler, so
                    // listeners and the auto-reply logic see the same list.
                    P2pMsgSet p2pMsgSet = new P2pMsgSet();
                    p2pMsgSet.setMessages(messages);
                    EventBus.getDefault().post(p2pMsgSet, "p2pMessage");
                    Message message = new Message();
                    message.what = 1;
                    message.obj = p2pMsgSet;
                    mHandler.sendMessage(message);

                }
            };
    /**
     * Custom system notifications are only logged; nothing else acts on them.
     */
    Observer<CustomNotification> customNotification = new Observer<CustomNotification>() {
        @Override
        public void onEvent(CustomNotification message) {
            String msg = message.getContent();
            Log.e("im", "收到自定义的系统消息 " + "    " + msg);
        }
    };
    /**
     * Registered by reloginstatic. A LOGINED status subscribes the message observers through
     * reMessage; statuses the SDK won't recover from by itself trigger a full local sign-out; any
     * other status only clears isImLogin.
     */
    Observer observer = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode status) {
            JcLog.d("Imss", "~~~~~~~~~~~~~~~~~~~~~~" + Thread.currentThread().getName());
            if (status == StatusCode.LOGINED) {
                JcLog.d("Imss", "登录成功！");
                isImLogin = true;
                reMessage();
            } else if (status.wontAutoLogin()) {
                JcLog.d("Imss", "被挤出！" + status);
                isImLogin = false;
                // Stored messages are deleted for the current user id before the preferences are
                // cleared.
                DBUtils.deleteAllMsgResultBean(Util.getUserId());
                SPHelper.clearSp(MyApplication.getInstance());
                // The customer-service SDK cache clear and logout are posted through x.task()
                // instead of running inline in this callback.
                x.task().post(new Runnable() {
                    @Override
                    public void run() {
                        Unicorn.clearCache();
                        Unicorn.logout();
                    }
                });
                MobclickAgent.onProfileSignOff();
                EventBus.getDefault().post("", "refreshReleaseFr");
                EventBus.getDefault().post("", "refreshTakeOrderFr");
                // The activity is started from the application context, which Android only allows
                // with FLAG_ACTIVITY_NEW_TASK. The LOGIN_OUT extra tells the login screen it was
                // opened by a forced sign-out.
                Intent i = new Intent(MyApplication.getInstance(), LoginActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra(Constants.LOGIN_FLAG, Constants.LOGIN_OUT);
                MyApplication.getInstance().startActivity(i);
                reObserve();
            } else {
                isImLogin = false;
                JcLog.d("Imss", "失败成功！" + status);
            }
        }
    };

    /**
     * Uses the foreground activity from ActivityManager and does nothing when there is none, when
     * it is finishing, or when it isn't a FragmentActivity, because the dialog needs its support
     * FragmentManager. Confirming opens OrderMsgAcitvity from that activity; cancelling does
     * nothing.
     */
    private void showOrderDialog() {
        final Activity temp = ActivityManager.getInstance().getCurrentActivity();
        if (temp != null && !temp.isFinishing() && temp instanceof FragmentActivity) {
            new MyDialogHint().create(1, 1, "您收到一个新的派单，立即前往接单？", "派单提醒", "立即前往", "取消").setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                @Override
                public void dialogconfirm(int confirmType, Object obj) {
                    temp.startActivity(new Intent(temp, OrderMsgAcitvity.class));
                }

                @Override
                public void dialogCancel(int cancelType, Object obj) {

                }
            }).show(((FragmentActivity) temp).getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
        }
    }

    /**
     * Result contract: an AccountInfo on success, or an error code and message on failure.
     */
    public interface Callback {

        void onSuccess(AccountInfo account);

        void onFailed(int code, String errorMsg);
    }

    private void reObserve() {
    }

    /**
     * Creates a fresh MediaPlayer for each call, so overlapping sounds each get their own player,
     * which beepListener releases when playback ends. An IOException releases the player at once;
     * any other exception is only printed.
     */
    public static void playSoundByMedia(int musicId) {
        try {
            MediaPlayer mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setOnCompletionListener(beepListener);
            try {
                AssetFileDescriptor file = MyApplication.getInstance().getResources().openRawResourceFd(musicId);
                // A raw resource is a region inside the APK file, so the offset and length are
                // passed with the descriptor. Android lets the caller close the descriptor as soon
                // as setDataSource returns, which is why it is closed before prepare.
                mMediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                file.close();
                mMediaPlayer.setVolume(1.0f, 1.0f);
                // prepare is synchronous, so start can follow it directly.
                mMediaPlayer.prepare();
                mMediaPlayer.start();
            } catch (IOException ioe) {
                mMediaPlayer.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Each observer is unregistered and then registered again, so repeated LOGINED events leave
     * one subscription each instead of adding duplicates. It also switches the SDK's status-bar
     * notifications on.
     */
    private void reMessage() {
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, false);
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, true);
        NIMClient.getService(MsgServiceObserve.class).observeBroadcastMessage(broadcastMessageObserver, false);
        NIMClient.getService(MsgServiceObserve.class).observeBroadcastMessage(broadcastMessageObserver, true);
        NIMClient.toggleNotification(true);
        reObserve();
        systemMessage();
    }

    /**
     * Uses the same remove-then-add pattern for custom notifications, so calling it more than once
     * leaves a single subscription.
     */
    public void systemMessage() {
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(customNotification, false);
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(customNotification, true);
    }

    /**
     * Removes the three message observers but keeps the status observer, so the next LOGINED
     * status subscribes them again through reMessage.
     */
    @Override
    public void outlineStatus() {
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, false);
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(customNotification, false);
        NIMClient.getService(MsgServiceObserve.class).observeBroadcastMessage(broadcastMessageObserver, false);
    }

    /**
     * Only delegates to release; it makes no sign-in request to the SDK.
     */
    @Override
    public void login() {
        release();
    }

    /**
     * Clears the shared state and removes the status observer and all three message observers
     * before asking the SDK to log out, so none of them is subscribed while the session ends.
     */
    @Override
    public void logout() {
        isImLogin = false;
        current_id = "";
        reObserve();
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(observer, false);
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, false);
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(customNotification, false);
        NIMClient.getService(MsgServiceObserve.class).observeBroadcastMessage(broadcastMessageObserver, false);
        NIMClient.getService(AuthService.class).logout();
    }


    /**
     * Removing before adding keeps one status subscription however often this is called. This
     * subscription is what lets later LOGINED events reach reMessage.
     */
    @Override
    public void reloginstatic() {
        JcLog.d("Imss", "reloginstatic！");
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(observer, false);
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(observer, true);
    }

    /**
     * Builds the options passed to NIMClient.init. Tapping a status-bar notification opens
     * MainActivity, and the LED blinks green, 1000 ms on and 1500 ms off.
     */
    private SDKOptions options() {
        SDKOptions options = new SDKOptions();
        // 如果将新消息通知提醒托管给SDK完成，需要添加以下配置。
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        config.notificationEntrance = MainActivity.class; // 点击通知栏跳转到该Activity
        config.notificationSmallIconId = R.mipmap.app_icon;
        // 呼吸灯配置
        config.ledARGB = Color.GREEN;
        config.ledOnMs = 1000;
        config.ledOffMs = 1500;
        // 通知铃声的uri字符串
        config.notificationSound = "android.resource://com.netease.nim.demo/raw/msg";
        options.statusBarNotificationConfig = config;
        // 配置保存图片，文件，log等数据的目录
        options.disableAwake = true;//设置关闭推送
        // SDK files are stored under /dlt/nim in the external storage root.
        String sdkPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/dlt/nim";
        options.sdkStorageRootPath = sdkPath;
        // preloadAttach makes the SDK download attachments and thumbnails as messages arrive.
        options.preloadAttach = true;
        // Thumbnails are half the width reported by MyApplication, using integer division: 1080
        // gives 540, and 1081 also gives 540.
        options.thumbnailSize = MyApplication.getInstance().getWidth()/2;
        // Returns no user info, an empty display name and no avatar, so notifications get no names
        // or pictures from this provider.
        options.userInfoProvider = new UserInfoProvider() {
            @Override
            public UserInfo getUserInfo(String account) {
                return null;
            }

            @Override
            public String getDisplayNameForMessageNotifier(String account, String sessionId,
                                                           SessionTypeEnum sessionType) {
                return "";
            }

            @Override
            public Bitmap getAvatarForMessageNotifier(SessionTypeEnum sessionType, String sessionId) {
                return null;
            }
        };
        return options;
    }

    /**
     * Returns null when DemoCache reports no IM login; otherwise it pairs the cached account with
     * its token.
     */
    private LoginInfo loginInfo() {
        JcLog.d("Imss", "loginInfo~~~~~~" + DemoCache.isImlogin());
        if (!DemoCache.isImlogin()) {
            return null;
        }
        final AccountInfo accountInfo = DemoCache.getAccountInfo();
        return new LoginInfo(accountInfo.account, accountInfo.token);
    }

    static String getAppCacheDir(Context context) {
        return null;
    }

    /**
     * Registers the incoming-message and broadcast observers directly. Unlike reMessage, it
     * doesn't remove them first and leaves custom notifications alone.
     */
    @Override
    public void release() {
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, true);
        NIMClient.getService(MsgServiceObserve.class).observeBroadcastMessage(broadcastMessageObserver, true);
    }
}
