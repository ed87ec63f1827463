/*
 * Keeps a full list and a visible list for a RecyclerView and narrows the visible one through
 * Android's Filter machinery. setDataList replaces the full list and shows all of it.
 * getFilter().filter(text) runs performFiltering off the main thread over mSourceList, asking
 * accept about each entry. publishResults then swaps the result in as mDataList on the main thread
 * and redraws. accept turns an entry into the keys the IFuzzySearchRule compares, and subclasses
 * bind their rows from mDataList.
 */
package io.dcloud.H514D19D6.dream.activity.release.releasepopup.fuzzysearch;

import android.widget.Filter;
import android.widget.Filterable;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the fuzzy-search result lists. mSourceList holds every entry; getFilter().filter(text)
 * keeps in mDataList the entries the rule accepts (Chinese text, full pinyin or initials; the
 * DefaultFuzzySearchRule when none is given). Entries that are not IFuzzySearchItem are matched on
 * their toString().
 */
public abstract class FuzzySearchBaseAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> implements Filterable {
    private FuzzySearchFilter mFilter;
    /**
     * Every filter pass starts again from this list, so a second search never narrows an already
     * narrowed result.
     */
    private List<T> mSourceList;
    /**
     * What the rows show; each setDataList and each published filter replace it with a new list
     * rather than editing it in place.
     */
    protected List<T> mDataList;
    private IFuzzySearchRule mFuzzySearchRule;

    public FuzzySearchBaseAdapter(IFuzzySearchRule rule) {
        this(rule, null);
    }

    public FuzzySearchBaseAdapter(IFuzzySearchRule rule, List<T> dataList) {
        mFuzzySearchRule = rule == null ? new DefaultFuzzySearchRule() : rule;
        setDataList(dataList);
    }

    /** New entries to search; all of them are shown until the next filter. */
    public void setDataList(List<T> dataList) {
        // A null list becomes an empty one, so filtering and getItemCount need no further null
        // checks; a given list is kept by reference.
        mSourceList = dataList == null ? new ArrayList<T>() : dataList;
        // The visible list is a separate copy, so publishing a filter result never changes the
        // source list.
        mDataList = new ArrayList<>(mSourceList);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public Filter getFilter() {
        // One filter is created on first use and reused for every later search.
        if (mFilter == null) {
            mFilter = new FuzzySearchFilter();
        }
        return mFilter;
    }

    private boolean accept(CharSequence constraint, T item) {
        // An IFuzzySearchItem offers its source key and alias keys as whole-text keys, plus its
        // fuzzy key and full pinyin; a null source key or alias list is simply left out.
        if (item instanceof IFuzzySearchItem) {
            IFuzzySearchItem fuzzyItem = (IFuzzySearchItem) item;
            List<String> fullChars = new ArrayList<>();
            if (fuzzyItem.getSourceKey() != null) {
                fullChars.add(fuzzyItem.getSourceKey());
            }
            if (fuzzyItem.getAliasKeys() != null) {
                fullChars.addAll(fuzzyItem.getAliasKeys());
            }
            return mFuzzySearchRule.accept(constraint, fullChars, fuzzyItem.getFuzzyKey(), fuzzyItem.getFullPinYin());
        }
        // Any other entry is matched only on String.valueOf, which gives "null" for a null entry,
        // with no fuzzy key or pinyin.
        List<String> fullChars = new ArrayList<>();
        fullChars.add(String.valueOf(item));
        return mFuzzySearchRule.accept(constraint, fullChars, null, null);
    }

    private class FuzzySearchFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<T> filtered = new ArrayList<>();
            // An empty or all-space query, e.g. "  ", restores every entry instead of matching
            // none.
            if (constraint == null || constraint.toString().trim().length() == 0) {
                filtered.addAll(mSourceList);
            } else {
                for (T item : mSourceList) {
                    // The rule gets the trimmed query, so " ab " is matched as "ab".
                    if (accept(constraint.toString().trim(), item)) {
                        filtered.add(item);
                    }
                }
            }
            FilterResults results = new FilterResults();
            results.values = filtered;
            results.count = filtered.size();
            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The unchecked cast holds because performFiltering always stores a List<T> in values.
            mDataList = (List<T>) results.values;
            notifyDataSetChanged();
        }
    }
}
