/*
 * Checks the drawer's three screens. Each add or withdraw writes its own row plus a fresh 'Y' row,
 * turning the old 'Y' row to 'U'. DrawerShowCash then shows the newest 'Y' row. count opens a
 * screen from a fresh home, taps the given note buttons in order and then Next.
 */
package com.belrolix.cashbook;

import static com.belrolix.cashbook.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.belrolix.cashbook.Drawer.DrawerAddMoney;
import com.belrolix.cashbook.Drawer.DrawerShowCash;
import com.belrolix.cashbook.Drawer.DrawerWithDraw;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    /**
     * note1, note2 and note11 are the ₹ 2000, ₹ 500 and ₹ 1 coin columns, which are enough to
     * follow every tap used here.
     */
    static final String DRAWER = "SELECT note1, note2, note11, status FROM drawer_cash ORDER BY id";

    /** Opens a drawer screen from home, taps the notes and Next. */
    static void count(String button, Class<? extends AddMoney> type, int... notes) {
        MainActivity home = home();
        tap(home, button);
        AddMoney screen = next(home, type);
        tap(screen, notes);
        tap(screen, "Next");
    }

    @Test
    public void addAddAgainAndWithdraw() {
        count("Add Money", DrawerAddMoney.class, R.id.m500, R.id.m500, R.id.coin1, R.id.coin1, R.id.coin1);
        count("Add Money", DrawerAddMoney.class, R.id.m2000, R.id.m500);
        count("Withdraw", DrawerWithDraw.class, R.id.m500, R.id.m500, R.id.coin1);
        String today = new SharedPrefs().date_time("date");
        // Worked through: adding 0,2,3 and then 1,1,0 gives 1,3,3, and taking out 0,2,1 leaves
        // 1,1,2 as the only 'Y' row.
        assertEquals("0,2,3,AC / 0,2,3,U / 1,1,0,AC / 1,3,3,U / 0,2,1,WC / 1,1,2,Y", rows(DRAWER));
        // Six rows in all. The newest date is today and note12 is never above 0.
        assertEquals("6," + today + ",0", rows("SELECT COUNT(*), MAX(date_time), MAX(note12) FROM drawer_cash"));

        MainActivity home = home();
        tap(home, "Show Drawer");
        String shown = shown(next(home, DrawerShowCash.class));
        assertTrue(shown, shown.startsWith("₹ 2000  x1  = 2000\n₹ 500  x1  = 500\n₹ 200  x0  = 0\n"));
        // The total is 2000 + 500 + 2 × 1 = 2502.
        assertTrue(shown, shown.endsWith("Coin ₹ 1  x2  = 2\nTotal ₹ 2502\n"));
    }

    @Test
    public void refusals() {
        home();
        // Before any move there is no 'Y' row, so the screen only shows its toast.
        open(DrawerShowCash.class, new Intent());
        assertEquals("No Data Found", toast());

        count("Add Money", DrawerAddMoney.class, R.id.m100);
        String before = rows(DRAWER);
        // The drawer has no ₹ 10 notes, so its count would reach -1; the message adds the tapped 1
        // back and shows 0.
        count("Withdraw", DrawerWithDraw.class, R.id.m100, R.id.m10);
        assertEquals("The drawer holds only 0 of ₹ 10", toast());
        // A note tapped and then removed counts nothing, which AddMoney refuses.
        count("Add Money", DrawerAddMoney.class, R.id.m10, R.id.minusm10);
        assertEquals("SELECT 1 NOTE FROM ABOVE AND CLICK NEXT AGAIN", toast());
        // Neither refused move changed drawer_cash.
        assertEquals(before, rows(DRAWER));
    }
}
