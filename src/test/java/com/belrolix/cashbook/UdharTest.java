/*
 * Checks credit (udhar) sales from sale to settlement. Udhar searches customers, lists each match
 * as a check box and saves a customer_udhar bill for exactly one ticked box. UdharDetails totals
 * each customer's due or paid bills. UdharDetailsMain settles them through Received or Part
 * Payment and then restarts itself. bill seeds rows directly, with the trailing space in the name
 * that Udhar's own rows carry. partPayment returns its dialog so callers can read the error line.
 */
package com.belrolix.cashbook;

import static com.belrolix.cashbook.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.belrolix.cashbook.Customers.AddCustomers;
import com.belrolix.cashbook.Customers.Udhar;
import com.belrolix.cashbook.Customers.UdharDetails;
import com.belrolix.cashbook.Customers.UdharDetailsMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UdharTest {

    /**
     * payment stays null until a bill is settled by a part payment.
     */
    static final String BILLS = "SELECT name, bill_no, bill_total, status, payment FROM customer_udhar ORDER BY id";

    static CheckBox box(Udhar udhar, int i) {
        // The i-th check box the name search put in linear_checkbox.
        return (CheckBox) ((LinearLayout) udhar.findViewById(R.id.linear_checkbox)).getChildAt(i);
    }

    /** A credit bill of Alpha Stores, named as Udhar saves it. */
    static void bill(int total, String status) {
        // A fixed date_time lets the bill screen's formatted date and time be matched.
        db().execSQL("INSERT INTO customer_udhar (name, mobile, bill_no, date_time, status, bill_total) VALUES ('Alpha Stores ', '9876543210', '1', '2026-12-01 10:30:00', ?, ?)",
                new Object[]{status, "" + total});
    }

    static Dialog partPayment(UdharDetailsMain screen, String amount) {
        tap(screen, "Part Payment");
        Dialog dialog = dialog();
        type(dialog, R.id.udhar_received_amount, amount);
        tap(dialog, R.id.button_udhar_yes);
        return dialog;
    }

    @Test
    public void creditSaleSavesADueBillForTheTickedCustomer() {
        CustomerTest.addCustomer("Alpha Stores", "9876543210");
        CustomerTest.addCustomer("Alpine", "9000000000");
        MainActivity home = home();
        tap(home, "Sell");
        ManualProducts1 keypad = next(home, ManualProducts1.class);
        tap(keypad, R.id.two, R.id.five, R.id.zero);
        tap(keypad, "Next");
        tap(dialog(), R.id.button_udhar);
        Udhar udhar = next(keypad, Udhar.class);

        type(udhar, R.id.udhar_cname, "Alp");
        // Each match is shown as "name (mobile)".
        assertEquals("Alpha Stores (9876543210)\nAlpine (9000000000)\n", shown(udhar.findViewById(R.id.linear_checkbox)));
        tap(udhar, "Next");
        // With no box ticked, Next keeps the screen open.
        assertFalse(udhar.isFinishing());
        box(udhar, 0).setChecked(true);
        tap(udhar, "Next");
        assertEquals("Added Successfully", toast());
        assertTrue(udhar.isFinishing());

        // Opened directly with its own total and history extras, as the keypad passes them.
        udhar = open(Udhar.class, new Intent().putExtra("total_products", 40).putExtra("total_history", "40"));
        type(udhar, R.id.udhar_cname, "zzz");
        box(udhar, 0).setChecked(true);
        tap(udhar, "Next");
        assertEquals("No Customer Found. Add New to proceed", toast());
        // Adding a new customer starts AddCustomers while this screen stays usable.
        tap(udhar, "New Customer");
        next(udhar, AddCustomers.class);
        // "pine" finds Alpine, so the search matches inside a name, not only at its start.
        type(udhar, R.id.udhar_cname, "pine");
        box(udhar, 0).setChecked(true);
        tap(udhar, "Next");
        // Bill numbers count up over all bills, 1 and then 2.
        assertEquals("Alpha Stores ,1,250,Y,null / Alpine ,2,40,Y,null", rows(BILLS));

        udhar = open(Udhar.class, new Intent());
        type(udhar, R.id.udhar_cname, "Alp");
        box(udhar, 0).setChecked(true);
        box(udhar, 1).setChecked(true);
        tap(udhar, "Next");
        // Two ticked boxes are refused.
        assertEquals("Select only one to proceed", toast());

        CustomerTest.addCustomer("Ravi (Jr)", "9111111111");
        udhar = open(Udhar.class, new Intent().putExtra("total_products", 70));
        type(udhar, R.id.udhar_cname, "Ravi");
        box(udhar, 0).setChecked(true);
        tap(udhar, "Next");
        // A name that holds its own brackets still saves the right name and mobile, and a
        // non-empty cust_id, as bill 3.
        assertEquals("Ravi (Jr) ,9111111111,1,70", rows("SELECT name, mobile, cust_id != '', bill_total FROM customer_udhar WHERE bill_no = '3'"));
    }

    @Test
    public void receivedMarksEveryDueBillPaid() {
        home();
        bill(100, "Y");
        bill(50, "Y");
        // A bill of a second customer, which must stay out of Alpha's totals and of the Received
        // step.
        db().execSQL("INSERT INTO customer_udhar (name, mobile, bill_no, status, bill_total) VALUES ('Beta ', '9000000000', '3', 'Y', '30')");
        MainActivity home = home();
        tap(home, "Udhar List");
        UdharDetails list = next(home, UdharDetails.class);
        ListView rows = (ListView) list.findViewById(R.id.CustomerDetails_ListView);
        shadowOf(rows).populateItems();
        // Alpha's due is the sum of its 'Y' bills, 100 + 50.
        assertEquals("A\nAlpha Stores (9876543210)\nDue - ₹ 150\n", shown(rows.getChildAt(0)));
        assertEquals("B\nBeta (9000000000)\nDue - ₹ 30\n", shown(rows.getChildAt(1)));
        shadowOf(rows).performItemClick(0);
        UdharDetailsMain bills = next(list, UdharDetailsMain.class);
        assertTrue(shown(bills).startsWith("Alpha Stores\nDue: ₹ 150\n"));
        // Each bill shows its total and then its date and time.
        assertTrue(shown(bills).contains("\n100\n01-Dec-2026 10:30 AM\n"));

        tap(bills, "Received");
        tap(dialog(), R.id.button_udhar_yes);
        String today = new SharedPrefs().date_time("date");
        // Received sets every due bill of Alpha to 'P' with a payment_date of today, while Beta's
        // bill stays due.
        assertEquals("P,1 / P,1 / Y,null", rows("SELECT status, payment_date LIKE ? FROM customer_udhar ORDER BY id", today + " %"));
        // The screen restarts itself and shows the due as 0.
        assertTrue(shown(next(bills, UdharDetailsMain.class)).contains("Due: ₹ 0"));

        tap(list, "Paid");
        list = next(list, UdharDetails.class);
        rows = (ListView) list.findViewById(R.id.CustomerDetails_ListView);
        shadowOf(rows).populateItems();
        // The Paid list now totals the same 150 for Alpha.
        assertEquals("A\nAlpha Stores (9876543210)\nPaid - ₹ 150\n", shown(rows.getChildAt(0)));
    }

    @Test
    public void partPaymentSettlesWholeDueBillsOnly() {
        home();
        // Only the last three bills are due, 50 + 100 + 30 = 180, because the first is already
        // paid.
        bill(100, "P");
        bill(50, "Y");
        bill(100, "Y");
        bill(30, "Y");
        UdharDetailsMain bills = open(UdharDetailsMain.class, new Intent().putExtra("customer_name", "Alpha Stores (9876543210)"));

        Dialog dialog = partPayment(bills, "200");
        assertEquals("The Amount cannot be greater than ₹ 180", text(dialog, R.id.udhar_received_error));
        dialog = partPayment(bills, "120");
        // An amount that does not settle whole bills is refused with the pending amount named. The
        // screen stays open and no row changes.
        assertTrue(text(dialog, R.id.udhar_received_error).contains("₹ 20 is pending"));
        assertFalse(bills.isFinishing());
        assertEquals("100,P / 50,Y / 100,Y / 30,Y", rows("SELECT bill_total, status FROM customer_udhar ORDER BY id"));

        // 150 is exactly the first two due bills, 50 + 100, so both become 'P' with payment equal
        // to their totals, and the 30 bill stays due.
        partPayment(bills, "150");
        assertEquals("100,P,null / 50,P,50 / 100,P,100 / 30,Y,null", rows("SELECT bill_total, status, payment FROM customer_udhar ORDER BY id"));
        UdharDetailsMain again = next(bills, UdharDetailsMain.class);
        // The settling screen starts itself again exactly once.
        assertNull(shadowOf(bills).getNextStartedActivity());
        partPayment(again, "30");
        // The last due bill is settled by a payment equal to its total.
        assertEquals("P,30", rows("SELECT status, payment FROM customer_udhar WHERE id = 4"));
    }
}
