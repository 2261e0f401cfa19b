/*
 * Makes a captcha: each createBitmap call draws four random characters onto a new bitmap and keeps
 * them as the current code, which getCode returns until the next call; the one shared instance
 * holds that state for all callers.
 */
package quatavo.kyzh.com.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.security.SecureRandom;

/**
 * Captcha: a random code of letters and digits drawn on a bitmap.
 */
public class Code {
    /**
     * Leaves out I, O, i, l, o, 0 and 1, giving 55 characters in all.
     */
    private static final String CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghjkmnpqrstuvwxyz23456789";
    private static final int LENGTH = 4;
    private static final int WIDTH = 200;
    private static final int HEIGHT = 80;
    private static final Code instance = new Code();

    private final SecureRandom random = new SecureRandom();
    private String code = "";

    public static Code getInstance() {
        return instance;
    }

    /** Makes a new code and returns a bitmap that shows it. */
    public Bitmap createBitmap() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < LENGTH; i++) {
            builder.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        code = builder.toString();

        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(240, 240, 240));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(HEIGHT * 0.6f);
        paint.setFakeBoldText(true);
        for (int i = 0; i < LENGTH; i++) {
            paint.setColor(Color.rgb(random.nextInt(150), random.nextInt(150), random.nextInt(150)));
            // Glyphs sit 45 px apart from x=20 (20, 65, 110, 155) on a baseline at 56 px, with
            // text 48 px tall; channels below 150 keep them dark on the light grey.
            canvas.drawText(String.valueOf(code.charAt(i)), 20 + i * 45, HEIGHT * 0.7f, paint);
        }
        return bitmap;
    }

    /** The code of the last bitmap made. */
    public String getCode() {
        return code;
    }
}
