/*
 * Spells out a European-notation amount string as English words ending in Euro, reading dots as
 * grouping marks and a comma as the decimal mark. ConvertCurrencyToEuro strips a leading minus,
 * spells each fraction digit through Decimal, then walks the integer digits three at a time from
 * the right. Each group is worded by ConvertHundreds, which uses ConvertTens and ConvertDigit, and
 * gets the scale word for its position.
 */
package in.meldavik.conversioncalculator.utils;

public class EURtoWords {
    /**
     * An empty string throws StringIndexOutOfBoundsException at the first-character check.
     * Example: "2.500,75" becomes "2500,75", the fraction gives " Seven Five", and groups "500"
     * and "002" give "Five Hundred " and "Two Thousand ", ahead of " point " and " Euro".
     */
    public static String ConvertCurrencyToEuro(String curamount) {
        boolean convertit = false;
        String Prefix="";
        if (curamount.charAt(0) == '-') {
            Prefix="Minus ";
            convertit = true;
            curamount = curamount.substring(1);
        }
        // indexed by group number, starting at 1 for the lowest three digits
        String[] units = {"", "", " Thousand ", " Million ", " Billion ", " Trillion ", "", "", ""};
        curamount = curamount.trim();
        // Every dot is dropped, so "1.234.567" is read as 1234567 and a dot never marks a fraction
        // here.
        curamount = curamount.replace(".", "");
        String val1 = "";
        String val2 = "";
        // Only the text between the first and second comma is read as the fraction, e.g. "12,05"
        // gives val1 " Zero Five". A trailing comma gives an empty fraction.
        if (curamount.contains(",")) {
            // The limit -1 keeps a trailing empty piece, so "12," still has an amnt[1] to read.
            String[] amnt = curamount.split(",", -1);
            val2 = amnt[1];
            for (int i = 0; i < val2.length(); i++) {
                val1 = val1 + " " + Decimal(String.valueOf(val2.charAt(i)));
            }
            // An empty integer part, as in ",5", is read as 0.
            curamount = amnt[0].equals("") ? "0" : amnt[0];
        }
        String wholeWords = "";
        String s = val2;
        // j indexes units; a ninth group, past 24 integer digits, runs off the end of the array
        // and throws.
        int j = 1;
        do {
            // Padding to three characters lets ConvertHundreds always read positions 0 to 2, e.g.
            // "2" becomes "002".
            if (curamount.length() == 1) {
                curamount = "00" + curamount;
            } else if (curamount.length() == 2) {
                curamount = "0" + curamount;
            }
            if (curamount.length() >= 3)
                s = ConvertHundreds(curamount.substring(curamount.length() - 3));
            if (!s.equals("")) {
                // A higher group replaces a lone "Zero" left by the lowest group, so "1000" gives
                // "One Thousand " rather than keeping the Zero.
                if (wholeWords.equals("Zero") && j != 1) {
                    if (!s.equals("Zero")) {
                        wholeWords = s + units[j];
                    }
                } else if (s.equals("Zero") && j == 1) {
                    wholeWords = s;
                } else if (!s.equals("Zero")) {
                    // Nonzero groups are prepended with their scale word and all-zero higher
                    // groups add nothing, so "1000500" gives "One Million Five Hundred ".
                    wholeWords = s + units[j] + wholeWords;
                }
            }
            if (curamount.length() > 3)
                curamount = curamount.substring(0, curamount.length() - 3);
            else
                curamount = "";
            j++;
        } while (curamount != "");
        String strEuro = " Euro";
        // An amount with no fraction, or One with a single zero fraction digit, keeps the bare
        // " Euro". Any other fraction gets " point " and the fraction words.
        if (wholeWords != "") {
            if (wholeWords.equals("One") && val1.trim().equals("Zero")) {
                strEuro = strEuro;
            } else if (wholeWords.equals("One") && val1 == "") {
                strEuro = strEuro;
            } else if (wholeWords.equals("Zero") && val1 == "") {
                strEuro = strEuro;
            } else if (val1.equals("")) {
                strEuro = strEuro;
            } else if (wholeWords.equals("Zero")) {
                strEuro = " point " + val1 + strEuro;
            } else {
                strEuro = " point " + val1 + strEuro;
            }
        } else {
            // Reached when no group produced words, as when the input is a lone dot, leaving only
            // the fraction words, which are then empty.
            strEuro = val1;
        }
        if(convertit)
            return Prefix + wholeWords + strEuro;
        else
            return wholeWords + strEuro;
    }
    /**
     * Reads exactly three digit characters: "000" gives "Zero", "105" gives "One Hundred Five" and
     * "020" gives "Twenty ".
     */
    private static String ConvertHundreds(String str) {
        String s;
        if (str.equals("000"))
            s = "Zero";
        else
            s = "";
        if (!(str.substring(0, 1).equals("0")))
            s = ConvertDigit(str.substring(0, 1)) + " Hundred ";
        if (!(str.substring(1, 2).equals("0")))
            s = s + ConvertTens(str.substring(1));
        else
            s = s + ConvertDigit((str.substring(2)));
        return s;
    }
    /**
     * A leading 1 picks a teen word from the whole pair; otherwise the tens word is joined to the
     * unit word, e.g. "45" gives "Forty Five".
     */
    private static String ConvertTens(String str) {
        String s= "";
        boolean t = str.substring(0, 1).equals("1");
        if (t) {
            switch (str) {
                case "10":
                    s = "Ten";
                    break;
                case "11":
                    s = "Eleven";
                    break;
                case "12":
                    s = "Twelve";
                    break;
                case "13":
                    s = "Thirteen";
                    break;
                case "14":
                    s = "Fourteen";
                    break;
                case "15":
                    s = "Fifteen";
                    break;
                case "16":
                    s = "Sixteen";
                    break;
                case "17":
                    s = "Seventeen";
                    break;
                case "18":
                    s = "Eighteen";
                    break;
                case "19":
                    s = "Nineteen";
                    break;
            }
        } else {
            switch (str.substring(0, 1)) {
                case "2":
                    s = "Twenty ";
                    break;
                case "3":
                    s = "Thirty ";
                    break;
                case "4":
                    s = "Forty ";
                    break;
                case "5":
                    s = "Fifty ";
                    break;
                case "6":
                    s = "Sixty ";
                    break;
                case "7":
                    s = "Seventy ";
                    break;
                case "8":
                    s = "Eighty ";
                    break;
                case "9":
                    s = "Ninety ";
                    break;
            }
            s = s + ConvertDigit(str.substring(str.length() - 1));
        }
        return s;
    }
    /**
     * "0" and any non-digit give an empty string, so a zero unit digit adds nothing.
     */
    private static String ConvertDigit(String str) {
        String s = "";
        switch (str) {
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
        }
        return s;
    }

    /**
     * Unlike ConvertDigit, spells "0" as "Zero" because every fraction digit is read out.
     */
    private static String Decimal(String s) {
        switch (s) {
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
