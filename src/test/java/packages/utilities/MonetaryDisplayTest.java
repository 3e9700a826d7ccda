/*
 * Tests MonetaryDisplay's text formats. Payment and balance amounts get grouping commas and two
 * decimals, and interest keeps three decimals or more. Extra digits are cut off, not rounded.
 * Exponent forms are expanded, and text that can't be parsed gives "NA".
 */
package packages.utilities;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** MonetaryDisplay's amount formats. */
class MonetaryDisplayTest
{
    @Test
    void paymentBalanceAmountAndInterestFormats()
    {
        assertEquals("1,234,567.89", MonetaryDisplay.setPaymentFormat(1234567.891));
        assertEquals("-912.51", MonetaryDisplay.setBalanceFormat("-912.51"));
        assertEquals("5.50", MonetaryDisplay.setAmountFormat(Double.valueOf(5.5)));
        assertEquals("5.00", MonetaryDisplay.setAmountFormat("5"));
        // Truncated, not rounded: "1.239" gives "1.23", and 12345.5 below gives "12,345".
        assertEquals("1.23", MonetaryDisplay.setAmountFormat("1.239"));
        // With both flags false the amount has no grouping commas.
        assertEquals("123450000.00", MonetaryDisplay.setAmountFormat("1.2345E8", false, false));
        assertEquals("0.015", MonetaryDisplay.setInterestFormat(Double.valueOf(0.015)));
        assertEquals("12,345", MonetaryDisplay.setBalanceFormatNoDecimal(12345.5));
        assertEquals("123,450,000", MonetaryDisplay.setBalanceFormatNoDecimal(1.2345E8));
    }

    @Test
    void rebuildExpandsExponentForms()
    {
        assertEquals("123.45", MonetaryDisplay.rebuild("1.2345E2"));
        assertEquals("123450000", MonetaryDisplay.rebuild("1.2345E8"));
        // Small exponents keep six decimals, and the sign carries through to setInterestFormat.
        assertEquals("0.000040", MonetaryDisplay.rebuild("4.0E-5"));
        assertEquals("-0.000040", MonetaryDisplay.setInterestFormat(-4.0E-5));
        assertEquals("-0.15", MonetaryDisplay.rebuild("-1.5E-1"));
        // When the digits run out at the point, the trailing point is kept.
        assertEquals("-12345678.", MonetaryDisplay.rebuild("-1.2345678E7"));
        assertEquals("17.5", MonetaryDisplay.rebuild("17.5"));
        // Only an upper-case E counts as exponent form.
        assertFalse(MonetaryDisplay.isExponential("1.5e3"));
    }

    @Test
    void commasAndSigns()
    {
        assertEquals("-123,456.00", MonetaryDisplay.setBalanceFormat(-123456.0));
        assertEquals("-1,234,567.00", MonetaryDisplay.setBalanceFormat("-1234567"));
        assertEquals("999.00", MonetaryDisplay.setBalanceFormat("999"));
        assertEquals("12.00", MonetaryDisplay.toPositiveWithoutSpace("-12.00"));
        // toPositive puts a space where the minus was; toPositiveWithoutSpace drops it.
        assertEquals(" 12.00", MonetaryDisplay.toPositive("-12.00"));
        assertEquals("", MonetaryDisplay.toPositiveWithoutSpace(""));
    }

    @Test
    void unparseableAmountsGiveNA()
    {
        assertEquals("NA", MonetaryDisplay.setAmountFormat("1.2E"));
        assertEquals("NA", MonetaryDisplay.setInterestFormat("1.2Ex"));
    }

    @Test
    void removeDecimalsAndMain()
    {
        // Everything from the decimal point on is dropped, and "NA" passes through unchanged.
        assertEquals("1,234", MonetaryDisplay.removeDecimals("1,234.56"));
        assertEquals("NA", MonetaryDisplay.removeDecimals("NA"));
        assertDoesNotThrow(() -> MonetaryDisplay.main(new String[0]));
    }
}
