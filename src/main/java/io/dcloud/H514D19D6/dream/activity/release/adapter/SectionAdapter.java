/*
 * Binds a sectioned RecyclerView list of MySection items. Header rows show a title and an optional
 * more button. Content rows show one InternalPracticeBean's ID, nickname, accept count and rate,
 * plus a checkbox, a divider and an add button. Clicks on the more button, checkbox and add button
 * are registered as child clicks.
 */
package io.dcloud.H514D19D6.dream.activity.release.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.release.entity.InternalPracticeBean;
import io.dcloud.H514D19D6.dream.activity.release.entity.MySection;
import io.dcloud.H514D19D6.dream.utils.Util;

import java.util.List;

public class SectionAdapter extends BaseSectionQuickAdapter<MySection, BaseViewHolder> {

    /**
     * Set once in the constructor; when true, every content row hides its checkbox.
     */
    private boolean isRecentList;

    public SectionAdapter(int layoutResId, int sectionHeadResId, List data, boolean isRecentList) {
        super(layoutResId, sectionHeadResId, data);
        this.isRecentList = isRecentList;
    }

    @Override
    protected void convertHead(BaseViewHolder helper, final MySection item) {
        helper.setText(R.id.headText, item.header);
        helper.setVisible(R.id.headMore, item.isMore());
        helper.addOnClickListener(R.id.headMore);
    }

    @Override
    protected void convert(BaseViewHolder helper, MySection item) {
        InternalPracticeBean InternalPracticeBean = item.t;
        helper.setText(R.id.userID, InternalPracticeBean.getUID());
        helper.setText(R.id.userName, InternalPracticeBean.getNickName());
        // The count is turned into a String so setText uses the text overload, not the int
        // overload that reads its argument as a string resource ID.
        helper.setText(R.id.userSingularNumber, InternalPracticeBean.getAcceptCount() + "");
        // 最近接单列表不显示勾选框
        if (isRecentList) {
            helper.getView(R.id.checkBox).setVisibility(View.GONE);
            helper.setText(R.id.userAccountingRate, "仲裁介入率：" + InternalPracticeBean.getAcceptCancelRate() + "%");
        }else {
            helper.getView(R.id.checkBox).setVisibility(View.VISIBLE);
            helper.setText(R.id.userAccountingRate, "仲裁介入率：" + InternalPracticeBean.getAcceptCancelRate()+ "%");
        }
        // Both branches set visibility explicitly because row views are recycled, and a reused row
        // would otherwise keep the previous item's divider state.
        if (item.isHideDiver()) {
            helper.getView(R.id.content_line).setVisibility(View.GONE);
        }else {
            helper.getView(R.id.content_line).setVisibility(View.VISIBLE);
        }
        helper.setChecked(R.id.checkBox, item.getChecked());
        helper.addOnClickListener(R.id.checkBox);
        helper.addOnClickListener(R.id.add);
        // Calling equalsIgnoreCase on the literal gives false, not an exception, when IsMember is
        // null, so such rows hide the add button.
        helper.setVisible(R.id.add, item.isRecnet() && "0".equalsIgnoreCase(item.t.getIsMember()));

        ImageLoader.getInstance().displayImage(InternalPracticeBean.getIconUrl 
            (),((ImageView) helper.getView(R.id.iv_head)),Util.imageOptions(R.mipmap.app_icon));
    }
}
