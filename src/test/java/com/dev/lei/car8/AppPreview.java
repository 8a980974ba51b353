package com.dev.lei.car8;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import com.dev.lei.Flow;

import carbackend.BackendServer;

/**
 * The start command (README): runs the backend stand-in, starts the launcher as Android would,
 * prints each screen's views and writes target/preview-N.png. mvn test -Dtest=AppPreview
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppPreview {
    private int shot;

    @Test
    public void start() throws Exception {
        BackendServer server = new BackendServer(18480);
        server.start();
        try {
            Flow.startProviders();
            Application app = RuntimeEnvironment.getApplication();
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            Activity a = Robolectric.buildActivity(cls, launch).setup().visible().get();
            shadowOf(Looper.getMainLooper()).idle();
            show(a.getWindow().getDecorView(), cls.getName());
            Dialog d = ShadowDialog.getLatestDialog();
            if (d != null && d.isShowing()) show(d.getWindow().getDecorView(), "dialog " + d.getClass().getName());
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                Activity b = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                        .setup().visible().get();
                shadowOf(Looper.getMainLooper()).idle();
                show(b.getWindow().getDecorView(), next.getComponent().getClassName());
            }
        } finally {
            server.stop();
        }
    }

    private void show(View root, String title) throws Exception {
        System.out.println("== " + title);
        print(root, "");
        Bitmap bmp = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        File png = new File("target/preview-" + (++shot) + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("wrote " + png.getAbsolutePath() + " " + bmp.getWidth() + "x" + bmp.getHeight());
    }

    static void print(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        String id = v.getId() > 0 ? " @" + name(v) : "";
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getSimpleName() + id + text
                + " [" + v.getLeft() + "," + v.getTop() + " " + v.getWidth() + "x" + v.getHeight() + "]");
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i), indent + "  ");
    }

    static String name(View v) {
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return Integer.toHexString(v.getId());
        }
    }
}
