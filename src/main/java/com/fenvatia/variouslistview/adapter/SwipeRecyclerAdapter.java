/*
 * Extends the recycler adapter with swipe gestures that expose a background on either side,
 * showing a delete, plus or minus marker. inflateItemView nests the subclass's item layout inside
 * a shared frame that holds both backgrounds, and SwipeViewHolder finds the frame's parts by id.
 * enableSwipe stores the listener and the chosen actions, then attaches an ItemTouchHelper whose
 * callback reveals the background on the swiped side, slides the item content with the finger and
 * reports finished swipes by adapter position. bindItem shows the chosen markers on each bind, so
 * markers appear only on rows bound after enableSwipe, and every item holder must be a
 * SwipeViewHolder.
 */
package com.fenvatia.variouslistview.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fenvatia.variouslistview.R;

import java.util.List;

public abstract class SwipeRecyclerAdapter<TItem> extends BaseRecyclerAdapter<TItem> {

    private SwipeListener swipeListener;
    private RightAction rightAction;
    private LeftAction leftAction;
    private SwipeChecker swipeChecker;

    public SwipeRecyclerAdapter(Context context, List<TItem> items) {
        super(context, items);
    }

    /**
     * Does nothing until enableSwipe has set a listener, since the action fields are filled only
     * there. Each branch makes exactly one marker visible on its side and hides the other two,
     * while NONE leaves that side as inflated.
     */
    private void applyActions(SwipeViewHolder holder) {
        if (swipeListener != null) {
            switch (rightAction) {
                case DELETE:
                    holder.showRightDelete();
                    break;
                case PLUS:
                    holder.showRightPlus();
                    break;
                case MINUS:
                    holder.showRightMinus();
                default:
                    break;
            }

            switch (leftAction) {
                case DELETE:
                    holder.showLeftDelete();
                    break;
                case PLUS:
                    holder.showLeftPlus();
                    break;
                case MINUS:
                    holder.showLeftMinus();
                default:
                    break;
            }

        }
    }

    @Override
    protected View inflateItemView(LayoutInflater inflater, ViewGroup container, int originalItemLayout) {
        // The shared frame is inflated first, then the subclass layout is inflated into the
        // frame's item_linear child with attachToRoot true, so the returned root is the frame that
        // SwipeViewHolder reads its views from.
        RelativeLayout itemLayout = (RelativeLayout) inflater.inflate(R.layout.list_item_recycle_view_base, container, false);
        LinearLayout linearLayout = (LinearLayout) itemLayout.findViewById(R.id.item_linear);
        inflater.inflate(originalItemLayout, linearLayout, true);
        return itemLayout;
    }

    public void enableSwipe(SwipeListener listener, RecyclerView recyclerView, RightAction rightAction, LeftAction leftAction) {
        swipeListener = listener;
        this.rightAction = rightAction;
        this.leftAction = leftAction;

        // Only sides whose action is not NONE become swipeable: DELETE on the right with NONE on
        // the left gives RIGHT alone, and NONE on both sides gives 0, which allows no swipes.
        int swipeFlags = 0;
        if (this.rightAction != RightAction.NONE) {
            swipeFlags = ItemTouchHelper.RIGHT;
        }
        if (this.leftAction != LeftAction.NONE) {
            swipeFlags |= ItemTouchHelper.LEFT;
        }

        // Drag flags are 0, so the helper starts no drags; the swipe flags come from the actions
        // above.
        ItemTouchHelper.SimpleCallback simpleItemTouchCallback = new ItemTouchHelper.SimpleCallback(0, swipeFlags) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {

                final int fromPosition = viewHolder.getAdapterPosition();
                final int toPosition = target.getAdapterPosition();

                SwipeRecyclerAdapter.this.notifyItemMoved(fromPosition, toPosition);
                return true;
            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // Resets the content slide after a swipe ends or is cancelled, since a reused
                // holder would otherwise keep its content shifted.
                super.clearView(recyclerView, viewHolder);
                if (viewHolder instanceof SwipeViewHolder) {
                    ((SwipeViewHolder) viewHolder).translateContent(0);
                }
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

                // The footer is never reported to the listener.
                if (!(viewHolder instanceof BaseRecyclerAdapter.FooterViewHolder)) {

                    // ItemTouchHelper leaves the swiped row off screen until the adapter reports a
                    // change for it, for example through removeItem.
                    final int pos = viewHolder.getAdapterPosition();

                    // Only LEFT and RIGHT can arrive here, because the swipe flags in use contain
                    // no other direction.
                    if (direction == ItemTouchHelper.LEFT) {
                        if (SwipeRecyclerAdapter.this.swipeListener != null) {
                            SwipeRecyclerAdapter.this.swipeListener.onSwipedLeft(pos);
                        }

                    } else {
                        if (direction == ItemTouchHelper.RIGHT) {
                            if (SwipeRecyclerAdapter.this.swipeListener != null) {
                                SwipeRecyclerAdapter.this.swipeListener.onSwipedRight(pos);
                            }
                        }
                    }

                }
            }

            @Override
            public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {

                int customSwipeFlags = 0;

                // items rejected by the swipe checker get fixed flags instead of the default ones
                if (viewHolder instanceof SwipeViewHolder) {

                    int pos = viewHolder.getAdapterPosition();

                    if (SwipeRecyclerAdapter.this.swipeChecker != null
                            && !SwipeRecyclerAdapter.this.swipeChecker.isSwipeable(pos)) {
                        customSwipeFlags = ItemTouchHelper.LEFT;
                    } else {
                        // super.getSwipeDirs returns the swipe flags passed to the callback's
                        // constructor, which are the ones built in enableSwipe.
                        customSwipeFlags = super.getSwipeDirs(recyclerView, viewHolder);
                    }
                } else {
                    // The footer and any holder that is not a SwipeViewHolder keep the flags built
                    // in enableSwipe.
                    customSwipeFlags = super.getSwipeDirs(recyclerView, viewHolder);
                }

                return customSwipeFlags;
            }

            @Override
            public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
                // the footer has no swipe backgrounds
                if (!(viewHolder instanceof BaseRecyclerAdapter.FooterViewHolder)) {

                    // Every non-footer holder is treated as a SwipeViewHolder, which bindItem also
                    // requires.
                    SwipeViewHolder holder = (SwipeViewHolder) viewHolder;

                    // A dX below zero means a leftward swipe and shows the left-swipe background,
                    // while zero or a positive dX shows the right one.
                    if (dX < 0) {
                        holder.revealLeft();
                    }
                    else {
                        holder.revealRight();
                    }

                    // Only the inner content layout moves, so the background stays put and is
                    // uncovered as dX grows; the default drawing, which would move the whole row,
                    // is not called.
                    holder.translateContent(dX);
                }

            }

        };
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(simpleItemTouchCallback);
        // Attaching hooks the callback into the RecyclerView's touch handling, and swipes start
        // working from here on.
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    @Override
    protected void bindItem(ItemViewHolder holder, int position) {
        // The cast requires createItemViewHolder to return a SwipeViewHolder, and a subclass that
        // overrides bindItem keeps the markers only by calling this method.
        applyActions((SwipeViewHolder) holder);
    }

    /**
     * Holds the views of the frame built by inflateItemView. Every lookup is by id, so the item
     * view must come from that frame.
     */
    public static class SwipeViewHolder extends ItemViewHolder {
        public final LinearLayout itemLayout;
        private final RelativeLayout leftSwipeView;
        private final RelativeLayout leftPlusView;
        private final RelativeLayout leftMinusView;
        private final RelativeLayout leftDeleteView;
        private final RelativeLayout rightSwipeView;
        private final RelativeLayout rightPlusView;
        private final RelativeLayout rightMinusView;
        private final RelativeLayout rightDeleteView;

        public SwipeViewHolder(View itemView) {
            super(itemView);

            itemLayout = (LinearLayout) itemView.findViewById(R.id.item_linear);
            this.leftSwipeView = (RelativeLayout) itemView.findViewById(R.id.left_swipe_relative);
            this.leftPlusView = (RelativeLayout) itemView.findViewById(R.id.left_background_plus_relative);
            this.leftMinusView = (RelativeLayout) itemView.findViewById(R.id.left_background_minus_relative);
            this.leftDeleteView = (RelativeLayout) itemView.findViewById(R.id.left_background_delete_relative);
            this.rightSwipeView = (RelativeLayout) itemView.findViewById(R.id.right_swipe_relative);
            this.rightPlusView = (RelativeLayout) itemView.findViewById(R.id.right_background_plus_relative);
            this.rightMinusView = (RelativeLayout) itemView.findViewById(R.id.right_background_minus_relative);
            this.rightDeleteView = (RelativeLayout) itemView.findViewById(R.id.right_background_delete_relative);
        }

        /**
         * Each show method makes one of its side's three markers visible and hides the other two,
         * so calling one on a reused holder leaves no stale marker.
         */
        public void showLeftDelete() {
            leftDeleteView.setVisibility(View.VISIBLE);
            leftPlusView.setVisibility(View.GONE);
            leftMinusView.setVisibility(View.GONE);
        }

        public void showLeftPlus() {
            leftDeleteView.setVisibility(View.GONE);
            leftPlusView.setVisibility(View.VISIBLE);
            leftMinusView.setVisibility(View.GONE);
        }

        public void showLeftMinus() {
            leftDeleteView.setVisibility(View.GONE);
            leftPlusView.setVisibility(View.GONE);
            leftMinusView.setVisibility(View.VISIBLE);
        }

        public void showRightDelete() {
            rightDeleteView.setVisibility(View.VISIBLE);
            rightPlusView.setVisibility(View.GONE);
            rightMinusView.setVisibility(View.GONE);
        }

        public void showRightPlus() {
            rightDeleteView.setVisibility(View.GONE);
            rightPlusView.setVisibility(View.VISIBLE);
            rightMinusView.setVisibility(View.GONE);
        }

        public void showRightMinus() {
            rightDeleteView.setVisibility(View.GONE);
            rightPlusView.setVisibility(View.GONE);
            rightMinusView.setVisibility(View.VISIBLE);
        }

        /**
         * revealLeft and revealRight are mutually exclusive: one swipe background is visible and
         * the other is gone.
         */
        public void revealLeft() {
            leftSwipeView.setVisibility(View.VISIBLE);
            rightSwipeView.setVisibility(View.GONE);
        }

        /**
         * Shifts only item_linear, which holds the subclass's layout; an x of 0 puts it back in
         * place.
         */
        public void translateContent(float x) {
            this.itemLayout.setTranslationX(x);
        }

        public void revealRight() {
            leftSwipeView.setVisibility(View.GONE);
            rightSwipeView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Answers, for each adapter position, whether that row may use the swipe directions chosen in
     * enableSwipe.
     */
    public interface SwipeChecker {
        boolean isSwipeable(int pos);
    }

    /**
     * Called with the row's adapter position after a finished swipe, never for the footer.
     */
    public interface SwipeListener {
        void onSwipedLeft(int pos);

        void onSwipedRight(int pos);
    }

    /**
     * NONE removes that direction from the swipe flags and leaves its markers untouched; the other
     * values choose which marker is shown.
     */
    public enum RightAction {
        NONE,
        DELETE,
        PLUS,
        MINUS
    }

    public enum LeftAction {
        NONE,
        DELETE,
        PLUS,
        MINUS
    }
}
