/*
 * Home screen of the cash book. onCreate reads the user and company names, opens its own handle to
 * cashbook.db and lets Database.initialize create any missing tables. It then calls updateData to
 * copy the last drawer count into a row for the current date. updateData and insert_dbs share that
 * handle, and onDestroy closes it; the remaining handlers only start other screens.
 */
package com.belrolix.cashbook;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.belrolix.cashbook.Customers.CustomerDetailsList;
import com.belrolix.cashbook.Customers.UdharDetails;
import com.belrolix.cashbook.Drawer.DrawerAddMoney;
import com.belrolix.cashbook.Drawer.DrawerShowCash;
import com.belrolix.cashbook.Drawer.DrawerWithDraw;
import com.belrolix.cashbook.Payment.PayBills;
import com.belrolix.cashbook.Payment.Payment_history;

public class MainActivity extends AppCompatActivity {


    Context context;
    SQLiteDatabase database;
    Database db;
    SharedPrefs share;
    float x1, y1, x2, y2;
    /**
     * Denomination counts in note1 to note11 order: 2000, 500, 200, 100, 50, 20, 10 and 5 notes,
     * then 5, 2 and 1 coins.
     */
    int i2000 = 0, i500 = 0, i200 = 0, i100 = 0, i50 = 0, i20 = 0, i10 = 0, i5 = 0, icoin5 = 0, icoin2 = 0, icoin1 = 0;
    String uname = "", cname = "", id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main1);
        context = this;
        share = new SharedPrefs();

        uname = share.getshared("username", context);
        cname = share.getshared("company", context);

        database = context.openOrCreateDatabase("cashbook.db", MODE_PRIVATE, null);
        db = new Database();
        if (db.initialize(context)) {
            share.printme("MainActivity","Successful");
        } else {
            share.printme("MainActivity","UnSuccessful");
        }
        updateData();
    }

    public void updateData() {
        // Finds the newest 'Y' drawer_cash row whose date_time differs from
        // share.date_time("date"). The row inserted below carries that date, so once a date value
        // has been handled here that copy is not matched again.
        Cursor c = database.rawQuery("SELECT * from drawer_cash WHERE STATUS = 'Y' AND DATE_TIME != '" + share.date_time("date") + "' ORDER BY ID DESC LIMIT 1", null);
        if (c.getCount() > 0) {
            c.moveToFirst();
            // Index 0 is id, so indexes 1 to 11 are note1 to note11; each must hold integer text
            // or parseInt throws NumberFormatException.
            i2000 = Integer.parseInt(c.getString(1));
            i500 = Integer.parseInt(c.getString(2));
            i200 = Integer.parseInt(c.getString(3));
            i100 = Integer.parseInt(c.getString(4));
            i50 = Integer.parseInt(c.getString(5));
            i20 = Integer.parseInt(c.getString(6));
            i10 = Integer.parseInt(c.getString(7));
            i5 = Integer.parseInt(c.getString(8));
            icoin5 = Integer.parseInt(c.getString(9));
            icoin2 = Integer.parseInt(c.getString(10));
            icoin1 = Integer.parseInt(c.getString(11));

            // rawQuery runs this UPDATE only when the cursor is stepped, so moveToNext is what
            // applies it. Every 'Y' row turns 'U' before the insert, so the new copy is left as
            // 'Y'.
            Cursor c1 = database.rawQuery("UPDATE drawer_cash SET STATUS = 'U' WHERE STATUS = 'Y'", null);
            c1.moveToNext();
            c1.close();

            share.printme("MainActivity","updatingData");
            // Copies the counts with note12 as "0" under the current date value; for example, 3 x
            // 2000 and 4 x 100 from an earlier date become a new 'Y' row with those same counts.
            insert_dbs( "" + i2000, "" + i500, "" + i200, "" + i100, "" + i50, "" + i20, "" + i10, "" + i5, "" + icoin5, "" + icoin2, "" + icoin1, "0",uname,cname,share.date_time("date"),"Y");
        }
        c.close();
    }

    /**
     * Each View-taking handler from here to udhar_list ignores its View and starts one screen by
     * explicit intent, leaving this activity on the back stack.
     */
    public void add_money(View view) {
        Intent i = new Intent(context, DrawerAddMoney.class);
        startActivity(i);
    }

    public void sell(View view) {
        Intent i = new Intent(context, ManualProducts1.class);
        startActivity(i);
    }

    public void show_drawer(View view) {
        Intent i = new Intent(context, DrawerShowCash.class);
        startActivity(i);
    }

    public void withdraw_drawer(View view) {
        Intent i = new Intent(context, DrawerWithDraw.class);
        startActivity(i);
    }


    public void paybills(View view) {
        Intent i = new Intent(context, PayBills.class);
        startActivity(i);
    }

    public void payment_history(View view) {
        Intent i = new Intent(context, Payment_history.class);
        startActivity(i);
    }

    public void how_to_use(View view) {
        Intent i = new Intent(context, HowUse.class);
        startActivity(i);
    }

    public void display_customers(View view) {
        Intent i = new Intent(context, CustomerDetailsList.class);
        startActivity(i);
    }

    public void udhar_list(View view) {
        Intent i = new Intent(context, UdharDetails.class);
        startActivity(i);
    }

    /**
     * Adds one drawer_cash row. The "" prefixes store a null argument as the text "null", and the
     * row id that insert returns is not used.
     */
    public void insert_dbs(String n1, String n2, String n3, String n4, String n5, String n6, String n7, String n8, String n9, String n10, String n11, String n12, String user_name, String company_name, String date, String status) {
        ContentValues cv = new ContentValues();
        cv.put("note1", "" + n1);
        cv.put("note2", "" + n2);
        cv.put("note3", "" + n3);
        cv.put("note4", "" + n4);
        cv.put("note5", "" + n5);
        cv.put("note6", "" + n6);
        cv.put("note7", "" + n7);
        cv.put("note8", "" + n8);
        cv.put("note9", "" + n9);
        cv.put("note10", "" + n10);
        cv.put("note11", "" + n11);
        cv.put("note12", "" + n12);
        cv.put("user_name", "" + user_name);
        cv.put("company_name", "" + company_name);
        cv.put("date_time", "" + date);
        cv.put("status", "" + status);
        database.insert("drawer_cash", null, cv);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Closes only the handle opened in onCreate; Database.initialize closes its own.
        database.close();
        super.onDestroy();
    }
}
