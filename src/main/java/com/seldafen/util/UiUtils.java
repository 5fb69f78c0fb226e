package com.seldafen.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Screen helpers. */
public class UiUtils {

    /** Opens the dialer with this number. */
    public static void emitCalling(Context context, String phone) {
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }
}
