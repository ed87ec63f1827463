/*
 * Shows a seven-page image guide, either for taking orders or for publishing, with an overlay
 * button for each page. The Intent's "type" picks the guide: 0 is taking orders, and any other
 * value, including the default 1, is publishing. The pager listener stores the current page in
 * checkPos and shows only the buttons for that page. A button click moves to checkPos + 1 until
 * the last page, where two buttons and skip leave the guide. One opens the help-center entry with
 * ID "18"; the others return to MainActivity and post a "replaceFr" event. Both the back key and
 * swipe-back are turned off, so the guide can be left only through these buttons.
 */
package io.dcloud.H514D19D6.dream.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.gyf.barlibrary.ImmersionBar;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.user.help.HcListActivity;
import io.dcloud.H514D19D6.dream.activity.user.help.entity.HelpCenterBean;
import io.dcloud.H514D19D6.dream.http.Http;
import io.dcloud.H514D19D6.dream.utils.GsonTools;
import io.dcloud.H514D19D6.dream.utils.Util;
import io.dcloud.H514D19D6.dream.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 接单、发布指南
 */
@ContentView(R.layout.activity_register_guide)
public class RegisterGuideAc extends BaseActivity {
    @Override
    public boolean isSupportSwipeBack() {
        // Returning false opts this screen out of swipe-back.
        return false;
    }

    /**
     * Holds 0 for the taking-orders guide and any other value for publishing. It also sets the
     * "replaceFr" event value and the "ispublish" extra passed to HcListActivity.
     */
    int type;

    @ViewInject(R.id.viewpager)
    NoScrollViewPager viewPager;

    /**
     * Buttons 1 to 6 each belong to pages 0 to 5. Buttons 7 and 8 both appear on the last page,
     * index 6.
     */
    @ViewInject(R.id.txt_take_1)
    TextView txt_take_1;
    @ViewInject(R.id.txt_take_2)
    TextView txt_take_2;
    @ViewInject(R.id.txt_take_3)
    TextView txt_take_3;
    @ViewInject(R.id.txt_take_4)
    TextView txt_take_4;
    @ViewInject(R.id.txt_take_5)
    TextView txt_take_5;
    @ViewInject(R.id.txt_take_6)
    TextView txt_take_6;
    @ViewInject(R.id.txt_take_7)
    TextView txt_take_7;
    @ViewInject(R.id.txt_take_8)
    TextView txt_take_8;
    @ViewInject(R.id.rl_take_layout)
    RelativeLayout rl_take_layout;

    @ViewInject(R.id.txt_release_1)
    TextView txt_release_1;
    @ViewInject(R.id.txt_release_2)
    TextView txt_release_2;
    @ViewInject(R.id.txt_release_3)
    TextView txt_release_3;
    @ViewInject(R.id.txt_release_4)
    TextView txt_release_4;
    @ViewInject(R.id.txt_release_5)
    TextView txt_release_5;
    @ViewInject(R.id.txt_release_6)
    TextView txt_release_6;
    @ViewInject(R.id.txt_release_7)
    TextView txt_release_7;
    @ViewInject(R.id.txt_release_8)
    TextView txt_release_8;
    @ViewInject(R.id.rl_release_layout)
    RelativeLayout rl_release_layout;

    /**
     * The seven page ImageViews are built once in addTxtList, and the adapter hands out these same
     * instances.
     */
    List<ImageView> views;
    /**
     * Starts at 0, matching the first page, and is updated only by onPageSelected.
     */
    int checkPos = 0;

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            checkPos = position;
            showNextBtn(position);

        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };


    @Override
    protected void initView(Bundle savedInstanceState) {
        type = getIntent().getIntExtra("type", 1);

        // The pages must be filled before setAdapter, because getCount reads views.size() and
        // views is null until addTxtList runs.
        addTxtList(type);
        viewPager.setAdapter(pageAdapter);
        viewPager.addOnPageChangeListener(pageChangeListener);
    }


    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    private void addTxtList(int type) {
        views = new ArrayList<>();
        //0:接单 1:发布
        if (type == 0) {
            views.add(createNewImageView(R.mipmap.take_guide1));
            views.add(createNewImageView(R.mipmap.take_guide2));
            views.add(createNewImageView(R.mipmap.take_guide3));
            // The taking-orders guide shows images 1, 2, 3, 6, 5, 4, 7 in that order, so page 3
            // shows take_guide6.
            views.add(createNewImageView(R.mipmap.take_guide6));
            views.add(createNewImageView(R.mipmap.take_guide5));
            views.add(createNewImageView(R.mipmap.take_guide4));
            views.add(createNewImageView(R.mipmap.take_guide7));
            // The first page's button is made visible here by hand, because onPageSelected does
            // not fire for the page shown at start.
            txt_take_1.setVisibility(View.VISIBLE);
        } else {
            views.add(createNewImageView(R.mipmap.release_guide1));
            views.add(createNewImageView(R.mipmap.release_guide2));
            views.add(createNewImageView(R.mipmap.release_guide3));
            views.add(createNewImageView(R.mipmap.release_guide4));
            views.add(createNewImageView(R.mipmap.release_guide5));
            views.add(createNewImageView(R.mipmap.release_guide6));
            views.add(createNewImageView(R.mipmap.release_guide7));
            txt_release_1.setVisibility(View.VISIBLE);
        }

    }

    @Event({R.id.txt_take_1, R.id.txt_take_2, R.id.txt_take_3, R.id.txt_take_4, R.id.txt_take_5, R.id.txt_take_6, R.id.txt_take_7, R.id.txt_take_8,
            R.id.txt_release_1, R.id.txt_release_2, R.id.txt_release_3, R.id.txt_release_4, R.id.txt_release_5, R.id.txt_release_6, R.id.txt_release_7, R.id.txt_release_8, R.id.txt_take_skip})
    private void nextBtnClick(View view) {
        // Buttons 7 open the help-center entry, and buttons 8 or skip return to the main screen.
        // Any other button advances one page: on page 2, for example, txt_take_3 moves to page 3,
        // and onPageSelected then shows txt_take_4.
        if (view.getId() == R.id.txt_take_7 || view.getId() == R.id.txt_release_7) {
            nextAc(0);

        } else if (view.getId() == R.id.txt_take_8 || view.getId() == R.id.txt_release_8 || view.getId() == R.id.txt_take_skip) {
            nextAc(1);
        } else {
            viewPager.setCurrentItem(checkPos + 1);
        }

    }

    private void nextAc(int btnpos) {
        if (btnpos == 0) {
            // Asks the help center for entries of display type "5". HelpCenter then opens the
            // entry whose ID is "18".
            HelpCenter("5");
        } else {
            // FLAG_ACTIVITY_CLEAR_TOP brings back an existing MainActivity and finishes the
            // activities above it in the task, this guide included.
            startActivity(new Intent(this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            // The posted value is the reverse of type. The taking-orders guide (type 0) posts 1,
            // and the publishing guide posts 0.
            EventBus.getDefault().post(type == 0 ? 1 : 0, "replaceFr");
        }

    }

    /**
     * For pages 0 to 5, exactly one of buttons 1 to 6 is visible. Page 6 shows both 7 and 8. Only
     * the button set that matches type is changed here.
     */
    private void showNextBtn(int pos) {
        //0:接单 1:发布
        if (type == 0) {
            txt_take_1.setVisibility(pos == 0 ? View.VISIBLE : View.GONE);
            txt_take_2.setVisibility(pos == 1 ? View.VISIBLE : View.GONE);
            txt_take_3.setVisibility(pos == 2 ? View.VISIBLE : View.GONE);
            txt_take_4.setVisibility(pos == 3 ? View.VISIBLE : View.GONE);
            txt_take_5.setVisibility(pos == 4 ? View.VISIBLE : View.GONE);
            txt_take_6.setVisibility(pos == 5 ? View.VISIBLE : View.GONE);
            txt_take_7.setVisibility(pos == 6 ? View.VISIBLE : View.GONE);
            txt_take_8.setVisibility(pos == 6 ? View.VISIBLE : View.GONE);
        } else {
            txt_release_1.setVisibility(pos == 0 ? View.VISIBLE : View.GONE);
            txt_release_2.setVisibility(pos == 1 ? View.VISIBLE : View.GONE);
            txt_release_3.setVisibility(pos == 2 ? View.VISIBLE : View.GONE);
            txt_release_4.setVisibility(pos == 3 ? View.VISIBLE : View.GONE);
            txt_release_5.setVisibility(pos == 4 ? View.VISIBLE : View.GONE);
            txt_release_6.setVisibility(pos == 5 ? View.VISIBLE : View.GONE);
            txt_release_7.setVisibility(pos == 6 ? View.VISIBLE : View.GONE);
            txt_release_8.setVisibility(pos == 6 ? View.VISIBLE : View.GONE);
        }
    }


    /**
     * viewpager 适配器
     */
    PagerAdapter pageAdapter = new PagerAdapter() {

        @Override
        public int getCount() {
            // This is always 7, since both branches of addTxtList add seven pages.
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The prebuilt ImageView serves both as the page and as its key, so a plain identity
            // check is enough here.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // No new view is created for each call. The cached instance is added to the pager and
            // later removed in destroyItem.
            View view = views.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup view, int position, Object object) {
            view.removeView(views.get(position));
        }

        @Override
        public void startUpdate(View container) {
        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public Parcelable saveState() {
            // No pager state is saved, so restoreState has nothing to restore.
            return null;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

    };

    private ImageView createNewImageView(int mipmap) {
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(mipmap);
        // FIT_XY stretches each image to fill the page, so its aspect ratio is not kept.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The status bar is reset to dark icons on every resume, and it is released in onDestroy.
        ImmersionBar.with(this)
                .reset()
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back-key press keeps the user on the guide until one of the exit buttons
        // is used.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 帮助手册
     */
    public void HelpCenter(String DisplayType) {
        // The loading dialog is closed in onError and in onFinished, whichever callback runs.
        Util.showDialog(getSupportFragmentManager());
        Http.HelpCenter(DisplayType, new Callback.CommonCallback<String>() {

            // onSuccess only stores the body here. The parsing waits for onFinished, which runs
            // after either success or error, and is skipped if an error was flagged.
            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String s) {
                if (s != null) {
                    result = s;
                    LogUtil.e("util" + result);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {
                hasError = true;
                Util.dismissLoading();
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
                Util.dismissLoading();
                if (!hasError && result != null) {
                    try {
                        JSONObject testobject = new JSONObject(result);
                        // The body must be a JSON object with an int ReturnCode. Result is read as
                        // text and parsed again as a JSON array.
                        int ReturnCode = testobject.getInt("ReturnCode");
                        if (ReturnCode == 1) {
                            String Result = testobject.getString("Result");
                            JSONArray jsonArray = new JSONArray(Result);
                            if (jsonArray.length() > 0) {
                                List<HelpCenterBean> guideBeanList = GsonTools.fromJsonArray(jsonArray.toString(), HelpCenterBean.class);
                                for (HelpCenterBean beans : guideBeanList) {
                                    // Every entry with ID "18" starts HcListActivity, so
                                    // duplicates would open the screen more than once, and no
                                    // match opens nothing. The "ispublish" extra carries type.
                                    if (beans.getID().equals("18")) {
                                        startActivity(new Intent(RegisterGuideAc.this, HcListActivity.class).putExtra("bean", beans).putExtra("ispublish", type));
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        // Parse failures are only logged, and no screen is opened.
                        e.printStackTrace();
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            }
        });
    }


}
