/*
 * Launches IndexActivity with the launcher intent, idles for a while, then prints the text of
 * every visible TextView and writes the screen to target/screen.png. If a dialog is showing, its
 * texts are printed too, and it is drawn centred over a half-dark veil on the same bitmap.
 * printTexts walks the view tree depth first. It skips hidden views and the children that lie
 * beneath a later full-size child with a background.
 */
package com.lz.localgamesz;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lz.localgamesz.activity.IndexActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The host's part of the start command (README): launches IndexActivity as the launcher does, against the
 * stand-in server, prints the visible texts and saves target/screen.png. Not part of the normal test run.
 */
public class StartApp extends AppTest {
    @Test
    public void start() throws Exception {
        Activity activity = Robolectric.buildActivity(IndexActivity.class, launcherIntent()).setup().get();
        idle(3000);
        View decor = activity.getWindow().getDecorView();
        // The bitmap takes the decor's laid-out size, which setup has already measured.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        System.out.println("== " + activity.getClass().getSimpleName());
        printTexts(decor);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View dialogDecor = dialog.getWindow().getDecorView();
            System.out.println("== dialog");
            printTexts(dialogDecor);
            // Alpha 128 black dims the activity behind the dialog.
            canvas.drawARGB(128, 0, 0, 0);
            // Centres the dialog: a 1080×1920 decor and a 900×600 dialog give a translation of 90
            // and 660.
            canvas.translate((decor.getWidth() - dialogDecor.getWidth()) / 2f, (decor.getHeight() - dialogDecor.getHeight()) / 2f);
            dialogDecor.draw(canvas);
        }
        File file = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // A hidden view is skipped together with all its descendants.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // children under a later, opaque one that fills the group (the splash) are not seen
            int first = 0;
            // Keeps the index of the last covering child; if children 1 and 3 both fill the group,
            // printing starts at 3.
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child.isShown() && child.getBackground() != null && child.getWidth() == group.getWidth()
                        && child.getHeight() == group.getHeight()) {
                    first = i;
                }
            }
            for (int i = first; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
