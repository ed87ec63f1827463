/*
 * Builds ready-configured view animations. Each builder creates a fresh Animation with fixed
 * offsets, duration and interpolator and returns it for the caller to start. The composite sets
 * reuse those builders, so entering and leaving effects stay paired. Layout-animation helpers
 * stagger an item animation across grid or recycler children, and a ValueAnimator counts a
 * TextView up to a number. The expand and collapse helpers only forward to DropAnim.getInstance().
 */
package io.dcloud.H514D19D6.dream.utils;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.LayoutAnimationController;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.wight.DropAnim;

import java.text.DecimalFormat;

public class AnimationUtil {
    private static final String TAG = AnimationUtil.class.getSimpleName();


    /**
     * Slides the view down by its own height over 300 ms. Without fill-after, the view returns to
     * its place when the animation ends.
     */
    public static TranslateAnimation moveToViewBottom() {
        TranslateAnimation mHiddenAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f);
        mHiddenAction.setInterpolator(new AccelerateDecelerateInterpolator());
        mHiddenAction.setDuration(300);
        return mHiddenAction;
    }

    /**
     * Uses absolute pixels rather than relative values: it starts 300 px to the right and ends at
     * the view's own position, and fill-after holds the final frame.
     */
    public static TranslateAnimation RightIn(long durationMillis) {
        TranslateAnimation translateAnimation = new TranslateAnimation(
                300.0f, 0.0f, 0.0f, 0.0f);
        translateAnimation.setDuration(durationMillis);
        translateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        translateAnimation.setFillAfter(true);
        return translateAnimation;
    }

    /**
     * Moves from the view's position to 300 px right and holds there, the reverse path of RightIn.
     */
    public static TranslateAnimation LeftOut(long durationMillis) {
        TranslateAnimation translateAnimation = new TranslateAnimation(
                0.0f, 300.0f, 0.0f, 0.0f);
        translateAnimation.setDuration(durationMillis);
        translateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        translateAnimation.setFillAfter(true);
        return translateAnimation;
    }

    /**
     * Reverse of moveToViewBottom: the view rises from one own height below into place over 300
     * ms.
     */
    public static TranslateAnimation moveToViewLocation() {
        TranslateAnimation mHiddenAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        mHiddenAction.setInterpolator(new AccelerateDecelerateInterpolator());
        mHiddenAction.setDuration(300);
        return mHiddenAction;
    }

    //======缩放动画
    public static ScaleAnimation EnterScaleAnimation() {
        // Grows from 10% to full size about the centre over 200 ms. AnticipateInterpolator first
        // pulls the scale back briefly before the growth.
        ScaleAnimation mHiddenAction = new ScaleAnimation(0.1f, 1.0f, 0.1f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mHiddenAction.setInterpolator(new AnticipateInterpolator());
        mHiddenAction.setDuration(200);
        return mHiddenAction;
    }

    //======缩放动画
    public static ScaleAnimation ExitScaleAnimation() {
        // Shrinks to nothing about the centre over 200 ms, matching the length of
        // disappearAniation in ExitAnimationSet.
        ScaleAnimation mHiddenAction = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mHiddenAction.setInterpolator(new AnticipateInterpolator());
        mHiddenAction.setDuration(200);
        return mHiddenAction;
    }


    public static AlphaAnimation disappearAniation() {
        AlphaAnimation disappearAniation = new AlphaAnimation(1.0f, 0.0f);
        disappearAniation.setDuration(200);
        return disappearAniation;
    }

    public static AlphaAnimation appearAniation() {
        AlphaAnimation appearAnimation = new AlphaAnimation(0.0f, 1.0f);
        appearAnimation.setDuration(200);
        return appearAnimation;
    }

    public static AlphaAnimation appearAniation(long durationMillis) {
        AlphaAnimation appearAnimation = new AlphaAnimation(0.0f, 1.0f);
        appearAnimation.setDuration(durationMillis);
        return appearAnimation;
    }


    public static AnimationSet EnterAnimationSet() {
        // With shareInterpolator true, the set applies its own interpolator to each child when
        // initialised, replacing the scale's AnticipateInterpolator. Scale and fade both last 200
        // ms, so they end together.
        AnimationSet appearAs = new AnimationSet(true);
        appearAs.addAnimation(EnterScaleAnimation());
        appearAs.addAnimation(appearAniation());
        return appearAs;
    }

    public static AnimationSet ExitAnimationSet() {
        AnimationSet appearAs = new AnimationSet(true);
        appearAs.addAnimation(ExitScaleAnimation());
        appearAs.addAnimation(disappearAniation());
        return appearAs;
    }


    /**
     * The slide into place takes 300 ms while the fade-in takes 200 ms, so the view is fully
     * opaque before it stops moving.
     */
    public static AnimationSet appearAnimationSet() {
        AnimationSet appearAs = new AnimationSet(true);
        appearAs.addAnimation(moveToViewLocation());
        appearAs.addAnimation(appearAniation());
        return appearAs;
    }


    /**
     * Mirror of appearAnimationSet: the view slides down while fading out, and the fade finishes
     * 100 ms before the slide.
     */
    public static AnimationSet disappearAnimationSet() {
        AnimationSet disappearAs = new AnimationSet(true);
        disappearAs.addAnimation(moveToViewBottom());
        disappearAs.addAnimation(disappearAniation());
        return disappearAs;
    }


    //列表动画
    public static void setLayoutAnimation(Context mContext, GridView view) {
        // setDelay is a fraction of the item animation's duration. With a 400 ms list_item_anim,
        // children start at 0, 200 and 400 ms in child order.
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.list_item_anim);
        // creates the layout animation controller
        LayoutAnimationController lac = new LayoutAnimationController(animation);
        //设置组件显示的间隔时间
        lac.setDelay(0.5f);
        //设置组件加载顺序
        lac.setOrder(LayoutAnimationController.ORDER_NORMAL);

        view.setLayoutAnimation(lac);
    }

    //列表动画
    public static void setLayoutAnimation(Context mContext, RecyclerView view) {
        // Same staggered setup for a RecyclerView. The animation plays on the view's next layout
        // of its children.
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.list_item_anim);
        // creates the layout animation controller
        LayoutAnimationController lac = new LayoutAnimationController(animation);
        //设置组件显示的间隔时间
        lac.setDelay(0.5f);
        //设置组件加载顺序
        lac.setOrder(LayoutAnimationController.ORDER_NORMAL);

        view.setLayoutAnimation(lac);
    }

    /**
     * Rotates about the centre from start to end degrees over 300 ms and keeps the end angle. A
     * later call with the angles swapped, such as 0→180 and then 180→0, reverses it.
     */
    public static RotateAnimation RotateAnimationSet(int start, int end) {
        RotateAnimation mUpAnim = new RotateAnimation(start, end,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        mUpAnim.setDuration(300);
        mUpAnim.setFillAfter(true);
        mUpAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        return mUpAnim;
    }

    /**
     * Drops in from one own height above its place over 200 ms; hideTranslateView moves it back up
     * over 350 ms.
     */
    public static TranslateAnimation showTranslateView() {
        TranslateAnimation mShowAnim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, -1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        mShowAnim.setDuration(200);
        return mShowAnim;
    }

    public static TranslateAnimation hideTranslateView() {
        TranslateAnimation HiddenAmin = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f);
        HiddenAmin.setDuration(350);
        return HiddenAmin;
    }


    public static void addTextViewAddAnim(TextView tv, int value) {
        // The TextView is passed as the only value, so it is both start and end. The evaluator
        // writes value × fraction into the text on every frame, so 250 counts from 0 up to 250
        // over 2 s.
        AnimationUtil.TextViewEvaluator evaluator = new AnimationUtil.TextViewEvaluator(value);
        ValueAnimator animator = ValueAnimator.ofObject(evaluator, tv);
        animator.setDuration(2000);
        animator.start();
    }


    /**
     * Holds only the target number. evaluate returns startValue unchanged, so the animated value
     * stays the TextView and only the text change matters.
     */
    static class TextViewEvaluator implements TypeEvaluator {
        private double value = 0;

        TextViewEvaluator(double value) {
            this.value = value;
        }

        @Override
        public Object evaluate(float fraction, Object startValue, Object endValue) {
            TextView tv = (TextView) endValue;
            // "#0" prints whole numbers without grouping, and DecimalFormat rounds half-even, so
            // 2.5 shows as "2".
            DecimalFormat df = new DecimalFormat("#0");
            tv.setText(df.format(value * fraction));
            return startValue;
        }
    }

    /**
     * These four helpers pass the view, and maxHeight where given, unchanged to DropAnim, so how
     * opening and closing work is decided there.
     */
    public static void expand(final View view, int maxHeight) {
        DropAnim.getInstance().animateOpen(view, maxHeight);
    }

    /**
     * 收缩一个控件
     *
     * @param view 需要收缩的子view
     */
    public static void collapse(final View view) {
        DropAnim.getInstance().animateClose(view);
    }

    public static void TransverseExpand(final View view, int maxHeight) {
        DropAnim.getInstance().animateTransverseOpen(view, maxHeight);
    }

    public static void TransverseCollapse(final View view) {
        DropAnim.getInstance().animateTransverseClose(view);
    }
}
