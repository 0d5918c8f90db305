/*
 * Plain JUnit tests for the number-to-words spellers. words() normalises spacing, so the tests do
 * not depend on how many spaces the spellers emit. Each test pins group names, zero groups being
 * skipped, decimals read digit by digit after "point", "Minus" for negatives, and how a bare
 * leading or trailing separator is read.
 */
package in.meldavik.conversioncalculator.utils;

import static org.junit.Assert.assertEquals;

import java.math.BigDecimal;

import org.junit.Test;

public class WordsTest {

    /**
     * Trims the text and collapses each run of whitespace into one space.
     */
    private static String words(String spelled) {
        return spelled.trim().replaceAll("\\s+", " ");
    }

    /**
     * Commas are ignored, and a zero group is skipped, so 1000005 reads "One Million Five".
     * "Dollars" appears only for 1,250.5, while 0.5 and .5 keep "Dollar". A trailing "." is
     * dropped, and a leading "." reads as "Zero point".
     */
    @Test
    public void currencyToWordsGroupsDecimalsMinusAndPlural() {
        assertEquals("One Million Two Hundred Thirty Four Thousand Five Hundred Sixty Seven Dollar",
                words(CurrencyToWords.ConvertCurrencyToEnglish("1,234,567", "Dollar")));
        assertEquals("One Million Five Dollar", words(CurrencyToWords.ConvertCurrencyToEnglish("1000005", "Dollar")));
        assertEquals("Zero Pound", words(CurrencyToWords.ConvertCurrencyToEnglish("0", "Pound")));
        assertEquals("One Thousand Two Hundred Fifty point Five Dollars",
                words(CurrencyToWords.ConvertCurrencyToEnglish("1,250.5", "Dollar")));
        assertEquals("Zero point Five Franc", words(CurrencyToWords.ConvertCurrencyToEnglish("0.5", "Franc")));
        assertEquals("Minus Twelve point Two Five Yen", words(CurrencyToWords.ConvertCurrencyToEnglish("-12.25", "Yen")));
        assertEquals("Five Dollar", words(CurrencyToWords.ConvertCurrencyToEnglish("5.", "Dollar")));
        assertEquals("Zero point Five Dollar", words(CurrencyToWords.ConvertCurrencyToEnglish(".5", "Dollar")));
    }

    /**
     * Dots group digits and the comma marks decimals. Decimal zeros are still spelled, so ",00"
     * gives "point Zero Zero". A trailing comma is dropped, and a leading one reads as "Zero
     * point".
     */
    @Test
    public void eurToWordsReadsGroupingDotsDecimalCommaAndMinus() {
        assertEquals("One Thousand Two Hundred Thirty Four point Five Zero Euro",
                words(EURtoWords.ConvertCurrencyToEuro("1.234,50")));
        assertEquals("One Million point Zero Zero Euro", words(EURtoWords.ConvertCurrencyToEuro("1.000.000,00")));
        assertEquals("Minus Twelve point Two Five Euro", words(EURtoWords.ConvertCurrencyToEuro("-12,25")));
        assertEquals("One Euro", words(EURtoWords.ConvertCurrencyToEuro("1")));
        assertEquals("Minus Fifteen Euro", words(EURtoWords.ConvertCurrencyToEuro("-15")));
        assertEquals("Twelve Euro", words(EURtoWords.ConvertCurrencyToEuro("12,")));
        assertEquals("Zero point Five Euro", words(EURtoWords.ConvertCurrencyToEuro(",5")));
    }

    /**
     * Indian grouping: 123456789 splits into 12 crore, 34 lakh, 56 thousand and 789. With 1 the
     * unit is added ("Rupee" for 1.00 and 101, "Rupees" for 123456789). With 0, 100000 gets no
     * unit, yet zero still reads "Zero Rupee". 12.34567 is spelled as 12.346. The boolean overload
     * puts the unit first and adds "Only" when its second flag is true.
     */
    @Test
    public void inrToWordsIndianGroupingSingularPluralAndBothOverloads() {
        assertEquals("Twelve Crore Thirty Four Lakh Fifty Six Thousand Seven Hundred Eighty Nine Rupees",
                words(INRtoWords.convertNumberToWords(new BigDecimal("123456789"), 1)));
        assertEquals("One Rupee", words(INRtoWords.convertNumberToWords(new BigDecimal("1.00"), 1)));
        assertEquals("One Hundred One Rupee", words(INRtoWords.convertNumberToWords(new BigDecimal("101"), 1)));
        assertEquals("One Lakh", words(INRtoWords.convertNumberToWords(new BigDecimal("100000"), 0)));
        assertEquals("Zero Rupee", words(INRtoWords.convertNumberToWords(BigDecimal.ZERO, 0)));
        assertEquals("Minus Forty Five point Two Five Rupees",
                words(INRtoWords.convertNumberToWords(new BigDecimal("-45.25"), 1)));
        assertEquals("Twelve point Three Four Six Rupees",
                words(INRtoWords.convertNumberToWords(new BigDecimal("12.34567"), 1)));
        assertEquals("Rupee One Only", words(INRtoWords.convertNumberToWords(BigDecimal.ONE, true, true)));
        assertEquals("Rupees Two", words(INRtoWords.convertNumberToWords(new BigDecimal("2"), true, false)));
        assertEquals("Two", words(INRtoWords.convertNumberToWords(new BigDecimal("2"), false, false)));
    }

    /**
     * 12340000000 gives 1234 in the crore group, which is spelled as a thousands number rather
     * than split further; with 0, no unit follows.
     */
    @Test
    public void inrMetricSpellsIndianGroupingWithTheUnit() {
        assertEquals("Twelve Lakh Thirty Four Thousand Five Hundred Sixty Seven Metre",
                words(INRMetric.convertNumberToWords(new BigDecimal("1234567"), "Metre", 1)));
        assertEquals("One Thousand Two Hundred Thirty Four Crore",
                words(INRMetric.convertNumberToWords(new BigDecimal("12340000000"), "Metre", 0)));
        assertEquals("Zero point Five Metre", words(INRMetric.convertNumberToWords(new BigDecimal("0.5"), "Metre", 1)));
        assertEquals("Minus Three point Two Five Gram", words(INRMetric.convertNumberToWords(new BigDecimal("-3.25"), "Gram", 1)));
    }

    /**
     * The zero digit in 0.05 is spelled, giving "point Zero Five".
     */
    @Test
    public void lengthToWordsGroupsZeroGroupsAndDecimals() {
        assertEquals("One Million Two Hundred Thirty Four Thousand Five Hundred Sixty Seven Metre",
                words(LengthToWords.ConvertCurrencyToEnglish("1234567", "Metre")));
        assertEquals("One Million Metre", words(LengthToWords.ConvertCurrencyToEnglish("1000000", "Metre")));
        assertEquals("Zero point Zero Five Inch", words(LengthToWords.ConvertCurrencyToEnglish("0.05", "Inch")));
        assertEquals("Minus Two point Five Foot", words(LengthToWords.ConvertCurrencyToEnglish("-2.5", "Foot")));
        assertEquals("Five Metre", words(LengthToWords.ConvertCurrencyToEnglish("5.", "Metre")));
        assertEquals("Zero point Five Metre", words(LengthToWords.ConvertCurrencyToEnglish(".5", "Metre")));
    }
}
