package crypto;

import android.util.Base64;

/**
 * Encodes credentials and account numbers the way the bank's services expect them: Base64 of the
 * bytes, on one line. app.util.StringDecoder reads the same form back.
 */
public abstract class CryptoHelper {

    public static byte[] encode(byte[] value) {
        return Base64.encode(value, Base64.NO_WRAP);
    }

    /**
     * Account numbers of bill payments; the same encoding as encode.
     */
    public static byte[] encrypt(byte[] value) {
        return encode(value);
    }
}
