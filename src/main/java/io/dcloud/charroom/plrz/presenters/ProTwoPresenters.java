/*
 * Loads the cached game zone and server list for ProTwoFragment and narrows it to a fixed set of
 * game IDs. The JSON string is read from shared preferences and parsed on an IO thread, then
 * delivered on the main thread. The subscription is tied to the fragment's lifecycle and ends when
 * the fragment is destroyed.
 */
package io.dcloud.charroom.plrz.presenters;

import com.trello.rxlifecycle2.android.FragmentEvent;

import io.dcloud.H514D19D6.dream.App.MyApplication;
import io.dcloud.H514D19D6.dream.entity.GameZoneServerListBean;
import io.dcloud.H514D19D6.dream.utils.Constants;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.SPHelper;
import io.dcloud.charroom.plrz.fragment.ProTwoFragment;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ProTwoPresenters {

    /**
     * Order of these IDs sets the order of the filtered list.
     */
    private List<String> gameIdList = Arrays.asList("107","100","124","138","101","139");
    private ProTwoFragment view;

    public ProTwoPresenters(ProTwoFragment view) {
        this.view = view;
        // Loading starts inside the constructor, so the fragment must be able to provide
        // bindUntilEvent by the time the presenter is built.
        getGameZoneServerList();
    }


    //初始化需要的服务器
    private List<GameZoneServerListBean> initGameName(List<GameZoneServerListBean> gameZoneServerList) {
        // The outer loop runs over gameIdList, so output is grouped by ID in that order: input
        // beans with IDs 100 then 107 come out as the 107 bean then the 100 bean. Each ID is
        // compared as a string, duplicates of a matching ID are all kept, and null or empty input
        // gives an empty list.
        List<GameZoneServerListBean> gameNameList = new ArrayList<>();
        if(gameZoneServerList!=null && gameZoneServerList.size()>0){
            for (String gameid :gameIdList) {
                for (GameZoneServerListBean gameZoneServerListBean : gameZoneServerList) {
                    if(gameid.equals(""+gameZoneServerListBean.getGameID())){
                        gameNameList.add(gameZoneServerListBean);
                    }
                }
            }
        }
        return gameNameList;
    }

    /**
     * 获取游戏区服列表
     */
    private void getGameZoneServerList() {
        Observable.create(new ObservableOnSubscribe<String>() {

            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                // Reads the stored JSON, defaulting to an empty string when nothing is saved; only
                // one onNext is emitted and the stream is never completed.
                e.onNext(SPHelper.getFixedString(MyApplication.getInstance(), Constants.T_GameZoneServerList, ""));
            }
        }).map(new Function<String, List<GameZoneServerListBean>>() {
            @Override
            public List<GameZoneServerListBean> apply(String s) throws Exception {
                // Parsing to beans and filtering both run in map, on the IO thread set by
                // subscribeOn.
                return initGameName(GsonTools.fromJsonArray(s, GameZoneServerListBean.class));
            }
        }).compose(view.<List<GameZoneServerListBean>>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<GameZoneServerListBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<GameZoneServerListBean> gameZoneServerListBeans) {

                    }

                    @Override
                    public void onError(Throwable e) {


                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
