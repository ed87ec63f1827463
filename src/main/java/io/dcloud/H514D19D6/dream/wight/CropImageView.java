/*
 * Shows a drawable through a single transform matrix, under a darkened surround with a white frame
 * outline. One-finger drags and two-finger pinches both post their changes onto that matrix.
 * setDrawable must be called first; the first draw after it fits the picture so it covers the
 * frame. getCropImage replays the same matrix on a bitmap the frame's size, shifted so the frame's
 * corner is the origin, so the saved JPEG holds exactly the pixels shown inside the frame.
 */
package io.dcloud.H514D19D6.dream.wight;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shows a picture under a crop frame of the given size (centred, at most the view's size). The
 * picture is moved with one finger and zoomed with two; getCropImage writes what lies inside the
 * frame to a JPEG file.
 */
public class CropImageView extends View {

    private Drawable drawable;
    private int cropWidth;
    private int cropHeight;
    /**
     * View-space transform of the drawable: place() resets it, pinch and drag post onto it, and
     * both onDraw and getCropImage apply it.
     */
    private final Matrix matrix = new Matrix();
    private final Paint shadePaint = new Paint();
    private final Paint framePaint = new Paint();
    private final ScaleGestureDetector scaleDetector;
    private float lastX;
    private float lastY;
    /**
     * Set to false by setDrawable so the next onDraw fits the picture, since fitting needs the
     * view's laid-out size.
     */
    private boolean placed;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        shadePaint.setColor(0x99000000);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Scaling about the focus point keeps the spot between the fingers fixed on screen
                // while zooming.
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                invalidate();
                return true;
            }
        });
    }

    public void setDrawable(Drawable drawable, int cropWidth, int cropHeight) {
        this.drawable = drawable;
        this.cropWidth = cropWidth;
        this.cropHeight = cropHeight;
        // Bounds at intrinsic size make the drawable's own space intrinsic pixels, which is the
        // unit place() scales from.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        placed = false;
        invalidate();
    }

    /** Writes the part of the picture inside the crop frame to path as a JPEG. */
    public void getCropImage(String path) {
        Rect frame = frame();
        Bitmap bitmap = Bitmap.createBitmap(frame.width(), frame.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Moving the canvas by the frame's top-left puts the frame's corner at the bitmap origin,
        // so after the on-screen matrix only the framed region lands inside the bitmap.
        canvas.translate(-frame.left, -frame.top);
        canvas.concat(matrix);
        drawable.draw(canvas);
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            // A failed write or close is rethrown unchecked, so callers see it as a runtime
            // exception.
            throw new IllegalStateException(e);
        }
    }

    private Rect frame() {
        // The frame is clamped to the view and centred. For example, a 600x600 crop in a 1080x500
        // view becomes 600x500 at left 240, top 0, which is no longer square.
        int w = Math.min(cropWidth, getWidth());
        int h = Math.min(cropHeight, getHeight());
        int left = (getWidth() - w) / 2;
        int top = (getHeight() - h) / 2;
        return new Rect(left, top, left + w, top + h);
    }

    /** Fits the picture so that it covers the crop frame, centred. */
    private void place() {
        Rect frame = frame();
        // Clamping to at least 1 keeps the division below from using zero or a negative size for
        // drawables without an intrinsic size.
        float iw = Math.max(1, drawable.getIntrinsicWidth());
        float ih = Math.max(1, drawable.getIntrinsicHeight());
        // The larger ratio makes the picture cover the frame in both directions. For example, a
        // 1000x500 picture in a 500x500 frame gives max(0.5, 1.0) = 1.0, so it stays 1000 wide and
        // overhangs 250 on each side after centring.
        float scale = Math.max(frame.width() / iw, frame.height() / ih);
        matrix.reset();
        matrix.postScale(scale, scale);
        matrix.postTranslate(frame.centerX() - iw * scale / 2, frame.centerY() - ih * scale / 2);
        placed = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn before setDrawable, or before layout, when the frame would have zero
        // size.
        if (drawable == null || getWidth() == 0) {
            return;
        }
        if (!placed) {
            place();
        }
        canvas.save();
        canvas.concat(matrix);
        drawable.draw(canvas);
        canvas.restore();
        Rect frame = frame();
        RectF f = new RectF(frame);
        // Four rectangles shade everything around the frame without covering it; the outline is
        // then stroked on top.
        canvas.drawRect(0, 0, getWidth(), f.top, shadePaint);
        canvas.drawRect(0, f.bottom, getWidth(), getHeight(), shadePaint);
        canvas.drawRect(0, f.top, f.left, f.bottom, shadePaint);
        canvas.drawRect(f.right, f.top, getWidth(), f.bottom, shadePaint);
        canvas.drawRect(f, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scale detector sees every event first, since it needs the whole stream to track
        // pinches.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Pans only with one finger and no pinch running, so zooming does not also drag.
                // The anchor is updated either way, so the next drag step starts from the current
                // touch.
                if (event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    invalidate();
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // When a finger lifts, the anchor moves to one that stays down (index 1 if index 0
                // lifted, otherwise index 0), so the remaining finger's next move does not jump
                // the picture.
                int keep = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(keep);
                lastY = event.getY(keep);
                break;
            default:
                break;
        }
        // Always consumes the event, so move events keep arriving after the down.
        return true;
    }
}
