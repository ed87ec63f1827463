/*
 * Plays one SVGA animation in a dialog that the user cannot cancel. The name passed to create()
 * selects a bundled asset when svgaMap knows it; otherwise the animation is fetched from the url
 * argument. On a decode error, or on a url that cannot be parsed, the ChooseClickListener gets
 * code "1" with an empty message and the dialog closes. The dialog also closes when the parser
 * calls onPlay. Any SVGACallback given through setCallback is attached to the image view before
 * decoding starts, so it must be set before the view is created.
 */
package io.dcloud.charroom.view;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.view.BaseDialogFragment;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.rm_svga_dialog)
public class SvgaDialog extends BaseDialogFragment {

    View view;
    @ViewInject(R.id.mSVGAKninghtood)
    SVGAImageView mSVGAKninghtood;
    private ChooseClickListener mChooseListener;
    private SVGACallback callback;
    /**
     * Built fresh by initdata on each initview; it maps animation names to asset paths.
     */
    private Map<String, String> svgaMap = null;

    public SvgaDialog() {
        super();
        setStyle(STYLE_NO_TITLE, R.style.RoomMyCustomTheme);
    }

    /**
     * Both strings go into the arguments as Serializable values and are cast back to String in
     * initview.
     */
    public static SvgaDialog create(String name,String url) {
        SvgaDialog invitationDialog = new SvgaDialog();
        Bundle args = new Bundle();
        args.putSerializable("name",name);
        args.putSerializable("url",url);
        invitationDialog.setArguments(args);
        return invitationDialog;
    }

    private String tag = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = x.view().inject(this, inflater, container);
        // Only the url-parsing failure is caught here; errors during decoding arrive through the
        // parser callbacks.
        try {
            initview();
        } catch (MalformedURLException e) {
            e.printStackTrace();
            if (mChooseListener != null) {
                mChooseListener.click("1", "");
            }
            dismiss();
        }
        return view;
    }

    /**
     * Holds one entry: name "1015" plays the bundled asset at svga/open_bx.svga, and any other
     * name is loaded from the url.
     */
    public void initdata() {
        svgaMap = new HashMap<>();
        svgaMap.put("1015", "svga/open_bx.svga");
    }

    private void initview() throws MalformedURLException {
        initdata();
        Bundle arguments = getArguments();
        String name = (String) arguments.getSerializable("name");
        String htmlUrl = (String) arguments.getSerializable("url");
        // Attaching the callback first means it sees every playback event of the animation decoded
        // below.
        mSVGAKninghtood.setCallback(callback);
        if (!svgaMap.containsKey(name)) {
            // A null or malformed url throws here. onCreateView catches it, reports code "1" to
            // the listener and closes the dialog.
            URL url = new URL(htmlUrl);
            SVGAParser svgaParser = new SVGAParser(getContext());
            // Decoding is asynchronous, so the callbacks may run after the view is destroyed; the
            // null check in onComplete guards against that.
            svgaParser.decodeFromURL(url, new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@NonNull SVGAVideoEntity videoItem) {
                    LogUtil.d("SVGAParser生命周期: onComplete");
                    if (mSVGAKninghtood != null) {
                        mSVGAKninghtood.setVideoItem(videoItem);
                        mSVGAKninghtood.stepToFrame(0, true);
                    }
                }

                // In this branch the listener is told of the error before the dialog is dismissed.
                @Override
                public void onError() {
                    if (mChooseListener != null) {
                        mChooseListener.click("1", "");
                    }
                    SvgaDialog.this.dismiss();
                    Log.e("dsa", "onError");
                    LogUtil.d("SVGAParser生命周期: onError");
                }
            }, new SVGAParser.PlayCallback() {
                @Override
                public void onPlay(@NonNull List<? extends File> file) {
                    SvgaDialog.this.dismiss();
                    Log.e("dsa", "onPlay");

                    LogUtil.d("SVGAParser生命周期: onPlay" + file.toString());
                }
            });

        } else {
            // In this branch a decode error dismisses the dialog first and then calls the
            // listener.
            new SVGAParser(getContext()).decodeFromAssets(svgaMap.get(name), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@NonNull SVGAVideoEntity videoItem) {
                    LogUtil.d("SVGAParser生命周期: onComplete");
                    if (mSVGAKninghtood != null) {
                        mSVGAKninghtood.setVideoItem(videoItem);
                        mSVGAKninghtood.stepToFrame(0, true);
                    }
                }

                @Override
                public void onError() {
                    SvgaDialog.this.dismiss();
                    if (mChooseListener != null) {
                        mChooseListener.click("1", "");
                    }
                    Log.e("dsa", "onError");
                    LogUtil.d("SVGAParser生命周期: onError");
                }
            }, new SVGAParser.PlayCallback() {
                @Override
                public void onPlay(@NonNull List<? extends File> file) {
                    SvgaDialog.this.dismiss();
                    Log.e("dsa", "onPlay");
                    LogUtil.d("SVGAParser生命周期: onPlay" + file.toString());
                }
            });
        }
    }



    /**
     * Stops playback; the result of isAnimating is not used.
     */
    public void stop() {
        if (mSVGAKninghtood != null) {
                mSVGAKninghtood.stopAnimation();
                 mSVGAKninghtood.isAnimating();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the animation held by the image view when the view is torn down.
        if (mSVGAKninghtood != null) {
            mSVGAKninghtood.clear();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // With both calls set to false, only code paths that call dismiss can close the dialog.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setCancelable(false);
    }


    /**
     * Returns this so it can be chained after create(); it must be called before the view is
     * created.
     */
    public SvgaDialog setCallback(SVGACallback callback) {
        this.callback = callback;
        return this;
    }

    public SvgaDialog setmChooseListener(ChooseClickListener mChooseListener) {
        this.mChooseListener = mChooseListener;

        return this;
    }

    public interface ChooseClickListener {
        void click(String code, String msg);
    }
}
