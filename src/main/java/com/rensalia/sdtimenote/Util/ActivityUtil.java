/*
 * Opens the screen of the given class from any context using an explicit intent.
 */
package com.rensalia.sdtimenote.Util;

import android.content.Context;
import android.content.Intent;

public class ActivityUtil {
    //跳转界面
    public static void skipActivity(Context context, Class<?> cls) {
        context.startActivity(new Intent(context, cls));
    }
}
