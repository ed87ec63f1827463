/*
 * Foreground service that puts the user into a voice room when started with an intent whose type
 * is ROOM_ENTER. Such a start stores the notification text, shows a foreground notification and
 * calls enterRoom on the shared NERtcVoiceRoom. A leave-channel callback, registered on first use,
 * either repeats that entry or posts an "enterRoom" event and stops the service. onDestroy stops
 * local audio and leaves the room.
 */
package io.dcloud.charroom.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.lzf.easyfloat.EasyFloat;
import com.netease.yunxin.nertc.nertcvoiceroom.model.NERtcVoiceRoom;
import com.netease.yunxin.nertc.nertcvoiceroom.model.VoiceRoomUser;
import com.netease.yunxin.nertc.nertcvoiceroom.model.impl.NERtcVoiceRoomImpl;
import com.netease.yunxin.nertc.nertcvoiceroom.model.ktv.MusicSing;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.charroom.utils.GradeUtils;

import org.simple.eventbus.EventBus;

public class RoomServices extends Service {
    /**
     * Value of the "type" extra that triggers room entry; the same intent carries "roomid",
     * "isanchor" and "content".
     */
    public static String ROOM_ENTER = "room_enter";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {

    }

    private NotificationManager notificationManager;

    private Notification getNotification() {

        Notification.Builder builder = new Notification
                .Builder(this)
                .setSmallIcon(R.mipmap.app_icon)
                .setContentTitle(getString(R.string.app_name))
                .setAutoCancel(true)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.app_icon_smaller))
                .setContentText(content);
        // From Android 8.0 a notification must name a channel, so it uses the "dlt" channel that
        // showNotification creates just before.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId("dlt");
        }
        Notification notification = builder.build();
        // FLAG_NO_CLEAR keeps the notification from being cleared by the user while the service
        // runs.
        notification.flags |= Notification.FLAG_NO_CLEAR;
        return notification;
    }

    private void showNotification() {
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // 8.0以上需要特殊处理
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel("dlt", "dltname", NotificationManager.IMPORTANCE_HIGH);
            // 创建通知渠道
            notificationManager.createNotificationChannel(mChannel);
        }
        // Id 1 is reused on every call, so each entry replaces the same notification rather than
        // adding another.
        startForeground(1, getNotification());

    }

    private boolean isExtra = false;
    private String content = "";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String type = intent.getStringExtra("type");
            if (ROOM_ENTER.equals(type)) {
                String roomid = intent.getStringExtra("roomid");
                boolean isanchor = intent.getBooleanExtra("isanchor", false);
                // Stored before exitRoom because getNotification reads this field when it builds
                // the notification text.
                content = intent.getStringExtra("content");
                exitRoom(roomid, isanchor);
            }

        }


        return super.onStartCommand(intent, flags, startId);
    }

    protected NERtcVoiceRoom voiceRoom;
    private String roomid;

    public void exitRoom(String roomid, boolean isanchor) {
        if (voiceRoom == null) {
            voiceRoom = NERtcVoiceRoom.sharedInstance(this);
            // Registered only while voiceRoom is null, so the listener keeps the roomid and
            // isanchor of the first call for the life of the service.
            voiceRoom.setLeaveChanneListener(new NERtcVoiceRoomImpl.LeaveChanneListener() {
                @Override
                public void onLeaveChannel(int islea) {
                    Log.e("ddds", "onLeaveChannel roomid " + roomid);
                    // A result of 0 re-enters the room with the same notification; any other value
                    // posts an event tagged "enterRoom" and stops the service.
                    if (islea == 0) {
                        EasyFloat.dismiss("char", false);
                        showNotification();
                        isExtra = true;
                        voiceRoom.enterRoom(isanchor);
                    } else {
                        EventBus.getDefault().post("enterRoom", "enterRoom");
                        stopSelf();

                    }

                }
            });

        }
        Log.e("ddds", "exitRoom roomid " + roomid);

        showNotification();
        isExtra = true;
        voiceRoom.enterRoom(isanchor);
        this.roomid = roomid;

    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        if (voiceRoom != null) {
            isExtra = false;

            MusicSing.shareInstance().leaveSet(new VoiceRoomUser(GradeUtils.getAccountId(), GradeUtils.getUserID(), "", "", 0), true);

            voiceRoom.enableEarback(false);
            voiceRoom.stopLocalAudio();
            // Cleared before leaveRoom so a leave callback during teardown can no longer re-enter
            // the room or call stopSelf.
            voiceRoom.setLeaveChanneListener(null);
            voiceRoom.leaveRoom();
            EasyFloat.dismiss("char", false);


        }
    }
}
