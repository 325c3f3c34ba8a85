/*
 * Checks a resident ID number. A 15-digit number passes if its six-digit birth date, read with
 * "19" in front, is a real date. An 18-character number needs a real eight-digit birth date and a
 * last character equal to the weighted checksum of the first 17 digits.
 */
package com.syvotor.liangqing.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 居民身份证号校验（18 位含校验码，兼容 15 位旧号）。
 */
public class IDCardValidate {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    public static boolean validate_effective(String idCard) {
        if (idCard == null) {
            return false;
        }
        // Trimming and upper-casing let surrounding spaces and a lowercase "x" check character
        // still pass.
        String id = idCard.trim().toUpperCase();
        if (id.matches("\\d{15}")) {
            return validDate("19" + id.substring(6, 12));
        }
        if (!id.matches("\\d{17}[0-9X]") || !validDate(id.substring(6, 14))) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        // The weighted sum mod 11 indexes CHECK_CODES; for example, a remainder of 2 requires 'X'.
        return CHECK_CODES[sum % 11] == id.charAt(17);
    }

    private static boolean validDate(String yyyyMMdd) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        format.setLenient(false);
        try {
            Date date = format.parse(yyyyMMdd);
            // Non-lenient parsing rejects days such as the 30th of February, and years under 1900
            // and dates after now also fail.
            return Integer.parseInt(yyyyMMdd.substring(0, 4)) >= 1900 && !date.after(new Date());
        } catch (ParseException e) {
            return false;
        }
    }
}
