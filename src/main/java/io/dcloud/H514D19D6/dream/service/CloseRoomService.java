/*
 * Sends an OutRoom request for a room number and user id taken from each start intent. The request
 * runs on an io thread, and the service stops itself once it succeeds or fails; an empty room
 * number stops it at once. On API 26 and later, onCreate moves it to the foreground. Request
 * subscriptions are held in compositeDisposable and cleared in onDestroy.
 */
package io.dcloud.H514D19D6.dream.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.xutils.common.util.LogUtil;

/**
 * 退出房间service
 */
public class CloseRoomService extends Service {
    /**
     * Kept between starts: a start with a null intent reuses the last values, which are null and 0
     * on a fresh instance.
     */
    private  String RoomNo;//room number to leave
    private int userId;//store user id
    /**
     * Collects each request's Disposable so onDestroy can cancel calls still in flight.
     */
    CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    public IBinder onBind(Intent intent) {

        // Returning null means the service can only be started, not bound.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.d("service生命周期:"+"onStartCommand");
        if(intent!=null){
            RoomNo=intent.getStringExtra("RoomNo");
            userId=intent.getIntExtra("userId",0);
        }
        loadData(RoomNo,userId);
        // 3 is START_REDELIVER_INTENT. If the process is killed before stopSelf, the system
        // restarts the service and delivers the last intent again, so the request is sent again.
        return 3;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On API 26 and later the service puts itself in the foreground with id 1 as soon as
            // it is created.
            // A foreground notification needs a channel from API 26 on.
            NotificationChannel channel = new NotificationChannel("CloseRoom", "退出房间", NotificationManager.IMPORTANCE_LOW);
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(channel);
            startForeground(1, new Notification.Builder(this, "CloseRoom").setSmallIcon(R.mipmap.app_icon).build());
        }

    }

    @Override
    public void onDestroy() {
        LogUtil.d("service生命周期:"+"onDestroy");
        super.onDestroy();
        // clear() disposes pending requests so their callbacks no longer run after destruction,
        // and it leaves the container reusable.
        if(compositeDisposable!=null){
            if(!compositeDisposable.isDisposed()){
                compositeDisposable.clear();
            }
        }
    }

    private void loadData(String RoomNo,int userId) {
        // A null or empty room number leaves nothing to send, so the service stops immediately.
        if(TextUtils.isEmpty(RoomNo)){
            stopSelf();
            return;
        }
        // The network call runs on the io scheduler and its callbacks on the main thread.
        Observable.getInstance().OutRoom(RoomNo,userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);

                    }

                    @Override
                    public void onNext(Integer code) {
                        LogUtil.d("退出房间成功");
                        // A successful OutRoom response stops the service. An error stops it too.
                        stopSelf();
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e( "OutRoom:"+e.getMessage());
                        stopSelf();

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }
}
