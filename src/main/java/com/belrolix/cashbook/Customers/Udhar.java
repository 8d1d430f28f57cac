/*
 * Screen that records a customer_udhar bill row for an existing customer. onCreate creates the
 * table once behind a preference flag, reads the bill total and history passed in the Intent, and
 * wires the name field so each edit re-queries customer_details and rebuilds a column of
 * checkboxes. next reads back the single checked box, looks up that customer's id and email and
 * takes the next bill number from the newest bill. It then inserts the row and closes the screen.
 */
package com.belrolix.cashbook.Customers;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.belrolix.cashbook.R;
import com.belrolix.cashbook.SharedPrefs;

import java.util.ArrayList;

public class Udhar extends AppCompatActivity {

    Context context;
    SharedPrefs share;
    EditText name_input;
    SQLiteDatabase database;
    ArrayList<String> listOfSelectedCheckBoxText;
    LinearLayout checkBoxContainer;
    String uname = "";
    String company_name = "";
    /**
     * cust_id and cemail start empty and keep those values if next finds no matching customer.
     * bill_no is always reassigned in next before it is used.
     */
    String cust_id = "", cemail = "", bill_no = "0", bill_total = "0", bill_history = "0";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.udhar);

        listOfSelectedCheckBoxText = new ArrayList<>();
        checkBoxContainer=findViewById(R.id.linear_checkbox);
        context = this;
        share = new SharedPrefs();
        uname = share.getshared("username", context);
        company_name = share.getshared("company", context);
        database = context.openOrCreateDatabase("cashbook.db", context.MODE_PRIVATE, null);
        // The flag lets the drop-and-create run only while it is not yet "done", so bills stored
        // later survive relaunches.
        if (!share.getshared("db_create_customer_udhar", context).equals("done")) {
            database.execSQL("DROP TABLE IF EXISTS customer_udhar;");
            database.execSQL("CREATE TABLE IF NOT EXISTS customer_udhar(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, name VARCHAR(50), mobile VARCHAR(15), email VARCHAR(100), cust_id VARCHAR(20), user_name VARCHAR(100), bill_no VARCHAR(100), company_name VARCHAR(100), date_time VARCHAR(100), status VARCHAR(100), bill_total VARCHAR(100), bill_history VARCHAR(100), due_date VARCHAR(20), products VARCHAR(255));");
            share.addshared("db_create_customer_udhar", "done", context);
        }

        name_input = findViewById(R.id.udhar_cname);
        name_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after every edit, so the checkbox list always matches the whole current
                // text.
                show_customer(editable);
            }
        });

        Intent i = getIntent();
        share.printme("Udhar","Total Products -> "+i.getIntExtra("total_products",0));
        // The int extra defaults to 0 when absent, giving "0". The total is stored as text.
        bill_total = ""+i.getIntExtra("total_products",0);
        // getStringExtra returns null when the key is absent, and insert_dbs's "" prefix then
        // stores the text "null".
        bill_history = i.getStringExtra("total_history");
    }


    // Lists matching customers as checkboxes, or an "Add (New Customer)" entry when none match
    private void show_customer(Editable editable) {
        // The typed text is bound as a parameter inside % wildcards, so any substring of a name
        // matches, and an empty field matches every row with a non-null name.
        Cursor getDetails = database.rawQuery("SELECT * FROM customer_details WHERE name LIKE ?", new String[]{"%" + editable + "%"});
        getDetails.moveToFirst();
        if (getDetails.getCount() != 0) {
            int i = 0;
            checkBoxContainer.removeAllViews();

            while (!getDetails.isAfterLast()) {
                // A match with an empty name clears the boxes built so far and adds the
                // new-customer entry, while later matching rows are still appended after it.
                if(!getDetails.getString(getDetails.getColumnIndex("name")).equals("")){
                    CheckBox checkBox = new CheckBox(this);
                    checkBox.setText(getDetails.getString(getDetails.getColumnIndex("name"))+" ("+getDetails.getString(getDetails.getColumnIndex("mobile"))+")");
                    // Ids follow cursor position, but next reads the boxes by child index, not by
                    // id.
                    checkBox.setId(i);
                    checkBoxContainer.addView(checkBox);
                }else{
                    checkBoxContainer.removeAllViews();
                    CheckBox checkBox = new CheckBox(this);
                    checkBox.setText("Add (New Customer)");
                    checkBox.setId(0);
                    checkBoxContainer.addView(checkBox);
                }

                i+=1;
                getDetails.moveToNext();
            }
        }else{
            checkBoxContainer.removeAllViews();
                    CheckBox checkBox = new CheckBox(this);
                    checkBox.setText("Add (New Customer)");
                    checkBox.setId(0);
                    checkBoxContainer.addView(checkBox);
        }
        getDetails.close();
    }


    /**
     * Collects the texts of the checked boxes. With none checked, nothing happens. With more than
     * one checked, nothing is recorded and the "only one" message is shown.
     */
    public void next(View v) {
        listOfSelectedCheckBoxText.clear();
        for (int i = 0; i < checkBoxContainer.getChildCount(); i++) {
            CheckBox checkBox = (CheckBox) checkBoxContainer.getChildAt(i);
            if (checkBox.isChecked()) {
                listOfSelectedCheckBoxText.add(checkBox.getText().toString());
            }
        }

        if (listOfSelectedCheckBoxText.size() > 1) {
            share.toasts("Select only one to proceed", context);
            return;
        }
        for(int i =0;i<listOfSelectedCheckBoxText.size();i++){
            if( i == 0){
                String gettext = listOfSelectedCheckBoxText.get(i);
                if(gettext.equals("Add (New Customer)")){
                    share.toasts("No Customer Found. Add New to proceed",context);
                }else {
                    // Checkbox text is "name (mobile)"
                    // Split at the last "(", as a name may hold one too. split[0] is the name with
                    // a trailing space, and split[1] is the mobile with ")" still attached until it
                    // is removed here.
                    String[] split = {gettext.substring(0, gettext.lastIndexOf("(")), gettext.substring(gettext.lastIndexOf("(") + 1)};
                    String cnumber = split[1].replace(")", "");
                    // Name and mobile together pick the customer, and with duplicates the newest
                    // row wins. With no match, cust_id and cemail keep their previous values.
                    Cursor getCustId = database.rawQuery("SELECT * FROM customer_details WHERE name = ? AND mobile = ? ORDER BY ID DESC LIMIT 1", new String[]{split[0].trim(), cnumber});
                    if (getCustId.getCount() > 0) {
                        getCustId.moveToFirst();
                        cust_id = getCustId.getString(getCustId.getColumnIndex("customer_id"));
                        cemail = getCustId.getString(getCustId.getColumnIndex("email"));
                    }
                    getCustId.close();

                    // The bill number is the newest row's bill_no plus one, so "7" becomes "8",
                    // and an empty table starts at "1". bill_no must hold an integer string for
                    // parseInt.
                    Cursor getUdharBill = database.rawQuery("SELECT * FROM customer_udhar ORDER BY ID DESC LIMIT 1", null);
                    if (getUdharBill.getCount() > 0) {
                        getUdharBill.moveToFirst();
                        bill_no = getUdharBill.getString(getUdharBill.getColumnIndex("bill_no"));
                        bill_no = "" + (Integer.parseInt(bill_no) + 1);
                    } else {
                        bill_no = "1";
                    }
                    getUdharBill.close();

                    share.printme("Udhar", "Name -> " + split[0] + " cnumber -> " + cnumber + " cust_id -> " + cust_id + " cemail -> " + cemail);

                    // split[0] is passed untrimmed here, unlike the lookup above. due_date is
                    // stored empty.
                    insert_dbs(split[0], cnumber, cust_id, bill_no, company_name, bill_total, bill_history, "", share.date_time(""), uname, cemail);
                    share.toasts("Added Successfully", context);
                    // Closing the screen after the insert returns to the previous screen.
                    finish();
                }
            }else{
                share.toasts("Select only one to proceed",context);
            }
        }
    }
    public void new_customer(View v){
        startActivity(new Intent(context, AddCustomers.class));
    }
    /**
     * status starts as "Y", which is the value UdharDetails lists by default, and products is
     * always stored empty.
     */
    public void insert_dbs(String name, String cust_number, String cust_id, String bill_no, String company_name, String bill_total, String bill_history, String due_date, String currentDateandTime, String user_name, String cemail) {
        ContentValues cv = new ContentValues();
        cv.put("name", "" + name);
        cv.put("mobile", "" + cust_number);
        cv.put("email", "" + cemail);
        cv.put("cust_id", "" + cust_id);
        cv.put("user_name", "" + user_name);
        cv.put("bill_no", "" + bill_no);
        cv.put("company_name", "" + company_name);
        cv.put("date_time", "" + currentDateandTime);
        cv.put("status", "Y");
        cv.put("bill_total", "" + bill_total);
        cv.put("bill_history", "" + bill_history);
        cv.put("due_date", "" + due_date);
        cv.put("products", "");

        database.insert("customer_udhar", null, cv);
    }

    @Override
    protected void onDestroy() {
        // Releases the handle opened in onCreate, which both the text watcher and next use.
        database.close();
        super.onDestroy();
    }
}
