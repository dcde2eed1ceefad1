/*
 * Tests the main screen's side drawer: the account area and each settings row. Login and
 * membership state is faked by writing values into the "YYPaySDK" shared preferences, either
 * before start() for the first render or followed by refresh() to redraw. Rows that open screens
 * are checked by the intent they record, and row() goes on to build the target activity from that
 * intent. A fixed ANDROID_ID makes the shown user id and the feedback mail body predictable.
 */
package com.rensalia.sdtimenote;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.rensalia.sdtimenote.AD.ADSDK;
import com.rensalia.sdtimenote.Activity.MainActivity;
import com.rensalia.sdtimenote.Activity.WebViewActivity;
import com.rensalia.sdtimenote.wxapi.AboutUsActivity;
import com.rensalia.sdtimenote.wxapi.DelUserActivity;
import com.rensalia.sdtimenote.wxapi.LoginActivity;
import com.rensalia.sdtimenote.wxapi.PayVIPActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/** 侧滑菜单：账号区与各设置行 */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {
    /**
     * Fixed device id written to secure settings; tests expect it as the user id, on the clipboard
     * and in the feedback mail.
     */
    private static final String ID = "9774d56d682e549c";
    private ActivityController<MainActivity> mCtl;
    private MainActivity mMain;

    /** 启动主界面，点左上角按钮，逐帧绘制直到侧滑菜单滑出 */
    private void start() {
        Context app = RuntimeEnvironment.getApplication();
        // Written before the main screen starts so it is in place when the drawer fills in the
        // user id.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, ID);
        mCtl = AppRun.startMain();
        mMain = mCtl.get();
        click(R.id.top_left);
        View decor = mMain.getWindow().getDecorView();
        // The drawer slides open as frames are drawn, so the decor view is drawn into an offscreen
        // bitmap 40 times, each followed by 20 ms of looper time (800 ms in all), before the open
        // check.
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 40; i++) {
            decor.draw(canvas);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(((DrawerLayout) mMain.findViewById(R.id.id_drawlayout)).isDrawerOpen(Gravity.START));
    }

    private static void pay(String key, String value) {
        // commit() writes synchronously, so the value is in place before the next start() or
        // refresh().
        RuntimeEnvironment.getApplication().getSharedPreferences("YYPaySDK", 0).edit().putString(key, value).commit();
    }

    private static void payBool(String key) {
        RuntimeEnvironment.getApplication().getSharedPreferences("YYPaySDK", 0).edit().putBoolean(key, true).commit();
    }

    private void refresh() {
        // Pausing and resuming lets the main screen run its resume path again and redraw the
        // drawer from the changed preferences.
        mCtl.pause().resume();
        AppRun.settle();
    }

    private void click(int id) {
        mMain.findViewById(id).performClick();
        AppRun.settle();
    }

    private boolean shown(int id) {
        return mMain.findViewById(id).isShown();
    }

    private String text(int id) {
        return ((TextView) mMain.findViewById(id)).getText().toString();
    }

    /**
     * Takes the intent recorded by the click, or null if the click started nothing.
     */
    private Intent started(int id) {
        click(id);
        return shadowOf(mMain).getNextStartedActivity();
    }

    /** 点一行，打开它启动的界面 */
    private <T extends Activity> T row(int id, Class<T> cls) {
        Intent intent = started(id);
        // Fails early if the row opens a different screen; otherwise builds that screen so its own
        // views can be checked.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    @Test
    public void signedOutShowsLoginAreaThatOpensLogin() {
        start();
        assertTrue(AppRun.texts(mMain).containsAll(List.of("登录账号", "登录账号，畅享专属权益")));
        // Signed out, the logout, delete-account, VIP and user-id rows are all hidden.
        for (int id : new int[]{R.id.id_login_out, R.id.id_del_user, R.id.id_vip_layout, R.id.id_user_id_layout}) {
            assertFalse(shown(id));
        }
        row(R.id.id_login_layout, LoginActivity.class);
    }

    @Test
    public void signedInShowsIdCopyVipRowAndExpiry() {
        // A stored session id alone is enough for the signed-in layout.
        pay("sessionID", "s1");
        start();
        // The name joins brand and model with a carriage return.
        assertEquals(Build.BRAND + "\r" + Build.MODEL, text(R.id.id_user_name));
        assertEquals(ID, text(R.id.id_user_id));
        click(R.id.id_user_id_copy);
        ClipboardManager cm = (ClipboardManager) mMain.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(ID, cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("ID复制成功！", ShadowToast.getTextOfLatestToast());
        // Without a membership end time the expiry line reads 普通用户 and the VIP badge stays hidden.
        assertEquals("普通用户", text(R.id.id_offtime));
        assertFalse(shown(R.id.id_vip_yes));
        row(R.id.id_vip_layout, PayVIPActivity.class);

        // With VIP, WeChat login and a nickname stored, the nickname replaces the device name and
        // the expiry line carries the stored end time.
        pay("offTime", "2030-01-01");
        payBool("vip");
        payBool("loginByWx");
        pay("wxNickName", "小明");
        refresh();
        assertEquals("小明", text(R.id.id_user_name));
        assertEquals("到期时间：2030-01-01", text(R.id.id_offtime));
        assertTrue(shown(R.id.id_vip_yes) && !shown(R.id.id_vip_layout));
        // A far-future end time is shown as a permanent membership instead of a date.
        pay("offTime", "2199-12-31");
        refresh();
        assertEquals("到期时间：永久会员", text(R.id.id_offtime));
    }

    @Test
    public void deleteAccountAndLogOut() {
        pay("sessionID", "s1");
        start();
        assertTrue(shown(R.id.id_login_out) && shown(R.id.id_del_user));
        row(R.id.id_del_user, DelUserActivity.class);
        click(R.id.id_login_out);
        // Logout asks for confirmation; only after the positive button does the drawer fall back
        // to the signed-out name.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRun.settle();
        assertEquals("登录账号", text(R.id.id_user_name));
        assertFalse(shown(R.id.id_user_id_layout) || shown(R.id.id_login_out));
    }

    @Test
    public void aboutUsAndAgreementScreens() {
        start();
        Activity about = row(R.id.id_about_us, AboutUsActivity.class);
        assertTrue(AppRun.texts(about).containsAll(List.of("时间轴记事本", "版本号：1.0")));
        about.findViewById(R.id.id_back).performClick();
        assertTrue(about.isFinishing());

        Intent priv = started(R.id.id_private);
        // Title and url extras are compared as one string built on ADSDK.HOST.
        assertEquals("《隐私政策》" + ADSDK.HOST + "/private.html", priv.getStringExtra("title") + priv.getStringExtra("url"));
        WebViewActivity web = row(R.id.id_server, WebViewActivity.class);
        assertTrue(AppRun.texts(web).contains("《服务协议》"));
        // The service agreement screen loads its page from the same host.
        assertEquals(ADSDK.HOST + "/server.html", shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        ((ViewGroup) web.findViewById(R.id.id_title_bar)).getChildAt(0).performClick();
        assertTrue(web.isFinishing());
    }

    @Test
    public void updateFeedbackAndShareRows() {
        start();
        assertTrue(AppRun.texts(mMain).contains("当前版本1.0"));
        click(R.id.id_bt_update);
        assertEquals("已经是最新版本！", ShadowToast.getTextOfLatestToast());

        Intent mail = started(R.id.id_bt_quetion);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("时间轴记事本意见反馈 V1.0", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // The feedback body lists brand, model, Android release, the device id and an empty
        // problem field, each on its own line.
        assertEquals("【手机品牌】: " + Build.BRAND + "\n【手机型号】: " + Build.MODEL + "\n【手机版本】: Android"
                + Build.VERSION.RELEASE + "\n【用户信息】:" + ID + "\n【问题描述】: ", mail.getStringExtra(Intent.EXTRA_TEXT));

        // Each of the three share rows opens a chooser wrapping a send intent whose text includes
        // the package name.
        for (int id : new int[]{R.id.id_bt_share, R.id.bt_share_list, R.id.bt_share_sdk}) {
            Intent chooser = started(id);
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("com.rensalia.sdtimenote"));
        }
    }

    @Test
    public void exitClosesEveryScreen() {
        start();
        Activity about = row(R.id.id_about_us, AboutUsActivity.class);
        // Exit must finish both the main screen and the about screen left open above it.
        click(R.id.id_bt_exit);
        assertTrue(mMain.isFinishing() && about.isFinishing());
    }
}
