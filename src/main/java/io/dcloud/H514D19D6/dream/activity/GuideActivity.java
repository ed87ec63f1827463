/*
 * Shows three guide images in a swipeable pager with three indicator dots. The page listener swaps
 * the dot images as pages change. On the last page it instead hides the dot row and animates in
 * the experience button, whose click opens MainActivity and finishes. The adapter serves the
 * ImageView list built in initView, so that list is filled before the adapter is set.
 */
package io.dcloud.H514D19D6.dream.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.utils.AnimationUtil;
import io.dcloud.H514D19D6.dream.utils.LoadLocalImageUtil;
import io.dcloud.H514D19D6.dream.utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_guide_ac)
public class GuideActivity extends BaseActivity {
    @ViewInject(R.id.experience)
    TextView experience;
    @ViewInject(R.id.ll_bottom)
    LinearLayout ll_bottom;
    @ViewInject(R.id.iv1)
    ImageView iv1;
    @ViewInject(R.id.iv2)
    ImageView iv2;
    @ViewInject(R.id.iv3)
    ImageView iv3;
    @ViewInject(R.id.viewpager)
    ViewPager viewPager;
    /**
     * One ImageView per page. The adapter adds and removes these same instances rather than
     * creating new ones.
     */
    List<ImageView> views;
    Util util;

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        util = new Util();
        views = new ArrayList<>();
        views.add(createNewImageView(R.mipmap.guide1));
        views.add(createNewImageView(R.mipmap.guide2));
        views.add(createNewImageView(R.mipmap.guide3));

        viewPager.setAdapter(pageAdapter);
        viewPager.addOnPageChangeListener(pageChangeListener);
        // The result is set at start-up, before the user does anything.
        setResult(RESULT_OK);
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Event(value = {
            R.id.experience

    })
    private void guideOnlick(View view) {
        switch (view.getId()) {
            case R.id.experience:
                startActivity(new Intent(this, MainActivity.class));
                finish();
                break;
        }
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // The isShown check means the swap and the animations run only the first time the last
            // page appears. On later visits, and on other pages, only the dot images are updated.
            if (position == 2 && !experience.isShown()) {
                ll_bottom.setVisibility(View.GONE);
                ll_bottom.startAnimation(AnimationUtil.disappearAniation());
                experience.setVisibility(View.VISIBLE);
                experience.startAnimation(AnimationUtil.appearAnimationSet());
            } else {
                setBtnSelected(position);
            }

        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * CENTER_CROP fills the page while keeping the aspect ratio, cropping the edges that overflow.
     * The drawable is loaded through LoadLocalImageUtil.
     */
    private ImageView createNewImageView(int ResID) {
        ImageView image = new ImageView(this);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LoadLocalImageUtil.getInstance().setAcResImg(this, image, ResID);
        return image;
    }

    PagerAdapter pageAdapter = new PagerAdapter() {
        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // The identity check works because instantiateItem returns the page view itself as its
            // key.
            return arg0 == arg1;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removing the view when its page is destroyed lets it be added again later. addView
            // throws IllegalStateException for a View that still has a parent.
            container.removeView(views.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = views.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            // Returns null, so the adapter saves no state and restoreState has nothing to restore.
            return null;
        }

        @Override
        public void startUpdate(View container) {
        }
    };

    /**
     * Each case sets only the dots next to the selected page, the ones that can change when
     * arriving by swipe. For example, page 1 resets both neighbours, while page 0 resets only dot
     * 2.
     */
    private void setBtnSelected(int Index) {
        switch (Index) {
            case 0:
                iv1.setImageResource(R.mipmap.guide_dian_select);
                iv2.setImageResource(R.mipmap.guide_dian);
                break;
            case 1:
                iv1.setImageResource(R.mipmap.guide_dian);
                iv2.setImageResource(R.mipmap.guide_dian_select);
                iv3.setImageResource(R.mipmap.guide_dian);
                break;
            case 2:
                iv2.setImageResource(R.mipmap.guide_dian);
                iv3.setImageResource(R.mipmap.guide_dian_select);
                break;
        }
    }
}
