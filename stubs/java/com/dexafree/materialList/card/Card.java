package com.dexafree.materialList.card;

import android.content.Context;

/**
 * Stand-in for the MaterialList library: only the members this app calls.
 * A card is one row of a MaterialListView; its provider holds the layout and fills it.
 */
public class Card {
    private final CardProvider<?> mProvider;
    private final Object mTag;

    private Card(Builder builder) {
        mProvider = builder.mProvider;
        mTag = builder.mTag;
    }

    public CardProvider<?> getProvider() {
        return mProvider;
    }

    public Object getTag() {
        return mTag;
    }

    public static class Builder {
        private CardProvider<?> mProvider;
        private Object mTag;

        public Builder(Context context) {
        }

        public Builder setTag(Object tag) {
            mTag = tag;
            return this;
        }

        /** Returns the provider for configuration; its endConfig() comes back here. */
        public <P extends CardProvider<?>> P withProvider(P provider) {
            mProvider = provider;
            provider.setBuilder(this);
            return provider;
        }

        public Card build() {
            return new Card(this);
        }
    }
}
