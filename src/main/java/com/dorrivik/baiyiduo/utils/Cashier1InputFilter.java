package com.dorrivik.baiyiduo.utils;

/**
 * Quantity input (the minimum purchase count): whole numbers only, at most six digits (999999,
 * the largest count the sku dialog takes), no leading zeros.
 */
public class Cashier1InputFilter extends CashierInputFilter {

    public Cashier1InputFilter() {
        super(0, 6);
    }
}
