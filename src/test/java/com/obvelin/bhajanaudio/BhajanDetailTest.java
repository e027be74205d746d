/*
 * Drives the bhajan detail screen the way a person would, always reached from the list through
 * Launch. The tests check what the screen shows and the player's state, read through Robolectric's
 * ShadowMediaPlayer. They also cover the progress loop on the main looper, stepping and wrapping
 * between rows, shuffle, text size and sharing, and confirm that each way out releases the player.
 * Time passes only when a test idles the main looper, so every timing assertion follows an
 * explicit idle.
 */
package com.obvelin.bhajanaudio;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BhajanDetailTest {
    /**
     * Replaced in tests that leave and reopen the screen, so the helpers below always read the
     * current one.
     */
    private bhajan_Detail detail;

    /** The device's part: each res/raw track plays for 3, 4 and 5 s. */
    @Before
    public void openFirstBhajan() {
        int[] tracks = {R.raw.bhajan_1, R.raw.bhajan_2, R.raw.bhajan_3};
        for (int i = 0; i < tracks.length; i++) {
            // The shadow player needs a duration for each data source it is given. Keyed by the
            // raw resource URI, track i lasts 3000 + 1000 × i ms, so bhajan_1 is 3000, bhajan_2 is
            // 4000 and bhajan_3 is 5000, and the seek bar's max tells which track is loaded.
            ShadowMediaPlayer.addMediaInfo(
                    DataSource.toDataSource("android.resource://com.obvelin.bhajanaudio/" + tracks[i]),
                    new MediaInfo(3000 + 1000 * i, 0));
        }
        // Row 0 is Morning Prayer, which plays bhajan_1.
        detail = Launch.detail(0);
    }

    private String text(int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    private void tap(int id) {
        detail.findViewById(id).performClick();
    }

    private void idle(long millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private int icon(int id) {
        // Compares the resource the drawable was created from, since drawables themselves carry no
        // id to compare.
        return shadowOf(((ImageView) detail.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private ShadowMediaPlayer player() {
        // Reads the screen's private mediaPlayer field by reflection, so renaming that field
        // breaks every test using this.
        return shadowOf((MediaPlayer) ReflectionHelpers.getField(detail, "mediaPlayer"));
    }

    private SeekBar seekBar() {
        return detail.findViewById(R.id.seek_bar);
    }

    /**
     * Next and previous also start playback, hence the STARTED check.
     */
    private void assertShowing(String title, String textStart, int duration) {
        assertEquals(title, text(R.id.text_title));
        assertTrue(text(R.id.tvContent).startsWith(textStart));
        assertEquals(duration, seekBar().getMax());
        assertEquals(ShadowMediaPlayer.State.STARTED, player().getState());
    }

    @Test
    public void detailShowsTheBhajanAndLoadsItsAudio() {
        assertEquals("Morning Prayer", detail.getSupportActionBar().getTitle().toString());
        assertEquals("Morning Prayer", text(R.id.text_title));
        assertEquals("Wake with the light,\nsing the name at dawn,\nthe day begins in peace.", text(R.id.tvContent));
        assertEquals(3000, seekBar().getMax());
        // Opening prepares the track but does not start it.
        assertEquals(ShadowMediaPlayer.State.PREPARED, player().getState());
    }

    @Test
    public void playRunsTheProgressLoopAndPauseStopsIt() {
        tap(R.id.ivPlay);
        assertEquals(ShadowMediaPlayer.State.STARTED, player().getState());
        assertEquals(R.drawable.ic_pause_circle, icon(R.id.ivPlay));
        // After 1200 ms of play, progress is past 1000 ms and both labels read 00:01.
        idle(1200);
        assertTrue(seekBar().getProgress() > 1000);
        assertEquals("00:01", text(R.id.tvDurationn));
        assertEquals("00:01", text(R.id.tvElapsed));

        tap(R.id.ivPlay);
        assertEquals(ShadowMediaPlayer.State.PAUSED, player().getState());
        assertEquals(R.drawable.ic_play_circle, icon(R.id.ivPlay));
        // The ad flag is still "false" from the interstitial shown on the way in.
        assertEquals("false", ((PreferenceManager) detail.getApplicationContext()).getAdTimer());
        // A further second of idling leaves the label at 00:01, which shows that the progress loop
        // stopped with the pause.
        idle(1000);
        assertEquals("00:01", text(R.id.tvDurationn));
    }

    @Test
    public void draggingTheSeekBarMovesPlayback() {
        tap(R.id.ivPlay);
        SeekBar bar = seekBar();
        long now = SystemClock.uptimeMillis();
        // A tap at half the bar's width seeks to about 1500 of 3000 ms; with 100 ms more play,
        // progress passes 1500 and the label reads 00:01.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, bar.getWidth() * 0.5f, 1, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, bar.getWidth() * 0.5f, 1, 0));
        idle(100);
        assertTrue(seekBar().getProgress() > 1500);
        assertEquals("00:01", text(R.id.tvDurationn));
    }

    @Test
    public void nextAndPreviousStepThroughRowsAndWrap() {
        // Previous from the first row wraps to the last row, River Song with its 5000 ms track;
        // next from there wraps back to row 0, and the remaining taps step one row each way.
        tap(R.id.ivPrevious);
        assertShowing("River Song", "The river sings its way", 5000);
        tap(R.id.ivNext);
        assertShowing("Morning Prayer", "Wake with the light", 3000);
        tap(R.id.ivNext);
        assertShowing("Evening Lamp", "Light the lamp at dusk", 4000);
        tap(R.id.ivPrevious);
        assertShowing("Morning Prayer", "Wake with the light", 3000);
    }

    @Test
    public void shuffleTogglesAndPlaysTheNextRowAtTheEnd() {
        // Turning shuffle on swaps the icon. When the 3000 ms track ends within the 3100 ms idle,
        // the next row, Evening Lamp, loads and plays.
        tap(R.id.ivShuffle);
        assertEquals(R.drawable.ic_shuffle, icon(R.id.ivShuffle));
        tap(R.id.ivPlay);
        idle(3100);
        assertShowing("Evening Lamp", "Light the lamp at dusk", 4000);

        // With shuffle off, letting the 4000 ms track run out over 4500 ms stays on the same row
        // and shows the play icon again.
        tap(R.id.ivShuffle);
        assertEquals(R.drawable.ic_shuffle_disable, icon(R.id.ivShuffle));
        idle(4500);
        assertEquals("Evening Lamp", text(R.id.text_title));
        assertEquals(R.drawable.ic_play_circle, icon(R.id.ivPlay));
    }

    @Test
    public void textSizeStepsByTwoPixelsWithinItsBounds() {
        TextView content = detail.findViewById(R.id.tvContent);
        float start = content.getTextSize();
        // Each tap changes the size by 2 px; 30 more taps stop at the ceiling of 60 and 30 down
        // taps at the floor of 22, so taps past a bound do nothing.
        tap(R.id.ivInc);
        assertEquals(start + 2, content.getTextSize(), 0.01);
        for (int i = 0; i < 30; i++) {
            tap(R.id.ivInc);
        }
        assertEquals(60, content.getTextSize(), 0.01);
        tap(R.id.ivDec);
        assertEquals(58, content.getTextSize(), 0.01);
        for (int i = 0; i < 30; i++) {
            tap(R.id.ivDec);
        }
        assertEquals(22, content.getTextSize(), 0.01);
    }

    @Test
    public void shareSendsTheBhajanText() {
        // Share comes from the options menu and sends the shown text as plain text.
        shadowOf(detail).clickMenuItem(R.id.action_share);
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals("text/plain", intent.getType());
        assertEquals(text(R.id.tvContent), intent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void backAndUpArrowReleaseThePlayerAndClose() {
        // Each of the three exits (back, the up arrow and plain destruction) must leave the player
        // in END, the state only release reaches.
        tap(R.id.ivPlay);
        ShadowMediaPlayer player = player();
        detail.onBackPressed();
        assertEquals(ShadowMediaPlayer.State.END, player.getState());
        assertTrue(detail.isFinishing());
        // Idling after each exit lets callbacks still posted by the closed screen run without
        // error.
        idle(1000);

        detail = Launch.detail(0);
        tap(R.id.ivPlay);
        player = player();
        shadowOf(detail).clickMenuItem(android.R.id.home);
        assertEquals(ShadowMediaPlayer.State.END, player.getState());
        assertTrue(detail.isFinishing());
        idle(1000);

        // Destroyed without the back path, as on rotation.
        MainActivity list = Launch.list();
        // Built here instead of through Launch.detail to keep the controller, so the lifecycle can
        // be ended without the back path.
        shadowOf((ListView) list.findViewById(R.id.list)).performItemClick(0);
        ActivityController<bhajan_Detail> screen =
                Robolectric.buildActivity(bhajan_Detail.class, shadowOf(list).getNextStartedActivity()).setup();
        detail = screen.get();
        tap(R.id.ivPlay);
        player = player();
        screen.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, player.getState());
        idle(1000);
        // The label read 00:00 when the screen was destroyed and still does a second later, so no
        // progress update ran after destruction.
        assertEquals("00:00", text(R.id.tvDurationn));
    }

    @Test
    public void nextWrapsFromTheLastRowOfALongerTable() {
        // Writes into the copy the list already made in the app's database path.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(
                detail.getDatabasePath("bhajan.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        // Ids 4 to 24 add 21 rows, 24 in all; the track cycles as 1 + id % 3, so id 4 uses
        // bhajan_2 and id 24 uses bhajan_1, all with registered durations.
        for (int id = 4; id <= 24; id++) {
            db.execSQL("INSERT INTO bhajan VALUES (?, ?, ?, ?)",
                    new Object[] {id, "Bhajan " + id, "Text " + id, "bhajan_" + (1 + id % 3)});
        }
        db.close();
        // Row index 23 is the last row, Bhajan 24; next from it must wrap to row 0 rather than
        // stop after the bundled three.
        detail = Launch.detail(23);
        assertEquals("Bhajan 24", text(R.id.text_title));
        tap(R.id.ivNext);
        assertShowing("Morning Prayer", "Wake with the light", 3000);
    }
}
