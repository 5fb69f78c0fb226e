package com.dexafree.materialList.view;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dexafree.materialList.card.Card;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Stand-in for the MaterialList library: only the members this app calls.
 * Each card's view is inflated from its provider's layout and filled by the provider's render().
 */
public class MaterialListAdapter extends RecyclerView.Adapter<MaterialListAdapter.ViewHolder> {
    private final List<Card> mCards = new ArrayList<>();
    private RecyclerView mRecyclerView;

    public void clearAll() {
        mCards.clear();
        notifyDataSetChanged();
    }

    public void addAll(Collection<Card> cards) {
        mCards.addAll(cards);
        notifyDataSetChanged();
    }

    /** Appends the card; with scroll, the list then scrolls to it. */
    public void add(Card card, boolean scroll) {
        mCards.add(card);
        notifyItemInserted(mCards.size() - 1);
        if (scroll && mRecyclerView != null) {
            mRecyclerView.scrollToPosition(mCards.size() - 1);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
    }

    @Override
    public int getItemCount() {
        return mCards.size();
    }

    /** The view type is the layout id, so views are only recycled between cards of one layout. */
    @Override
    public int getItemViewType(int position) {
        return mCards.get(position).getProvider().getLayout();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int layoutRes) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Card card = mCards.get(position);
        card.getProvider().render(holder.itemView, card);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
