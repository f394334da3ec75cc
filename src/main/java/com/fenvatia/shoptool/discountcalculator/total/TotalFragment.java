/*
 * Shows the saved discount items with their combined total. The user can delete one by swiping,
 * clear all with the floating button, or tap one to edit it. onResume reloads everything from
 * TotalPriceDao, and showSummary switches the ViewAnimator between the list (child 0) and the
 * empty-state message (child 1). Each deletion is written to the store first and then applied to
 * the adapter, after which the total is recomputed from the adapter's remaining items. The
 * activity reference is held from onAttach to onDetach and serves as the context for the layout
 * manager, the adapter and the edit intent.
 */
package com.fenvatia.shoptool.discountcalculator.total;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.fenvatia.shoptool.discountcalculator.R;
import com.fenvatia.shoptool.discountcalculator.database.TotalPriceDao;
import com.fenvatia.shoptool.discountcalculator.edit.EditDiscountActivity;
import com.fenvatia.shoptool.discountcalculator.model2.DiscountItem;
import com.fenvatia.shoptool.discountcalculator.model2.DiscountList;
import com.fenvatia.shoptool.discountcalculator.ui.fragment.BaseFragment;
import com.fenvatia.variouslistview.adapter.BaseRecyclerAdapter;
import com.fenvatia.variouslistview.adapter.SwipeRecyclerAdapter;

import java.util.ArrayList;

public class TotalFragment extends BaseFragment implements View.OnClickListener, SwipeRecyclerAdapter.SwipeListener, BaseRecyclerAdapter.OnItemClickListener {

    /**
     * Set in onAttach and cleared in onDetach; initViews runs after onAttach, so it is non-null
     * there.
     */
    private Activity activity;
    private TotalAdapter adapter;
    private TextView priceText;
    private TotalPriceDao store;
    private ViewAnimator animator;

    public TotalFragment() {
        // Required empty public constructor
    }

    public static TotalFragment newInstance() {
        Bundle args = new Bundle();
        TotalFragment fragment = new TotalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void initStore() {
        store = new TotalPriceDao(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_total, container, false);

        // The store is created before the views, and onResume later reads from it through
        // loadSummary.
        initStore();

        initViews(view);

        return view;
    }

    private void initViews(View view) {
        animator = (ViewAnimator) view.findViewById(R.id.view_animator);

        TextView alertTitle = (TextView) view.findViewById(R.id.alert_text_title);
        TextView alertContent = (TextView) view.findViewById(R.id.alert_text_content);

        alertTitle.setText(getString(R.string.total_price_empty_title));
        alertContent.setText(getString(R.string.total_price_empty_message));

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.total_recycler_view);
        // Improve performance
        recyclerView.setHasFixedSize(true);

        // Set up layout for recycler view
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));

        // The adapter starts empty; its rows arrive when onResume calls showSummary.
        adapter = new TotalAdapter(activity, new ArrayList<DiscountItem>());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

        // Both swipe directions delete, and each one lands in removeItem through onSwipedLeft or
        // onSwipedRight.
        adapter.enableSwipe(this, recyclerView, SwipeRecyclerAdapter.RightAction.DELETE, SwipeRecyclerAdapter.LeftAction.DELETE);

        final FloatingActionButton clearButton = (FloatingActionButton) view.findViewById(R.id.all_clear_button);
        clearButton.setOnClickListener(this);

        priceText = (TextView) view.findViewById(R.id.total_price_text);
    }

    private void showSummary(DiscountList summary) {
        // With no items, only the displayed child changes; the adapter's rows and priceText are
        // left as they were.
        if (summary.getItemCount() == 0) {
            animator.setDisplayedChild(1);
        } else {
            animator.setDisplayedChild(0);
            // The list and the price are refreshed only on the non-empty branch, e.g. three stored
            // items fill three rows and show their combined total.
            adapter.setItems(summary.getItems());
            showPrice(summary);
        }
    }

    private void showPrice(DiscountList summary) {
        priceText.setText(DiscountItem.formatCurrency(summary.getTotalAmount()));
    }

    private void removeItem(int position) {
        // Must run before adapter.removeItem, while getItem(position) still returns this item; its
        // getId value is the key passed to deleteById.
        deleteStoreItem(adapter.getItem(position).getId());

        adapter.removeItem(position);

        // Removing the last item switches to the empty message; otherwise only the total is
        // recomputed, e.g. swiping one of two items shows the remaining item's total.
        if (adapter.getItemCount() == 0) {
            showSummary(new DiscountList(adapter.getItems()));
        } else {
            showPrice(new DiscountList(adapter.getItems()));
        }
    }

    protected void clearAll() {
        // The store is cleared using the adapter's current items, so this has to run before
        // clearItems empties that list.
        deleteSummary(new DiscountList(adapter.getItems()));
        adapter.clearItems();
        // The list is now empty, so this always shows the empty-state child.
        showSummary(new DiscountList(adapter.getItems()));
    }

    @Override
    public void onItemClick(int position) {
        DiscountItem item = adapter.getItem(position);
        Intent intent = new Intent(activity, EditDiscountActivity.class);
        // The item's getId value goes out as the "id" extra, the same key removeItem deletes
        // by.
        intent.putExtra("id", item.getId());
        startActivity(intent);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    protected void deleteSummary(DiscountList summary) {
        store.deleteAll(summary);
    }

    /**
     * Called on every resume, so edits made in EditDiscountActivity show up when the user returns.
     */
    protected DiscountList loadSummary() {
        return store.findAll();
    }

    @Override
    public void onSwipedLeft(int position) {
        removeItem(position);
    }

    @Override
    public void onSwipedRight(int position) {
        removeItem(position);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    @Override
    public void onClick(final View view) {
        // Only the all-clear button is handled; clicks from any other view id do nothing.
        switch (view.getId()) {
            case R.id.all_clear_button:
                clearAll();
                break;
        }
    }

    protected void deleteStoreItem(final int id) {
        store.deleteById(id);
    }

    @Override
    public void onResume() {
        super.onResume();

        // With the out animation removed, the reload on resume swaps children without a fade; the
        // fade is put back afterwards for switches caused by swipes or clear-all.
        animator.setOutAnimation(null);
        showSummary(loadSummary());
        animator.setOutAnimation(AnimationUtils.loadAnimation(activity, android.R.anim.fade_out));
    }

}
