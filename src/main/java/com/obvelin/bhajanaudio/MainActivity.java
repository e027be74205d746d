/*
 * Lists each row of the bundled "bhajan" table and opens bhajan_Detail for the tapped row, passing
 * the bhajaninfo in a Bundle under "bhajan". onCreate opens the database, reads the table as a
 * JSON string, parses it with Gson and hands the list to bhajanAdapter. Taps and back navigation
 * may first show interstitialAd2. That is gated by the in-memory ad timer kept on the
 * PreferenceManager application object and shared with Start_Page. An adaptive banner is built
 * after the ad container is laid out, and its pause, resume and destroy follow the activity
 * lifecycle.
 */
package com.obvelin.bhajanaudio;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obvelin.adapter.bhajanAdapter;
import com.obvelin.adapter.bhajaninfo;
import com.obvelin.util.SqlLiteDbHelper;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {

    ListView listView;
    SqlLiteDbHelper dbHelper;

    bhajanAdapter adapter;
    private ArrayList<bhajaninfo> bhajanList = null;

    private AdView adView;
    private FrameLayout adContainer;

    PreferenceManager prefManager;
    /**
     * Static helper reached from the posted Runnable; it forwards to loadBanner on the given
     * activity.
     */
    private static void refreshBanner(MainActivity context) {
        context.loadBanner();
    }
    /**
     * Returns an adaptive banner size based on the container's width in density-independent
     * pixels.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;
        float adWidthPixels = adContainer.getWidth();
        // The width is 0 until the container has been laid out, so the screen width in pixels is
        // used in that case.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }
        // Dividing pixels by density gives dp: for example, 1080 px at density 3.0 gives 360 dp.
        // The cast drops any fraction.
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getLandscapeAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Needs dbHelper open and the adapter created, so onCreate calls it after both. The TypeToken
     * keeps the generic List<bhajaninfo> type, so Gson builds bhajaninfo elements instead of maps.
     */
    private void loadBhajans() {
        String json = dbHelper.getAllValuesFromTable("bhajan");
        Type type = new TypeToken<List<bhajaninfo>>() {
        }.getType();
        // Gson returns null for null input, and AddAll would then throw.
        bhajanList = new Gson().fromJson(json, type);
        adapter.AddAll(bhajanList);
    }

    /**
     * Copies the bundled database before opening it. An IOException is printed and onCreate
     * carries on.
     */
    private void initDatabase() {
        dbHelper = new SqlLiteDbHelper(this);
        try {
            dbHelper.CopyDataBaseFromAsset();
            dbHelper.openDataBase();
        } catch (IOException e1) {
            e1.printStackTrace();
        }

    }

    /**
     * Each call builds a new AdView. removeAllViews runs first, so the container holds only one
     * banner.
     */
    private void loadBanner() {
        // Create the banner view.
        adView = new AdView(this);
        adView.setAdUnitId(getResources().getString(R.string.banner_id));
        adContainer.removeAllViews();
        adContainer.addView(adView);

        // The size and unit id are set before loadAd, because the ads SDK needs both before it
        // loads.
        AdSize adSize = getAdSize();
        // Set the adaptive ad size to the ad view.
        adView.setAdSize(adSize);

        // Start loading the ad in the background.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }
    /**
     * Finishes first and then calls showfullpagead. Any interstitial shown there has a close
     * listener that only reloads the ad and opens nothing.
     */
    public void onBackClick() {
        finish();
        showfullpagead();
    }
    /**
     * Runs onBackClick, which already finishes the activity, and then the default back handling.
     */
    public void onBackPressed() {
        onBackClick();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Turns on the up arrow, which onOptionsItemSelected receives as android.R.id.home.
        if (getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // The cast works only while the application object is a PreferenceManager. Its ad timer
        // and interstitials are shared with Splash and Start_Page.
        prefManager = (PreferenceManager) getApplicationContext();

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // Load an ad into the AdMob banner view.

        adContainer = findViewById(R.id.ad_view_container);
        // Posting runs the banner setup on a later pass of the message loop, after layout has
        // usually given the container its width. getAdSize handles the case where the width is
        // still 0.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                refreshBanner(MainActivity.this);
            }
        });

        // Order matters here. The database must be open before loadBhajans reads it, and the
        // adapter must exist before it gets the list.
        initDatabase();
        listView = findViewById(R.id.list);
        adapter = new bhajanAdapter(this);
        listView.setAdapter(adapter);
        loadBhajans();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                try {
                    // The ad timer is shared with Start_Page. "true" allows one interstitial, and
                    // startAdCooldown restores it after 30 s. If it was never set, getAdTimer is
                    // null and the detail opens without an ad.
                    if("true".equals(prefManager.getAdTimer())){
                        prefManager.setAdTimer("false");
                        prefManager.startAdCooldown();
                        // If the ad has not loaded, the detail opens at once. The cooldown has
                        // still started, so no gated ad can show for 30 s.
                        if (prefManager.interstitialAd2.isLoaded()) {
                            prefManager.interstitialAd2.show();
                        }
                        else{
                            Intent gotoDetail = new Intent(MainActivity.this, bhajan_Detail.class);
                            Bundle mBundle = new Bundle();
                            mBundle.putSerializable("bhajan", adapter.getItem(position));
                            gotoDetail.putExtras(mBundle);
                            startActivity(gotoDetail);
                        }
                    }
                    else{
                        Intent gotoDetail = new Intent(MainActivity.this, bhajan_Detail.class);
                        Bundle mBundle = new Bundle();
                        mBundle.putSerializable("bhajan", adapter.getItem(position));
                        gotoDetail.putExtras(mBundle);
                        startActivity(gotoDetail);
                    }
                    // The listener is replaced on every tap and captures this position, so closing
                    // the ad opens the row tapped last. It is installed in this same click
                    // handler, before the shown ad can be closed. showfullpagead later swaps in a
                    // listener that only reloads.
                    prefManager.interstitialAd2.setAdListener(new AdListener() {

                        @Override
                        public void onAdClosed() {
                            // Load the next interstitial.
                            AdRequest adRequest = new AdRequest.Builder().build();
                            // Requesting a new ad on close keeps one ready for the next gated tap.
                            prefManager.interstitialAd2.loadAd(adRequest);
                            Intent gotoDetail = new Intent(MainActivity.this, bhajan_Detail.class);
                            Bundle mBundle = new Bundle();
                            mBundle.putSerializable("bhajan", adapter.getItem(position));
                            gotoDetail.putExtras(mBundle);
                            startActivity(gotoDetail);
                        }

                    });
                }catch (Exception e) {
                    // Any exception is only logged, and the tap goes no further.
                    Log.e("Error", String.valueOf(e));
                }


            }
        });

    }
    @Override
    public void onDestroy() {
        // adView stays null until the posted loadBanner runs, which is why it is checked here and
        // in onPause and onResume.
        if (adView != null) {
            adView.destroy();
        }
        // initDatabase in onCreate always assigns dbHelper, so it is closed without a check.
        dbHelper.close();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home (up) item is handled. It acts like back, minus super.onBackPressed.
        switch (item.getItemId()){

            case android.R.id.home:{
                onBackClick();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Shows interstitialAd2 once per cooldown, the same way the list taps do, but nothing opens
     * after it closes.
     */
    public void showfullpagead() {
        try{
            if ("true".equals(prefManager.getAdTimer())) {
                prefManager.setAdTimer("false");
                prefManager.startAdCooldown();

                if (prefManager.interstitialAd2.isLoaded()) {
                    prefManager.interstitialAd2.show();

                }

            }

            prefManager.interstitialAd2.setAdListener(new AdListener() {

                @Override
                public void onAdClosed() {
                    // Load the next interstitial.
                    AdRequest adRequest = new AdRequest.Builder().build();
                    prefManager.interstitialAd2.loadAd(adRequest);

                }

            });
        }catch (Exception e) {
            Log.e("Error", String.valueOf(e));
        }


    }
}
