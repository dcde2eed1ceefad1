/*
 * Application class that, at startup, publishes itself and its application context through static
 * getters, initializes the note and category database helpers, and keeps a list of live activities
 * through lifecycle callbacks. An activity is added to the list when it is created and removed
 * when it is destroyed. exit finishes whatever is still in that list. The static getters return
 * null until onCreate has run.
 */
package com.rensalia.sdtimenote.AD;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.rensalia.sdtimenote.Bean.SQL.NoteBeanSqlUtil;
import com.rensalia.sdtimenote.Bean.SQL.RangeBeanSqlUtil;

import java.util.ArrayList;
import java.util.List;

public class MyApp extends Application {
    private static MyApp mMyApp;
    private static Context mContext;
    //当前打开的界面
    private List<Activity> mActivityList = new ArrayList<>();

    public static Context getContext() {
        return mContext;
    }

    public static MyApp getInstance() {
        return mMyApp;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mMyApp = this;
        mContext = getApplicationContext();
        //打开数据库
        NoteBeanSqlUtil.getInstance().initDbHelp(this);
        RangeBeanSqlUtil.getInstance().initDbHelp(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                // An activity stays listed until it is destroyed, so stopped screens in the back
                // stack also count as open.
                mActivityList.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                mActivityList.remove(activity);
            }
        });
    }

    //退出：关闭所有打开的界面
    public void exit() {
        // Loops over a copy, so a destroy callback that removes an entry during the loop cannot
        // change the list being iterated.
        for (Activity activity : new ArrayList<>(mActivityList)) {
            activity.finish();
        }
    }
}
