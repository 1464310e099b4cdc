package com.melbenix.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts a program: the backend stand-in, then the launcher activity its manifest names; follows
 * the activities it starts, prints the screen's view tree and saves target/screenshots/PROGRAM.png.
 *   mvn -q test -Dtest=Launch -Dprogram=cli|client
 */
@RunWith(ProgramRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
    @Test
    public void launch() throws Exception {
        Backend.start();
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setPackage(app.getPackageName());
        // If several activities match, only the first one found is started.
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        if (found.isEmpty()) throw new AssertionError("no MAIN/LAUNCHER activity in the manifest");
        // the user grants what the program asks for
        String[] asked = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        // requestedPermissions is null when the manifest asks for none, so nothing is granted
        // then.
        if (asked != null) shadowOf(app).grantPermissions(asked);
        Activity activity = start(found.get(0).activityInfo.name, main);
        // the launcher hands on to the next screen (login or home): follow it as the system would
        for (int i = 0; i < 5; i++) {
            // Each round lets two seconds of posted work, such as a splash delay, run before
            // checking whether a new screen was asked for.
            Ui.settle(2000);
            Intent next = shadowOf(activity).getNextStartedActivity();
            // An implicit intent has no component and cannot be turned into a class, so following
            // stops there too.
            if (next == null || next.getComponent() == null) break;
            activity = start(next.getComponent().getClassName(), next);
        }
        // The sleep gives answers on other threads time to arrive; the idle then runs what they
        // posted to the main looper.
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();

        View decor = activity.getWindow().getDecorView();
        System.out.println("== " + app.getClass().getName() + " / " + activity.getClass().getName()
            + " (" + decor.getWidth() + "x" + decor.getHeight() + ")");
        dump(decor, "");

        // The default matches ProgramRunner's, so without -Dprogram the file is cli.png.
        String program = System.getProperty("program", "cli");
        File out = new File("target/screenshots/" + program + ".png");
        out.getParentFile().mkdirs();
        // Bitmap.createBitmap throws when the decor view is 0 wide or high, for example if it was
        // never laid out.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("screenshot: " + out.getAbsolutePath());
    }

    @SuppressWarnings("unchecked")
    private static Activity start(String name, Intent intent) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
        // setup() takes the activity through create, start, resume and visible, so it has a window
        // and a laid-out decor view.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private static void dump(View v, String indent) {
        // A GONE or INVISIBLE view is skipped together with its whole subtree.
        if (v.getVisibility() != View.VISIBLE) return;
        StringBuilder sb = new StringBuilder(indent).append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            // An id missing from the resources, such as one generated at runtime, throws here; the
            // line then prints without a name.
            try { sb.append(" #").append(v.getResources().getResourceEntryName(v.getId())); }
            catch (RuntimeException ignored) { }
        }
        if (v instanceof TextView) sb.append(" \"").append(((TextView) v).getText()).append('"');
        sb.append(" [").append(v.getLeft()).append(',').append(v.getTop()).append(' ')
          .append(v.getWidth()).append('x').append(v.getHeight()).append(']');
        System.out.println(sb);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            // Children print two spaces deeper, so the indent shows the depth.
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }
}
