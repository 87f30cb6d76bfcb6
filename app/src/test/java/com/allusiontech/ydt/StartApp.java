/*
 * Walks the app from its launcher to video playback in one Robolectric run. Each step takes the
 * activity the previous one started from StartSupport.nextStarted, builds it, lets its network
 * work finish through settle, and saves its picture with shot. StartSupport's server must be
 * started first and is stopped at the end; the demo credentials are typed into the password form.
 */
package com.allusiontech.ydt;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import androidx.viewpager.widget.ViewPager;
import app.classroom.detail.DetailPagerAdapter;
import me.garnovan.eduandroid.ui.activity.CourseDetailActivity;
import me.garnovan.eduandroid.ui.activity.LoginActivity;
import me.garnovan.eduandroid.video.activity.VideoActivity;
import testutil.CoursesSupport;
import testutil.StartSupport;

/**
 * Starts the program as Android would (the manifest's application, then its launcher) against the
 * stand-in server, walks through consent and login with the demo account, and saves a PNG of each
 * screen under app/target/screenshots/. Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        StartSupport.INSTANCE.startServer();
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertNotNull("no launcher activity in the manifest", launcher);
        // The launcher's class is read from the manifest at run time, so the splash class is never
        // named here.
        Class<? extends Activity> type = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(type, launcher).setup().get();
        // 300 ms of looper time let the splash lay out and run its first posted work before it is
        // drawn.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        shot(splash, null, "1-splash");

        // The consent dialog appears asynchronously; the wait ends only when it is both created
        // and showing.
        StartSupport.INSTANCE.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog privacy = ShadowDialog.getLatestDialog();
        shot(splash, privacy, "2-privacy");
        // Confirming consent is what makes the splash start the login screen.
        privacy.findViewById(R.id.tv_ui_confirm).performClick();

        LoginActivity login = StartSupport.INSTANCE.open(StartSupport.INSTANCE.nextStarted(splash), LoginActivity.class);
        shot(login, null, "3-login");
        // Ticks the privacy agreement status before logging in.
        login.findViewById(R.id.iv_privacy_status).performClick();
        // The title bar's right action is triggered before the password fields are filled.
        login.onRightClick(login.findViewById(R.id.tb_login_bar));
        ((EditText) login.findViewById(R.id.edit_password_login_account)).setText("13800000000");
        ((EditText) login.findViewById(R.id.edit_password_login_pwd)).setText("12345678");
        shot(login, null, "4-login-password");
        login.findViewById(R.id.btn_login_commit).performClick();

        Intent home = StartSupport.INSTANCE.nextStarted(login);
        // Home is whatever activity login started, resolved from its intent's component.
        Activity homeActivity = Robolectric.buildActivity(Class.forName(home.getComponent().getClassName())
                .asSubclass(Activity.class), home).setup().get();
        settle();
        shot(homeActivity, null, "5-home");
        BottomNavigationView navigation = homeActivity.findViewById(R.id.bv_home_navigation);
        // Tab 0 was already saved as 5-home. The index is passed as the item id, so this relies on
        // the menu's item ids running 0, 1, 2 and so on; file names count from 2.
        for (int tab = 1; tab < navigation.getMenu().size(); tab++) {
            navigation.setSelectedItemId(tab);
            settle();
            shot(homeActivity, null, "5-home-" + (tab + 1));
        }

        // A lesson, opened from its course's catalogue; on mobile data it waits for leave to play.
        CourseDetailActivity.Companion.start(homeActivity, "1");
        CourseDetailActivity detail = StartSupport.INSTANCE.open(StartSupport.INSTANCE.nextStarted(homeActivity), CourseDetailActivity.class);
        settle();
        ViewPager pager = detail.findViewById(R.id.vp_detail_pager);
        // Page 1 of the detail pager holds the catalogue; the settle after the switch lets its
        // fragment build the view that requireView needs.
        pager.setCurrentItem(1);
        settle();
        // Clicks the row at position 2 of that page's list to open a lesson.
        CoursesSupport.INSTANCE.clickRow(((DetailPagerAdapter) pager.getAdapter()).getItem(1).requireView().findViewById(R.id.rv_list), 2);
        VideoActivity video = StartSupport.INSTANCE.open(StartSupport.INSTANCE.nextStarted(detail), VideoActivity.class);
        settle();
        shot(video, null, "6-video-mobile-data");
        // The play button on the mobile-data notice gives that leave.
        video.findViewById(R.id.flow_play_button_port).performClick();
        settle();
        shot(video, null, "7-video");
        StartSupport.INSTANCE.stopServer();
    }

    /** Lets the screen's requests come back (they run on other threads) and its main looper run. */
    private static void settle() throws InterruptedException {
        // Thirty rounds of 50 ms of looper time and 50 ms of real sleep give about 1.5 s of each,
        // so background replies and the callbacks they post both get to run.
        for (int i = 0; i < 30; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    /** Draws the screen (and the dialog over it, centred on a dim layer) into a PNG. */
    private static void shot(Activity activity, Dialog dialog, String name) throws Exception {
        // Pending layout runs first so that the decor view has its final size.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        // The bitmap matches the decor view, whose size follows the @Config qualifiers.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (dialog != null) {
            View window = dialog.getWindow().getDecorView();
            // Alpha 0x99 is 153 of 255, a 60% black layer over the screen.
            canvas.drawColor(0x99000000);
            canvas.save();
            // Centres the dialog: with a screen 720 pixels wide and a dialog 600 pixels wide, the
            // dialog is shifted 60 pixels right.
            canvas.translate((root.getWidth() - window.getWidth()) / 2f, (root.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
            canvas.restore();
        }
        // The path is relative to the working directory of the test run.
        File out = new File("target/screenshots/" + name + ".png");
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            // PNG is lossless, so the quality of 100 is ignored; a false return fails the test.
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, os));
        }
        System.out.println("screenshot: " + out.getAbsolutePath());
    }
}
