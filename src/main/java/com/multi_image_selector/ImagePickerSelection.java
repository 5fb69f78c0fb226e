package com.multi_image_selector;

import java.util.ArrayList;
import java.util.List;

/** The pictures chosen in the picker, kept until the screen that opened it has read them. */
public class ImagePickerSelection {

    private static final ImagePickerSelection sInstance = new ImagePickerSelection();

    private final List<String> mList = new ArrayList<>();

    public static ImagePickerSelection getInstance() {
        return sInstance;
    }

    /** The chosen pictures' paths. */
    public List<String> getList() {
        return new ArrayList<>(mList);
    }

    void setList(List<String> paths) {
        mList.clear();
        mList.addAll(paths);
    }

    public void discard() {
        mList.clear();
    }
}
