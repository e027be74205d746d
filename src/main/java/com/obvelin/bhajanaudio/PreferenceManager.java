/*
 * The Application object holds state shared by all activities: two interstitials, each requested
 * once when the process starts, and an ad timer string that controls when they may show. The timer
 * lives only in memory. In a new process it is null until Splash sets "true", and startAdCooldown
 * sets it back to "true" 30 s after a caller sets "false".
 */
package com.obvelin.bhajanaudio;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import androidx.multidex.MultiDex;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class PreferenceManager extends Application {
    PreferenceManager instance;
    SharedPreferences preferences;
    SharedPreferences.Editor prefEditor;

    public InterstitialAd interstitialAd;
    public InterstitialAd interstitialAd2;
    /**
     * Only "true" lets an ad show. Callers compare with equals, so both null and "false" block it.
     */
    private String adTimer;

    public String getAdTimer() {
        return adTimer;
    }

    public void setAdTimer(String adTimer) {
        this.adTimer = adTimer;
    }
    @Override
    public void onCreate() {
        super.onCreate();
        MultiDex.install(this);
        instance = this;
        preferences = getSharedPreferences("Bhajan_audio_pref", Context.MODE_PRIVATE);
        prefEditor = preferences.edit();
        prefEditor.apply();
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.fullpage2));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);

        interstitialAd2 = new InterstitialAd(this);
        interstitialAd2.setAdUnitId(getResources().getString(R.string.fullpage1));
        AdRequest adRequest2 = new AdRequest.Builder().build();
        interstitialAd2.loadAd(adRequest2);


    }
    public void startAdCooldown() {
        // A Handler built with no arguments uses the calling thread's Looper. The shown callers
        // are click handlers on the main thread.
        Handler handler = new Handler();
        Runnable r = new Runnable() {
            public void run() {
                instance.setAdTimer("true");
            }
        };
        handler.postDelayed(r, 30000);
    }
    @Override
    public void onTerminate() {
        super.onTerminate();
    }
}
