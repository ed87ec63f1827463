/*
 * Loads the cached game zone and server list as soon as the presenter is built and narrows it to
 * six fixed games in a set order. The JSON string is read from SPHelper, then parsed and filtered
 * on an io thread, and the result is delivered on the main thread. The chain is bound to the
 * fragment's DESTROY event, so it is disposed along with the view.
 */
package io.dcloud.H514D19D6.dream.activity.user.plauthentication.presenters;

import com.trello.rxlifecycle2.android.FragmentEvent;

import io.dcloud.H514D19D6.dream.App.MyApplication;
import io.dcloud.H514D19D6.dream.activity.user.plauthentication.fragment.ProTwoFragment;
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
     * Order matters: initGameName walks this list in its outer loop, so the output follows this
     * order rather than the order of the source.
     */
    private List<String> gameIdList= Arrays.asList("107","100","124","138","101","139");//按此顺序筛选的游戏ID

    public ProTwoPresenters(ProTwoFragment view) {
        this.view = view;
        getGameZoneServerList();

    }
    /**
     * Returns a new list, which is empty when the input is null or empty. For example, source
     * games 100, 999, 107 give 107 then 100. 999 is dropped, and two entries with the same ID are
     * both kept. GameID is compared as text through "" + getGameID().
     */
    private List<GameZoneServerListBean> initGameName(List<GameZoneServerListBean> gameZoneServerList){
        List<GameZoneServerListBean> gameNameList = new ArrayList<GameZoneServerListBean>();
        if (gameZoneServerList != null && gameZoneServerList.size() > 0) {
            for (String gameid : gameIdList) {
                for (GameZoneServerListBean gameZoneServerListBean : gameZoneServerList) {
                    if (gameid.equals("" + gameZoneServerListBean.getGameID())) {
                        gameNameList.add(gameZoneServerListBean);
                    }
                }
            }
        }
        return gameNameList;
    }
    private void getGameZoneServerList() {
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                // A missing key gives the empty-string default rather than null, which RxJava 2
                // would reject in onNext.
                emitter.onNext(SPHelper.getFixedString(MyApplication.getInstance(), Constants.T_GameZoneServerList,""));
            }
        }).map(new Function<String, List<GameZoneServerListBean>>() {
            @Override
            public List<GameZoneServerListBean> apply(String s) throws Exception {
                return initGameName(GsonTools.fromJsonArray(s,GameZoneServerListBean.class));
            }
        }).compose(view.bindUntilEvent(FragmentEvent.DESTROY)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

                .subscribe(new Observer<List<GameZoneServerListBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<GameZoneServerListBean> gameZoneServerListBean) {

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
