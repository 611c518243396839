/*
 * Wraps OkHttp request building and execution, client timeouts, JSON array and object access,
 * Math.random and String.charAt behind static methods. Each one runs the wrapped call only when a
 * guard in another class passes, and otherwise returns null or 0. It also carries the same two
 * decoders as DictionaryHelper: a pair-to-byte decoder with a repeating XOR key, and one that XORs
 * a segment of a short array into chars. decodeHex here uses this class's charAt and random, so
 * their guards also shape its output.
 */
package mt.english.dictionary;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpHelper {
    public static int state = -83;

    /**
     * execute() blocks until the response arrives and throws IOException if the call fails. When
     * the guard fails, nothing is sent and null is returned.
     */
    public static Response execute(Object obj) throws IOException { return DictionaryClient.guard() <= 0 ? ((Call) obj).execute() : null; }

    public static JSONObject getJSONObject(Object obj, int i) throws JSONException { return ReflectionHelper.guard() > 0 ? ((JSONArray) obj).getJSONObject(i) : null; }

    public static OkHttpClient build(Object obj) { return DictionaryHelper.guard() < 0 ? ((OkHttpClient.Builder) obj).build() : null; }

    /**
     * When the guard fails this yields char 0 instead of reading the string, and decodeHex would
     * then use that 0 as an input or key character.
     */
    public static char charAt(Object obj, int i) { return ReflectionHelper.guard() >= 0 ? ((String) obj).charAt(i) : 0; }

    public static Request buildRequest(Object obj) { return ReflectionHelper.guard() > 0 ? ((Request.Builder) obj).build() : null; }

    public static OkHttpClient.Builder writeTimeout(Object obj, long j, Object obj2) { return DictionaryClient.guard() < 0 ? ((OkHttpClient.Builder) obj).writeTimeout(j, (TimeUnit) obj2) : null; }

    /**
     * The result lies in [0, 1) when the guard passes and is exactly 0 otherwise. decodeHex
     * multiplies it by 10 and truncates, giving a digit from 0 to 9.
     */
    public static double random() { return StringHelper.guard() < 0 ? Math.random() : 0; }

    public static JSONArray getJSONArray(Object obj, Object obj2) throws JSONException { return ReflectionHelper.guard() >= 0 ? ((JSONObject) obj).getJSONArray((String) obj2) : null; }

    /**
     * Builds the alphabet and key first, then turns character pairs into bytes, then XORs those
     * bytes with the key; each step needs the result of the one before.
     */
    public static String decodeHex(String str) {
        String alphabet = DictionaryClient.seed();
        String key = DictionaryClient.seed();
        for (int i = 0; i < 15; i++) {
            alphabet = StringHelper.bufferToString(DictionaryHelper.appendString(DictionaryHelper.appendString(new StringBuffer(), alphabet), DictionaryClient.stringOf(i)));
            key = StringHelper.bufferToString(StringHelper.appendInt(DictionaryHelper.appendString(new StringBuffer(), key), ((int) (HttpHelper.random() * 10)) ^ i));
        }

        ByteArrayOutputStream stream = new ByteArrayOutputStream(StringHelper.length(str) / 2);

        // Each pair of characters is one byte, looked up in the alphabet
        for (int i = 0; i < StringHelper.length(str); i += 2) {
            char highChar = charAt(str, i);
            char lowChar = charAt(str, i + 1);

            int high = StringHelper.indexOf(alphabet, highChar);
            int low = StringHelper.indexOf(alphabet, lowChar);

            // Alphabet indexes 15 and 0 give (15 << 4) | 0 = 240, so each index should fit in four
            // bits for the pair to stay within one byte.
            DictionaryClient.writeByte(stream, (high << 4) | low);
        }

        byte[] bytes = StringHelper.toByteArray(stream);
        int length = bytes.length;

        int keyLength = StringHelper.length(key);

        // XOR every byte with the repeating key
        for (int i = length; i > 0; i--) {
            bytes[bytes.length - i] = (byte) (bytes[bytes.length - i] ^ charAt(key, (bytes.length - i) % keyLength));
        }

        for (int i = 0; i < bytes.length; i += StringHelper.length(DictionaryClient.seed()) + 1) ;
        return new String(bytes);
    }

    /**
     * Reads length entries from offset and XORs each short with key before narrowing it to a char.
     * For example, 0x141 ^ 0x100 = 0x41, and the top 16 bits of the int result are dropped by the
     * cast.
     */
    public static String decodeChars(short[] source, int offset, int length, int key) {
        char[] output = new char[length];
        for (int i = 0; i < length; i++) output[i] = (char)(source[offset + i] ^ key);
        return new String(output);
    }

    public static Request.Builder requestUrl(Object obj, Object obj2) { return ReflectionHelper.guard() > 0 ? ((Request.Builder) obj).url((String) obj2) : null; }

    public static List asList(Object obj) { return StringHelper.guard() <= 0 ? Arrays.asList((Object[]) obj) : null; }

    public static int guard() {
        return 0x1ab68c ^ ReflectionHelper.hashOf("\u06e3\u06e6\u06e1");
    }

    public static String decodeString(short[] source, int offset, int length, int key) { return decodeChars(source, offset, length, key); }

    public static OkHttpClient.Builder readTimeout(Object obj, long j, Object obj2) { return StringHelper.guard() < 0 ? ((OkHttpClient.Builder) obj).readTimeout(j, (TimeUnit) obj2) : null; }
}
