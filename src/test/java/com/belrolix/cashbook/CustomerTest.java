/*
 * Drives the customer screens as a user does, then checks both the customer_details rows and the
 * list built from them. save fills the form's three fields and taps Save. addCustomer walks from a
 * fresh home screen to the form, so UdharTest can use it to seed customers. Each test starts
 * MainActivity first, because MainActivityTest shows that this start creates the tables these
 * queries read.
 */
package com.belrolix.cashbook;

import static com.belrolix.cashbook.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.belrolix.cashbook.Customers.AddCustomers;
import com.belrolix.cashbook.Customers.CustomerDetailsList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomerTest {

    /**
     * Sets the fields' text directly instead of keying it, then taps the view whose words are
     * "Save". The form stays open, so a caller can read it afterwards or save again on it.
     */
    static void save(AddCustomers form, String name, String mobile, String email) {
        type(form, R.id.add_cname, name);
        type(form, R.id.add_cnumber, mobile);
        type(form, R.id.add_cemail, email);
        tap(form, "Save");
    }

    /** Adds a customer through Home › Customers › Add Customer. */
    static void addCustomer(String name, String mobile) {
        MainActivity home = home();
        tap(home, "Customers");
        // next fails the test unless the tap started exactly this screen.
        CustomerDetailsList list = next(home, CustomerDetailsList.class);
        tap(list, "Add Customer");
        save(next(list, AddCustomers.class), name, mobile, "");
    }

    @Test
    public void addedCustomersAreListedNewestFirst() {
        // The second customer takes the same path by hand, so that its form can be checked after
        // Save.
        addCustomer("Alpha Stores", "9876543210");
        MainActivity home = home();
        tap(home, "Customers");
        CustomerDetailsList list = next(home, CustomerDetailsList.class);
        tap(list, "Add Customer");
        AddCustomers form = next(list, AddCustomers.class);
        save(form, "Beta", "", "beta@shop.in");
        // A successful save is expected to empty the name and email fields, and joining them lets
        // one assertion cover both.
        assertEquals("", text(form, R.id.add_cname) + text(form, R.id.add_cemail));

        String ids = rows("SELECT customer_id FROM customer_details ORDER BY id");
        // Each id is expected to be the name's first word followed by four digits, for example
        // Alpha from "Alpha Stores"; the regex leaves the digits open.
        assertTrue(ids, ids.matches("Alpha\\d{4} / Beta\\d{4}"));
        // The empty mobile is stored as an empty string. A null would print as "null" through
        // rows.
        assertEquals("Alpha Stores,9876543210,,Y / Beta,,beta@shop.in,Y", rows("SELECT name, mobile, email, status FROM customer_details ORDER BY id"));

        tap(home, "Customers");
        list = next(home, CustomerDetailsList.class);
        ListView rows = (ListView) list.findViewById(R.id.CustomerDetails_ListView);
        // Makes the ListView build its child rows, so getChildAt returns them.
        shadowOf(rows).populateItems();
        // Newest first puts Beta at row 0. Its empty mobile still adds a "\n", because shown ends
        // every visible TextView with one.
        assertEquals("B\nBeta\n\n", shown(rows.getChildAt(0)));
        assertEquals("A\nAlpha Stores\n9876543210\n", shown(rows.getChildAt(1)));
        shadowOf(rows).performItemClick(1);
        assertEquals("Customer Name - Alpha Stores", toast());
    }

    @Test
    public void formRefusesBadEntries() {
        home();
        AddCustomers form = open(AddCustomers.class, new android.content.Intent());
        // A one-letter name is refused with the same message as a missing one.
        save(form, "A", "", "");
        assertEquals("Customer Name Required!", toast());
        save(form, "Alpha", "98765", "");
        assertEquals("Invalid Mobile Number - 10 digits", toast());
        // Both a missing dot and a missing "@" are refused. The mobile may stay empty here.
        save(form, "Alpha", "9876543210", "alpha@shop");
        assertEquals("Invalid Email Address", toast());
        save(form, "Alpha", "", "alpha.shop");
        assertEquals("Invalid Email Address", toast());
        // None of the four refused saves wrote a row.
        assertEquals("", rows("SELECT * FROM customer_details"));
    }
}
