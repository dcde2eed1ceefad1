/*
 * Tests the FLAG_DEBUGGABLE bit in the app's flags; the result is true for debuggable builds.
 */
package com.rensalia.sdtimenote.Util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class DebugUtli {
    //是否调试版本
    public static boolean isDebugVersion(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
