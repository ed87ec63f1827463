/*
 * Shows the user's chat rooms in a list. initView sets up the adapter and the refresh layout, with
 * this activity as delegate for both, and then calls getRoomInfo. Pull-down refresh calls the same
 * method. getRoomInfo GETs Chatroom/GetUserChatRoomList with the UserId through GetHttp1 as type
 * 3. A Tag 1 reply goes to updateRoomInfo, which fills the adapter or shows the empty view.
 * Tapping a room opens MyRoomAcitvity for a result, and a result code of 1 triggers a reload.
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
import io.dcloud.H514D19D6.dream.activity.ActivityManager;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.http.Observable;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.view.dialog.MyDialogHint;
import io.dcloud.charroom.adapters.user.RoomListAdapter;
import io.dcloud.charroom.interfaces.IRcClickListener;
import io.dcloud.charroom.models.RoomInfoModel;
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

@ContentView(R.layout.activity_room_list)
public class RoomListAcitvity   extends BaseActivity implements IRcClickListener<RoomInfoModel>,
        BGARefreshLayout.BGARefreshLayoutDelegate{

    @ViewInject(R.id.recycleview)
    RecyclerView recycleview;

    @ViewInject(R.id.bgarefreshlayout)
    BGARefreshLayout mRefreshLayout;
    /**
     * Built with this activity as context and given this activity as its item-click listener.
     */
    private RoomListAdapter adapter;
    @ViewInject(R.id.tv_title)
    TextView tv_title;

    @ViewInject(R.id.tv_empty)
    TextView tv_empty;
    private BGANormalRefreshViewHolder refreshViewHolder;

    /**
     * The last parsed room list, replaced on each successful Tag 1 load.
     */
    private List<RoomInfoModel> datalistc;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {



        tv_title.setText("我的房间");
        // 创建一个线性布局管理器
        LinearLayoutManager shopLinearLayoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        adapter=new RoomListAdapter(this);
        adapter.setItemOnclick(this);
        // 设置管理器
        recycleview.setLayoutManager(shopLinearLayoutManager);
        recycleview.setAdapter(adapter);



        // The false argument builds the header without load-more support.
        // onBGARefreshLayoutBeginLoadingMore also starts no paging request.
        refreshViewHolder=new BGANormalRefreshViewHolder(this,false);
        mRefreshLayout.setDelegate(this);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        refreshViewHolder.setRefreshTopTex("找陪 练,就上示例平台");
        mRefreshLayout.setIsShowLoadingMoreView(false);
        // No loading dialog is opened for this request. Only the refresh header is ended when the
        // request finishes or fails.
        getRoomInfo();

    }

    @Override
    protected void setListener() {

    }

    @Event(R.id.ll_left)
    private void onmclick(View view){
        if (R.id.ll_left == view.getId()) {
            finish();
        }
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    public void showdialog(int type){
        new MyDialogHint<>().create(1,1, "您确定要修改状态", "提示", "确认", "取消")
                .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener(){
                    @Override
                    public void dialogconfirm(int confirmType, Object o) {

                    }

                    @Override
                    public void dialogCancel(int cancelType, Object data) {

                    }
                })
                .show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());

    }



    private void getRoomInfo(){
        String uri="Chatroom/GetUserChatRoomList";
        String[] key={"UserId"};
        List<String> value = new ArrayList<>();
        value.add(GradeUtils.getUserID());
        GetHttp1(3,uri,key,value);

    }

    /**
     * The GET runs on an io thread and its result is handled on the main thread.
     * bindUntilEvent(DESTROY) drops the subscription once the activity is destroyed.
     */
    public  void GetHttp1(final int type, String uri, String[] key,  List<String> value){
        Observable.getInstance().NewGet(uri,key,value)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        try {
                            // Null or empty replies return before parsing. The refresh header is
                            // ended by onComplete or onError, not here.
                            if (s==null){
                                return;
                            }
                            if (TextUtils.isEmpty(s)){
                                return;
                            }
                            JSONObject jsonObject=new JSONObject(s);
                            if (type==3){
                                // A Tag other than 1 keeps the current list and empty-view state.
                                if (jsonObject.getInt("Tag")==1){
                                    updateRoomInfo(jsonObject);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            // Failures thrown by updateRoomInfo also land here, and the list shown
                            // stays as it was.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Every failed request shows this toast. The refresh header is ended only
                        // for type 3, the only type getRoomInfo sends.
                        ToastUtils.showLong("网络错误，请重试");
                        if (type==3){
                            mRefreshLayout.endRefreshing();
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (type==3){
                            mRefreshLayout.endRefreshing();
                        }
                    }
                });
    }


    /**
     * Throws if "Data" is missing or unparsable; GetHttp1 catches and prints it. A non-empty list
     * hides tv_empty and goes to the adapter. A null or empty list clears the adapter and makes
     * tv_empty visible.
     */
    private void updateRoomInfo(JSONObject jsonObject) throws Exception {
        // getString returns Data's JSON text, which GsonTools parses into RoomInfoModel items.
        String data = jsonObject.getString("Data");
        datalistc = GsonTools.fromJsonArray(data, RoomInfoModel.class);
        if (datalistc!=null&&datalistc.size()>0){
            tv_empty.setVisibility(View.GONE);
            adapter.setLists(datalistc,null);
        }else {
            // A new empty list is passed instead of the parsed one, so the adapter gets a non-null
            // list even when parsing produced null.
            adapter.setLists(new ArrayList<RoomInfoModel>(),null);
            tv_empty.setVisibility(View.VISIBLE);
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManager.getInstance().removeActivity(this);
    }



    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        getRoomInfo();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        // There is no paging: the whole room list comes from one request, and this callback starts
        // none.
        return false;
    }

    @Override
    public void onItemClick(View view, RoomInfoModel bean, int group, int type) {
        // Request code 1 and the bean extra go to MyRoomAcitvity. This putExtra compiles only if
        // RoomInfoModel is Serializable or Parcelable.
        startActivityForResult(new Intent(RoomListAcitvity.this, MyRoomAcitvity.class).putExtra("bean",bean),1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode 1 reloads, and requestCode is not checked. RESULT_OK is -1, so a child
        // that finishes with setResult(RESULT_OK) does not trigger a refresh.
        if (resultCode==1){
            getRoomInfo();
        }
    }
}
