/*
 * Shows one feedback record, passed in the intent under "bean", loads its replies and lets the
 * user rate the service once a reply exists. initView builds a header with the record's text,
 * images and problem type, requests replies from "share/Feedback" and sets up the rating bar.
 * Changing the rating reveals submit, which sends FeedBackStar through GetDGHttp; dispReuslt reads
 * the reply, posts a "refreshFbr" event and shows a success dialog. The star field, the
 * collapsible rl2 section with its showDetilas flag, and the static counter used by countStr are
 * shared between these steps.
 */
package io.dcloud.H514D19D6.dream.activity.user.help;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hedgehog.ratingbar.RatingBar;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.activity.user.help.adapter.FbrDeatilsAdapter;
import io.dcloud.H514D19D6.dream.activity.user.help.entity.FbRecordBean;
import io.dcloud.H514D19D6.dream.activity.user.help.entity.FeedbackBean;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.utils.Constants;
import io.dcloud.H514D19D6.dream.utils.GetImgSrc;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.HtmlUtil;
import io.dcloud.H514D19D6.dream.utils.TimeUtil;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.H514D19D6.dream.view.NineGridTestLayout;
import io.dcloud.H514D19D6.dream.view.dialog.MyDialogHint;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_fbrdetails)
public class FbrDetailsActivity extends BaseActivity {

    @ViewInject(R.id.recycleview)
    RecyclerView recycleview;
    private   FbrDeatilsAdapter adapter;

    /**
     * Read from the "bean" extra; its ID keys both the reply request and the rating submit.
     */
    private FbRecordBean fbRecordBean;

    @ViewInject(R.id.submit)
    TextView submit;

    @ViewInject(R.id.tv_title)
    TextView tv_title;


    @ViewInject(R.id.ratingbar)
    RatingBar ratingbar;     //星星

    @ViewInject(R.id.rl_evaluate)
    RelativeLayout rl_evaluate;

    @ViewInject(R.id.tv2)
    TextView tv2;


    /**
     * Found in the inflated header view by setFeedBackDetails, not injected.
     */
    TextView tv_date,tv_content,tv_order;

    /**
     * Collapsible detail section in the header; it is assigned before the reply request starts,
     * because the reply callback may expand it.
     */
    RelativeLayout rl2;

    /**
     * Starts at 5 and is replaced by a stored rating or by rating-bar changes; it is sent as a
     * string on submit.
     */
    private int star = 5;         //评价的星数

    /**
     * Tracks whether rl2 is shown; the header click flips it, and an empty reply list sets it to
     * true.
     */
    boolean showDetilas = false;


    @Override
    protected void initView(Bundle savedInstanceState) {

        // The adapter must exist before setFeedBackDetails, which adds the header view to it.
        adapter=new FbrDeatilsAdapter(FbrDetailsActivity.this);
        tv_title.setText("反馈详情");
        recycleview.setLayoutManager(new LinearLayoutManager(FbrDetailsActivity.this, LinearLayoutManager.VERTICAL, false));
        recycleview.setAdapter(adapter);
        recycleview.setNestedScrollingEnabled(false);  //禁止recycleview滑动
        // The code below dereferences this without a null check, so the starting intent must carry
        // the extra.
        fbRecordBean= (FbRecordBean) getIntent().getSerializableExtra("bean");


        // The header is built before the request so that rl2 is set when onNext runs on the main
        // thread.
        setFeedBackDetails(fbRecordBean);
        RelaFeedBackID(fbRecordBean.getID());

        // This local shadows the star field; the field is written through this.star below.
        String star=fbRecordBean.getStar();
        if(fbRecordBean.getHaveReply()==1){  //已回复时显示评价区域
            rl_evaluate.setVisibility(View.VISIBLE);
            // An empty or "0" stored star counts as not rated, so the bar is cleared and left
            // clickable.
            if(star.equals("")|star.equals("0")){   //未评价过


                ratingbar.setStar(0);
                ratingbar.setmClickable(true);
                tv2.setText("请对本次服务进行评价");  //评价提示
            }else{  //已评价
                // The stored rating is parsed and the bar locked, so a rated record cannot be
                // rated again; a non-numeric value would throw NumberFormatException here.
                this.star = Integer.parseInt(star);
                ratingbar.setStar(this.star);
                ratingbar.setmClickable(false);
                tv2.setText("感谢您的评价!");
            }

        }



        ratingbar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float RatingCount) {
                // Partial stars round up, e.g. 3.5 becomes 4; any change makes the submit button
                // visible.
                FbrDetailsActivity.this.star = (int) Math.ceil(RatingCount);  //向上取整
                submit.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * 根据反馈类型返回问题标题
     */
    private String getProblemTitle(String id) {
        // Maps a type id to a title ending in "#" so a serial number can follow it; an unlisted id
        // returns "" and the header treats that as no title.
        String problem = "";
        if (id.equals("14")) {
            problem = "仲裁判决不满意#";
        } else if (id.equals("10")) {
            problem = "游戏账号被封#";
        } else if (id.equals("7")) {
            problem = "建议或意见#";
        } else if (id.equals("3")) {
            problem = "软件使用问题#";
        } else if (id.equals("8")) {
            problem = "财务问题#";
        } else if (id.equals("2")) {
            problem = "投诉在线客服#";
        } else if (id.equals("15")) {
            problem = "投诉接单者#";
        } else if (id.equals("16")) {
            problem = "投诉发单者#";
        } else if (id.equals("4")) {
            problem = "申诉解封#";
        } else if (id.equals("17")) {
            problem = "其它类型#";
        }
        return problem;
    }


    private void setFeedBackDetails(final FbRecordBean fbRecordBean) {

        // Image URLs are pulled from the raw feedback HTML to fill the nine-grid.
        List<String> list= GetImgSrc.getImgSrc(fbRecordBean.getFeedback());
        // Inflated with no parent because the adapter attaches it as a header.
        View footView = View.inflate(this, R.layout.item_feedback_foot, null);

        RelativeLayout rl1=footView.findViewById(R.id.rl1);
        rl2=footView.findViewById(R.id.rl2);

        tv_date=footView.findViewById(R.id.tv_date);
        tv_content=footView.findViewById(R.id.tv_content);
        tv_order=footView.findViewById(R.id.tv_order);

        NineGridTestLayout nineGridTestLayout=footView.findViewById(R.id.layout_nine_grid);
        String problem=getProblemTitle(fbRecordBean.getTypeID());
        if(!TextUtils.isEmpty(problem)){
            tv_order.setVisibility(View.VISIBLE);
            tv_order.setText(problem);
        }

        // A serial number replaces the text with title plus serial, e.g. type "8" and serial S1
        // give "财务问题#S1"; with no title, only the serial shows.
        if(!TextUtils.isEmpty(fbRecordBean.getODSerialNo())){
            tv_order.setVisibility(View.VISIBLE);
            tv_order.setText(problem+fbRecordBean.getODSerialNo());
        }

        adapter.addHeader(footView);

        tv_date.setText("发送时间："+fbRecordBean.getCreateDate());

        // The text is decoded first; if it holds at least two "#", only the part before the first
        // one is kept, e.g. "abc#x#y" becomes "abc", while "abc#x" stays whole.
        String content=HtmlUtil.htmlDecode(fbRecordBean.getFeedback());
        // countStr adds to a static counter, so it must be zeroed before each count.
        counter = 0;
        if (countStr(content, "#") >= 2) {
            content = content.substring(0, content.indexOf("#"));
            counter = 0;
        }
        tv_content.setText(content);   //问题反馈内容



        // The nine-grid is filled only when the feedback contains images.
        if(list!=null&&list.size()>0){
            nineGridTestLayout.setUrlList(list);  //九宫格显示图片
            nineGridTestLayout.setIsShowAll(false);
        }


        // Tapping the header row shows or hides rl2 and keeps showDetilas in step.
        rl1.setOnClickListener(v -> {
            showDetilas=!showDetilas;
            rl2.setVisibility(showDetilas?View.VISIBLE:View.GONE);

        });

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    /**
     * Submit sends the current star; any other bound id (back) closes the screen.
     */
    @Event({R.id.ll_left, R.id.submit})
    private void MyOnclick(View view) {
        if (view.getId() == R.id.submit) {
            FeedBackAdd(fbRecordBean.getID(), star + "");   // 提交评价
        } else {
            onBackPressed();
        }


    }


    private void RelaFeedBackID(String RelaFeedBackID)
    {

        // The loading dialog is dismissed in onNext or onError.
        Util.showDialog(getSupportFragmentManager());
        String[] keys = {"RelaFeedBackID","TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(RelaFeedBackID);
        // Timestamp in seconds, derived from the current date string.
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond())+"");

        // bindUntilEvent ends the subscription at DESTROY; work runs on the io scheduler and
        // callbacks run on the main thread, so they can touch views.
        Observable.getInstance()
                .GetHttp("share/Feedback", keys, values)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())//在子线程
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {


                        Util.dismissLoading();
                        // Only ReturnCode 1 updates the list; any other code leaves the adapter
                        // untouched.
                        FeedbackBean feedbackBean = GsonTools.changeGsonToBean(result, FeedbackBean.class);
                        List<FeedbackBean.ResultBean> list = new ArrayList<>();

                        if (feedbackBean.getReturnCode() == 1) {

                            if (feedbackBean.getResult() != null && feedbackBean.getResult().size() > 0) {

                                list.addAll(feedbackBean.getResult());
                                // Images are taken from each raw body before the trimming pass
                                // below, so images after a "#" are still collected.
                                for (FeedbackBean.ResultBean bean : list) {

                                    List<String> ImageList = GetImgSrc.getImgSrc(bean.getBody());
                                    if (ImageList != null && ImageList.size() > 0) {
                                        bean.setImgList(ImageList);
                                    }
                                }

                                for (FeedbackBean.ResultBean bean : list) {
                                    String content = bean.getBody();

                                    counter = 0;
                                    // Unlike the header, a reply body is cut at "#" before HTML
                                    // decoding.
                                    if (countStr(content, "#") >= 2) {   //回复的内容再截一次
                                        content = content.substring(0, content.indexOf("#"));
                                        counter = 0;
                                    }
                                    bean.setBody(HtmlUtil.htmlDecode(content));
                                }
                            }
                            // With no replies, rl2 is expanded so the record's details stay
                            // visible.
                            if(list.size()==0){   //未回复过消息
                                showDetilas=true;
                                rl2.setVisibility(View.VISIBLE);

                            }
                            adapter.setLists(list, null);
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

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Static and shared by every countStr call; callers set it to 0 before counting.
     */
    private static int counter = 0;

    /**
     * Each match increments counter and recurses on the text after it. For "a#b#c": 1, then 2 on
     * "b#c", then "c" has none, so 2 is returned. Matches do not overlap, and the result includes
     * any value counter held before the call.
     */
    public static int countStr(String str, String target) {   //统计指定字符串出现的次数

        if (str.indexOf(target) == -1) {
            return 0;
        } else if (str.indexOf(target) != -1) {
            counter++;

            countStr(str.substring(str.indexOf(target) + target.length()), target);

            return counter;
        } else {
            return 0;
        }
    }



    /**
     * Sends the rating as action FeedBackStar; the reply is handled by dispReuslt.
     */
    private void FeedBackAdd(String FeedBackID, String Star) {
        Util.showDialog(getSupportFragmentManager());
        String[] keyList = {"FeedBackID", "Star"};
        List<String> valueList = new ArrayList<>();
        valueList.add(FeedBackID);
        valueList.add(Star);

        GetDGHttp("FeedBackStar", keyList, valueList);
    }


    private void dispReuslt(String action, int resultCode, String err, String result) {
        // Logout or expired-login codes redirect to login before any action is checked.
        if (resultCode == Constants.LOGIN_OUT || resultCode == Constants.LOGIN_Be_verdue) {
            Util.ToLogin(this, resultCode);
        } else {
            if (action.equals("FeedBackStar")) {
                if (resultCode == 1) {

                    // Subscribers registered for the "refreshFbr" tag are told the rating changed.
                    EventBus.getDefault().post("", "refreshFbr");


                    MyDialogHint myDialogHint = new MyDialogHint();
                    // Confirming the success dialog closes this screen.
                    myDialogHint.create(1, 1111, "提交成功！感谢您的评价！", "-1", "我知道了")
                            .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {

                                @Override
                                public void dialogconfirm(int confirmType, Object data) {
                                    onBackPressed();
                                }

                                @Override
                                public void dialogCancel(int cancelType, Object data) {

                                }
                            })
                            .show(getSupportFragmentManager(), MyDialogHint.class.getName());

                } else {
                    // On failure the server's Err text is shown.
                    ToastUtils.showShort(err);

                }

            }
        }
    }


    public void GetDGHttp(final String action, final String[] keys, final List<String> values) {

        Observable.getInstance()
                .GetHttpDG(action, keys, values)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())//在子线程
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        Util.dismissLoading();

                        if(result!=null&&!TextUtils.isEmpty(result)){
                            try {


                                // A missing or null "Result" leaves resultCode at 1 and err empty,
                                // which dispReuslt handles as success; JSON errors are only
                                // printed.
                                JSONObject jsonObject = new JSONObject(result);
                                int resultCode = 1;
                                String err="";
                                if(!jsonObject.isNull("Result")) {
                                    resultCode = jsonObject.getInt("Result");
                                    err=jsonObject.getString("Err");
                                }
                                dispReuslt(action, resultCode, err,  result);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                        // A network failure gets a retry hint instead of the server's message.
                        ToastUtils.showShort("提交失败，请检查网络后重试");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
