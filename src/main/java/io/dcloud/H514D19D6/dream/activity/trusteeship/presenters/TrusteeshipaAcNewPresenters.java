/*
 * Presenter for the trusteeship order screen. Building it stores the activity and starts three
 * requests: advertising, release-order notices and billing-user count. Each parsed result is
 * pushed back through getadvComplete, getNoticeBeanComplete or setokNum. Every request runs on the
 * io scheduler, delivers on the main thread and is bound to the activity's DESTROY event, so its
 * callbacks stop once the activity is destroyed. Separately, getKeFuValue fetches shop info and
 * stores the first QQ string in Kefu. TOKF reads that field later, so the fetched contact is used
 * only if that response has already arrived; otherwise TOKF falls back to a fixed QQ number.
 */
package io.dcloud.H514D19D6.dream.activity.trusteeship.presenters;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.dcloud.H514D19D6.dream.activity.trusteeship.TrusteeshipaAcNew;
import io.dcloud.H514D19D6.dream.activity.trusteeship.entity.KeFuBean;
import io.dcloud.H514D19D6.dream.activity.user.account.bean.ShopAdBean;
import io.dcloud.H514D19D6.dream.fragment.NoticeTruBean;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.utils.Constants;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.TimeUtil;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class TrusteeshipaAcNewPresenters {

    private TrusteeshipaAcNew view;
    /**
     * Customer-service contact written only by the GetShopInfo callback. It is either a plain QQ
     * number or a pipe-separated record, and it stays empty until a successful response arrives.
     */
    private String Kefu="";

    public TrusteeshipaAcNewPresenters(TrusteeshipaAcNew view) {
        this.view = view;
        // Requests start during construction, so the view must already be able to serve
        // bindUntilEvent when it creates the presenter.
        init();
    }

    public void init() {

        GetAdvertising();
        getsider();
        getfbnum();
    }
    /**
     * Builds a GET for shop info with a fixed ShopID and the current time, then sends it through
     * GetHttp. The response updates only Kefu; nothing is shown on screen.
     */
    public void getKeFuValue() {
        String HTTP_APIName = "escrowBilling" + "/" ;
        String HTTP_Method = "GetShopInfo";

        String [] KEYS = new String[]{
                "ShopID","TimeStamp"
        };
        List<String>VALUES = new ArrayList<>();
        VALUES.add("228547114051833856");
        // TimeStamp is the current time formatted to seconds and converted back to a seconds
        // count. VALUES must stay in the same order as KEYS, since entry i is paired with KEYS[i].
        VALUES.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond())+"");
        int tag = 2;
        GetHttp(tag,HTTP_APIName+HTTP_Method,KEYS,VALUES);
    }

    /**
     * Whatever method is requested, this observer parses the reply as a KeFuBean and writes Kefu,
     * so it suits only the shop-info call.
     */
    public void GetHttp(final int tag, String method, String[] keys, List<String> values) {

        Observable.getInstance().GetHttp(method, keys, values)
                .compose(view.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {

                        // The loading dialog is dismissed before parsing, so it closes even when
                        // the payload is unusable.
                        Util.dismissLoading();
                if(! result.isEmpty()) {
                                    KeFuBean kefuBean = GsonTools.changeGsonToBean(result, KeFuBean.class);

                                    if (kefuBean.getReturnCode()==1){
                                        if(kefuBean.getResult()!=null){
                                            if(kefuBean.getResult().size()>0){
                                                // Only the first entry's QQ is kept. If ReturnCode
                                                // is not 1, or the list is null or empty, Kefu keeps
                                                // its previous value.
                                                Kefu=kefuBean.getResult().get(0).getQq();
                                           }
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
     * Chooses between a QQ chat and the in-app customer-service client based on Kefu. Examples:
     * "12345" opens QQ 12345. "12345|7||1|" also opens QQ 12345, because a non-empty first field
     * wins. "|7|3|0|9" opens the client with staff 7, group 3, robot 9 and auto-dialog off.
     */
    public void TOKF(){

        String beanQQ = Kefu;
        if(TextUtils.isEmpty(beanQQ)){
            //未获取到在线客服的时候固定显示该QQ号
            Util.toQQ(view, "100000001");
            return;
        }
        int index = beanQQ.indexOf("|");
        if(index != -1){
            //开启信鸽格式：QQ号（不用带群）|客服id|组id|是否自动对话|机器人回复语id
            String[] data = beanQQ.split("\\|", -1);

            if(!TextUtils.isEmpty(data[0])){
                //客服QQ号码处理#开启QQ对话
                Util.toQQ(view, data[0]);
                return;
            }

            //客服id：未获取到id为-1
            int StaffID = -1;
            // An empty field leaves the id at -1, which is the value passed on when no specific
            // staff, group or robot is wanted.
            if(!TextUtils.isEmpty(data[1]))StaffID = Integer.parseInt(data[1]);
            //组id：没有特定的组id为-1
            int GroupID = -1;
            if(!TextUtils.isEmpty(data[2]))GroupID = Integer.parseInt(data[2]);
            //是否自动对话： 是否 1是 0否
            boolean isAutoRobot = !data[3].equals("0");
            //机器人语言id：为null或""的时候不使用id
            int RobotID = -1;
            if(!TextUtils.isEmpty(data[4])) RobotID = Integer.parseInt(data[4]);
            //来源页标题
            String pageMSG = "当前版本："+Util.getVersionName(view)+"安卓原生代客网络 来源页："+"托管发单首页";
            Util.toKeFu(view, pageMSG, StaffID,GroupID,RobotID,isAutoRobot);
        }else {
            //开启QQ对话
            Util.toQQ(view, beanQQ);
        }
    }


    /**
     * POSTs a JSON request for advertising at Position 5 and hands any non-empty result list to
     * getadvComplete. The list is copied into a new ArrayList first.
     */
    public void GetAdvertising() {
        String HTTP_APIName = "share" + "/" ;
        String HTTP_Method = "GetAdvertising";

        String [] KEYS = new String[]{
                "Position", "UserID", "GameID", "Platform", "Version", "TimeStamp",

        };
        List<String> VALUES = new ArrayList<>();
        VALUES.add("5");   //广告位置
        VALUES.add(""+Util.getUserId());   //用户ID
        VALUES.add("0");   //游戏ID
        VALUES.add("");   //平台ID
        VALUES.add("2.0");   //版本号
        VALUES.add(""+TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));   //时间戳
        Observable.getInstance().PostJsonHttp(HTTP_APIName+HTTP_Method,KEYS, VALUES)
                .compose(view.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new  Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        // A parse failure is caught here rather than reaching onError; it
                        // dismisses the loading dialog and leaves the banner unset. A ReturnCode
                        // other than 1, or an empty list, also calls nothing on the view.
                        if (result != null) {
                            try {

                                ShopAdBean shopAdBean = GsonTools.changeGsonToBean(result, ShopAdBean.class);
                                if (shopAdBean.getReturnCode() ==1) {
                                    List<ShopAdBean.ResultBean> BannerList=new ArrayList<>();
                                    if (shopAdBean.getResult()!=null){
                                        if (shopAdBean.getResult().size()>0){
                                            BannerList.addAll(shopAdBean.getResult());
                                            view.getadvComplete(BannerList);

                                          }

                                    }


                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                Util.dismissLoading();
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
     * Fetches release-order notices against the Constants.HTTP_URLs base through the
     * three-argument GetHttp overload, sending only a TimeStamp.
     */
    public void getsider() {
        String HTTP_APIName = "escrowBilling" + "/" ;
        String HTTP_Method = "GetReleaseOrder";

        String [] KEYS = new String[]{
                "TimeStamp"
        };
        List<String> VALUES = new ArrayList<>();
        VALUES.add(""+TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));   //时间戳
          Observable.getInstance().GetHttp(Constants.HTTP_URLs, HTTP_APIName+HTTP_Method, KEYS, VALUES)
                .compose(view.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new  Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {

                        // Parse errors are printed and swallowed, so a malformed reply simply
                        // leaves the notices unchanged.
                        try {
                            //解析，然后判断，设置数据
                            NoticeTruBean noticebean= GsonTools.changeGsonToBean(result,NoticeTruBean.class);

  if (noticebean!=null) {
                                if (noticebean.getReturnCode() == 1) {
                                    if (noticebean.getResult() != null) {
                                        if (noticebean.getResult().size() > 0) {

                                            // The view is called only for a non-null bean with
                                            // ReturnCode 1 and at least one item.
                                            view.getNoticeBeanComplete(noticebean.getResult());
                        }
                    }
                }
            }
        } catch (Exception e) {e.printStackTrace();}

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
     * Fetches the billing-user count. The reply is read as a raw JsonObject rather than a bean
     * because only its Result field is needed.
     */
    public void getfbnum() {
        String HTTP_APIName = "escrowBilling" + "/" ;
        String HTTP_Method = "GetBillingUser";

        String [] KEYS = new String[]{
                "TimeStamp"
        };
        List<String> VALUES = new ArrayList<>();

        VALUES.add(""+TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));   //时间戳
         Observable.getInstance().GetHttp(Constants.HTTP_URLs,HTTP_APIName+HTTP_Method, KEYS, VALUES)
                .compose(view.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new  Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {

                        // Returns early when destroy has already cleared the view.
                        if (view==null){

                            return;
                        }
                        if (! result.isEmpty()) {
                            JsonParser parser = new JsonParser();  //创建JSON解析器
                            JsonObject object = parser.parse(result).getAsJsonObject();  //创建JsonObject对象

                            // Result is read as a string; for example, {"Result":"128"} leads to
                            // setokNum("128"), while an empty string shows nothing.
                            if (!TextUtils.isEmpty(object.get("Result").getAsString())) {
                                view.setokNum("" + object.get("Result").getAsString());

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
     * Drops the activity reference. Of the callbacks here, only getfbnum's checks for this before
     * touching the view.
     */
    public void destroy() {
        view = null;
    }
}
