/*
 * Keeps the app's string settings in the private "MyPrefs" preferences and adds helpers for toasts
 * and current-time text. A key that was never saved reads back as "new".
 */
package com.belrolix.cashbook;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SharedPrefs {
    SharedPreferences sharedpreferences;
    SharedPreferences.Editor editor;
    public String getshared(String name, Context context) {
        String value;
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        editor = prefs.edit();
        value = prefs.getString(name, "new");
        return value;
    }

    public  void addshared(String key, String value, Context context) {
        sharedpreferences = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString(key, value);
        // commit writes synchronously, so a flag is stored before the caller goes on.
        editor.commit();
    }

    public void toasts(String msg, Context context) {
        Toast.makeText(context, "" + msg, Toast.LENGTH_LONG).show();
    }

    public String date_time(String type) {
        SimpleDateFormat sdf;
        // "date", in any letter case, gives a date only; any other type also gives the time, in
        // the default locale and time zone.
        if (type.equalsIgnoreCase("date"))
            sdf = new SimpleDateFormat("yyyy-MM-dd");
        else
            sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String currentDateandTime = sdf.format(new Date());
        return currentDateandTime;
    }

    public void printme(String tag, String error) {
    }

}
