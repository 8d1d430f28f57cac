/*
 * Checks what starting MainActivity does to cashbook.db: it creates the four tables, and on a
 * later day it carries the drawer's earlier 'Y' row over to today exactly once.
 */
package com.belrolix.cashbook;

import static com.belrolix.cashbook.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void freshInstallCreatesTheTables() {
        home();
        // Leaves out SQLite's own tables and Android's metadata table, so only the app's tables
        // are compared.
        assertEquals("cash_history / customer_details / customer_udhar / drawer_cash",
                rows("SELECT name FROM sqlite_master WHERE type = 'table' AND name NOT LIKE 'sqlite%' AND name != 'android_metadata' ORDER BY name"));
    }

    @Test
    public void startCarriesAnEarlierDaysDrawerOverOnce() {
        home();
        // The earlier day's 'Y' row goes in after the first start, once the table exists.
        db().execSQL("INSERT INTO drawer_cash (note1, note2, note3, note4, note5, note6, note7, note8, note9, note10, note11, note12, date_time, status)"
                + " VALUES ('1', '2', '0', '0', '0', '0', '0', '0', '0', '0', '3', '0', '2020-01-01', 'Y')");
        // The first of these starts turns the old row to 'U' and copies it as today's 'Y' row. The
        // second finds today's row and adds nothing.
        home();
        home();
        String today = new SharedPrefs().date_time("date");
        assertEquals("1,2,3,2020-01-01,U / 1,2,3," + today + ",Y",
                rows("SELECT note1, note2, note11, date_time, status FROM drawer_cash ORDER BY id"));
    }

    @Test
    public void howToUseOpensTheHelp() {
        MainActivity home = home();
        tap(home, "How to use");
        HowUse help = next(home, HowUse.class);
        assertTrue(shown(help).contains("Sell: type the bill on the keypad"));
    }
}
