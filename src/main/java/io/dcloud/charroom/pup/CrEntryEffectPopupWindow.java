/*
 * Plays queued room-entry animations one at a time in a full-width popup at the top of a parent
 * view. put adds a model and calls show when nothing is running; show recycles the last avatar
 * bitmap, polls the next model and decodes an SVGA asset chosen by its type, then loadIcon
 * downloads the avatar and play fills the animation's text and image slots and shows the popup.
 * When an animation finishes a loop, onRepeat calls show again, so the next queued model replaces
 * it, and an empty queue leaves the popup dismissed and clears isRunning. stop dismisses, clears
 * the queue and nulls context, after which show, loadIcon and play return early.
 */
package io.dcloud.charroom.pup;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.charroom.models.EntryEffectModel;

import java.io.File;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class CrEntryEffectPopupWindow implements SVGACallback {

    private Activity context;
    private View parent;
    private PopupWindow pup;
    /**
     * Set by the decode callback and read by play, so play only runs after onComplete has stored
     * the current model's entity.
     */
    private SVGAVideoEntity svgaVideoEntity;
    /**
     * True from the moment a model is polled until the queue is found empty or decoding fails; put
     * checks it so a playing effect is not restarted.
     */
    private boolean isRunning = false;
    /**
     * FIFO order: effects play in the order put was called.
     */
    private Queue<EntryEffectModel> entryList = new LinkedList<>();
    /**
     * Avatar bitmap held by the current animation; this class owns it and recycles it in the next
     * show or in stop.
     */
    private Bitmap mBitmap = null;

    public CrEntryEffectPopupWindow(Activity context, View parent) {
        this.parent = parent;
        this.context = context;
        View progress_bg = View.inflate(context,
                R.layout.pup_entry_effect, null);
        pup = new PopupWindow();
        pup.setContentView(progress_bg);
        pup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Not focusable, so the popup does not take input focus from the activity underneath.
        pup.setFocusable(false);

        svg_entry = progress_bg.findViewById(R.id.svg_entry);
        // This callback drives the queue: onRepeat advances to the next model.
        svg_entry.setCallback(this);
    }

    private SVGAImageView svg_entry;

    public PopupWindow getPup() {
        return pup;
    }

    public void put(EntryEffectModel model) {
        entryList.offer(model);
        // If an effect is already running, the new model waits until the current animation loops.
        if (!isRunning) {
            show();
        }
    }

    public void stop() {
        if (isRunning) {
            if (pup.isShowing()) {
                pup.dismiss();
            }
        }
        if (mBitmap != null && !mBitmap.isRecycled()) {
            mBitmap.recycle();
            mBitmap = null;
        }
        this.entryList.clear();
        // With context null, later show, loadIcon and play calls return early, so the instance is
        // not reused after stop.
        this.context = null;
    }

    /**
     * 用来，，展示队列中的特效
     */
    public void show() {
        if (pup.isShowing()) {
            // Dismiss before polling so that an empty queue leaves nothing on screen.
            pup.dismiss();
        }
        if (mBitmap != null && !mBitmap.isRecycled()) {
            mBitmap.recycle();
            mBitmap = null;
        }
        EntryEffectModel poll = entryList.poll();
        if (poll == null) {
            isRunning = false;
            return;
        }

        // Set before the context check, so the flag stays true if show runs after stop.
        isRunning = true;
        if (context == null) {
            return;
        }
        String svgPath = null;
        // Types 1 to 3 pick one of three bundled SVGA files under assets; any other type leaves
        // svgPath null.
        if (poll.getType() == 1) {
            svgPath = "svga/entry.svga";
        } else if (poll.getType() == 2) {
            svgPath = "svga/entry2.svga";
        } else if (poll.getType() == 3) {
            svgPath = "svga/entry3.svga";
        }
        SVGAParser svgaParser = new SVGAParser(context);
        // Decoding is asynchronous; the next step only happens in onComplete.
        svgaParser.decodeFromAssets(svgPath, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity svgaVideoItem) {
                svgaVideoEntity = svgaVideoItem;
                loadIcon(poll);
            }

            @Override
            public void onError() {
                // Clearing the flag lets the next put call show again.
                isRunning = false;
            }
        }, new SVGAParser.PlayCallback() {
            @Override
            public void onPlay(List<? extends File> list) {
            }
        });
    }

    private void loadIcon(EntryEffectModel poll) {
        if (context == null) {
            return;
        }
        // Downloads the avatar to a file with an image-processing query appended to its URL; both
        // listener branches call play, so a failed download still plays the effect without the
        // avatar.
        Glide.with(context)
                .downloadOnly()
                .load(poll.getIcon() + "?x-oss-process=image/circle,r_4096/format,png")
                .listener(new RequestListener<File>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                        play(poll, null);
                        // Returning false lets Glide carry on with its normal handling.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                        if (resource != null) {
                            // decodeFile can return null for an unreadable file; play then skips
                            // the image slot.
                            play(poll, BitmapFactory.decodeFile(resource.getPath()));
                        } else {
                            play(poll, null);
                        }

                        return false;
                    }
                })
                .preload();
    }

    private void play(EntryEffectModel poll, Bitmap bitmap) {
        if (context == null) {
            return;
        }
        SVGADynamicEntity dynamicItem = new SVGADynamicEntity();

        TextPaint mTextPaint = new TextPaint();
        mTextPaint.setTextSize(AutoSizeUtils.mm2px(context, 16));
        mTextPaint.setFakeBoldText(true);
        //设置字体颜色
        mTextPaint.setARGB(255, 255, 224, 164);

        //设置阴影
        mTextPaint.setShadowLayer(1, 0, 1, Color.RED);

        String joinRonm = "进入房间";
        String content = joinRonm;
        // Nicks over 7 characters keep their first 6 plus an ellipsis, e.g. "abcdefgh" becomes
        // "abcdef...进入房间"; a 7-character nick is kept whole.
        if (poll.getNick() != null) {
            if (poll.getNick().length() > 7) {
                content = poll.getNick().substring(0, 6);
                content += "...";
                content += joinRonm;
            } else {
                content = poll.getNick() + joinRonm;
            }

        }
        SpannableStringBuilder style = new SpannableStringBuilder(content);
        // Colours only the trailing four-character join text; the nick part keeps the paint colour
        // set above.
        style.setSpan(new ForegroundColorSpan(0xFFF6FF00), content.length() - joinRonm.length(), content.length(),
                SpannableStringBuilder.SPAN_INCLUSIVE_INCLUSIVE);
        StaticLayout ss = new StaticLayout(style,
                0, style.length(), mTextPaint, 0,
                Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
        mBitmap = bitmap;
        // The keys must match slot names inside the SVGA files, or the text and avatar are not
        // drawn.
        dynamicItem.setDynamicText(ss, "zwf_nick");
        if (mBitmap != null && !mBitmap.isRecycled()) {
            dynamicItem.setDynamicImage(mBitmap, "zwf_img");
        }
        SVGADrawable drawable = new SVGADrawable(svgaVideoEntity, dynamicItem);
        svg_entry.setImageDrawable(drawable);
        // Passing true starts playback from frame 0.
        svg_entry.stepToFrame(0, true);
        if (context == null) {
            return;
        }
        pup.showAtLocation(parent, Gravity.TOP, 0, 0);
    }

    @Override
    public void onFinished() {


    }

    @Override
    public void onPause() {

    }

    @Override
    public void onRepeat() {
        // Each completed loop moves on to the next queued model instead of repeating.
        show();
    }

    @Override
    public void onStep(int frame, double percentage) {

    }
}
