/*
 * Checks three InputFilters by typing keys one at a time into a SpannableStringBuilder that
 * carries the filter, so each key reaches the filter as its own insertion, as on a keyboard. A
 * single append or delete shows how pasting and deleting are treated.
 */
package com.dorrivik.baiyiduo.utils;

import static org.junit.Assert.assertEquals;

import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The decimal and length rules of the money, quantity and range inputs, typed key by key as into
 * an EditText.
 */
@RunWith(RobolectricTestRunner.class)
public class CashierInputFilterTest {

    /**
     * Each append passes one character through the filter, which judges it against the text built
     * so far.
     */
    private static String type(InputFilter filter, String keys) {
        Editable text = new SpannableStringBuilder();
        text.setFilters(new InputFilter[]{filter});
        for (char c : keys.toCharArray()) {
            text.append(c);
        }
        return text.toString();
    }

    @Test
    public void moneyKeepsTwoDecimalsOnePointAndEightIntegerDigits() {
        CashierInputFilter money = new CashierInputFilter();
        assertEquals("12.34", type(money, "12.345"));
        // The second point is rejected, so "1.2.3" leaves "1.23".
        assertEquals("1.23", type(money, "1.2.3"));
        // A leading point gets a zero in front.
        assertEquals("0.5", type(money, ".5"));
        // The second leading zero is rejected, giving "0.05".
        assertEquals("0.05", type(money, "00.05"));
        // The ninth integer digit is rejected.
        assertEquals("12345678", type(money, "123456789"));
        // Letters and signs are dropped.
        assertEquals("12", type(money, "1a2-"));
    }

    @Test
    public void moneyTakesAPastedValueAndNeverBlocksDeleting() {
        Editable text = new SpannableStringBuilder();
        text.setFilters(new InputFilter[]{new CashierInputFilter()});
        // One append carries the whole pasted value through the filter at once.
        text.append("99.99");
        assertEquals("99.99", text.toString());
        // Deleting is never blocked, even when it leaves a value typing could not give.
        text.delete(2, 3);
        assertEquals("9999", text.toString());
    }

    @Test
    public void quantityTakesWholeNumbersUpToSixDigits() {
        Cashier1InputFilter quantity = new Cashier1InputFilter();
        // The point is rejected, so the digits join into "125".
        assertEquals("125", type(quantity, "12.5"));
        assertEquals("123456", type(quantity, "1234567"));
        // After a leading zero, further digits are rejected.
        assertEquals("0", type(quantity, "05"));
    }

    @Test
    public void rangeTakesTwoDecimalsAndSixIntegerDigits() {
        CashierSkuInputFilter range = new CashierSkuInputFilter();
        // The seventh integer digit and the third decimal are rejected: "1234567.891" gives
        // "123456.89".
        assertEquals("123456.89", type(range, "1234567.891"));
        assertEquals("0.25", type(range, ".25"));
    }
}
