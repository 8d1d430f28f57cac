/*
 * Lists saved customers from customer_details, newest first, and creates the table if it does not
 * exist so the query has a table to read. showDetails copies each row's name and mobile into
 * arrays sized to the cursor count and passes them to Adapter_CustomerDetails. Tapping a row shows
 * a toast with the name displayed in it, and the add button opens AddCustomers.
 */
package com.belrolix.cashbook.Customers;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.belrolix.cashbook.R;

public class CustomerDetailsList extends AppCompatActivity {
    Context context;
    SQLiteDatabase database;
    ListView list;
    String[] name = new String[0], number = new String[0], type = new String[0], bitmap = new String[0];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customer_details_list);

        database = openOrCreateDatabase("cashbook.db", context.MODE_PRIVATE, null);
        // Uses the same schema AddCustomers creates. IF NOT EXISTS leaves existing rows in place,
        // unlike the drop-and-create there.
        database.execSQL("CREATE TABLE IF NOT EXISTS customer_details(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, name VARCHAR(50), mobile VARCHAR(15), email VARCHAR(50), address VARCHAR(255), status VARCHAR(10), date_time VARCHAR(10), user VARCHAR(10), company VARCHAR(10), customer_id VARCHAR(10));");

        context = this;
        list = findViewById(R.id.CustomerDetails_ListView);

        showDetails();
    }

    public void showDetails() {
        try {
            Cursor getDetails = database.rawQuery("SELECT * from customer_details ORDER BY ID DESC", null);
            // With no rows, the zero-length arrays from the field declarations stay, no adapter is
            // set and only a toast is shown.
            if (getDetails.getCount() != 0) {
                name = new String[getDetails.getCount()];
                number = new String[getDetails.getCount()];
                // bitmap and type are sized to the row count but only name and number get values
                // here, so their entries stay null.
                bitmap = new String[getDetails.getCount()];
                type = new String[getDetails.getCount()];
                int i = 0;
                // moveToNext starts from the position before the first row and visits each row
                // once, so i ends equal to the count.
                while (getDetails.moveToNext()) {
                    name[i] = getDetails.getString(getDetails.getColumnIndex("name"));
                    number[i] = getDetails.getString(getDetails.getColumnIndex("mobile"));
                    i += 1;
                }
                Adapter_CustomerDetails customerDetails = new Adapter_CustomerDetails(CustomerDetailsList.this, name, number, bitmap, type);
                list.setAdapter(customerDetails);
                list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // The name is read back from the tapped row's view rather than from the
                        // arrays.
                        TextView namec = view.findViewById(R.id.custom_customername);
                        Toast.makeText(context, "Customer Name - " + namec.getText().toString(), Toast.LENGTH_LONG).show();
                    }
                });
            } else {
                Toast.makeText(CustomerDetailsList.this, "No Data Found", Toast.LENGTH_LONG).show();
            }
            getDetails.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void add_customer(View v) {
        startActivity(new Intent(context, AddCustomers.class));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        database.close();
        super.onDestroy();
    }
}
