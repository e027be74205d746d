/*
 * Shows one bhajan's text and plays its bundled audio, with previous, next and shuffle buttons
 * stepping through the rows of the "bhajan" table via a cursor. The chosen item arrives as a
 * serialized intent extra: its id places the cursor on row id-1, and its mp3 name is resolved to a
 * raw resource. A single MediaPlayer plays that resource and is reset and reused for each later
 * track. A self-reposting Runnable on the Handler polls the player every 100 ms to move the seek
 * bar, fill the time labels and detect the end of a track. The paused flag is shared by the play
 * button, the track-change listeners and that loop, while banner and interstitial ads come from
 * the Mobile Ads SDK and the application object.
 */
package com.obvelin.bhajanaudio;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.obvelin.adapter.bhajaninfo;
import com.obvelin.util.SqlLiteDbHelper;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class bhajan_Detail extends AppCompatActivity {
    private Typeface typeface;
    private TextView contentText;
    private TextView titleText;
    private TextView elapsedTimeText;
    private TextView remainingTimeText;
    private MediaPlayer mediaPlayer;
    private ImageView playButton,increaseButton,decreaseButton,previousButton,nextButton,shuffleButton;
    private SeekBar seekBar;
    private bhajaninfo bhajan;
    private Cursor cursor;
    /**
     * Id of the bhajan this screen was opened with, parsed once in onCreate; cursor row openingId
     * - 1 is treated as that bhajan.
     */
    private int openingId = 0;
    /**
     * Playback position in milliseconds, copied from the player by progressTask and by each track
     * change; the time labels read this cached copy, not the player.
     */
    private double currentPosition = 0;
    /**
     * Length of the current track in milliseconds; it is also the seek bar's maximum, so bar
     * progress and player position share one scale.
     */
    private double duration = 0d;
    /**
     * Created while the activity is being built on the main thread, so progressTask runs on the UI
     * thread and may touch views directly.
     */
    private Handler handler = new Handler();
    private SqlLiteDbHelper dbHelper;
    private String remainingTime = "00:00";
    /**
     * Raw resource id of the current track; getIdentifier yields 0 when no raw resource has the
     * given name.
     */
    int resourceId = 0;
    /**
     * True until playback starts; progressTask reads it together with isPlaying to tell a finished
     * track from a paused one.
     */
    boolean paused = true;
    /**
     * When true, progressTask moves to the next row and plays it as soon as a track ends.
     */
    boolean shuffleEnabled=false;
    private AdView adView;
    private FrameLayout adContainer;
    private PreferenceManager preferences;
    /**
     * Text sizes here are pixel values taken from getTextSize, not sp.
     */
    private float newTextSize = 0;
    private float oldTextSize = 0;
    @Override
    public void onBackPressed() {
        // onBackClick stops and releases the player and removes the progress loop before the
        // default back handling runs.
        onBackClick();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detail_bhajan);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        // Keeps the display on for as long as this screen is showing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Preferences
        preferences = (PreferenceManager) getApplicationContext();

        // Banner Ad
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        adContainer = findViewById(R.id.ad_view_container);
        // Posting defers the load until the container has been laid out, so getAdSize can read its
        // real width instead of 0.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                loadBannerAd();
            }
        });

        // Initializing Database
        initDatabase();
        //Initializing views
        contentText = findViewById(R.id.tvContent);
        titleText = findViewById(R.id.text_title);
        elapsedTimeText = findViewById(R.id.tvDurationn);
        remainingTimeText=findViewById(R.id.tvElapsed);
        playButton = findViewById(R.id.ivPlay);
        previousButton = findViewById(R.id.ivPrevious);
        nextButton = findViewById(R.id.ivNext);
        shuffleButton = findViewById(R.id.ivShuffle);
        seekBar = findViewById(R.id.seek_bar);
        increaseButton = findViewById(R.id.ivInc);
        decreaseButton = findViewById(R.id.ivDec);
        //Get the bhajan info passed to this activity
        bhajan = (bhajaninfo) getIntent().getSerializableExtra("bhajan");
        //Set data for ui element
        resourceId = this.getResources().getIdentifier( bhajan.bhajanmp3+"","raw", this.getPackageName());
        // MediaPlayer.create returns a player that is already prepared, so its duration can be
        // read straight away and start needs no prepare call.
        mediaPlayer = MediaPlayer.create(this, resourceId);
        getSupportActionBar().setTitle(bhajan.name + "");
        this.typeface = Typeface.createFromAsset(getAssets(), "fonts/shruti.ttf");
        contentText.setText("" + bhajan.content);
        titleText.setText("" + bhajan.name);
        contentText.setTypeface(typeface);
        titleText.setTypeface(typeface);
        // A non-numeric id throws NumberFormatException here.
        openingId = Integer.parseInt(bhajan.id);
        cursor = dbHelper.getAllData("bhajan");
        // Cursor positions are zero-based, so id 5 puts the cursor on position 4; that row is the
        // opened bhajan only while table order follows ids 1, 2, 3 and so on.
        cursor.moveToPosition(openingId - 1);
        // Seek Bar Setting

        duration = mediaPlayer.getDuration();
        // A 245000 ms track gives the bar a maximum of 245000, so any progress value can go
        // straight to seekTo.
        seekBar.setMax((int) duration);
        seekBar.setPadding(0, 0, 0, 0);
        // Returning false lets the SeekBar still handle the touch and move its thumb after this
        // listener has run.
        seekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                seekToProgress(view);
                return false;
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The fromUser check keeps the progress that progressTask sets every 100 ms from
                // being sent back to the player as a seek.
                if (fromUser) {
                    mediaPlayer.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });


        // Song Play Button Click Listener
        playButton.setOnClickListener(playListener);
        increaseButton.setOnClickListener(increaseTextListener);
        decreaseButton.setOnClickListener(decreaseTextListener);
        shuffleButton.setOnClickListener(shuffleListener);

        // Previous Button Click Listener
        previousButton.setOnClickListener(previousListener);

        // Next Button Click Listener
        nextButton.setOnClickListener(nextListener);
    }

    /**
     * The touch listener runs before the SeekBar processes the event, so the progress read here is
     * the thumb's position before this touch moved it. No seek happens while paused.
     */
    private void seekToProgress(View view) {
        if (mediaPlayer.isPlaying()) {
            SeekBar seekBar = (SeekBar) view;
            mediaPlayer.seekTo(seekBar.getProgress());
        }
    }

    /**
     * Converts the container width to dp for an anchored adaptive banner. A 1080 px container at
     * density 2.75 gives 392 dp. A width of 0 means the container is not laid out yet, and the
     * full screen width is used instead.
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
     * Copies the bundled database out of the assets and opens it. On IOException the trace is
     * printed and onCreate goes on to query through this helper.
     */
    private void initDatabase() {
        dbHelper = new SqlLiteDbHelper(this);
        try {
            dbHelper.CopyDataBaseFromAsset();
            dbHelper.openDataBase();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void loadBannerAd() {
        adView = new AdView(this);
        adView.setAdUnitId(getResources().getString(R.string.banner_id));
        // Clearing the container first leaves exactly one AdView in it, even if this runs more
        // than once.
        adContainer.removeAllViews();
        adContainer.addView(adView);
        AdSize adSize = getAdSize();
        // The SDK needs the ad unit id and size set before loadAd is called.
        adView.setAdSize(adSize);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Shared by the back key and the toolbar's home button. The pending progressTask is removed so
     * that no queued tick reads the player after release.
     */
    public void onBackClick(){
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        handler.removeCallbacks(progressTask);
        finish();
    }

    // Play Button Click Listener
    private View.OnClickListener playListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
           // Starting posts the progress loop; pausing leaves the loop running, and its paused
           // check then keeps the play icon showing.
           if(paused){
                    mediaPlayer.start();
                    playButton.setImageResource(R.drawable.ic_pause_circle);
                    paused = false;
                    currentPosition = mediaPlayer.getCurrentPosition();
                    seekBar.setProgress((int) currentPosition);
                    handler.postDelayed(progressTask, 100);
            } else {
                if (mediaPlayer != null) {
                    mediaPlayer.pause();
                }
                playButton.setImageResource(R.drawable.ic_play_circle);
                paused = true;
               // Each pause by the user may bring up an interstitial, subject to the timer flag
               // checked in showfullpagead.
               showfullpagead();
            }
        }
    };
    /**
     * Shows the shared interstitial only when the application's ad timer flag is "true" and the ad
     * has finished loading. The flag is set to "false" and the cooldown is started before the
     * show, so a not-yet-loaded ad still uses up the turn. "true".equals also handles a null flag.
     * Any exception is logged, not thrown.
     */
    public void showfullpagead(){

        try {

            if ("true".equals(preferences.getAdTimer())) {

                preferences.setAdTimer("false");

                preferences.startAdCooldown();


                if (preferences.interstitialAd.isLoaded()) {
                    preferences.interstitialAd.show();
                }
            }


            // This replaces the interstitial's listener on every call, so that closing an ad
            // always requests a fresh one for the next turn.
            preferences.interstitialAd.setAdListener(new AdListener() {

                @Override

                public void onAdClosed() {

                    AdRequest adRequest = new AdRequest.Builder().build();

                    preferences.interstitialAd.loadAd(adRequest);

                }

            });

        } catch (Exception e) {

            Log.e("Error", e + "");

        }
    }
    // Updates the seek bar and time labels every 100 ms
    private Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            currentPosition = mediaPlayer.getCurrentPosition();
            seekBar.setProgress((int) getCurrentPosition());
            // Remaining time is duration minus position, split into minutes and leftover seconds.
            // For 245000 - 61500 = 183500 ms this gives 3 minutes and 183 - 180 = 3 seconds, shown
            // as "03:03".
            remainingTime = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes((long) (getDuration() - getCurrentPosition())), TimeUnit.MILLISECONDS.toSeconds((long) (getDuration() - getCurrentPosition())) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) (getDuration() - getCurrentPosition()))));
             // The same split applied to the position: 61500 ms shows as "01:01".
             elapsedTimeText.setText(String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes((long) getCurrentPosition()), TimeUnit.MILLISECONDS.toSeconds((long) getCurrentPosition()) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) getCurrentPosition()))));
            remainingTimeText.setText(remainingTime);
            // The task reposts itself before the end check, so the loop keeps running until
            // onBackClick or onDestroy removes it.
            handler.postDelayed(this, 100);
            // Matches once, on the first tick after the track has played to its end.
            if(!paused && !mediaPlayer.isPlaying()){
                playButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_pause_circle));
                paused = true;
                // Resets the bar to 0 at the end of a track; with shuffle on, play_shuffle then
                // sets a new maximum and position.
                seekBar.setProgress(0);
                showfullpagead();
                if(shuffleEnabled)
                play_shuffle();
            }
            // Runs on every tick, so the button ends each tick showing the play or pause icon that
            // matches paused.
            if(paused){
                playButton.setImageResource(R.drawable.ic_play_circle);
            }else{
                playButton.setImageResource(R.drawable.ic_pause_circle);
            }
        }
    };

    /**
     * Moves to the following row, wrapping from the last row to the first, and plays it with the
     * same steps as the next button; no random choice is made. Columns 1, 2 and 3 of the row hold
     * the title, the text and the raw resource name.
     */
    public void play_shuffle(){
        // openingId is set only in onCreate; moving through rows does not change it.
        if (openingId <= cursor.getCount()) {
            // With 10 rows and the cursor on position 9, playback wraps around to position 0.
            if (cursor.isLast()) {
                cursor.moveToFirst();
                contentText.setText(cursor.getString(2));
                titleText.setText(cursor.getString(1));
                resourceId = bhajan_Detail.this.getResources().getIdentifier(cursor.getString(3) + "", "raw", bhajan_Detail.this.getPackageName());
                // Builds an android.resource URI from the package name and the numeric resource
                // id, the form setDataSource accepts for raw resources.
                Uri uri = new Uri.Builder()
                        .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
                        .authority(getApplicationContext().getPackageName())
                        .appendPath(String.valueOf(resourceId))
                        .build();
                try {
                    // reset returns the player to its idle state, where it accepts setDataSource.
                    // prepare then loads the track synchronously on the UI thread before start.
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(bhajan_Detail.this, uri);
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                    playButton.setImageResource(R.drawable.ic_pause_circle);
                    currentPosition = mediaPlayer.getCurrentPosition();
                    // Duration is read again because the new track's length sets the bar's new
                    // maximum.
                    duration = mediaPlayer.getDuration();
                    seekBar.setMax((int) duration);
                    seekBar.setProgress((int) currentPosition);
                    handler.postDelayed(progressTask, 100);
                    paused = false;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                cursor.moveToNext();
                contentText.setText(cursor.getString(2));
                titleText.setText(cursor.getString(1));
                resourceId = bhajan_Detail.this.getResources().getIdentifier(cursor.getString(3) + "", "raw", bhajan_Detail.this.getPackageName());
                Uri uri = new Uri.Builder()
                        .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
                        .authority(getApplicationContext().getPackageName())
                        .appendPath(String.valueOf(resourceId))
                        .build();
                try {
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(bhajan_Detail.this, uri);
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                    playButton.setImageResource(R.drawable.ic_pause_circle);
                    duration = mediaPlayer.getDuration();
                    seekBar.setMax((int) duration);
                    currentPosition = mediaPlayer.getCurrentPosition();
                    seekBar.setProgress((int) currentPosition);
                    handler.postDelayed(progressTask, 100);
                    paused = false;
                } catch (IOException ioException) {
                    ioException.printStackTrace();
                }
            }

        }
    }
    // Shuffle Button Click Listener
    private View.OnClickListener shuffleListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!shuffleEnabled) {
                shuffleButton.setImageResource(R.drawable.ic_shuffle);
                shuffleEnabled=true;
            } else {
                shuffleButton.setImageResource(R.drawable.ic_shuffle_disable);
                shuffleEnabled=false;
            }
        }
    };
    /**
     * Advances one row and plays it, wrapping from the last row to the first, regardless of
     * whether shuffle is on.
     */
    private View.OnClickListener nextListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Same guard as play_shuffle: it compares the opening id, not the current row, against
            // the row count.
            if (openingId <= cursor.getCount()) {
                if (cursor.isLast()) {
                    cursor.moveToFirst();
                    contentText.setText(cursor.getString(2));
                    titleText.setText(cursor.getString(1));
                    resourceId = bhajan_Detail.this.getResources().getIdentifier(cursor.getString(3) + "", "raw", bhajan_Detail.this.getPackageName());
                    Uri uri = new Uri.Builder()
                            .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
                            .authority(getApplicationContext().getPackageName())
                            .appendPath(String.valueOf(resourceId))
                            .build();
                    // On IOException the cursor has already moved and the texts show the new row,
                    // while the player stays reset.
                    try {
                        mediaPlayer.reset();
                        mediaPlayer.setDataSource(bhajan_Detail.this, uri);
                        mediaPlayer.prepare();
                        mediaPlayer.start();
                        playButton.setImageResource(R.drawable.ic_pause_circle);
                        currentPosition = mediaPlayer.getCurrentPosition();
                        duration = mediaPlayer.getDuration();
                        seekBar.setMax((int) duration);
                        seekBar.setProgress((int) currentPosition);
                        handler.postDelayed(progressTask, 100);
                        paused = false;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Moves off the current row and picks up its title, text and resource name,
                    // the same way play_shuffle does.
                    cursor.moveToNext();
                    contentText.setText(cursor.getString(2));
                    titleText.setText(cursor.getString(1));
                    resourceId = bhajan_Detail.this.getResources().getIdentifier(cursor.getString(3) + "", "raw", bhajan_Detail.this.getPackageName());
                    Uri uri = new Uri.Builder()
                            .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
                            .authority(getApplicationContext().getPackageName())
                            .appendPath(String.valueOf(resourceId))
                            .build();
                    try {
                        mediaPlayer.reset();
                        mediaPlayer.setDataSource(bhajan_Detail.this, uri);
                        mediaPlayer.prepare();
                        mediaPlayer.start();
                        playButton.setImageResource(R.drawable.ic_pause_circle);
                        duration = mediaPlayer.getDuration();
                        seekBar.setMax((int) duration);
                        currentPosition = mediaPlayer.getCurrentPosition();
                        seekBar.setProgress((int) currentPosition);
                        handler.postDelayed(progressTask, 100);
                        paused = false;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }
        }
    };
    // Previous Button Click Listener
    private View.OnClickListener previousListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Going back from the first row wraps to the last: with 10 rows, position 0 becomes
            // position 9.
            if (cursor.isFirst()) {
                cursor.moveToLast();
                contentText.setText(cursor.getString(2));
                titleText.setText(cursor.getString(1));
                resourceId = bhajan_Detail.this.getResources().getIdentifier(cursor.getString(3) + "", "raw", bhajan_Detail.this.getPackageName());
                Uri uri = new Uri.Builder()
                        .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
                        .authority(getApplicationContext().getPackageName())
                        .appendPath(String.valueOf(resourceId))
                        .build();
                try {
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(bhajan_Detail.this, uri);
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                    playButton.setImageResource(R.drawable.ic_pause_circle);
                    duration = mediaPlayer.getDuration();
                    seekBar.setMax((int) duration);
                    currentPosition = mediaPlayer.getCurrentPosition();
                    seekBar.setProgress((int) currentPosition);
                    handler.postDelayed(progressTask, 100);
                    paused = false;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                // The cursor moves before anything is played, so a failed prepare still leaves the
                // previous row selected.
                cursor.moveToPrevious();
                contentText.setText(cursor.getString(2));
                titleText.setText(cursor.getString(1));
                resourceId = bhajan_Detail.this.getResources().getIdentifier(cursor.getString(3) + "", "raw", bhajan_Detail.this.getPackageName());
                Uri uri = new Uri.Builder()
                        .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
                        .authority(getApplicationContext().getPackageName())
                        .appendPath(String.valueOf(resourceId))
                        .build();
                try {
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(bhajan_Detail.this, uri);
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                    playButton.setImageResource(R.drawable.ic_pause_circle);
                    duration = mediaPlayer.getDuration();
                    seekBar.setMax((int) duration);
                    currentPosition = mediaPlayer.getCurrentPosition();
                    seekBar.setProgress((int) currentPosition);
                    handler.postDelayed(progressTask, 100);
                    paused = false;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }


    };
    /**
     * Divides by the font scale density; 42 px at a scaledDensity of 3.0 gives 14 sp.
     */
    public static float pixelsToSp(Context context, float px) {
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        return px / scaledDensity;
    }
    // Increase Button Click Listener
    private View.OnClickListener increaseTextListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
                // Grows the text by 2 px while it is under 60 px. The first setTextSize reads the
                // pixel value as sp; the second replaces it with the converted size, so at
                // scaledDensity 3.0, 42 px becomes 44 px, set as about 14.67 sp.
                if (contentText.getTextSize() < 60) {
                    oldTextSize = contentText.getTextSize();
                    newTextSize = oldTextSize + 2;
                    contentText.setTextSize(newTextSize);
                    contentText.setTextSize(pixelsToSp(getApplicationContext(), newTextSize));
                }


        }
    };


    // Decrease Button Click Listener
    private View.OnClickListener decreaseTextListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
                // Shrinks the text by 2 px while it is above 22 px, so a size of 23 px can still
                // drop to 21 px. Both setTextSize calls act as in the increase listener.
                if (contentText.getTextSize() > 22) {

                    oldTextSize = contentText.getTextSize();
                    newTextSize = oldTextSize - 2;
                    contentText.setTextSize(newTextSize);
                    contentText.setTextSize(pixelsToSp(getApplicationContext(), newTextSize));
                }
        }
    };


    // Share Button Click Listener
    private View.OnClickListener shareListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_TEXT, contentText.getText().toString());
            shareIntent.setType("text/plain");
            startActivity(shareIntent);
        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the share action from menu_share to the toolbar.
        getMenuInflater().inflate(R.menu.menu_share, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            // Sends the lyrics now on screen, not the opening bhajan's, as plain text through
            // ACTION_SEND.
            case R.id.action_share:
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_TEXT, contentText.getText().toString());
                shareIntent.setType("text/plain");
                startActivity(shareIntent);
                return true;
            case android.R.id.home:
                // Handled here so the home arrow also releases the player and stops the loop
                // before the screen closes.
                onBackClick();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns the cached copy set by progressTask or the last track change, not a fresh reading
     * from the player.
     */
    private double getCurrentPosition() {
        return currentPosition;
    }

    private double getDuration() {
        return duration;
    }

    @Override
    public void onPause() {
        // Nothing is paused here, so audio and the progress loop keep running while the activity
        // is in the background.
        super.onPause();
    }

    /**
     * Also runs when the screen goes without the back path, as on rotation, so the player, the
     * progress loop, the cursor and the database go with it.
     */
    @Override
    public void onDestroy() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        handler.removeCallbacks(progressTask);
        // The cursor is closed before the helper closes its database.
        cursor.close();
        dbHelper.close();
        super.onDestroy();
    }


}
