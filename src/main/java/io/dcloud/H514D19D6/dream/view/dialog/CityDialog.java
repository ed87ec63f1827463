/*
 * Two-step province-then-city picker shown as a bottom sheet. build stores the province list and
 * registers with EventBus; onCreateView then builds a CityStepAdapter over that list and installs
 * a click handler whose behaviour depends on the step field. A province tap shows the header and
 * sends the province code to the listener. Cities arrive through setStep, and a city tap sends the
 * city code with the combined place text and closes the dialog. ProvinceCode, CityCode and
 * placeAttr carry state from the first tap to the second.
 */
package io.dcloud.H514D19D6.dream.view.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.order.Insurance.adapter.CityStepAdapter;
import io.dcloud.H514D19D6.dream.activity.order.Insurance.entity.City;
import io.dcloud.H514D19D6.dream.activity.order.Insurance.entity.SortCityBean;
import io.dcloud.H514D19D6.dream.view.BaseDialogFragment;

import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.dialog_city)
public class CityDialog extends BaseDialogFragment {


    @ViewInject(R.id.recyclerview)
    RecyclerView recyclerView;
    @ViewInject(R.id.rl_step)
    RelativeLayout rl_step;

    @ViewInject(R.id.txt_Province)
    TextView txt_Province;

    private CityStepAdapter adapter;

    /**
     * Call this before showing the dialog: onCreateView hands provinceList to the adapter.
     */
    public CityDialog build(List<SortCityBean> provinceList) {

        return create(provinceList);
    }

    private List<SortCityBean> provinceList;
    private List<SortCityBean> list2;

    private CityDialog create(List<SortCityBean> provinceList) {

        this.provinceList = provinceList;
        EventBus.getDefault().register(this);
        return this;
    }


    public CityDialog() {

        this.setStyle(STYLE_NO_TITLE, R.style.MyCustomTheme);

    }


    private int step = 1;

    /**
     * Switches both the adapter and the click handler to city mode. adapter is created in
     * onCreateView, so this works only after the view exists. Scrolling to 0 shows the new list
     * from its top instead of keeping the province list's scroll position.
     */
    public void setStep(List<SortCityBean> municipalList) {
        step = 2;
        adapter.setStep(2);
        adapter.setLists(municipalList, null);
        recyclerView.scrollToPosition(0);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = x.view().inject(this, inflater, container);
        adapter = new CityStepAdapter(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        adapter.setLists(provinceList, null);

        adapter.setStep(step);
        adapter.setBtnOnclickListener(new CityStepAdapter.OnclickListener() {

            @Override
            public void btnClick(City bean, City.CityBean cityBean, int index) {
                // In step 1, bean is the tapped province. placeAttr is reset to its name, which
                // also drops any text left over from an earlier pass.
                if (step == 1) {
                    rl_step.setVisibility(View.VISIBLE);
                    txt_Province.setText(bean.getProvinceName());

                    ProvinceCode = bean.getProvinceCode();

                    placeAttr = bean.getProvinceName();

                    if (listener != null) {

                        // Empty city code and place mark this call as the province step.
                        listener.btnClick(ProvinceCode, "", "");
                    }

                } else if (listener != null) {
                    // In step 2, cityBean is the tapped city. The listener is checked before this
                    // branch, so with no listener a city tap does nothing and the dialog stays
                    // open.
                    CityCode = cityBean.getCityCode();

                    // The place text grows by a space and the city name; for example, "Guangdong"
                    // followed by "Shenzhen" gives "Guangdong Shenzhen".
                    placeAttr = placeAttr + " " + cityBean.getCityName();

                    // The province code is sent empty here, so the listener gets it only from the
                    // first-step call.
                    listener.btnClick("", CityCode, placeAttr);
                    dismissAllowingStateLoss();
                }
            }
        });

        return view;
    }

    private String ProvinceCode = "";//省code
    private String CityCode = "";//市code
    private String placeAttr="";//地点属性


    public interface OnclickListener {
        void btnClick(String ProvinceCode, String CityCode,String placeAttr);
    }

    private OnclickListener listener;

    public CityDialog setBtnOnclickListener(OnclickListener listener) {
        this.listener = listener;
        return this;
    }

    @Event({R.id.iv_close})
    private void popOnlick(View view) {

        dismissAllowingStateLoss();
    }

    @Subscriber(tag = "refrshStep")
    private void refrshStep(List<SortCityBean> data) {
    }


    @Override
    public void onActivityCreated(Bundle arg0) {

        super.onActivityCreated(arg0);

        // Same bottom-sheet window setup as the other dialogs: full width, wrap content, 0.6 dim,
        // and touching outside cancels.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = getResources().getDisplayMetrics().heightPixels;
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        wl.dimAmount = 0.6f;
        wl.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getDialog().onWindowAttributesChanged(wl);
        getDialog().setCanceledOnTouchOutside(true);
    }
}
