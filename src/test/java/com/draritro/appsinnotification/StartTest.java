package com.draritro.appsinnotification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.draritro.appsinnotification.appintro.appIntroActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README "## Start"): launches GuillotineActivity, walks home and settings and
 * writes target/screenshots/home.png and settings.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest {

    static void screenshot(Activity activity, String name) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screenshots");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void startShowsHomeSeedsSlotsOpensIntroThenSettings() throws Exception {
        GuillotineActivity activity = Robolectric.buildActivity(GuillotineActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.getFragmentManager().findFragmentById(R.id.container) instanceof HomeFragment);
        for (String id : new String[]{"img1", "img8", "img11", "img18"}) {
            assertEquals("Add New", myApplication.mysettings.getString(id + "_appselected", ""));
        }
        Intent intro = shadowOf(activity).getNextStartedActivity();
        assertEquals(appIntroActivity.class.getName(), intro.getComponent().getClassName());
        screenshot(activity, "home.png");

        activity.findViewById(R.id.btnOpenMenu).performClick();
        assertTrue(GuillotineActivity.isGuillotineMenuOpen);
        screenshot(activity, "menu.png");
        activity.findViewById(R.id.menuSettings).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(GuillotineActivity.isGuillotineMenuOpen);
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.container) instanceof SettingFragment);
        screenshot(activity, "settings.png");
    }
}
