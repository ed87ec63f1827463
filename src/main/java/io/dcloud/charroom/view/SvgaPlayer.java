/*
 * Plays a queue of SVGA animations, one at a time, inside a view that holds the SVGAImageView with
 * id mSVGAKninghtood. Callers add entries with put (tail) or addTopFirst (head), and either one
 * starts show when nothing is playing. show takes the head entry and picks a bundled asset when
 * the name is a known key, or otherwise downloads from the entry's URL. When the image view
 * reports a repeat, this object hides the view and calls show again, and an empty queue ends the
 * run.
 */
package io.dcloud.charroom.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import io.dcloud.H514D19D6.dream.R;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * desc   : SVGAImageView的一个封装类
 */
public class SvgaPlayer implements SVGACallback {

    /**
     * Maps an entry name to an asset path. Only names found here skip the URL download.
     */
    private Map<String, String> svgaMap = null;
    /**
     * Names listed here are drawn with CENTER_CROP; all others use FIT_CENTER.
     */
    private Set<String> fullSet = null; //需要全屏展示的SVGA
    private Context context;
    private View view;
    /**
     * FIFO of pending entries, each a map with the keys "name" and "htmlUrl", consumed by show
     * through poll.
     */
    private LinkedList<Map<String, String>> giftList = null;
    /**
     * True from the moment show takes an entry until it finds the queue empty; put and addTopFirst
     * only call show when this is false.
     */
    private boolean isRunning = false;
    private String tag = "";
    private SvgaPlayer(Context context, View view) throws MalformedURLException {
        this.context = context;
        this.view = view;
        mSVGAKninghtood = (SVGAImageView) view.findViewById(R.id.mSVGAKninghtood);
        giftList = new LinkedList<>();
        initdata();
    }

    /**
     * Returns null if the constructor throws MalformedURLException, so callers must check the
     * result before use.
     */
    public static SvgaPlayer create(Context context, View view) {
        SvgaPlayer dialog = null;
        try {
            dialog = new SvgaPlayer(context, view);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return dialog;
    }
    /**
     * Appends to the tail. If show throws because htmlUrl is not a valid URL, that entry is
     * already gone from the queue, and the view is hidden with the run marked stopped.
     */
    public void put(String name, String url){
        Map<String, String> giftMap = new HashMap<>();
        giftMap.put("name", name);
        giftMap.put("htmlUrl", url);
        giftList.offer(giftMap);
        if (!isRunning){
            try {
                show();
            } catch (MalformedURLException e) {
                e.printStackTrace();
                dismiss();
                isRunning = false;
            }
        }
    }
    /**
     * Inserts at index 0, so this entry plays before anything already waiting but does not
     * interrupt the one playing now.
     */
    public void addTopFirst(String name, String url){
        Map<String, String> giftMap = new HashMap<>();
        giftMap.put("name", name);
        giftMap.put("htmlUrl", url);
        giftList.add(0, giftMap);
        if (!isRunning){
            try {
                show();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Set in the constructor from the passed view and nulled by onDestroy, which is why the load
     * callbacks check it for null.
     */
    SVGAImageView mSVGAKninghtood;

    /**
     * The keys are the names passed to put. For example, name "23" is found in both tables, so it
     * loads "svga/hj.svga" from assets with CENTER_CROP.
     */
    public  void initdata(){
        fullSet = new HashSet<>();
        fullSet.add("23");
        fullSet.add("22");
        fullSet.add("20");
        fullSet.add("19");
        svgaMap = new HashMap<>();
        svgaMap.put("1", "svga/xxx.svga");
        svgaMap.put("2", "svga/mht.svga");
        svgaMap.put("3", "svga/txnc.svga");
        svgaMap.put("5", "svga/any.svga");
        svgaMap.put("6", "svga/np.svga");
        svgaMap.put("26", "svga/xndy.svga");
        svgaMap.put("7", "svga/jwj.svga");
        svgaMap.put("8", "svga/xyp.svga");
        svgaMap.put("9", "svga/zabb.svga");
        svgaMap.put("10", "svga/666.svga");
        svgaMap.put("24", "svga/yhq.svga");
        svgaMap.put("25", "svga/mb.svga");
        svgaMap.put("11", "svga/ysys.svga");
        svgaMap.put("12", "svga/srdg.svga");
        svgaMap.put("13", "svga/hg.svga");
        svgaMap.put("14", "svga/thw.svga");
        svgaMap.put("15", "svga/dqxw.svga");
        svgaMap.put("16", "svga/hlqk.svga");
        svgaMap.put("17", "svga/yyds.svga");
        svgaMap.put("18", "svga/djs.svga");
        svgaMap.put("19", "svga/shzx.svga");
        svgaMap.put("20", "svga/lmyh.svga");
        svgaMap.put("21", "svga/mhylc.svga");
        svgaMap.put("22", "svga/lmxh.svga");
        svgaMap.put("23", "svga/hj.svga");
        svgaMap.put("27", "svga/cy.svga");
        svgaMap.put("28", "svga/paf.svga");
        svgaMap.put("29", "svga/slth.svga");
        svgaMap.put("30", "svga/hb.svga");
        svgaMap.put("31", "svga/bn.svga");
        svgaMap.put("32", "svga/gdn.svga");
        svgaMap.put("33", "svga/yh.svga");
        svgaMap.put("34", "svga/xhh.svga");

        //自定义Id
        svgaMap.put("9900", "svga/entry/aircraft.svga");
    }


    public  void show() throws MalformedURLException {

        // poll removes the entry before any loading starts, so a failed load never retries the
        // same entry.
        Map<String, String> giftMap = giftList.poll();
        if (giftMap == null){
            dismiss();
            isRunning = false;
        }else {
            isRunning = true;
            String name = giftMap.get("name");
            String htmlUrl = giftMap.get("htmlUrl");
            view.setVisibility(View.VISIBLE);
            // For example, name "5" is not in fullSet, so it gets FIT_CENTER, and it is in
            // svgaMap, so it loads "svga/any.svga".
            if(fullSet.contains(name)){
                mSVGAKninghtood.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }else{
                mSVGAKninghtood.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
            // Registers this object, so onRepeat below drives the move to the next entry.
            mSVGAKninghtood.setCallback(this);
            if (!svgaMap.containsKey(name)) {
                // Throws MalformedURLException for a name missing from svgaMap with a bad or
                // null-free invalid htmlUrl, and the exception goes to the caller of show.
                URL url = new URL(htmlUrl);
                SVGAParser parser = new SVGAParser(context);
                parser.decodeFromURL(url, new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                        if (mSVGAKninghtood!=null){
                            mSVGAKninghtood.setVideoItem(svgaVideoEntity);
                            // Shows frame 0, and the true argument starts playback from there.
                            mSVGAKninghtood.stepToFrame(0, true);
                        }
                    }
                    @Override
                    public void onError() {
                        if (mSVGAKninghtood != null) {
                            // A failed download skips to the next queued entry through onRepeat.
                            onRepeat();
                        }
                    }
                }, new SVGAParser.PlayCallback() {
                    @Override
                    public void onPlay(List<? extends File> list) {

                    }
                });
            } else {
                SVGAParser parser = new SVGAParser(context);
                parser.decodeFromAssets(svgaMap.get(name), new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                        if (mSVGAKninghtood!=null){
                            mSVGAKninghtood.setVideoItem(svgaVideoEntity);
                            mSVGAKninghtood.stepToFrame(0, true);
                        }
                    }
                    @Override
                    public void onError() {
                        // A failed asset load only hides the view and does not advance the queue.
                        dismiss();
                    }
                }, new SVGAParser.PlayCallback() {
                    @Override
                    public void onPlay(List<? extends File> list) {

                    }
                });
            }
        }
    }

    /**
     * Stops and clears the image, then hides the container. The queue and isRunning are left
     * unchanged.
     */
    public void dismiss() {
        if (mSVGAKninghtood != null) {
            mSVGAKninghtood.stopAnimation();
            mSVGAKninghtood.clear();
        }
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Releases the view and context references. The queue is not cleared.
     */
    public void onDestroy() {

        if (mSVGAKninghtood != null) {
            mSVGAKninghtood.stopAnimation();
            mSVGAKninghtood.clear();
            mSVGAKninghtood = null;
        }
        view = null;
        context =  null;
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onFinished() {
    }

    /**
     * Advancing here means each entry plays through once before show loads the next one. When the
     * queue is empty, show hides the view and sets isRunning to false.
     */
    @Override
    public void onRepeat() {
        try {
            dismiss();
            show();
        } catch (MalformedURLException e) {
            e.printStackTrace();
            isRunning = false;
        }
    }

    @Override
    public void onStep(int frame, double percentage) {

    }

    public interface ChooseClickListener {
        void click(String clickStr,String position);
    }
}
