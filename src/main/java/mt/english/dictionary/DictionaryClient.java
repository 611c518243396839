/*
 * Static wrappers over OkHttp, org.json, ByteArrayOutputStream and TimeUnit calls, plus two
 * delegates that pass their arguments straight to HttpHelper.decodeChars. Each wrapper casts its
 * Object argument and makes the real call only when a sign test on one of the three guard() values
 * holds; otherwise it returns null, an empty string or false, or does nothing.
 */
package mt.english.dictionary;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class DictionaryClient {
    /**
     * XORs a fixed constant with the hash of a fixed string. Java defines String.hashCode, so the
     * value, and every sign test built on it, comes out the same on each run.
     */
    public static int guard() {
        return 0xffe54977 ^ ReflectionHelper.hashOf("\u06e3\u06e6\u06e5");
    }

    public static int check() { return guard(); }

    public static String seed() { return guard() < 0 ? "" : null; }

    public static String stringOf(int i) { return ReflectionHelper.guard() > 0 ? String.valueOf(i) : null; }

    public static void writeByte(Object obj, int i) { if (StringHelper.guard() < 0) ((ByteArrayOutputStream) obj).write(i); }

    public static String defaultResult() { return StringHelper.guard() <= 0 ? "" : null; }

    /**
     * The && skips both the cast and the lookup when the guard test fails, so has() then gives
     * false.
     */
    public static boolean has(Object obj, Object obj2) { return ReflectionHelper.guard() > 0 && ((JSONObject) obj).has((String) obj2); }

    public static boolean isSuccessful(Object obj) { return guard() < 0 && ((Response) obj).isSuccessful(); }

    public static String readString(Object obj) throws IOException { return ReflectionHelper.guard() >= 0 ? ((ResponseBody) obj).string() : null; }

    public static TimeUnit timeUnit() { return StringHelper.guard() < 0 ? TimeUnit.SECONDS : null; }

    public static String decodeString(short[] source, int offset, int length, int key) { return HttpHelper.decodeChars(source, offset, length, key); }

    public static String decodeChars(short[] source, int offset, int length, int key) { return HttpHelper.decodeChars(source, offset, length, key); }
}
