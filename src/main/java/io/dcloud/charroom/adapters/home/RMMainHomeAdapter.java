/*
 * Binds home-page sections. Each item is a map with a title under key 0 and a list of
 * RoomInfoModel under key 1, and each section holds a two-column grid driven by its own
 * RmRoomItemAdapter. Header taps and room taps both reach the listener set through setMyClick:
 * header taps send a null bean with group 1, and room taps send the room with group 0.
 */
package io.dcloud.charroom.adapters.home;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.charroom.interfaces.IRcClickListener;
import io.dcloud.charroom.models.RoomInfoModel;

import java.util.List;
import java.util.Map;

public class RMMainHomeAdapter extends MySimpleStateRvAdapter<Map<Integer, Object>> {
  private Fragment mContext;

  public RMMainHomeAdapter(Fragment context) {
    mContext = context;
  }

  @Override
  public int layoutId(int viewType) {
    return R.layout.adapter_rm_main_item1;
  }

  @Override
  public void handleData(MyRvViewHolder holder, int position, Map<Integer, Object> data, State state) {
    // Unchecked cast, so key 1 must hold a List of RoomInfoModel or be absent.
    List<RoomInfoModel> list = (List<RoomInfoModel>) data.get(1);
    // With no rooms the section body is hidden and the bind returns before any listener or nested
    // adapter is set.
    if (list == null || list.size() <= 0) {
      holder.getView(R.id.linear_layout2).setVisibility(View.GONE);
      return;
    }
    holder.getView(R.id.linear_layout2).setVisibility(View.VISIBLE);
    TextView text = holder.getView(R.id.text);
    text.setText("" + data.get(0));
    View imageView21 = holder.getView(R.id.image2_1);
    imageView21.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Type is 2 when the title equals "娱乐厅" and 1 otherwise; the header image and text1 send
        // the same values.
        int si = 1;
        if (data.get(0).equals("娱乐厅")) {
          si = 2;
        }
        if (mClick != null) {
          mClick.onItemClick(v, null, 1, si);
        }
      }
    });

    holder.getView(R.id.text1).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        int si = 1;
        if (data.get(0).equals("娱乐厅")) {
          si = 2;
        }
        if (mClick != null) {
          mClick.onItemClick(v, null, 1, si);
        }
      }
    });
    RecyclerView recyclerView = holder.getView(R.id.recyclerView);
    // A new layout manager and nested adapter are built on every bind, so the grid shows the list
    // held at bind time.
    recyclerView.setLayoutManager(new GridLayoutManager(mContext.getContext(), 2));
    recyclerView.setHasFixedSize(true);
    RmRoomItemAdapter adapter = new RmRoomItemAdapter(mContext);
    recyclerView.setAdapter(adapter);
    adapter.setLists(list, null);
    adapter.setMyClick(new IRcClickListener<RoomInfoModel>() {
      @Override
      public void onItemClick(View view, RoomInfoModel bean, int group, int type) {
        if (mClick != null) {
          // The fourth argument comes from RmRoomItemAdapter, which puts the room's position
          // there; the third room, for example, arrives as type 2.
          mClick.onItemClick(view, bean, 0, type);
        }
      }
    });
  }

  /**
   * Read when a click happens, so a listener set after binding still receives clicks.
   */
  private IRcClickListener<RoomInfoModel> mClick;

  public void setMyClick(IRcClickListener<RoomInfoModel> click) {
    mClick = click;
  }
}
