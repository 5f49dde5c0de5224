package app.util;

import n2.a_2;

public abstract class StringDecoder {

    public static String decodeValue(String value) {
        // Null or empty input returns "". '=' padding is stripped before and after decoding, and
        // bytes become text in the default charset.
        if(value != null && !value.equals("")) {
            byte[] valueDecoded = a_2.m(value.replaceAll("=", "").getBytes());
            String pass = new String(valueDecoded).replaceAll("=", "");
            return  new String(pass);
        }
        return "";
    }

    public static String decodeValueRaw(String value) {
        if(value != null && !value.equals("")) {
            // Same steps as decodeValue, but through a_2.n.
            byte[] valueDecoded = a_2.n(value.replaceAll("=", "").getBytes());
            String pass = new String(valueDecoded).replaceAll("=", "");
            return pass;
        }
        return "";
    }
}
