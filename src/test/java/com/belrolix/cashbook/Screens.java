package com.belrolix.cashbook;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Drives the app's screens as a user does: taps views by id or by their words, and opens the
 * screen that a tap started.
 */
public class Screens {

    /** The home screen, started as the launcher starts it. */
    public static MainActivity home() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The screen that the last tap on from started, created and resumed. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    /** Taps each view in turn, on the screen or in its dialog. */
    public static void tap(Object screen, int... ids) {
        for (int id : ids) {
            view(screen, id).performClick();
        }
    }

    /** Taps the view that shows these words. */
    public static void tap(Activity screen, String words) {
        find(screen.getWindow().getDecorView(), words).performClick();
    }

    public static View view(Object screen, int id) {
        return screen instanceof Dialog ? ((Dialog) screen).findViewById(id) : ((Activity) screen).findViewById(id);
    }

    public static String text(Object screen, int id) {
        return ((TextView) view(screen, id)).getText().toString();
    }

    public static void type(Object screen, int id, String words) {
        ((TextView) view(screen, id)).setText(words);
    }

    public static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    public static SQLiteDatabase db() {
        return app().openOrCreateDatabase("cashbook.db", Context.MODE_PRIVATE, null);
    }

    /** The rows that sql selects, their columns joined by "," and the rows by " / ". */
    public static String rows(String sql, String... args) {
        StringBuilder out = new StringBuilder();
        try (Cursor c = db().rawQuery(sql, args)) {
            while (c.moveToNext()) {
                out.append(out.length() > 0 ? " / " : "");
                for (int i = 0; i < c.getColumnCount(); i++) {
                    out.append(i > 0 ? "," : "").append(c.getString(i));
                }
            }
        }
        return out.toString();
    }

    /** All the words that the screen shows, a line each. */
    public static String shown(Activity screen) {
        return shown(screen.findViewById(android.R.id.content));
    }

    static String shown(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView && view.isShown()) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(shown(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    static View find(View view, String words) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(words)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), words);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
