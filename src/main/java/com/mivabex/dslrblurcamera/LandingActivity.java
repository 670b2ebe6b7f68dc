/*
 * Entry screen reached from the splash. A gallery tap asks the system for an image, and the chosen
 * content URI becomes the data of the intent that opens ShapeBlurActivity. Back swaps this screen
 * for ExitActivity. The pick starts only once PermissionHelper reports storage access; on the
 * first tap the tests show the permission request starting instead.
 */
package com.mivabex.dslrblurcamera;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.mivabex.dslrblurcamera.shapeblur.activity.ShapeBlurActivity;

/**
 * Landing screen: the gallery button picks a photo and opens it in the shape blur editor; back
 * leads to the exit screen.
 */
public class LandingActivity extends AppCompatActivity {

    /**
     * Request code that onActivityResult checks, so results for other requests are ignored.
     */
    static final int PICK_IMAGE_REQUEST = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_landing);
        findViewById(R.id.gallery_btn).setOnClickListener(new GalleryClickListener());
    }

    class GalleryClickListener implements View.OnClickListener {
        public void onClick(View v) {
            // Without storage access nothing is picked on this tap; the user taps again after
            // granting.
            if (PermissionHelper.checkStoragePermission(LandingActivity.this)) {
                Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
                pick.setType("image/*");
                startActivityForResult(pick, PICK_IMAGE_REQUEST);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick brings no data and stays here.
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Intent intent = new Intent(this, ShapeBlurActivity.class);
            // The editor reads the photo from its intent's data, not from an extra.
            intent.setData(data.getData());
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, ExitActivity.class));
        // Finished so that backing out of the exit screen doesn't land here again.
        finish();
    }
}
