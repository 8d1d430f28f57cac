/*
 * Sets up the SQLite file cashbook.db for the cash book: initialize creates the drawer_cash,
 * cash_history, customer_details and customer_udhar tables. Each table has its own flag, read
 * through share.getshared and set to "done" through share.addshared once its CREATE has run.
 * MainActivity.onCreate calls initialize before it queries drawer_cash, so the tables exist by
 * then. The handle is opened and closed within the one call, and the other classes open their own
 * handles to the same file. Counts and amounts are stored as VARCHAR text and parsed back by the
 * code that reads them.
 */
package com.belrolix.cashbook;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class Database {

    /**
     * Holds the handle opened by initialize; it is closed before initialize returns.
     */
    SQLiteDatabase database;
    SharedPrefs share;

    /**
     * Opens cashbook.db, creates each table whose flag is not yet "done", and closes it. It always
     * returns true; a failing statement throws from execSQL instead of returning false.
     */
    public boolean initialize(Context context) {
        share = new SharedPrefs();
        database = context.openOrCreateDatabase("cashbook.db", Context.MODE_PRIVATE, null);

        // Any flag value other than "done" reruns the CREATE; IF NOT EXISTS keeps a drawer_cash
        // table that is already there along with its rows, so a rerun only sets the flag again.
        if (!share.getshared("db_create_drawer", context).equals("done")) {
            // note1 to note12 hold per-denomination counts as text. MainActivity.updateData reads
            // note1 to note11 at cursor indexes 1 to 11 with Integer.parseInt, so the column order
            // after id must stay as it is.
            database.execSQL("CREATE TABLE IF NOT EXISTS drawer_cash " +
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
                    "company_name VARCHAR(100), " +
                    "date_time VARCHAR(100), " +
                    "status VARCHAR(100)" +
                    ");");
            share.addshared("db_create_drawer", "done", context);
            share.printme("Database","DrawerCash Created");
        }


        if (!share.getshared("db_create_history", context).equals("done")) {

            // Same layout as drawer_cash plus bill_no, bill_total and bill_history, which
            // ManualProducts.insert_dbs fills. ManualProducts also drops and recreates this table
            // under its own "db_create" flag, independent of the flag checked here.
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
            share.addshared("db_create_history", "done", context);
            share.printme("Database","CashHistory Created");
        }


        if (!share.getshared("db_create_customer", context).equals("done")) {
            database.execSQL("CREATE TABLE IF NOT EXISTS customer_details" +
                    "(" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "name VARCHAR(50), " +
                    "mobile VARCHAR(15), " +
                    "email VARCHAR(50), " +
                    "address VARCHAR(255), " +
                    "status VARCHAR(10), " +
                    "date_time VARCHAR(10), " +
                    "user VARCHAR(10), " +
                    "company VARCHAR(10), " +
                    "customer_id VARCHAR(10)" +
                    ");");
            share.addshared("db_create_customer", "done", context);
            share.printme("Database","CustomerDetails Created");
        }

        if (!share.getshared("db_create_customer_udhar", context).equals("done")) {
            // Unlike the other three tables, this one is dropped first, so whenever its flag is
            // not "done" any existing customer_udhar rows are discarded before the table is
            // rebuilt.
            database.execSQL("DROP TABLE IF EXISTS customer_udhar;");
            database.execSQL("CREATE TABLE IF NOT EXISTS customer_udhar" +
                    "(" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "name VARCHAR(50), " +
                    "mobile VARCHAR(15), " +
                    "email VARCHAR(100), " +
                    "cust_id VARCHAR(20), " +
                    "user_name VARCHAR(100), " +
                    "bill_no VARCHAR(100), " +
                    "company_name VARCHAR(100), " +
                    "date_time VARCHAR(100), " +
                    "status VARCHAR(100), " +
                    "bill_total VARCHAR(100), " +
                    "bill_history VARCHAR(100), " +
                    "due_date VARCHAR(20), " +
                    "products VARCHAR(255), " +
                    "payment VARCHAR(100), " +
                    "payment_date VARCHAR(100)" +
                    ");");
            share.addshared("db_create_customer_udhar", "done", context);
            share.printme("Database","Udhar Created");

        }
        // Lists every table named in sqlite_master and passes each name to share.printme; nothing
        // in the database is changed.
        Cursor c = database.rawQuery("SELECT name FROM sqlite_master WHERE type='table'", null);
        if (c.moveToFirst()) {
            while ( !c.isAfterLast() ) {
                share.printme("Db", "Table Name=> "+c.getString(0));
                c.moveToNext();
            }
        }
        c.close();
        database.close();
        return true;
    }
}
