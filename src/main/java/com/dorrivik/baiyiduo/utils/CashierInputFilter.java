/*
 * Checks each edit of a text field by building the text as it would look after the edit. The edit
 * is accepted only if that whole text is a valid number within the decimal count and integer digit
 * limit; otherwise it is replaced with nothing. Subclasses change only these two limits.
 */
package com.dorrivik.baiyiduo.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Money input: digits and one decimal point, at most two decimals and eight integer digits, no
 * leading zeros ("05"); a point typed first becomes "0.". Input that would break a rule is dropped.
 */
public class CashierInputFilter implements InputFilter {

    private static final String POINTER = ".";

    /**
     * A pointerLength of 0 makes any decimal point invalid, which gives whole-number input.
     */
    private final int pointerLength;
    private final int maxIntegerLength;

    public CashierInputFilter() {
        this(2, 8);
    }

    protected CashierInputFilter(int pointerLength, int maxIntegerLength) {
        this.pointerLength = pointerLength;
        this.maxIntegerLength = maxIntegerLength;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String typed = source.subSequence(start, end).toString();
        // Deleting is always allowed.
        if (typed.isEmpty()) {
            return null;
        }
        // The candidate text is the part before the selection, then the typed text, then the part
        // after it. For example, dest "12.3" with "4" typed at the end gives "12.34", which is
        // accepted; typing "5" after that gives "12.345", which is rejected.
        String result = dest.subSequence(0, dstart) + typed + dest.subSequence(dend, dest.length());
        // A point typed at the very start is checked as if it had a leading zero. For example,
        // dest "5" with "." typed at position 0 checks "0.5" and then inserts "0.", giving "0.5".
        if (POINTER.equals(typed) && dstart == 0 && pointerLength > 0) {
            if (!isValid("0" + result)) {
                return "";
            }
            return "0" + POINTER;
        }
        return isValid(result) ? null : "";
    }

    private boolean isValid(String text) {
        int point = text.indexOf(POINTER);
        String integer = point < 0 ? text : text.substring(0, point);
        String decimal = point < 0 ? "" : text.substring(point + 1);
        if (point >= 0 && (pointerLength == 0 || decimal.contains(POINTER) || decimal.length() > pointerLength)) {
            return false;
        }
        if (integer.isEmpty() || integer.length() > maxIntegerLength || !isDigits(integer) || !isDigits(decimal)) {
            return false;
        }
        // A leading zero is refused when more digits follow it, as in "05", but "0" and "0.5"
        // pass.
        return !(integer.length() > 1 && integer.charAt(0) == '0');
    }

    private static boolean isDigits(String text) {
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) < '0' || text.charAt(i) > '9') {
                return false;
            }
        }
        return true;
    }
}
