package com.belrolix.cashbook.Payment;

import android.os.Bundle;
import android.view.View;

import com.belrolix.cashbook.AddMoney;

/**
 * Counting screen for a bill paid out of the drawer. AddMoney's onCreate sets up cash_history
 * under the "db_create" flag; Next saves the counts as a row of status 'P', which Payment_history
 * sums as the bills paid.
 */
public class PayBills extends AddMoney {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title.setText("Pay Bills");
    }

    @Override
    public void next(View view) {
        if (itotal > 0) {
            insert_dbs("" + i2000, "" + i500, "" + i200, "" + i100, "" + i50, "" + i20, "" + i10, "" + i5, "" + icoin5, "" + icoin2, "" + icoin1, "0", uname, "", cname, share.date_time(""), "P");
            share.toasts("Bill of ₹ " + itotal + " paid", context);
            finish();
        } else {
            // With nothing counted, AddMoney's next only shows its toast.
            super.next(view);
        }
    }
}
