package com.belrolix.cashbook.Drawer;

import android.os.Bundle;

/**
 * Counting screen for money taken out of the drawer: Next saves a 'WC' row and the drawer's count
 * less the one taken out as its new 'Y' row.
 */
public class DrawerWithDraw extends DrawerAddMoney {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sign = -1;
        status = "WC";
        title.setText("Withdraw from Drawer");
    }
}
