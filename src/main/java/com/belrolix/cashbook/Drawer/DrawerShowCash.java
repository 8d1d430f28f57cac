package com.belrolix.cashbook.Drawer;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.belrolix.cashbook.R;

/**
 * Shows the drawer's current count, its 'Y' row in drawer_cash: each note's and coin's count and
 * value, and the total.
 */
public class DrawerShowCash extends AppCompatActivity {
    /**
     * Face values and names of note1 to note11, in column order.
     */
    static final int[] VALUES = {2000, 500, 200, 100, 50, 20, 10, 5, 5, 2, 1};
    static final String[] NAMES = {"₹ 2000", "₹ 500", "₹ 200", "₹ 100", "₹ 50", "₹ 20", "₹ 10", "₹ 5", "Coin ₹ 5", "Coin ₹ 2", "Coin ₹ 1"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.drawer_show);
        SQLiteDatabase database = openOrCreateDatabase("cashbook.db", MODE_PRIVATE, null);
        int[] drawer = drawer(database);
        database.close();
        if (drawer == null) {
            Toast.makeText(this, "No Data Found", Toast.LENGTH_LONG).show();
            return;
        }
        LinearLayout rows = findViewById(R.id.drawer_rows);
        int total = 0;
        for (int k = 0; k < drawer.length; k++) {
            TextView row = new TextView(this);
            row.setText(NAMES[k] + "  x" + drawer[k] + "  = " + drawer[k] * VALUES[k]);
            rows.addView(row);
            total += drawer[k] * VALUES[k];
        }
        ((TextView) findViewById(R.id.total)).setText("Total ₹ " + total);
    }

    /**
     * The eleven counts of the newest 'Y' row, or null when the drawer has none.
     */
    static int[] drawer(SQLiteDatabase database) {
        Cursor c = database.rawQuery("SELECT * FROM drawer_cash WHERE status = ? ORDER BY id DESC LIMIT 1", new String[]{"Y"});
        int[] counts = null;
        if (c.moveToFirst()) {
            counts = new int[VALUES.length];
            // Index 0 is id, so indexes 1 to 11 are note1 to note11.
            for (int k = 0; k < counts.length; k++) {
                counts[k] = Integer.parseInt(c.getString(k + 1));
            }
        }
        c.close();
        return counts;
    }
}
