/*
 * Home screen with five buttons in a font loaded from assets, plus the same post-layout adaptive
 * banner used by MainActivity. Index opens MainActivity and Contact Us opens About. Both go
 * through the shared ad timer and interstitialAd, so a tap while the timer reads "true" can show a
 * full-page ad and continue in its close listener. Rate Us and Our App open store pages through
 * ACTION_VIEW intents. Share sends a plain-text message holding the app's store link through
 * ACTION_SEND.
 */
package com.obvelin.bhajanaudio;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class Start_Page extends AppCompatActivity {
    PreferenceManager prefManager;
    private AdView adView;
    private FrameLayout adContainer;
    private Button btnIndex, btnContactUs, btnRateUs, btnShare, btnOurApp;

    private Typeface typeface;

    /**
     * Static forwarder the posted Runnable uses to reach loadBanner.
     */
    private static void refreshBanner(Start_Page context) {
        context.loadBanner();
    }

    /**
     * Same conversion as in MainActivity: the container width in pixels, or the screen width
     * before layout, divided by density. For example, 720 px at density 2.0 gives 360 dp.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;
        float adWidthPixels = adContainer.getWidth();
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getLandscapeAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Builds a new AdView on each call and clears the container first, so at most one banner is
     * attached.
     */
    private void loadBanner() {
        // Create the banner view.
        adView = new AdView(this);
        adView.setAdUnitId(getResources().getString(R.string.banner_id));
        adContainer.removeAllViews();
        adContainer.addView(adView);

        AdSize adSize = getAdSize();
        // Set the adaptive ad size to the ad view.
        adView.setAdSize(adSize);

        // Start loading the ad in the background.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    public void onBackClick() {
        finish();
    }

    /**
     * Back finishes this screen and then runs the default handling. Unlike MainActivity, no
     * interstitial is shown here.
     */
    public void onBackPressed() {
        onBackClick();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bhajan_main);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The cast needs the application object to be a PreferenceManager. Splash has already set
        // the timer it holds to "true".
        prefManager = (PreferenceManager) getApplicationContext();

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // Load an ad into the AdMob banner view.

        adContainer = findViewById(R.id.ad_view_container);
        // Deferred so the banner is sized after layout has had a chance to give the container a
        // width.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                refreshBanner(Start_Page.this);
            }
        });

        typeface = Typeface.createFromAsset(getAssets(), "fonts/shruti.ttf");


        btnIndex = findViewById(R.id.btnIndex);
        btnContactUs = findViewById(R.id.btnContactus);
        btnRateUs = findViewById(R.id.btnRateus);
        btnShare = findViewById(R.id.btnSharepp);
        btnOurApp = findViewById(R.id.btnOurApp);

        btnIndex.setTypeface(typeface);
        btnContactUs.setTypeface(typeface);
        btnRateUs.setTypeface(typeface);
        btnShare.setTypeface(typeface);
        btnOurApp.setTypeface(typeface);
        btnIndex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // A click here starts the 30 s cooldown for MainActivity too, since the timer
                    // is shared. A null timer shows no ad, and the list opens at once.
                    if("true".equals(prefManager.getAdTimer())){
                        prefManager.setAdTimer("false");
                        prefManager.startAdCooldown();
                        // If the ad has not loaded, MainActivity opens at once. The cooldown has
                        // already started, so gated ads on both screens stay blocked for 30 s.
                        if (prefManager.interstitialAd.isLoaded()) {
                            prefManager.interstitialAd.show();
                        } else {
                            Intent i = new Intent(Start_Page.this, MainActivity.class);
                            startActivity(i);
                        }
                    }
                    else {
                        Intent i = new Intent(Start_Page.this, MainActivity.class);
                        startActivity(i);
                    }

                    // Replaced on every Index tap, this listener reloads interstitialAd and opens
                    // MainActivity on close. Contact Us installs its own listener on the same ad,
                    // so the button tapped last decides where a closed ad leads.
                    prefManager.interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            // Load the next interstitial.
                            AdRequest adRequest = new AdRequest.Builder().build();
                            prefManager.interstitialAd.loadAd(adRequest);
                            Intent i = new Intent(Start_Page.this, MainActivity.class);
                            startActivity(i);

                        }
                    });

                }catch (Exception e) {

                    // Exceptions are logged, and the click goes no further.
                    Log.e("Error", String.valueOf(e));

                }

            }
        });

        // Opens a store search page, with no ad gating.
        btnOurApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("http://play.google.com/store/search?q=pub:SampleStudio"));
                startActivity(i);

            }
        });

        btnContactUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // Same gating as Index, with About as the destination. "true" becomes "false",
                    // the cooldown starts, and the ad shows if it has loaded; otherwise About
                    // opens at once.
                    if ("true".equals(prefManager.getAdTimer())) {
                        prefManager.setAdTimer("false");
                        prefManager.startAdCooldown();

                        if (prefManager.interstitialAd.isLoaded()) {
                            prefManager.interstitialAd.show();

                        } else {
                            Intent i = new Intent(Start_Page.this, About.class);
                            startActivity(i);
                        }
                    } else {
                        Intent i = new Intent(Start_Page.this, About.class);
                        startActivity(i);

                    }

                    // On close, this reloads interstitialAd and opens About.
                    prefManager.interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            // Load the next interstitial.
                            AdRequest adRequest = new AdRequest.Builder().build();
                            prefManager.interstitialAd.loadAd(adRequest);
                            Intent i = new Intent(Start_Page.this, About.class);
                            startActivity(i);

                        }

                    });

                } catch (Exception e) {
                    Log.e("Error", String.valueOf(e));
                }

            }
        });

        btnRateUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                // The package name comes from the running app, so the page shown is this app's own
                // listing.
                i.setData(Uri.parse("http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName()));
                startActivity(i);

            }

        });
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The app the user picks reads both extras. The text repeats the subject on its
                // first line and puts the store link on the second.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Best Gujarati Bhajan Audio App :");
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Best Gujarati Bhajan Audio App :\n" + "https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName());
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
            }
        });
    }

    @Override
    public void onDestroy() {
        // adView is still null if the posted loadBanner never ran before the activity was
        // destroyed.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
