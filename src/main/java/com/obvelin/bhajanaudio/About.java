/*
 * Only inflates the about layout on creation; it keeps no state and reads nothing from its intent.
 */
package com.obvelin.bhajanaudio;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Contact Us screen opened from Start_Page: the app's name and a contact line.
 */
public class About extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);
    }
}
