/*
 * Calculator screen that records a bill and works out the difference between a handed-over cash
 * total and that bill. onCreate takes the note and coin counts from the launching intent, and
 * count_prods appends digits to total_text. operations keeps one binary operator pending at a
 * time, and equal applies it through setTotals, which also extends history_text. next stores the
 * counts, bill text and history as a cash_history row, subtracts the bill from the cash total and
 * passes the result to ChangeDisplay. Fields carry the state between clicks: operation1 holds the
 * pending operator, subtotal the first operand and subtotals the digits typed after the operator.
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

public class ManualProducts extends AppCompatActivity {

    Context context;
    SQLiteDatabase database;
    TextView history_text, total_text;
    SharedPrefs share;

    /**
     * total holds the last result, total1 the number typed after the operator and subtotal the
     * number before it.
     */
    double total = 0, total1 = 0, history = 0, subtotal = 0;
    /**
     * operation1 is "" when no operator is pending. subtotals is the second operand's digit string
     * and starts as "0", so typing 1 and 2 gives "012", which parses as 12.
     */
    String operation = "", operation1 = "", subtotals = "0", uname = "", cname = "";
    /**
     * Counts per denomination from the intent, weighted 2000, 500, 200, 100, 50, 20, 10, 5, 5, 2
     * and 1 in next; itotal ends as the cash total minus the bill.
     */
    int i2000 = 0, i500 = 0, i200 = 0, i100 = 0, i50 = 0, i20 = 0, i10 = 0, i5 = 0, icoin5 = 0, icoin2 = 0, icoin1 = 0, itotal = 0, isubtotal = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.manual_products1);
        context = this;
        share = new SharedPrefs();

        uname = share.getshared("username", context);
        cname = share.getshared("company", context);

        database = context.openOrCreateDatabase("cashbook.db", MODE_PRIVATE, null);

        // Under its own "db_create" flag this drops cash_history before recreating it. The first
        // time the flag is not "done", any rows stored earlier are lost, including rows in a table
        // Database.initialize created; later starts skip this.
        if (!share.getshared("db_create", context).equals("done")) {
            database.execSQL("DROP TABLE IF EXISTS cash_history;");
            database.execSQL("CREATE TABLE IF NOT EXISTS cash_history" +
                    "(" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "note1 VARCHAR(10), " +
                    "note2 VARCHAR(10), " +
                    "note3 VARCHAR(10), " +
                    "note4 VARCHAR(10), " +
                    "note5 VARCHAR(10), " +
                    "note6 VARCHAR(10), " +
                    "note7 VARCHAR(10), " +
                    "note8 VARCHAR(10), " +
                    "note9 VARCHAR(10), " +
                    "note10 VARCHAR(10), " +
                    "note11 VARCHAR(10), " +
                    "note12 VARCHAR(10), " +
                    "user_name VARCHAR(100), " +
                    "bill_no VARCHAR(100), " +
                    "company_name VARCHAR(100), " +
                    "date_time VARCHAR(100), " +
                    "status VARCHAR(100), " +
                    "bill_total VARCHAR(100), " +
                    "bill_history VARCHAR(100)" +
                    ");");
            share.addshared("db_create", "done", context);
        }
        Intent j=getIntent();
        share.printme("ManualProducts",""+j.getIntExtra("i2000",0));
        // Missing extras default to 0, so a launch without them counts the cash as 0 and next
        // passes minus the bill as total_change.
        i2000 = j.getIntExtra("i2000", 0);
        i500 = j.getIntExtra("i500", 0);
        i200 = j.getIntExtra("i200", 0);
        i100 = j.getIntExtra("i100", 0);
        i50 = j.getIntExtra("i50", 0);
        i20 = j.getIntExtra("i20", 0);
        i10 = j.getIntExtra("i10", 0);
        i5 = j.getIntExtra("i5", 0);
        icoin5 = j.getIntExtra("icoin5", 0);
        icoin2 = j.getIntExtra("icoin2", 0);
        icoin1 = j.getIntExtra("icoin1", 0);

        total_text = findViewById(R.id.total);
        history_text = findViewById(R.id.history);
    }

    /**
     * A display of exactly "0" is replaced rather than appended to, so no leading zero builds up;
     * otherwise the digit goes on the end, even after a shown result, so "15" then 5 makes "155".
     * Digits also go into subtotals once an operator is pending: after "12 + ", pressing 3 gives
     * text "12 + 3" and subtotals "03".
     */
    public void count_prods(View v) {
        switch (v.getId()) {
            case R.id.one:
                if (operation.equalsIgnoreCase("")) {
                    if (total_text.getText().equals("0")) {
                        total_text.setText("1");
                    } else {
                        total_text.setText(total_text.getText() + "1");
                    }
                    if (!operation1.equals(""))
                        subtotals = subtotals + "1";
                }
                break;
            case R.id.two:
                if (operation.equalsIgnoreCase("")) {
                    if (total_text.getText().equals("0")) {
                        total_text.setText("2");
                    } else {
                        total_text.setText(total_text.getText() + "2");
                    }
                    if (!operation1.equals(""))
                        subtotals = subtotals + "2";
                }
                break;
            case R.id.three:
                if (operation.equalsIgnoreCase("")) {
                    if (total_text.getText().equals("0")) {
                        total_text.setText("3");
                    } else {
                        total_text.setText(total_text.getText() + "3");
                    }
                    if (!operation1.equals(""))
                        subtotals = subtotals + "3";
                }
                break;
            case R.id.four:
                if (operation.equalsIgnoreCase("")) {
                    if (total_text.getText().equals("0")) {
                        total_text.setText("4");
                    } else {
                        total_text.setText(total_text.getText() + "4");
                    }
                    if (!operation1.equals(""))
                        subtotals = subtotals + "4";
                }
                break;
            case R.id.five:
                if (operation.equalsIgnoreCase("")) {
                    if (total_text.getText().equals("0")) {
                        total_text.setText("5");
                    } else {
                        total_text.setText(total_text.getText() + "5");
                    }
                    if (!operation1.equals(""))
                        subtotals = subtotals + "5";
                }
                break;
            case R.id.six:
                if (operation.equalsIgnoreCase("")) {
                    if (total_text.getText().equals("0")) {
                        total_text.setText("6");
                    } else {
                        total_text.setText(total_text.getText() + "6");
                    }
                    if (!operation1.equals(""))
                        subtotals = subtotals + "6";
                }
                break;
            case R.id.seven:
                if (operation.equalsIgnoreCase("")) {
                    if (total_text.getText().equals("0")) {
                        total_text.setText("7");
                    } else {
                        total_text.setText(total_text.getText() + "7");
                    }
                    if (!operation1.equals(""))
                        subtotals = subtotals + "7";
                }
                break;
            case R.id.eight:
                if (operation.equalsIgnoreCase("")) {
                    if (total_text.getText().equals("0")) {
                        total_text.setText("8");
                    } else {
                        total_text.setText(total_text.getText() + "8");
                    }
                    if (!operation1.equals(""))
                        subtotals = subtotals + "8";
                }
                break;
            case R.id.nine:
                if (operation.equalsIgnoreCase("")) {
                    if (total_text.getText().equals("0")) {
                        total_text.setText("9");
                    } else {
                        total_text.setText(total_text.getText() + "9");
                    }
                    if (!operation1.equals(""))
                        subtotals = subtotals + "9";
                }
                break;
            case R.id.zero:
                if (operation.equalsIgnoreCase("")) {
                    // Zero on a display of "0" leaves it unchanged.
                    if (total_text.getText().equals("0")) {
                        total_text.setText("0");
                    } else {
                        total_text.setText(total_text.getText() + "0");
                    }
                    if (!operation1.equals(""))
                        subtotals = subtotals + "0";
                }
                break;
            case R.id.zero2:
                if (operation.equalsIgnoreCase("")) {
                    // Double and triple zero add nothing to a display of exactly "0" or ".", so
                    // they cannot create leading zeros.
                    if (!total_text.getText().equals("0")) {
                        if (!total_text.getText().equals(".")) {
                            total_text.setText(total_text.getText() + "00");
                            if (!operation1.equals(""))
                                subtotals = subtotals + "00";
                        }
                    }
                }
                break;
            case R.id.zero3:
                if (operation.equalsIgnoreCase("")) {
                    if (!total_text.getText().equals("0")) {
                        if (!total_text.getText().equals(".")) {
                            total_text.setText(total_text.getText() + "000");
                            if (!operation1.equals(""))
                                subtotals = subtotals + "000";
                        }
                    }
                }
                break;
        }
    }

    /**
     * Handles the operator keys, equal, clear and ac. Only one operator may be pending; a second
     * one pressed before equal is refused with a toast and changes nothing.
     */
    public void operations(View v) {
        switch (v.getId()) {
            // ac resets all calculator state, including history_text, which clear keeps.
            case R.id.ac:
                operation1 = "";
                subtotals = "0";
                total_text.setText("0");
                total = 0;
                subtotal = 0;
                history = 0;
                history_text.setText("");
                break;
            case R.id.plus:
                if (operation1.equals("")) {
                    operation1 = "plus";
                    // Takes the shown number as the first operand; parseDouble throws
                    // NumberFormatException if the text is not a number.
                    subtotal = Double.parseDouble(total_text.getText().toString());
                    total_text.setText(total_text.getText() + " + ");
                } else {
                    share.toasts("Press Equal to ADD", context);
                }
                break;
            case R.id.minus:
                if (operation1.equals("")) {
                    operation1 = "minus";
                    subtotal = Double.parseDouble(total_text.getText().toString());
                    total_text.setText(total_text.getText() + " - ");
                } else {
                    share.toasts("Press Equal to MINUS", context);
                }
                break;
            case R.id.multiply:
                if (operation1.equals("")) {
                    operation1 = "multiply";
                    subtotal = Double.parseDouble(total_text.getText().toString());
                    total_text.setText(total_text.getText() + " x ");
                } else {
                    share.toasts("Press Equal to MULTIPLY", context);
                }
                break;
            case R.id.divide:
                if (operation1.equals("")) {
                    operation1 = "divide";
                    subtotal = Double.parseDouble(total_text.getText().toString());
                    total_text.setText(total_text.getText() + " / ");
                } else {
                    share.toasts("Press Equal to DIVIDE", context);
                }
                break;
            case R.id.equal:

                // With no operator pending, total keeps the last result and only a toast is shown.
                total1 = Double.parseDouble(subtotals);
                // total1 is the second operand. With an operator pending, total is overwritten by
                // it, so the branches below combine subtotal (first) and total (second).
                if (!operation1.equals("")) total = total1;
                if (operation1.equalsIgnoreCase("plus")) {
                    total = total + subtotal;
                    setTotals("+");
                } else if (operation1.equalsIgnoreCase("minus")) {
                    // First operand minus second: subtotal 15 and total 5 give 10.
                    total = subtotal - total;
                    setTotals("-");
                } else if (operation1.equalsIgnoreCase("multiply")) {
                    total = subtotal * total;
                    setTotals("x");
                } else if (operation1.equalsIgnoreCase("divide")) {
                    // Double division: a second operand of 0 yields Infinity (NaN for 0 / 0)
                    // rather than an exception, and that text is shown.
                    total = subtotal / total;
                    setTotals("/");
                } else
                    share.toasts("Something went wrong on equal", context);
                break;
            // clear drops the pending operator and the typed operand but keeps total and
            // history_text. It redraws total truncated to an int, so 7.5 shows as 7.
            case R.id.clear:
                subtotal = 0;
                subtotals = "0";
                operation1 = "";
                operation = "";
                if (total == 0) {
                    total_text.setText("0");
                } else {
                    total_text.setText("" + (int) total);
                }
                break;
            default:
                operation = "";
                break;
        }
    }

    /**
     * Shows the result and extends the history after equal. subtotals briefly holds the result's
     * text to test for a trailing ".0", so 15.0 shows as 15 while 2.5 stays 2.5. The first result
     * starts the history with the result itself, and later results add the operator and the second
     * operand: 12 + 3 followed by - 5 gives the history "15 - 5".
     */
    public void setTotals(String operator) {

        subtotals = total + "";
        String temp = total1 + "";
        if (temp.endsWith(".0")) {
            temp = (int) total1 + "";
        }
        if (subtotals.endsWith(".0")) {
            total_text.setText("" + (int) total);
        } else {
            total_text.setText("" + total);
        }
        if (history_text.getText().toString().equals("")) {
            history_text.setText(total_text.getText().toString());
        } else {
            history_text.setText(history_text.getText().toString() + " " + operator + " " + temp);
        }
        // Clearing these ends the pending operation, so the shown result can become the first
        // operand of the next operator.
        subtotal = 0;
        subtotals = "0";
        operation1 = "";
        operation = "";
    }

    /**
     * Accepts the bill only when the display holds a finished number. Any "+", "-", "x" or "/"
     * means an operation is still pending and gives the toast, and so does a negative result such
     * as "-5", because it contains "-".
     */
    public void next(View v) {
        if (total_text.length() > 0) {
            if (!total_text.getText().toString().contains("+") && !total_text.getText().toString().contains("-") && !total_text.getText().toString().contains("x") && !total_text.getText().toString().contains("/")) {

                // Stores one cash_history row: the counts, note12 as "0", the user and company,
                // share.date_time("") as the date, status "Y", the shown bill text and the history
                // text.
                insert_dbs("" + i2000, "" + i500, "" + i200, "" + i100, "" + i50, "" + i20, "" + i10, "" + i5, "" + icoin5, "" + icoin2, "" + icoin1, "0" , uname ,cname ,share.date_time("") ,"Y", total_text.getText().toString(), history_text.getText().toString());
                // Cash total from the counts: 2 x 500 and 1 x 100 give 1100, and with a bill of
                // 250 itotal becomes 850, the value sent as total_change.
                itotal = (i2000 * 2000) + (i500 * 500) + (i200 * 200) + (i100 * 100) + (i50 * 50) + (i20 * 20) +
                        (i10 * 10) + (i5 * 5) + (icoin5 * 5) + (icoin2 * 2) + (icoin1 * 1);
                // The bill is taken as a whole number, as clear shows it, so "2.5" counts as 2.
                isubtotal=(int) Double.parseDouble(total_text.getText().toString());
                itotal=itotal-isubtotal;
                share.printme("ManualProducts","iTOTAL -> "+itotal);
                Intent i=new Intent(context,ChangeDisplay.class);
                i.putExtra("total_change",itotal);
                // finish removes this screen, so going back from ChangeDisplay does not return to
                // a bill that is already stored.
                startActivity(i);
                finish();
            } else {
                share.toasts("Add Some Amount before clicking NEXT", context);
            }
        } else {
            share.toasts("Add Some Amount before clicking NEXT", context);
        }


    }

    /**
     * Writes one cash_history row with bill_no left empty; the "" prefixes store a null argument
     * as the text "null".
     */
    public void insert_dbs(String n1, String n2, String n3, String n4, String n5, String n6, String n7, String n8, String n9, String n10, String n11, String n12 ,String user_name, String company_name, String date, String status, String bill_total, String bill_history) {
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
        cv.put("bill_no", "");
        cv.put("company_name", "" + company_name);
        cv.put("date_time", "" + date);
        cv.put("status", "" + status);
        cv.put("bill_total", "" + bill_total);
        cv.put("bill_history", "" + bill_history);
        database.insert("cash_history", null, cv);
    }

    @Override
    protected void onDestroy() {
        // Closes the handle opened in onCreate, after which insert_dbs can no longer write.
        database.close();
        super.onDestroy();
    }
}
