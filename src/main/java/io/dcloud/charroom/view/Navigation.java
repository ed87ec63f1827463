/*
 * Drives a four-item bottom bar inside a root view. initView finds each item's layout, icon and
 * label and makes this object the layouts' click listener, and onClick maps the tapped layout to
 * an index from 0 to 3. selectIndex skips a repeat of the remembered index, then tells the
 * callback, moves the pager, recolors the labels and swaps the icons. Each constructor sets only
 * one of the callback or the pager, leaving the other null. ondrey clears Glide's memory cache and
 * drops the root view, so it belongs at the end of the bar's use.
 */
package io.dcloud.charroom.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import io.dcloud.H514D19D6.dream.R;

/**
 * item切换
 */
public class Navigation implements View.OnClickListener {

    private View main;
    private LinearLayout bottom_layout;//底部布局
    private LinearLayout bottom_layout1;
    private ImageView bottom_image_1;
    private TextView bottom_text_1;
    private LinearLayout bottom_layout2;
    private ImageView bottom_image_2;
    private TextView bottom_text_2;
    private ConstraintLayout bottom_layout3;
    private ImageView bottom_image_3;
    private TextView bottom_text_3;
    private LinearLayout bottom_layout4;
    private ImageView bottom_image_4;
    private TextView bottom_text_4;
    private ViewPager mViewPager;
    /**
     * Starts at -1, which matches no item index, so the first selectIndex call for 0, 2 or 3
     * always runs in full.
     */
    private int current_Index = -1;//当前索引

    /**
     * With this constructor click stays null, so a selection restyles the bar and switches the
     * pager page.
     */
    public Navigation(View main, ViewPager mViewPager) {
        this.main = main;
        this.mViewPager = mViewPager;
        initView();
    }

    /**
     * Leaves mViewPager null, so a selection calls click.onItemclick and restyles the bar without
     * switching any page.
     */
    public Navigation(View main, IbottomNavigationClick click) {
        this.main = main;
        this.click = click;
        initView();
    }

    public void setShow() {
        bottom_layout.setVisibility(View.VISIBLE);
    }

    public void setGone() {
        bottom_layout.setVisibility(View.GONE);
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // Each id must resolve under main, because the layouts get listeners right away and the
        // icons and labels are used later in selectIndex.
        bottom_layout = main.findViewById(R.id.main_bottom);
        bottom_layout1 = main.findViewById(R.id.main_bottom_layout1);
        bottom_image_1 = main.findViewById(R.id.main_bottom_imagev1);
        bottom_text_1 = main.findViewById(R.id.main_bottom_textv1);
        bottom_layout2 = main.findViewById(R.id.main_bottom_layout2);
        bottom_image_2 = main.findViewById(R.id.main_bottom_imagev2);
        bottom_text_2 = main.findViewById(R.id.main_bottom_textv2);
        bottom_layout3 = main.findViewById(R.id.main_bottom_layout3);
        bottom_image_3 = main.findViewById(R.id.main_bottom_imagev3);
        bottom_text_3 = main.findViewById(R.id.main_bottom_textv3);
        bottom_layout4 = main.findViewById(R.id.main_bottom_layout4);
        bottom_image_4 = main.findViewById(R.id.main_bottom_imagev4);
        bottom_text_4 = main.findViewById(R.id.main_bottom_textv4);
        bottom_layout1.setOnClickListener(this);
        bottom_layout2.setOnClickListener(this);
        bottom_layout3.setOnClickListener(this);
        bottom_layout4.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view make no selection; layout3 is a ConstraintLayout, but it maps
        // to index 2 the same way.
        switch (v.getId()) {
            case R.id.main_bottom_layout1:
                selectIndex(0);
                break;
            case R.id.main_bottom_layout2:
                selectIndex(1);
                break;
            case R.id.main_bottom_layout3:
                selectIndex(2);
                break;
            case R.id.main_bottom_layout4:
                selectIndex(3);
                break;
        }
    }

    /**
     * 根据index选择item
     *
     * @param index item索引
     */
    public void selectIndex(int index) {
        // index 1 is never remembered as the current item, so it is always handled
        if (index != 1) {
            // Example: after selectIndex(0), a second selectIndex(0) returns here with no callback
            // or pager call. selectIndex(1) runs both times it is called and leaves current_Index
            // at 0, so a following selectIndex(0) still returns early.
            if (current_Index == index){
                return;
            }
            current_Index = index;
        }
        if (click != null) {
            click.onItemclick(index);
        }
        if (mViewPager != null) {
            mViewPager.setCurrentItem(index);
        }
        // Only 0, 2 and 3 have cases, so index 1 leaves every icon and color as it was. The chosen
        // label turns white and gets its _1 icon, and the others get color_999 and their _0 icons.
        // bottom_text_2 is always set grey, and bottom_image_2 is never changed here.
        switch (index) {
            case 0:
                bottom_text_1.setTextColor(ContextCompat.getColor(main.getContext(), com.tb.mob.R.color.white));
                bottom_image_1.setImageResource(R.mipmap.rm_home_ic1_1);
                bottom_text_2.setTextColor(ContextCompat.getColor(main.getContext(), R.color.color_999));
                // A Glide GifDrawable in this slot is stopped before setImageResource replaces it,
                // so its animation does not keep running.
                if (bottom_image_3.getDrawable() instanceof GifDrawable){
                    GifDrawable drawable = (GifDrawable) bottom_image_3.getDrawable();
                    drawable.stop();
                }
                bottom_image_3.setImageResource(R.mipmap.rm_home_ic3_0);
                bottom_text_3.setTextColor(ContextCompat.getColor(main.getContext(), R.color.color_999));
                if (bottom_image_4.getDrawable() instanceof GifDrawable){
                    GifDrawable drawable = (GifDrawable) bottom_image_4.getDrawable();
                    drawable.stop();
                }
                bottom_image_4.setImageResource(R.mipmap.rm_home_ic4_0);
                bottom_text_4.setTextColor(ContextCompat.getColor(main.getContext(), R.color.color_999));
                break;
            case 2:
                bottom_text_1.setTextColor(ContextCompat.getColor(main.getContext(), R.color.color_999));
                bottom_image_1.setImageResource(R.mipmap.rm_home_ic1_0);
                bottom_text_2.setTextColor(ContextCompat.getColor(main.getContext(), R.color.color_999));
                bottom_image_3.setImageResource(R.mipmap.rm_home_ic3_1);
                bottom_text_3.setTextColor(ContextCompat.getColor(main.getContext(), com.tb.mob.R.color.white));
                bottom_image_4.setImageResource(R.mipmap.rm_home_ic4_0);
                bottom_text_4.setTextColor(ContextCompat.getColor(main.getContext(), R.color.color_999));
                break;
            case 3:
                bottom_image_1.setImageResource(R.mipmap.rm_home_ic1_0);
                bottom_text_1.setTextColor(ContextCompat.getColor(main.getContext(), R.color.color_999));
                bottom_text_2.setTextColor(ContextCompat.getColor(main.getContext(), R.color.color_999));
                if (bottom_image_3.getDrawable() instanceof GifDrawable){
                    GifDrawable drawable = (GifDrawable) bottom_image_3.getDrawable();
                    drawable.stop();
                }
                bottom_image_3.setImageResource(R.mipmap.rm_home_ic3_0);
                bottom_text_3.setTextColor(ContextCompat.getColor(main.getContext(), R.color.color_999));

                bottom_image_4.setImageResource(R.mipmap.rm_home_ic4_1);
                bottom_text_4.setTextColor(ContextCompat.getColor(main.getContext(), com.tb.mob.R.color.white));
                break;
        }
    }

    /**
     * Goes straight through selectIndex, so a selection made in code gets the same early return
     * and callback.
     */
    public void setCurrentIndex(int index){
        selectIndex(index);
    }

    /**
     * Glide's memory cache is shared by the app, so this clears more than the bar's icons. Later
     * selectIndex calls for 0, 2 or 3 read main.getContext(), so this must come after the last
     * selection.
     */
    public void ondrey() {
        Glide.get(main.getContext()).clearMemory();
        main = null;
    }

    /**
     * Set only by the callback constructor, and called on each selection that passes the repeat
     * check.
     */
    private IbottomNavigationClick click;//item点击事件


    //item点击事件
    public interface IbottomNavigationClick {
        void onItemclick(int index);
    }
}
