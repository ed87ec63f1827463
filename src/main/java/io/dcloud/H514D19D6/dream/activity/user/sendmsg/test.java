/*
 * Tapping txtclick flips nine image pairs like cards, then slides each revealed image toward iv5.
 * In each pair the front view (ivNN) turns edge-on and hides, then the back view (ivN) turns in
 * from the other side and starts its move. The end of iv1's move, which at 3500 ms is the longest,
 * starts a second round of moves for all nine. The shared flag next allows that second round only
 * once for each activity instance.
 */
package io.dcloud.H514D19D6.dream.activity.user.sendmsg;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.BaseActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.test)
public class test extends BaseActivity {
    @ViewInject(R.id.iv1)
    ImageView iv1;
    @ViewInject(R.id.iv11)
    ImageView iv11;
    @ViewInject(R.id.iv2)
    ImageView iv2;
    @ViewInject(R.id.iv22)
    ImageView iv22;
    @ViewInject(R.id.iv3)
    ImageView iv3;
    @ViewInject(R.id.iv33)
    ImageView iv33;
    @ViewInject(R.id.iv4)
    ImageView iv4;
    @ViewInject(R.id.iv44)
    ImageView iv44;
    @ViewInject(R.id.iv5)
    ImageView iv5;
    @ViewInject(R.id.iv55)
    ImageView iv55;
    @ViewInject(R.id.iv6)
    ImageView iv6;
    @ViewInject(R.id.iv66)
    ImageView iv66;
    @ViewInject(R.id.iv7)
    ImageView iv7;
    @ViewInject(R.id.iv77)
    ImageView iv77;
    @ViewInject(R.id.iv8)
    ImageView iv8;
    @ViewInject(R.id.iv88)
    ImageView iv88;
    @ViewInject(R.id.iv9)
    ImageView iv9;
    @ViewInject(R.id.iv99)
    ImageView iv99;
    @ViewInject(R.id.txtclick)
    TextView txtclick;

    CountDownTimer countDownTimer;

    @Override
    protected void initView(Bundle savedInstanceState) {
        txtclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Every pair uses iv5 as the target, so iv5 itself moves by zero but still runs
                // its 3200 ms move.
                rotationY(iv11,iv1,iv5,1000,3500);
                rotationY(iv22,iv2,iv5,1000,3000);
                rotationY(iv33,iv3,iv5,1000,2700);
                rotationY(iv44,iv4,iv5,1000,2800);
                rotationY(iv55,iv5,iv5,1000,3200);
                rotationY(iv66,iv6,iv5,1000,2900);
                rotationY(iv77,iv7,iv5,1000,2900);
                rotationY(iv88,iv8,iv5,1000,2900);
                rotationY(iv99,iv9,iv5,1000,2900);

            }
        });
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    /**
     * Each half of the flip takes time ms: view1 goes 0 to 90 degrees, and view2 goes -90 to 0.
     * view2 therefore starts edge-on where view1 ended. nexttime is the length of the move that
     * follows.
     */
    private void rotationY(View view1, View view2, View viewTag, int time, int nexttime) {
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(view1, "rotationY", 0, 90);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(view2, "rotationY", -90, 0);

        animator1.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // view1 is hidden once it is edge-on, so only view2 shows through the second half.
                view1.setVisibility(View.GONE);




                // animator2 is built up front but gets its listener here, just before it starts,
                // so the move begins only after both halves of the flip are done.
                animator2.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // 在第二个动画结束后，执行移动动画

                        moveViewToTargetView(view2, viewTag, nexttime);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });

                animator2.setDuration(time).start();
                // view2 is made visible only once it is turning, starting edge-on at -90 degrees.
                view2.setVisibility(View.VISIBLE);

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator1.setDuration(time).start();
    }

    /**
     * Sets translations so the source's drawn position lands on the target's. getX and getY
     * already include any current translation. For example, with the source laid out at x 300 and
     * the target at x 100, the first call gives translationX -200. A second call, made after that
     * move, reads x 100, gives -(100-100) = 0, and slides the view back to 300.
     */
    private void moveViewToTargetView(View sourceView, View targetView, int duration) {
        float sourceX = sourceView.getX();
        float sourceY = sourceView.getY();
        float targetX = targetView.getX();
        float targetY = targetView.getY();

        ViewPropertyAnimator animator = sourceView.animate()
                .translationX(-(sourceX - targetX))
                .translationY(-(sourceY - targetY))
                .setDuration(duration)
                .setInterpolator(new DecelerateInterpolator())
                .withLayer();

        // Only iv1's move gets an end listener, and only while next is true. Since iv1 has the
        // longest duration, the others have already arrived when it ends.
        if (sourceView == iv1) {
            if (next) {
                animator.setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // A listener set on a view's ViewPropertyAnimator stays attached to later
                        // animations of that view. This check therefore stops iv1's second move
                        // from starting a third round.
                        if (next) {
                            // Cleared before the calls, so the nested call for iv1 adds no new
                            // listener.
                            next = false;

                            // Each view now reads its moved position, so by the arithmetic above
                            // this round returns each image to its laid-out spot, since iv5 never
                            // moves.
                            moveViewToTargetView(iv1, iv5, 3500);
                            moveViewToTargetView(iv2, iv5, 3000);
                            moveViewToTargetView(iv3, iv5, 2700);
                            moveViewToTargetView(iv4, iv5, 2800);
                            moveViewToTargetView(iv5, iv5, 3200);
                            moveViewToTargetView(iv6, iv5, 2900);
                            moveViewToTargetView(iv7, iv5, 2900);
                            moveViewToTargetView(iv8, iv5, 2900);
                            moveViewToTargetView(iv9, iv5, 2900);
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });

            }

        }

        animator.start();


    }

    /**
     * Starts true and is only ever set to false, so later taps of txtclick still flip and move but
     * never trigger the return round.
     */
    boolean next = true;
}
