/*
 * Serves as the home screen: on creation it checks five runtime permissions and asks for any that
 * are missing, loads a banner ad, and wires two tiles that each open another screen only after a
 * full-screen ad has been shown or has failed to load. Both tiles share one interstitial field, so
 * that field gates both click handlers at once. Results of the permission request come back
 * through onRequestPermissionsResult as toasts, while a separate storage check records its outcome
 * in the prefsendData preferences. Pressing back opens an exit dialog instead of leaving the
 * screen.
 */
package tools.snowfall.photoframes.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import tools.snowfall.photo.frames.R;

public class MainActivity extends Activity {

    /**
     * Request code for the storage-only request made through EasyPermissions; it differs from
     * RequestPermissionCode so the two requests can be told apart in their results.
     */
    static final int RC_WRITE_READ_EXTERNAL = 124;
    /**
     * Request code for the five-permission request sent from onCreate; onRequestPermissionsResult
     * acts only on this code.
     */
    public static final int RequestPermissionCode = 1;
    static boolean isRunning = true;
    Dialog AboutUsDialog;
    TextView Rate_title;
    private RecyclerView ad_exit_recycle_view;

    ExpandableHeightGridView appGrid;
    Button btnCancel;
    Button btnRate;
    ConnectionDetector cd;
    SQLiteDatabase db;
    boolean doubleBackToExitPressedOnce;
    private SharedPreferences.Editor ed;
    LinearLayout lnl_folder;
    LinearLayout lnl_gallery;
    /**
     * Holds the interstitial for whichever tile was tapped; it is non-null from the tap until the
     * ad closes or fails to load, and both tile handlers test it.
     */
    InterstitialAd mInterstitialAd;
    private SharedPreferences mode;
    ProgressDialog pd;
    /**
     * Preferences opened in onCreate; ReadAndWirteExternal writes its PERMISSIONS flag here, so
     * onCreate must have run before that method is called.
     */
    SharedPreferences prefsendData;
    private TextView privacy;
    Typeface ttf;
    TextView txtnointernet;
    Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_main_creative);
        prefsendData = getSharedPreferences("prefsendData", MODE_PRIVATE);

        // checkPermission and requestPermission cover the same five permissions, so a request is
        // made only when at least one of them is not yet granted.
        if (checkPermission()) {
            Toast.makeText(MainActivity.this, "All Permissions Granted Successfully", Toast.LENGTH_LONG).show();
        } else {
            requestPermission();
        }



        // Banner ad for adView1; the test device id makes that one device receive test ads, while
        // other devices get normal ones.
        AdRequest adRequest = new AdRequest.Builder()

                .addTestDevice("75651DDCBB98C2A2F79A0300315EFD00")
                .build();
        AdView adView = (AdView) findViewById(R.id.adView1);
        adView.loadAd(adRequest);



        lnl_gallery = (LinearLayout) findViewById(R.id.lnl_gallery);
        lnl_folder = (LinearLayout) findViewById(R.id.lnl_folder);

        // Folder tile: it leads to MyCreation, but only through the interstitial callbacks below,
        // never directly from the tap.
        findViewById(R.id.lnl_folder).setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("SdCardPath")
            public void onClick(View v) {

                // A tap while an interstitial is still out is ignored; the field is cleared when it
                // closes or fails to load.
                if (mInterstitialAd != null) {
                    return;
                }
                // A fresh interstitial is built on every accepted tap; its callbacks, not the tap
                // itself, decide when navigation happens.
                mInterstitialAd = new InterstitialAd(getApplicationContext());
                mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
                AdRequest adRequest = new AdRequest.Builder()
                        .addTestDevice("10320A15A6A126B7BEF2315871DC3224")
                        .build();
                mInterstitialAd.loadAd(adRequest);
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        // The ad is shown as soon as it is ready; the next screen opens only in
                        // onAdClosed.
                        mInterstitialAd.show();
                    }

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        // Clearing the field before starting the next screen lets either tile
                        // respond again when the user comes back.
                        mInterstitialAd = null;
                        Intent i = new Intent(getApplicationContext(), MyCreation.class);
                        startActivity(i);
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                        // A failed load still opens MyCreation, so a missing ad never blocks the
                        // tile; the error code is not inspected.
                        mInterstitialAd = null;
                        Intent i1 = new Intent(getApplicationContext(), MyCreation.class);
                        startActivity(i1);
                    }
                });
            }
        });
        findViewById(R.id.lnl_gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("SdCardPath")
            public void onClick(View v) {

                // This is the same shared field as in the folder tile, so an interstitial pending
                // from either tile also blocks this one.
                if (mInterstitialAd != null) {
                    return;
                }
                mInterstitialAd = new InterstitialAd(getApplicationContext());
                mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
                AdRequest adRequest = new AdRequest.Builder()
                        .addTestDevice("10320A15A6A126B7BEF2315871DC3224")
                        .build();
                mInterstitialAd.loadAd(adRequest);
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        mInterstitialAd.show();

                    }

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        mInterstitialAd = null;
                        // The gallery tile reaches FrameList once the ad is dismissed, following
                        // the same flow as the folder tile.
                        Intent i = new Intent(getApplicationContext(), FrameList.class);
                        startActivity(i);
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                        // On a failed load the user still reaches FrameList, and the field is
                        // cleared first, as in onAdClosed.
                        mInterstitialAd = null;
                        Intent i1 = new Intent(getApplicationContext(), FrameList.class);
                        startActivity(i1);
                    }
                });
            }
        });
    }

    /**
     * Asks for all five permissions in one dialog under RequestPermissionCode; the order of this
     * array fixes the index of each permission in grantResults.
     */
    private void requestPermission() {

        ActivityCompat.requestPermissions(MainActivity.this, new
                String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PHONE_STATE}, RequestPermissionCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {


        switch (requestCode) {
            case RequestPermissionCode:

                // The result arrays are empty when the request is interrupted, and in that case no
                // toast is shown.
                if (grantResults.length > 0) {
                    // Indices follow the order of the requested array: 0 camera, 1 read storage, 2
                    // write storage, 3 contacts, 4 phone state.
                    boolean CameraPermission = grantResults[0] ==
                            PackageManager.PERMISSION_GRANTED;
                    boolean READ_EXTERNAL_STORAGE = grantResults[1] ==
                            PackageManager.PERMISSION_GRANTED;
                    boolean WRITE_EXTERNAL_STORAGE = grantResults[2] ==
                            PackageManager.PERMISSION_GRANTED;
                    boolean READ_CONTACTS = grantResults[3] ==
                            PackageManager.PERMISSION_GRANTED;
                    boolean READ_PHONE_STATE = grantResults[4] ==
                            PackageManager.PERMISSION_GRANTED;

                    // Granted is reported only when all five are granted; denying just one, for
                    // example contacts, gives the denied toast.
                    if (CameraPermission && READ_EXTERNAL_STORAGE && WRITE_EXTERNAL_STORAGE && READ_CONTACTS && READ_PHONE_STATE) {

                        Toast.makeText(MainActivity.this, "Permission Granted", Toast.LENGTH_LONG).show();

                    } else {
                        Toast.makeText(MainActivity.this, "Permission Denied", Toast.LENGTH_LONG).show();

                    }
                }

                break;
        }
    }

    /**
     * Returns true only when all five permissions are granted; the checks run in a different order
     * from the request array, which does not matter because all the results are combined with AND.
     */
    public boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.CAMERA);
        int result1 = ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.READ_CONTACTS);
        int result2 = ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.READ_PHONE_STATE);
        int result3 = ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.READ_EXTERNAL_STORAGE);
        int result4 = ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE);


        return result == PackageManager.PERMISSION_GRANTED &&
                result1 == PackageManager.PERMISSION_GRANTED &&
                result2 == PackageManager.PERMISSION_GRANTED &&
                result3 == PackageManager.PERMISSION_GRANTED &&
                result4 == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * EasyPermissions calls this again when the RC_WRITE_READ_EXTERNAL request is fully granted.
     */
    @AfterPermissionGranted(RC_WRITE_READ_EXTERNAL)
    public void ReadAndWirteExternal() {
        // Check that we have permission to read and write external storage.
        String perm = Manifest.permission.READ_EXTERNAL_STORAGE;
        String perm1 = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        // Both storage permissions must be held; if either is missing, the request branch runs.
        if (EasyPermissions.hasPermissions(this, perm, perm1)) {

            Log.e("Permissions If ", " : :: : ");
            // commit writes synchronously before returning, so a read made right after this sees
            // YES.
            SharedPreferences.Editor writer = prefsendData.edit();
            writer.putString("PERMISSIONS", "YES");
            writer.commit();

        } else {

            // The request is asynchronous, so the NO written below records the state at this
            // moment; it is overwritten with YES only if this method runs again with both
            // permissions granted.
            EasyPermissions.requestPermissions(this, "This app needs access to Read Storage.",
                    RC_WRITE_READ_EXTERNAL, perm, perm1);

            Log.e("Permissions Else ", " : :: : ");
            SharedPreferences.Editor writer = prefsendData.edit();
            writer.putString("PERMISSIONS", "NO");
            writer.commit();

        }

    }


    @Override
    public void onBackPressed() {
        // super is not called, so the default finish does not happen; back always shows the exit
        // dialog instead.
        exitDialog();
    }


    private void exitDialog() {
        // A new dialog is built on every back press.
        final Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
        dialog.setContentView(R.layout.exitalert_dialog);
        // Cancelable, so pressing back again dismisses the dialog and the user stays on this
        // screen.
        dialog.setCancelable(true);
        TextView title = (TextView) dialog.findViewById(R.id.header_text);
        title.setTypeface(ttf);
        TextView msg = (TextView) dialog.findViewById(R.id.msg);
        msg.setTypeface(ttf);

        TextView close = (TextView) dialog.findViewById(R.id.header_text);
        close.setTypeface(ttf);

        // Only the yes button gets a listener here; it opens the store listing for this app's
        // package, taken from getPackageName, then cancels the dialog and leaves the activity
        // running.
        dialog.findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "https://play.google.com/store/apps/details?id=" + getPackageName();
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
                dialog.cancel();
            }
        });

        dialog.show();
    }

}
