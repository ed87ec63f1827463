/*
 * Builds a report form: the user picks one reason from a fixed list, optionally adds up to five
 * pictures and a free-text note, and submits through ReportCenterPresenter. Whether an orderId
 * arrives in the intent picks one of two reason lists and decides whether the block toggle is
 * shown. The reason list shares the optState object with its adapter. The picture grid's imaglist
 * is kept index-aligned with the presenter's upRecordPhotos. On submit the chosen reason, a tagged
 * prefix and the note are joined into one text, which is sent at once when there are no pictures
 * and otherwise through GetSTS.
 */
package io.dcloud.H514D19D6.dream.activity.user;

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
import io.dcloud.H514D19D6.dream.activity.user.presenters.ReportCenterPresenter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.H514D19D6.dream.view.dialog.FragmentImgDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.actiivty_report_center)
public class ReportCenterActivity extends BaseActivity {
    @ViewInject(R.id.recyclerView1)
    RecyclerView recyclerView1;
    @ViewInject(R.id.recyclerView2)
    RecyclerView recyclerView2;
    @ViewInject(R.id.sub_text)
    TextView sub_text;
    @ViewInject(R.id.text_num)
    TextView text_num;
    @ViewInject(R.id.ll_left)
    LinearLayout ll_left;
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.text6)
    TextView text6;
    @ViewInject(R.id.text7)
    TextView text7;
    @ViewInject(R.id.check_image)
    ImageView check_image;
    @ViewInject(R.id.sim_center_edit)
    EditText sim_center_edit;
    /**
     * Filled by initdata with one of two lists; optState's position indexes into it.
     */
    private String[] reasons;
    private ReportCenterPresenter presenter;
    private ReportCenterCheckAdapter reportCenterCheckAdapter;
    private ReportCenterImageAdapter reportCenterImageAdapter;
    /**
     * Shared with the check adapter; position -1 means no reason has been chosen yet, which clicks
     * rejects before submitting.
     */
    private State optState;
    /**
     * Chosen pictures, newest first, followed by one placeholder entry that stays last, so its
     * size is the picture count plus one.
     */
    private List<String> imaglist;
    private String orderId;
    private String userid;

    /**
     * Flipped by check_image and text6; only sent for reports that have no order id.
     */
    private boolean isblock = false;

    private String uid = "";

    /**
     * Rows for the reason list, one map per entry of reasons.
     */
    List<Map<String, String>> list1 = new ArrayList<>();

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        userid = getIntent().getStringExtra("userid");
        uid = getIntent().getStringExtra("uid");
        orderId = getIntent().getStringExtra("orderId");
        // initdata must run here, before setLists below, because it creates the presenter and
        // fills list1; the extras read just above decide which reasons it loads.
        initdata();
        imaglist = new ArrayList<>();
        // The empty string is the trailing placeholder; the submit step drops the last entry as
        // not being a picture.
        imaglist.add("");

        tv_title.setText("举报中心");
        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               onBackPressed();
            }
        });

        optState = new State("-1");
        optState.setPos(-1);

        reportCenterCheckAdapter = new ReportCenterCheckAdapter(this);


        recyclerView1.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,
                false));
        recyclerView1.setHasFixedSize(true);
        recyclerView1.setAdapter(reportCenterCheckAdapter);

        reportCenterCheckAdapter.setLists(list1, optState);

        reportCenterImageAdapter = new ReportCenterImageAdapter(this);


        recyclerView2.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView2.setHasFixedSize(true);
        recyclerView2.setAdapter(reportCenterImageAdapter);


        reportCenterImageAdapter.setLists(imaglist, null);


        reportCenterImageAdapter.setMyClick((bean, index) -> {
            if ("add".equals(bean)) {
                // With the placeholder counted, a size of 6 means five pictures are already
                // chosen, so another one is refused.
                if (imaglist.size() > 5) {
                    ToastUtils.showLong("最多上传5张");
                } else {
                    FragmentImgDialog.create(1, getResources().getStringArray(R.array.pics_choose))
                            .setmChooseListener(myclick)
                            .show(getSupportFragmentManager(), "pics");

                }

            } else {
                // The two lists stay aligned because addimageUrlok inserts at index 0 in both, so
                // the adapter index removes the matching upload entry.
                presenter.upRecordPhotos.remove(index);
                imaglist.remove(bean);
                reportCenterImageAdapter.notifyDataSetChanged();
            }
        });


    }

    /**
     * Passes the dialog choice, with its index and tag, on to presenter.imageClick.
     */
    FragmentImgDialog.ChooseClickListener myclick = new FragmentImgDialog.ChooseClickListener() {
        @Override
        public void click(int index, int tag) {
            presenter.imageClick(index, tag);
        }
    };

    /**
     * Adds a picked image at the front of both imaglist and presenter.upRecordPhotos, which keeps
     * the placeholder last and the two lists index-aligned; the type argument is not used.
     */
    public void addimageUrlok(String bitmap, String type) {
        presenter.upRecordPhotos.add(0, new UpRecordPhoto(bitmap, "", false, false));
        imaglist.add(0, bitmap);
        reportCenterImageAdapter.notifyDataSetChanged();
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Creates the presenter, picks the reason set and the block toggle's visibility from orderId,
     * turns the reasons into list rows and wires the remaining-character counter.
     */
    private void initdata() {
        presenter = new ReportCenterPresenter(this);
        if (TextUtils.isEmpty(orderId)){//没有订单号时的举报

            check_image.setVisibility(View.VISIBLE);
            text6.setVisibility(View.VISIBLE);
            text7.setVisibility(View.VISIBLE);
            reasons = new String[]{
                    "私下要红包",
                    "要求私下转账交易",
                    "邀请私下转账续单",
                    "朋友圈、qq空间发布私下交易信息",
                    "辱骂、中伤、诽谤",
                    "头像昵称涉嫌违规",
                    "外挂自动接单",
                    "使用脚本、外挂陪 练",
                    "其它违规行为"
            };

        }else{  //订单举报内容
            reasons = new String[]{
                    "宣传出售脚本、外挂",
                    "买卖账号",
                    "广告拉人",
                    "虚假订单",
                    "转单",
                    "solo单",
                    "换钱单",
                    "游戏代抽",
                    "双金远高于订单价格",
                    "其它非正常订单"
            };

            check_image.setVisibility(View.GONE);
            text6.setVisibility(View.GONE);
            text7.setVisibility(View.GONE);

        }


        // Each reason becomes a row keyed "title" in the same order as reasons, so the selected
        // position indexes straight into reasons.
        for (String s : reasons) {
            Map<String, String> m = new HashMap<>();
            m.put("title", s);
            list1.add(m);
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
                // Shows 150 minus the current length, so 20 typed characters display 130; the
                // field's length is not limited here.
                text_num.setText((150 - sim_center_edit.getText().toString().length()) + "");
            }
        });

    }

    @Event({R.id.sub_text,R.id.check_image,R.id.text6})
    private void clicks(View v) {
        switch (v.getId()) {
            case R.id.sub_text://开始举报
                if (optState.getPos() == -1) {
                    ToastUtils.showLong("请选择举报原因!");
                    return;
                }
                // Drops the trailing placeholder so that l holds only real pictures; with just the
                // placeholder present, l is empty.
                List<String> l = imaglist.subList(0, imaglist.size() - 1);
                String cont = reasons[optState.getPos()];

                if(TextUtils.isEmpty(orderId)){
                    presenter.setUserid(userid);
                    // The block flag is forced off when Util.getUserId() is 0 or no userid was
                    // given; only when a userid is present is the reason wrapped in a tag that
                    // carries uid.
                    presenter.setIslahei(
                            isblock);

                    if (Util.getUserId()==0){
                        presenter.setIslahei(false);
                    }
                    if(TextUtils.isEmpty(userid)){
                        presenter.setIslahei(false);
                    }else{
                        cont="#接单码举报 "+uid+"; "+cont+"#\n";
                    }
                }else{
                    //orderId   订单号
                    presenter.setUserid("");
                    // Order reports send an empty userid and never block, and the reason is tagged
                    // with orderId. For example, order 123 with the first reason gives the tag,
                    // the number 123 and the reason between # marks, followed by a newline.
                    presenter.setIslahei(false);
                    cont="#订单举报 "+orderId+"; "+cont+"#\n";
                }
                // Without pictures, feedBackAdd sends the joined text with an empty second
                // argument. With pictures, GetSTS takes only the text, and the presenter works
                // from its own upRecordPhotos.
                if (l.size() == 0) {
                    presenter.feedBackAdd(cont+" " +sim_center_edit.getText()
                            .toString(), "");
                } else {
                    presenter.GetSTS(cont+" " +sim_center_edit.getText()
                            .toString());
                }
                break;
            case R.id.check_image:
            case R.id.text6:
                //是否拉黑
                isblock=!isblock;
                // The icon mirrors the value isblock has just taken after the flip.
                if(isblock){
                    check_image.setImageResource(R.mipmap.icon_check_task);
                }else{
                    check_image.setImageResource(R.mipmap.icon_gray_uncheck);
                }
                break;
        }
    }

    /**
     * Shows the given message briefly, then closes the screen.
     */
    public void suseMessg(String msg) {
        ToastUtils.showShort(msg);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released after the base teardown, and the field is then cleared.
        presenter.onDestroy();
        presenter = null;
    }


}
