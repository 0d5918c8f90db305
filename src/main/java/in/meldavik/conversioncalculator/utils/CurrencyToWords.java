/*
 * Spells out a numeric string as English words followed by a currency name; for example, "1234.05"
 * with "Euro" gives "One Thousand Two Hundred Thirty Four point Zero Five Euros". The integer part
 * is cut into three-digit groups from the right. Each group is spelled by ConvertHundreds, which
 * uses ConvertTens and ConvertDigit, and gets a scale word by its position. Fraction digits are
 * read one by one through Decimal after the word "point". The currency suffix depends on whether
 * there is a fraction and on whether the currency is Yen or Yuan, which never take a plural.
 */
package in.meldavik.conversioncalculator.utils;

public class CurrencyToWords {
    /**
     * MyNumber must be non-empty, because its first character is read at once. Commas are dropped
     * later, so "1,500" reads as 1500.
     */
    static public String ConvertCurrencyToEnglish(String MyNumber, String Currency)
    {
        String And, Value, Value2, Widths;
        boolean IsNegativNumber = false;
        // A leading minus is stripped here and restored as "Minus " at the end.
        if (MyNumber.charAt(0) == '-')
        {
            IsNegativNumber = true;
            MyNumber = MyNumber.substring(1);
        }

        // One scale word per three-digit group. The eight entries cover integer parts of up to 24
        // digits; a longer part indexes past the array.
        String[] Scale = {"", " Thousand ", " Million ", " Billion ", " Trillion ", " Quadrillion ", " Quintillion ", " Sextillion "};
        int y;

        // And is the joiner placed before the fraction words, and it is empty when there is no
        // decimal point.
        if (!MyNumber.contains("."))
        {
            And = "";
        }
        else
        {
            And = " point ";
        }
        Value2 = "";
        // Widths holds the decimal digits until the first group of digits replaces it
        Widths = "";
        MyNumber = MyNumber.trim().replace(",", "");
        if (MyNumber.contains("."))
        {
            String[] arrNum = MyNumber.split("\\.", -1); // \\ for regex; -1 keeps an empty fraction
            Widths = arrNum[1];
            for (int i = 0; i < Widths.length(); i++)
            {
                // fill value2 with decimal converted to words
                Value2 = Value2 + " " + Decimal(String.valueOf(Widths.charAt(i)));
            }
            // An empty integer part, as in ".5", is read as 0.
            MyNumber = arrNum[0].equals("") ? "0" : arrNum[0];
        }
        // y counts groups from the right and picks the scale word, while Value is built from right
        // to left.
        y = 0;
        Value = "";
        do {
            // Short leftovers are zero-padded to three digits, so "12" becomes "012".
            if (MyNumber.length() == 1)
                MyNumber = "00" + MyNumber;
            if (MyNumber.length() == 2)
                MyNumber = "0" + MyNumber;

            if (MyNumber.length() >= 3) Widths = ConvertHundreds(MyNumber.substring(MyNumber.length() - 3));

            // Groups of 000 above the lowest add nothing, so "1000234" gives "One Million Two
            // Hundred Thirty Four". A lowest group of "000" yields "Zero".
            if (!Widths.equals(""))
            {
                // An all-zero lowest group left "Zero" as a placeholder, and the first nonzero
                // higher group replaces it, so "1000" gives "One Thousand ".
                if (Value.equals("Zero") && y != 0)
                {
                    if (!Widths.equals("Zero"))
                        Value = Widths + Scale[y];
                }
                else if (Widths.equals("Zero") && y == 0)
                    Value = Widths;
                else if (!Widths.equals("Zero"))
                    Value = Widths + Scale[y] + Value;
            }
            // Drops the three digits just spelled, and the loop ends once nothing is left.
            if (MyNumber.length() > 3)
                MyNumber = MyNumber.substring(0, MyNumber.length() - 3);
            else
                MyNumber = "";
            y++;
        } while (!(MyNumber.equals("")));
        if (!Value.equals(""))
        {
            // For other currencies the name stays singular when there is no fraction, so "5" gives
            // "Five Euro". With a fraction it takes an "s" unless the integer part is zero, so
            // "0.5" gives "Zero point Five Euro".
            if (!((Currency.equals("Yen") || Currency.equals("Yuan")))){
                if (Value.equals("One") && Value2.equals("Zero"))
                    Value2 = " " + Currency ;
                else if (Value.equals("One") && Value2.equals(""))
                    Value2 = " " + Currency ;
                else if (Value.equals("Zero") && Value2.equals(""))
                    Value2 = " " + Currency ;
                else if (!Value.equals("") && Value2.equals(""))
                    Value2 = " " + Currency ;
                else if (Value.equals("Zero"))
                    Value2 = And + Value2 + " " + Currency;
                else
                    Value2 = And + Value2 + " " + Currency + "s";
            }else if(Value2.equals("") || Value2.equals("Zero"))
                Value2 = " " +Currency;
            else
                Value2 = And + Value2 + " " + Currency;
        }
        if (IsNegativNumber)
            return "Minus " + Value + Value2;
        else
            return Value + Value2;
    }
    /**
     * Takes exactly three digits. "000" gives "Zero". Otherwise it gives the hundreds word, then
     * the last two digits through ConvertTens, or just the units digit when the tens digit is 0:
     * "405" gives "Four Hundred Five" and "110" gives "One Hundred Ten".
     */
    static private String ConvertHundreds(String MyNumber) {
        String Result;
        if (MyNumber.equals("000"))
            Result = "Zero";
        else
            Result = "";

        // If first digit does not equal zero calculate hundreds.
        if (!MyNumber.substring(0, 1).equals("0"))
            Result = ConvertDigit(MyNumber.substring(0, 1)) + " Hundred ";
        if (!MyNumber.substring(1, 2).equals("0"))
            Result += ConvertTens(MyNumber.substring(1));       // Call function to process tens
        else
            Result = Result + ConvertDigit(MyNumber.substring(2));    // Call function to process digits
        return Result;                  // Return converted hundreds number
    }
    /**
     * From ConvertHundreds it receives two digits with a nonzero tens digit. 10 to 19 have their
     * own words; other tens end in a space before the units word, so "40" gives "Forty " and "47"
     * gives "Forty Seven".
     */
    static private String ConvertTens(String MyTens) {
        String Result = "";
        if (MyTens.length() == 1)       // If a one-digiter, add zero
            MyTens = "0" + MyTens;
        if (MyTens.substring(0, 1).equals("1")) {   // If tens start with a 1, get numbers between 10 and 19
            switch (MyTens) {
                case "10":
                    Result = "Ten";
                    break;
                case "11":
                    Result = "Eleven";
                    break;
                case "12":
                    Result = "Twelve";
                    break;
                case "13":
                    Result = "Thirteen";
                    break;
                case "14":
                    Result = "Fourteen";
                    break;
                case "15":
                    Result = "Fifteen";
                    break;
                case "16":
                    Result = "Sixteen";
                    break;
                case "17":
                    Result = "Seventeen";
                    break;
                case "18":
                    Result = "Eighteen";
                    break;
                case "19":
                    Result = "Nineteen";
                    break;
            }
        } else {
            switch (MyTens.substring(0, 1)) {           // Otherwise get the tens from twenty to ninety
                case "2":
                    Result = "Twenty ";
                    break;
                case "3":
                    Result = "Thirty ";
                    break;
                case "4":
                    Result = "Forty ";
                    break;
                case "5":
                    Result = "Fifty ";
                    break;
                case "6":
                    Result = "Sixty ";
                    break;
                case "7":
                    Result = "Seventy ";
                    break;
                case "8":
                    Result = "Eighty ";
                    break;
                case "9":
                    Result = "Ninety ";
                    break;
            }
            Result = Result + ConvertDigit(MyTens.substring(1)); // Retrieve one digit
        }
        return Result;
    }
    /**
     * Returns an empty string for "0" and for any non-digit, which is how zero units drop out of
     * results such as "Five Hundred ".
     */
    static private String ConvertDigit(String MyDigit) {
        String Result = "";
        switch (MyDigit) {
            case "1":
                Result = "One";
                break;
            case "2":
                Result = "Two";
                break;
            case "3":
                Result = "Three";
                break;
            case "4":
                Result = "Four";
                break;
            case "5":
                Result = "Five";
                break;
            case "6":
                Result = "Six";
                break;
            case "7":
                Result = "Seven";
                break;
            case "8":
                Result = "Eight";
                break;
            case "9":
                Result = "Nine";
                break;
        }
        return Result;
    }

    /**
     * Unlike ConvertDigit, this maps "0" to "Zero", since every fraction digit is spoken, so ".05"
     * reads "Zero Five".
     */
    static private String Decimal(String MyDigit) {
        String Result = "";
        switch (MyDigit) {
            case "0":
                Result = "Zero";
                break;
            case "1":
                Result = "One";
                break;
            case "2":
                Result = "Two";
                break;
            case "3":
                Result = "Three";
                break;
            case "4":
                Result = "Four";
                break;
            case "5":
                Result = "Five";
                break;
            case "6":
                Result = "Six";
                break;
            case "7":
                Result = "Seven";
                break;
            case "8":
                Result = "Eight";
                break;
            case "9":
                Result = "Nine";
                break;
        }
        return Result;
    }
}
