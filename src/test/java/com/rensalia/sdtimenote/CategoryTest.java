/*
 * Drives the category screen (ShowListSetActivity) through Robolectric, opened from the main
 * screen's sort button, and checks its rows against both the screen and the range table. Helpers
 * read rows in on-screen vertical order, answer the name dialog, and build touch events on the
 * decor view so drags go through the real touch handling. Most steps end with frame(), which
 * advances the main looper by 500 ms of fake time and then calls AppRun.settle. Tests that seed
 * the database start the main screen themselves before open(), which then reuses that controller.
 */
package com.rensalia.sdtimenote;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.rensalia.sdtimenote.Activity.MainActivity;
import com.rensalia.sdtimenote.Activity.ShowListSetActivity;
import com.rensalia.sdtimenote.Bean.SQL.NoteBean;
import com.rensalia.sdtimenote.Bean.SQL.NoteBeanSqlUtil;
import com.rensalia.sdtimenote.Bean.SQL.RangeBean;
import com.rensalia.sdtimenote.Bean.SQL.RangeBeanSqlUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class CategoryTest {

    /**
     * Set lazily by open() or directly by a test; mainTabsFollowNewNamesAndOrder uses it to resume
     * the paused main screen after the category screen closes.
     */
    private ActivityController<MainActivity> main;

    // 主界面的排序按钮打开分类界面
    private Activity open() {
        if (main == null) main = AppRun.startMain();
        main.get().findViewById(R.id.sort_list).performClick();
        // Pausing matches leaving the main screen, so a later resume() runs its normal resume
        // path.
        main.pause();
        // Builds the category screen from the intent the click recorded, so it gets whatever
        // extras the main screen passed.
        Activity a = Robolectric.buildActivity(ShowListSetActivity.class,
                shadowOf(main.get()).getNextStartedActivity()).setup().get();
        frame();
        return a;
    }

    private static void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        AppRun.settle();
    }

    private static ViewGroup list(Activity a) {
        return a.findViewById(R.id.id_swip_recycleview);
    }

    private static String name(View row) {
        return ((TextView) row.findViewById(R.id.id_name)).getText().toString();
    }

    // 屏幕上自上而下的行名
    private static List<String> rows(Activity a) {
        List<View> kids = new ArrayList<>();
        for (int i = 0; i < list(a).getChildCount(); i++) kids.add(list(a).getChildAt(i));
        // Child order need not match drawn order once a drag has swapped rows, so rows are sorted
        // by their top edge.
        kids.sort((x, y) -> x.getTop() - y.getTop());
        List<String> names = new ArrayList<>();
        for (View v : kids) names.add(name(v));
        return names;
    }

    /**
     * With duplicate names this returns the first match in child order, and null when no row
     * matches.
     */
    private static View row(Activity a, String text) {
        for (int i = 0; i < list(a).getChildCount(); i++) {
            if (name(list(a).getChildAt(i)).equals(text)) return list(a).getChildAt(i);
        }
        return null;
    }

    /**
     * Assumes the newest dialog's custom view is an EditText; checks its prefilled text before
     * replacing it and confirming.
     */
    private static void answer(String expectDefault, String text) {
        AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        EditText edit = (EditText) shadowOf(d).getView();
        assertEquals(expectDefault, edit.getText().toString());
        edit.setText(text);
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        frame();
    }

    private static void touch(Activity a, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Down time and event time are the same instant with no meta state; dispatching on the
        // decor view sends the event down the normal view hierarchy rather than straight to the
        // list.
        a.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
        frame();
    }

    // 按住行的排序图标向下拖过一行，未松手；返回手指位置
    private static float[] grab(Activity a, View row) {
        View sort = row.findViewById(R.id.id_sort);
        int[] p = new int[2];
        sort.getLocationInWindow(p);
        // Window coordinates of the icon's centre, the frame that dispatchTouchEvent on the decor
        // view works in.
        float x = p[0] + sort.getWidth() / 2f, y = p[1] + sort.getHeight() / 2f;
        touch(a, MotionEvent.ACTION_DOWN, x, y);
        // Seven moves of a quarter row height each carry the finger 1.75 rows down; with a 100 px
        // row, y grows by 25 px per step and ends 175 px below the start, past the next row. No
        // ACTION_UP is sent, so the drag stays held.
        for (int i = 1; i <= 7; i++) touch(a, MotionEvent.ACTION_MOVE, x, y += row.getHeight() / 4f);
        return new float[]{x, y};
    }

    private static List<String> saved() {
        // Reinitialises the helper with the application context before reading, then joins each
        // name with its sort number, e.g. "心情1".
        RangeBeanSqlUtil.getInstance().initDbHelp(RuntimeEnvironment.getApplication());
        List<String> names = new ArrayList<>();
        for (RangeBean b : RangeBeanSqlUtil.getInstance().searchAll()) names.add(b.getRangeName() + b.getSortNum());
        return names;
    }

    @Test
    public void listsBySortNumberAndShowsEmpty() {
        main = AppRun.startMain();
        // The third stored category gets sort number -1, which must move it to the top of the
        // list.
        RangeBean other = RangeBeanSqlUtil.getInstance().searchAll().get(2);
        other.setSortNum(-1);
        RangeBeanSqlUtil.getInstance().add(other);
        Activity a = open();
        assertEquals(List.of("其他", "心情", "日记"), rows(a));
        assertEquals(View.GONE, a.findViewById(R.id.id_empty).getVisibility());
        for (int i = 0; i < 3; i++) {
            // Always deletes the current first child, so three clicks clear the three seeded rows.
            list(a).getChildAt(0).findViewById(R.id.id_del).performClick();
            frame();
        }
        assertEquals(View.VISIBLE, a.findViewById(R.id.id_empty).getVisibility());
        assertEquals(0, list(a).getChildCount());
        assertTrue(AppRun.texts(a).contains("暂无分类"));
    }

    @Test
    public void addFromMenuAndButtonGoesLast() {
        Activity a = open();
        byText(a.findViewById(R.id.id_title_bar), "添加").performClick();
        answer("", "旅行");
        a.findViewById(R.id.id_add).performClick();
        answer("", "工作");
        assertEquals(List.of("心情", "日记", "其他", "旅行", "工作"), rows(a));
    }

    @Test
    public void renameAndDeleteRows() {
        Activity a = open();
        row(a, "日记").findViewById(R.id.id_edit).performClick();
        answer("日记", "心情"); // two rows now share a name: delete removes only the tapped one
        row(a, "心情").findViewById(R.id.id_del).performClick();
        frame();
        assertEquals(List.of("心情", "其他"), rows(a));
        // The remaining rows keep sort numbers 1 and 2, so deleting a row does not renumber the
        // others.
        assertEquals(List.of("心情1", "其他2"), saved());
    }

    @Test
    public void dragSwapsWhileHeldAndSavesOnRelease() {
        Activity a = open();
        View held = row(a, "心情");
        float[] p = grab(a, held);
        // The swap is visible while the finger is still down, and the held row is dimmed to half
        // alpha on a red background.
        assertEquals(List.of("日记", "心情", "其他"), rows(a));
        assertEquals(0.5f, held.getAlpha(), 0);
        assertEquals(R.drawable.ssa_color_bg_red, shadowOf(held.findViewById(R.id.id_main_layout).getBackground()).getCreatedFromResId());
        touch(a, MotionEvent.ACTION_UP, p[0], p[1]);
        assertEquals(1f, held.getAlpha(), 0);
        assertEquals(R.drawable._white_5dp, shadowOf(held.findViewById(R.id.id_main_layout).getBackground()).getCreatedFromResId());
        // Read in table order, not sort order: the dragged 心情 now holds 1 and 日记 holds 0, while 其他
        // keeps 2.
        assertEquals(List.of("心情1", "日记0", "其他2"), saved());
        // A fresh screen loading from the database shows the same order, so the release saved it.
        Activity again = Robolectric.buildActivity(ShowListSetActivity.class).setup().get();
        frame();
        assertEquals(List.of("日记", "心情", "其他"), rows(again));
    }

    @Test
    public void mainTabsFollowNewNamesAndOrder() {
        main = AppRun.startMain();
        // Moves the first stored note into 日记 so the tab checks below can tell 日记 from 心情.
        NoteBean note = NoteBeanSqlUtil.getInstance().searchAllRange().get(0);
        note.setRangName("日记");
        NoteBeanSqlUtil.getInstance().add(note);
        Activity a = open();
        float[] p = grab(a, row(a, "心情"));
        touch(a, MotionEvent.ACTION_UP, p[0], p[1]);
        row(a, "其他").findViewById(R.id.id_edit).performClick();
        answer("其他", "杂项");
        ((ViewGroup) a.findViewById(R.id.id_title_bar)).getChildAt(0).performClick();
        // Clicking the title bar's first child must finish the category screen.
        assertTrue(a.isFinishing());
        main.resume();
        frame();
        View tabs = main.get().findViewById(R.id.id_tb_three);
        // After resume the tab titles follow the new sort order and the rename.
        assertEquals(List.of("全部", "日记", "心情", "杂项"), AppRun.texts(tabs));
        assertTrue(showsNote(tabs, "日记"));
        assertFalse(showsNote(tabs, "心情"));
    }

    // 点标签，让翻页动画走完（computeScroll 平时由绘制调用），看当前页是否有那条笔记
    private boolean showsNote(View tabs, String tab) {
        byText(tabs, tab).performClick();
        // Ten rounds of frame plus computeScroll give the pager's scroll animation time to settle
        // on the clicked page.
        for (int i = 0; i < 10; i++) {
            frame();
            main.get().findViewById(R.id.id_view_pager).computeScroll();
        }
        // Searches the whole main screen's visible text, so finding the intro note's title means
        // the current page lists it.
        return AppRun.texts(main.get()).contains("时间轴记事本简介");
    }

    private static View byText(View v, String text) {
        // Depth-first; returns the first TextView whose text equals the given string, or null when
        // none does.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = byText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
