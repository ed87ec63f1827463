/*
 * Reads the cached game zone and server list JSON as soon as it is constructed, keeps only games
 * whose IDs appear in a fixed list, and orders them by that list. Reading and parsing run on the
 * io scheduler and results are observed on the main thread. The subscription is tied to the
 * fragment's lifecycle until DESTROY.
 */
package io.dcloud.H514D19D6.dream.activity.user.plrz.presenters;

import com.trello.rxlifecycle2.android.FragmentEvent;

import io.dcloud.H514D19D6.dream.App.MyApplication;
import io.dcloud.H514D19D6.dream.activity.user.plrz.fragment.ProTwoFragment;
import io.dcloud.H514D19D6.dream.entity.GameZoneServerListBean;
import io.dcloud.H514D19D6.dream.utils.Constants;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.SPHelper;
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
    private ProTwoFragment view;
    /**
     * The order of these IDs is the order of the filtered result; a game whose ID is not listed is
     * dropped.
     */
    private List<String> gameIdList = Arrays.asList("107", "100", "124", "138", "101", "139");

    public ProTwoPresenters(ProTwoFragment view) {
        this.view = view;
        // Loading starts in the constructor, so the fragment must already support bindUntilEvent.
        getGameZoneServerList();
    }

    //按gameIdList顺序筛选游戏
    private List<GameZoneServerListBean> initGameName(List<GameZoneServerListBean> gameZoneServerListBeans) {
        List<GameZoneServerListBean> gamesList = new ArrayList<>();
        // Null or empty input returns an empty list.
        if (gameZoneServerListBeans != null && gameZoneServerListBeans.size() > 0) {
            // The outer loop runs over the IDs, so output follows gameIdList order. For example,
            // input IDs 100, 107, 999 give 107 then 100, and 999 is dropped; input duplicates are
            // all kept.
            for (String id : gameIdList) {
                for (GameZoneServerListBean gsb : gameZoneServerListBeans) {
                    // Compares as strings by concatenating the game ID onto an empty string.
                    if (id.equals("" + gsb.getGameID())) {
                        gamesList.add(gsb);
                    }
                }
            }
        }
        return gamesList;
    }

    /**
     * 从本地缓存读取游戏分类列表
     */
    private void getGameZoneServerList() {
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                // When nothing is cached, the default empty string goes to the parser unchanged.
                String json = SPHelper.getFixedString(MyApplication.getInstance(), Constants.T_GameZoneServerList, "");
                // Emits exactly one value and never calls onComplete or onError itself.
                emitter.onNext(json);
            }
        }).map(new Function<String, List<GameZoneServerListBean>>() {
            @Override
            public List<GameZoneServerListBean> apply(String s) throws Exception {
                return initGameName(GsonTools.fromJsonArray(s, GameZoneServerListBean.class));
            }
        }).compose(view.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<GameZoneServerListBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<GameZoneServerListBean> beans) {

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
