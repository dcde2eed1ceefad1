/*
 * Checks first-run seeding: the main pager shows the 全部 tab plus three seeded categories, and one
 * intro note whose three blocks each point to a non-empty image file. A second start must not seed
 * again. A separate case checks that a MainActivity built without AppRun.startMain finishes itself
 * during setup.
 */
package com.rensalia.sdtimenote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

import com.rensalia.sdtimenote.Activity.MainActivity;
import com.rensalia.sdtimenote.Bean.SQL.NoteBean;
import com.rensalia.sdtimenote.Bean.SQL.NoteBeanSqlUtil;
import com.rensalia.sdtimenote.Bean.SQL.RangeBeanSqlUtil;
import com.syvolin.richeditlibrary.RichEdit.EditDataBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FirstStartTest {

    @Test
    public void firstStartSeedsTabsAndIntroNoteOnce() {
        ActivityController<MainActivity> controller = AppRun.startMain();
        PagerAdapter adapter = ((ViewPager) controller.get().findViewById(R.id.id_view_pager)).getAdapter();
        String tabs = "";
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each title is followed by a space, hence the trailing space in the expected string.
            tabs += adapter.getPageTitle(i) + " ";
        }
        assertEquals("全部 心情 日记 其他 ", tabs);
        assertTrue(AppRun.texts(controller.get()).contains("时间轴记事本简介"));
        List<EditDataBean> blocks = NoteBeanSqlUtil.getInstance().searchAllRange().get(0).getMEditDataBeanList();
        assertEquals(3, blocks.size());
        for (EditDataBean block : blocks) {
            assertTrue(new File(block.getImgPath()).length() > 0);
        }
        controller.pause().stop().destroy();

        // Restarting after destroy still finds one note and three categories, so seeding does not
        // repeat.
        AppRun.startMain();
        List<NoteBean> notes = NoteBeanSqlUtil.getInstance().searchAllRange();
        assertEquals(1, notes.size());
        assertEquals(3, RangeBeanSqlUtil.getInstance().searchAll().size());
    }

    @Test
    public void releaseBuildClosesWhenTheSignatureCheckRefuses() {
        // Built directly rather than through AppRun.startMain; the screen must close itself during
        // setup.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(main.isFinishing());
    }
}
