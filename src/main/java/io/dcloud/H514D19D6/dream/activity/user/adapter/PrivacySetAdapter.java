/*
 * Binds privacy-setting rows, each with a heading, an open/not-open label and body text that may
 * contain one clickable key phrase. When getClickKey is non-empty, MyTextView.insertData receives
 * the content plus one KeyBean built from that key. Tapping the key opens BaseWebActivity on a
 * fixed page, with a kind number chosen by matching the key text. Taps on the heading go to the
 * listener registered through setMyClick, if there is one.
 */
package io.dcloud.H514D19D6.dream.activity.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseWebActivity;
import io.dcloud.H514D19D6.dream.activity.user.entity.PrivacySetEntity;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.KeyBean;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.entity.WebBean;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.wight.MyTextView;

import java.util.ArrayList;

public class PrivacySetAdapter extends MySimpleStateRvAdapter<PrivacySetEntity> {
    private Context mContext;
    private MyClickListener<PrivacySetEntity> mClick;

    public PrivacySetAdapter(Context context) {
        this.mContext = context;
    }


    @Override
    public int layoutId(int viewType) {
        return R.layout.item_privacy_set;
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position, final PrivacySetEntity data, final State state) {


        MyTextView content = (MyTextView) holder.getView(R.id.txt_content);
        // A null or empty key means plain text with no click handling.
        if (TextUtils.isEmpty(data.getClickKey())) {
            content.setText(data.getContent());
        } else {
            ArrayList<KeyBean> keyBeans = new ArrayList<>();
            // Both KeyBean arguments are the same key text. The handler below compares
            // getHide_content against three exact bracketed phrases, so the key must equal one of
            // them for kind and title to change.
            keyBeans.add(new KeyBean(data.getClickKey(), data.getClickKey()));
            content.insertData(data.getContent(), "", keyBeans, new MyTextView.OnClick() {
                @Override
                public void OnClick(int pos, KeyBean key) {
                    // These are the defaults used when no phrase matches: kind 1 and an empty
                    // title. For example, 《访问相机》 yields kind "2" and title 访问相机.
                    String kind = "1";
                    String title = "";
                    String url = "https://m.privacy-pages.example/page/aboutProvicy.html?AppID=android&kind=";
                    if (key.getHide_content().equals("《关于相册》")) {
                        kind = "1";
                        title = "关于相册";
                    } else if (key.getHide_content().equals("《访问相机》")) {
                        kind = "2";
                        title = "访问相机";
                    } else if (key.getHide_content().equals("《关于麦克风》")) {
                        kind = "3";
                        title = "关于麦克风";
                    }
                    // kind is appended directly after the URL's trailing kind= parameter, giving
                    // for example ...kind=3 for the microphone entry.
                    mContext.startActivity(new Intent(mContext, BaseWebActivity.class).putExtra("bean", new WebBean(title, url + kind)));
                }
            });

        }


        // The label comes from isOpen: 已开启 when open, 去设置 otherwise.
        holder.setText(R.id.txt_open, data.isOpen() ? "已开启" : "去设置");
        holder.setText(R.id.txt_head, data.getTitle());
        holder.getView(R.id.txt_head)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no listener registered, heading taps are ignored.
                        if (mClick == null) {
                            return;
                        }
                        mClick.onClick(data, position);
                    }
                });

    }


    public void setMyClick(MyClickListener<PrivacySetEntity> click) {
        this.mClick = click;
    }
}
