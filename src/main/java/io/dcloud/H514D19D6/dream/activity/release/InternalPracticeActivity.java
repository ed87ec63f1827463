/*
 * Lets the user pick up to limit internal practice members from a paged list and returns the picks
 * to the calling screen. Each page zips two server requests, and assembleData turns them into
 * header and member rows held in mySection, which the SectionAdapter shows directly. Every change
 * to the checks ends in getChoosedList, which dedupes by MemberUserID, trims the selection to
 * limit, refreshes the count label and refills userPriceSets. Confirm reads userPriceSets through
 * isCheckOpt, so getChoosedList must run before it. Members added from a row's add button or
 * through the "addmember" EventBus tag are inserted locally without a reload.
 */
package io.dcloud.H514D19D6.dream.activity.release;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BasePageListActivity;
import io.dcloud.H514D19D6.dream.activity.release.adapter.SectionAdapter;
import io.dcloud.H514D19D6.dream.activity.release.entity.InternalPracticeBean;
import io.dcloud.H514D19D6.dream.activity.release.entity.MySection;
import io.dcloud.H514D19D6.dream.activity.release.entity.RefreshInternalBean;
import io.dcloud.H514D19D6.dream.activity.release.entity.UserPriceSet;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.H514D19D6.dream.view.dialog.MyDialogHint;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_internal_practice)
public class InternalPracticeActivity extends BasePageListActivity<MySection> {

    /**
     * Read from the "checkOpt1" extra, defaulting to true; while it is true, isCheckOpt never
     * reports a member, so confirm skips the price dialog.
     */
    private boolean checkOpt1;
    SectionAdapter mQuickAdapter;
    /**
     * Flat list of header and member rows shared with the adapter; selection methods change its
     * items in place and then notify the adapter.
     */
    List<MySection> mySection = new ArrayList<>();
    /**
     * MemberUserIDs chosen before this screen opened, re-applied as checks after every page load.
     */
    private List<String> originalUIDList = new ArrayList<>();

    @ViewInject(R.id.btn_left)
    ImageView btn_left;
    @ViewInject(R.id.tv_title)
    TextView title;
    @ViewInject(R.id.tv_left)
    TextView tv_left;
    @ViewInject(R.id.tv_right)
    TextView tv_right;
    @ViewInject(R.id.recycleview)
    RecyclerView recycleview;
    @ViewInject(R.id.bgarefreshlayout)
    BGARefreshLayout mRefreshLayout;
    private TextView tv_empty;
    /**
     * Compared with each selected member's game id in isCheckOpt.
     */
    private String GameID="";
    @ViewInject(R.id.rl_bottom)
    RelativeLayout rl_bottom;
    @ViewInject(R.id.tv_choose_all)
    TextView tv_choose_all;
    @ViewInject(R.id.tv_choosed)
    TextView tv_choosed;
    /**
     * Comma-joined nicknames built by isCheckOpt and shown in the confirm dialog's hint.
     */
    private String names="";

    /**
     * Rebuilt by each getChoosedList call and holds only selected members whose recommended-price
     * flag is 1.
     */
    private List<UserPriceSet> userPriceSets;
    /**
     * Upper bound on selected members, enforced by setChecked and getChoosedList.
     */
    private int limit=5;


    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    /**
     * EventBus handler for the "addmember" tag; it only fires after processLogic registers this
     * activity.
     */
    @Subscriber(tag = "addmember")
    private void addMember(RefreshInternalBean refreshInternalBean) {
        addLocalMember(refreshInternalBean.getInternalPracticeBean());
    }

    /**
     * Does nothing while the list is empty or the bean is null, so a member added before the first
     * page loads is not shown.
     */
    private void addLocalMember(InternalPracticeBean internalPracticeBean) {
        if (mySection.size() > 0&&internalPracticeBean!=null) {
            boolean hasDiver = false;
           // When no member row exists yet, for example when the page held only the recent
           // section, a member header is appended so the new row has a section.
           if(!hsaInner()){
               hasDiver=true;
               mySection.add(new MySection (true,"我的内部陪 练",false,false));
           }
            boolean isChecked=false;
            // If the same person is already checked elsewhere, such as in the recent section, the
            // new row starts checked too, keeping both rows in sync.
            if(isChecked(internalPracticeBean)){
                isChecked=true;
            }
           MySection  section=new MySection(internalPracticeBean,false,hasDiver,isChecked);
           // The new member is placed first under the member header.
           int index=mySection.size();
           // Finds the first header that is not the recent one. For [recent header, recent row,
           // member header, m1], the header sits at 2, so index becomes 3 and the new row goes
           // before m1. With no such header, it is appended.
           for(int i=0;i<mySection.size();i++){
               if(mySection.get(i).isHeader&&!mySection.get(i).isRecnet()){
                   index=i+1;
                   break;
               }
           }
           mySection.add(index,section);
            notifyList();
        }

    }

    /**
     * Matches by MemberUserID, ignoring case, and returns true only if a matching row is checked.
     */
    private boolean isChecked(InternalPracticeBean internalPracticeBean) {
        if(mySection==null||mySection.size()==0){
            return false;
        }
        Iterator iterator=mySection.iterator();
        while (iterator.hasNext()){
            MySection mySection = (MySection) iterator.next();
            if(!mySection.isHeader){

                if(internalPracticeBean.getMemberUserID().equalsIgnoreCase(mySection.t.getMemberUserID())){
                    if(mySection.getChecked()){
                        return true;
                    }
                }

            }

        }
        return false;
    }

    /**
     * 是否已有内部陪练成员（非标题、非最近接单）
     */
    private boolean hsaInner() {
        // Recent-section rows report isRecnet() true, so only member-section rows count here.
        for (MySection bean : mySection) {
            if (!bean.isHeader&&!bean.isRecnet()) {
                return true;
            }
        }
        return false;
    }


    /**
     * An empty or missing "chooseinternallist" extra leaves originalUIDList untouched, so nothing
     * is pre-checked.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            ArrayList<String> originaList = intent.getStringArrayListExtra("chooseinternallist");
            if (originaList != null) {
                if (originaList.size() > 0) {
                    originalUIDList.clear();
                    originalUIDList.addAll(originaList);
                }
            }
             checkOpt1 = intent.getBooleanExtra("checkOpt1",true);
             GameID = intent.getStringExtra("gameid");
        }
    }

    private void initTitle() {
        // The back arrow is hidden; the left and right text views act as cancel and confirm and
        // are handled in clickEvent.
        title.setText("内部陪 练");
        btn_left.setVisibility(View.GONE);
        tv_left.setVisibility(View.VISIBLE);
        tv_right.setVisibility(View.VISIBLE);
        tv_left.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_14));
        tv_right.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_14));
        tv_left.setTextColor(getResources().getColor(R.color.text_color_dark_gray));
        tv_left.setText("取消");
        tv_right.setTextColor(getResources().getColor(R.color.text_color_dark_gray));
        tv_right.setText("确认");
        tv_choose_all.setText(R.string.chooseall);

    }

    private void initRecyclerView() {
        // The adapter is given mySection itself, so later edits to that list show up after a
        // notify call without passing a new list.
        mQuickAdapter = new SectionAdapter(R.layout.item_section_content, R.layout.item_section_head, mySection,false);
        recycleview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recycleview.setAdapter(mQuickAdapter);
        setOpenRefresh(true);
        // The footer text view also serves as the empty view returned by getEmtyView and starts
        // hidden.
        View footView = View.inflate(this, R.layout.layout_foot, null);
        mQuickAdapter.addFooterView(footView);
        tv_empty = (TextView) footView.findViewById(R.id.tv_empty);
        tv_empty.setText("没有更多内部陪 练了");
        tv_empty.setVisibility(View.GONE);

        // Tapping anywhere on a member row toggles it like its checkbox; header rows are ignored.
        mQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MySection mSection = mySection.get(position);
                if(!mSection.isHeader){
                    setChecked(mySection.get(position));
                }

            }
        });
        // The add button calls the server first, and the row is inserted locally only after the
        // server reports success.
        mQuickAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.add:
                        //添加到内部陪 练
                        addMember(mySection.get(position).t);
                        break;
                    case R.id.checkBox:
                        setChecked(mySection.get(position));
                        break;
                    case R.id.headMore:
                        startActivity(new Intent(InternalPracticeActivity.this, RecentPractiveActivity.class));
                        break;
                }

            }
        });
    }

    /**
     * Parses the "Result" field of the reply: -2 means the member was already added, 1 means
     * success, and any other value or a JSON error shows a failure toast. An empty reply is
     * ignored without a toast.
     */
    private void addMember(InternalPracticeBean internalPracticeBean) {
        Observable.getInstance().AddMember(internalPracticeBean.getUID()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        if (!TextUtils.isEmpty(result)) {
                            try {
                                JSONObject ob=new JSONObject(result);
                                int resultCode = ob.getInt("Result");
                                if(resultCode==-2){
                                    ToastUtils.showShort("重复添加成员");
                                }else if(resultCode==1){
                                    ToastUtils.showShort("添加成功");
                                    // The bean is marked as a member before being inserted, so the
                                    // new row reflects its member state.
                                    internalPracticeBean.setIsMember("1");
                                    addLocalMember(internalPracticeBean);
                                }else {
                                    ToastUtils.showShort("添加失败");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                ToastUtils.showShort("添加失败");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShort("添加失败");
                        // The loading indicator is dismissed on both error and completion, so it
                        // closes whichever way the request ends.
                        Util.dismissCancleLoading();
                    }

                    @Override
                    public void onComplete() {
                        Util.dismissCancleLoading();
                    }
                });
    }

    /**
     * Besides refreshing the rows, this runs getChoosedList through showOrHideBottom, so any
     * notify via this path also trims the selection and updates the count.
     */
    private void notifyList() {
        if (mQuickAdapter != null) {
            mQuickAdapter.notifyDataSetChanged();
        }
        showOrHideBottom();
    }

    @Override
    public io.reactivex.Observable getObservable() {
        // Both requests use the same page index, and the zip emits only once both lists arrive,
        // merging them through assembleData.
        return io.reactivex.Observable.zip(Observable.getInstance().GetRecnetPracticeList(getCurrPageIndex()),
                Observable.getInstance().GetMyMemberListList(getCurrPageIndex(), "0"), new BiFunction<List<InternalPracticeBean>, List<InternalPracticeBean>, List<MySection>>() {
                    @Override
                    public List<MySection> apply(List<InternalPracticeBean> internalPracticeBeans, List<InternalPracticeBean> internalPracticeBeans2) throws Exception {
                        return assembleData(internalPracticeBeans, internalPracticeBeans2);
                    }
                });
    }

    @Override
    public TextView getEmtyView() {
        return tv_empty;
    }

    @Override
    public BGARefreshLayout getBGARefreshLayout() {
        return mRefreshLayout;
    }

    @Override
    public void onRefreshComplete(List<MySection> mySections) {
        // A refresh replaces all rows, so earlier checks are lost except those restored from
        // originalUIDList.
        mySection.clear();
        mySection.addAll(mySections);
        //设置之前已选的
        setChooseDataChecked();
    }

    @Override
    public void onLoadMoreComplete(List<MySection> mySections) {
        // Loaded pages are appended, then the original selection is applied again to cover the new
        // rows.
        mySection.addAll(mySections);
        setChooseDataChecked();
    }

    /**
     * 拼装数据
     * loadmore是不需要 最近最新的
     */
    private List<MySection>  assembleData(List<InternalPracticeBean> internalPracticeBeans1, List<InternalPracticeBean> internalPracticeBeans2) {
        List<MySection> mySection = new ArrayList<>();
        // Only the first bean of the recent list is shown, and only on page 1, so later pages add
        // member rows alone.
        if (internalPracticeBeans1 != null && internalPracticeBeans1.size() > 0) {
            //第一页才有最近的陪练
            if(getCurrPageIndex()==1){
                mySection.add(new MySection (true,"最近接单陪 练",true,true));
                mySection.add(new MySection (internalPracticeBeans1.get(0),true,true));
            }

        }
        if (internalPracticeBeans2 != null && internalPracticeBeans2.size() > 0) {
            if(getCurrPageIndex()==1){
                mySection.add(new MySection (true,"我的内部陪 练",false,false));
            }
            // The last bean of each page is built with the third argument set to true, and all the
            // others with false.
            for(int i=0;i<internalPracticeBeans2.size();i++){
                if(i==internalPracticeBeans2.size()-1){
                    mySection.add(new MySection (internalPracticeBeans2.get(i),false,true));
                }else{
                    mySection.add(new MySection (internalPracticeBeans2.get(i),false,false));
                }

            }


        }
        return mySection;
    }


    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

        // Registration comes first so "addmember" events can arrive, and the intent is read before
        // the list is built so GameID and originalUIDList are set before any load.
        EventBus.getDefault().register(this);
        getIntentData();
        initTitle();
        initRecyclerView();
    }


    /**
     * The bottom bar shows whenever any row exists, headers included.
     */
    private void  showOrHideBottom(){
        if(mySection!=null&&mySection.size()!=0){
            rl_bottom.setVisibility(View.VISIBLE);
        }else{
            rl_bottom.setVisibility(View.GONE);
        }
        getChoosedList(false);

    }


    @Event({R.id.tv_left,  R.id.tv_right,R.id.tv_choose_all})
    private void  clickEvent(View view){
        switch (view.getId()){
            // A cancel result is set only when nothing is selected; with a selection, the screen
            // closes without setting a result here.
            case R.id.tv_left:
                //底部的取消  传resultCode==0  没有选
                if(getChoosedList(false).size()==0){
                    setResult(RESULT_CANCELED);
                }
                onBackPressed();
                break;

            case R.id.tv_right:
                // The selection must hold between 1 and 5 members before it is returned.
                if(getChoosedList(false).size()==0){
                    ToastUtils.showShort("请至少选择一个");
                    return;
                }

                if(getChoosedList(false).size()>5){
                    ToastUtils.showShort("内部陪 练最多指定"+limit+"人");
                    return;
                }
                Intent intent = new Intent();
                // getChoosedList must run before isCheckOpt, because it refills userPriceSets,
                // which isCheckOpt reads, and isCheckOpt then fills names for the hint.
                ArrayList<InternalPracticeBean> list = getChoosedList(false);
                names="";
                boolean open = isCheckOpt();
                if(open){
                    String hint = names+"已开启高级陪 练特权，您需修改价格至优选价才能指定给TA哦";
                    // The dialog appears only when a selected member for this game has the
                    // recommended-price flag and checkOpt1 is false.
                    new MyDialogHint<>().create(1, 1232, hint, "取消", "修改价格至优选").setmGravity(Gravity.CENTER).setMyDialogHintOnclickListener(
                            new MyDialogHint.MyDialogHintOnclickListener() {
                                @Override
                                public void dialogconfirm(int tagId, Object data) {
                                    // Confirming returns the list with "recovery" true, telling
                                    // the caller that prices need changing for the flagged
                                    // members.
                                    intent.putExtra("chooseinternallist",  list);
                                    intent.putExtra("recovery",true);
                                    setResult(RESULT_OK,intent);
                                    onBackPressed();
                                }

                                @Override
                                public void dialogCancel(int tagId, Object data) {
                                    //取消选中开启高级陪练的成员
                                    for(MySection mySection:mySection){
                                        // Cancelling unchecks only the selected members with the
                                        // recommended-price flag and keeps the screen open for
                                        // another choice.
                                        if(list.contains(mySection.t)){
                                            if(mySection.t.getIsRecommendedPrice()==1){
                                                mySection.setChecked(false);
                                            }

                                        }
                                    }
                                    mQuickAdapter.notifyDataSetChanged();


                                }
                            }
                    ).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                }else{
                    intent.putExtra("chooseinternallist",  getChoosedList(false));
                    intent.putExtra("recovery",false);
                    setResult(RESULT_OK,intent);
                    onBackPressed();
                }

                break;
            case R.id.tv_choose_all:
                chooseAllorNothing();
                break;


        }
    }

    /**
     * Ignores null rows and an empty list.
     */
    private void setChecked(MySection mSection) {
        if(mySection==null||mySection.size()==0||mSection==null){
            return;
        }
        // At the limit, only an unchecked member row is refused. For example, with 5 chosen,
        // tapping a 6th shows the toast, while tapping a checked row still unchecks it.
        if(getChoosedList(false).size()==limit){
            if(!mSection.isHeader){
                if(!mSection.getChecked()){
                    ToastUtils.showShort("最多选择"+limit+"个内部陪 练哦！");
                    return;
                }
            }
        }
        Iterator iter = mySection.iterator();
        while (iter.hasNext()) {
            Object object = iter.next();
            MySection mySection1 = (MySection)object;
            if(!mySection1.isHeader){
                // Every row with the same MemberUserID (case-sensitive here) is flipped, so a
                // person shown in both sections toggles in both places.
                if(mySection1.t.getMemberUserID().equals(mSection.t.getMemberUserID())){
                    mySection1.setChecked(!mySection1.getChecked());
                }
            }
        }
        notifyList();

    }

    /**
     * 设置已选的
     */

    private void setChooseDataChecked() {
        // Each original UID is compared, ignoring case, with every member row, so a person in both
        // sections gets both rows checked.
        if(originalUIDList!=null&&originalUIDList.size()>0){
            if(mySection!=null&&mySection.size()>0){
                Iterator iterator = originalUIDList.iterator();
                while (iterator.hasNext()) {
                    String s = (String) iterator.next();
                    Iterator iter = mySection.iterator();
                    while (iter.hasNext()) {
                        Object object = iter.next();
                        MySection mySection = (MySection) object;
                        if(!mySection.isHeader){
                            if(s.equalsIgnoreCase(mySection.t.getMemberUserID())){
                                mySection.setChecked(true);
                            }

                        }
                    }
                }
            }
        }
        // notifyList also runs getChoosedList, which unchecks anything past limit if the original
        // list held more.
        notifyList();
    }

    /**
     * 判断是否有开启高级陪 练的
     */

    private boolean isCheckOpt() {
        // Resets names first, so a call with no flagged members leaves it empty.
        boolean isOPt=false;
        names="";
        if(userPriceSets==null||userPriceSets.size()==0){
            return false;
        }
        if(userPriceSets.size()>0){
            Iterator<UserPriceSet> iterator = userPriceSets.iterator();
            while (iterator.hasNext()){
                UserPriceSet next = iterator.next();
               if(GameID.equals(next.getGameID())){
                   // Flags a member only when checkOpt1 is false, the game ids match and the
                   // recommended-price flag is 1. For example, two flagged members "A" and "B"
                   // give names "A,B".
                   if (!checkOpt1&&next.getIsRecommendedPrice()==1){
                       isOPt=true;
                       if(names.equals("")){
                           names=next.getName();

                       }else {
                           names=names+","+next.getName();

                       }
                   }
               }

            }
        }
        return isOPt;
    }


    /**
     * Collects checked member rows in list order, one per MemberUserID, until limit is reached.
     * With 7 distinct checked rows, the first 5 are kept and the loop stops at the 6th, showing a
     * toast unless isChooseAll is set.
     */
    private ArrayList<InternalPracticeBean> getChoosedList(boolean isChooseAll) {
        ArrayList<InternalPracticeBean> newlist = new ArrayList<>();
        ArrayList<String>Members=new ArrayList<>();
        userPriceSets=new ArrayList<>();
        if(mySection==null||mySection.size()==0){
            return newlist;
        }
        Iterator iter = mySection.iterator();
        while (iter.hasNext()) {
            //去除重复的是把选中的都去除，选中了不可重复
            Object object = iter.next();
            MySection mySection1 = (MySection) object;
            if(!mySection1.isHeader){
                if(mySection1.getChecked()){
                    // A second row for the same member, such as its copy in the recent section, is
                    // skipped, so the person counts once.
                    if(!Members.contains(mySection1.t.getMemberUserID())){
                        if(!newlist.contains(mySection1.t)){
                            if(newlist.size()<limit){
                                if (mySection1.t.getIsRecommendedPrice()==1){
                                    userPriceSets.add(
                                            new UserPriceSet(mySection1.t.getNickName(), mySection1.t.getGameID(), mySection1.t.getIsRecommendedPrice())
                                    );
                                }

                                Members.add(mySection1.t.getMemberUserID());
                                newlist.add(mySection1.t);
                            }else{
                                if(!isChooseAll){
                                    ToastUtils.showShort("最多选择"+limit+"个内部陪 练哦！");

                                }
                                // The loop stops at the first row past the limit, so later checked
                                // rows are never added.
                                break;
                            }
                        }
                    }
                }
            }

        }
        //未入选的取消选中
        Iterator iter1 = mySection.iterator();
        // Any member row whose bean is not in the result list is unchecked, so the checks on
        // screen match the returned list.
        while (iter1.hasNext()) {
            Object next = iter1.next();
            MySection mSection = (MySection) next;
            if(!mSection.isHeader){
                if(!newlist.contains(mSection.t)){
                    mSection.setChecked(false);
                }
            }

        }
        if(mQuickAdapter!=null){
            mQuickAdapter.notifyDataSetChanged();
        }
        // The count label always shows the size of the trimmed, deduped list.
        tv_choosed.setText("已选"+newlist.size()+"人");
        return newlist;
    }

    private void chooseAllorNothing() {
        if(mySection==null||mySection.size()==0){
            return;
        }
        // The current label of the button decides the direction: "choose all" checks every row,
        // and the other label clears every row.
        if(getResources().getString(R.string.chooseall).equals(tv_choose_all.getText())){
            tv_choose_all.setText(R.string.canclechooseall);
            Iterator iter = mySection.iterator();
            while (iter.hasNext()) {
                Object object = iter.next();
                MySection mySection = (MySection)object;
                // Headers are checked too; getChoosedList skips headers, so only member rows
                // count.
                mySection.setChecked(true);
            }
        }else{
            tv_choose_all.setText(R.string.chooseall);
            Iterator iter = mySection.iterator();
            while (iter.hasNext()) {
                Object object = iter.next();
                MySection mySection = (MySection)object;
                mySection.setChecked(false);
            }
        }
        //刷新已选列表
        getChoosedList(true);
        // The getChoosedList(true) call above has already trimmed the checks to limit without a
        // toast, for example leaving 5 of 8 checked, and this refresh shows the result.
        mQuickAdapter.notifyDataSetChanged();
    }
}
