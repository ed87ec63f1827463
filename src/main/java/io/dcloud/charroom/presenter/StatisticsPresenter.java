/*
 * Sends user-statistics events to the server. The event type decides whether the request is tied
 * to the view. Most types go through GetHttp1, which applies the view's transformer and calls the
 * view back on any non-empty reply. Types "2" and "4" go through GetHttp2, which is not tied to
 * the view and only logs. onDestroy clears the view so later callbacks skip it.
 */
package io.dcloud.charroom.presenter;

import android.text.TextUtils;

import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.utils.L;
import io.dcloud.charroom.interfaces.IStatisticsView2;
import io.dcloud.charroom.utils.GradeUtils;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class StatisticsPresenter {

    /**
     * Cleared by onDestroy; GetHttp1 checks it both before subscribing and again in onNext.
     */
    private IStatisticsView2 view;

    public StatisticsPresenter(IStatisticsView2 view) {
        this.view = view;
    }



        //统计
        public void insUserData( final String type, String mroom) {
            String url = "Data/InsUserData";
            String[] keys = {"UserId","Type","ChatRoomId"};
            List<String> values = new ArrayList<>();
            values.add(GradeUtils.getUserID());
            values.add(""+type);
            values.add(""+mroom);
          // These two types skip the view's transformer, so they still post even when the view is
          // gone or being torn down.
          if("2".equals(type)||"4".equals(type)){
           GetHttp2(1, url, keys, values, "");
        }else{
          GetHttp1(1, url, keys, values, "");
       }



         }




    /**
     * Returns without sending anything when the view is already gone. Its reply counts as success
     * only when it is non-empty; the body is logged but never parsed.
     */
    private void GetHttp1(final int type, String uri, String[] keys, List<String> values, final String bean) {
        if (view == null) {
            return;
        }
        Observable.getInstance().NewPost(uri, keys, values)
                .compose(view.getObservableTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        L.e("Imss", "im   login http " + result);
                        if (result != null && !TextUtils.isEmpty(result)) {
                            try {
                                // The view can be cleared by onDestroy while the request is in
                                // flight, so it is checked again here.
                                if(view!=null){
                                    view.requstOk();
                                }


                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        L.e("Imss", "im   login onError http " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }



    /**
     * Fire-and-forget: it applies no view transformer and makes no view callback; both the result
     * and errors are only logged.
     */
    private void GetHttp2(final int type, String uri, String[] keys, List<String> values, final String bean) {
        Observable.getInstance().NewPost(uri, keys, values)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        L.e("Imss", "im   login http " + result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        L.e("Imss", "im   login onError http " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Only drops the view reference. Requests already in flight are not cancelled here; their
     * callbacks just see the null view.
     */
    public void onDestroy() {
        view = null;
    }
}
