/*
 * Tests the note lists on the main screen's tabs, their row menu, the add button's membership
 * limit, the browse screen and delete-all. Before each test the main screen is started once to
 * seed categories and then torn down, and every note is deleted, so each test stores just the
 * notes it needs with note(). Native graphics mode makes bitmaps hold real pixels, which lets
 * shown() compare the browse screen's image by colour. The tall window keeps every seeded row laid
 * out as a child of its list.
 */
package com.rensalia.sdtimenote;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.support.v4.app.Fragment;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.rensalia.sdtimenote.Activity.AddNoteActivity;
import com.rensalia.sdtimenote.Activity.BrowseActivity;
import com.rensalia.sdtimenote.Activity.MainActivity;
import com.rensalia.sdtimenote.Bean.SQL.NoteBean;
import com.rensalia.sdtimenote.Bean.SQL.NoteBeanSqlUtil;
import com.rensalia.sdtimenote.Util.ImgUtil;
import com.rensalia.sdtimenote.Util.TimeUtils;
import com.syvolin.richeditlibrary.RichEdit.EditDataBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1600dp")
public class NoteListTest {
    private MainActivity main;

    @Before
    public void seedThenClear() {
        // Starting once runs the first-run seeding; deleting all notes afterwards keeps the
        // categories but removes the intro note.
        AppRun.startMain().pause().stop().destroy();
        NoteBeanSqlUtil.getInstance().delAll();
    }

    /** 存一条笔记：文字加若干张纯色图片 */
    private NoteBean note(String name, String range, String text, int... colors) {
        List<EditDataBean> list = new ArrayList<>();
        EditDataBean t = new EditDataBean();
        t.setInputStr(text);
        list.add(t);
        for (int c : colors) {
            // Each colour becomes an 8 by 8 solid bitmap saved to an app file, whose path goes
            // into its own block after the text block.
            Bitmap b = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
            b.eraseColor(c);
            EditDataBean i = new EditDataBean();
            i.setImgPath(ImgUtil.saveBitmpToAPPFile(b, TimeUtils.createID()));
            list.add(i);
        }
        // The day is the count of stored notes plus one, so the first note gets day 01 and the
        // third day 03; the single-digit form holds for up to nine notes.
        NoteBean n = new NoteBean(null, TimeUtils.createID(), name, "", "", "", "", "", "", 0, false, false, false, 1,
                list, range, "2026-08-0" + (NoteBeanSqlUtil.getInstance().searchAllRange().size() + 1), "10:00", "星期六");
        NoteBeanSqlUtil.getInstance().add(n);
        return n;
    }

    private void start() {
        main = AppRun.startMain().get();
    }

    /** 点标签，返回该页的碎片视图 */
    private View tab(String title) {
        // The strip's first child holds one TextView per tab; the loop stops at the first tab with
        // that title and runs past the end if none matches.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.id_tb_three)).getChildAt(0);
        int i = 0;
        while (!((TextView) tabs.getChildAt(i)).getText().toString().equals(title)) i++;
        tabs.getChildAt(i).performClick();
        AppRun.settle();
        ViewPager pager = main.findViewById(R.id.id_view_pager);
        // instantiateItem returns the fragment already attached for that position, so its view is
        // the page just selected.
        return ((Fragment) pager.getAdapter().instantiateItem(pager, i)).getView();
    }

    private ListView list(View page) {
        return page.findViewById(R.id.id_listview);
    }

    private List<String> titles(View page) {
        List<String> t = new ArrayList<>();
        ListView lv = list(page);
        // Only rows attached as children are read, which is why the tall window is needed for
        // every seeded row to count.
        for (int i = 0; i < lv.getChildCount(); i++) t.add(((TextView) lv.getChildAt(i).findViewById(R.id.tv_title)).getText().toString());
        return t;
    }

    private void menu(View row, int item) {
        row.findViewById(R.id.bt_more).performClick();
        AppRun.settle();
        // Items are chosen by position: in these tests 0 opens the editor, 1 shares and 2 deletes.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        AppRun.settle();
    }

    private void ok() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRun.settle();
    }

    private Intent next(Activity a) {
        // Consumes the recorded intent, so a second call returns the next one or null.
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void tabsListTheirNotesNewestFirstWithImageStrip() {
        note("A", "心情", "a1", 0xFFFF0000);
        note("B", "日记", "b1");
        note("C", "心情", "c1", 0xFF00FF00, 0xFF0000FF);
        start();
        View all = tab("全部");
        // Newest first: C was stored last, so it leads.
        assertEquals(List.of("C", "B", "A"), titles(all));
        View row = list(all).getChildAt(0);
        // The body text ends with two carriage returns.
        assertTrue(AppRun.texts(row).containsAll(List.of("C", "c1\r\r", "2026-08-03", "10:00", "星期六")));
        // C's two images give the strip two children; B has none, so its strip is not shown.
        assertEquals(2, ((ViewGroup) ((ViewGroup) row.findViewById(R.id.id_horizontal_listview)).getChildAt(0)).getChildCount());
        assertNotNull(((ImageView) row.findViewById(R.id.id_horizontal_listview).findViewById(R.id.id_img)).getDrawable());
        assertFalse(list(all).getChildAt(1).findViewById(R.id.id_horizontal_listview).isShown());
        assertEquals(List.of("C", "A"), titles(tab("心情")));
        // No note is in 其他, so its empty layout shows.
        assertTrue(tab("其他").findViewById(R.id.id_empty_layout).isShown());
    }

    @Test
    public void addButtonOpensEditorForTabUntilNonVipHasFourNotes() {
        // These notes have an empty category; they still count toward the limit checked below.
        note("A", "", "a");
        note("B", "", "b");
        note("C", "", "c");
        start();
        tab("日记").findViewById(R.id.bt_add).performClick();
        Intent it = next(main);
        assertEquals(AddNoteActivity.class.getName(), it.getComponent().getClassName());
        assertEquals("日记", it.getStringExtra("rangeName"));
        // A fourth note reaches the non-VIP limit: the next tap starts nothing and shows the
        // membership dialog.
        note("D", "", "d");
        tab("日记").findViewById(R.id.bt_add).performClick();
        AppRun.settle();
        assertNull(next(main));
        assertTrue(AppRun.texts(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView()).contains("请开通会员后再使用哦！"));
        // Setting vip in the same preferences lifts the limit without a restart.
        RuntimeEnvironment.getApplication().getSharedPreferences("YYPaySDK", 0).edit().putBoolean("vip", true).commit();
        tab("日记").findViewById(R.id.bt_add).performClick();
        assertNotNull(next(main));
    }

    @Test
    public void rowMenuEditsSharesAndDeletes() {
        NoteBean a = note("A", "其他", "hello", 0xFFFF0000);
        note("B", "其他", "b");
        start();
        View page = tab("其他");
        // Newest first, so child 1 is the older note A.
        menu(list(page).getChildAt(1), 0);
        Intent it = next(main);
        assertEquals(AddNoteActivity.class.getName(), it.getComponent().getClassName());
        assertEquals(a.getNoteID(), it.getStringExtra("noteID"));
        menu(list(page).getChildAt(1), 1);
        it = next(main);
        assertEquals(Intent.ACTION_CHOOSER, it.getAction());
        assertEquals("hello\r\r", ((Intent) it.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        // The image path is read before deletion so its removal can be checked.
        File img = new File(a.getMEditDataBeanList().get(1).getImgPath());
        assertTrue(img.exists());
        menu(list(page).getChildAt(1), 2);
        ok();
        assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
        assertNull(NoteBeanSqlUtil.getInstance().searchByID(a.getNoteID()));
        // Deleting a note also removes its image file and its row.
        assertFalse(img.exists());
        assertEquals(List.of("B"), titles(page));
    }

    @Test
    public void browsePagesNotesAndImagesAndFollowsEdits() {
        NoteBean a = note("A", "", "a", 0xFFFF0000, 0xFF0000FF);
        NoteBean b = note("B", "", "b");
        start();
        list(tab("全部")).getChildAt(1).performClick();
        Intent it = next(main);
        ActivityController<BrowseActivity> c = Robolectric.buildActivity(BrowseActivity.class, it).setup();
        BrowseActivity br = c.get();
        AppRun.settle();
        // Child 1 is A, which the browse screen reports as 2 / 2; next is disabled and dimmed to
        // 0.4 alpha.
        assertTrue(AppRun.texts(br).containsAll(List.of("2026-08-01", "A", "a", "2 / 2", "下一张")));
        View prev = br.findViewById(R.id.id_bt_prev), nxt = br.findViewById(R.id.id_bt_next);
        assertTrue(prev.isEnabled());
        assertFalse(nxt.isEnabled());
        assertEquals(0.4f, nxt.getAlpha(), 0);
        assertEquals(0xFFFF0000, shown(br));
        // Next-image cycles through A's images and wraps: red, blue, then red again.
        br.findViewById(R.id.id_bt_next_img).performClick();
        AppRun.settle();
        assertEquals(0xFF0000FF, shown(br));
        br.findViewById(R.id.id_bt_next_img).performClick();
        AppRun.settle();
        assertEquals(0xFFFF0000, shown(br));
        // Previous moves to the newer note B at 1 / 2, which disables previous.
        prev.performClick();
        assertTrue(AppRun.texts(br).containsAll(List.of("B", "b", "1 / 2")));
        assertFalse(prev.isEnabled());
        br.findViewById(R.id.id_bt_edit).performClick();
        assertEquals(b.getNoteID(), next(br).getStringExtra("noteID"));
        b.setNoteName("B2");
        NoteBeanSqlUtil.getInstance().add(b);
        // pause/resume reloads from the database and picks up the rename.
        c.pause().resume();
        assertTrue(AppRun.texts(br).contains("B2"));
        // Moves back to A, then deleting A leaves B alone at 1 / 1.
        nxt.performClick();
        NoteBeanSqlUtil.getInstance().delByID(a.getNoteID());
        c.pause().resume();
        assertTrue(AppRun.texts(br).containsAll(List.of("B2", "1 / 1")));
        NoteBeanSqlUtil.getInstance().delByID(b.getNoteID());
        c.pause().resume();
        // With no notes left the screen closes on resume.
        assertTrue(br.isFinishing());
        // A fresh browse screen built from the same intent still closes with its back button.
        br = Robolectric.buildActivity(BrowseActivity.class, it).setup().get();
        br.findViewById(R.id.id_bt_back).performClick();
        assertTrue(br.isFinishing());
    }

    private int shown(BrowseActivity br) {
        Drawable d = ((ImageView) br.findViewById(R.id.id_image)).getDrawable();
        // Draws the drawable into a 4 by 4 bitmap; the stored images are solid, so the centre
        // pixel gives their colour.
        Bitmap bm = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        d.setBounds(0, 0, 4, 4);
        d.draw(new Canvas(bm));
        return bm.getPixel(2, 2);
    }

    @Test
    public void deleteAllDataRefreshesEveryList() {
        note("A", "心情", "a");
        start();
        View all = tab("全部"), mood = tab("心情");
        main.findViewById(R.id.top_setting).performClick();
        AppRun.settle();
        // Settings dialog item 3 deletes all data once confirmed.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        AppRun.settle();
        ok();
        // Pages created before the deletion refresh to empty, both 全部 and 心情.
        assertTrue(all.findViewById(R.id.id_empty_layout).isShown());
        assertEquals(List.of(), titles(all));
        assertTrue(mood.findViewById(R.id.id_empty_layout).isShown());
    }
}
