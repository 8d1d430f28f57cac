/*
 * Renders one bill per row. The amount goes in the name field, and the status picks the badge
 * colour and decides whether a "Paid on" line appears. Every getView call inflates a new row from
 * the same layout the customer adapter uses, plus its paid-date view, and reads each array at the
 * row's position.
 */
package com.belrolix.cashbook.Customers;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.belrolix.cashbook.R;

/**
 * One row per bill. The array passed as date sets the row count and also fills the number field.
 * amount, status and date_paid are read at the same position.
 */
public class Adapter_UdharDetailsMain extends ArrayAdapter<String> {
    private final Activity context;
    private final String[] amount;
    private final String[] total, status, date_paid, date;

    String depart = "";
    int x = 0;
    int y = 0;

    /**
     * The date array is the one handed to ArrayAdapter, so the other arrays must be at least as
     * long as it.
     */
    public Adapter_UdharDetailsMain(Activity context, String[] date, String[] amount, String[] total, String[] status, String[] date_paid) {
        super(context, R.layout.customer_details_custom, date);
        this.context = context;
        this.amount = amount;
        this.total = total;
        this.status = status;
        this.date_paid = date_paid;
        this.date = date;
    }

    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        View v = inflater.inflate(R.layout.customer_details_custom, null, true);

        TextView customerinitial = v.findViewById(R.id.custom_customerinitial);
        TextView customername = v.findViewById(R.id.custom_customername);
        TextView customernumber = v.findViewById(R.id.custom_customernumber);
        TextView paid_date = v.findViewById(R.id.custom_customer_paidDate);

        // The "" prefix turns a null entry into the text "null" rather than passing null to
        // setText.
        customername.setText("" + amount[position]);
        customernumber.setText("" + date[position]);

        // Only status "P" shows the paid-on line with date_paid at this position. Any other status
        // hides it with GONE, so it takes no space, and the badge turns orange.
        if(status[position].equals("P")) {
            paid_date.setVisibility(View.VISIBLE);
            paid_date.setText("Paid on " + date_paid[position]);
            customerinitial.setBackgroundResource(R.drawable.border_green);
        }else{
            paid_date.setVisibility(View.GONE);
            customerinitial.setBackgroundResource(R.drawable.border_box_orange);
        }

        return v;

    }
}
