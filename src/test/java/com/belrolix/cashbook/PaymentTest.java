/*
 * Checks PayBills and the eight figures on Payment_history. Most rows are written straight into
 * the tables with row(), so each figure can be traced from known counts. TODAY and YESTERDAY are
 * in the same yyyy-MM-dd form that prefixes date_time. summary opens the screen from a fresh home,
 * and figures reads its views in a fixed order.
 */
package com.belrolix.cashbook;

import static com.belrolix.cashbook.Screens.*;
import static org.junit.Assert.assertEquals;

import android.content.ContentValues;

import com.belrolix.cashbook.Drawer.DrawerAddMoney;
import com.belrolix.cashbook.Payment.PayBills;
import com.belrolix.cashbook.Payment.Payment_history;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

    static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    /**
     * Yesterday is taken as exactly 24 hours before now.
     */
    static final String YESTERDAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 24 * 3600 * 1000));

    /** Inserts a row; the eleven note counts are "0" unless given. */
    static void row(String table, String... pairs) {
        ContentValues cv = new ContentValues();
        // customer_udhar rows get no note columns; every other table gets all eleven set to "0".
        for (int k = 1; k <= 11 && !table.equals("customer_udhar"); k++) {
            cv.put("note" + k, "0");
        }
        // pairs alternate column name and value, so an odd count would index past the end.
        for (int i = 0; i < pairs.length; i += 2) {
            cv.put(pairs[i], pairs[i + 1]);
        }
        db().insert(table, null, cv);
    }

    static Payment_history summary() {
        MainActivity home = home();
        tap(home, "Payment History");
        return next(home, Payment_history.class);
    }

    static String figures(Payment_history screen) {
        int[] ids = {R.id.total_sell, R.id.purchase_bill, R.id.opening_balance, R.id.current_balance,
                R.id.add_cash, R.id.withdraw_cash, R.id.udhar_pending, R.id.udhar_received};
        StringBuilder out = new StringBuilder();
        for (int id : ids) {
            // Joins the eight figures with " | ", with none after udhar_received, the last one.
            out.append(text(screen, id)).append(id == R.id.udhar_received ? "" : " | ");
        }
        return out.toString();
    }

    @Test
    public void paidBillIsShownInTheSummary() {
        MainActivity home = home();
        tap(home, "Pay Bills");
        PayBills bills = next(home, PayBills.class);
        tap(bills, R.id.m100, R.id.m100, R.id.m100, R.id.coin2);
        tap(bills, "Next");
        assertEquals("Bill of ₹ 302 paid", toast());
        // Three ₹ 100 notes in note4 and one ₹ 2 coin in note10 make the ₹ 302.
        assertEquals("0,3,1,P", rows("SELECT note1, note4, note10, status FROM cash_history"));
        assertEquals("₹ 302", text(summary(), R.id.purchase_bill));
    }

    @Test
    public void summaryShowsEachFigureOfToday() {
        home();
        // Sets the "db_create" flag that AddMoney's onCreate goes by, because here rows go into
        // cash_history without any counting screen having run first.
        new SharedPrefs().addshared("db_create", "done", app());
        row("cash_history", "status", "Y", "date_time", TODAY + " 09:00:00", "bill_total", "650");
        row("cash_history", "status", "Y", "date_time", YESTERDAY + " 09:00:00", "bill_total", "999");
        row("cash_history", "status", "P", "date_time", TODAY + " 10:00:00", "note2", "1", "note11", "2");
        row("drawer_cash", "status", "U", "date_time", YESTERDAY, "note1", "5");
        row("drawer_cash", "status", "U", "date_time", YESTERDAY, "note1", "1");
        row("drawer_cash", "status", "AC", "date_time", TODAY, "note3", "2");
        row("drawer_cash", "status", "WC", "date_time", TODAY, "note4", "1");
        row("drawer_cash", "status", "Y", "date_time", TODAY, "note1", "1", "note3", "1");
        row("customer_udhar", "status", "Y", "date_time", YESTERDAY + " 11:00:00", "bill_total", "120");
        row("customer_udhar", "status", "Y", "date_time", TODAY + " 11:00:00", "bill_total", "30");
        row("customer_udhar", "status", "P", "date_time", YESTERDAY + " 11:00:00", "payment_date", TODAY + " 12:00:00", "bill_total", "80");
        row("customer_udhar", "status", "P", "date_time", TODAY + " 08:00:00", "payment_date", YESTERDAY + " 12:00:00", "bill_total", "5");
        // Traced: sales count only today's 650, not yesterday's 999. Bills are 500 + 2 × 1 = 502.
        // Opening is the newer of yesterday's 'U' rows, 1 × 2000. Current is the 'Y' row, 2000 +
        // 200. Added is 2 × 200 and withdrawn is 1 × 100. Pending adds both due bills whatever
        // their date, 120 + 30. Received counts only the 80 whose payment_date is today.
        assertEquals("₹ 650 | ₹ 502 | ₹ 2000 | ₹ 2200 | ₹ 400 | ₹ 100 | ₹ 150 | ₹ 80", figures(summary()));
    }

    @Test
    public void openingIsTodaysFirstAdditionWithoutYesterdaysDrawer() {
        DrawerTest.count("Add Money", DrawerAddMoney.class, R.id.m100);
        DrawerTest.count("Add Money", DrawerAddMoney.class, R.id.m500);
        // Two additions today with no earlier drawer: opening is the first count, ₹ 100. Current
        // and added are both 100 + 500.
        assertEquals("₹ 0 | ₹ 0 | ₹ 100 | ₹ 600 | ₹ 600 | ₹ 0 | ₹ 0 | ₹ 0", figures(summary()));
    }

    @Test
    public void payBillsRefusesNothingCounted() {
        MainActivity home = home();
        tap(home, "Pay Bills");
        PayBills bills = next(home, PayBills.class);
        tap(bills, "Next");
        assertEquals("SELECT 1 NOTE FROM ABOVE AND CLICK NEXT AGAIN", toast());
        // A refused Next writes no cash_history row.
        assertEquals("", rows("SELECT * FROM cash_history"));
    }
}
