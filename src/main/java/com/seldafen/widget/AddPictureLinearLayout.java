/*
 * Rebuilds all of its content on every notifyDataChanges: it asks the helper for the count and the
 * most allowed, lays out tiles in rows of PER_ROW, and makes one thumbnail tile per picture plus
 * an add tile. Clicks go back to the helper: a thumbnail to previewAt, a delete mark to
 * deleteItemAt followed by a redraw, and the add tile to openPickActivity. hideAddIcon and
 * hideDeleteIcon take effect at the next redraw.
 */
package com.seldafen.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldafen.R;

/**
 * The picked pictures as thumbnails, four a row, each with a delete mark, and an "add" tile while fewer than
 * the helper's most are held. The helper holds the pictures, loads the thumbnails and opens the picker and the
 * preview; notifyDataChanges redraws from it.
 */
public class AddPictureLinearLayout extends LinearLayout {

    private static final int PER_ROW = 4;

    public interface PicturePickHelper {
        void openPickActivity();

        int getItemCount();

        void initImage(ImageView imageView, int position);

        void deleteItemAt(int position);

        void previewAt(int position);

        int getMaxCount();
    }

    private PicturePickHelper mHelper;
    private boolean mShowAdd = true;
    private boolean mShowDelete = true;

    public AddPictureLinearLayout(Context context) {
        this(context, null);
    }

    public AddPictureLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setHelper(PicturePickHelper helper) {
        mHelper = helper;
        // Draws at once, so the layout matches the new helper.
        notifyDataChanges();
    }

    public void hideAddIcon() {
        mShowAdd = false;
    }

    public void hideDeleteIcon() {
        mShowDelete = false;
    }

    public void notifyDataChanges() {
        // The old rows are removed first; with no helper, the layout stays empty.
        removeAllViews();
        if (mHelper == null) {
            return;
        }
        int count = mHelper.getItemCount();
        // The add tile is one extra tile after the pictures, present only when shown and below the
        // limit: 5 of 9 gives 6 tiles, while 9 of 9 gives 9.
        int tiles = count + (mShowAdd && count < mHelper.getMaxCount() ? 1 : 0);
        // Each tile side is 72 dp, e.g. 216 px at density 3, with a right and bottom gap of a
        // tenth of that, 21 px.
        int size = (int) (72 * getResources().getDisplayMetrics().density);
        LinearLayout row = null;
        for (int i = 0; i < tiles; i++) {
            // Tile 0 always opens a row, so row is set before it is used; 6 tiles make rows of 4
            // and 2.
            if (i % PER_ROW == 0) {
                row = new LinearLayout(getContext());
                addView(row);
            }
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.setMargins(0, 0, size / 10, size / 10);
            // Positions below count are pictures, and the one tile after them is the add tile.
            row.addView(i < count ? picture(i) : addTile(), lp);
        }
    }

    private View picture(final int position) {
        FrameLayout tile = new FrameLayout(getContext());
        ImageView image = new ImageView(getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mHelper.previewAt(position);
            }
        });
        tile.addView(image);
        // The helper fills in the thumbnail for this position.
        mHelper.initImage(image, position);
        if (mShowDelete) {
            TextView delete = new TextView(getContext());
            delete.setText(R.string.add_picture_delete);
            delete.setTextColor(0xFFFFFFFF);
            delete.setBackgroundColor(0xFFE53935);
            delete.setPadding(8, 0, 8, 0);
            delete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Positions are fixed when a tile is made, so the layout is redrawn to give
                    // the remaining pictures their new positions.
                    mHelper.deleteItemAt(position);
                    notifyDataChanges();
                }
            });
            tile.addView(delete, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
        return tile;
    }

    private View addTile() {
        TextView add = new TextView(getContext());
        add.setId(R.id.add_picture_add);
        add.setText(R.string.add_picture_add);
        add.setGravity(Gravity.CENTER);
        add.setTextColor(0xFF1E88E5);
        add.setBackgroundResource(R.drawable.fragment_pager_title_selected);
        add.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mHelper.openPickActivity();
            }
        });
        return add;
    }
}
