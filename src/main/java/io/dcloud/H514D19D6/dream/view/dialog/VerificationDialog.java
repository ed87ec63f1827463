/*
 * Holds a list of pictures and a question, builds one tappable cell per picture and tracks the
 * tapped positions in clicks, an ordered list in which each position appears at most once. show
 * rebuilds every cell and empties clicks; it runs when the view is created and again whenever
 * refesh supplies new data after that. After each tap, marks redraws every cell's order badge from
 * clicks. The refresh and submit buttons only call the listener, so new pictures arrive through
 * refesh from whoever owns the dialog.
 */
package io.dcloud.H514D19D6.dream.view.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.order.entity.VerificationImg;
import io.dcloud.H514D19D6.dream.utils.ToastUtils;
import io.dcloud.H514D19D6.dream.view.BaseDialogFragment;

/**
 * The picture check before taking an order: the question and the pictures in a grid of three; the
 * user taps pictures (tapped ones are marked, a second tap unmarks), "提交" reports the tapped
 * positions in tap order, "换一组" asks for new pictures (refesh shows them).
 */
public class VerificationDialog extends BaseDialogFragment {

    /**
     * Tags passed back to the listener so it can tell a submit from a refresh request.
     */
    public static final int SUBMIT = 1;
    public static final int REFRESH = 0;

    private List<VerificationImg.Result1Bean> images = new ArrayList<>();
    private String question = "";
    /**
     * Tapped cell positions in tap order; an entry's index plus one is the badge number shown on
     * that cell.
     */
    private final ArrayList<Integer> clicks = new ArrayList<>();
    private MyDialogHintOnclickListener<Integer> listener;

    private TextView tv_question;
    private GridLayout gl_images;

    public VerificationDialog() {
        setStyle(STYLE_NO_TITLE, R.style.MyCustomTheme);
    }

    /**
     * A null list is replaced with an empty one so show can iterate it; nothing is redrawn here.
     */
    public void setDatas(List<VerificationImg.Result1Bean> images, String question) {
        this.images = images == null ? new ArrayList<>() : images;
        this.question = question;
    }

    public void refesh(List<VerificationImg.Result1Bean> images, String question) {
        setDatas(images, question);
        // Before onCreateView runs, gl_images is still null, and onCreateView itself calls show
        // with the stored data.
        if (gl_images != null) {
            show();
        }
    }

    public void setMyDialogHintOnclickListener(MyDialogHintOnclickListener<Integer> listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_verification, container, false);
        tv_question = view.findViewById(R.id.tv_question);
        gl_images = view.findViewById(R.id.gl_images);
        view.findViewById(R.id.tv_refresh).setOnClickListener(v -> {
            if (listener != null) {
                listener.dialogRefesh(REFRESH, null);
            }
        });
        // Submit needs at least one tap. The listener gets a copy, so later taps do not change the
        // list it received.
        view.findViewById(R.id.tv_submit).setOnClickListener(v -> {
            if (clicks.isEmpty()) {
                ToastUtils.showShort("请先点击图片");
                return;
            }
            if (listener != null) {
                listener.dialogconfirm(SUBMIT, new ArrayList<>(clicks));
            }
        });
        show();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.85f);
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.gravity = Gravity.CENTER;
        window.setAttributes(wl);
        // Taps outside the dialog do not close it.
        getDialog().setCanceledOnTouchOutside(false);
    }

    private void show() {
        // Old positions are dropped because they refer to the previous pictures.
        clicks.clear();
        tv_question.setText(question);
        gl_images.removeAllViews();
        // Cell side is a third of the 85% dialog width minus 16 px: on a 1080 px screen, 918 / 3 −
        // 16 = 290 px, which gives a 72 px badge.
        int size = (int) (getResources().getDisplayMetrics().widthPixels * 0.85f / 3) - 16;
        for (int i = 0; i < images.size(); i++) {
            // Copied into a final local so each click handler keeps its own index.
            final int position = i;
            FrameLayout cell = new FrameLayout(getContext());
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(image, new FrameLayout.LayoutParams(size, size));
            final TextView mark = new TextView(getContext());
            mark.setBackgroundResource(R.drawable.views_btn_confirm_bg);
            mark.setTextColor(Color.WHITE);
            mark.setGravity(Gravity.CENTER);
            mark.setVisibility(View.GONE);
            int markSize = size / 4;
            // The badge must be the cell's second child, after the image, because marks finds it
            // with getChildAt(1).
            cell.addView(mark, new FrameLayout.LayoutParams(markSize, markSize, Gravity.END | Gravity.TOP));
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.setMargins(4, 4, 4, 4);
            gl_images.addView(cell, params);
            Glide.with(this).load(images.get(i).getImgUrl()).into(image);
            cell.setOnClickListener(v -> {
                if (clicks.contains(position)) {
                    // Removal is by Integer value, not by index, so the entry equal to position is
                    // taken out and any later taps move up one place in the order.
                    clicks.remove(Integer.valueOf(position));
                } else {
                    clicks.add(position);
                }
                marks();
            });
        }
    }

    /** Numbers the tapped pictures in tap order. */
    private void marks() {
        for (int i = 0; i < gl_images.getChildCount(); i++) {
            // Child index i equals the picture position because show adds the cells in list order.
            TextView mark = (TextView) ((FrameLayout) gl_images.getChildAt(i)).getChildAt(1);
            // indexOf gives the tap order: with clicks [2, 0], cell 2 shows 1, cell 0 shows 2, and
            // cell 1 gets -1 and is hidden.
            int order = clicks.indexOf(i);
            mark.setVisibility(order < 0 ? View.GONE : View.VISIBLE);
            mark.setText(String.valueOf(order + 1));
        }
    }

    /** dialogRefesh: new pictures wanted; dialogconfirm: the tapped positions. */
    public static abstract class MyDialogHintOnclickListener<T> {
        /**
         * The refresh button passes null as message.
         */
        public abstract void dialogRefesh(int tag, T message);

        public abstract void dialogconfirm(int tag, ArrayList<Integer> click);
    }
}
