/*
 * Lays out a filter panel of spec groups, with each row holding a header and a nested grid of
 * values. Groups with parent id 0 always show their values. Other groups show only values whose
 * parent id matches a selected parent value, and rows with nothing to show are collapsed.
 * Selections live in the shared State's parent and child check lists, and each nested grid gets
 * its own State carrying the selected id. A tap in any grid edits the shared lists through
 * itemClick, refreshes that grid, then calls the panel listener with null and -1.
 */
package io.dcloud.H514D19D6.dream.activity.user.shop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.dcloud.H514D19D6.dream.R;
import io.dcloud.H514D19D6.dream.activity.user.shop.entity.RecombinationCatBean;
import io.dcloud.H514D19D6.dream.activity.user.shop.entity.SlideslipRecordBean;
import io.dcloud.H514D19D6.dream.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.dream.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.dream.entity.State;
import io.dcloud.H514D19D6.dream.listener.MyClickListener;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;

public class SlideslipCatAdapter extends MySimpleStateRvAdapter<RecombinationCatBean> {

    private Context mContext;

    private MyClickListener<SlideslipRecordBean> myOnclick;

    /**
     * Chooses the nested grid: 1 uses SlideslipCatItemAdapter in three columns, and any other
     * value uses SkuSpecItemAdapter in four.
     */
    private int mType;

    public SlideslipCatAdapter(Context mContext, int type) {
        this.mContext = mContext;
        mType = type;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_slideslip;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, RecombinationCatBean data, State state) {
        RelativeLayout rl_item = (RelativeLayout) holder.getView(R.id.rl_item);
        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recycleview);

        holder.setText(R.id.tv_head, data.getSpecname());

        // A group whose value list is null or empty is collapsed, whatever its level.
        if (data.getList() != null && data.getList().size() > 0) {

            boolean Parents = (data.getParentid() == 0);
            // A null or empty check list counts as no selection, and reading falls back to a new
            // empty list, so the loops below never see null.
            boolean ParentCheck = !(state.getParentChecks() == null || state.getParentChecks().size() <= 0);
            boolean ChildCheck = !(state.getChildChecks() == null || state.getChildChecks().size() <= 0);

            List<RecombinationCatBean.ResultBean> parentChecks = ParentCheck ? state.getParentChecks() : new ArrayList<>();
            List<RecombinationCatBean.ResultBean> childChecks = ChildCheck ? state.getChildChecks() : new ArrayList<>();

            int parentCheckID = -1;
            int childCheckID = -1;

            if (Parents) {//父级
                if (data.getList().size() > 0) {
                    setVisibility(true, rl_item);
                    // If several of the group's values are in the parent checks, the last one in
                    // list order becomes the highlighted id. With no match the id stays -1 and
                    // nothing is highlighted. The match relies on ResultBean equality via
                    // contains.
                    if (ParentCheck && parentChecks.size() > 0) {
                        for (RecombinationCatBean.ResultBean resultBean : data.getList()) {
                            if (parentChecks.contains(resultBean)) {
                                parentCheckID = resultBean.getId();
                            }
                        }
                    }
                    initChildAdapter(Parents, mType, data.getList(), state, parentCheckID, recyclerView);
                } else {
                    setVisibility(false, rl_item);
                }

            } else {//子级

                //根据父级选中的id 去查找对应类别的 specid
                List<RecombinationCatBean.ResultBean> childShowList = new ArrayList<>();

                // With no parent selected there is nothing to filter by, and the group is
                // collapsed. Example: parent checks holding value id 5 make this group show only
                // its values with parent id 5, ordered first by the parent checks, then by the
                // group's list.
                if (ParentCheck && data.getList().size() > 0) {//第一步是保证父级集合存在的 且 子级集合要显示的对象大于0
                    for (RecombinationCatBean.ResultBean catBean : parentChecks) {//根据Specid去遍历 获取parantId=特定集合
                        int parantId = catBean.getId();
                        for (RecombinationCatBean.ResultBean resultBean : data.getList()) {
                            if (resultBean.getParentid() == parantId) {
                                childShowList.add(resultBean);
                            }
                        }
                    }

                    //判断childShowList 集合大小 是否需要隐藏或显示
                    if (childShowList.size() > 0) {
                        // Same rule as for parents: the last visible child found in the child
                        // checks becomes the highlighted id.
                        if (childChecks.size() > 0) {
                            for (RecombinationCatBean.ResultBean resultBean : childShowList) {
                                if (childChecks.contains(resultBean)) {
                                    childCheckID = resultBean.getId();
                                    LogUtil.e("childCheckID:" + childCheckID);
                                }
                            }
                        }
                        initChildAdapter(Parents, mType, childShowList, state, childCheckID, recyclerView);
                        setVisibility(true, rl_item);
                    } else {
                        setVisibility(false, rl_item);
                    }
                } else {
                    setVisibility(false, rl_item);
                }
            }
        } else {
            setVisibility(false, rl_item);
        }

    }

    /**
     * The cast requires the view's layout params to be RecyclerView.LayoutParams, so the view must
     * be the item root in the list. Hiding also zeroes width and height so the row takes no space;
     * showing restores WRAP_CONTENT height and MATCH_PARENT width. The params are reassigned so
     * that either change is laid out again.
     */
    public void setVisibility(boolean isVisible, View itemView) {
        RecyclerView.LayoutParams param = (RecyclerView.LayoutParams) itemView.getLayoutParams();

        if (isVisible) {
            param.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            param.width = ViewGroup.LayoutParams.MATCH_PARENT;
            itemView.setVisibility(View.VISIBLE);
        } else {
            itemView.setVisibility(View.GONE);
            param.height = 0;
            param.width = 0;
        }

        itemView.setLayoutParams(param);
    }

    /**
     * A new nested adapter and State are made on every bind, so the nested selection is always
     * rebuilt from the shared check lists and not kept between binds.
     */
    private void initChildAdapter(boolean Parent, int type, List<RecombinationCatBean.ResultBean> ShowList, State state, int CheckID, RecyclerView recyclerView) {

        recyclerView.setLayoutManager(new GridLayoutManager(mContext, type == 1 ? 3 : 4));

        State itemState = new State();
        LogUtil.e("CheckID:" + CheckID);
        if (Parent) {
            // In both the parent and child case, pos is set only when a selected id was found; for
            // -1 it keeps State's default value.
            if (CheckID != -1) {
                itemState.setPos(CheckID);
            }
        } else {
            if (CheckID != -1) {
                itemState.setPos(CheckID);
            }
        }

        if (type == 1) {
            SlideslipCatItemAdapter adapter = new SlideslipCatItemAdapter(mContext);
            recyclerView.setAdapter(adapter);
            adapter.setLists(ShowList, itemState);
            adapter.setMyOnClick(new MyClickListener<RecombinationCatBean.ResultBean>() {
                @Override
                public void onClick(RecombinationCatBean.ResultBean bean, int index) {
                    // The level captured here decides which shared list the tap edits: parent
                    // groups edit the parent checks, and child groups edit the child checks.
                    itemClick(Parent, state, bean);
                    adapter.notifyDataSetChanged();
                }
            });
        } else {
            SkuSpecItemAdapter skuSpecItemAdapter = new SkuSpecItemAdapter(mContext);
            recyclerView.setAdapter(skuSpecItemAdapter);
            skuSpecItemAdapter.setLists(ShowList, itemState);
            skuSpecItemAdapter.setAdapterClick(new MyClickListener<RecombinationCatBean.ResultBean>() {
                @Override
                public void onClick(RecombinationCatBean.ResultBean bean, int index) {
                    itemClick(Parent, state, bean);
                    skuSpecItemAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Must be set before any value is tapped, because itemClick calls it without a null check.
     */
    public void setMyOnClick(MyClickListener<SlideslipRecordBean> onclick) {
        myOnclick = onclick;
    }

    /**
     * Starting from empty lists, keeps at most one selection per spec id. Tapping a new spec adds
     * the value, tapping another value of a selected spec replaces it, and tapping the selected
     * value again removes it. Example: parent checks [spec 1/id 5] with child checks [parent 5/id
     * 20]; tapping spec 1/id 6 drops id 5 and child 20, then adds id 6; tapping id 6 again leaves
     * both lists empty.
     */
    private void itemClick(boolean Parent, State parentState, RecombinationCatBean.ResultBean bean) {
        List<RecombinationCatBean.ResultBean> parentChecks = parentState.getParentChecks();
        List<RecombinationCatBean.ResultBean> childChecks = parentState.getChildChecks();

        if (Parent) {
            boolean Add;

            RecombinationCatBean.ResultBean deleteBean = null;
            RecombinationCatBean.ResultBean addBean = null;

            if (parentChecks.size() > 0) {
                Add = true;
                for (RecombinationCatBean.ResultBean catBean : parentChecks) {//根据specid进行判断是否需要删除才操作
                    if (catBean.getSpecid() == bean.getSpecid()) {
                        Add = false;
                        if (catBean.getId() != bean.getId()) {
                            addBean = bean;
                        }

                        deleteBean = catBean;
                    }
                }

                if (Add) {
                    addBean = bean;
                }

            } else {
                addBean = bean;
            }

            // Dropping a parent value also drops every selected child whose parent id is that
            // value. The children are collected first and removed afterwards, so childChecks is
            // not changed while it is being iterated.
            if (deleteBean != null) {
                parentChecks.remove(deleteBean);
                //需要删除对应的子集

                List<RecombinationCatBean.ResultBean> deleteList = new ArrayList<>();

                if (childChecks.size() > 0) {
                    for (RecombinationCatBean.ResultBean resultBean : childChecks) {
                        if (resultBean.getParentid() == deleteBean.getId()) {
                            deleteList.add(resultBean);
                        }
                    }
                }

                if (deleteList.size() > 0) {
                    childChecks.removeAll(deleteList);
                }
            }

            // The add runs after the removal, so a replacement value ends up at the end of the
            // list.
            if (addBean != null) {
                parentChecks.add(addBean);
            }
        } else {
            //子级别

            RecombinationCatBean.ResultBean addChildBean = null;
            RecombinationCatBean.ResultBean deleteChilBean = null;

            // Child selections follow the same add, replace or toggle-off rule by spec id, but
            // removing a child touches nothing else.
            if (childChecks.size() > 0) {

                boolean ADDCHILD = true;

                for (RecombinationCatBean.ResultBean resultBean : childChecks) {
                    if (resultBean.getSpecid() == bean.getSpecid()) {
                        ADDCHILD = false;

                        deleteChilBean = resultBean;
                        if (resultBean.getId() != bean.getId()) {
                            addChildBean = bean;
                        }

                    }
                }

                if (ADDCHILD) {
                    addChildBean = bean;
                }

            } else {
                addChildBean = bean;
            }

            if (deleteChilBean != null) {
                childChecks.remove(deleteChilBean);
            }

            if (addChildBean != null) {
                childChecks.add(addChildBean);
            }


        }

        parentState.setParentChecks(parentChecks);
        parentState.setChildChecks(childChecks);
        myOnclick.onClick(null, -1);
    }

    /**
     * Tracks selection in a SlideslipRecordBean: checkSpecids holds the spec ids that have a
     * selection, checkIDs holds the selected value ids, and the group's checkId holds its current
     * value. The tapped id is read from itemState's position text. A first selection of a spec
     * records it. Tapping the same id again removes both entries and clears the position. Tapping
     * another id in the same spec swaps the old id for the new one. Nothing happens without a
     * listener, which then receives the record with -1.
     */
    private void itemClick2(State itemState, SlideslipRecordBean data, RecombinationCatBean catBean, RecombinationCatBean.ResultBean resultBean) {
        if (myOnclick != null) {
            //在SlideslipRecordBean 的checkSpecids集合 存放一级选中的 id 下面根据Specid 来判断是否添加
            String checkID = itemState.getPostion();
            String Specid = "" + catBean.getSpecid();
            String oldCheckId = catBean.getCheckId();

            if (data.getCheckSpecids().size() == 0) {
                catBean.setCheckId(checkID);
                data.getCheckSpecids().add(Specid);
                itemState.setPostion(checkID);
                data.getCheckIDs().add(checkID);
            } else {
                if (data.getCheckSpecids().contains(Specid)) {
                    //如果这个specid 已经存在了 根据checkID 判断上次对象的 CheckIDs
                    if (oldCheckId.equals(checkID)) {
                        data.getCheckIDs().remove(checkID);
                        data.getCheckSpecids().remove(Specid);
                        itemState.setPostion("");
                    } else {
                        data.getCheckIDs().remove(oldCheckId);
                        data.getCheckIDs().add(checkID);
                        catBean.setCheckId(checkID);
                        itemState.setPostion(checkID);
                    }
                } else {//如果没有 ，保证全局CHeckSpecids 有记录的  -并 记录当前id
                    data.getCheckSpecids().add(Specid);
                    catBean.setCheckId(checkID);
                    data.getCheckIDs().add(checkID);
                    itemState.setPostion(checkID);
                }
            }

            myOnclick.onClick(data, -1);

        }
    }
}
