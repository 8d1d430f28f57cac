/*
 * Shows customers' bills grouped by name: by default the rows with status "Y", or the rows with
 * "P" when the Intent extra udhar_type_list is 1. The two header buttons switch lists by
 * relaunching this activity with the other extra value and finishing the current one. showDetails
 * reads the matching rows sorted by name and folds consecutive rows with the same name into one
 * entry with a summed total, which Adapter_UdharDetails renders. Tapping an entry opens
 * UdharDetailsMain with that row's displayed texts.
 */
package com.belrolix.cashbook.Customers;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.belrolix.cashbook.R;
import com.belrolix.cashbook.SharedPrefs;

public class UdharDetails extends AppCompatActivity {
    Context context;
    SQLiteDatabase database;
    ListView list;
    TextView recev_button, udhar_list;
    String[] name = new String[0], number = new String[0], type = new String[0], total = new String[0];
    /**
     * Running sum for the current customer. As a field it is reset only when the name changes, not
     * when showDetails starts.
     */
    int bill_total = 0;
    SharedPrefs share;
    int list_type = 0;
    String status = "Y";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.udhar_list);

        database = openOrCreateDatabase("cashbook.db", context.MODE_PRIVATE, null);
        context = this;
        share = new SharedPrefs();
        list = findViewById(R.id.CustomerDetails_ListView);
        recev_button = findViewById(R.id.udhar_payment);
        udhar_list = findViewById(R.id.udhar_button);
        Intent i = getIntent();
        list_type = i.getIntExtra("udhar_type_list", 0);
        share.printme("UD", "List -> " + list_type);
        // Picks the status filter and highlights the active header, with the other header greyed.
        if (list_type == 1) {
            status = "P";
            recev_button.setTextColor(Color.parseColor("#FFFFC107"));
            udhar_list.setTextColor(Color.parseColor("#CCCCCC"));
        } else {
            status = "Y";
            udhar_list.setTextColor(Color.parseColor("#FFFFC107"));
            recev_button.setTextColor(Color.parseColor("#CCCCCC"));
        }
        recev_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the header of the list already shown does nothing, so the screen is not
                // restarted.
                if (list_type != 1) {
                    Intent i = new Intent(context, UdharDetails.class);
                    i.putExtra("udhar_type_list", 1);
                    startActivity(i);
                    finish();
                }
            }
        });
        udhar_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (list_type != 0) {
                    Intent i = new Intent(context, UdharDetails.class);
                    i.putExtra("udhar_type_list", 0);
                    startActivity(i);
                    finish();
                }
            }
        });

        showDetails();
    }

    public void showDetails() {
        try {
            // status can only be "Y" or "P", set in onCreate, before it is joined into the SQL
            // text.
            Cursor getDetails = database.rawQuery("SELECT * from customer_udhar WHERE status = '" + status + "' ORDER BY name ASC", null);

            // The grouped query counts distinct names, which gives one array slot per customer.
            // The loop below forms the same groups only because ORDER BY name keeps equal names
            // adjacent.
            Cursor getDetailsGr = database.rawQuery("SELECT name from customer_udhar WHERE status = '" + status + "' GROUP BY name", null);

            if (getDetails.getCount() != 0) {
                name = new String[getDetailsGr.getCount()];
                number = new String[getDetailsGr.getCount()];
                total = new String[getDetailsGr.getCount()];
                type = new String[getDetailsGr.getCount()];
                int i = 0;
                String old_name = "";
                // Rows are sorted by name; bill totals are summed per customer
                while (getDetails.moveToNext()) {
                    final String curr_name = getDetails.getString(getDetails.getColumnIndex("name"));
                    // The first row enters this branch because old_name starts empty. For example,
                    // rows A 100, A 50, B 30 give total[0] = "150", and B then moves i to 1 with
                    // total "30".
                    if (old_name.equals("") || old_name.equals(curr_name)) {
                        old_name = getDetails.getString(getDetails.getColumnIndex("name"));
                        name[i] = getDetails.getString(getDetails.getColumnIndex("name"));
                        number[i] = getDetails.getString(getDetails.getColumnIndex("mobile"));
                        type[i] = getDetails.getString(getDetails.getColumnIndex("status"));
                        bill_total += getDetails.getInt(getDetails.getColumnIndex("bill_total"));
                        // total[i] is overwritten on every row, so it ends as the customer's full
                        // sum.
                        total[i] = bill_total + "";
                    } else {
                        i += 1;
                        bill_total = 0;
                        old_name = getDetails.getString(getDetails.getColumnIndex("name"));
                        name[i] = getDetails.getString(getDetails.getColumnIndex("name"));
                        number[i] = getDetails.getString(getDetails.getColumnIndex("mobile"));
                        bill_total += getDetails.getInt(getDetails.getColumnIndex("bill_total"));
                        total[i] = bill_total + "";
                        type[i] = getDetails.getString(getDetails.getColumnIndex("status"));
                    }
                }
                Adapter_UdharDetails customerDetails = new Adapter_UdharDetails(UdharDetails.this, name, number, total, type);
                list.setAdapter(customerDetails);
                list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        TextView namec = view.findViewById(R.id.custom_customername);
                        TextView numberp = view.findViewById(R.id.custom_customernumber);
                        Intent ii = new Intent(context, UdharDetailsMain.class);
                        ii.putExtra("customer_name", "" + namec.getText().toString());
                        // customer_total receives the displayed text, such as "Due - ₹ 150", not
                        // the bare number, and customer_name receives "name(mobile)".
                        ii.putExtra("customer_total", "" + numberp.getText().toString());
                        startActivity(ii);
                        // Finishing here means that going back from UdharDetailsMain does not
                        // return to this list.
                        finish();
                    }
                });
            } else {
                // With no matching rows, no adapter is set, so the list stays empty apart from the
                // toast.
                Toast.makeText(UdharDetails.this, "No Data Found", Toast.LENGTH_LONG).show();
            }
            getDetails.close();
            getDetailsGr.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Closes the handle that showDetails read from in onCreate.
        database.close();
        super.onDestroy();
    }
}
