package com.seldavio.utils;

import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/**
 * Loads pictures into image views. A new load into a view replaces the one still pending for it;
 * without a url the view shows the given resource.
 */
public class ImageUtils {

    public static void setImage(String url, ImageView view, int defaultRes) {
        Picasso picasso = Picasso.with(view.getContext());
        if (TextUtils.isEmpty(url)) {
            picasso.cancelRequest(view);
            view.setImageResource(defaultRes);
        } else {
            picasso.load(url).placeholder(defaultRes).error(defaultRes).into(view);
        }
    }

    public static void setAvatar(String url, ImageView view, int defaultRes) {
        setImage(url, view, defaultRes);
    }

    /** A square picture of size pixels, cropped to fill it. */
    public static void showImageWithSize(String url, int size, ImageView view) {
        Picasso.with(view.getContext()).load(url).resize(size, size).centerCrop().into(view);
    }

    /** The url of a local file for the loaders. */
    public static String pareImageLoaderFileUrl(String path) {
        return "file://" + path;
    }
}
