/*
 * Spells a numeric string out in English words followed by a unit name; for example, "1,005.25"
 * with "Meter" gives "One Thousand Five point  Two Five Meter". The public method strips a leading
 * minus sign and any commas, and reads each fraction digit separately through Decimal. It then
 * walks the whole part from the right in three-digit groups: ConvertHundreds turns each group into
 * words using ConvertTens and ConvertDigit, and each group gets a power name. No state is kept
 * between calls.
 */
package in.meldavik.conversioncalculator.utils;

public class LengthToWords {

    /**
     * The input must be non-empty, since its first character is read before anything else, and it
     * must hold only digits, commas and at most one dot.
     */
    public static String ConvertCurrencyToEnglish(String strAmount, String measurementUnit) {
        // Holds the words for the whole part, built right to left: each higher group is put in
        // front of the text already here.
        String lngWholePart = "";
        // 1-based index of the current three-digit group, used to pick that group's name from
        // arrPowers.
        long lngPower = 1;
        boolean bolIsNegative = false;
        String strPart = "";
        String Pennies = "";

        // Index 0 is unused, and indexes 1 to 8 name the groups from ones up to sextillions.
        String[] arrPowers = new String[9];
        arrPowers[1] = "";
        arrPowers[2] = " Thousand ";
        arrPowers[3] = " Million ";
        arrPowers[4] = " Billion ";
        arrPowers[5] = " Trillion ";
        arrPowers[6] = " Quadrillion ";
        arrPowers[7] = " Quintillion ";
        arrPowers[8] = " Sextillion ";
        // The sign is checked before trimming, so it counts only as the very first character.
        if (strAmount.charAt(0) == '-') {
            strAmount = strAmount.substring(1);
            bolIsNegative = true;
        }

        strAmount = strAmount.trim();

        strAmount = strAmount.replace(",", "");

        //Get the cents out
        if (strAmount.contains(".")) {
            String[] split = strAmount.split("\\.", -1); // -1 keeps an empty fraction
            String cents = split[1];
            // Each fraction digit is spoken on its own, so ".25" becomes " Two Five" rather than
            // twenty-five; every piece starts with a space.
            for (int i = 0; i < cents.length(); i++) {
                Pennies += " " + Decimal(String.valueOf(cents.charAt(i)));
            }
            // An empty whole part, as in ".5", is read as 0.
            strAmount = split[0].equals("") ? "0" : split[0];
            strPart = Pennies;
        }
        do {
            //Cut into blocks of three's
            if (strAmount.length() == 1) {
                strAmount = "00" + strAmount;
            } else if (strAmount.length() == 2) {
                strAmount = "0" + strAmount;
            }
            long pos = strAmount.length();
            // Takes the rightmost three digits: "1005" gives "005" here, and then "1" (padded to
            // "001") on the next pass.
            String part = strAmount.substring((int) (pos - 3));

            //Get the Hundreds, Tens and Ones for that portion
            String Remainder = ConvertHundreds(part);
            if (!Remainder.equals("")) {
                // A "Zero" left by an all-zero lowest group is only a placeholder: the first
                // non-zero higher group replaces it instead of being put in front, so 1000 reads
                // "One Thousand " rather than "One Thousand Zero".
                if (lngWholePart.equals("Zero") && lngPower != 1) {
                    if (!Remainder.equals("Zero")) {
                        lngWholePart = Remainder + arrPowers[(int) lngPower];
                    }
                } else if (Remainder.equals("Zero") && lngPower == 1) {
                    lngWholePart = Remainder;
                } else if (!Remainder.equals("Zero")) {
                    lngWholePart = Remainder + arrPowers[(int) lngPower] + lngWholePart;
                }
            }
            if (strAmount.length() > 3) {
                strAmount = strAmount.substring(0, strAmount.length() - 3);
            } else {
                strAmount = "";
            }
            lngPower = lngPower + 1;

        } while (!(strAmount.equals("")));

        // Both the Yen and the other branches produce the same two forms: just " unit" when there
        // are no fraction words, and otherwise " point " followed by the fraction words and the
        // unit. strPart never exactly equals "Zero", because every fraction piece starts with a
        // space.
        if (!(lngWholePart.equals(""))) {
            if (!measurementUnit.equals("Yen")) {
                if (lngWholePart.equals("One") && strPart.equals("Zero")) {
                    strPart = " " + measurementUnit;
                } else if (lngWholePart.equals("One") && strPart.equals("")) {
                    strPart = " " + measurementUnit;
                } else if (lngWholePart.equals("Zero") && strPart.equals("")) {
                    strPart = " " + measurementUnit;
                } else if (!lngWholePart.equals("") && strPart.equals("")) {
                    strPart = " " + measurementUnit;
                } else if (lngWholePart.equals("Zero")) {
                    strPart = " point " + strPart + " " + measurementUnit;

                } else {
                    strPart = " point " + strPart + " " + measurementUnit;
                }
            } else {
                if (!strPart.equals("") && !strPart.equals("Zero")) {
                    strPart = " point " + strPart + " " + measurementUnit;
                } else {
                    strPart = " " + measurementUnit;
                }
            }
        }
        // "Minus " appears only when the leading sign was stripped above.
        return ((bolIsNegative) ? "Minus " : "") + lngWholePart + strPart;
    }

    /**
     * Takes exactly three digits and returns "Zero" for "000". Otherwise it returns only the
     * non-zero hundreds, tens and ones words, often with a trailing space; for example, "120"
     * gives "One Hundred Twenty ".
     */
    private static String ConvertHundreds(String strAmount) {
        String ConvertHundreds = "";
        if (strAmount.equals("000")) {
            ConvertHundreds = "Zero";
        }
        if (!strAmount.substring(0, 1).equals("0")) {
            ConvertHundreds = ConvertDigit(strAmount.substring(0, 1)) + " Hundred ";
        }
        // A non-zero tens digit passes both last digits to ConvertTens, so teens are read as one
        // word; otherwise only the ones digit is read, and a "0" there adds nothing.
        if (!strAmount.substring(1, 2).equals("0")) {
            ConvertHundreds = ConvertHundreds + ConvertTens(strAmount.substring(1));
        } else {
            ConvertHundreds = ConvertHundreds + ConvertDigit(strAmount.substring(2));
        }
        return ConvertHundreds;
    }

    /**
     * Receives two digits whose first is non-zero. A leading 1 selects a teen word; any other tens
     * word keeps a trailing space before the ones word, so "40" gives "Forty ".
     */
    private static String ConvertTens(String strAmount) {
        String ConvertTens = "";
        if (strAmount.length() == 1) {
            strAmount = "0" + strAmount;
        }
        if (strAmount.substring(0, 1).equals("1")) {
            switch (strAmount) {
                case "10":
                    ConvertTens = "Ten";
                    break;
                case "11":
                    ConvertTens = "Eleven";
                    break;
                case "12":
                    ConvertTens = "Twelve";
                    break;
                case "13":
                    ConvertTens = "Thirteen";
                    break;
                case "14":
                    ConvertTens = "Fourteen";
                    break;
                case "15":
                    ConvertTens = "Fifteen";
                    break;
                case "16":
                    ConvertTens = "Sixteen";
                    break;
                case "17":
                    ConvertTens = "Seventeen";
                    break;
                case "18":
                    ConvertTens = "Eighteen";
                    break;
                case "19":
                    ConvertTens = "Nineteen";
                    break;
            }
        } else {
            switch (strAmount.substring(0, 1)) {
                case "2":
                    ConvertTens = "Twenty ";
                    break;
                case "3":
                    ConvertTens = "Thirty ";
                    break;
                case "4":
                    ConvertTens = "Forty ";
                    break;
                case "5":
                    ConvertTens = "Fifty ";
                    break;
                case "6":
                    ConvertTens = "Sixty ";
                    break;
                case "7":
                    ConvertTens = "Seventy ";
                    break;
                case "8":
                    ConvertTens = "Eighty ";
                    break;
                case "9":
                    ConvertTens = "Ninety ";
                    break;
            }

            ConvertTens = ConvertTens + ConvertDigit(strAmount.substring(1, 2));
        }
        return ConvertTens;
    }

    /**
     * Maps 1 to 9 to words and everything else, "0" included, to an empty string, which lets zero
     * digits drop out of whole numbers.
     */
    private static String ConvertDigit(String strAmount) {
        String ConvertDigit;
        switch (strAmount) {
            case "1":
                ConvertDigit = "One";
                break;
            case "2":
                ConvertDigit = "Two";
                break;
            case "3":
                ConvertDigit = "Three";
                break;
            case "4":
                ConvertDigit = "Four";
                break;
            case "5":
                ConvertDigit = "Five";
                break;
            case "6":
                ConvertDigit = "Six";
                break;
            case "7":
                ConvertDigit = "Seven";
                break;
            case "8":
                ConvertDigit = "Eight";
                break;
            case "9":
                ConvertDigit = "Nine";
                break;
            default:
                ConvertDigit = "";
                break;
        }
        return ConvertDigit;
    }
    /**
     * Matches ConvertDigit except that "0" gives "Zero", because every fraction digit, zeros
     * included, is read aloud; a non-digit character gives an empty word.
     */
    private static String Decimal(String strAmount){
        String ConvertDigit;
        switch (strAmount) {
            case "1":
                ConvertDigit = "One";
                break;
            case "2":
                ConvertDigit = "Two";
                break;
            case "3":
                ConvertDigit = "Three";
                break;
            case "4":
                ConvertDigit = "Four";
                break;
            case "5":
                ConvertDigit = "Five";
                break;
            case "6":
                ConvertDigit = "Six";
                break;
            case "7":
                ConvertDigit = "Seven";
                break;
            case "8":
                ConvertDigit = "Eight";
                break;
            case "9":
                ConvertDigit = "Nine";
                break;
            case "0":
                ConvertDigit = "Zero";
                break;
            default:
                ConvertDigit = "";
                break;
        }
        return ConvertDigit;
    }
}
