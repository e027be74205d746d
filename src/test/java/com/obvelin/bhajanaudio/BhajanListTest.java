/*
 * Checks the bhajan list screen, which Launch reaches through the splash, the home screen and the
 * first interstitial. The tests confirm that rows come from the bundled database in the right
 * font, that a click hands the chosen row to the detail screen, and that back and the up arrow
 * close the list.
 */
package com.obvelin.bhajanaudio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obvelin.adapter.bhajaninfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BhajanListTest {
    private MainActivity list;
    private ListView rows;

    @Before
    public void openList() {
        list = Launch.list();
        rows = list.findViewById(R.id.list);
    }

    @Test
    public void rowsShowIdAndTitleFromTheDatabaseInShrutiFont() {
        // The bundled table has three rows.
        assertEquals(3, rows.getAdapter().getCount());
        View last = rows.getChildAt(2);
        // Row numbers show the id followed by a dot.
        assertEquals("3.", ((TextView) last.findViewById(R.id.tvNo)).getText().toString());
        TextView title = last.findViewById(R.id.text_view);
        assertEquals("River Song", title.getText().toString());
        assertEquals("fonts/shruti.ttf", Launch.fontOf(title.getTypeface()));
    }

    @Test
    public void rowClickOpensDetailWithThatRow() {
        shadowOf(rows).performItemClick(1);
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(bhajan_Detail.class.getName(), intent.getComponent().getClassName());
        // The whole row travels as a serialized bhajaninfo under "bhajan", with its id as text.
        bhajaninfo bhajan = (bhajaninfo) intent.getSerializableExtra("bhajan");
        assertEquals("2", bhajan.id);
        assertEquals("Evening Lamp", bhajan.name);
        assertEquals("bhajan_2", bhajan.bhajanmp3);
        assertTrue(bhajan.content.startsWith("Light the lamp at dusk"));

        // As after a process restart straight into the list: Splash never set the ad timer.
        ((PreferenceManager) list.getApplicationContext()).setAdTimer(null);
        shadowOf(rows).performItemClick(0);
        assertEquals(bhajan_Detail.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backAndUpArrowCloseTheList() {
        PreferenceManager app = (PreferenceManager) list.getApplicationContext();
        // Back resets the ad flag to "false" even when it was "true".
        app.setAdTimer("true");
        list.onBackPressed();
        assertTrue(list.isFinishing());
        assertEquals("false", app.getAdTimer());

        MainActivity again = Launch.list();
        shadowOf(again).clickMenuItem(android.R.id.home);
        assertTrue(again.isFinishing());
    }
}
