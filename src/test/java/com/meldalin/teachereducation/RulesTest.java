/*
 * Checks the library's decimal money helpers and mobile number check against fixed expected
 * values.
 */
package com.meldalin.teachereducation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.meldalin.library.utils.StringUtils;
import com.meldalin.library.utils.Validator;

import org.junit.Test;

/** The rules the account and buying jobs rest on. */
public class RulesTest extends AppTest {

    @Test
    public void moneyArithmeticIsExactDecimal() {
        // With a delta of 0, plain double subtraction (0.3 - 0.2 gives 0.09999999999999998) would
        // fail, so this proves the arithmetic is decimal.
        assertEquals(0.1, StringUtils.sub("0.3", "0.2"), 0);
        assertEquals(59.7, StringUtils.mul("19.9", "3"), 0);
        // 100 / 3 is rounded to the 2 requested places: 33.333… becomes 33.33.
        assertEquals(33.33, StringUtils.div("100", "3", 2), 0);
        assertEquals("12.50", StringUtils.toPrice("12.5"));
        // Text that is not a number turns into 0 instead of throwing.
        assertEquals(0, StringUtils.string2Int("abc"));
    }

    @Test
    public void mobileNumbersAreValidated() {
        assertTrue(Validator.isMobile("13800000001"));
        // Ten digits are refused, and so is a number that starts with 2.
        assertFalse(Validator.isMobile("1380000000"));
        assertFalse(Validator.isMobile("23800000001"));
    }
}
