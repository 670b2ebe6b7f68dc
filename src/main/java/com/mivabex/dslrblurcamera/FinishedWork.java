/*
 * Displays a finished image loaded from the file path passed in the imageSaveLocation extra and
 * lets the user share it. Each share writes a fresh JPEG copy into saveFolderPath and starts a
 * share chooser, optionally pinned to one app's package after checking that it is installed. Back
 * presses pass through love and rate dialogs whose answers persist in the default shared
 * preferences. onCreate also loads a banner ad and an interstitial that shows itself as soon as it
 * loads, and onDestroy releases the banner.
 */
package com.mivabex.dslrblurcamera;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdActivity;
import com.facebook.ads.InterstitialAdListener;

import java.io.File;
import java.io.FileOutputStream;

public class FinishedWork extends Activity implements View.OnClickListener, Animation.AnimationListener {

	ImageButton saveButton, backButton, homeButton;
	ImageView previewImage;
	Button twitterShareButton, instagramShareButton, facebookShareButton, allShareButton;
	/**
	 * Loaded once in onCreate and stays null if loading fails. The preview is then empty, and
	 * shareImage's compress throws, ending in its failure toast.
	 */
	Bitmap bitmap;
	Animation zoomInAnimation;
	String imagePath;
	/**
	 * Set to this at the start of onCreate; the toasts and dialog listeners read it, so they rely
	 * on onCreate having run.
	 */
	Context context;
	/**
	 * Built in onCreate and hidden whenever an activity started from here returns a result.
	 */
	ProgressDialog progressDialog;
	private AdView bannerAd;
	/**
	 * Share copies are written into this folder on external storage; shareImage creates it when
	 * it is missing.
	 */
	String saveFolderPath = Environment.getExternalStorageDirectory().getPath() + "/Blur Image";


	/**
	 * Only whether the package manager knows the package matters; the returned info is discarded,
	 * and NameNotFoundException means not installed.
	 */
	private boolean isAppInstalled(String packageName) {
		try {
			getPackageManager().getPackageInfo(packageName,
					PackageManager.GET_ACTIVITIES);
			return true;
		} catch (PackageManager.NameNotFoundException e) {

		}
		return false;
	}

	/**
	 * Yes records the love flag and goes straight to the rate dialog. No stores nothing and
	 * returns to LandingActivity, so a later back press asks again.
	 */
	void showLoveDialog() {
		AlertDialog loveDialog = new AlertDialog.Builder(FinishedWork.this).create();
		loveDialog.setTitle("Love");
		loveDialog.setMessage("Do you love this app");
		loveDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Yes", new LoveYesClickListener());
		loveDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "No", new LoveNoClickListener());
		loveDialog.show();
	}

	class LoveYesClickListener implements DialogInterface.OnClickListener {
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
			// commit writes synchronously, so the flag is saved before the rate dialog appears and
			// before any later back press reads it.
			PreferenceManager.getDefaultSharedPreferences(FinishedWork.this).edit().putString("BlurEffectLove", "yes").commit();
			showRateDialog();
		}
	}

	class LoveNoClickListener implements DialogInterface.OnClickListener {
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
			Intent intent = new Intent(context, LandingActivity.class);
			// CLEAR_TOP finishes the activities above an existing LandingActivity in the task,
			// this one included.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(intent);
		}

	}

	/**
	 * target is either a package name that pins the share target, or "all" for the full chooser.
	 * Each call writes a new timestamp-named file.
	 */
	void shareImage(String target) {
		// The name is the current epoch milliseconds, for example 1234567890123.jpg, so shares
		// made at different milliseconds get separate files.
		File f = new File(saveFolderPath, System.currentTimeMillis() + ".jpg");

		try {
			final Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
			shareIntent.setType("image/jpeg");
			if (target != "all")
				shareIntent.setPackage(target);

			shareIntent.putExtra(Intent.EXTRA_TEXT, "Using Auto Blur Camera - DSLR Camera App."
					+ "https://play.google.com/store/apps/developer?id=Example+Developer");

			// mkdirs creates the folder and any missing parents. Its result is not checked, and a
			// folder that still cannot be made makes the stream constructor throw into the catch
			// below.
			f.getParentFile().mkdirs();
			FileOutputStream fos = new FileOutputStream(f);
			// The finally block closes the stream even when compress throws; JPEG quality is 90
			// out of 100.
			try {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
				fos.flush();
			} finally {
				fos.close();
			}

			shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(f));
			// The chooser wraps the send intent so the user picks among the matching activities.
			startActivity(Intent.createChooser(shareIntent, "Share Image"));
		} catch (Exception e) {
			// Any failure, from a null bitmap to unwritable storage, is logged and reported with a
			// short toast instead of crashing.
			e.printStackTrace();
			Toast.makeText(context, "Could not share the image", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Let's go stores the rate flag before opening the market page, so the flag is set even when
	 * no store app exists and the exception is only logged. Later returns to LandingActivity
	 * without storing anything.
	 */
	public void showRateDialog() {
		AlertDialog rateDialog = new AlertDialog.Builder(this).create();
		rateDialog.setTitle("WOW!");
		rateDialog.setMessage("You love this app.Rate me 5 stars.");
		rateDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Let's go!", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				PreferenceManager.getDefaultSharedPreferences(FinishedWork.this).edit().putString("BlurEffectRate", "yes").commit();
				try {
					FinishedWork.this.startActivity(new Intent("android.intent.action.VIEW",
							Uri.parse("market://details?id=" + FinishedWork.this.getPackageName())));
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				}
				dialog.dismiss();
			}
		});
		rateDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Later", new RateLaterClickListener());
		rateDialog.show();
	}

	class RateLaterClickListener implements DialogInterface.OnClickListener {
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
			Intent intent = new Intent(context, LandingActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(intent);
		}
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onBackPressed() {


		SharedPreferences loveSharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(this);
		// Both flags read "no" when never written; the dialogs only ever store "yes".
		String love = loveSharedPreferences.getString("BlurEffectLove", "no");
		SharedPreferences rateSharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(this);
		String rated = rateSharedPreferences.getString("BlurEffectRate", "no");


		if (rated != "no") {
			finish();
		}
		else
		{
			if (love == "no") {
				showLoveDialog();
			} else {
				showRateDialog();
			}
		}

	}

	@Override
	public void onAnimationEnd(Animation animation) {

	}
	private final String logTag = InterstitialAdActivity.class
			.getSimpleName();

	// Ad
	private InterstitialAd interstitialAd;
	/**
	 * A new interstitial is created on every call, and onCreate calls this each time the activity
	 * is created. Load errors are only logged, so nothing is shown on failure.
	 */
	public void loadInterstitialAd() {
		// Instantiate an InterstitialAd object.
		interstitialAd = new InterstitialAd(this, "YOUR_INTERSTITIAL_PLACEMENT_ID");

		interstitialAd.setAdListener(new InterstitialAdListener() {
			@Override
			public void onAdLoaded(Ad ad) {
				Log.d(logTag, "Interstitial ad is loaded and ready to be displayed!");
				// Show the ad once it's loaded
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

		// Initiate loading the ad.
		interstitialAd.loadAd();
	}
	/**
	 * Handles the share and navigation buttons by view id. Each pinned share first checks that its
	 * package is installed and otherwise shows a long toast naming the missing app.
	 */
	public void onClick(View v) {
		switch (v.getId()) {

			case R.id.backBtn:
				finish();
				break;
			case R.id.homeBtn:
				Intent intent = new Intent(this, LandingActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				break;
			case R.id.fb_share_btn:
				// This button's id is fb_share_btn, but the package it checks and targets is
				// com.whatsapp.
				if (isAppInstalled("com.whatsapp")){
					shareImage("com.whatsapp");
				}else {
					Toast.makeText(context, "WhatsApp App is not installed", Toast.LENGTH_LONG).show();
				}
				break;
			case R.id.all_share_btn:
				shareImage("all");
				break;
			case R.id.twitter_share_btn:
				if (isAppInstalled("com.twitter.android"))
					shareImage("com.twitter.android");
				else {
					Toast.makeText(context, "Twitter App is not installed", Toast.LENGTH_LONG).show();
				}
				break;
			case R.id.instagram_share_btn:
				if (isAppInstalled("com.instagram.android"))
					shareImage("com.instagram.android");
				else {
					Toast.makeText(context, "Instagram App is not installed", Toast.LENGTH_LONG).show();
				}
				break;
		}
	}

	class PreviewClickListener implements View.OnClickListener {
		public void onClick(View v) {

			// Plays the zoom-in animation on each tap; the activity is its listener, but all three
			// of its callbacks are empty.
			previewImage.startAnimation(zoomInAnimation);
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_finished_work);

		context = this;
		loadInterstitialAd();

		LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);

		// Create the banner ad
		bannerAd = new AdView(this,
				"YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);

		bannerAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded(Ad ad) {

			}

			@Override
			public void onError(Ad ad, AdError adError) {

			}

			@Override
			public void onAdClicked(Ad ad) {

			}

			@Override
			public void onLoggingImpression(Ad ad) {

			}
		});

		// Add the banner ad to the container
		adContainer.addView(bannerAd);

		// Start loading the ad
		bannerAd.loadAd();




		Bundle bundle = getIntent().getExtras();
		// Without extras imagePath stays null, so the File constructor throws, the empty catch
		// swallows it, and bitmap remains null.
		if (bundle != null) {
			this.imagePath = bundle.getString("imageSaveLocation");
		}
		try {
			this.bitmap = MediaStore.Images.Media
					.getBitmap(getContentResolver(), Uri.fromFile(new File(this.imagePath)));
		} catch (Exception e) {
		}

		previewImage = (ImageView) findViewById(R.id.previewThumb);
		facebookShareButton = (Button) findViewById(R.id.fb_share_btn);
		twitterShareButton = (Button) findViewById(R.id.twitter_share_btn);
		instagramShareButton = (Button) findViewById(R.id.instagram_share_btn);
		allShareButton = (Button) findViewById(R.id.all_share_btn);
		backButton = (ImageButton) findViewById(R.id.backBtn);
		homeButton = (ImageButton) findViewById(R.id.homeBtn);
		saveButton = (ImageButton) findViewById(R.id.saveBtn);

		// The animation is loaded once and reused for every preview tap.
		this.zoomInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in);
		this.zoomInAnimation.setAnimationListener(this);

		this.progressDialog = new ProgressDialog(this);
		progressDialog.setIndeterminate(true);
		progressDialog.setMessage("Loading...");


		this.previewImage.setImageBitmap(this.bitmap);
		this.previewImage.setOnClickListener(new PreviewClickListener());

		this.twitterShareButton.setOnClickListener(this);
		facebookShareButton.setOnClickListener(this);
		instagramShareButton.setOnClickListener(this);
		allShareButton.setOnClickListener(this);
		homeButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

	protected void onActivityResult(int requestCode, int resultCode,
	                                Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Hides the dialog on any result, whatever the request or result code.
		progressDialog.hide();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_finished_work, menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		// Destroying the banner before super.onDestroy releases the ad view along with the
		// activity; the null check covers a create that failed before the banner was built.
		if (bannerAd != null) {
			bannerAd.destroy();
		}

		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The settings item is consumed without any action; every other item goes to the default
		// handling.
		int id = item.getItemId();

		//noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}
}
