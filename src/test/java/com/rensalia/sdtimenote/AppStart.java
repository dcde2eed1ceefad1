/*
 * Starts the app twice in one Robolectric test. Each time it draws the main window into a PNG
 * under target, prints every visible text and the note count, then tears the activity down.
 */
package com.rensalia.sdtimenote;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.rensalia.sdtimenote.Activity.MainActivity;
import com.rensalia.sdtimenote.Bean.SQL.NoteBeanSqlUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** 启动命令（mvn -q test -Pstart）：启动两次，每次截图并打印屏幕上的文字 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        // The second start runs against whatever the first left in storage and the database, so
        // the two printouts can be compared.
        for (int run = 1; run <= 2; run++) {
            ActivityController<MainActivity> controller = AppRun.startMain();
            View root = controller.get().getWindow().getDecorView();
            // Sized to the decor view, whose size follows the screen qualifiers on the class.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // A relative path, resolved against the working directory, and each run writes its own
            // file.
            File png = new File("target/start-" + run + ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("== 第" + run + "次启动，截图：" + png.getAbsolutePath());
            for (String text : AppRun.texts(controller.get())) {
                System.out.println(text);
            }
            System.out.println("== 笔记数：" + NoteBeanSqlUtil.getInstance().searchAllRange().size());
            controller.pause().stop().destroy();
        }
    }
}
