/*
 * Unit tests of UtilBox's checks: MD5 as lowercase hex, mobile-number format, password length, and
 * 18-character ID numbers.
 */
package quatavo.kyzh.com.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class UtilBoxTest {

    @Test
    public void md5IsLowercaseHex() {
        // The expected value is the well-known MD5 digest of "abc".
        assertEquals("900150983cd24fb0d6963f7d28e17f72", UtilBox.md5("abc"));
    }

    @Test
    public void mobileNumbersAreElevenDigitsStartingWithOneThenThreeToNine() {
        assertTrue(UtilBox.isMobileNO("13800138000"));
        // The second digit 2 lies outside 3-9, and the next case has only ten digits.
        assertFalse(UtilBox.isMobileNO("12800138000"));
        assertFalse(UtilBox.isMobileNO("1380013800"));
    }

    @Test
    public void passwordsHaveSixToFifteenCharacters() {
        assertTrue(UtilBox.isPassword("abcdef"));
        assertTrue(UtilBox.isPassword("abcdefghijklmno"));
        assertFalse(UtilBox.isPassword("abcde"));
        assertFalse(UtilBox.isPassword("abcdefghijklmnop"));
    }

    @Test
    public void idNumbersNeedTheirCheckCharacterAndARealBirthDate() throws Exception {
        assertTrue(UtilBox.IDCardValidate("11010519491231002X"));
        assertTrue(UtilBox.IDCardValidate("11010519491231002x"));
        assertFalse(UtilBox.IDCardValidate("110105194912310021"));
        // Here the birth-date part reads 19490231, a day that does not exist.
        assertFalse(UtilBox.IDCardValidate("110105194902310026"));
        // Seventeen characters, one too few.
        assertFalse(UtilBox.IDCardValidate("11010519491231002"));
    }
}
