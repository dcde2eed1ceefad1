/*
 * Robolectric tests of the settings menu's backup features: choosing the backup folder, writing a
 * backup, rewriting it when notes change, restoring, and clearing all notes. Storage is mounted
 * and a bak folder made before MainActivity starts. Helpers then open the menu, click dialog
 * buttons and rows by label, and poll toasts or the single file in bak. They settle the looper
 * between steps because backups finish on background work. Menu items are reached by index: 0
 * backup path, 1 backup, 2 restore, 3 clear all.
 */
package com.rensalia.sdtimenote;

import static android.app.AlertDialog.BUTTON_NEGATIVE;
import static android.app.AlertDialog.BUTTON_POSITIVE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.rensalia.sdtimenote.Activity.AddNoteActivity;
import com.rensalia.sdtimenote.Activity.MainActivity;
import com.rensalia.sdtimenote.Bean.SQL.NoteBean;
import com.rensalia.sdtimenote.Bean.SQL.NoteBeanSqlUtil;
import com.rensalia.sdtimenote.Bean.SaveProBean;
import com.rensalia.sdtimenote.Util.DataUtil;
import com.rensalia.sdtimenote.Util.FileUtils;
import com.syvolin.richeditlibrary.RichEdit.EditDataBean;
import com.syvolin.richeditlibrary.RichEdit.RichTextEditor;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.function.Predicate;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes as a device does: no image from a missing path
public class BackupTest {
    /**
     * Both storage permissions, in the order the app requests them. grant applies them without a
     * prompt.
     */
    private static final String[] SD = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    private ActivityController<MainActivity> ctl;
    private MainActivity main;
    /**
     * root is the mounted external storage, and bak is the folder picked as the backup target in
     * the chooser.
     */
    private File root, bak;

    @Before
    public void start() {
        // Mounted first, so external storage exists for the folder chooser and the backup file.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        root = Environment.getExternalStorageDirectory();
        bak = new File(root, "bak");
        bak.mkdirs();
        ctl = AppRun.startMain();
        main = ctl.get();
    }

    private AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private void menu(int i) {
        main.findViewById(R.id.top_setting).performClick();
        AppRun.settle();
        shadowOf(dialog()).clickOnItem(i);
        AppRun.settle();
    }

    private void button(int which) {
        dialog().getButton(which).performClick();
        AppRun.settle();
    }

    private void row(String name) {
        // Finds the row by its label, so folder and file rows are picked by name, not position. A
        // missing label gives index -1.
        shadowOf(dialog()).clickOnItem(Arrays.asList(shadowOf(dialog()).getItems()).indexOf(name));
        AppRun.settle();
    }

    private void grant() {
        shadowOf(main.getApplication()).grantPermissions(SD);
    }

    private String toast(String... ends) {
        // Polls up to 100 settles until the latest toast is one of ends. String.valueOf turns "no
        // toast" into "null", which never matches.
        for (int i = 0; i < 100; i++) {
            String t = String.valueOf(ShadowToast.getTextOfLatestToast());
            if (Arrays.asList(ends).contains(t)) return t;
            AppRun.settle();
        }
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    private String backup(Predicate<String> until) {
        String text = null;
        // Stops once bak holds exactly one file whose text passes until. Otherwise it returns the
        // last text read, or null when the file count never reached one.
        for (int i = 0; i < 100 && (text == null || !until.test(text)); i++) {
            AppRun.settle();
            File[] files = bak.listFiles();
            text = files.length == 1 ? FileUtils.readFileToString(files[0]) : null;
        }
        return text;
    }

    private View shown(int id) {
        // Ids repeat across the pager's pages, so only a touchable view that is actually shown
        // counts. Returns null when none is.
        for (View v : main.getWindow().getDecorView().getTouchables()) {
            if (v.getId() == id && v.isShown()) return v;
        }
        return null;
    }

    /**
     * The banner and menu item 0 lead to the same folder chooser. Leaving the chooser stores
     * nothing, while picking bak/ saves its path and hides the banner. Choosing again from the top
     * selects the storage root.
     */
    @Test
    public void backupPathFromMenuAndBanner() {
        View banner = main.findViewById(R.id.id_set_save_path);
        assertEquals(View.VISIBLE, banner.getVisibility());
        menu(0);
        assertEquals("您还没有设置备份路径，请设置备份路径后再进行操作！", shadowOf(dialog()).getMessage());
        button(BUTTON_POSITIVE);
        ShadowActivity.PermissionsRequest req = shadowOf(main).getLastRequestedPermission();
        assertEquals(Arrays.asList(SD), Arrays.asList(req.requestedPermissions));
        grant();
        // new int[2] holds two zeros, which is PERMISSION_GRANTED for both requests.
        main.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, new int[2]);
        AppRun.settle();
        button(BUTTON_NEGATIVE); // leaving the folder chooser stores nothing
        assertEquals("", DataUtil.getSavePath(main));
        assertEquals(View.VISIBLE, banner.getVisibility());

        banner.performClick();
        AppRun.settle();
        row("bak/");
        button(BUTTON_POSITIVE);
        assertEquals(bak.getPath(), DataUtil.getSavePath(main));
        assertEquals(View.GONE, banner.getVisibility());
        assertTrue(shadowOf(dialog()).getMessage().toString().contains(bak.getPath()));
        button(BUTTON_POSITIVE);

        menu(0);
        assertEquals(bak.getPath(), shadowOf(dialog()).getMessage());
        button(BUTTON_NEGATIVE); // 修改
        button(BUTTON_POSITIVE); // 选择此文件夹 at the top
        assertEquals(root.getPath(), DataUtil.getSavePath(main));
    }

    /**
     * A backup to bak/ is one SaveProBean JSON file. It holds the notes' JSON and three images as
     * strings, each of which must decode back to a bitmap.
     */
    @Test
    public void manualBackupHoldsNotesAndImages() {
        grant();
        menu(1);
        row("bak/");
        button(BUTTON_POSITIVE);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        SaveProBean bean = new Gson().fromJson(backup(t -> true), SaveProBean.class);
        assertTrue(bean.getJson().contains("时间轴记事本简介"));
        assertEquals(3, bean.getBitmapMap().size());
        for (String img : bean.getBitmapMap().values()) {
            assertNotNull(RichTextEditor.stringToBitmap(img));
        }
    }

    @Test
    public void savingAndDeletingANoteRewritesTheBackup() {
        grant();
        // Setting the path directly skips the chooser. With a path set, saving a note rewrites the
        // backup on its own.
        DataUtil.setSavePath(main, bak.getPath());
        shown(R.id.bt_add).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        AddNoteActivity add = Robolectric.buildActivity(AddNoteActivity.class, intent).setup().get();
        // Every EditText in the new editor gets the text, wherever the blocks are.
        for (View v : add.findViewById(R.id.id_rich_edit).getFocusables(View.FOCUS_DOWN)) {
            if (v instanceof EditText) ((EditText) v).setText("只有文字");
        }
        ((TitleBarView) add.findViewById(R.id.id_title_bar)).getChildAt(2).performClick();
        assertTrue(backup(t -> t.contains("只有文字")).contains("时间轴记事本简介"));

        ctl.pause().resume();
        AppRun.settle();
        shown(R.id.bt_more).performClick(); // newest first: the new note
        AppRun.settle();
        // Item 2 of the row's menu deletes the note once the confirmation is accepted.
        shadowOf(dialog()).clickOnItem(2);
        AppRun.settle();
        button(BUTTON_POSITIVE);
        // Polls until the rewritten file no longer has the deleted note but still has the older
        // one.
        assertTrue(backup(t -> !t.contains("只有文字")).contains("时间轴记事本简介"));
    }

    /**
     * Restore is refused until the vip flag is set. A backup is then made, and all notes and the
     * files folder are wiped. Restoring that file by name must bring back two notes and three
     * files. A backup whose notes JSON is "x" and an unreadable file must both report failure.
     */
    @Test
    public void restoreNeedsVipThenBringsBackNotesAndImages() throws Exception {
        grant();
        menu(2);
        assertEquals("请开通会员后再使用哦！", shadowOf(dialog()).getMessage());
        button(BUTTON_NEGATIVE);

        // Written straight into the preferences that YYPaySDK.getVip reads, with commit so it
        // lands before the next menu click.
        main.getSharedPreferences("YYPaySDK", Context.MODE_PRIVATE).edit().putBoolean("vip", true).commit();
        // a text-only block: the backup keeps it under a null image path
        EditDataBean text = new EditDataBean();
        text.setInputStr("只有文字");
        NoteBeanSqlUtil.getInstance().add(new NoteBean(null, "t1", "文字笔记", "", "", "", "", "", "", 0,
                false, false, false, 0, Arrays.asList(text), "", "2026-01-01", "10:00", "星期四"));
        menu(1);
        row("bak/");
        button(BUTTON_POSITIVE);
        // bak held nothing before this backup, so the single listed file is the new one.
        String name = bak.listFiles()[0].getName();
        menu(3);
        button(BUTTON_POSITIVE);
        // Images live in the files folder. Emptying it proves that the three files counted later
        // came from the backup.
        for (File f : main.getFilesDir().listFiles()) f.delete();

        menu(2);
        row("bak/");
        row(name);
        assertEquals("数据恢复成功", toast("数据恢复成功", "数据恢复失败"));
        assertEquals(2, NoteBeanSqlUtil.getInstance().searchAllRange().size());
        assertEquals(3, main.getFilesDir().listFiles().length);
        // (?s) lets .* cross the joined list, and the order checked is the new note's name and
        // text before the seeded note's title.
        assertTrue(AppRun.texts(main).toString().matches("(?s).*文字笔记, 只有文字.*时间轴记事本简介.*"));

        FileUtils.saveStringToFile("{\"json\":\"x\",\"bitmapMap\":{}}", new File(bak, "x.sdnote"));
        menu(2);
        row("bak/");
        row("x.sdnote");
        assertEquals("数据恢复失败", toast("数据恢复成功", "数据恢复失败"));

        FileUtils.saveStringToFile("损坏", new File(bak, "y.sdnote"));
        // Without the reset, the earlier 数据恢复失败 toast would satisfy toast at once.
        ShadowToast.reset();
        menu(2);
        row("bak/");
        row("y.sdnote");
        assertEquals("数据恢复失败", toast("数据恢复成功", "数据恢复失败"));
    }

    /**
     * Clear all asks first. Negative keeps the one note, while positive empties the database and
     * the list shows 暂无笔记. With no notes left, both clear and backup refuse with a toast.
     */
    @Test
    public void deleteAllAsksThenEmptiesTheLists() {
        menu(3);
        assertEquals("清空后将无法恢复，您确定要清空么？", shadowOf(dialog()).getMessage());
        button(BUTTON_NEGATIVE);
        assertEquals(1, NoteBeanSqlUtil.getInstance().searchAllRange().size());
        assertFalse(AppRun.texts(main).contains("暂无笔记"));
        menu(3);
        button(BUTTON_POSITIVE);
        assertEquals(0, NoteBeanSqlUtil.getInstance().searchAllRange().size());
        assertTrue(AppRun.texts(main).contains("暂无笔记"));

        menu(3);
        assertEquals("请先添加内容", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        menu(1);
        assertEquals("请先添加内容", ShadowToast.getTextOfLatestToast());
    }
}
