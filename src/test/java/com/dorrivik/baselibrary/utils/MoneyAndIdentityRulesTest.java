package com.dorrivik.baselibrary.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The money sums and the phone and ID-card checks that orders, payments and sign-in rest on. */
public class MoneyAndIdentityRulesTest {

    @Test
    public void moneySumsAreExact() {
        // price 12.5 x 3 + freight 5 - discount 2.5, as the order and payment screens add it up.
        String goods = StringUtil.get2Str("" + BigDecimalUtils.multiply("12.5", "3"));
        assertEquals("37.50", goods);
        assertEquals("40.00", StringUtil.get2Str("" + BigDecimalUtils.subtract("" + BigDecimalUtils.add(goods, "5"), "2.5")));
        assertEquals("0.3", BigDecimalUtils.add("0.1", "0.2").toPlainString());
        assertEquals("19.80", StringUtil.get2Str("" + BigDecimalUtils.multiply("9.9", "2")));
        assertEquals("0.01", StringUtil.get2Str("0.005"));
        // An empty amount (no coupon, no freight) counts as 0.
        assertEquals("50.00", StringUtil.get2Str("" + BigDecimalUtils.add("50", "")));
    }

    @Test
    public void amountsCompareByValue() {
        assertEquals(0, BigDecimalUtils.compare("1.0", "1"));
        assertTrue(BigDecimalUtils.compare("10", "9.99") > 0);
        assertTrue(BigDecimalUtils.compare("99.5", "100") < 0);
        assertTrue(BigDecimalUtils.compare("", "0.01") < 0);
        // A coupon of 30 on a threshold of 100 is exactly 30 %, not above it.
        assertFalse(BigDecimalUtils.divide("30", "100") > 0.3);
        assertTrue(BigDecimalUtils.divide("30.5", "100") > 0.3);
    }

    @Test
    public void phoneNumbersAreCheckedAndMasked() {
        assertTrue(StringUtils.isMobile("13812345678"));
        assertTrue(PhoneAndPwdUtil.isPhone("19912345678"));
        assertFalse(StringUtils.isMobile("12812345678"));
        assertFalse(StringUtils.isMobile("1381234567"));
        assertFalse(StringUtils.isMobile("138123456789"));
        assertFalse(StringUtils.isMobile("1381234567a"));
        assertFalse(PhoneAndPwdUtil.isPhone(""));
        assertEquals("138****5678", PhoneNumUtils.hindMiddle("13812345678"));
    }

    @Test
    public void idCardsNeedTheirCheckCharacterAndARealBirthDate() {
        assertTrue(SimpleIDCardValidator.isValidIDCard("11010519491231002X"));
        assertTrue(SimpleIDCardValidator.isValidIDCard("11010519491231002x"));
        assertTrue(SimpleIDCardValidator.isValidIDCard("440524198001010013"));
        // wrong check character
        assertFalse(SimpleIDCardValidator.isValidIDCard("110105194912310021"));
        // 31 February
        assertFalse(SimpleIDCardValidator.isValidIDCard("110105194902310026"));
        assertFalse(SimpleIDCardValidator.isValidIDCard("11010519491231002"));
        assertFalse(SimpleIDCardValidator.isValidIDCard(""));
        assertEquals("1101**********002X", StringUtil.desensitizeIdCard("11010519491231002X"));
    }
}
