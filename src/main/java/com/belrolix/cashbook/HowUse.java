/*
 * Shows the R.layout.help screen, opened from MainActivity.how_to_use, with no further logic.
 */
package com.belrolix.cashbook;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class HowUse extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help);
    }
}
