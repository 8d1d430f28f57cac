package com.belrolix.cashbook.Customers;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.belrolix.cashbook.R;

/**
 * One row per customer with the initial, name and mobile, read from parallel arrays at the same
 * position. The names array sets the row count; bitmap and type are taken but hold nothing.
 */
public class Adapter_CustomerDetails extends ArrayAdapter<String> {
    private final Activity context;
    private final String[] name, number;

    public Adapter_CustomerDetails(Activity context, String[] name, String[] number, String[] bitmap, String[] type) {
        super(context, R.layout.customer_details_custom, name);
        this.context = context;
        this.name = name;
        this.number = number;
    }

    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        View v = inflater.inflate(R.layout.customer_details_custom, null, true);

        TextView customerinitial = v.findViewById(R.id.custom_customerinitial);
        TextView customername = v.findViewById(R.id.custom_customername);
        TextView customernumber = v.findViewById(R.id.custom_customernumber);

        customerinitial.setText(name[position].substring(0, 1));
        customername.setText(name[position]);
        customernumber.setText(number[position]);
        return v;
    }
}
