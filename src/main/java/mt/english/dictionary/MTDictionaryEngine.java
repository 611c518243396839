/*
 * Builds a dictionary lookup URL from the input text, fetches it with one shared OkHttp client,
 * and turns the JSON reply into a formatted string for the plugin's translation API. Every URL
 * piece, field name, separator, language code and label is taken from one short array, sliced by
 * offset and length and decoded with a key through helper methods. Small static accessors read
 * fields or call into the base class only when a helper check() passes, and return null otherwise.
 * Successful replies go through parseResult into getResult, error replies go through parseErrorMsg
 * into getErrorMsg, and JSON failures fall back to a fixed text. init must run before name,
 * because name reads the LocalString that init loads.
 */
package mt.english.dictionary;

import android.support.annotation.NonNull;

import bin.mt.plugin.api.LocalString;
import bin.mt.plugin.api.MTPluginContext;
import bin.mt.plugin.api.translation.BaseTranslationEngine;

import java.io.IOException;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MTDictionaryEngine extends BaseTranslationEngine {

    /**
     * Built once in the static block with a connect timeout of 6 and write and read timeouts of
     * 10, all in the unit returned by DictionaryClient.timeUnit().
     */
    static final OkHttpClient HTTP_CLIENT;
    /**
     * Decoded in the static block from entries 0 to 12 with key 3160.
     */
    static final String UA;
    /**
     * Slices lie back to back: 0+13 gives 13, 13+18 gives 31, 31+4 gives 35, and so on up to the
     * last slice at 271+28, which ends at 299.
     */
    private static final short[] encodedData = {3082, 3129, 3132, 3120, 3133, 3192, 3091, 3114, 3121, 3115, 3120, 3126, 3129, 2226, 2201, 2192, 2203, 2206, 2180, 2207, 2263, 2227, 2206, 2196, 2179, 2206, 2200, 2201, 2198, 2181, 2190, 2376, 2396, 2397, 2374, 2583, 2570, 2583, 2575, 2566, 1244, 1244, 2471, 2479, 2489, 2489, 2475, 2477, 2479, 866, 866, 1442, 1461, 1443, 1471, 1468, 1445, 1444, 1465, 1471, 1470, 2898, 2906, 2910, 2897, 2902, 2897, 2904, 2892, 2241, 2240, 2243, 2252, 2251, 2252, 2257, 2252, 2250, 2251, 2262, 3284, 3273, 3280, 3292, 3265, 3293, 3284, 2288, 2218, 2203, 2184, 2190, 2185, 2266, 2229, 2204, 2266, 2217, 2186, 2207, 2207, 2201, 2194, 2240, 2266, 799, 782, 797, 795, 800, 777, 828, 799, 778, 778, 780, 775, 3261, 3322, 3282, 3286, 3289, 3294, 3289, 3280, 3213, 3223, 671, 670, 669, 658, 661, 658, 655, 658, 660, 661, 732, 659, 686, 695, 699, 678, 698, 691, 748, 758, 1710, 1715, 1706, 1702, 1723, 1703, 1710, 2017, 3123, 3177, 3160, 3147, 3149, 3146, 3097, 3190, 3167, 3097, 3178, 3145, 3164, 3164, 3162, 3153, 3075, 3097, 1562, 1547, 1560, 1566, 1573, 1548, 1593, 1562, 1551, 1551, 1545, 1538, 1754, 1693, 1717, 1713, 1726, 1721, 1726, 1719, 1770, 1776, 2786, 2787, 2784, 2799, 2792, 2799, 2802, 2799, 2793, 2792, 657, 1002, 973, 971, 976, 983, 990, 2342, 2362, 2339, 2353, 2367, 2360, 2313, 2360, 2359, 2363, 2355, 2128, 2124, 2124, 2120, 2123, 2050, 2071, 2071, 2137, 2120, 2129, 2070, 2140, 2129, 2139, 2124, 2129, 2135, 2134, 2137, 2122, 2113, 2137, 2120, 2129, 2070, 2140, 2141, 2126, 2071, 2137, 2120, 2129, 2071, 2126, 2058, 2071, 2141, 2134, 2124, 2122, 2129, 2141, 2123, 2071, 2141, 2134, 2071, 639, 584, 584, 597, 584, 538, 532, 532, 532, 618, 598, 576, 538, 601, 594, 607, 601, 593, 538, 579, 597, 591, 584, 538, 589, 597, 584, 606};
    private String mod;
    private List<String> sourceLanguages;
    private List<String> targetLanguages;
    /**
     * Set by init and read by name through getLocalString; it stays null until init has run.
     */
    private LocalString string;

    /**
     * Each list holds exactly one decoded code, which comes from entries 13 to 30 for the source
     * list and 31 to 34 for the target list.
     */
    public MTDictionaryEngine() {
        sourceLanguages = HttpHelper.asList(new String[]{DictionaryHelper.decodeString(getEncodedData(), 13, 18, 2295)});
        targetLanguages = HttpHelper.asList(new String[]{DictionaryClient.decodeString(getEncodedData(), 31, 4, 2345)});
    }

    /**
     * Parses the error body as a JSON object and joins three of its fields with two decoded
     * separators between them. Only the first field goes through valueOfString. A JSONException
     * passes up to parseErrorMsg.
     */
    private static String getErrorMsg(String response) throws JSONException, IOException {
        StringBuilder sb = new StringBuilder();
        JSONObject object = new JSONObject(response);
        sb.append(DictionaryHelper.valueOfString(DictionaryHelper.getString(object, DictionaryHelper.decodeString(getEncodedData(), 35, 5, 2659))));
        sb.append(HttpHelper.decodeString(getEncodedData(), 40, 2, 1238));
        sb.append(DictionaryHelper.getString(object, HttpHelper.decodeString(getEncodedData(), 42, 7, 2506)));
        sb.append(DictionaryClient.decodeString(getEncodedData(), 49, 2, 872));
        sb.append(DictionaryHelper.getString(object, DictionaryClient.decodeString(getEncodedData(), 51, 10, 1488)));
        return DictionaryHelper.builderToString(sb);
    }

    /**
     * The reply root must be a JSON array. Its element 0 holds the result array, and each result
     * entry holds a sub-array whose element 0 supplies the inner fields. An empty result array
     * returns defaultResult() unchanged.
     */
    private static String getResult(String response) throws JSONException, IOException {
        StringBuilder sb = new StringBuilder();
        JSONArray result = HttpHelper.getJSONArray(HttpHelper.getJSONObject(new JSONArray(response), 0), HttpHelper.decodeString(getEncodedData(), 61, 8, 2879));
        String translation = DictionaryClient.defaultResult();
        for (int i = 0; i < DictionaryHelper.jsonArrayLength(result); i++) {
            JSONObject entry = HttpHelper.getJSONObject(result, i);
            JSONObject singleObject = HttpHelper.getJSONObject(HttpHelper.getJSONArray(entry, StringHelper.decodeString(getEncodedData(), 69, 11, 2213)), 0);
            // Entries whose first sub-object has the marker field get a longer layout with one extra
            // field and a trailing piece; the others use the shorter layout.
            boolean has = DictionaryClient.has(singleObject, DictionaryClient.decodeString(getEncodedData(), 80, 7, 3249));
            if (has) {
                // Each pass rebuilds the whole text from the previous translation plus the new
                // pieces, so translation grows by one block per entry.
                sb.append(DictionaryHelper.valueOfString(translation));
                sb.append(DictionaryClient.decodeString(getEncodedData(), 87, 18, 2298));
                sb.append(DictionaryHelper.getString(entry, StringHelper.decodeString(getEncodedData(), 105, 12, 879)));
                sb.append(DictionaryClient.decodeString(getEncodedData(), 117, 10, 3255));
                sb.append(DictionaryHelper.getString(singleObject, DictionaryHelper.decodeString(getEncodedData(), 127, 10, 763)));
                sb.append(DictionaryClient.decodeString(getEncodedData(), 137, 10, 726));
                sb.append(DictionaryHelper.getString(singleObject, StringHelper.decodeString(getEncodedData(), 147, 7, 1739)));
                sb.append(DictionaryClient.decodeString(getEncodedData(), 154, 1, 2027));
                translation = DictionaryHelper.builderToString(sb);
            } else {
                sb.append(DictionaryHelper.valueOfString(translation));
                sb.append(StringHelper.decodeString(getEncodedData(), 155, 18, 3129));
                sb.append(DictionaryHelper.getString(entry, HttpHelper.decodeString(getEncodedData(), 173, 12, 1642)));
                sb.append(DictionaryHelper.decodeString(getEncodedData(), 185, 10, 1744));
                sb.append(DictionaryHelper.getString(singleObject, DictionaryHelper.decodeString(getEncodedData(), 195, 10, 2694)));
                sb.append(HttpHelper.decodeString(getEncodedData(), 205, 1, 667));
                translation = DictionaryHelper.builderToString(sb);
            }
            // The builder must be cleared here because the next pass starts by appending the full
            // translation again. For example, after entries A and B, keeping the builder would
            // yield A followed by AB instead of AB.
            sb.setLength(0);
        }
        return translation;
    }

    @Override
    @NonNull
    public String getLanguageDisplayName(String language) {
        return super.getLanguageDisplayName(language);
    }

    protected void init() {
        // Loads the asset string table named by entries 206 to 211, using the context that
        // getPluginContext returns from the base class.
        string = loadLocalString(getPluginContext(this), DictionaryHelper.decodeString(getEncodedData(), 206, 6, 953));
    }

    @NonNull
    public List<String> loadSourceLanguages() {
        return getSourceLanguages(this);
    }

    @NonNull
    public List<String> loadTargetLanguages(String sourceLanguage) {
        // sourceLanguage is ignored, so every source gets the same single-entry list.
        return getTargetLanguages(this);
    }

    @NonNull
    public String name() {
        // Looks up the key decoded from entries 212 to 222 in the table that init loaded. If init
        // has not run, string is null and the cast-and-get in getLocalText cannot succeed.
        return getLocalText(getLocalString(this), DictionaryHelper.decodeString(getEncodedData(), 212, 11, 2390));
    }

    public void onStart() {
    }

    @NonNull
    public String translate(String text, String sourceLanguage, String targetLanguage) throws IOException {
        StringBuilder sb = new StringBuilder();
        // The URL is the decoded 48-entry prefix followed by the text from encodeText. Neither
        // language argument is part of the request.
        sb.append(DictionaryHelper.decodeString(getEncodedData(), 223, 48, 2104));
        sb.append(DictionaryHelper.encodeText(text));
        String url = DictionaryHelper.builderToString(sb);
        Request request = HttpHelper.buildRequest(HttpHelper.requestUrl(new Request.Builder(), url));
        Response response = HttpHelper.execute(StringHelper.newCall(getHttpClient(), request));
        String translation;
        if (DictionaryClient.isSuccessful(response)) {
            try {
                // parseResult rethrows JSONException unchecked; this lets the catch below compile
                if (false) {
                    throw (JSONException) null;
                }
                translation = parseResult(DictionaryClient.readString(DictionaryHelper.responseBody(response)));
            } catch (JSONException e) {
                // A success body that is not the expected JSON yields defaultResult() instead of
                // an exception.
                translation = DictionaryClient.defaultResult();
            }
        } else {
            try {
                // parseErrorMsg rethrows JSONException unchecked; this lets the catch below compile
                if (false) {
                    throw (JSONException) null;
                }
                translation = parseErrorMsg(DictionaryClient.readString(DictionaryHelper.responseBody(response)));
            } catch (JSONException e) {
                // An error body that cannot be parsed yields the fixed text decoded from entries
                // 271 to 298.
                translation = DictionaryHelper.decodeString(getEncodedData(), 271, 28, 570);
            }
        }
        return translation;
    }

    static {
        // Runs once when the class is loaded, so every engine instance shares the same client and
        // UA.
        UA = DictionaryClient.decodeString(getEncodedData(), 0, 13, 3160);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        HTTP_CLIENT = HttpHelper.build(HttpHelper.readTimeout(HttpHelper.writeTimeout(DictionaryHelper.connectTimeout(builder, 6L, DictionaryClient.timeUnit()), 10L, DictionaryClient.timeUnit()), 10L, DictionaryClient.timeUnit()));
    }

    /**
     * Like the other static accessors, this one returns a value only when its helper check()
     * passes and returns null otherwise. The tests differ between accessors (< 0, <= 0, >= 0).
     */
    public static LocalString loadLocalString(Object context, Object name) {
        if (DictionaryHelper.check() < 0) {
            return ((MTPluginContext) context).getAssetLocalString((String) name);
        }
        return null;
    }

    /**
     * Every decode call in this class gets its array from here, so a positive
     * DictionaryClient.check() hands null to all of them.
     */
    public static short[] getEncodedData() {
        if (DictionaryClient.check() <= 0) {
            return encodedData;
        }
        return null;
    }

    public static OkHttpClient getHttpClient() {
        if (StringHelper.check() <= 0) {
            return HTTP_CLIENT;
        }
        return null;
    }

    public static List getSourceLanguages(Object engine) {
        if (StringHelper.check() < 0) {
            return ((MTDictionaryEngine) engine).sourceLanguages;
        }
        return null;
    }

    /**
     * Any throwable from getResult, including a checked JSONException, leaves through
     * rethrowUnchecked without being declared, and translate catches it.
     */
    public static String parseResult(Object parseResp) {
        try {
            if (StringHelper.check() <= 0) {
                return getResult((String) parseResp);
            }
            return null;
        } catch (Throwable e) {
            throw rethrowUnchecked(e);
        }
    }

    public static List getTargetLanguages(Object engine) {
        if (DictionaryHelper.check() < 0) {
            return ((MTDictionaryEngine) engine).targetLanguages;
        }
        return null;
    }

    /**
     * getContext is inherited from BaseTranslationEngine, and this call is made only when
     * ReflectionHelper.check() is at least zero.
     */
    public static MTPluginContext getPluginContext(Object engine) {
        if (ReflectionHelper.check() >= 0) {
            return ((MTDictionaryEngine) engine).getContext();
        }
        return null;
    }

    public static String getLocalText(Object localString, Object key) {
        if (DictionaryClient.check() <= 0) {
            return ((LocalString) localString).get((String) key);
        }
        return null;
    }

    /**
     * This mirrors parseResult for error bodies: a JSONException from getErrorMsg escapes
     * unchecked to the catch in translate.
     */
    public static String parseErrorMsg(Object parseError) {
        try {
            if (ReflectionHelper.check() >= 0) {
                return getErrorMsg((String) parseError);
            }
            return null;
        } catch (Throwable e) {
            throw rethrowUnchecked(e);
        }
    }

    public static LocalString getLocalString(Object engine) {
        if (DictionaryHelper.check() <= 0) {
            return ((MTDictionaryEngine) engine).string;
        }
        return null;
    }

    // Throws any throwable, checked or not, without declaring it
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // At each call site T is inferred as RuntimeException, so callers need no throws clause.
        // The RuntimeException return type lets them write throw rethrowUnchecked(e) so that the
        // compiler sees the branch end.
        throw (T) thrown;
    }
}
