/*
 * Provides the shared parts of a ListView-style adapter. It holds the caller's list, answers count
 * and item lookups straight from it, and keeps a LayoutInflater taken from the context for
 * subclasses, which still supply getView.
 */
package com.fenvatia.variouslistview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseListAdapter<TItem> extends BaseAdapter {

    private LayoutInflater inflater;
    private List<TItem> items;

    /**
     * The list is kept by reference, not copied, as in BaseRecyclerAdapter.
     */
    protected BaseListAdapter(Context context, List<TItem> list) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        items = list;
    }

    /**
     * Gives subclasses the inflater fetched once in the constructor for building row views.
     */
    protected LayoutInflater getInflater() {
        return inflater;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public TItem getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }
}
