/*
 * Checks both orders of a cash sale, each ending in a cash_history 'Y' row and ChangeDisplay. In
 * one the keypad comes first, then the payment dialog, then AddMoney1. In the other AddMoney comes
 * first, then ManualProducts. It also checks when each Next refuses, and the keypad's arithmetic.
 * SALES reads the ₹ 2000, ₹ 500, ₹ 100 and ₹ 1 coin counts with the bill.
 */
package com.belrolix.cashbook;

import static com.belrolix.cashbook.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SaleTest {

    static final String SALES = "SELECT note1, note2, note4, note11, status, bill_total, bill_history FROM cash_history";

    @Test
    public void cashSaleSavesTheBillAndShowsTheChange() {
        MainActivity home = home();
        tap(home, "Sell");
        ManualProducts1 keypad = next(home, ManualProducts1.class);
        // zero2 adds two zeros and zero3 three: 1,2,00 is 1200, and adding 3,00 gives 1500.
        tap(keypad, R.id.one, R.id.two, R.id.zero2, R.id.plus, R.id.three, R.id.zero2, R.id.equal);
        // 1500 × 2 − 1000 = 2000. The history starts from the total after the first "=".
        tap(keypad, R.id.multiply, R.id.two, R.id.equal, R.id.minus, R.id.one, R.id.zero3, R.id.equal);
        assertEquals("2000", text(keypad, R.id.total));
        assertEquals("1500 x 2 - 1000", text(keypad, R.id.history));
        tap(keypad, "Next");
        tap(dialog(), R.id.button_cash);
        AddMoney1 cash = next(keypad, AddMoney1.class);
        // 2000 + 500 + 1 = 2501 collected against a bill of 2000.
        tap(cash, R.id.m2000, R.id.m500, R.id.coin1);
        assertEquals("2501", text(cash, R.id.total));
        tap(cash, "Next");
        assertEquals("1,1,0,1,Y,2000,1500 x 2 - 1000", rows(SALES));
        // 2501 − 2000 leaves 501 to hand back.
        assertEquals("Change to return\n₹ 501\n", shown(next(cash, ChangeDisplay.class)));
    }

    @Test
    public void notesCountedFirstThenTheBill() {
        home();
        AddMoney notes = open(AddMoney.class, new Intent(app(), AddMoney.class));
        // 500 + 3 × 100 − 100 = 700, saved as one ₹ 500 note and two ₹ 100 notes.
        tap(notes, R.id.m500, R.id.m100, R.id.m100, R.id.m100, R.id.minusm100);
        tap(notes, "Next");
        ManualProducts keypad = next(notes, ManualProducts.class);
        // ac drops 1 + 2, so 1301 ÷ 2 = 650.5 is both the total and the history.
        tap(keypad, R.id.one, R.id.plus, R.id.two, R.id.ac, R.id.one, R.id.three, R.id.zero, R.id.one, R.id.divide, R.id.two, R.id.equal);
        tap(keypad, "Next");
        assertEquals("0,1,2,0,Y,650.5,650.5", rows(SALES));
        // 700 − 650.5 leaves 49.5, which the screen shows as 50.
        assertEquals("Change to return\n₹ 50\n", shown(next(keypad, ChangeDisplay.class)));
    }

    @Test
    public void nextIsRefusedUntilTheAmountIsReady() {
        home();
        AddMoney1 cash = open(AddMoney1.class, new Intent(app(), AddMoney1.class).putExtra("total_products", 1500));
        tap(cash, R.id.m500, R.id.m500);
        tap(cash, "Next");
        // 1000 counted is short of the 1500 bill, so nothing is saved and no screen starts.
        assertEquals("You need to collect 1500 from customer", toast());
        assertEquals("", rows(SALES));
        assertNull(shadowOf(cash).getNextStartedActivity());

        ManualProducts1 keypad = open(ManualProducts1.class, new Intent());
        tap(keypad, "Next");
        tap(keypad, R.id.five, R.id.plus);
        // Neither an empty keypad nor one ending in a pending "+" opens the payment dialog.
        tap(keypad, "Next");
        assertNull(dialog());

        ManualProducts pending = open(ManualProducts.class, new Intent());
        tap(pending, R.id.five, R.id.divide);
        tap(pending, "Next");
        assertEquals("Add Some Amount before clicking NEXT", toast());

        AddMoney notes = open(AddMoney.class, new Intent());
        // Removing more ₹ 10 notes than were tapped leaves the count at zero, not below.
        tap(notes, R.id.m10, R.id.minusm10, R.id.minusm10);
        tap(notes, "Next");
        assertEquals("SELECT 1 NOTE FROM ABOVE AND CLICK NEXT AGAIN", toast());
        assertNull(shadowOf(notes).getNextStartedActivity());
        assertEquals("", rows(SALES));
    }

    @Test
    public void keypadRules() {
        ManualProducts1 keypad = open(ManualProducts1.class, new Intent());
        // Zeros on an empty keypad leave the total at 0.
        tap(keypad, R.id.zero2, R.id.zero3, R.id.zero);
        assertEquals("0", text(keypad, R.id.total));
        tap(keypad, R.id.one, R.id.two, R.id.minus, R.id.three, R.id.equal);
        assertEquals("9", text(keypad, R.id.total));
        tap(keypad, R.id.divide, R.id.two, R.id.equal);
        assertEquals("4.5", text(keypad, R.id.total));
        tap(keypad, "Next");
        tap(dialog(), R.id.button_cash);
        // The 4.5 total reaches AddMoney1 as the int extra 4.
        assertEquals(4, shadowOf(keypad).getNextStartedActivity().getIntExtra("total_products", 0));
        tap(keypad, R.id.ac);
        assertEquals("0|", text(keypad, R.id.total) + "|" + text(keypad, R.id.history));

        // ac drops 12 + 3, so only 5 + 2 is worked out.
        tap(keypad, R.id.one, R.id.two, R.id.plus, R.id.three, R.id.ac, R.id.five, R.id.plus, R.id.two, R.id.equal);
        assertEquals("7", text(keypad, R.id.total));
        // clear drops only the pending "+ 8", and the total keeps 7.
        tap(keypad, R.id.plus, R.id.eight, R.id.clear);
        assertEquals("7", text(keypad, R.id.total));
        tap(keypad, R.id.plus, R.id.one, R.id.equal);
        // 7 + 1 = 8 shows that the cleared 8 was never added.
        assertEquals("8", text(keypad, R.id.total));
    }
}
