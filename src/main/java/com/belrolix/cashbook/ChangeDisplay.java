package com.belrolix.cashbook;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the change to hand back to the customer, passed as the int extra "total_change".
 */
public class ChangeDisplay extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_display);
        TextView change = findViewById(R.id.change);
        change.setText("Change to return\n₹ " + getIntent().getIntExtra("total_change", 0));
    }
}
