/*
 * Returns the width and height, in pixels, from the display metrics of the given context's
 * resources.
 */
package ks.sdk.common.utils.misc;

import android.content.Context;

public class UIUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
