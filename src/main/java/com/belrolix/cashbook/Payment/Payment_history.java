/*
 * Builds a one-day cash summary screen from the app's private SQLite database cashbook.db.
 * onCreate creates the cash_history and drawer_cash tables once, each guarded by its own
 * SharedPrefs flag, then binds eight TextViews and runs eight fetch methods. Each fetch method
 * runs one query and writes one rupee figure into one TextView. Five of them share the
 * per-denomination counter fields, reset them, add up the note columns of the matching rows, and
 * turn the counts into rupees through counted_total. The database handle opened in onCreate serves
 * every query and is closed in onDestroy.
 */
package com.belrolix.cashbook.Payment;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.belrolix.cashbook.R;
import com.belrolix.cashbook.SharedPrefs;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Payment_history extends AppCompatActivity {

    /**
     * Each view is filled by exactly one fetch method, and only when its query returns rows;
     * otherwise it keeps the text the layout gave it.
     */
    TextView total_sell,purchase_bill,opening_balance,closing_balance,add_cash,withdraw_cash,udhar_pending,udhar_received;
    SQLiteDatabase database;
    Context context;
    SharedPrefs share;
    /**
     * Scratch counters shared by fetch_data1 to fetch_data5, each holding the number of pieces of
     * one denomination. Each of those methods zeroes them before adding, so counts never carry
     * over from an earlier method. itotal is only used by fetch_data.
     */
    int i2000=0,i500= 0,i200= 0,i100= 0,i50= 0,i20= 0,i10= 0,i5= 0,icoin5= 0,icoin2= 0,
            icoin1= 0,itotal= 0;
    String uname = "",cname = "",id="";
    /**
     * Last rupee totals computed per category; each stays 0 when its query found no rows.
     */
    int totalsell= 0,total_purchase= 0,total_add_cash= 0,total_withdraw= 0,
            total_opening= 0,total_closing= 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payment_history);
        context = this;
        share = new SharedPrefs();
        // Read from SharedPrefs at startup; the queries below do not filter on them.
        uname = share.getshared("username",context);
        cname = share.getshared("company",context);
        // MODE_PRIVATE keeps the file private to this app. The same handle is used by every fetch
        // method until onDestroy closes it.
        database = context.openOrCreateDatabase("cashbook.db",Context.MODE_PRIVATE,null);
        // Until the flag reads "done", the table is dropped and rebuilt, so any rows already in it
        // are discarded; once the flag is stored, later launches skip this block.
        if(!(share.getshared("db_create",context).equals("done"))){
            database.execSQL("DROP TABLE IF EXISTS cash_history;");
            // Column order matters: the fetch methods read notes by position, with id at index 0
            // and note1 to note11 at indexes 1 to 11; note12 is never read here.
            database.execSQL("CREATE TABLE IF NOT EXISTS cash_history"+
                    "(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                    " note1 VARCHAR(10), " +
                    " note2 VARCHAR(10), " +
                    " note3 VARCHAR(10), " +
                    " note4 VARCHAR(10), " +
                    " note5 VARCHAR(10), " +
                    " note6 VARCHAR(10), " +
                    " note7 VARCHAR(10), " +
                    " note8 VARCHAR(10), " +
                    " note9 VARCHAR(10), " +
                    " note10 VARCHAR(10), " +
                    " note11 VARCHAR(10), " +
                    " note12 VARCHAR(10), " +
                    " user_name VARCHAR(100), " +
                    " bill_no VARCHAR(100), " +
                    " company_name VARCHAR(100), " +
                    " date_time VARCHAR(100), " +
                    " status VARCHAR(100), " +
                    " bill_total VARCHAR(100)," +
                    " bill_history VARCHAR(100));");
            // The flag is written only after both statements succeed. If execSQL throws, the flag
            // stays unset and the next launch tries again.
            share.addshared("db_create","done",context);
        }
        // Same one-time setup for drawer_cash, under a separate flag so the two tables are created
        // independently.
        if(!(share.getshared("db_create_drawer",context).equals("done"))){
            database.execSQL("DROP TABLE IF EXISTS drawer_cash;");
            // Same note1 to note12 layout as cash_history, so the same index reads work on both,
            // but without the bill columns.
            database.execSQL("CREATE TABLE IF NOT EXISTS drawer_cash"+
                    "(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                    " note1 VARCHAR(10), " +
                    " note2 VARCHAR(10), " +
                    " note3 VARCHAR(10), " +
                    " note4 VARCHAR(10), " +
                    " note5 VARCHAR(10), " +
                    " note6 VARCHAR(10), " +
                    " note7 VARCHAR(10), " +
                    " note8 VARCHAR(10), " +
                    " note9 VARCHAR(10), " +
                    " note10 VARCHAR(10), " +
                    " note11 VARCHAR(10), " +
                    " note12 VARCHAR(10), " +
                    " user_name VARCHAR(100), " +
                    " company_name VARCHAR(100), " +
                    " date_time VARCHAR(100), " +
                    " status VARCHAR(100));");
            share.addshared("db_create_drawer","done",context);
        }

        total_sell = findViewById(R.id.total_sell);
        purchase_bill = findViewById(R.id.purchase_bill);
        opening_balance = findViewById(R.id.opening_balance);
        closing_balance = findViewById(R.id.current_balance);
        add_cash = findViewById(R.id.add_cash);
        withdraw_cash = findViewById(R.id.withdraw_cash);
        udhar_pending = findViewById(R.id.udhar_pending);
        udhar_received = findViewById(R.id.udhar_received);


        // Each method resets whatever it accumulates, so the order of these calls does not change
        // the figures shown. They all run synchronously while onCreate runs.
        fetch_data();
        fetch_data1();
        fetch_data2();
        fetch_data3();
        fetch_data4();
        fetch_data5();
        fetch_data6();
        fetch_data7();

    }

    /**
     * Today's sales: sums bill_total over cash_history rows with status 'Y'. The eleven note cells
     * are still parsed, so a null or non-numeric value in any of them throws NumberFormatException
     * just as a bad bill_total would.
     */
    public void fetch_data() {
        // Reset so a second call does not add onto the previous total.
        itotal= 0;
        // The LIKE pattern is today's string from share.date_time("date") followed by %, so it
        // matches every date_time that starts with that string, whatever time follows. The ORDER
        // BY does not affect the sum.
        Cursor cursor = database.rawQuery("SELECT * FROM cash_history WHERE status = 'Y' AND date_time like '" +share.date_time("date")+ "%' ORDER BY ID DESC",null);
        if(cursor.getCount()>0){
            while (cursor.moveToNext()){
                int nnote1 = Integer.parseInt(cursor.getString(1));
                int nnote2 = Integer.parseInt(cursor.getString(2));
                int nnote3 = Integer.parseInt(cursor.getString(3));
                int nnote4 = Integer.parseInt(cursor.getString(4));
                int nnote5 = Integer.parseInt(cursor.getString(5));
                int nnote6 = Integer.parseInt(cursor.getString(6));
                int nnote7 = Integer.parseInt(cursor.getString(7));
                int nnote8 = Integer.parseInt(cursor.getString(8));
                int nnote9 = Integer.parseInt(cursor.getString(9));
                int nnote10 = Integer.parseInt(cursor.getString(10));
                int nnote11 = Integer.parseInt(cursor.getString(11));
                itotal = itotal + Integer.parseInt(cursor.getString(cursor.getColumnIndex("bill_total")));
            }

            // Set only when at least one row matched; with zero rows the label keeps its layout
            // text.
            total_sell.setText("₹ "+itotal);
        }
        cursor.close();
    }
    /**
     * The scratch counters' value, count times face value: 3 of 2000, 4 of 500 and 2 one-rupee
     * coins give 6000 + 2000 + 2 = 8002.
     */
    int counted_total() {
        return (i2000*2000) + (i500*500) + (i200*200) + (i100*100) + (i50*50) + (i20*20)
                + (i10*10) + (i5*5) + (icoin5*5) + (icoin2*2) + (icoin1*1);
    }

    /**
     * Today's purchases: adds up the note counts of cash_history rows with status 'P', then
     * converts them. For example, rows (note1=1, note2=3) and (note2=1) give i2000=1 and i500=4,
     * which is 2000 + 2000 = 4000.
     */
    public void fetch_data1() {
        Cursor cursor = database.rawQuery("SELECT * FROM cash_history WHERE status = 'P'  AND date_time like '" +share.date_time("date")+ "%' ORDER BY ID DESC",null);
        if(cursor.getCount()>0){
            // Zeroing happens only inside the branch, but counted_total is also only called inside
            // it, so stale counts are never shown.
            i2000 = 0;i500= 0;i200= 0;i100= 0;i50= 0;i20= 0;i10= 0;i5= 0;icoin5= 0;icoin2= 0;
                    icoin1= 0;

            while (cursor.moveToNext()){
                i2000 = i2000 + Integer.parseInt(cursor.getString(1));
                i500 = i500 + Integer.parseInt(cursor.getString(2));
                i200 = i200 + Integer.parseInt(cursor.getString(3));
                i100 = i100 + Integer.parseInt(cursor.getString(4));
                i50 = i50 + Integer.parseInt(cursor.getString(5));
                i20 = i20 + Integer.parseInt(cursor.getString(6));
                i10 = i10 + Integer.parseInt(cursor.getString(7));
                i5 = i5 + Integer.parseInt(cursor.getString(8));
                icoin5 = icoin5 + Integer.parseInt(cursor.getString(9));
                icoin2 = icoin2 + Integer.parseInt(cursor.getString(10));
                icoin1 = icoin1 + Integer.parseInt(cursor.getString(11));
            }
            total_purchase = counted_total();
            purchase_bill.setText("₹ "+total_purchase);
        }
        cursor.close();
    }

    /**
     * Opening balance: prefers the latest 'U' drawer_cash record dated yesterday, and falls back
     * to today's earliest 'AC' record when yesterday has none.
     */
    public void fetch_data2() {

        // 24*3600*1000 = 86,400,000 ms fits in an int. Subtracting it from the current time and
        // formatting with the device's default time zone gives yesterday's yyyy-MM-dd string,
        // which is then used as the LIKE prefix.
        Date yesterday = new Date(System.currentTimeMillis()-24*3600*1000);
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String yesterday_date = dateFormat.format(yesterday);

        // DESC with LIMIT 1 keeps only the row with the highest id, so the loop below runs at most
        // once.
        Cursor cursor = database.rawQuery("SELECT * FROM drawer_cash WHERE status = 'U' AND date_time like '" +yesterday_date+ "%' ORDER BY ID DESC LIMIT 1",null);
        if(cursor.getCount()>0){
            i2000 = 0;i500= 0;i200= 0;i100= 0;i50= 0;i20= 0;i10= 0;i5= 0;icoin5= 0;icoin2= 0;
            icoin1= 0;
            while (cursor.moveToNext()){
                i2000 = i2000 + Integer.parseInt(cursor.getString(1));
                i500 = i500 + Integer.parseInt(cursor.getString(2));
                i200 = i200 + Integer.parseInt(cursor.getString(3));
                i100 = i100 + Integer.parseInt(cursor.getString(4));
                i50 = i50 + Integer.parseInt(cursor.getString(5));
                i20 = i20 + Integer.parseInt(cursor.getString(6));
                i10 = i10 + Integer.parseInt(cursor.getString(7));
                i5 = i5 + Integer.parseInt(cursor.getString(8));
                icoin5 = icoin5 + Integer.parseInt(cursor.getString(9));
                icoin2 = icoin2 + Integer.parseInt(cursor.getString(10));
                icoin1 = icoin1 + Integer.parseInt(cursor.getString(11));
            }
            total_opening = counted_total();
            opening_balance.setText("₹ "+total_opening);
        }else {
            // ASC with LIMIT 1 picks the lowest id, meaning the first 'AC' entry of today.
            Cursor cursor1 = database.rawQuery("SELECT * FROM drawer_cash WHERE status = 'AC' AND date_time like '" +share.date_time("date")+ "%' ORDER BY ID ASC LIMIT 1",null);
            if(cursor1.getCount()>0){
                i2000 = 0;i500= 0;i200= 0;i100= 0;i50= 0;i20= 0;i10= 0;i5= 0;icoin5= 0;icoin2= 0;
                icoin1= 0;
                while (cursor1.moveToNext()){
                    i2000 = i2000 + Integer.parseInt(cursor1.getString(1));
                    i500 = i500 + Integer.parseInt(cursor1.getString(2));
                    i200 = i200 + Integer.parseInt(cursor1.getString(3));
                    i100 = i100 + Integer.parseInt(cursor1.getString(4));
                    i50 = i50 + Integer.parseInt(cursor1.getString(5));
                    i20 = i20 + Integer.parseInt(cursor1.getString(6));
                    i10 = i10 + Integer.parseInt(cursor1.getString(7));
                    i5 = i5 + Integer.parseInt(cursor1.getString(8));
                    icoin5 = icoin5 + Integer.parseInt(cursor1.getString(9));
                    icoin2 = icoin2 + Integer.parseInt(cursor1.getString(10));
                    icoin1 = icoin1 + Integer.parseInt(cursor1.getString(11));
                }
                total_opening = counted_total();
                opening_balance.setText("₹ "+total_opening);
            }
            // cursor1 exists only in this branch, so it is closed here; the outer cursor is closed
            // after the if/else on both paths.
            cursor1.close();
        }

        cursor.close();
    }

    /**
     * Closing balance: only the latest 'Y' drawer_cash record of today counts, because of DESC
     * with LIMIT 1, so earlier 'Y' records never add to it.
     */
    public void fetch_data3() {

        Cursor cursor = database.rawQuery("SELECT * FROM drawer_cash WHERE status = 'Y' AND date_time like '" +share.date_time("date")+ "%' ORDER BY ID DESC LIMIT 1",null);
        if(cursor.getCount()>0){
            i2000 = 0;i500= 0;i200= 0;i100= 0;i50= 0;i20= 0;i10= 0;i5= 0;icoin5= 0;icoin2= 0;
            icoin1= 0;

            while (cursor.moveToNext()){
                i2000 = i2000 + Integer.parseInt(cursor.getString(1));
                i500 = i500 + Integer.parseInt(cursor.getString(2));
                i200 = i200 + Integer.parseInt(cursor.getString(3));
                i100 = i100 + Integer.parseInt(cursor.getString(4));
                i50 = i50 + Integer.parseInt(cursor.getString(5));
                i20 = i20 + Integer.parseInt(cursor.getString(6));
                i10 = i10 + Integer.parseInt(cursor.getString(7));
                i5 = i5 + Integer.parseInt(cursor.getString(8));
                icoin5 = icoin5 + Integer.parseInt(cursor.getString(9));
                icoin2 = icoin2 + Integer.parseInt(cursor.getString(10));
                icoin1 = icoin1 + Integer.parseInt(cursor.getString(11));
            }
            total_closing = counted_total();
            closing_balance.setText("₹ "+total_closing);
        }
        cursor.close();
    }

    /**
     * Cash added today: unlike the opening-balance fallback, this sums every 'AC' row dated today
     * rather than the first one.
     */
    public void fetch_data4() {

        Cursor cursor = database.rawQuery("SELECT * FROM drawer_cash WHERE status = 'AC' AND date_time like '" +share.date_time("date")+ "%' ORDER BY ID DESC",null);
        if(cursor.getCount()>0){
            i2000 = 0;i500= 0;i200= 0;i100= 0;i50= 0;i20= 0;i10= 0;i5= 0;icoin5= 0;icoin2= 0;
            icoin1= 0;

            while (cursor.moveToNext()){
                i2000 = i2000 + Integer.parseInt(cursor.getString(1));
                i500 = i500 + Integer.parseInt(cursor.getString(2));
                i200 = i200 + Integer.parseInt(cursor.getString(3));
                i100 = i100 + Integer.parseInt(cursor.getString(4));
                i50 = i50 + Integer.parseInt(cursor.getString(5));
                i20 = i20 + Integer.parseInt(cursor.getString(6));
                i10 = i10 + Integer.parseInt(cursor.getString(7));
                i5 = i5 + Integer.parseInt(cursor.getString(8));
                icoin5 = icoin5 + Integer.parseInt(cursor.getString(9));
                icoin2 = icoin2 + Integer.parseInt(cursor.getString(10));
                icoin1 = icoin1 + Integer.parseInt(cursor.getString(11));
            }
            total_add_cash = counted_total();
            add_cash.setText("₹ "+total_add_cash);
        }
        cursor.close();
    }

    /**
     * Cash withdrawn today: the same summation over today's 'WC' drawer_cash rows.
     */
    public void fetch_data5() {

        Cursor cursor = database.rawQuery("SELECT * FROM drawer_cash WHERE status = 'WC' AND date_time like '" +share.date_time("date")+ "%' ORDER BY ID DESC",null);
        if(cursor.getCount()>0){
            i2000 = 0;i500= 0;i200= 0;i100= 0;i50= 0;i20= 0;i10= 0;i5= 0;icoin5= 0;icoin2= 0;
            icoin1= 0;

            while (cursor.moveToNext()){
                i2000 = i2000 + Integer.parseInt(cursor.getString(1));
                i500 = i500 + Integer.parseInt(cursor.getString(2));
                i200 = i200 + Integer.parseInt(cursor.getString(3));
                i100 = i100 + Integer.parseInt(cursor.getString(4));
                i50 = i50 + Integer.parseInt(cursor.getString(5));
                i20 = i20 + Integer.parseInt(cursor.getString(6));
                i10 = i10 + Integer.parseInt(cursor.getString(7));
                i5 = i5 + Integer.parseInt(cursor.getString(8));
                icoin5 = icoin5 + Integer.parseInt(cursor.getString(9));
                icoin2 = icoin2 + Integer.parseInt(cursor.getString(10));
                icoin1 = icoin1 + Integer.parseInt(cursor.getString(11));
            }
            total_withdraw = counted_total();
            withdraw_cash.setText("₹ "+total_withdraw);
        }
        cursor.close();
    }

    public void fetch_data6() {

        // Credit received today: paid bills whose payment_date, set when UdharDetailsMain marks
        // them paid, is today, whatever day the bill was made. customer_udhar is not created on
        // this screen and must already exist with status, payment_date and bill_total columns.
        Cursor cursor = database.rawQuery("SELECT * FROM customer_udhar WHERE status = 'P' AND payment_date like '" +share.date_time("date")+ "%' ORDER BY ID DESC",null);
        if(cursor.getCount()>0){
            int  total_received = 0;
            while (cursor.moveToNext()){
                // getInt reads the column as a number, so this path uses no Integer.parseInt,
                // unlike the cash_history sums.
                total_received = total_received + (cursor.getInt(cursor.getColumnIndex("bill_total")));
            }

            udhar_received.setText("₹ "+total_received);
        }
        cursor.close();
    }

    /**
     * Pending credit: there is no date filter, so every customer_udhar row still at status 'Y' is
     * summed, whatever day it was made.
     */
    public void fetch_data7() {

        Cursor cursor = database.rawQuery("SELECT * FROM customer_udhar WHERE status = 'Y' ORDER BY ID DESC",null);
        if(cursor.getCount()>0){
            int  total_pending = 0;
            while (cursor.moveToNext()){
                total_pending = total_pending + (cursor.getInt(cursor.getColumnIndex("bill_total")));
                int tbill_no = (cursor.getInt(cursor.getColumnIndex("bill_no")));
                // Logs each bill number through share.printme; this has no effect on the total
                // shown.
                share.printme("PaymentHistory","Tbill -> "+tbill_no);
            }

            udhar_pending.setText("₹ "+total_pending);
        }
        cursor.close();
    }

    @Override
    protected void onDestroy() {
        // The shared handle is closed before super.onDestroy, after which no fetch method can run
        // on this instance.
        database.close();
        super.onDestroy();
    }
}
