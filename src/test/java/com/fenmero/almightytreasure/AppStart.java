/*
 * Resolves the manifest's launcher activity and launches it, then for a set time pumps the main
 * looper and launches each explicit activity the current screen starts, so the final screen is
 * wherever the flow ends up. That screen's decor view is drawn over a white bitmap and saved as a
 * PNG, and its visible texts are printed depth-first.
 */
package com.fenmero.almightytreasure;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (not a test; run by scripts/start.sh): starts the stand-in server, launches the manifest's
 * MAIN/LAUNCHER activity under Robolectric as a new user would, follows the screens it opens, writes a PNG of
 * the screen to target/start.png and prints the texts it shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        System.out.println("stand-in server: " + Host.freshServer());
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
        Activity activity = launch(launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name));
        // The run time comes from the system property start.seconds and defaults to 3; for
        // example, -Dstart.seconds=10 keeps following screens for ten seconds.
        long seconds = Long.getLong("start.seconds", 3);
        for (long end = System.currentTimeMillis() + seconds * 1000; System.currentTimeMillis() < end; ) {
            // An always-true condition makes waitFor idle the main looper once, which runs posted
            // work and delivers answers from other threads.
            Host.waitFor("the main looper", () -> true);
            Thread.sleep(100);
            Intent next = shadowOf(activity).getNextStartedActivity();
            // Only intents with a component are followed; implicit ones, such as a browser link,
            // are dropped.
            if (next != null && next.getComponent() != null) activity = launch(next);
        }
        View root = activity.getWindow().getDecorView();
        // A view that has not been laid out has size 0, which createBitmap rejects, so the bitmap
        // is at least 1 by 1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + activity.getClass().getName() + " -> " + png.getAbsolutePath());
        printTexts(root);
    }

    /**
     * Class.forName needs the activity class on the test classpath; setup creates, starts and
     * resumes the activity and makes it visible.
     */
    private static Activity launch(Intent intent) throws ClassNotFoundException {
        System.out.println("launching " + intent.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void printTexts(View view) {
        // A view that is not visible is skipped along with all its children, and a TextView with
        // empty text prints its hint instead.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() == 0) text = ((TextView) view).getHint();
            if (text != null && text.length() > 0) System.out.println("  text: " + text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
