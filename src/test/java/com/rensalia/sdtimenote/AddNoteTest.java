/*
 * These Robolectric tests drive the note editor from the main screen. Each test starts
 * MainActivity through AppRun, opens AddNoteActivity with the intent the main screen itself
 * started, and works its views, dialogs and toasts. It then checks the result in NoteBeanSqlUtil,
 * in the DataUtil draft store and back on the main list. The helpers at the end share one pattern:
 * act, then idle the main looper and let background work settle before the next assertion. Dialogs
 * are always reached as the latest AlertDialog, so each step must act on a dialog before another
 * one opens.
 */
package com.rensalia.sdtimenote;

import static android.app.AlertDialog.BUTTON_NEGATIVE;
import static android.app.AlertDialog.BUTTON_POSITIVE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.*;
import android.content.*;
import android.graphics.*;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.*;
import android.view.*;
import android.widget.*;

import com.rensalia.sdtimenote.Activity.*;
import com.rensalia.sdtimenote.Bean.SQL.*;
import com.rensalia.sdtimenote.Util.*;
import com.syvolin.richeditlibrary.RichEdit.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

import java.io.*;
import java.time.Duration;
import java.util.*;

/** 笔记编辑页：新建、再编辑、草稿、样式、粘贴、插图，全程从主界面点进去 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddNoteTest {
    /**
     * Recreated before every test by startMain.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void start() {
        main = AppRun.startMain();
    }

    /**
     * Tab 1 passes its category 心情 as rangeName. The note typed there must land under that
     * category, stamped with today's date, the weekday and an HH:MM time, and must show on the
     * main list once it resumes.
     */
    @Test
    public void newNoteFromTabIsSavedIntoThatCategory() {
        Intent intent = addFromTab(1);
        assertEquals("心情", intent.getStringExtra("rangeName"));
        AddNoteActivity a = open(intent);
        // Tapping the title opens a dialog whose custom view is an EditText for the note name.
        a.findViewById(R.id.titlebar_tv_title).performClick();
        ((EditText) shadowOf(dialog()).getView()).setText("我的心情");
        press(BUTTON_POSITIVE);
        edit(a, 0).setText("今天很好");
        save(a);
        assertEquals("添加成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        NoteBean note = NoteBeanSqlUtil.getInstance().searchAllByName("心情").get(0);
        assertEquals("我的心情", note.getNoteName());
        assertEquals("今天很好", note.getMEditDataBeanList().get(0).getInputStr());
        // Date and weekday are concatenated, so one assertion checks both against TimeUtils.
        assertEquals(TimeUtils.getDate() + TimeUtils.getWeek(), note.getDate() + note.getWeek());
        assertTrue(note.getTime().matches("\\d\\d:\\d\\d"));
        // The test relies on a pause and resume of the main activity to refresh the list before it
        // reads the texts.
        main.pause().resume();
        AppRun.settle();
        assertTrue(AppRun.texts(main.get()).contains("我的心情"));
    }

    /**
     * A stored note opened from its row's more menu (item 0) starts in reading mode. The toggle
     * reads 编辑 and the bottom toolbar stays hidden until the toggle is pressed.
     */
    @Test
    public void existingNoteOpensForReadingAndKeepsItsIdentity() {
        // The count is checked again after saving and must still be one, so saving has to update
        // this note rather than add another.
        NoteBean before = NoteBeanSqlUtil.getInstance().searchAllRange().get(0);
        ((ListView) main.get().findViewById(R.id.id_listview)).getChildAt(0).findViewById(R.id.bt_more).performClick();
        shadowOf(dialog()).clickOnItem(0);
        AddNoteActivity a = open(shadowOf(main.get()).getNextStartedActivity());
        TextView model = a.findViewById(R.id.bt_model);
        assertEquals("编辑", model.getText().toString());
        assertEquals(View.GONE, a.findViewById(R.id.id_buttom).getVisibility());
        model.performClick();
        assertEquals("阅读", model.getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.id_buttom).getVisibility());
        ((TextView) a.findViewById(R.id.titlebar_tv_title)).setText("新标题");
        // The last block is an EditText, so the new text goes after whatever the stored note
        // already holds.
        edit(a, blocks(a).getChildCount() - 1).setText("补充");
        save(a);
        assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
        List<NoteBean> all = NoteBeanSqlUtil.getInstance().searchAllRange();
        assertEquals(1, all.size());
        NoteBean after = all.get(0);
        // ID, category and date must survive the edit while only the name changes. One
        // concatenated string compares all four.
        assertEquals(before.getNoteID() + before.getRangName() + before.getDate() + "新标题",
                after.getNoteID() + after.getRangName() + after.getDate() + after.getNoteName());
        List<EditDataBean> list = after.getMEditDataBeanList();
        assertEquals("补充", list.get(list.size() - 1).getInputStr());
    }

    /**
     * The draft cycle runs twice. With restore true, the positive button brings back the typed
     * text and the photo block at index 1. With false, the negative button drops both and empties
     * the draft store.
     */
    @Test
    public void draftIsRestoredDroppedOrLeft() {
        Application app = RuntimeEnvironment.getApplication();
        // Granted ahead, so the camera button inserts a photo at once instead of asking for
        // permission.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Intent intent = addFromTab(0);
        for (boolean restore : new boolean[]{true, false}) {
            ActivityController<AddNoteActivity> c = Robolectric.buildActivity(AddNoteActivity.class, intent).setup();
            c.get().findViewById(R.id.id_bt_camera).performClick();
            idle();
            // The draft store is written as the editor changes, before any save, so it already
            // holds the camera_ photo path and, next, the typed text.
            assertTrue(DataUtil.getTempData(app).contains("camera_"));
            edit(c.get(), 1).setText("草稿");
            assertTrue(DataUtil.getTempData(app).contains("草稿"));
            // Destroying the activity without saving leaves the draft behind for the next open to
            // offer.
            c.pause().stop().destroy();
            AddNoteActivity a = open(intent);
            assertEquals("检测到上次草稿还没保存，是否要恢复？", shadowOf(dialog()).getMessage().toString());
            press(restore ? BUTTON_POSITIVE : BUTTON_NEGATIVE);
            assertEquals(restore, AppRun.texts(a).contains("草稿"));
            assertEquals(restore, blocks(a).getChildAt(1) instanceof RelativeLayout);
            assertEquals(restore, !DataUtil.getTempData(app).isEmpty());
        }
        // Next comes an unsaved new note. Visiting an existing note must not touch its draft, and
        // leaving the new note clears the draft only after the leave prompt is confirmed.
        AddNoteActivity a = open(intent);
        edit(a, 0).setText("未存");
        // reading and leaving an existing note keeps the new note's draft
        AddNoteActivity old = open(new Intent(app, AddNoteActivity.class)
                .putExtra("noteID", NoteBeanSqlUtil.getInstance().searchAllRange().get(0).getNoteID()));
        old.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        press(BUTTON_POSITIVE);
        assertTrue(DataUtil.getTempData(app).contains("未存"));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("当前笔记还没保存，确定要离开吗？", shadowOf(dialog()).getMessage().toString());
        // Negative keeps the editor open with its draft. Only the positive button finishes it and
        // resets the draft to "".
        press(BUTTON_NEGATIVE);
        assertFalse(a.isFinishing());
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        press(BUTTON_POSITIVE);
        assertTrue(a.isFinishing());
        assertEquals("", DataUtil.getTempData(app));
    }

    /**
     * Each button in ids is applied in turn to the first two characters, so the saved style set
     * shows which styles replace each other. Clear wipes the earlier I, S and U. H1 to H6 leave
     * only Size_H6, and the colours leave only Color_CYAN. LINK and the final B stay, which gives
     * the four keys asserted below.
     */
    @Test
    public void stylesApplyToSelectionAndComeBackWithTheNote() {
        AddNoteActivity a = open(addFromTab(0));
        ImageView panelButton = a.findViewById(R.id.id_bt_text);
        panelButton.performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.id_text_style_layout).getVisibility());
        // The panel button carries a colorAccent tint while the panel is open and a detail_color
        // tint once it is closed. tint builds the filter compared here.
        assertEquals(tint(a, R.color.colorAccent), panelButton.getColorFilter());
        EditText e = edit(a, 0);
        e.setText("链接和样式");
        int[] ids = {R.id.id_style_i, R.id.id_style_s, R.id.id_style_u, R.id.id_style_clear, R.id.id_style_link,
                R.id.id_style_h1, R.id.id_style_h2, R.id.id_style_h3, R.id.id_style_h4, R.id.id_style_h5, R.id.id_style_h6,
                R.id.id_color_black, R.id.id_color_red, R.id.id_color_green, R.id.id_color_yellow, R.id.id_color_blue,
                R.id.id_color_cyan, R.id.id_style_b};
        for (int id : ids) {
            e.setSelection(0, 2);
            a.findViewById(id).performClick();
            if (id == R.id.id_style_link) {
                ((EditText) shadowOf(dialog()).getView()).setText("https://example.org/");
                press(BUTTON_POSITIVE);
                // Clicking the link span must start an activity whose data is the typed URL.
                e.getText().getSpans(0, 2, ClickableSpan.class)[0].onClick(e);
                assertEquals(Uri.parse("https://example.org/"), shadowOf(a).getNextStartedActivity().getData());
            }
        }
        panelButton.performClick();
        assertEquals(View.GONE, a.findViewById(R.id.id_text_style_layout).getVisibility());
        assertEquals(tint(a, R.color.detail_color), panelButton.getColorFilter());
        save(a);
        // searchAllByName filters by category, as the first test shows with 心情. The note saved
        // here is the second match in tab 0's category.
        NoteBean note = NoteBeanSqlUtil.getInstance().searchAllByName("").get(1);
        assertEquals(EnumSet.of(Tenum.Style_B, Tenum.Size_H6, Tenum.Color_CYAN, Tenum.LINK),
                EnumSet.copyOf(note.getMEditDataBeanList().get(0).getStyleSet().keySet()));

        // Reopening by noteID rebuilds the spans from the stored ranges.
        AddNoteActivity again = open(new Intent(a, AddNoteActivity.class).putExtra("noteID", note.getNoteID()));
        Spanned text = edit(again, 1).getText();
        assertEquals("链接和样式", text.toString());
        assertEquals(Typeface.BOLD, text.getSpans(0, 2, StyleSpan.class)[0].getStyle());
        // Size_H6 comes back as a size-30 span, Color_CYAN as Color.CYAN and the link as one
        // ClickableSpan, while characters 2 to 5 stay unstyled.
        assertEquals(30, text.getSpans(0, 2, AbsoluteSizeSpan.class)[0].getSize());
        assertEquals(Color.CYAN, text.getSpans(0, 2, ForegroundColorSpan.class)[0].getForegroundColor());
        assertEquals(1, text.getSpans(0, 2, ClickableSpan.class).length);
        assertEquals(0, text.getSpans(2, 5, StyleSpan.class).length);
    }

    /**
     * A clipboard holding nothing or only a URI gives the empty warning. Plain text goes in at the
     * cursor, so "ab" with the cursor at 1 and the clip "X" becomes "aXb".
     */
    @Test
    public void pasteInsertsClipboardTextAtCursorOrWarnsWhenEmpty() {
        AddNoteActivity a = open(addFromTab(0));
        ClipboardManager clipboard = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        a.findViewById(R.id.id_bt_past).performClick();
        assertEquals("剪切板内容为空！", ShadowToast.getTextOfLatestToast());
        // The reset means the next assertion can only pass on a new toast from the URI-only clip.
        ShadowToast.reset();
        clipboard.setPrimaryClip(ClipData.newRawUri("", Uri.parse("content://x/1")));
        a.findViewById(R.id.id_bt_past).performClick();
        assertEquals("剪切板内容为空！", ShadowToast.getTextOfLatestToast());
        clipboard.setPrimaryClip(ClipData.newPlainText("", "X"));
        EditText e = edit(a, 0);
        e.setText("ab");
        e.setSelection(1);
        a.findViewById(R.id.id_bt_past).performClick();
        assertEquals("aXb", e.getText().toString());
    }

    /**
     * Four images are added while the text cursor sits after 上文, and each lands right after 上文,
     * ahead of the earlier ones. The saved blocks therefore read 上文, pad drawing, scan, camera,
     * chosen file, 下文. The main list then shows four thumbnails, and the browse screen shows the
     * image view with its next button.
     */
    @Test
    public void imagesFromChooserCameraScanAndPadLandAtCursorAndShowInListAndBrowse() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File pic = new File(Environment.getExternalStorageDirectory(), "DCIM/p.png");
        pic.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(pic)) {
            // This 100x50 PNG on external storage is the file that chooser item 0 ends up
            // inserting.
            Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        AddNoteActivity a = open(addFromTab(0));
        EditText e = edit(a, 0);
        e.setText("上文下文");
        e.setSelection(2);
        a.findViewById(R.id.id_bt_png).performClick();
        PermissionsRequest request = shadowOf(a).getLastRequestedPermission();
        shadowOf(a.getApplication()).grantPermissions(request.requestedPermissions);
        // The permission callback is called by hand with an all-zero results array, which means
        // PERMISSION_GRANTED for each request.
        a.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
        shadowOf(dialog()).clickOnItem(0);
        idle();
        View first = blocks(a).getChildAt(1).findViewById(R.id.round_img);
        // The image block is half as tall as the editor is wide, matching the picture's 50:100
        // shape. For example, an editor 600 wide gives a block 300 tall.
        assertEquals(a.findViewById(R.id.id_rich_edit).getWidth() / 2, first.getLayoutParams().height);
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        a.findViewById(R.id.id_bt_camera).performClick();
        a.findViewById(R.id.id_bt_scan).performClick();
        a.findViewById(R.id.id_bt_hand).performClick();
        AlertDialog pad = dialog();
        idle();
        View padView = pad.findViewById(com.youyi.yyviewsdklibrary.R.id.yy_draw_pad);
        // A stroke from (10,10) to (100,100) crosses (55,55), the pixel checked on the saved
        // drawing.
        padView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        padView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 100, 100, 0));
        press(BUTTON_POSITIVE);
        save(a);
        List<EditDataBean> list = NoteBeanSqlUtil.getInstance().searchAllByName("").get(1).getMEditDataBeanList();
        assertEquals("上文", list.get(0).getInputStr());
        assertEquals("下文", list.get(5).getInputStr());
        Bitmap drawn = BitmapFactory.decodeFile(list.get(1).getImgPath());
        // OR-ing in full alpha compares only the colour, so a partly transparent stroke pixel
        // still matches opaque black.
        assertEquals(Color.BLACK, drawn.getPixel(55, 55) | 0xFF000000);
        Bitmap scanned = BitmapFactory.decodeFile(list.get(2).getImgPath());
        assertEquals(0xFFE8E8E8, scanned.getPixel(5, 5));
        assertTrue(list.get(3).getImgPath().contains("camera_"));
        assertEquals(pic.getAbsolutePath(), list.get(4).getImgPath());

        main.pause().resume();
        AppRun.settle();
        View row = ((ListView) main.get().findViewById(R.id.id_listview)).getChildAt(0);
        // The first item of the row's horizontal list holds one child per image, four here.
        assertEquals(4, ((ViewGroup) ((ViewGroup) row.findViewById(R.id.id_horizontal_listview)).getChildAt(0)).getChildCount());
        row.performClick();
        Activity browse = Robolectric.buildActivity(BrowseActivity.class, shadowOf(main.get()).getNextStartedActivity()).setup().get();
        assertEquals(View.VISIBLE, browse.findViewById(R.id.id_image).getVisibility());
        assertEquals(View.VISIBLE, browse.findViewById(R.id.id_bt_next_img).getVisibility());
    }

    /**
     * Rebuilds the SRC_ATOP filter the panel button should carry, for assertEquals against
     * getColorFilter.
     */
    private static PorterDuffColorFilter tint(Activity a, int color) {
        return new PorterDuffColorFilter(a.getResources().getColor(color), PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * Switches the pager to tab i and settles so its fragment has a view. It then fetches that
     * fragment through instantiateItem and taps its add button. The returned intent is the one the
     * main activity started, so callers open AddNoteActivity as the app would.
     */
    private Intent addFromTab(int i) {
        ViewPager pager = main.get().findViewById(R.id.id_view_pager);
        pager.setCurrentItem(i);
        AppRun.settle();
        ((Fragment) pager.getAdapter().instantiateItem(pager, i)).getView().findViewById(R.id.bt_add).performClick();
        return shadowOf(main.get()).getNextStartedActivity();
    }

    /**
     * Runs the activity through setup, then idles so posted dialogs, such as the draft prompt,
     * exist before the caller looks.
     */
    private static AddNoteActivity open(Intent intent) {
        AddNoteActivity a = Robolectric.buildActivity(AddNoteActivity.class, intent).setup().get();
        idle();
        return a;
    }

    /**
     * Advances the main looper's clock by 1 second so delayed posts run, then settles for
     * background threads.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppRun.settle();
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Each button press is followed by idle, so its effects land before the next check.
     */
    private static void press(int which) {
        dialog().getButton(which).performClick();
        idle();
    }

    /**
     * The rich editor's first child holds the blocks: EditTexts for text and other views for
     * images.
     */
    private static ViewGroup blocks(Activity a) {
        return (ViewGroup) ((ViewGroup) a.findViewById(R.id.id_rich_edit)).getChildAt(0);
    }

    private static EditText edit(Activity a, int i) {
        return (EditText) blocks(a).getChildAt(i);
    }

    /**
     * The title bar's third child is the save control.
     */
    private static void save(Activity a) {
        ((ViewGroup) a.findViewById(R.id.id_title_bar)).getChildAt(2).performClick();
        idle();
    }
}
