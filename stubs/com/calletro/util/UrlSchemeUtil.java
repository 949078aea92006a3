package com.calletro.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Stand-in for the platform SDK's URL scheme handler: the URL is opened with a view intent. */
public class UrlSchemeUtil {

    public static void handleInternalUrlScheme(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
