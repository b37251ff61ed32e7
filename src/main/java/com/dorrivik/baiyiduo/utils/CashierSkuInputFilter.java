package com.dorrivik.baiyiduo.utils;

/**
 * Input of a parameter's range bounds: numbers with at most two decimals and six integer digits,
 * no leading zeros.
 */
public class CashierSkuInputFilter extends CashierInputFilter {

    public CashierSkuInputFilter() {
        super(2, 6);
    }
}
