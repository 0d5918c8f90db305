/*
 * Spells a BigDecimal amount in Indian-scale words with Rupee or Rupees. The three-argument
 * convertNumberToWords calls the two-argument one with type 0, then adds a leading currency word
 * and an optional " Only". The two-argument one splits the amount into crores, spelled
 * recursively, lakhs, thousands, hundreds and the part below 100, naming each piece through
 * numberToWords and its tables and reading any fraction digit by digit via Decimal.
 */
package in.meldavik.conversioncalculator.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class INRtoWords {
    /**
     * Words for 0 to 99: a ten digit of 1 with a nonzero unit selects a teen word, so 17 gives
     * "Seventeen", while 10 and 70 come from the multiples table and 0 gives an empty string.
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
        // Tables are indexed from 1, so arguments here and in the two helpers below must lie in 1
        // to 9.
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
     * compareTo ignores scale, so 1 and 1.00 both take the singular prefix. Fractional amounts
     * already end in " Rupee" or " Rupees" from the inner call, so with the flag set they carry
     * the word at both ends.
     */
    public static String convertNumberToWords(final BigDecimal rupaya,
                                              boolean showcurrencyliterc,
                                              boolean showononly) {
        String rupaye = convertNumberToWords(rupaya, 0);
        String currencliterc = "";
        if (showcurrencyliterc) {
            if (rupaya.compareTo(BigDecimal.ONE) == 0) {
                currencliterc = "Rupee ";
            } else {
                currencliterc = "Rupees ";
            }
        }
        if (showononly) {
            return currencliterc + rupaye + " Only";
        } else {
            return currencliterc + rupaye;
        }
    }
    /**
     * type 0 leaves whole amounts without a currency word, as the crore recursion and the overload
     * above use it; any other type appends one. Negative input is spelled from its absolute value
     * and prefixed with "Minus ".
     */
    public static String convertNumberToWords(final BigDecimal rupaya, int type) {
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
        // Four-place rounding in BigDecimal, then three-place rounding on the double, so 1.23456
        // is read as 1.235.
        BigDecimal bignum = myamount.setScale(4, RoundingMode.HALF_UP);
        double rupees = Double.parseDouble(bignum.toPlainString());
        rupees = (double) Math.round(rupees * 1000);
        rupees = rupees / 1000;
        int crores = (int) (rupees / 10000000);
        // Crore counts above 99 are spelled by this same method, so 1500000000 gives "One Hundred
        // Fifty Crore".
        if (crores > 0) {
            sb.append(convertNumberToWords(new BigDecimal(crores), 0) + " Crore ");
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

        rupees %= 100;
        if (rupees != 0) {
            sb.append(numberToWords((int) rupees) + " ");
        }
        // end of integer portion
        if (rupees % 1 == 0) {
            if (type == 0) {

            } else {
                // The check reads the remainder below 100 in text form: 1.0 splits into "1" and
                // "0" and takes the singular, while 0.0 takes the plural.
                String myval = String.valueOf(rupees);
                String[] str = myval.split("\\.");
                if ((Integer.parseInt(str[0]) == 1) && (Integer.parseInt(str[1])) == 0) {
                    sb.append(" Rupee");
                } else {
                    sb.append(" Rupees");
                }
            }
        } else {
            // Rounding again to four places clears binary residue left by the remainder steps,
            // e.g. 67.2999999998 becomes 67.3 before its text is taken.
            rupees = (double) Math.round(rupees * 10000);
            rupees = rupees / 10000;
            String tt = Double.toString(rupees);
            String src = tt.substring(tt.indexOf(".") + 1);
            String fraction;
            if (src.length() == 1) {
                fraction = src.substring(0, 1);
            } else if (src.length() == 2) {
                fraction = src.substring(0, 2);
            } else if (src.length() == 3) {
                fraction = src.substring(0, 3);
            } else {
                // Longer digit runs are parsed as a whole number, given four decimals and cut to
                // their first four characters, e.g. "12345" gives "1234".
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
                paise = Integer.parseInt(fraction.substring(2, 3));
                if (Integer.parseInt(fraction.substring(2, 3)) > 5) {
                    paise++;
                }
            } else {
                paise = Integer.parseInt(fraction);
            }
            if (fraction.length() == 1) {
                paise *= 10;
            }
            // The builder holds only spaces when the integer part is zero, e.g. " " for 0.5, so
            // "Zero point " is added.
            if (sb.toString().trim().length() == 0) {
                sb.append("Zero point ");
            } else {
                sb.append(" point ");
            }
            // The snapshot taken before the fraction words equals " Zero point " for amounts below
            // 1, because of the leading space from the empty numberToWords(0) call, and those
            // amounts take the singular.
            String rupeestr = String.valueOf(sb);
            sb.append(fraction2);
            if (rupeestr.equals(" Zero point ")) {
                sb.append(" Rupee");
            } else if (rupeestr.equals("One ") && paise == 0) {
                sb.append(" Rupee");
            } else {
                sb.append(" Rupees");
            }
        }

        // Only zero with type 0 reaches this with nothing appended, and it returns "Zero Rupee".
        if (sb.toString().trim().length() == 0) {
            return "Zero Rupee";
        } else {
            if (convertit) {
                return "Minus " + sb.toString().trim();
            } else {
                return sb.toString().trim();
            }
        }

    }
    /**
     * Digit words for the fraction, where "0" is spelled "Zero"; non-digits give an empty string.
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
