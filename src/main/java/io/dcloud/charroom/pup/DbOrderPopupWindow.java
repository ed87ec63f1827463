/*
 * Shows a list of strings in a vertical RecyclerView inside a dropdown popup. The constructor
 * builds the list and wires DbOrderPupAdapter and the caller's click listener once;
 * setCurrentindex forwards a new index to that adapter, and show and dismiss only toggle the
 * popup.
 */
package io.dcloud.charroom.pup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;
import io.dcloud.charroom.pup.adapters.DbOrderPupAdapter;

import java.util.List;

public class DbOrderPopupWindow {

    private PopupWindow pup;
    private Context context;
    private RecyclerView recyclerView;
    private List<String> datalist;
    private DbOrderPupAdapter adapter;

    /**
     * Starts at 0 and goes to the adapter at construction; setCurrentindex keeps this field and
     * the adapter in step.
     */
    private int currentindex=0;

    public DbOrderPopupWindow(Context context, List<String> datalist, MyClickListener<String> listener) {
        this.datalist=datalist;
        View progress_bg = View.inflate(context,
                R.layout.pup_room_dborder, null);
        pup = new PopupWindow();
        pup.setContentView(progress_bg);
        pup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        pup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable, so the popup takes input focus while it is open.
        pup.setFocusable(true);
        recyclerView = (RecyclerView) progress_bg.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL,
                false));
        // Tells RecyclerView that adapter content changes do not change its own size.
        recyclerView.setHasFixedSize(true);
        adapter = new DbOrderPupAdapter(context,currentindex);
        adapter.setLists(datalist, null);
        recyclerView.setAdapter(adapter);
        adapter.setMyClick(listener);
    }

    public List<String> getDatalist() {
        return datalist;
    }

    public void setDatalist(List<String> datalist) {
        // Only reassigns this field; it makes no call on the adapter.
        this.datalist = datalist;
    }

    public void setCurrentindex(int currentindex) {
        this.currentindex = currentindex;
        adapter.setCurrentIndex(currentindex);
    }

    public void show(View parent, int gravity, int x, int y) {
        // The gravity argument is not used; the popup drops below parent, offset by x and y.
        pup.showAsDropDown(parent, x, y);
    }

    public void dismiss() {
        if (pup.isShowing()) {
            pup.dismiss();
        }
    }
}
