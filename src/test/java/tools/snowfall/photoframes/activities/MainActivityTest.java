/*
 * Robolectric tests that drive MainActivity through its permission check, its permission callback,
 * the home buttons, the back-press dialog and the storage-permission helper. launch grants a
 * chosen set of permissions before building the activity, so each test fixes which of the five
 * permissions are held. openFromHome clicks a home button, builds the screen that the click starts
 * and lays it out so its grid creates child views.
 */
package tools.snowfall.photoframes.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;


import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import tools.snowfall.photo.frames.R;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static final String[] ALL = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PHONE_STATE};
    private static final int G = PackageManager.PERMISSION_GRANTED;
    private static final int D = PackageManager.PERMISSION_DENIED;

    /**
     * Grants must happen before setup(), because the activity checks permissions while it is
     * created. Grants add up on the shared application, so a later launch(ALL) in the same test
     * ends with all five held.
     */
    private MainActivity launch(String... granted) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(granted);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private GridView openFromHome(int button, Class<? extends Activity> screen, int grid) {
        MainActivity activity = launch(ALL);
        // Two clicks in a row, followed by an idle, must yield exactly one started activity; the
        // null check that follows enforces this.
        activity.findViewById(button).performClick();
        activity.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Once the looper has run, a further click must start the same screen again, so the button
        // is not left disabled.
        activity.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(next.getComponent(), shadowOf(activity).getNextStartedActivity().getComponent());
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // The captured intent builds the screen, so any extras the home button set reach it.
        GridView view = (GridView) Robolectric.buildActivity(screen, next).setup().get().findViewById(grid);
        // Measuring and laying out a 1000×1000 box makes the GridView create its child views;
        // without this, getChildCount() stays 0.
        view.measure(1000, 1000);
        view.layout(0, 0, 1000, 1000);
        return view;
    }

    /**
     * True only when the view holds a BitmapDrawable with a real bitmap, which separates a decoded
     * image from an empty view or a non-bitmap drawable.
     */
    private static boolean showsBitmap(ImageView image) {
        return image.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) image.getDrawable()).getBitmap() != null;
    }

    @Test
    public void homeScreenRequestsMissingPermissionsOrToastsWhenAllHeld() {
        // With only CAMERA held, the activity must ask for the whole list of five in ALL's order,
        // not just the four missing ones, and must show no toast.
        MainActivity activity = launch(Manifest.permission.CAMERA);
        assertNotNull(activity.findViewById(R.id.adView1));
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(MainActivity.RequestPermissionCode, request.requestCode);
        assertArrayEquals(ALL, request.requestedPermissions);
        assertNull(ShadowToast.getTextOfLatestToast());

        activity = launch(ALL);
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertEquals("All Permissions Granted Successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void permissionAnswerToastsGrantedOnlyWhenAllFiveAre() {
        MainActivity activity = launch();
        // An empty result array, as delivered when a permission request is interrupted, must be
        // ignored rather than indexed.
        activity.onRequestPermissionsResult(MainActivity.RequestPermissionCode, ALL, new int[0]);
        assertNull(ShadowToast.getTextOfLatestToast());
        activity.onRequestPermissionsResult(MainActivity.RequestPermissionCode, ALL, new int[]{G, G, G, G, G});
        assertEquals("Permission Granted", ShadowToast.getTextOfLatestToast());
        // A single denial among the five switches the outcome to denied.
        activity.onRequestPermissionsResult(MainActivity.RequestPermissionCode, ALL, new int[]{G, G, G, G, D});
        assertEquals("Permission Denied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void framesButtonOpensTheFrameGrid() {
        GridView grid = openFromHome(R.id.lnl_gallery, FrameList.class, R.id.grid_frames);
        // Expects one cell per entry of FRAMES, each showing a decoded bitmap in img_frm.
        assertEquals(FrameList.FRAMES.length, grid.getChildCount());
        for (int i = 0; i < grid.getChildCount(); i++) {
            assertTrue(showsBitmap((ImageView) grid.getChildAt(i).findViewById(R.id.img_frm)));
        }
    }

    @Test
    public void creationsButtonOpensTheSavedImages() throws Exception {
        // Before the folder exists the grid is empty, which exercises the null-listFiles path.
        assertEquals(0, openFromHome(R.id.lnl_folder, MyCreation.class, R.id.grid_creations).getChildCount());

        // The folder name must match the app_name string, because the screen locates the folder by
        // that string.
        File folder = new File(Environment.getExternalStorageDirectory(), "Photo Frames");
        // mkdirs returns false if the folder already exists, so this also confirms the first pass
        // created nothing.
        assertTrue(folder.mkdirs());
        Context context = RuntimeEnvironment.getApplication();
        for (String name : new String[]{"a.png", "b.png"}) {
            try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
                // Real PNGs are written so that the grid's ImageViews can decode them into
                // bitmaps.
                BitmapFactory.decodeResource(context.getResources(), R.drawable.frame1)
                        .compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        // A second launch is needed because MyCreation reads the folder only in onCreate.
        GridView grid = openFromHome(R.id.lnl_folder, MyCreation.class, R.id.grid_creations);
        assertEquals(2, grid.getChildCount());
        for (int i = 0; i < 2; i++) {
            // Each cell is itself the ImageView, since the root of creation_item is cast directly.
            assertTrue(showsBitmap((ImageView) grid.getChildAt(i)));
        }
    }

    @Test
    public void backShowsExitDialogWhoseYesOpensTheStorePage() {
        MainActivity activity = launch(ALL);
        // Back must open a dialog whose yes button launches an ACTION_VIEW for this package's
        // store listing and then dismisses the dialog.
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.yes).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=tools.snowfall.photo.frames", store.getDataString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void readAndWriteExternalRecordsWhetherStorageIsGranted() {
        MainActivity activity = launch();
        activity.ReadAndWirteExternal();
        // With no storage grant, the helper requests RC_WRITE_READ_EXTERNAL and stores NO under
        // PERMISSIONS in prefsendData.
        assertEquals(MainActivity.RC_WRITE_READ_EXTERNAL, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals("NO", activity.prefsendData.getString("PERMISSIONS", null));

        // ALL[1] and ALL[2] are the read and write external-storage permissions; once both are
        // granted, a second call stores YES.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ALL[1], ALL[2]);
        activity.ReadAndWirteExternal();
        assertEquals("YES", activity.prefsendData.getString("PERMISSIONS", null));
    }
}
