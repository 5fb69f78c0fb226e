/*
 * Keeps the picked picture paths in a fragment with no view that the framework retains, so the
 * list outlives the activity being rebuilt while callers read, append and remove paths through it.
 */
package com.health.patient.networkhospital.submit;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Headless fragment kept across the activity's recreation: it holds the paths of the picked pictures.
 */
public class RetainFragment extends Fragment {

    private final ArrayList<String> mPictures = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the fragment would be created anew with the activity, and the list would
        // start empty again.
        setRetainInstance(true);
    }

    public ArrayList<String> getPictures() {
        // Returns the live list, not a copy, so changes made through it show up in getCount and
        // getPicture.
        return mPictures;
    }

    public int getCount() {
        return mPictures.size();
    }

    public String getPicture(int position) {
        return mPictures.get(position);
    }

    public void deleteItemAt(int position) {
        // The int overload removes by index and throws IndexOutOfBoundsException for a position
        // outside 0 to getCount() - 1.
        mPictures.remove(position);
    }

    public void addPictures(List<String> pictures) {
        mPictures.addAll(pictures);
    }
}
