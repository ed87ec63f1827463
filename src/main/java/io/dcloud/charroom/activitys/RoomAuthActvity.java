/*
 * Lists the user's skills from the server and lets the user toggle each skill's order-taking
 * state. initView wires the refresh layout and adapter, then calls getdata. getdata GETs
 * Skill/MySkills through GetHttp2; a Tag 1 reply goes to analysisRoomList, which replaces both the
 * data field and the adapter's list. Clicking an item of type 1 asks for confirmation, then
 * getdata1 POSTs Skill/SkillSwitch through GetHttp3. A Tag 1 reply to that POST refetches the
 * list, and a Tag 2 reply shows the server's message with a way to the guild list. The data field
 * is read by item clicks and by tv_right, which picks SkillAddAcitvity or PlrzActivity depending
 * on whether any skill is listed.
 */
package io.dcloud.charroom.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.trello.rxlifecycle2.android.ActivityEvent;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.H514D19D6.dream.view.dialog.MyDialogHint;
import io.dcloud.charroom.adapters.RmAuthListAdapter;
import io.dcloud.charroom.interfaces.IRcCurrencyClickListener;
import io.dcloud.charroom.plrz.PlrzActivity;
import io.dcloud.charroom.plrz.PlrzDataAc;
import io.dcloud.charroom.plrz.entity.PlrzEntity;
import io.dcloud.charroom.utils.GradeUtils;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.actiivty_room_auth)
public class RoomAuthActvity  extends BaseActivity {

    @ViewInject(R.id.recycleview)
    RecyclerView recycleview;


    @ViewInject(R.id.bgarefreshlayout)
    BGARefreshLayout mRefreshLayout;
    /**
     * Created in initView and handed to mRefreshLayout; it holds the pull-down header whose top
     * text is set there.
     */
    BGANormalRefreshViewHolder refreshViewHolder;

    @ViewInject(R.id.tv_title)
    TextView tv_title;
    private RmAuthListAdapter adapter;
    @ViewInject(R.id.tv_right)
    TextView tv_right;
    /**
     * Starts empty and is replaced, not refilled, by analysisRoomList. Item clicks index into
     * whatever list is current, so it must stay the same object the adapter was last given.
     */
    private List<PlrzEntity.ResultBean> data=new ArrayList<>();
    /**
     * Pull-down refresh reloads the whole skill list through getdata. The load-more callback
     * starts no request, because the list comes from one call.
     */
    private BGARefreshLayout.BGARefreshLayoutDelegate refreshLayoutDelegate=new BGARefreshLayout.BGARefreshLayoutDelegate() {
        @Override
        public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {

            getdata();

        }

        @Override
        public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
            return true;
        }
    };

    @Override
    protected void initView(Bundle savedInstanceState) {

        tv_title.setText("我的技能");
        tv_right.setText("添加技能");
        tv_right.setVisibility(View.VISIBLE);

        refreshViewHolder=new BGANormalRefreshViewHolder(this,true);

        mRefreshLayout.setDelegate(refreshLayoutDelegate);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        refreshViewHolder.setRefreshTopTex("找陪 练,就上示例平台");
        mRefreshLayout.setIsShowLoadingMoreView(false);

        // The adapter starts with the same list object as the data field. Later loads pass the
        // replacement list through adapter.setData, so both keep pointing at the same list.
        adapter=new RmAuthListAdapter(data,this);

        recycleview.setHasFixedSize(true);
        recycleview.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        recycleview.setAdapter(adapter);
        adapter.setItemClickListener(new IRcCurrencyClickListener() {
            @Override
            public void onItemClick(View view, int position, int group, int type) {

                // position indexes the activity's data list. That matches the adapter's rows
                // because analysisRoomList sets both to the same list.
                PlrzEntity.ResultBean resultBean = data.get(position);

               // A type of 1 asks to confirm a state change. Every other type opens PlrzDataAc
               // with the chosen entity as the plrzentity extra.
               if (type==1){

                   new MyDialogHint<>().create(1, 1, "您确定要修改接单状态吗？", "提示", "确认", "取消")
                           .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                               @Override
                               public void dialogconfirm(int confirmType, Object o) {

                                   // Sends the opposite of the current flag. IsEnable 1 sends "0",
                                   // and any other value, such as 0, sends "1". The item is not
                                   // changed locally; the refetch after a Tag 1 reply shows the
                                   // new state.
                                   getdata1(resultBean.getIsEnable()==1?"0":"1", resultBean.getGameID()+"");
                               }

                               @Override
                               public void dialogCancel(int cancelType, Object data) {

                               }
                           })
                           .show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
               }else {

                   // Passing a non-String object to putExtra compiles only if ResultBean is
                   // Serializable or Parcelable.
                   startActivity(new Intent(RoomAuthActvity.this, PlrzDataAc.class).putExtra("plrzentity", resultBean));
               }

            }
        });

        // Initial load. The loading dialog opened by getdata is closed in GetHttp2's onNext or
        // onError.
        getdata();

    }

    @Override
    protected void setListener() {

    }

    @Event({R.id.ll_left,R.id.tv_right})
    private void Myclick(View view){
        switch (view.getId()) {
            case R.id.ll_left:
                onBackPressed();
                break;
            case R.id.tv_right:

                // With at least one skill listed, tv_right opens SkillAddAcitvity. With none,
                // because loading is unfinished, failed, or returned an empty list, it opens
                // PlrzActivity.
                if (data != null && data.size() != 0) {

                    startActivity(new Intent(RoomAuthActvity.this, SkillAddAcitvity.class));


                } else {

                    startActivity(new Intent(RoomAuthActvity.this, PlrzActivity.class));
                }
                break;
            }
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    private void getdata1(String isenale,String gameid) {

        // This loading dialog is closed only in GetHttp3's onNext and onError, so both paths must
        // keep calling Util.dismissLoading.
        Util.showDialog(getSupportFragmentManager());

        String uri = "Skill/SkillSwitch";
        // The keys pair by index with the values added below, so the order GameID, UserId, IsEnale
        // must match the three value.add calls.
        String[] key = {"GameID","UserId", "IsEnale"};
        List<String> value = new ArrayList<>();

        value.add(""+gameid);
        value.add(GradeUtils.getUserID());
        value.add(""+isenale);

        // Type 3 is the only type GetHttp3's onNext acts on.
        GetHttp3(3, uri, key, value);
    }


    private void getdata() {

        Util.showDialog(getSupportFragmentManager());

        String uri = "Skill/MySkills";
        String[] key = {"UserId"};
        List<String> value = new ArrayList<>();
        value.add(GradeUtils.getUserID());
        // Type 2 selects the list-parsing branch in GetHttp2's onNext.
        GetHttp2(2, uri, key, value);

    }








    /**
     * The GET runs on an io thread and its result arrives on the main thread.
     * bindUntilEvent(DESTROY) ends the subscription when the activity is destroyed, so these
     * callbacks stop touching views after that.
     */
    public void GetHttp2(final int type, String uri, String[] key, List<String> value) {
        Observable.getInstance().NewGet(uri, key, value)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext( String s) {

                        // The loading dialog and both refresh indicators are cleared before
                        // parsing. They therefore close even when the reply is empty, has a Tag
                        // other than 1, or fails to parse.
                        Util.dismissLoading();

                        mRefreshLayout.endRefreshing();
                        mRefreshLayout.endLoadingMore();
                        try {
                            if (s != null) {
                                if (!TextUtils.isEmpty(s)) {
                                    JSONObject jsonObject = new JSONObject(s);
                                    if (type == 2) {
                                        // Only Tag 1 updates the list; any other Tag leaves the
                                        // previous list on screen. A missing Tag field throws a
                                        // JSONException, which is caught below.
                                        if (jsonObject.getInt("Tag") == 1) {

                                            analysisRoomList(jsonObject);

                                        }
                                    }

                                }
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            // This also catches what analysisRoomList throws, such as a missing
                            // Data field or a Gson failure. The previous list then stays in place.
                            e.printStackTrace();
                        }

                    }



                    @Override
                    public void onError(Throwable e) {

                        // On a network or stream error the same cleanup runs, but no message is
                        // shown and the list stays as it was.
                        Util.dismissLoading();

                        mRefreshLayout.endRefreshing();
                        mRefreshLayout.endLoadingMore();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }




    public void GetHttp3(final int type, String uri, String[] key, List<String> value) {
        Observable.getInstance().NewPost(uri, key, value)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {

                        Util.dismissLoading();

                        try {
                            if (s != null) {
                                if (!TextUtils.isEmpty(s)) {

                                    JSONObject jsonObject = new JSONObject(s);
                                    if (type == 3) {

                                        if (jsonObject.getInt("Tag") == 1) {

                                            ToastUtils.showLong("操作成功!");

                                            // After a successful switch the list is fetched again
                                            // so each skill shows its new state. getdata opens a
                                            // second loading dialog for that fetch.
                                            getdata();

                                        }else if (jsonObject.getInt("Tag") == 2){

                                            // Tag 2 carries a server message, which showmessag
                                            // displays. If the Message field is missing, getString
                                            // throws, the exception is caught below, and no dialog
                                            // appears.
                                            String message = jsonObject.getString("Message");
                                            showmessag(message);
                                        } else {

                                            // Any Tag other than 1 or 2 gets a generic failure
                                            // toast.
                                            ToastUtils.showLong("操作失败!");

                                        }
                                    }


                                }
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }



                    @Override
                    public void onError(Throwable e) {

                        // Only the loading dialog is closed here, and the user gets no toast for a
                        // failed switch.
                        Util.dismissLoading();



                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }








    /**
     * Swaps in a freshly parsed list instead of refilling the old one, so the adapter and the
     * click handlers both use the new object. getString yields Data's JSON text, and GsonTools
     * turns it into ResultBean items. A missing Data field or unparsable text throws, which
     * GetHttp2 catches.
     */
    public void analysisRoomList(JSONObject jsonObject) throws Exception {
        String data = jsonObject.getString("Data");
        List<PlrzEntity.ResultBean>  datalistc = GsonTools.fromJsonArray(data, PlrzEntity.ResultBean.class);
        this.data=datalistc;
        adapter.setData(datalistc);

    }




    /**
     * 授权提示
     */
    public void showmessag(String message){

        // Confirming opens GuildListAcitvity; cancelling takes no further step.
        new MyDialogHint<>().create(1, 1, ""+message, "提示", "确认", "取消")
                .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                    @Override
                    public void dialogconfirm(int confirmType, Object data) {

                        startActivity(new Intent(RoomAuthActvity.this, GuildListAcitvity.class));

                    }

                    @Override
                    public void dialogCancel(int cancelType, Object data) {

                    }
                })
                .show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());

    }

}
