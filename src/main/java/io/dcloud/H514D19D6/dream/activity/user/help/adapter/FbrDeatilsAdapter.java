/*
 * Binds the reply rows of one feedback thread. Each row shows the send date after a fixed prefix,
 * the body as plain text, and a nine-grid of images only when the reply has at least one image
 * URL.
 */
package io.dcloud.H514D19D6.dream.activity.user.help.adapter;

import android.content.Context;
import android.view.View;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.user.help.entity.FeedbackBean;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.H514D19D6.dream.view.NineGridTestLayout;

import org.xutils.common.util.LogUtil;

public class FbrDeatilsAdapter extends MySimpleStateRvAdapter<FeedbackBean.ResultBean> {

    private Context mContext;
    private MyClickListener<FeedbackBean.ResultBean> ItemClick;

    public FbrDeatilsAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int layoutId(int i) {
        return R.layout.item_fbrdeatils;
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position, final FeedbackBean.ResultBean item, State state) {
        holder.setText(R.id.tv_date, "回复时间：" + item.getSendDate());
        String content = item.getBody();
        if(content.contains("\n")||content.contains("\r")){
            LogUtil.e("true");
        }
        // The body is set as plain text, with no HTML parsing, unlike the record list.
        holder.setText(R.id.tv_content,item.getBody());

        NineGridTestLayout layout = (NineGridTestLayout) holder.getView(R.id.layout_nine_grid);
        // The grid is set to GONE when the image list is null or empty, so a recycled row does not
        // keep a previous reply's images. Otherwise setIsShowAll(false) is applied and the URL
        // list is set.
        if (item.getImgList() != null && item.getImgList().size() > 0) {
            layout.setVisibility(View.VISIBLE);
            layout.setIsShowAll(false);
            layout.setUrlList(item.getImgList());
        } else {
            layout.setVisibility(View.GONE);
        }

    }

    public void setItemClick(MyClickListener<FeedbackBean.ResultBean> ItemClick) {
        this.ItemClick = ItemClick;
    }
}
