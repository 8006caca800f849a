/*
 * Maps lowercase Vietnamese vowels carrying diacritics, and the stroked d, to plain Latin letters.
 * The tables are joined into one 68-character lookup string whose index ranges decide the result,
 * so the ranges in stripTone must track the array lengths and order.
 */
package com.valsalin.dialerios11.util;

public class VietnameseUtil {


    private static char[] aVariants = new char[] { 
        'à', 'á', 'ạ', 'ả', 'ã',
        'â', 'ầ', 'ấ', 'ậ', 'ẩ', 'ẫ',
        'ă', 'ằ', 'ắ', 'ặ', 'ẳ', 'ẵ' };
    
    private static char[] eVariants = new char[] { 
        'ê', 'ề', 'ế', 'ệ', 'ể', 'ễ',
        'è', 'é', 'ẹ', 'ẻ', 'ẽ' };
    
    private static char[] iVariants = new char[] { 
        'ì', 'í', 'ị', 'ỉ', 'ĩ' };
    
    private static char[] oVariants = new char[] { 
        'ò', 'ó', 'ọ', 'ỏ', 'õ',
        'ô', 'ồ', 'ố', 'ộ', 'ổ', 'ỗ',
        'ơ', 'ờ', 'ớ', 'ợ', 'ở', 'ỡ' };
    
    private static char[] uVariants = new char[] { 
        'ù', 'ú', 'ụ', 'ủ', 'ũ',
        'ư', 'ừ', 'ứ', 'ự', 'ử', 'ữ' };
    
    private static char[] yVariants = new char[] { 
        'ỳ', 'ý', 'ỵ', 'ỷ', 'ỹ' };
    
    /**
     * 'đ' lands at index 66 of the joined string and the space at 67.
     */
    private static char[] dStrokeChars = new char[] { 'đ', ' ' };

    private static String allVietnameseChars =
        String.valueOf(aVariants, 0, aVariants.length)
        + String.valueOf(eVariants, 0, eVariants.length)
        + String.valueOf(iVariants, 0, iVariants.length)
        + String.valueOf(oVariants, 0, oVariants.length)
        + String.valueOf(uVariants, 0, uVariants.length)
        + String.valueOf(yVariants, 0, yVariants.length)
        + String.valueOf(dStrokeChars, 0, dStrokeChars.length);

    public static char stripTone(char c) {
        if (c == ' ') {
            return ' ';
        }

        int index = 0;
        // When c is absent the loop ends at 68, which the range check below returns unchanged;
        // uppercase letters are also absent, so callers pass lowercase.
        for (; index < allVietnameseChars.length(); index++) {
            if (allVietnameseChars.charAt(index) == c) {
                break;
            }
        }

        if (index < 0 || index > 67) {
            return c;
        }
        // Ranges follow the array lengths: a 0-16, e 17-27, i 28-32, o 33-49, u 50-60, y 61-65.
        // Example: 'ố' is the eighth o entry, index 40, so 'o' is returned.
        if (index == 66) {
            return 'd';
        }
        if (index >= 0 && index <= 16) {
            return 'a';
        }
        if (index >= 17 && index <= 27) {
            return 'e';
        }
        if (index >= 28 && index <= 32) {
            return 'i';
        }
        if (index >= 33 && index <= 49) {
            return 'o';
        }
        if (index >= 50 && index <= 60) {
            return 'u';
        }
        if (index >= 61 && index <= 65) {
             return 'y';
        }

        return c;
    }

    /**
     * Lowers c first because the table holds only lowercase, then restores case: 'Ế' becomes 'ế',
     * maps to 'e' and returns "E".
     */
    public static String stripToneKeepCase(char c) {
        boolean upperCase = false;
        if (Character.isUpperCase(c)) {
            upperCase = true;
            c = Character.toLowerCase(c);
        }
        char lowerChar = stripTone(c);
        return String.valueOf(upperCase ? Character.toUpperCase(lowerChar) : lowerChar);
    }
}
