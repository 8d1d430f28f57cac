/*
 * Form screen that checks a new customer's name, optional mobile and optional email, then inserts
 * a row into customer_details in the app's cashbook.db. onCreate opens the database and, while a
 * shared-preference flag is not yet "done", drops and recreates the table before init binds the
 * four inputs. customer_button relies on both of these steps having run. Each accepted save builds
 * a customer_id from the first word of the name plus a random number, calls insert_dbs and clears
 * the form so another customer can be entered.
 */
package com.belrolix.cashbook.Customers;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.belrolix.cashbook.R;
import com.belrolix.cashbook.SharedPrefs;

import java.util.Random;

public class AddCustomers extends AppCompatActivity {
    EditText ecname, cnumber, cemail, caddress;
    Context context;
    SharedPrefs share;
    String uname = "", cname = "";
    SQLiteDatabase database;
    String cust_id = "0";
    /**
     * Bounds for the random id suffix: nextInt(max - min) + min yields 1111 to 9998 inclusive.
     */
    int max = 9999, min = 1111;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_customer);

        context = this;
        share = new SharedPrefs();
        uname = share.getshared("username", context);
        cname = share.getshared("company", context);
        database = context.openOrCreateDatabase("cashbook.db", context.MODE_PRIVATE, null);

        // Once the flag reads "done", later launches keep existing rows. If the preference is
        // cleared, the next open drops the table and everything in it.
        if (!share.getshared("db_create_customer", context).equals("done")) {
            database.execSQL("DROP TABLE IF EXISTS customer_details;");
            database.execSQL("CREATE TABLE IF NOT EXISTS customer_details(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, name VARCHAR(50), mobile VARCHAR(15), email VARCHAR(50), address VARCHAR(255), status VARCHAR(10), date_time VARCHAR(10), user VARCHAR(10), company VARCHAR(10), customer_id VARCHAR(10));");
            share.addshared("db_create_customer", "done", context);
        }

        init();

    }

    /**
     * Must run after setContentView, since the views are looked up in the inflated layout.
     */
    public void init() {
        ecname = findViewById(R.id.add_cname);
        cnumber = findViewById(R.id.add_cnumber);
        cemail = findViewById(R.id.add_cemail);
        caddress = findViewById(R.id.add_caddress);
    }

    /**
     * Every accepted path reaches the same insert. A name of at least 2 characters is always
     * required. A non-empty mobile must be exactly 10 characters. A non-empty email must contain
     * "@" and "." and be at least 5 characters. For example, a name alone saves a row with an
     * empty mobile and email, while a 9-digit mobile only shows a toast.
     */
    public void customer_button(View v) {
        if (ecname.length() < 2) {
            share.toasts("Customer Name Required!", context);
        } else if (cnumber.length() > 0) {
            if (cnumber.length() != 10) {
                share.toasts("Invalid Mobile Number - 10 digits", context);
            } else {
                if (cemail.length() > 0) {
                    if (cemail.getText().toString().contains("@") && cemail.getText().toString().contains(".") && cemail.length() >= 5) {
                        Random r = new Random();
                        int i1 = r.nextInt(max - min) + min;
                        // split(" ")[0] keeps the text before the first space, so "Shop One" with
                        // i1 = 4521 gives "Shop4521".
                        cust_id = ecname.getText().toString().trim().split(" ")[0] + "" + i1;
                        insert_dbs(ecname.getText().toString().trim(), cnumber.getText().toString().trim(), cemail.getText().toString().trim(), caddress.getText().toString().trim(), cust_id, share.date_time("date"));
                        ecname.setText("");
                        cnumber.setText("");
                        caddress.setText("");
                        // Resetting the fields lets the screen take the next customer without
                        // being reopened.
                        cust_id = "";
                        cemail.setText("");
                    } else {
                        share.toasts("Invalid Email Address", context);
                    }
                } else {
                    Random r = new Random();
                    int i1 = r.nextInt(max - min) + min;
                    cust_id = ecname.getText().toString().trim().split(" ")[0] + "" + i1;
                    insert_dbs(ecname.getText().toString().trim(), cnumber.getText().toString().trim(), cemail.getText().toString().trim(), caddress.getText().toString().trim(), cust_id, share.date_time("date"));
                    ecname.setText("");
                    cnumber.setText("");
                    caddress.setText("");
                    cust_id = "";
                    cemail.setText("");
                }

            }
        } else if (cemail.length() > 0) {
            if (cemail.getText().toString().contains("@") && cemail.getText().toString().contains(".") && cemail.length() >= 5) {
                Random r = new Random();
                int i1 = r.nextInt(max - min) + min;
                cust_id = ecname.getText().toString().trim().split(" ")[0] + "" + i1;
                insert_dbs(ecname.getText().toString().trim(), cnumber.getText().toString().trim(), cemail.getText().toString().trim(), caddress.getText().toString().trim(), cust_id, share.date_time("date"));
                ecname.setText("");
                cnumber.setText("");
                caddress.setText("");
                cust_id = "";
                cemail.setText("");
            } else {
                share.toasts("Invalid Email Address", context);
            }

        } else {
            Random r = new Random();
            int i1 = r.nextInt(max - min) + min;
            cust_id = ecname.getText().toString().trim().split(" ")[0] + "" + i1;
            insert_dbs(ecname.getText().toString().trim(), cnumber.getText().toString().trim(), cemail.getText().toString().trim(), caddress.getText().toString().trim(), cust_id, share.date_time("date"));
            ecname.setText("");
            cnumber.setText("");
            caddress.setText("");
            cust_id = "";
            cemail.setText("");
        }

    }

    /**
     * Every value is stored as a string with "" prefixed, so a null becomes "null". status is
     * always "Y", company is the preference value read in onCreate, and the user column is not
     * written here.
     */
    public void insert_dbs(String name, String cust_number, String cemail, String caddress, String customer_id, String currentDateandTime) {
        ContentValues cv = new ContentValues();
        cv.put("name", "" + name);
        cv.put("mobile", "" + cust_number);
        cv.put("email", "" + cemail);
        cv.put("address", "" + caddress);
        cv.put("status", "Y");
        cv.put("company", "" + cname);
        cv.put("customer_id", "" + customer_id);
        cv.put("date_time", "" + currentDateandTime);

        database.insert("customer_details", null, cv);
    }

    @Override
    protected void onDestroy() {
        // Closes the handle opened in onCreate; no database call may follow this.
        database.close();
        super.onDestroy();
    }
}
