/*
 * Builds a RecyclerView adapter over a caller-owned list that may end with one footer row.
 * onCreateViewHolder picks a layout by view type, inflates it through overridable hooks, and gives
 * item views click and long-click handlers that pass the holder's current adapter position to the
 * registered listeners. onBindViewHolder chooses bindItem or bindFooter by holder class.
 * Subclasses supply the item layout, item holder and item binding, while the footer layout and
 * holder have defaults. The mutators change the shared list and send the matching notify call so
 * the view stays in step with it.
 */
package com.fenvatia.variouslistview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvatia.variouslistview.R;

import java.util.List;

public abstract class BaseRecyclerAdapter<TItem> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final LayoutInflater inflater;
    private final Context context;
    private List<TItem> items;
    /**
     * Both listeners are optional, and while one is null its gesture reports nothing.
     */
    private OnItemClickListener clickListener;
    private OnItemLongClickListener longClickListener;
    /**
     * Both flags start false; hasHeader only adds a row to getItemCount, while hasFooter also
     * decides isFooterPosition.
     */
    private boolean hasHeader;
    private boolean hasFooter;

    protected BaseRecyclerAdapter(Context context, List<TItem> list) {
        this.context = context;

        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        items = list;
        hasHeader = false;
        hasFooter = false;
    }

    @Override
    public int getItemCount() {
        // Adds one row for each enabled header or footer to the list size, so a footer with three
        // items gives a count of 4.
        int count = 0;
        if (hasHeader) {
            count += 1;
        }
        if (hasFooter) {
            count += 1;
        }
        count += items.size();
        return count;
    }

    // view type 1 is a regular item, 2 is the footer
    @Override
    public int getItemViewType(int position) {
        if (isFooterPosition(position)) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Stays null for any view type other than 1 or 2.
        RecyclerView.ViewHolder viewHolder = null;

        if (viewType == 1) {
            int layoutId = getItemLayout();

            final ItemViewHolder itemHolder = createItemViewHolder(inflateItemView(getInflater(), viewGroup, layoutId));
            itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read when the click happens rather than captured at
                    // creation, so it reflects inserts and removals made after the holder was
                    // bound.
                    int pos = itemHolder.getAdapterPosition();
                    if (BaseRecyclerAdapter.this.clickListener != null) {
                        BaseRecyclerAdapter.this.clickListener.onItemClick(pos);
                    }
                }
            });

            itemHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int pos = itemHolder.getAdapterPosition();
                    if (BaseRecyclerAdapter.this.longClickListener != null) {
                        BaseRecyclerAdapter.this.longClickListener.onItemLongClick(pos);
                    }

                    // Returning false marks the long press as not consumed.
                    return false;
                }
            });
            viewHolder = itemHolder;

        } else if (viewType == 2) {
            int layoutId = getFooterLayoutId();
            viewHolder = createFooterViewHolder(inflateFooterView(viewGroup, layoutId));
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Dispatch goes by holder class rather than view type, so any subclass of ItemViewHolder
        // reaches bindItem.
        if (viewHolder instanceof ItemViewHolder) {
            bindItem((ItemViewHolder) viewHolder, position);
        } else if (viewHolder instanceof FooterViewHolder) {
            bindFooter((FooterViewHolder) viewHolder, position);
        }
    }

    /**
     * Hook for wrapping the item layout, which SwipeRecyclerAdapter overrides; attachToRoot is
     * false because RecyclerView adds the view itself.
     */
    protected View inflateItemView(LayoutInflater inflater, ViewGroup container, int mainViewLayout) {
        return inflater.inflate(mainViewLayout, container, false);
    }

    protected abstract int getItemLayout();

    protected abstract ItemViewHolder createItemViewHolder(View view);

    protected abstract void bindItem(ItemViewHolder viewHolder, int position);

    protected View inflateFooterView(ViewGroup container, int layoutId) {
        return inflater.inflate(layoutId, container, false);
    }

    protected int getFooterLayoutId() {
        return R.layout.list_item_recycle_view_footer;
    }

    protected FooterViewHolder createFooterViewHolder(View view) {
        return new FooterViewHolder(view);
    }

    /**
     * Does nothing by default; a subclass overrides it to fill in the footer.
     */
    protected void bindFooter(FooterViewHolder viewHolder, int position) {
    }

    /**
     * True only for the slot just after the last item when a footer is enabled, so with five items
     * that is position 5.
     */
    protected boolean isFooterPosition(int position) {
        return (this.hasFooter && position == items.size());
    }

    protected LayoutInflater getInflater() {
        return inflater;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.clickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.longClickListener = onItemLongClickListener;
    }

    public List<TItem> getItems() {
        return items;
    }

    /**
     * Swaps the held reference and redraws every row, since no finer-grained change is known.
     */
    public void setItems(List<TItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * The position indexes the list directly and may equal its size to append at the end.
     */
    public void insertItem(int position, TItem item) {
        this.items.add(position, item);
        notifyItemInserted(position);
    }

    public TItem getItem(int position) {
        return this.items.get(position);
    }

    /**
     * Because position is an int, this calls List.remove by index rather than removing by value.
     */
    public void removeItem(int position) {
        this.items.remove(position);
        notifyItemRemoved(position);
    }

    protected Context getContext() {
        return context;
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class FooterViewHolder extends RecyclerView.ViewHolder {

        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Receives the adapter position of the clicked row.
     */
    public interface OnItemClickListener {
        void onItemClick(int pos);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(int pos);
    }
}
