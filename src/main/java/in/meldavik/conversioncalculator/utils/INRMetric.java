/*
 * Spells a BigDecimal amount in words on the Indian scale of crore, lakh, thousand and hundred,
 * followed by a currency word the caller supplies. convertNumberToWords peels off each scale by
 * division and remainder on a double, names each piece under 100 with numberToWords and its
 * tables, and reads any fraction digit by digit through Decimal.
 */
package in.meldavik.conversioncalculator.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class INRMetric {
    /**
     * Handles 0 to 99 only: 13 gives "Thirteen" through the teens table, 10 gives "Ten", 45 gives
     * "Forty Five" and 0 gives an empty string.
     */
    private static String numberToWords(int number) {
        String result = "";
        int n = number / 10;
        StringBuilder sb = new StringBuilder();
        if (n > 0) {
            if (n == 1) {
                int temp = number % 10;
                if (temp > 0) {
                    sb.append(wordInTens(temp));
                    return sb.toString();
                }
            }
            sb.append(wordInTenMultiples(n));
        }
        number %= 10;
        if (number > 0) {
            if (sb.length() > 0) {
                sb.append(" ");
            }
            sb.append(numberInWords(number));
        }
        result = sb.toString();
        return result;
    }
    private static String wordInTenMultiples(int x) {
        String[] tenMultiples = new String[] { "Ten", "Twenty", "Thirty", "Forty", "Fifty", "Sixty",
                "Seventy", "Eighty", "Ninety" };
        return tenMultiples[x - 1];
    }
    private static String wordInTens(int i) {
        String[] tenz = new String[] { "Eleven", "Twelve", "Thirteen", "Fourteen", "Fifteen",
                "Sixteen", "Seventeen", "Eighteen", "Nineteen" };
        return tenz[i - 1];
    }
    private static String numberInWords(int i) {
        String[] nums = new String[] { "One", "Two", "Three", "Four", "Five", "Six", "Seven", "Eight",
                "Nine" };
        return nums[i - 1];
    }
    /**
     * type 0 drops the currency word for whole amounts, which keeps the crore recursion bare;
     * fractional amounts always end with currencliterc. A negative value is spelled from its
     * absolute value and then prefixed with "Minus ".
     */
    public static String convertNumberToWords(final BigDecimal rupaya,
                                              String currencliterc,
                                              int type) {
        int mystuff = rupaya.signum();
        boolean convertit = false;
        BigDecimal myamount = new BigDecimal(0);
        if (mystuff == -1) {
            myamount = rupaya.abs();
            convertit = true;
        } else {
            myamount = rupaya;
        }
        StringBuilder sb = new StringBuilder();
        // Cut to four places in BigDecimal, then rounded to three on the double, so 1.23456 is
        // read as 1.235.
        BigDecimal bignum = myamount.setScale(4, RoundingMode.HALF_UP);
        double rupees = Double.parseDouble(bignum.toPlainString());
        rupees = (double) Math.round(rupees * 1000);
        rupees = rupees / 1000;
        // Worked case 1234567.25: no crores, 12 lakh, 34 thousand, 5 hundred, and a remainder of
        // 67.25 that becomes "Sixty Seven" followed by the fraction "Two Five".
        int crores = (int) (rupees / 10000000);
        if (crores > 0) {
            sb.append(convertNumberToWords(new BigDecimal(crores), currencliterc, 0) + " Crore ");
        }

        rupees %= 10000000;
        int lakhs = (int) (rupees / 100000);
        if (lakhs > 0) {
            sb.append(numberToWords(lakhs) + " Lakh ");
        }
        rupees %= 100000;
        int thousands = (int) (rupees / 1000);
        if (thousands > 0) {
            sb.append(numberToWords(thousands) + " Thousand ");
        }

        rupees %= 1000;
        int hundreds = (int) (rupees / 100);
        if (hundreds > 0) {
            sb.append(numberToWords(hundreds) + " Hundred ");
        }

        // From here rupees holds the part below 100 with its fraction, which both the last word
        // and the whole-or-fractional test read.
        rupees %= 100;
        if (rupees != 0) {
            // For a remainder under 1, such as 0.5, numberToWords(0) adds nothing but the trailing
            // space still goes in.
            sb.append(numberToWords((int) rupees) + " ");
        }
        // end of integer portion
        if (rupees % 1 == 0) {
            if (type != 0) {
                sb.append(currencliterc);
            }
        } else {
            // Rounding again to four places clears binary residue left by the remainder steps,
            // e.g. 67.2999999998 becomes 67.3, so the text form has short fraction digits.
            rupees = (double) Math.round(rupees * 10000);
            rupees = rupees / 10000;
            String tt = Double.toString(rupees);
            // Digits after the point in the text form, e.g. "25" from "67.25"; longer runs are
            // rescaled and cut to their first four characters.
            String src = tt.substring(tt.indexOf(".") + 1);
            String fraction;
            if (src.length() == 1) {
                fraction = src.substring(0, 1);
            } else if (src.length() == 2) {
                fraction = src.substring(0, 2);
            } else if (src.length() == 3) {
                fraction = src.substring(0, 3);
            } else {
                bignum = new BigDecimal(src);
                bignum = bignum.setScale(4, RoundingMode.HALF_UP);
                tt = bignum.toPlainString();
                fraction = tt.substring(0, 4);
            }
            String fraction2 = "";
            for (int i = 0; i < fraction.length(); i++) {
                fraction2 = fraction2 + " " + Decimal(String.valueOf(fraction.charAt(i)));
            }
            int paise = 0;
            if (fraction.length() > 3) {
                if (Integer.parseInt(fraction.substring(2, 3)) > 5) {
                    paise = Integer.parseInt(fraction.substring(2, 3));
                    paise++;
                }
                paise = Integer.parseInt(fraction.substring(2, 3));
            } else {
                paise = Integer.parseInt(fraction);
            }
            if (fraction.length() == 1) {
                paise *= 10;
            }
            // With no integer words, "Zero point " is added, so 0.5 yields "Zero point  Five" and
            // the currency word.
            if (sb.toString().trim().length() == 0) {
                sb.append("Zero point ");
            } else {
                sb.append(" point ");
            }
            sb.append(fraction2 + " " + currencliterc);
        }
        // For zero with type 0 nothing has been appended, so the result is "Zero " and the
        // currency word.
        if (sb.toString().trim().length() == 0) {
            return "Zero " + currencliterc;
        }
        if (convertit) {
            return "Minus " + sb.toString().trim();
        } else {
            return sb.toString().trim();
        }
    }
    /**
     * Spells one digit character, with "0" as "Zero", so the fraction of 0.05 reads "Zero Five";
     * other characters give an empty string.
     */
    private static String Decimal(String units) {
        String s = "";
        switch (units) {
            case "0":
                s = "Zero";
                break;
            case "1":
                s = "One";
                break;
            case "2":
                s = "Two";
                break;
            case "3":
                s = "Three";
                break;
            case "4":
                s = "Four";
                break;
            case "5":
                s = "Five";
                break;
            case "6":
                s = "Six";
                break;
            case "7":
                s = "Seven";
                break;
            case "8":
                s = "Eight";
                break;
            case "9":
                s = "Nine";
                break;
            default:
                s = "";
                break;
        }
        return s;
    }
}
