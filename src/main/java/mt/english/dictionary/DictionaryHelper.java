/*
 * Wraps JSON, StringBuffer, StringBuilder, OkHttp builder and URL-encoding calls behind static
 * methods. Each method makes the wrapped call only when a guard value from another class passes
 * its comparison with zero, and otherwise returns null or 0. The guard values come from
 * ReflectionHelper.hashOf, so whether a wrapper acts is decided at run time. It also decodes
 * strings in two ways: from character pairs with a repeating XOR key, or from XOR-masked short
 * arrays.
 */
package mt.english.dictionary;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DictionaryHelper {
    public static int state = 98;

    public static String getString(Object obj, Object obj2) throws JSONException { return StringHelper.guard() <= 0 ? ((JSONObject) obj).getString((String) obj2) : null; }

    /**
     * Each output byte comes from two characters of str, so str is read in steps of two. An odd
     * length makes the second charAt read past the end and throw StringIndexOutOfBoundsException.
     */
    public static String decodeHex(String str) {
        String alphabet = DictionaryClient.seed();
        String key = DictionaryClient.seed();
        // Fifteen rounds grow both strings. The alphabet gains DictionaryClient.stringOf(i), and
        // the key gains one int: a digit from 0 to 9, scaled and truncated from random(), then
        // XORed with the round index.
        for (int i = 0; i < 15; i++) {
            alphabet = StringHelper.bufferToString(appendString(appendString(new StringBuffer(), alphabet), DictionaryClient.stringOf(i)));
            key = StringHelper.bufferToString(StringHelper.appendInt(appendString(new StringBuffer(), key), ((int) (HttpHelper.random() * 10)) ^ i));
        }

        ByteArrayOutputStream stream = new ByteArrayOutputStream(StringHelper.length(str) / 2);

        // Each pair of characters is one byte, looked up in the alphabet
        for (int i = 0; i < StringHelper.length(str); i += 2) {
            char highChar = HttpHelper.charAt(str, i);
            char lowChar = HttpHelper.charAt(str, i + 1);

            int high = StringHelper.indexOf(alphabet, highChar);
            int low = StringHelper.indexOf(alphabet, lowChar);

            // The first character's alphabet index becomes the high four bits and the second's the
            // low four, so indexes 3 and 10 give (3 << 4) | 10 = 58.
            DictionaryClient.writeByte(stream, (high << 4) | low);
        }

        byte[] bytes = StringHelper.toByteArray(stream);
        int length = bytes.length;

        int keyLength = StringHelper.length(key);

        // XOR every byte with the repeating key
        for (int i = length; i > 0; i--) {
            bytes[bytes.length - i] = (byte) (bytes[bytes.length - i] ^ HttpHelper.charAt(key, (bytes.length - i) % keyLength));
        }

        for (int i = 0; i < bytes.length; i += StringHelper.length(DictionaryClient.seed()) + 1) ;
        // new String(byte[]) decodes with the platform default charset.
        return new String(bytes);
    }

    public static String stringValue(Object o) {
        return StringHelper.guard() <= 0 ? ((String) o).toString() : null;
    }

    /**
     * Reads length shorts starting at offset, XORs each with key and narrows the result to a char;
     * 0x141 ^ 0x100 gives 0x41.
     */
    public static String decodeChars(short[] source, int offset, int length, int key) {
        char[] output = new char[length];
        for (int i = 0; i < length; i++) output[i] = (char) (source[offset + i] ^ key);
        return new String(output);
    }

    public static int guard() {
        return 0xffe54908 ^ ReflectionHelper.hashOf("\u06e3\u06e6\u06e6");
    }

    public static StringBuffer appendString(Object obj, Object obj2) { return ReflectionHelper.guard() >= 0 ? ((StringBuffer) obj).append((String) obj2) : null; }

    public static String builderToString(Object obj) { return ReflectionHelper.guard() > 0 ? ((StringBuilder) obj).toString() : null; }

    public static OkHttpClient.Builder connectTimeout(Object obj, long j, Object obj2) { return StringHelper.guard() < 0 ? ((OkHttpClient.Builder) obj).connectTimeout(j, (TimeUnit) obj2) : null; }

    public static ResponseBody responseBody(Object obj) { return ReflectionHelper.guard() > 0 ? ((Response) obj).body() : null; }

    public static StringBuilder appendBuilder(Object obj, Object obj2) { return StringHelper.guard() < 0 ? ((StringBuilder) obj).append((String) obj2) : null; }

    /**
     * On a failed guard this returns 0 rather than null, so a caller sees an empty array length.
     */
    public static int jsonArrayLength(Object obj) { return guard() <= 0 ? ((JSONArray) obj).length() : 0; }

    public static String valueOfString(Object obj) { return ReflectionHelper.guard() > 0 ? String.valueOf(obj) : null; }

    public static int check() { return guard(); }

    public static String decodeString(short[] source, int offset, int length, int key) { return decodeChars(source, offset, length, key); }

    public static String encodeText(Object obj) throws UnsupportedEncodingException { return ReflectionHelper.guard() > 0 ? URLEncoder.encode((String) obj, "UTF-8") : null; }
}
