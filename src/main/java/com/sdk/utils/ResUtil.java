package com.sdk.utils;

import android.content.Context;

/**
 * Looks up the app's resource ids by name, in the context's package.
 */
public class ResUtil {

    public static int getId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int layout(Context context, String name) {
        return getId(context, name, "layout");
    }

    public static int id(Context context, String name) {
        return getId(context, name, "id");
    }
}
