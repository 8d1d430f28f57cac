/*
 * Lets the user count cash for a sale by tapping each of eleven note and coin denominations up or
 * down, keeping a per-denomination count, its value and a running grand total on screen. onCreate
 * opens the shared "cashbook.db" file, creates the cash_history table once, and binds the views.
 * money_add and money_minus change one count and then always call change_total, so itotal tracks
 * the counts. next passes all eleven counts to ManualProducts as intent extras and closes this
 * screen, but only once itotal is above zero.
 */
package com.belrolix.cashbook;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Activity whose state is the eleven count fields; the views only mirror them and are rewritten on
 * every tap.
 */
public class AddMoney extends AppCompatActivity {

    /**
     * Set to this activity in onCreate and used wherever SharedPrefs or the database needs a
     * Context.
     */
    protected Context context;
    protected SharedPrefs share;

    /**
     * The rs views show count times face value for each denomination, and total shows the sum of
     * all of them.
     */
    protected TextView title, rs2000, rs500, rs200, rs100, rs50, rs20, rs10, rs5, rscoin5, rscoin2, rscoin1, total;
    /**
     * Each count view shows its denomination's count prefixed with "x", for example "x3".
     */
    TextView count2000, count500, count200, count100, count50, count20, count10, count5, countcoin5, countcoin2, countcoin1;

    /**
     * Counts per denomination, all starting at zero, so a new screen shows nothing selected;
     * itotal caches the last sum computed by change_total.
     */
    protected int i2000 = 0, i500 = 0, i200 = 0, i100 = 0, i50 = 0, i20 = 0, i10 = 0, i5 = 0, icoin5 = 0, icoin2 = 0, icoin1 = 0, itotal = 0;

    /**
     * uname and cname are filled from shared preferences in onCreate.
     */
    protected String uname = "", cname = "", today_time = "";
    protected SQLiteDatabase database;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        context = this;
        share = new SharedPrefs();

        //GET USERNAME AND COMPANY NAME
        uname = share.getshared("username", context);
        cname = share.getshared("company", context);

        // The same database file name is opened by AddMoney1, so rows written there share one
        // cash_history table with this activity.
        database = context.openOrCreateDatabase("cashbook.db", android.content.Context.MODE_PRIVATE, null);

        // The table is dropped and recreated only while the "db_create" preference is not "done";
        // the flag is then stored, so later launches keep existing rows.
        if(!share.getshared("db_create", context).equals("done"))
        {
            database.execSQL("DROP TABLE IF EXISTS cash_history;");
            // Columns note1 to note12 hold denomination counts as text; bill_total and
            // bill_history are filled only by AddMoney1's insert.
            database.execSQL("CREATE TABLE IF NOT EXISTS cash_history(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, note1 VARCHAR(10), note2 VARCHAR(10), note3 VARCHAR(10), note4 VARCHAR(10), note5 VARCHAR(10), note6 VARCHAR(10), note7 VARCHAR(10), note8 VARCHAR(10), note9 VARCHAR(10), note10 VARCHAR(10), note11 VARCHAR(10), note12 VARCHAR(10), user_name VARCHAR(100), bill_no VARCHAR(100), company_name VARCHAR(100), date_time VARCHAR(100), status VARCHAR(100), bill_total VARCHAR(100), bill_history VARCHAR(100));");
            share.addshared("db_create", "done", context);
        }

        title = findViewById(R.id.title);

        rs2000 = findViewById(R.id.rsm2000);
        rs500 = findViewById(R.id.rsm500);
        rs200 = findViewById(R.id.rsm200);
        rs100 = findViewById(R.id.rsm100);
        rs50 = findViewById(R.id.rsm50);
        rs20 = findViewById(R.id.rsm20);
        rs10 = findViewById(R.id.rsm10);
        rs5 = findViewById(R.id.rsm5);
        // Coin value views use the ids rs5, rs2 and rsc1, so the 5 coin (rs5) and the 5 note
        // (rsm5) are separate views.
        rscoin5 = findViewById(R.id.rs5);
        rscoin2 = findViewById(R.id.rs2);
        rscoin1 = findViewById(R.id.rsc1);

        count2000 = findViewById(R.id.countm2000);
        count500 = findViewById(R.id.countm500);
        count200 = findViewById(R.id.countm200);
        count100 = findViewById(R.id.countm100);
        count50 = findViewById(R.id.countm50);
        count20 = findViewById(R.id.countm20);
        count10 = findViewById(R.id.countm10);
        count5 = findViewById(R.id.countm5);
        countcoin5 = findViewById(R.id.countc5);
        countcoin2 = findViewById(R.id.countc2);
        countcoin1 = findViewById(R.id.countc1);

        total = findViewById(R.id.total);

        title.setText("Sell Products Section");
    }

    /**
     * Click handler chosen by the tapped view's id. It raises that denomination's count by one and
     * rewrites its value and count texts. An id that matches no case changes nothing, but the
     * total is still refreshed.
     */
    public void money_add(View view)
    {
        switch (view.getId())
        {
            case R.id.m2000:
                i2000++;
                // The value text is recomputed from the count, not added to, so it stays in step
                // with the count; a third tap on 2000 shows 6000 and "x3".
                rs2000.setText(""+(i2000*2000));
                count2000.setText("x"+i2000);
                break;
            case R.id.m500:
                i500++;
                rs500.setText(""+(i500*500));
                count500.setText("x"+i500);
                break;
            case R.id.m200:
                i200++;
                rs200.setText(""+(i200*200));
                count200.setText("x"+i200);
                break;
            case R.id.m100:
                i100++;
                rs100.setText(""+(i100*100));
                count100.setText("x"+i100);
                break;
            case R.id.m50:
                i50++;
                rs50.setText(""+(i50*50));
                count50.setText("x"+i50);
                break;
            case R.id.m20:
                i20++;
                rs20.setText(""+(i20*20));
                count20.setText("x"+i20);
                break;
            case R.id.m10:
                i10++;
                rs10.setText(""+(i10*10));
                count10.setText("x"+i10);
                break;
            case R.id.m5:
                i5++;
                rs5.setText(""+(i5*5));
                count5.setText("x"+i5);
                break;
            case R.id.coin5:
                icoin5++;
                rscoin5.setText(""+(icoin5*5));
                countcoin5.setText("x"+icoin5);
                break;
            case R.id.coin2:
                icoin2++;
                rscoin2.setText(""+(icoin2*2));
                countcoin2.setText("x"+icoin2);
                break;
            case R.id.coin1:
                icoin1++;
                rscoin1.setText(""+(icoin1*1));
                countcoin1.setText("x"+icoin1);
                break;
        }
        // Runs after every case so the grand total never lags behind a single denomination.
        change_total();
    }

    /**
     * Reverse of money_add, keyed on the separate minus button ids.
     */
    public void money_minus(View view)
    {
        switch (view.getId())
        {
            case R.id.minusm2000:
                // Each decrement is guarded so a count never drops below zero; tapping minus at
                // zero leaves the texts untouched.
                if(i2000 > 0) {
                    i2000--;
                    rs2000.setText("" + (i2000 * 2000));
                    count2000.setText("x" + i2000);
                }
                break;
            case R.id.minusm500:
                if(i500 > 0) {
                    i500--;
                    rs500.setText("" + (i500 * 500));
                    count500.setText("x" + i500);
                }
                break;
            case R.id.minusm200:
                if(i200 > 0) {
                    i200--;
                    rs200.setText("" + (i200 * 200));
                    count200.setText("x" + i200);
                }
                break;
            case R.id.minusm100:
                if(i100 > 0) {
                    i100--;
                    rs100.setText("" + (i100 * 100));
                    count100.setText("x" + i100);
                }
                break;
            case R.id.minusm50:
                if(i50 > 0) {
                    i50--;
                    rs50.setText("" + (i50 * 50));
                    count50.setText("x" + i50);
                }
                break;
            case R.id.minusm20:
                if(i20 > 0) {
                    i20--;
                    rs20.setText("" + (i20 * 20));
                    count20.setText("x" + i20);
                }
                break;
            case R.id.minusm10:
                if(i10 > 0) {
                    i10--;
                    rs10.setText("" + (i10 * 10));
                    count10.setText("x" + i10);
                }
                break;
            case R.id.minusm5:
                if (i5 > 0) {
                    i5--;
                    rs5.setText("" + (i5 * 5));
                    count5.setText("x" + i5);
                }
                break;
            case R.id.minusc5:
                if(icoin5 > 0) {
                    icoin5--;
                    rscoin5.setText("" + (icoin5 * 5));
                    countcoin5.setText("x" + icoin5);
                }
                break;
            case R.id.minusc2:
                if(icoin2 > 0) {
                    icoin2--;
                    rscoin2.setText("" + (icoin2 * 2));
                    countcoin2.setText("x" + icoin2);
                }
                break;
            case R.id.minusc1:
                if(icoin1 > 0) {
                    icoin1--;
                    rscoin1.setText("" + (icoin1 * 1));
                    countcoin1.setText("x" + icoin1);
                }
                break;
        }
        change_total();
    }

    /**
     * Rebuilds itotal from all eleven counts instead of adjusting it, so add and minus share one
     * source of truth. Example: one 2000, two 500 and three 2 coins give 2000 + 1000 + 6 = 3006.
     */
    public void change_total()
    {
        itotal = (i2000*2000) + (i500*500) + (i200*200) + (i100*100) + (i50*50) + (i20*20)
                + (i10*10) + (i5*5) + (icoin5*5) + (icoin2*2) + (icoin1*1);

        total.setText(""+itotal);
    }

    public void next(View view)
    {
        // Proceeding needs at least one unit of money counted; otherwise only a toast is shown and
        // the user stays here.
        if(itotal > 0) {
            share.printme("AddMoney", "2000 -> " + i2000);
            // Only the raw counts travel as extras under keys named after the fields; the
            // receiving screen must rebuild any totals itself.
            Intent intent = new Intent(context, ManualProducts.class);
            intent.putExtra("i2000", i2000);
            intent.putExtra("i500", i500);
            intent.putExtra("i200", i200);
            intent.putExtra("i100", i100);
            intent.putExtra("i50", i50);
            intent.putExtra("i20", i20);
            intent.putExtra("i10", i10);
            intent.putExtra("i5", i5);
            intent.putExtra("icoin5", icoin5);
            intent.putExtra("icoin2", icoin2);
            intent.putExtra("icoin1", icoin1);
            startActivity(intent);
            // Finishing removes this screen from the back stack, so going back from ManualProducts
            // does not return to these counts.
            finish();
        }
        else
        {
            // Shown whenever itotal is zero, including after every count has been reduced back to
            // zero.
            share.toasts("SELECT 1 NOTE FROM ABOVE AND CLICK NEXT AGAIN", context);
        }
    }

    /**
     * Writes one cash_history row from string arguments. The bill_total and bill_history columns
     * are not set here, so SQLite leaves them NULL.
     */
    public void insert_dbs(String note1, String note2, String note3, String note4, String note5, String note6, String note7, String note8,
                           String note9, String note10, String note11, String note12, String user_name, String bill_no, String company_name, String y_m_d_h_s,
                           String status) {
        ContentValues values = new ContentValues();

        // Each value is string-concatenated, so a null argument is stored as the text "null"
        // rather than as SQL NULL.
        values.put("note1", "" + note1);
        values.put("note2", "" + note2);
        values.put("note3", "" + note3);
        values.put("note4", "" + note4);
        values.put("note5", "" + note5);
        values.put("note6", "" + note6);
        values.put("note7", "" + note7);
        values.put("note8", "" + note8);
        values.put("note9", "" + note9);
        values.put("note10", "" + note10);
        values.put("note11", "" + note11);
        values.put("note12", "" + note12);
        values.put("user_name", "" + user_name);
        values.put("bill_no", "" + bill_no);
        values.put("company_name", "" + company_name);
        values.put("date_time", "" + y_m_d_h_s);
        values.put("status", "" + status);

        // The insert result is not checked, so a failed insert leaves no trace on screen.
        this.database.insert("cash_history", null, values);
    }

    @Override
    protected void onDestroy() {
        // Closes the handle opened in onCreate before the activity is torn down.
        database.close();
        super.onDestroy();
    }
}
