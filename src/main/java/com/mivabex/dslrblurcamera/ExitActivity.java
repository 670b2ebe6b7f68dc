/*
 * Shows an exit screen with a four-column app grid and, two seconds after creation, an exit popup.
 * The popup's cancel button hides it, and its exit button hides it and finishes the activity. Its
 * rate button opens the app's store listing through the market scheme, falling back to the web
 * store URL when nothing handles market links.
 */
package com.mivabex.dslrblurcamera;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ExitActivity extends AppCompatActivity {

    boolean popupShown = false;
    RelativeLayout exitPopup;
    Button cancelButton, exitButton, rateButton;
    TextView thanksText;
    RecyclerView appRecycler;


    /**
     * Delay in milliseconds before ShowPopupTask runs; static, so it is shared by all instances.
     */
    private static int popupDelayMillis = 2000;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);


        exitPopup = (RelativeLayout)findViewById(R.id.exit_popup);
        cancelButton = (Button)findViewById(R.id.cancle_btn);
        exitButton = (Button)findViewById(R.id.Exit_btn);
        rateButton = (Button)findViewById(R.id.rate_btn);
        thanksText = (TextView)findViewById(R.id.thnx_txt);
        appRecycler = (RecyclerView)findViewById(R.id.recycler_app);

        appRecycler.setLayoutManager(new GridLayoutManager(this,4));


        // The Handler is bound to the main thread's looper, so the popup is shown on the UI thread
        // after the delay, once per onCreate.
        new Handler().postDelayed(new ShowPopupTask(),popupDelayMillis);


        this.cancelButton.setOnClickListener(new CancelClickListening());
        this.exitButton.setOnClickListener(new ExitClickListening());
        this.rateButton.setOnClickListener(new RateClickListening());


    }

    class ShowPopupTask implements Runnable {
        public void run() {
            popupShown = true;
            exitPopup.setVisibility(View.VISIBLE);
        }
    }




    class CancelClickListening implements View.OnClickListener {
        public void onClick(View v) {
            // Only hides the popup; the activity and its app grid stay open.
            exitPopup.setVisibility(View.GONE);
        }
    }

    class ExitClickListening implements View.OnClickListener {
        public void onClick(View v) {
            exitPopup.setVisibility(View.GONE);
            ExitActivity.this.finish();
        }
    }


    class RateClickListening implements View.OnClickListener {
        public void onClick(View v) {

            try {
                ExitActivity.this.startActivity(new Intent("android.intent.action.VIEW",
                        Uri.parse("market://details?id=" + ExitActivity.this.getPackageName())));
            } catch (ActivityNotFoundException e) {

                // Reached when no activity handles the market scheme; the page then opens in
                // whatever handles http links.
                ExitActivity.this.startActivity(new Intent("android.intent.action.VIEW",
                        Uri.parse("http://play.google.com/store/apps/details?id=" + ExitActivity.this.getPackageName())));

            }
        }

    }
}
