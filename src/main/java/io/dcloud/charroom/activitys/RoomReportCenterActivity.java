/*
 * Shows a report form for a chat room, a topic or a user: a list of fixed reasons to pick from, a
 * free-text box with a 150-character countdown, and a grid of up to five pictures. The picked
 * reason, text and pictures are handed to RoomReportCenterPresenter, which also receives picker
 * results and calls addimageUrlok and suseMessg back. The image list and the presenter's
 * upRecordPhotos are kept in step by index, and the presenter must exist before any click or
 * activity result arrives, which initdata ensures by creating it first in initView.
 */
package io.dcloud.charroom.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;
import io.dcloud.H514D19D6.dream.activity.user.adapter.ReportCenterCheckAdapter;
import io.dcloud.H514D19D6.dream.activity.user.adapter.ReportCenterImageAdapter;
import io.dcloud.H514D19D6.dream.activity.user.help.entity.UpRecordPhoto;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.view.dialog.FragmentImgDialog;
import io.dcloud.charroom.presenter.RoomReportCenterPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 举报中心
 */
@ContentView(R.layout.actiivty_report_center)
public class RoomReportCenterActivity extends BaseActivity {

    @ViewInject(R.id.ll_left)
    LinearLayout ll_left;
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.recyclerView1)
    RecyclerView recyclerView1;
    @ViewInject(R.id.recyclerView2)
    RecyclerView recyclerView2;
    @ViewInject(R.id.sim_center_edit)
    EditText sim_center_edit;
    @ViewInject(R.id.sub_text)
    TextView sub_text;
    @ViewInject(R.id.text_num)
    TextView text_num;
    @ViewInject(R.id.check_image)
    ImageView check_image;
    @ViewInject(R.id.text6)
    TextView text6;
    @ViewInject(R.id.text7)
    TextView text7;
    /**
     * Target ids come from the launching intent; which of roomid and topicId are set picks both
     * the reason list and the submit call.
     */
    private String userid;
    /**
     * One map per reason, keyed "title", built in initdata and shown by the check adapter.
     */
    List<Map<String,String>> list1=new ArrayList<>();
    /**
     * The selected reason is read back through getPos(), which indexes listdata1; -1 means nothing
     * chosen yet.
     */
    private State optState;
    private ReportCenterCheckAdapter reportCenterCheckAdapter;
    private ReportCenterImageAdapter reportCenterImageAdapter;
    private RoomReportCenterPresenter presenter;
    private String roomid;
    private String topicId;
    /**
     * Picture paths with a trailing "" kept last: new pictures go in at index 0, so the "" stays
     * at the end. Two pictures give ["b","a",""].
     */
    private List<String> imaglist;
    /**
     * Toggled by check_image or text6; sent as "1" or "0" on user reports.
     */
    private boolean isblock = false;

    @Override
    protected void setListener() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        userid=getIntent().getStringExtra("userid");
        roomid=getIntent().getStringExtra("roomid");
        topicId = getIntent().getStringExtra("topicId");
        // Runs before the adapters are built so list1 and listdata1 are filled and presenter
        // exists.
        initdata();
        imaglist=new ArrayList<>();
        imaglist.add("");
        tv_title.setText("举报中心");
        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The same State is passed to the check adapter below, so a selection there is seen by
        // clicks.
        optState=new State<>("-1");
        optState.setPos(-1);
        reportCenterCheckAdapter=new ReportCenterCheckAdapter(this);
        recyclerView1.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        recyclerView1.setHasFixedSize(true);
        recyclerView1.setAdapter(reportCenterCheckAdapter);
        reportCenterCheckAdapter.setLists(list1,optState);
        reportCenterImageAdapter=new ReportCenterImageAdapter(this);
        recyclerView2.setLayoutManager(new GridLayoutManager(this,3));
        recyclerView2.setHasFixedSize(true);
        recyclerView2.setAdapter(reportCenterImageAdapter);
        reportCenterImageAdapter.setLists(imaglist,null);
        reportCenterImageAdapter.setMyClick(new MyClickListener<String>() {
            @Override
            public void onClick(String bean, int index) {
                // The adapter reports "add" for the add tile; any other value is treated as a
                // picture to remove at index.
                if("add".equals(bean)){
                    // The count includes the trailing "", so size 6 means five pictures already.
                    if(imaglist.size()>5){
                        ToastUtils.showLong("最多上传5张");
                        return;
                    }
                    FragmentImgDialog.create(1,RoomReportCenterActivity.this.getResources().getStringArray(R.array.pics_choose))
                            .setmChooseListener(myclick).show(getSupportFragmentManager(), "pics");
                }else{
                    // The bound check keeps the "" tile from being removed, since upRecordPhotos
                    // has no entry for it.
                    if(presenter.upRecordPhotos.size()>index){
                        presenter.upRecordPhotos.remove(index);
                        imaglist.remove(index);
                    }
                }
            }
        });
    }
    /**
     * Built at construction but reads presenter only when clicked, by which time initView has set
     * it.
     */
    FragmentImgDialog.ChooseClickListener myclick=new FragmentImgDialog.ChooseClickListener() {
        @Override
        public void click(int pi, int pos) {
            presenter.imageClick(pi,pos);
        }
    };
    /**
     * Inserts at 0 in both lists so index i in imaglist matches index i in upRecordPhotos.
     */
    public void addimageUrlok(String urlL,String path) {
        presenter.upRecordPhotos.add(0,new   UpRecordPhoto(urlL, "", false, false));
        imaglist.add(0,urlL);
        reportCenterImageAdapter.notifyDataSetChanged();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passed on so picture-picker results reach the presenter, which then calls addimageUrlok.
        presenter.onActivityResult(requestCode,resultCode,data);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }
    String[] listdata1;
    private  void initdata(){
        presenter=new RoomReportCenterPresenter(this);

        // A room id without a topic id picks the room reasons; every other case, including both
        // set, picks the user reasons.
        if(!TextUtils.isEmpty(roomid) && TextUtils.isEmpty(topicId)){
            listdata1=new String[] {"宣传出售脚本、外挂","买卖账号","广告拉人","虚假订单","转单","solo单","换钱单","游戏代抽","双金远高于订单价格","其它非正常订单"};
            // Both branches hide the block checkbox and its texts.
            check_image.setVisibility(View.GONE);
            text6.setVisibility(View.GONE);
            text7.setVisibility(View.GONE);
        }else{
            check_image.setVisibility(View.GONE);
            text6.setVisibility(View.GONE);
            text7.setVisibility(View.GONE);
            listdata1= new String[]{"私下要红包","要求私下转账交易","邀请私下转账续单","朋友圈、qq空间发布私下交易信息","辱骂、中伤、诽谤","头像昵称涉嫌违规","外挂自动接单","使用脚本、外挂代练","其它违规行为"};
        }
        for (String item:listdata1) {
            Map<String,String> map=new HashMap<>();
            map.put("title",item);
            list1.add(map);
        }
        sim_center_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows characters left out of 150, e.g. 20 typed gives "130".
                text_num.setText((150 - sim_center_edit.getText().toString().length())+"");
            }
        });
    }
    @Event({R.id.sub_text,R.id.check_image,R.id.text6})
    private void clicks(View view){
        switch (view.getId()){
            case R.id.sub_text:
                if(optState.getPos()==-1){
                    ToastUtils.showLong("请选择举报原因!");
                    return;
                }
                // Drops the trailing "" so only real pictures count.
                List<String> temlist=imaglist.subList(0,imaglist.size()-1);
                // Safe index because the -1 case returned above.
                String reason=listdata1[optState.getPos()];
                // Without pictures the report is sent at once; with pictures GetSTS gets every id
                // and lets the presenter route it.
                if(temlist.size()==0){
                    if(TextUtils.isEmpty(roomid)){
                        if(!TextUtils.isEmpty(topicId)) {
                            // Topic report: block flag fixed at "0", type "2", plus the topic id.
                            presenter.feedBackAdd(reason,
                                    sim_center_edit.getText().toString().trim(),
                                    "", userid, "0", "2", topicId);
                        }else{
                            presenter.feedBackAdd(reason,sim_center_edit.getText().toString().trim(),"",userid,isblock?"1":"0");
                        }
                    }else{
                        // Room report: no userid or block flag is sent.
                        presenter.feedroomBackAdd(reason,sim_center_edit.getText().toString().trim(),"",roomid);
                    }
                }else{
                    presenter.GetSTS(reason,sim_center_edit.getText().toString().trim(),userid,isblock?"1":"0",roomid,topicId);
                }
                break;
            case R.id.check_image:
            case R.id.text6:
                isblock=!isblock;
                if(!isblock){
                    check_image.setImageResource(R.mipmap.icon_gray_uncheck);
                }else{
                    check_image.setImageResource(R.mipmap.icon_check_task);
                }
                break;
        }
    }
    /**
     * Shows the message and closes the form.
     */
    public void suseMessg(String tem) {
        ToastUtils.showShort(tem);
        finish();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Presenter cleanup runs before the reference is dropped; later calls through presenter
        // would fail.
        presenter.onDestroy();
        presenter=null;
    }
}
