/*
 * Gathers jpg, jpeg and png files from the DCIM and Pictures folders and their subfolders, sorts
 * them newest first, and lists their file names with single or multiple choice. In single mode a
 * tap finishes at once; in multiple mode a tap past the limit is undone, and the button finishes.
 * done reads the checked positions back into mImages, stores the paths in ImagePickerSelection,
 * and returns RESULT_OK when some were chosen or RESULT_CANCELED when none were.
 */
package com.multi_image_selector;

import android.os.Bundle;
import android.os.Environment;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.seldafen.R;
import com.seldafen.app.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Picks pictures among the image files in the phone's camera and pictures folders, newest first.
 * Extras: "max_select_count" (default 9) and "select_count_mode" (0: one picture, chosen with a
 * tap; 1: up to the most, then "done"). The chosen paths are left in ImagePickerSelection and the
 * result is RESULT_OK.
 */
public class MultiImageSelectorActivity extends BaseActivity {

    /**
     * Also the default, so a caller that omits "select_count_mode" gets single choice.
     */
    private static final int MODE_SINGLE = 0;

    private final List<File> mImages = new ArrayList<>();
    private ListView mListView;
    private Button mDone;
    private int mMaxCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        decodeSystemTitle(R.string.pick_picture, backClickListener);
        mMaxCount = getIntent().getIntExtra("max_select_count", 9);
        boolean single = getIntent().getIntExtra("select_count_mode", MODE_SINGLE) == MODE_SINGLE;

        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        // b is compared before a, so a larger lastModified time sorts first.
        Collections.sort(mImages, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        // Names follow mImages' order, so a list position is also an index into mImages, which
        // done relies on.
        List<String> names = new ArrayList<>();
        for (File image : mImages) {
            names.add(image.getName());
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mListView = new ListView(this);
        mListView.setChoiceMode(single ? ListView.CHOICE_MODE_SINGLE : ListView.CHOICE_MODE_MULTIPLE);
        mListView.setAdapter(new ArrayAdapter<>(this, single ? android.R.layout.simple_list_item_single_choice
                : android.R.layout.simple_list_item_multiple_choice, names));
        TextView empty = new TextView(this);
        empty.setText(R.string.pick_picture_none);
        mListView.setEmptyView(empty);
        // The empty prompt sits above the list; setEmptyView shows it only while the list has no
        // rows.
        root.addView(empty);
        // A height of zero with weight 1 lets the list take the space left above the button.
        root.addView(mListView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        mDone = new Button(this);
        // The button's visibility also records the mode, and the tap listener checks it.
        mDone.setVisibility(single ? View.GONE : View.VISIBLE);
        root.addView(mDone);
        setContentView(root);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The ListView has already changed the tapped row's check before this runs. With a
                // maximum of 9, a tenth check gives a count of 10, so that row is unchecked again.
                if (mDone.getVisibility() != View.VISIBLE) {
                    done();
                } else if (mListView.getCheckedItemCount() > mMaxCount) {
                    mListView.setItemChecked(position, false);
                }
                showCount();
            }
        });
        mDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                done();
            }
        });
        showCount();
    }

    private void showCount() {
        // Shows the checked count against the maximum, such as 3 of 9.
        mDone.setText(getString(R.string.pick_picture_done, mListView.getCheckedItemCount(), mMaxCount));
    }

    private void done() {
        List<String> paths = new ArrayList<>();
        SparseBooleanArray checked = mListView.getCheckedItemPositions();
        for (int i = 0; i < mImages.size(); i++) {
            // Unchecked or never-touched positions read false, so only checked rows add a path.
            if (checked.get(i)) {
                paths.add(mImages.get(i).getAbsolutePath());
            }
        }
        ImagePickerSelection.getInstance().setList(paths);
        // With no picture chosen the result is RESULT_CANCELED, and the selection has still been
        // cleared to an empty list.
        setResult(paths.isEmpty() ? RESULT_CANCELED : RESULT_OK);
        finish();
    }

    /** Adds the image files in the folder and its subfolders. */
    private void collect(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        // A missing folder or one that cannot be listed adds nothing.
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Lower-cased so that ".JPG" or ".Png" files match too.
            String name = file.getName().toLowerCase();
            if (file.isDirectory()) {
                collect(file);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
                mImages.add(file);
            }
        }
    }
}
