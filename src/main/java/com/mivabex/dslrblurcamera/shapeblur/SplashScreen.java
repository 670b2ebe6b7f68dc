/*
 * Shows a splash screen that saves the display size in the default shared preferences and starts
 * loading an interstitial ad. After a delay it opens LandingActivity once write-storage and camera
 * permissions are both held. The delay is 5000 ms when a network is connected or connecting and
 * 3000 ms otherwise; both delayed tasks run the same check. When permissions are missing, the task
 * requests them with code 257. onRequestPermissionsResult then proceeds, asks again or finishes
 * the screen. onDestroy drops pending callbacks so that a closed splash opens nothing.
 */
package com.mivabex.dslrblurcamera.shapeblur;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdActivity;
import com.facebook.ads.InterstitialAdListener;
import com.mivabex.dslrblurcamera.LandingActivity;
import com.mivabex.dslrblurcamera.R;
import com.wang.avi.AVLoadingIndicatorView;

public class SplashScreen extends Activity {

    /**
     * Delay in milliseconds for the online path; the offline path uses a literal 3000 instead.
     */
    private final int splashDelay = 5000;
    private Context context;
    private AVLoadingIndicatorView loadingIndicator;
    private InterstitialAd interstitialAd;
    /**
     * Created with the activity on the main thread, so the delayed proceed tasks run on the UI
     * thread.
     */
    private final Handler handler = new Handler();
    private final String logTag = InterstitialAdActivity.class.getSimpleName();
    /**
     * Both entries must be granted before the splash moves on.
     */
    String [] permissions = new String[]{
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.CAMERA};

    SharedPreferences preferences;
    /**
     * True while the active network is connected or still connecting. No active network gives null
     * here and so false.
     */
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }
    public boolean hasPermissions(Context context, String... permissions) {
        // Returns true without checking below API 23, or when the context or array is null. An
        // empty array also passes, because the loop finds nothing to refuse.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }
    /**
     * Creates a new ad on each call and shows it as soon as it loads. Load errors are only logged,
     * so the timed navigation never waits on the ad.
     */
    public void loadInterstitialAd(){
        interstitialAd = new InterstitialAd(this, "YOUR_PLACEMENT_ID");
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                Log.d(logTag, "Interstitial ad is loaded and ready to be displayed!");
                // Show the ad
                interstitialAd.show();
            }
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e(logTag, "Interstitial ad failed to load: " + adError.getErrorMessage());
            }
            @Override
            public void onAdClicked(Ad ad) {
                Log.d(logTag, "Interstitial ad clicked!");
            }
            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d(logTag, "Interstitial ad impression logged!");
            }
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e(logTag, "Interstitial ad displayed.");
            }
            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.e(logTag, "Interstitial ad dismissed.");
            }
        });
        interstitialAd.loadAd();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Colouring the status bar needs API 21; older versions keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.color2));
        }

        setContentView(R.layout.activity_splash);

        loadInterstitialAd();

        // Pixel size of the default display, saved below under the keys screenWidth and
        // screenHeight.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenHeight = displayMetrics.heightPixels;
        int screenWidth = displayMetrics.widthPixels;
        // Must be set before the proceed tasks run, since their Intents use it.
        context=this;

        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("screenWidth", screenWidth);
        editor.putInt("screenHeight", screenHeight);
        // commit writes synchronously, so both values are stored before either delayed task can
        // run.
        editor.commit();

        this.loadingIndicator = (AVLoadingIndicatorView) findViewById(R.id.avi);

        // A connected network gets the 5000 ms wait and no network gets 3000 ms. Both tasks lead
        // to the same permission check.
        if (isOnline()) {
            handler.postDelayed(new OnlineProceedTask(), splashDelay);
        } else {
            handler.postDelayed(new OfflineProceedTask(), 3000);
        }
    }

    @Override
    protected void onDestroy() {
        // A splash left before its delay must not open the next screen.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * The body matches OnlineProceedTask; only the delay that schedules it differs.
     */
    class OfflineProceedTask implements Runnable {
        public void run() {
            if (hasPermissions(SplashScreen.this, SplashScreen.this.permissions)) {
               startActivity(new Intent(context, LandingActivity.class));
                finish();
            }
            else{
                // The answer arrives in onRequestPermissionsResult under code 257, and the splash
                // stays open until then.
                ActivityCompat.requestPermissions(SplashScreen.this, SplashScreen.this.permissions, 257);
            }
        }
    }

    class OnlineProceedTask implements Runnable {
        public void run() {
            if (hasPermissions(SplashScreen.this, SplashScreen.this.permissions)) {
              startActivity(new Intent(context, LandingActivity.class));
                finish();
            }
            else{
                ActivityCompat.requestPermissions(SplashScreen.this, SplashScreen.this.permissions, 257);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 257:
                // Every permission must be granted. An empty result array, which is an interrupted
                // request, falls to the else branch.
                boolean granted = grantResults.length > 0;
                // Stays true only while every refused permission may still be asked for. A refusal
                // marked never ask again makes the rationale check false. For example, camera
                // granted and storage denied with rationale allowed gives granted false and
                // canAskAgain true, so the request repeats.
                boolean canAskAgain = true;
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        granted = false;
                        canAskAgain &= ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]);
                    }
                }
                if (granted) {
                   startActivity(new Intent(context, LandingActivity.class));
                    finish();
                } else {
                    Toast.makeText(this, "Please grant permission", Toast.LENGTH_SHORT).show();
                    // Asks again on every refusal, so the user stays on this screen until the
                    // permissions are granted; a refusal with "never ask again" closes the screen.
                    if (canAskAgain) {
                        ActivityCompat.requestPermissions(this, this.permissions, 257);
                    } else {
                        finish();
                    }
                }
                break;
        }
        // Forwarded to the superclass for every request code, including 257.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
