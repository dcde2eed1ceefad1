/*
 * Opens the icon list screen by long-pressing the drawer area of the main screen, checks its 100
 * rows, then opens its settings screen and backs out of both. launch() asserts which activity the
 * previous screen started and builds it from that intent, so each step follows the real
 * navigation.
 */
package com.rensalia.sdtimenote;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.rensalia.sdtimenote.Activity.MainActivity;
import com.rensalia.sdtimenote.Activity.sdnoteYYUserActivity001;
import com.rensalia.sdtimenote.Activity.sdnoteYYUserActivity002;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IconListTest {

    private static Activity launch(Activity from, Class<? extends Activity> cls) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        Activity a = Robolectric.buildActivity(cls, next).setup().get();
        AppRun.settle();
        return a;
    }

    private static void checkRow(ListView list, int i) {
        // A null convertView makes the adapter build a fresh row, so rows that are not on screen
        // can be checked too.
        View row = list.getAdapter().getView(i, null, list);
        // Row i is labelled with i + 1 and shows drawable sdnote_icon(101 + i); for i = 99 that is
        // 第100个 with sdnote_icon200.
        assertEquals("第" + (i + 1) + "个", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(list.getResources().getIdentifier("sdnote_icon" + (101 + i), "drawable", list.getContext().getPackageName()), shadowOf(((ImageView) row.findViewById(R.id.id_img)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void longPressOnDrawerOpensIconListAndSettings() {
        MainActivity main = AppRun.startMain().get();
        main.findViewById(R.id.top_left).performClick();
        // performLongClick returns true only when a listener consumed the long press.
        assertTrue(main.findViewById(R.id.id_left).performLongClick());
        Activity list = launch(main, sdnoteYYUserActivity001.class);
        ListView rows = list.findViewById(R.id.id_listview);
        assertEquals(100, rows.getAdapter().getCount());
        assertTrue(AppRun.texts(list).contains("第1个"));
        checkRow(rows, 0);
        checkRow(rows, 99);

        list.findViewById(R.id.id_setting).performClick();
        Activity settings = launch(list, sdnoteYYUserActivity002.class);
        assertTrue(AppRun.texts(settings).contains("设置"));
        settings.findViewById(R.id.id_back).performClick();
        assertTrue(settings.isFinishing());
        // Closing settings leaves the list screen open underneath.
        assertFalse(list.isFinishing());

        list.findViewById(R.id.id_back).performClick();
        assertTrue(list.isFinishing());
    }
}
