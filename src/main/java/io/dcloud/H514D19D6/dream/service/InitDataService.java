/*
 * Refreshes cached reference data each time the service is started. Three xUtils requests fetch
 * raw strings and store them in fixed preferences. One Rx request saves the user's accept level.
 * Another Rx request sends the zone/server list into the database through DBUtils.AddServiceArea.
 * The Rx subscriptions share compositeDisposable, and onDestroy clears it. The xUtils callbacks
 * are not held there, so onDestroy does not cancel them. Only the database request decides when
 * the service stops: on success or error it calls stopSelf with the start id captured for that
 * start.
 */
package io.dcloud.H514D19D6.dream.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import io.dcloud.H514D19D6.dream.App.MyApplication;
import io.dcloud.H514D19D6.dream.http.Http;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.utils.Constants;
import io.dcloud.H514D19D6.dream.utils.DBUtils;
import io.dcloud.H514D19D6.dream.utils.SPHelper;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;

public class InitDataService extends Service {
    /**
     * Holds every Rx subscription made by loadData, UserAcceptLevel and EnterPage so onDestroy can
     * drop them together; the xUtils requests are not tracked in it.
     */
    CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Start id of the most recent onStartCommand; loadData copies it at call time so each run can
     * only stop the service for its own start.
     */
    private int lastStartId;
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Must be assigned before loadData runs, because loadData reads it synchronously into a
        // final local.
        lastStartId = startId;
        getData();
        loadData();
        // Keeps the base Service's return value, which governs whether the platform restarts the
        // service after its process is killed.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // clear() disposes every pending subscription, so no late callback writes preferences or
        // calls stopSelf after destruction, and unlike dispose() it leaves the container usable.
        if (compositeDisposable != null && !compositeDisposable.isDisposed()){
            compositeDisposable.clear();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    private void loadData() {
        // Copied here because a later start can overwrite lastStartId before this request
        // finishes. Example: starts 1 and 2 overlap; run 1 ends with stopSelf(1), the service
        // stays alive, and it stops when run 2 calls stopSelf(2).
        final int startId = lastStartId;
        // The raw response is passed to DBUtils.AddServiceArea on an io thread, and the Integer it
        // returns reaches onNext on the main thread; that value is not otherwise used.
        Observable.getInstance().GameZoneServerList().observeOn(Schedulers.io()).map(new Function<String, Integer>() {
            @Override
            public Integer apply(String result) throws Exception {
                return DBUtils.AddServiceArea(result);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registered before any value arrives, so onDestroy can cancel this
                        // request while it is still in flight.
                        compositeDisposable.add(d);

                    }

                    @Override
                    public void onNext(Integer code) {
                        // stopSelf is reached from here and from onError, and only stops the
                        // service when this run belongs to the most recent start.
                        LogUtil.e("更新区服完成");
                        InitDataService.this.stopSelf(startId);
                    }
                    @Override
                    public void onError(Throwable e) {
                        // A failed fetch or database write ends this run the same way as success,
                        // so the service does not wait on it.
                        InitDataService.this.stopSelf(startId);
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }
    /**
     * 用户可接单的级别
     */
    private void UserAcceptLevel() {
        Observable.getInstance().UserAcceptLevel()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(String result) {
                        Util.dismissLoading();
                        // Saved only when the reply is non-empty, so an empty reply keeps the
                        // previously stored level.
                        if (result!=null&&!TextUtils.isEmpty(result)){
                            SPHelper.saveUserAcceptLevel(MyApplication.getInstance(), result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        Util.dismissLoading();
                    }
                });
    }

    /**
     * 备份一份区服列表
     */
    private void GameZoneServerList() {
        // The response is kept in the callback's own field until onFinished. xUtils calls
        // onFinished after success, error or cancel.
        Http.GameZoneServerList(new Callback.CommonCallback<String>() {
            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    this.result = result;
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // onFinished follows both onSuccess and onError, so hasError separates the
                // outcomes; a cancelled request leaves result null and writes nothing.
                if (!hasError && result != null){

                    try {
                        try {
                            // Overwrites the stored copy under Constants.T_GameZoneServerList; a
                            // failed write is only printed, and the previous copy stays.
                            SPHelper.putFixedString(MyApplication.getInstance(), Constants.T_GameZoneServerList, result);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } finally {
                    }
                }
            }
        });
    }
    private void GameTierlist() {
        // Same pattern as GameZoneServerList: the response is written to Constants.T_GameTierlist
        // only if no error occurred and a non-null string arrived.
        Http.GameTierlist(new Callback.CommonCallback<String>() {
            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    this.result = result;
                    LogUtil.e("GameTierlist:"+this.result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                if (!hasError && result != null){
                    try {
                        try {
                            SPHelper.putFixedString(MyApplication.getInstance(), Constants.T_GameTierlist, result);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } finally {
                    }
                }
            }
        });
    }
    private void GameZoneServerLists() {
        // Same pattern again, storing under Constants.T_GameZoneServerLists, a key separate from
        // the single-list copy.
        Http.GameZoneServerLists(new Callback.CommonCallback<String>() {
            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    this.result = result;
                    LogUtil.e(result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                if (!hasError && result != null){
                    try {
                        try {
                            SPHelper.putFixedString(MyApplication.getInstance(), Constants.T_GameZoneServerLists, result);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } finally {
                    }
                }
            }
        });
    }

    /**
     * 获取入住游戏的就是游戏id
     */
    private void EnterPage() {
        Observable.getInstance().EnterPage()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(String result) {
                        try {
                            JSONObject object = new JSONObject(result);
                            // With ReturnCode 1, Release_GAME_ID always takes the server's gameId.
                            // GAME_ID and GAME_NAME are written only while no GAME_ID is stored
                            // yet (the -1 default), so an existing GAME_ID stays.
                            if (object.getInt("ReturnCode") == 1) {
                                JSONObject Result = object.getJSONObject("Result");
                                int GameID = Result.getInt("gameId");
                                int isPublish = Result.getInt("isPublish");
                                int GAME_ID = SPHelper.getDefaultInt(MyApplication.getInstance(), "GAME_ID", -1);
                                //保存入驻游戏id
                                SPHelper.putDefaultInt(MyApplication.getInstance(), "Release_GAME_ID", GameID);
                                if (GAME_ID == -1) {
                                    SPHelper.putDefaultInt(MyApplication.getInstance(), "GAME_ID", GameID);
                                    // Result.getString throws JSONException when "Game" is
                                    // missing, which lands in the catch below with GAME_ID already
                                    // saved.
                                    if(Result.getString("Game")!=null){
                                        SPHelper.putDefaultString(MyApplication.getInstance(), "GAME_NAME", Result.getString("Game"));
                                    }
                                }

                                SPHelper.putDefaultInt(MyApplication.getInstance(), "GAME_TYPE", isPublish);

                            } else {
                                // Any other ReturnCode sets fixed defaults (game 107, name 王者,
                                // type 1) and overwrites whatever GAME_ID was stored.
                                SPHelper.putDefaultInt(MyApplication.getInstance(), "GAME_ID", 107);
                                SPHelper.putDefaultInt(MyApplication.getInstance(), "Release_GAME_ID", 107);
                                SPHelper.putDefaultString(MyApplication.getInstance(), "GAME_NAME", "王者");
                                SPHelper.putDefaultInt(MyApplication.getInstance(), "GAME_TYPE", 1);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network or parse error applies the same defaults as a ReturnCode other
                        // than 1.
                        SPHelper.putDefaultInt(MyApplication.getInstance(), "GAME_ID", 107);
                        SPHelper.putDefaultInt(MyApplication.getInstance(), "Release_GAME_ID", 107);
                        SPHelper.putDefaultString(MyApplication.getInstance(), "GAME_NAME", "王者");
                        SPHelper.putDefaultInt(MyApplication.getInstance(), "GAME_TYPE", 1);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    /**
     * The four requests start one after another without waiting, so their results can arrive in
     * any order, and none of them affects when the service stops.
     */
    private void getData() {
        GameZoneServerLists();
        GameZoneServerList();
        GameTierlist();
        UserAcceptLevel();
    }
}
