/*
 * Shows one customer's credit entries from the customer_udhar table of the private cashbook.db
 * database, and records full or partial repayments. onCreate splits the "name (number)" intent
 * extra into cust_name and cnumber. Every query then uses these as a name prefix match plus an
 * exact mobile match. showDetails fills five parallel arrays, one slot per row, and sums the 'Y'
 * rows into pending_bill, which the partial-payment dialog checks amounts against. After an update
 * the activity starts a new copy of itself with the same customer extra and finishes, so totals
 * are read again from the database.
 */
package com.belrolix.cashbook.Customers;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.belrolix.cashbook.R;
import com.belrolix.cashbook.SharedPrefs;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Activity that keeps one database handle from onCreate until onDestroy.
 */
public class UdharDetailsMain extends AppCompatActivity {

    Context context;
    SQLiteDatabase database;
    ListView list;
    /**
     * Parallel arrays: index k in each one describes the same row. total[k] holds the running sum
     * of bill_total up to and including that row.
     */
    String[] bill_date = {}, bill_amount = {}, type = {}, total = {}, paid_date = {};
    SharedPrefs share;
    TextView cname1, total_bill;
    /**
     * bill_total sums every row and pending_bill sums only status 'Y' rows. showDetails adds to
     * both without resetting them, so they reflect a single load per activity instance.
     */
    int bill_total = 0, pending_bill = 0;
    String cust_name = "", cnumber = "";
    /**
     * Shared by both option dialogs; each call replaces it with a new Dialog.
     */
    Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.udhar_customer);
        // Opened once here and closed in onDestroy; every query and update in this class uses this
        // handle.
        database = openOrCreateDatabase("cashbook.db", MODE_PRIVATE, null);
        context = this;
        share = new SharedPrefs();
        list = findViewById(R.id.CustomerDetails_ListView);
        cname1 = findViewById(R.id.udhar_cname);
        total_bill = findViewById(R.id.udhar_total);
        cust_name = getIntent().getStringExtra("customer_name");
        // extra has the form "name (number)"
        // Split at the last "(", as a name may hold one too. The extra must contain "(" or
        // substring throws; "abc (123)" gives "abc " and "123)", so cnumber is "123" and cust_name
        // is "abc".
        String nos[] = {cust_name.substring(0, cust_name.lastIndexOf("(")), cust_name.substring(cust_name.lastIndexOf("(") + 1)};
        cnumber = nos[1].replace(")", "");
        cust_name = nos[0].trim();
        share.printme("UdharDetails1", "Cname " + cust_name + " number " + cnumber);
        cname1.setText("" + cust_name);
        // Must run after cust_name and cnumber are set, because its query binds both.
        showDetails();


    }

    /**
     * Loads this customer's rows, fills the arrays and totals, shows the pending sum and binds the
     * list adapter.
     */
    public void showDetails() {
        try {
            Cursor c;
            // The "%" makes LIKE match any name that starts with cust_name, so "abc" also matches
            // "abcd" with the same mobile. Ordering by STATUS DESC lists 'Y' rows before 'P' rows.
            c = database.rawQuery("SELECT * from customer_udhar WHERE name Like ? AND mobile = ? ORDER BY STATUS DESC", new String[]{cust_name + "%", cnumber});
            // With no rows, the arrays stay empty and no adapter is set, so the list shows
            // nothing.
            if (c.getCount() == 0) {
                Toast.makeText(this, "No Data Found", Toast.LENGTH_LONG).show();
                c.close();
            } else {
                int count = c.getCount();
                bill_date = new String[count];
                bill_amount = new String[count];
                total = new String[count];
                type = new String[count];
                paid_date = new String[count];
                int k = 0;
                while (c.moveToNext()) {
                    // The formatted bill date is null when date_time cannot be parsed.
                    bill_date[k] = parseDateToddMMyyyy(c.getString(c.getColumnIndex("date_time")));
                    bill_amount[k] = c.getString(c.getColumnIndex("bill_total"));
                    // Running total example: with bills 100 then 50, total[] becomes "100", "150".
                    bill_total = bill_total + c.getInt(c.getColumnIndex("bill_total"));
                    type[k] = c.getString(c.getColumnIndex("status"));
                    paid_date[k] = c.getString(c.getColumnIndex("payment_date"));
                    total[k] = "" + bill_total;
                    // A null status would throw here; the catch at the end of the method then
                    // leaves the screen partly filled.
                    if (type[k].equals("Y")) {
                        pending_bill = pending_bill + c.getInt(c.getColumnIndex("bill_total"));
                    }
                    k++;
                } //while ended

                c.close();
                // Appends to whatever text the label already has, so a label "Pending: " becomes
                // "Pending: ₹ 150".
                total_bill.setText(total_bill.getText().toString() + "₹ " + pending_bill);
                Adapter_UdharDetailsMain adapter;
                adapter = new Adapter_UdharDetailsMain(this, bill_date, bill_amount, total, type, paid_date);
                list.setAdapter(adapter);
                // A row click only toasts the text of that row's custom_customername view.
                list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        TextView name_cust = view.findViewById(R.id.custom_customername);
                        Toast.makeText(context, "" + name_cust.getText().toString(), Toast.LENGTH_LONG).show();
                    }
                });
            } //else ended

        } catch (Exception e2) {
            // Any failure, such as a missing column, is only printed.
            e2.printStackTrace();
        }
    }

    /**
     * Reformats "yyyy-MM-dd HH:mm:ss" text into day, short month name, year and 12-hour time with
     * AM/PM. It returns null when parsing fails.
     */
    public String parseDateToddMMyyyy(String time) {
        String inputPattern = "yyyy-MM-dd HH:mm:ss";
        String outputPattern = "dd-MMM-yyyy h:mm a";
        // Both formats use the device's default locale, so month names and the AM/PM marker follow
        // it.
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

        Date date = null;
        String str = null;

        try {
            date = inputFormat.parse(time);
            str = outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Confirm dialog; its yes button marks every pending bill of this customer as paid in one
     * update.
     */
    public void options_received(View view) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.udhar_received_popup);
        dialog.setCanceledOnTouchOutside(true);
        // A transparent window background lets the popup layout's own shape show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        Button yes = dialog.findViewById(R.id.button_udhar_yes);
        Button no = dialog.findViewById(R.id.button_udhar_no);

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String date_time = share.date_time("");

                Cursor c;
                // The update matches the same prefix-name and mobile rows as the list, limited to
                // status 'Y'. The value returned by share.date_time is stored as payment_date.
                c = database.rawQuery("UPDATE customer_udhar SET status = 'P', payment_date = ? WHERE name Like ? AND mobile = ? AND status = 'Y'", new String[]{date_time, cust_name + "%", cnumber});
                // A rawQuery statement runs only when its cursor is stepped, so this call is what
                // applies the update.
                c.moveToNext();
                c.close();
                // Relaunching with the "name (number)" form keeps the parsing in onCreate working,
                // and shows the new totals.
                Intent intent = new Intent(context, UdharDetailsMain.class);
                intent.putExtra("customer_name", cust_name.trim() + " (" + cnumber + ")");
                intent.putExtra("customer_total", "0");
                startActivity(intent);
                // finish does not stop this handler, so the toast and dismiss below still run.
                finish();
                share.toasts("Credited Successfully", context);
                dialog.dismiss();


                finish();
            }
        });

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Dialog for a partial amount. It accepts amounts that equal the pending total, or that
     * exactly cover whole bills chosen largest first.
     */
    public void options_part(View view) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.udhar_halfpayment_popup);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        Button yes = dialog.findViewById(R.id.button_udhar_yes);
        Button no = dialog.findViewById(R.id.button_udhar_no);
        EditText amount = dialog.findViewById(R.id.udhar_received_amount);
        TextView error = dialog.findViewById(R.id.udhar_received_error);


        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty field does nothing and the dialog stays open.
                if (amount.length() <= 0) {
                } else {
                    int a = Integer.parseInt(amount.getText().toString().trim()); //amount paid by customer
                    // Amounts above the pending total are rejected with the limit shown.
                    if (pending_bill < a) { //if money entered by user is greater than the bill
                        error.setVisibility(View.VISIBLE);
                        error.setText("The Amount cannot be greater than ₹ " + pending_bill);

                    } else if (a > pending_bill) { //if amount entered is greater than what is due
                        error.setVisibility(View.GONE);

                    } else if (a < pending_bill) { //if amount entered is less than what is due
                        int b;
                        boolean check = false;
                        Cursor c;
                        // CAST sorts bills numerically; a text sort would put "90" above "500".
                        c = database.rawQuery("SELECT * FROM customer_udhar WHERE name Like ? AND mobile = ? AND STATUS = 'Y' ORDER BY CAST(bill_total AS INTEGER) DESC", new String[]{cust_name + "%", cnumber});
                        if (c.getCount() == 0) {
                            error.setVisibility(View.VISIBLE);
                            error.setText("No Bills found!");
                            c.close();
                        } else {
                            error.setVisibility(View.GONE);
                            // first pass: check that the amount settles whole bills exactly
                            while (c.moveToNext()) {
                                b = c.getInt(c.getColumnIndex("bill_total"));
                                if (check == false) {
                                    // Trace with bills 300, 200, 100 and 250 entered: 300 is
                                    // skipped, 200 leaves 50, then 100 > 50 on the last row shows
                                    // the ₹ 50 message and check stays false.
                                    if (b > a) {
                                        //show msg
                                        if (a != 0) {
                                            // The message appears only on the last row, so earlier
                                            // skipped bills can still be settled by smaller ones.
                                            if (b > a && c.isLast()) {
                                                System.out.println("NEW a -> " + a + " b-> " + b);
                                                error.setVisibility(View.VISIBLE);
                                                error.setText("Unable to settle the amount. Kindly add some more money to settle bill as  ₹ " + a + " is pending from the amount which customer paid you. \nChange the ₹ and try again!");
                                            }
                                        } else {
                                            // a can be 0 here with check still false only when 0
                                            // was entered, because the subtract branch sets check
                                            // as soon as a reaches 0.
                                            check = true;
                                            a = Integer.parseInt(amount.getText().toString().trim());
                                        }

                                    } else {
                                        //subtract the bill from the remaining amount
                                        System.out.println("a -> " + a + " b-> " + b);
                                        // Greedy step: the largest remaining bill that fits is
                                        // consumed first.
                                        a = a - b;
                                        System.out.println("new a -> " + a);

                                        if (a != 0) {
                                            if (a != 0 && c.isLast()) {
                                                System.out.println("NEW 0 a -> " + a + " b-> " + b);
                                                error.setVisibility(View.VISIBLE);
                                                error.setText("Unable to settle the amount. Kindly add some more money to settle bill as  ₹ " + a + " is pending from the amount which customer paid you. \nChange the ₹ and try again!");
                                            }
                                        } else {
                                            // An exact match is found; later rows are ignored
                                            // because check is now true.
                                            check = true;
                                        }
                                    }
                                }

                            }
                            c.close();
                            // The first cursor was consumed and closed, so the same query is run
                            // again for the marking pass.
                            Cursor c1;
                            c1 = database.rawQuery("SELECT * FROM customer_udhar WHERE name Like ? AND mobile = ? AND STATUS = 'Y' ORDER BY CAST(bill_total AS INTEGER) DESC", new String[]{cust_name + "%", cnumber});
                            if (check == true) {
                                // Restores the entered amount, because the first pass used up a.
                                a = Integer.parseInt(amount.getText().toString().trim());
                                // second pass: mark the covered bills as paid
                                while (c1.moveToNext()) {
                                    b = c1.getInt(c1.getColumnIndex("bill_total"));
                                    // The same largest-first rule as the first pass, so the same
                                    // bills are marked. With 300, 200, 100 and 500 entered, 300
                                    // and 200 are paid and 100 is left pending.
                                    if (b <= a) {
                                        String rowid = c1.getString(c1.getColumnIndex("id"));
                                        String date_time = share.date_time("");
                                        // Matching on id and status 'Y' limits the change to this
                                        // one pending row. payment stores that bill's amount.
                                        Cursor c2 = database.rawQuery("UPDATE customer_udhar SET status = 'P', payment = ?, payment_date = ? WHERE name Like ? AND mobile = ? AND id = ? AND status = 'Y'", new String[]{"" + b, date_time, cust_name + "%", cnumber, rowid});
                                        c2.moveToNext();
                                        c2.close();
                                        share.printme("UDM", "1 a -> " + a + " b-> " + b);
                                        a = a - b;
                                        share.printme("UDM", "new a -> " + a);
                                    } else {
                                        if (a != 0) {
                                            // For example, with bills 300 and 200 and 200 entered,
                                            // the 300 row sets this text before the 200 row is
                                            // paid. The dialog is then dismissed anyway.
                                            if (b > a) {
                                                //show msg
                                                share.printme("UDM", "NEW1 a -> " + a + " b-> " + b);
                                                error.setVisibility(View.VISIBLE);
                                                error.setText("Add some more money to settle bill as  ₹ " + a + " is pending from the amount which custoner paid you. \n Or else return the remaining ₹ back");

                                            }
                                        }
                                    }
                                }
                                // The screen is relaunched once, after every covered bill is paid.
                                amount.setText("");
                                // Dismiss the dialog before the relaunch so it is not left
                                // attached to the finishing activity.
                                dialog.dismiss();
                                Intent intent = new Intent(context, UdharDetailsMain.class);
                                intent.putExtra("customer_name", cust_name.trim() + " (" + cnumber + ")");
                                intent.putExtra("customer_total", "0");
                                startActivity(intent);
                                finish();
                            }
                            // Closed whether or not any bill was marked.
                            c1.close();
                        }
                    } else if (pending_bill == a) { //if amount is equal to total
                        String date_time = share.date_time("");
                        Cursor c;
                        c = database.rawQuery("UPDATE customer_udhar SET status = 'P', payment = bill_total, payment_date = ? WHERE name Like ? AND mobile = ? AND status = 'Y'", new String[]{date_time, cust_name + "%", cnumber});
                        c.moveToNext();
                        c.close();
                        dialog.dismiss();
                        share.printme("UDM", "Amount is equal to bill");
                        Intent intent = new Intent(context, UdharDetailsMain.class);
                        intent.putExtra("customer_name", cust_name.trim() + " (" + cnumber + ")");
                        intent.putExtra("customer_total", "0");
                        startActivity(intent);
                        finish();
                    }

                }
            }
        });

        // Closes the dialog without changing anything.
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Only defers to the default back handling.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Closes the handle opened in onCreate before the activity is torn down.
        database.close();
        super.onDestroy();
    }
}
