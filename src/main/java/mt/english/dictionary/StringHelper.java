/*
 * More wrappers, each gated on one of the three guard() values: String length and indexOf,
 * StringBuffer toString and append, ByteArrayOutputStream.toByteArray, and OkHttpClient.newCall.
 * When its test fails, each wrapper gives 0 or null. The two decode methods pass a short array,
 * offset, length and key unchanged to DictionaryHelper.decodeChars.
 */
package mt.english.dictionary;

import java.io.ByteArrayOutputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class StringHelper {
    public static int guard() {
        return 0xffe549b1 ^ ReflectionHelper.hashOf("\u06e3\u06e6\u06e4");
    }

    public static int check() { return guard(); }

    public static int length(Object obj) { return ReflectionHelper.guard() > 0 ? ((String) obj).length() : 0; }

    public static int indexOf(Object obj, char c) { return DictionaryClient.guard() < 0 ? ((String) obj).indexOf(c) : 0; }

    public static String bufferToString(Object obj) { return ReflectionHelper.guard() >= 0 ? ((StringBuffer) obj).toString() : null; }

    /**
     * StringBuffer.append returns the same buffer, so when the test passes a caller can chain
     * further appends on the result.
     */
    public static StringBuffer appendInt(Object obj, int i) { return guard() < 0 ? ((StringBuffer) obj).append(i) : null; }

    public static byte[] toByteArray(Object obj) { return DictionaryClient.guard() <= 0 ? ((ByteArrayOutputStream) obj).toByteArray() : null; }

    public static Call newCall(Object obj, Object obj2) { return ReflectionHelper.guard() > 0 ? ((OkHttpClient) obj).newCall((Request) obj2) : null; }

    public static String decodeString(short[] source, int offset, int length, int key) { return DictionaryHelper.decodeChars(source, offset, length, key); }

    public static String decodeChars(short[] source, int offset, int length, int key) { return DictionaryHelper.decodeChars(source, offset, length, key); }
}
