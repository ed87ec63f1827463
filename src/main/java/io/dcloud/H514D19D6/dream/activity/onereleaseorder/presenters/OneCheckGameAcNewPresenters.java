/*
 * Fetches customer-service contact data for a fixed shop ID when constructed, and later opens a
 * contact channel from it for the OneMoneyAc screen. The constructor runs init, which builds a
 * GetShopInfo request carrying a seconds timestamp. The request runs on an IO thread, delivers on
 * the main thread and is unsubscribed when the activity is destroyed. The first result's QQ field
 * is cached in Kefu and read by TOKF, so a TOKF call before the response arrives, or after a
 * failed one, takes the fallback path.
 */
package io.dcloud.H514D19D6.dream.activity.onereleaseorder.presenters;

import android.text.TextUtils;

import com.trello.rxlifecycle2.android.ActivityEvent;

import io.dcloud.H514D19D6.dream.activity.onereleaseorder.OneMoneyAc;
import io.dcloud.H514D19D6.dream.activity.trusteeship.entity.KeFuBean;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.TimeUtil;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class OneCheckGameAcNewPresenters {
    /**
     * Empty until a successful response arrives; TOKF treats empty as having no contact data yet.
     */
    private String Kefu = "";
    private OneMoneyAc view;


    public OneCheckGameAcNewPresenters(OneMoneyAc view) {
        this.view = view;
        init();
    }

    public void init() {
        getKeFuValue();
    }

    public void getKeFuValue() {
        String url = "escrowBilling/" + "GetShopInfo";
        String[] keys = new String[]{"ShopID", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add("228547114051833856");
        // The current time is converted to seconds and sent as a decimal string.
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(2, url, keys, values);
    }

    public void GetHttp(int number, String url, String[] keys, List<String> values) {
        Observable.getInstance().GetHttp(url, keys, values)
                .compose(view.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        Util.dismissLoading();
                        // Kefu changes only for a non-empty body with ReturnCode 1 and at least
                        // one result; any other response keeps the previous value.
                        if (!s.isEmpty()) {
                            KeFuBean kefu_bean = GsonTools.changeGsonToBean(s, KeFuBean.class);
                            if (kefu_bean.getReturnCode() == 1) {
                                if (kefu_bean.getResult() != null && kefu_bean.getResult().size() > 0) {
                                    final KeFuBean.ResultBean beans = kefu_bean.getResult().get(0);
                                    Kefu = beans.getQq();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Kefu holds either a plain QQ value or five pipe-separated fields: QQ, staff, group, robot
     * flag and robot ID. Example: "|12|34|0|" has an empty first field, so toKeFu is called with
     * staff 12, group 34, robot flag false and robot ID -1.
     */
    public void TOKF() {

        if (TextUtils.isEmpty(Kefu)) {

            Util.toQQ(view, "1234567890");
            return;
        }
        boolean isrobot = false;
        int staff_id = -1, group_id = -1, robot_id = -1;

        String beanQQ = Kefu;
        int pos = beanQQ.indexOf("|");
        if (pos != -1) {
            // The limit -1 keeps trailing empty fields, so "|12|34|0|" still yields five elements
            // and strSplit[4] exists as an empty string.
            String strSplit[] = beanQQ.split("\\|", -1);
            if (!TextUtils.isEmpty(strSplit[0])) {
                Util.toQQ(view, strSplit[0]);
            } else {
                staff_id = TextUtils.isEmpty(strSplit[1]) ? -1 : Integer
                        .parseInt(strSplit[1]);
                group_id = TextUtils.isEmpty(strSplit[2]) ? -1 : Integer
                        .parseInt(strSplit[2]);
                // Any value other than "0", including an empty field, counts as a robot.
                isrobot = strSplit[3].equals("0") ? false : true;
                robot_id = TextUtils.isEmpty(strSplit[4]) ? -1 : Integer
                        .parseInt(strSplit[4]);
                Util.toKeFu(view, "当前版本：" + Util.getVersionName(view) + "安卓原生代客网络 来源页：托管发单首页", staff_id, group_id, robot_id, isrobot);
            }
        } else {
            Util.toQQ(view, beanQQ);
        }
    }

    /**
     * Drops the activity reference; the subscription itself ends through the DESTROY binding.
     */
    public void  destroy(){
        view = null;
    }
}
