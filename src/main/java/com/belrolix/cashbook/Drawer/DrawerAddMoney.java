package com.belrolix.cashbook.Drawer;

import android.content.ContentValues;
import android.os.Bundle;
import android.view.View;

import com.belrolix.cashbook.AddMoney;

/**
 * Counting screen for money put in the drawer. Next saves the counts as an 'AC' row, turns the
 * drawer's 'Y' row 'U' and saves the new count as the 'Y' row.
 */
public class DrawerAddMoney extends AddMoney {
    /**
     * 1 puts the counted notes in the drawer, -1 takes them out; status marks the row of the move.
     */
    int sign = 1;
    String status = "AC";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title.setText("Add Money to Drawer");
    }

    @Override
    public void next(View view) {
        if (itotal <= 0) {
            // With nothing counted, AddMoney's next only shows its toast.
            super.next(view);
            return;
        }
        int[] counts = {i2000, i500, i200, i100, i50, i20, i10, i5, icoin5, icoin2, icoin1};
        int[] drawer = DrawerShowCash.drawer(database);
        if (drawer == null) {
            drawer = new int[counts.length];
        }
        for (int k = 0; k < counts.length; k++) {
            drawer[k] += sign * counts[k];
            // Like the counting screens, no count falls below zero: nothing is saved.
            if (drawer[k] < 0) {
                share.toasts("The drawer holds only " + (drawer[k] + counts[k]) + " of " + DrawerShowCash.NAMES[k], context);
                return;
            }
        }
        insert_drawer(counts, status);
        ContentValues cv = new ContentValues();
        cv.put("status", "U");
        database.update("drawer_cash", cv, "status = ?", new String[]{"Y"});
        insert_drawer(drawer, "Y");
        finish();
    }

    /**
     * Writes one drawer_cash row dated today, as MainActivity dates its 'Y' row.
     */
    void insert_drawer(int[] notes, String status) {
        ContentValues cv = new ContentValues();
        for (int k = 0; k < notes.length; k++) {
            cv.put("note" + (k + 1), "" + notes[k]);
        }
        cv.put("note12", "0");
        cv.put("user_name", "" + uname);
        cv.put("company_name", "" + cname);
        cv.put("date_time", share.date_time("date"));
        cv.put("status", status);
        database.insert("drawer_cash", null, cv);
    }
}
