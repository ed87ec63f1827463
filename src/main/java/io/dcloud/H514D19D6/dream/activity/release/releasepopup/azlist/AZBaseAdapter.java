package io.dcloud.H514D19D6.dream.activity.release.releasepopup.azlist;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the A-Z indexed lists: rows of mDataList, each filed under a letter. Subclasses build and
 * bind the rows; the base finds where a letter starts so an index can scroll there.
 */
public abstract class AZBaseAdapter<T extends IAZItem, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected List<T> mDataList;

    public AZBaseAdapter(List<T> dataList) {
        mDataList = dataList == null ? new ArrayList<T>() : dataList;
    }

    /** The first row filed under the letter, or -1 when no row is. */
    public int getSortLettersFirstPosition(String letters) {
        if (mDataList == null || letters == null) {
            return -1;
        }
        for (int i = 0; i < mDataList.size(); i++) {
            if (letters.equals(mDataList.get(i).getSortLetters())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }
}
