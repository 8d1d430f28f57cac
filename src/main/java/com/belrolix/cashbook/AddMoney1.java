/*
 * Second cash-counting screen, which settles a sale against an amount to collect. The amount
 * arrives as the "total_products" extra, along with a "total_history" string. The same tap
 * handlers keep eleven denomination counts and a running total. next accepts the cash only when it
 * covers the amount. It then writes one cash_history row holding the counts, user, company, time,
 * status "Y", the amount and the history string, and opens ChangeDisplay with the change still
 * owed. If the cash is short, a toast names the amount needed and the screen stays open.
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
 * Same counting layout and handlers as AddMoney; it differs in reading the sale amount from its
 * intent and in recording the sale on next.
 */
public class AddMoney1 extends AppCompatActivity {

    Context context;
    SharedPrefs share;

    TextView title, rs2000, rs500, rs200, rs100, rs50, rs20, rs10, rs5, rscoin5, rscoin2, rscoin1, total;
    TextView count2000, count500, count200, count100, count50, count20, count10, count5, countcoin5, countcoin2, countcoin1;

    /**
     * isubtotal receives the amount to collect inside next; itotal is the counted cash until next
     * turns it into the change.
     */
    int i2000 = 0, i500 = 0, i200 = 0, i100 = 0, i50 = 0, i20 = 0, i10 = 0, i5 = 0, icoin5 = 0, icoin2 = 0, icoin1 = 0, itotal = 0, isubtotal = 0;
    /**
     * Amount the customer must pay, taken from the launching intent and 0 if absent.
     */
    int total_products = 0;

    /**
     * total_history is replaced from the intent in onCreate and stored verbatim in the
     * bill_history column.
     */
    String uname = "", cname = "", today_time = "", total_history = "0";
    SQLiteDatabase database;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        context = this;
        share = new SharedPrefs();

        //GET USERNAME AND COMPANY NAME
        uname = share.getshared("username", context);
        cname = share.getshared("company", context);

        // Shares "cashbook.db" and the "db_create" flag with AddMoney, so whichever screen opens
        // first creates the table and the other reuses it.
        database = context.openOrCreateDatabase("cashbook.db", android.content.Context.MODE_PRIVATE, null);

        if(!share.getshared("db_create", context).equals("done"))
        {
            database.execSQL("DROP TABLE IF EXISTS cash_history;");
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

        // These extras are read after the views are bound; they are used only when next is tapped.
        Intent intent = getIntent();
        share.printme("AddMoney1", "Total Products -> " + intent.getIntExtra("total_products", 0));
        total_products = intent.getIntExtra("total_products", 0);
        // Overwrites the "0" default; getStringExtra returns null if the extra is missing.
        total_history = intent.getStringExtra("total_history");
    }

    /**
     * Identical to AddMoney's handler: one tap adds one unit of the tapped denomination and
     * refreshes its texts and the grand total.
     */
    public void money_add(View view)
    {
        switch (view.getId())
        {
            case R.id.m2000:
                i2000++;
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
        change_total();
    }

    /**
     * Mirror of money_add; the guards keep every count at zero or above.
     */
    public void money_minus(View view)
    {
        switch (view.getId())
        {
            case R.id.minusm2000:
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
     * Sum of count times face value over all eleven denominations; for example, two 500 notes and
     * one 1 coin give 1001.
     */
    public void change_total()
    {
        itotal = (i2000*2000) + (i500*500) + (i200*200) + (i100*100) + (i50*50) + (i20*20)
                + (i10*10) + (i5*5) + (icoin5*5) + (icoin2*2) + (icoin1*1);

        total.setText(""+itotal);
    }

    public void next(View view)
    {
        // A zero count is rejected before comparing with the amount due, so even an amount of 0
        // needs at least one unit counted.
        if(itotal > 0) {
            // itotal is recomputed here from the counts so the comparison below does not rely on
            // the cached value.
            itotal = (i2000*2000) + (i500*500) + (i200*200) + (i100*100) + (i50*50) + (i20*20)
                    + (i10*10) + (i5*5) + (icoin5*5) + (icoin2*2) + (icoin1*1);
            isubtotal = total_products;

            share.printme("AddMoney1", "iTotal -> " + itotal);

            // Cash at least equal to the amount is accepted and itotal becomes the change.
            // Example: 3006 counted against 2500 due leaves 506; exactly 2500 leaves 0.
            if(itotal >= isubtotal) {
                itotal = itotal - isubtotal;
                // Arguments map in order: the eleven counts to note1 to note11, "0" to note12,
                // then user, company, the time from SharedPrefs.date_time, status "Y", the amount
                // as bill_total and the history string as bill_history.
                insert_dbs("" + i2000, "" + i500, "" + i200, "" + i100, "" + i50, "" + i20, "" + i10, "" + i5, "" + icoin5, "" + icoin2, "" + icoin1, "0", uname, cname, share.date_time(""), "Y", "" + total_products, "" + total_history);

                // Only the change amount is passed on, and it is read after the row is written, so
                // the sale is recorded before the change is shown.
                Intent intent = new Intent(context, ChangeDisplay.class);
                intent.putExtra("total_change", itotal);
                startActivity(intent);
                // Finishing means going back from ChangeDisplay cannot resubmit the same cash for
                // another row.
                finish();
            }
            else
            {
                // When the cash falls short nothing is written, and the counts stay so the user
                // can add more and retry.
                share.toasts("You need to collect "+isubtotal+" from customer", context);
            }
        }
        else
        {
            share.toasts("SELECT 1 NOTE FROM ABOVE AND CLICK NEXT AGAIN", context);
        }
    }

    /**
     * Unlike AddMoney's version, this takes no bill number and also fills bill_total and
     * bill_history. Every value is concatenated to a string, so a null argument is stored as the
     * text "null".
     */
    public void insert_dbs(String note1, String note2, String note3, String note4, String note5, String note6, String note7, String note8,
                           String note9, String note10, String note11, String note12, String user_name, String company_name, String y_m_d_h_s,
                           String status, String bill_total, String bill_history) {
        ContentValues values = new ContentValues();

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
        // The bill number column is always written as an empty string.
        values.put("bill_no", "");
        values.put("company_name", "" + company_name);
        values.put("date_time", "" + y_m_d_h_s);
        values.put("status", "" + status);
        values.put("bill_total", "" + bill_total);
        values.put("bill_history", "" + bill_history);

        // A single insert with no transaction; its row id is not used.
        this.database.insert("cash_history", null, values);
    }

    @Override
    protected void onDestroy() {
        // Releases the database handle opened in onCreate.
        database.close();
        super.onDestroy();
    }
}
