/*
 * Shows the splash layout and sets the shared ad timer to "true", so the first gated click may
 * show an interstitial. After 2000 ms it opens Start_Page.
 */
package com.obvelin.bhajanaudio;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

public class Splash extends AppCompatActivity {
    PreferenceManager prefManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        prefManager = (PreferenceManager) getApplicationContext();

        prefManager.setAdTimer("true");



        new Handler().postDelayed(new Runnable() {
            @Override

            public void run() {

                Intent intent = new Intent(Splash.this, Start_Page.class);
                startActivity(intent);
                // Finishing takes the splash off the back stack, so back never returns to it.
                Splash.this.finish();

            }

        }, 2000);
    }

}
