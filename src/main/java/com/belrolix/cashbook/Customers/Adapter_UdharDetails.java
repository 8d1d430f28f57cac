/*
 * Builds one list row per customer from four parallel arrays read at the same position: names,
 * numbers, totals and types. The names array is passed to ArrayAdapter, so its length sets the row
 * count, and the other three must be at least as long. Each getView call inflates a new row
 * instead of reusing the passed view. It then fills in the name with the mobile and shows the
 * total as paid in green when the type is "P", or as due in orange for any other type.
 */
package com.belrolix.cashbook.Customers;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.belrolix.cashbook.R;

public class Adapter_UdharDetails extends ArrayAdapter<String> {
    private final Activity context;
    private final String[] names;
    private final String[] numbers,totals,types;

    String depart = "";
    int x = 0;
    int y = 0;

    /**
     * The arrays are kept by reference, so changes a caller makes to them later show up the next
     * time rows are drawn.
     */
    public Adapter_UdharDetails(Activity context, String[] names,String[] numbers,String[] totals,String[] types){
        super(context, R.layout.customer_details_custom, names);
        this.context = context;
        this.names = names;
        this.numbers = numbers;
        this.totals = totals;
        this.types = types;
    }

    public View getView(int position, View view, ViewGroup parent){
        LayoutInflater inflater = context.getLayoutInflater();
        View v = inflater.inflate(R.layout.customer_details_custom,null,true);

        TextView customerinitial = v.findViewById(R.id.custom_customerinitial);
        TextView customername = v.findViewById(R.id.custom_customername);
        TextView customernumber = v.findViewById(R.id.custom_customernumber);

        // A name that is empty or the literal text "null" leaves the row with the layout's default
        // texts and badge.
        if(!names[position].equals("") && !names[position].equals("null")){
            customerinitial.setText(""+names[position].split("")[0]);
            // The label reads "name(mobile)", with no space before the bracket, and UdharDetails
            // forwards this text as it stands.
            customername.setText(names[position]+"("+numbers[position]+")");
            // Only an exact "P" counts as paid. For example, type "P" with total "150" shows "Paid
            // - ₹ 150", while "Y" with the same total shows "Due - ₹ 150".
            if(types[position].equals("P")) {
                customernumber.setText("Paid - \u20B9 "+totals[position]);
                customernumber.setTextColor(Color.parseColor("#FF548A02"));
                customerinitial.setBackgroundResource(R.drawable.border_green);
            }else{
                customerinitial.setBackgroundResource(R.drawable.border_box_orange);
                customernumber.setText("Due - \u20B9 "+totals[position]);
                customernumber.setTextColor(Color.parseColor("#FF1000"));
            }

        }

        return v;

    }
}
