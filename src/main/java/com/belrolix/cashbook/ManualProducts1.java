/*
 * Works as a cash calculator screen: the digit keys build an amount in total_text, and an operator
 * key stores the first operand and a pending operator. Equal then combines the stored operand with
 * the digits typed since the operator and adds a step to history_text. The fields operation1,
 * subtotal, subtotals and total carry that state from one button press to the next. next accepts
 * only a plain nonzero amount, truncates it into isubtotal, and opens a dialog that hands the
 * amount and the history text to one of two activities. onCreate opens cashbook.db and, guarded by
 * a preference flag, creates the cash_history table that insert_dbs writes rows into.
 */
package com.belrolix.cashbook;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.belrolix.cashbook.Customers.Udhar;

public class ManualProducts1 extends AppCompatActivity {
    Context context;
    Dialog dialog;
    SharedPrefs share;
    TextView total_text, history_text;
    /**
     * total holds the last result and, during equal, the second operand; subtotal holds the first
     * operand; total1 keeps the second operand so setTotals can print it in the history line.
     */
    double total = 0, total1 = 0, history = 0, subtotal = 0;
    /**
     * operation1 is empty when no operator is pending, or one of "plus", "minus", "multiply",
     * "divide". subtotals gathers the digits typed after the operator as text, starting from "0",
     * so typing 1 and 2 gives "012", which parses to 12.
     */
    String operation = "", operation1 = "", subtotals = "0", uname = "", cname = "";
    /**
     * Of these counters, only isubtotal is assigned in this class, by next, and both dialog
     * buttons send it on as an int extra.
     */
    int i2000 = 0, i500 = 0, i200 = 0, i100 = 0, i50 = 0, i20 = 0, i10 = 0, i5 = 0, icoin5 = 0, icoin2 = 0, icoin1 = 0, itotal = 0, isubtotal = 0;
    SQLiteDatabase database;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.manual_products1);
        context = this;
        share = new SharedPrefs();
        // getshared returns "new" for a key that was never stored, so these hold "new" until some
        // other screen saves a username and company.
        uname = share.getshared("username", context);
        cname = share.getshared("company", context);
        //Creating Database
        database = context.openOrCreateDatabase("cashbook.db", Context.MODE_PRIVATE, null);
        // On first launch the flag reads "new", so the table is dropped, created and then the flag
        // is stored as "done"; later launches skip this block and keep existing rows. If the
        // preferences are cleared, the table is dropped again along with its rows.
        if (!share.getshared("db_create", context).equals("done")) {
            database.execSQL("DROP TABLE IF EXISTS cash_history;");
            // Every column except id is text, including the totals, and the column names match the
            // keys put in insert_dbs.
            database.execSQL("CREATE TABLE IF NOT EXISTS cash_history(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, note1 VARCHAR(10), note2 VARCHAR(10), note3 VARCHAR(10), note4 VARCHAR(10), " +
                    "note5 VARCHAR(10), note6 VARCHAR(10), note7 VARCHAR(10), note8 VARCHAR(10), note9 VARCHAR(10), note10 VARCHAR(10), note11 VARCHAR(10), note12 VARCHAR(10)," +
                    " user_name VARCHAR(100), bill_no VARCHAR(100), company_name VARCHAR(100), date_time VARCHAR(100), status VARCHAR(100), bill_total VARCHAR(100)," +
                    " bill_history VARCHAR(100));");
            share.addshared("db_create", "done", context);
        }
        total_text = findViewById(R.id.total);
        history_text = findViewById(R.id.history);
    }

    /**
     * Each digit key replaces a display of exactly "0" instead of appending to it, so pressing 0
     * then 5 shows "5", not "05". While an operator is pending, the digit also goes to subtotals,
     * so a display of "12 + 3" pairs with a subtotals value of "03".
     */
    public void count_prods(View v) {
        switch (v.getId()) {
            case R.id.zero:
                if (operation.equalsIgnoreCase("")) {
                    if (total_text.getText().equals("0")) {
                        total_text.setText("0");
                    } else {
                        total_text.setText(total_text.getText() + "0");
                    }
                    if (!operation1.equals("")) {
                        subtotals = subtotals + "0";
                    }
                }
                break;
            case R.id.one:
                if (operation.equalsIgnoreCase("")) {
                    if (total_text.getText().equals("0"))
                        total_text.setText("1");
                    else
                        total_text.setText(total_text.getText() + "1");
                    if (!operation1.equals("")) {
                        subtotals = subtotals + "1";
                    }
                }
                break;

            case R.id.two:
                if (operation.equalsIgnoreCase("")) {
                    if (total_text.getText().equals("0"))
                        total_text.setText("2");
                    else
                        total_text.setText(total_text.getText() + "2");
                    if (!operation1.equals("")) {
                        subtotals = subtotals + "2";
                    }
                }
                break;

            case R.id.three:
                if (operation.equalsIgnoreCase("")) {
                    if (total_text.getText().equals("0"))
                        total_text.setText("3");
                    else
                        total_text.setText(total_text.getText() + "3");
                    if (!operation1.equals("")) {
                        subtotals = subtotals + "3";
                    }
                }
                break;

            case R.id.four:
                if (operation.equalsIgnoreCase("")) {
                    if (total_text.getText().equals("0"))
                        total_text.setText("4");
                    else
                        total_text.setText(total_text.getText() + "4");
                    if (!operation1.equals("")) {
                        subtotals = subtotals + "4";
                    }
                }
                break;

            case R.id.five:
                if (operation.equalsIgnoreCase("")) {
                    if (total_text.getText().equals("0")) {
                        total_text.setText("5");
                    } else {
                        total_text.setText(total_text.getText() + "5");
                    }
                    if (!operation1.equals("")) {
                        subtotals = subtotals + "5";
                    }
                }
                break;

            case R.id.six:
                if (operation.equalsIgnoreCase("")) {
                    if (total_text.getText().equals("0")) {
                        total_text.setText("6");
                    } else {
                        total_text.setText(total_text.getText() + "6");
                    }
                    if (!operation1.equals("")) {
                        subtotals = subtotals + "6";
                    }
                }
                break;
            case R.id.seven:
                if (operation.equalsIgnoreCase("")) {
                    if (total_text.getText().equals("0")) {
                        total_text.setText("7");
                    } else {
                        total_text.setText(total_text.getText() + "7");
                    }
                    if (!operation1.equals("")) {
                        subtotals = subtotals + "7";
                    }
                }
                break;

            case R.id.eight:
                if (operation.equalsIgnoreCase("")) {
                    if (total_text.getText().equals("0")) {
                        total_text.setText("8");
                    } else {
                        total_text.setText(total_text.getText() + "8");
                    }
                    if (!operation1.equals("")) {
                        subtotals = subtotals + "8";
                    }
                }
                break;
            case R.id.nine:
                if (operation.equalsIgnoreCase("")) {
                    if (total_text.getText().equals("0")) {
                        total_text.setText("9");
                    } else {
                        total_text.setText(total_text.getText() + "9");
                    }
                    if (!operation1.equals("")) {
                        subtotals = subtotals + "9";
                    }
                }
                break;

            // The 00 and 000 keys do nothing on a display of "0" or ".", which stops leading
            // zeros; on "5" they give "500" and "5000".
            case R.id.zero2:
                if (operation.equalsIgnoreCase("")) {
                    if (!total_text.getText().equals("0") && !total_text.getText().equals(".")) {
                        total_text.setText(total_text.getText() + "00");
                        if (!operation1.equals("")) {
                            subtotals = subtotals + "00";
                        }
                    }
                }
                break;
            case R.id.zero3:
                if (operation.equalsIgnoreCase("")) {
                    if (!total_text.getText().equals("0") && !total_text.getText().equals(".")) {
                        total_text.setText(total_text.getText() + "000");
                        if (!operation1.equals("")) {
                            subtotals = subtotals + "000";
                        }
                    }
                }
                break;
            default:

                break;
        }
    }

    /**
     * Handles the clear, all-clear, equal and four operator keys, and keeps a single pending
     * operation at a time.
     */
    public void operations(View v) {
        switch (v.getId()) {
            // Clear drops the pending operator and second operand but keeps total and the history,
            // and shows total as a whole number, so a result of 7.5 shows as "7".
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
            // All-clear also resets total and empties the history line, so the next equal starts a
            // new history.
            case R.id.ac:
                operation1 = "";
                subtotals = "0";
                total_text.setText("0");
                total = 0;
                subtotal = 0;
                history = 0;
                history_text.setText("");
                break;
            // subtotals is the second operand, or "0" if nothing was typed after the operator.
            // subtotal is the first operand, so order matters for minus and divide: 12 - 3 is
            // subtotal 12 minus total 3 = 9. total1 keeps the second operand for the history line.
            // Pressing equal with no operator pending only shows a toast, and total keeps the last
            // result.
            case R.id.equal:
                total1 = Double.parseDouble(subtotals);
                // Only with an operator pending is total replaced by the second operand. For 12 x
                // 3: subtotal is 12, total becomes 3, and the multiply branch gives 36.
                if (!operation1.equals("")) total = total1;
                if (operation1.equalsIgnoreCase("plus")) {
                    total = total + subtotal;
                    setTotals("+");
                } else if (operation1.equalsIgnoreCase("minus")) {
                    total = subtotal - total;
                    setTotals("-");
                } else if (operation1.equalsIgnoreCase("multiply")) {
                    total = total * subtotal;
                    setTotals("x");
                } else if (operation1.equalsIgnoreCase("divide")) {
                    total = subtotal / total;
                    setTotals("/");
                } else {
                    share.toasts("Something went wrong on equal", context);
                }
                break;
            case R.id.plus:
                // A second operator is refused until equal is pressed. The whole display is parsed
                // as the first operand, so after an equal shows "36", pressing plus sets subtotal
                // to 36 and the result can be chained.
                if (operation1.equals("")) {
                    operation1 = "plus";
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

            default:
                operation = "";
                break;
        }
    }

    /**
     * Shows the result without a trailing ".0" and extends the history line, then clears the
     * pending state so a new operator is accepted. The first step writes only the result: 12 + 3
     * leaves "15". A following + 5 appends the operator and the second operand, giving "15 + 5".
     */
    public void setTotals(String type) {
        // subtotals is borrowed here to hold the result as text for the ".0" test, then reset to
        // "0" below.
        subtotals = "" + total;
        String total11 = "" + total1;
        // total1 is formatted the same way, so a second operand of 5.0 appears as "5" in the
        // history line.
        if (total11.endsWith(".0"))
            total11 = String.valueOf((int) total1);
        if (subtotals.endsWith(".0"))
            total_text.setText("" + (int) total);
        else
            total_text.setText("" + total);

        if (history_text.getText().toString().equals(""))
            history_text.setText(total_text.getText().toString());
        else
            history_text.setText(history_text.getText().toString() + " " + type + " " + total11);
        subtotal = 0;
        subtotals = "0";
        operation1 = "";
        operation = "";
    }

    /**
     * The dialog has no title and a transparent background, and outside touches do not close it,
     * so the user picks one of the two buttons. Both buttons send the same two extras,
     * "total_products" and "total_history", and finish this activity, so Back does not come back
     * to this screen.
     */
    public void options_udhar() {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.udhar_popup);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        Button udhar = dialog.findViewById(R.id.button_udhar);
        Button cash = dialog.findViewById(R.id.button_cash);
        udhar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent k = new Intent(context, Udhar.class);
                k.putExtra("total_products", isubtotal);
                k.putExtra("total_history", history_text.getText().toString());
                startActivity(k);
                ManualProducts1.this.finish();
                dialog.dismiss();
            }
        });
        cash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent k = new Intent(context, AddMoney1.class);
                k.putExtra("total_products", isubtotal);
                k.putExtra("total_history", history_text.getText().toString());
                startActivity(k);
                ManualProducts1.this.finish();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * The display must be non-empty, not "0", and free of operator symbols, so an amount with a
     * pending operator is refused. A negative result such as "-3" also fails, because it contains
     * "-".
     */
    public void next(View view) {
        if (total_text.length() > 0 && !total_text.getText().toString().equals("0") && !total_text.getText().toString().contains("+") && !total_text.getText().toString().contains("-") && !total_text.getText().toString().contains("x") && !total_text.getText().toString().contains("/")) {
            // The amount is taken as a whole number, as clear shows it, so 2.5 counts as 2.
            isubtotal = (int) Double.parseDouble(total_text.getText().toString());
            // With no equal pressed, the history is still empty, so it is set to the amount
            // itself: typing 250 gives a history of "250".
            if (history_text.getText().equals("")) {
                history_text.setText(isubtotal + "");
            }
            share.printme("ManualProducts", "iSubTotal -> " + isubtotal);
            share.printme("ManualProducts", "HistoryProducts -> " + history_text.getText().toString());
            options_udhar();
        } else {
            share.toasts("Add Some Amount before clicking NEXT", context);
        }
    }

    /**
     * Builds one cash_history row from eighteen strings. The id comes from AUTOINCREMENT.
     * Prefixing with "" turns a null argument into the text "null" rather than a SQL NULL.
     */
    public void insert_dbs(String item1, String item2, String item3, String item4, String item5, String item6, String item7, String item8, String item9, String item10, String item11, String item12,
                           String user_name, String company, String date_time, String status, String bill_total, String bill_history) {
        ContentValues values = new ContentValues();
        values.put("note1", "" + item1);
        values.put("note2", "" + item2);
        values.put("note3", "" + item3);
        values.put("note4", "" + item4);
        values.put("note5", "" + item5);
        values.put("note6", "" + item6);
        values.put("note7", "" + item7);
        values.put("note8", "" + item8);
        values.put("note9", "" + item9);
        values.put("note10", "" + item10);
        values.put("note11", "" + item11);
        values.put("note12", "" + item12);

        values.put("user_name", "" + user_name);
        // bill_no is always stored as an empty string, whatever the arguments are.
        values.put("bill_no", "");
        values.put("company_name", "" + company);
        values.put("date_time", "" + date_time);
        values.put("status", "" + status);
        values.put("bill_total", "" + bill_total);
        values.put("bill_history", "" + bill_history);
        database.insert("cash_history", null, values);
    }

    @Override
    protected void onDestroy() {
        // Closes the database that onCreate opened, before the activity is torn down.
        database.close();
        super.onDestroy();
    }
}
