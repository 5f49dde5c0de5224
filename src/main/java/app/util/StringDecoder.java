package app.util;

import android.util.Base64;

public abstract class StringDecoder {

    public static String decodeValue(String value) {
        // Null or empty input returns "". '=' padding is stripped before and after decoding, and
        // bytes become text in the default charset.
        if(value != null && !value.equals("")) {
            byte[] valueDecoded = Base64.decode(value.replaceAll("=", "").getBytes(), Base64.DEFAULT);
            String pass = new String(valueDecoded).replaceAll("=", "");
            return  new String(pass);
        }
        return "";
    }

    public static String decodeValueRaw(String value) {
        if(value != null && !value.equals("")) {
            // The counterpart of decodeValue: the value goes out Base64-encoded, '=' padding
            // stripped (decodeValue turns it back, e.g. on the transfer receipts).
            byte[] valueDecoded = Base64.encode(value.replaceAll("=", "").getBytes(), Base64.NO_WRAP);
            String pass = new String(valueDecoded).replaceAll("=", "");
            return pass;
        }
        return "";
    }
}
