/*
 * Binds help-center groups as cards with an icon, the group title and up to four child titles. The
 * icon is loaded from IconUrl through Universal Image Loader. Taps are reported through the nested
 * three-argument MyClickListener: the header sends type 1 with the row position, and each child
 * slot sends type 2 with that slot's child index. A group with no children hides its item layout.
 */
package io.dcloud.H514D19D6.dream.activity.user.help.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.user.help.entity.HelpCenterBean;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.OnMultiClickListener;

public class MyCusServiceAdapter extends MySimpleStateRvAdapter<HelpCenterBean> {
    /**
     * Typed with the nested MyClickListener declared at the end of this class, whose onClick takes
     * a third type argument.
     */
    private MyClickListener<HelpCenterBean> ItemClick;
    private Context mContext;
    public MyCusServiceAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int layoutId(int i) {
        return R.layout.item_mycusservice;
    }

    @Override
    public void handleData(MyRvViewHolder myRvViewHolder, final int position, final HelpCenterBean data, State state) {

        ImageView img =  (ImageView) myRvViewHolder.getView(R.id.img);
        ImageLoader.getInstance().displayImage(data.getIconUrl(), img);
        myRvViewHolder.setText(R.id.tv_head,data.getTitle());

        TextView tv_title1,tv_title2,tv_title3,tv_title4;
        tv_title1 = (TextView) myRvViewHolder.getView(R.id.tv_title1);
        tv_title2 = (TextView) myRvViewHolder.getView(R.id.tv_title2);
        tv_title3 = (TextView) myRvViewHolder.getView(R.id.tv_title3);
        tv_title4 = (TextView) myRvViewHolder.getView(R.id.tv_title4);

        // The item layout is shown only when the group has children, and hidden for an empty child
        // list.
        if (data.getChildrens().size() > 0) {
            myRvViewHolder.setViewVisibleGone(R.id.item, true);


            // Slots are cleared first because holders are reused. Otherwise a two-child group
            // bound after a four-child one would keep the old third and fourth titles.
            tv_title1.setText("");
            tv_title2.setText("");
            tv_title3.setText("");
            tv_title4.setText("");
            // Only indices 0 to 3 map to a slot; a fifth or later child falls to default and is
            // not shown.
            for(int i=0;i<data.getChildrens().size();i++){
                HelpCenterBean.Children children = data.getChildrens().get(i);
                switch (i){
                    case 0:
                        tv_title1.setText(children.getTitle());
                        break;
                    case 1:
                        tv_title2.setText(children.getTitle());
                        break;
                    case 2:
                        tv_title3.setText(children.getTitle());
                        break;
                    case 3:
                        tv_title4.setText(children.getTitle());
                        break;
                    default:
                        break;
                }
            }

        } else {
            myRvViewHolder.setViewVisibleGone(R.id.item, false);
        }

        // A header tap sends type 1 with the row's adapter position.
        myRvViewHolder.getView(R.id.ll_head).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (ItemClick == null) return;
                ItemClick.onClick(data, position, 1);
            }
        });
        // Each slot tap sends type 2 with the fixed slot index 0 to 3 as position, not the row. A
        // slot with empty text, such as the third slot of a two-child group, ignores the tap.
        tv_title1.setOnClickListener(new OnMultiClickListener(1000) {
            @Override
            public void onMultiClick(View v) {
                if (ItemClick == null) return;
                if(!TextUtils.isEmpty(tv_title1.getText().toString()))
                ItemClick.onClick(data, 0, 2);
            }
        });
        tv_title2.setOnClickListener(new OnMultiClickListener(1000) {
            @Override
            public void onMultiClick(View v) {
                if (ItemClick == null) return;
                if(!TextUtils.isEmpty(tv_title2.getText().toString()))

                    ItemClick.onClick(data, 1, 2);
            }
        });
        tv_title3.setOnClickListener(new OnMultiClickListener(1000) {
            @Override
            public void onMultiClick(View v) {
                if (ItemClick == null) return;
                if(!TextUtils.isEmpty(tv_title3.getText().toString()))

                    ItemClick.onClick(data, 2, 2);
            }
        });
        tv_title4.setOnClickListener(new OnMultiClickListener(1000) {
            @Override
            public void onMultiClick(View v) {
                if (ItemClick == null) return;
                if(!TextUtils.isEmpty(tv_title4.getText().toString()))

                    ItemClick.onClick(data, 3, 2);
            }
        });

    }

    public void setItemClick(MyClickListener<HelpCenterBean> ItemClick) {
        this.ItemClick = ItemClick;
    }
    /**
     * The third argument tells which part was tapped: 1 for the group header, where position is
     * the row, and 2 for a child title, where position is the child's index in the group.
     */
    public interface MyClickListener<T> {

        /**
         *<p>
         *     type=1  先是父类
         *     type=2  先是子类
         */
        void onClick(T t, int position, int type);
    }
}
