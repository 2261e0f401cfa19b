package quatavo.kyzh.com.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Signing and input checks.
 */
public class UtilBox {
    /** MOD 11-2 weights of the 17 digits of a resident id number. */
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    /** The check character for each remainder 0..10. */
    private static final String ID_CHECK_CHARS = "10X98765432";

    public static String md5(String text) {
        try {
            // UTF-8 bytes, so Chinese text gives the same digest on every device.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // & 0xff makes the byte unsigned, and %02x pads it to two digits. The result is
                // always 32 lowercase hex characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this exception is not expected.
            throw new IllegalStateException(e);
        }
    }

    /** An 11-digit mainland mobile number: 1, then 3-9, then nine digits. */
    public static boolean isMobileNO(String mobile) {
        // matches needs the whole string to fit, so 13800000001 passes and 12800000001 fails.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    /** 6 to 15 characters. */
    public static boolean isPassword(String password) {
        // The length counts chars; which characters are used is not checked.
        return password != null && password.length() >= 6 && password.length() <= 15;
    }

    /**
     * True only for an 18-character resident id: 17 digits holding a real birth date yyyyMMdd at
     * positions 7-14, and the MOD 11-2 check character (digit or X).
     */
    public static boolean IDCardValidate(String idCard) throws ParseException {
        // Lowercase x is accepted here and upper-cased before the final comparison.
        if (idCard == null || !idCard.matches("\\d{17}[0-9Xx]")) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        // Strict parsing rejects dates such as 19900230 instead of rolling them into March.
        format.setLenient(false);
        String birth = idCard.substring(6, 14);
        Date birthDate;
        try {
            birthDate = format.parse(birth);
        } catch (ParseException e) {
            return false;
        }
        // Formatting the parsed date again must give back the same eight digits. A birth date
        // after today fails.
        if (!format.format(birthDate).equals(birth) || birthDate.after(new Date())) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        // The weighted sum mod 11 selects the character, for example remainder 2 gives X.
        return Character.toUpperCase(idCard.charAt(17)) == ID_CHECK_CHARS.charAt(sum % 11);
    }
}
