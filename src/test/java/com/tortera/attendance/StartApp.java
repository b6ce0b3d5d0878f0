/*
 * Walks through the app's screens rather than checking them: launch() starts MainActivity, then
 * takes each intent that screen asked to start, builds that activity with Robolectric and shows
 * it. show() prints a screen's visible texts through the recursive print() and draws its decor
 * view into target/screens/ under the class's simple name, so each screen class has one image,
 * replaced on every run.
 */
package com.tortera.attendance;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The app's start, run by the README's start command (not part of the test run): the launcher
 * activity is created as Android would create it, against the server in stubs/, and so is every
 * activity it opens. What each screen shows is printed and saved as target/screens/NAME.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestCase {

    @Test
    public void launch() throws IOException {
        Activity screen = start(MainActivity.class);
        show(screen);
        // The queue read is always the launcher's, so a screen opened by an opened screen is never
        // followed.
        for (Intent next = shadowOf(screen).getNextStartedActivity(); next != null;
             next = shadowOf(screen).getNextStartedActivity()) {
            Activity opened = Robolectric.buildActivity(classOf(next), next).setup().get();
            settle();
            show(opened);
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private void show(Activity activity) throws IOException {
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getSimpleName());
        print(root);
        // createBitmap rejects a zero width or height, so the decor view must already be laid out;
        // native graphics mode is what lets draw fill in real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + activity.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   saved " + file);
    }

    private static void print(View view) {
        // Returning before the recursion leaves out the whole subtree of a hidden or gone view.
        if (view.getVisibility() != View.VISIBLE) return;
        // EditText is a TextView, so it is tested first; an empty field with hint Name prints "
        // [] Name".
        if (view instanceof EditText) {
            System.out.println("   [" + ((EditText) view).getText() + "] " + ((EditText) view).getHint());
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
