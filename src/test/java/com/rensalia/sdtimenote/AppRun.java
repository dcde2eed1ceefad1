/*
 * Test helpers, shared by the test classes and the start command, that start MainActivity, wait
 * for queued work, and list the texts a user could see.
 */
package com.rensalia.sdtimenote;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rensalia.sdtimenote.Activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** 测试与启动共用：以调试版启动应用、等待界面稳定、读取屏幕上的文字 */
public class AppRun {

    /** 宿主以调试版启动：MainActivity 的签名检查只在调试版跳过 */
    public static ActivityController<MainActivity> startMain() {
        // The flag goes on the application before the activity is built, because onCreate runs
        // inside setup.
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        return controller;
    }

    /** 让主线程和后台任务（Glide、备份）跑完 */
    public static void settle() {
        // Twenty rounds of draining the main looper, with 20 ms sleeps between them, give
        // background threads about 400 ms to post results back. An interrupt ends the wait early.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
        // One last drain runs whatever the final sleep let in.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** 当前可见的全部文字 */
    public static List<String> texts(View view) {
        List<String> list = new ArrayList<>();
        collect(view, list);
        return list;
    }

    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    private static void collect(View view, List<String> list) {
        // isShown is false when the view or any ancestor is hidden, so the whole subtree is
        // skipped.
        if (!view.isShown()) {
            return;
        }
        // Empty text is skipped, as is any TextView with no part on screen, such as one scrolled
        // out of a list.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0 && view.getGlobalVisibleRect(new Rect())) {
            list.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), list);
            }
        }
    }
}
