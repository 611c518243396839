/*
 * Builds the plugin's settings screen. onBuild applies the context's localized strings to the
 * builder, adds a header and three link entries, each with a summary and a URL, and ends with one
 * more text entry. All visible text and URLs are stored XOR-masked in one short array and decoded
 * segment by segment, each with its own key. Every builder call goes through a static wrapper that
 * acts only when a guard in another class passes.
 */
package mt.english.dictionary;

import bin.mt.plugin.api.LocalString;
import bin.mt.plugin.api.MTPluginContext;
import bin.mt.plugin.api.preference.PluginPreference;

public class Preference implements PluginPreference {
        /**
         * The segments lie back to back at offsets 0, 21, 34, 47, 73, 86, 99, 141, 151, 164 and
         * 196, with the lengths passed in onBuild; the last segment ends at index 209.
         */
        private static final short[] encoded = {2015,1990,1970,2007,2044,2037,2046,2043,2017,2042,1970,2006,2043,2033,2022,2043,2045,2044,2035,2016,2027,870,877,879,888,891,888,879,888,883,894,888,812,864,575,564,566,545,546,545,566,545,554,551,545,630,569,2049,2077,2077,2073,2074,2131,2118,2118,2061,2048,2058,2077,2048,2054,2055,2056,2075,2064,2056,2073,2048,2119,2061,2060,2079,2118,1452,1447,1445,1458,1457,1458,1445,1458,1465,1460,1458,1508,1450,913,922,920,911,908,911,920,911,900,905,911,990,919,2829,2833,2833,2837,2838,2911,2890,2890,2834,2834,2834,2891,2837,2820,2844,2837,2820,2825,2891,2822,2826,2824,2890,2837,2820,2844,2837,2820,2825,2824,2816,2890,2837,2820,2844,2833,2826,2838,2832,2839,2820,2831,292,287,326,299,263,270,263,276,264,263,1293,1286,1284,1299,1296,1299,1284,1299,1304,1301,1299,1347,1291,524,528,528,532,535,606,587,587,525,522,535,528,517,515,534,517,521,586,519,523,521,587,527,517,522,524,517,571,518,542,535,587,2193,2202,2200,2191,2188,2191,2200,2191,2180,2185,2191,2268,2199};

        /**
         * When this returns null, the first array read in any decode call throws
         * NullPointerException.
         */
        public static short[] encodedData() { return DictionaryClient.guard() < 0 ? encoded : null; }

        /**
         * Sets the local string before adding any item. Each link entry chains addText, then
         * summary, then url on the same Text object.
         */
        @Override
        public void onBuild(MTPluginContext context, PluginPreference.Builder builder) {
                applyLocalString(builder, localStringOf(context));
                addHeader(builder, StringHelper.decodeChars(encodedData(), 0, 21, 1938));
                // Decodes three adjacent segments for one entry: the title from 21 to 34, the
                // summary from 34 to 47 and the URL from 47 to 73.
                applyUrl(textSummary(addText(builder, StringHelper.decodeChars(encodedData(), 21, 13, 797)), DictionaryHelper.decodeChars(encodedData(), 34, 13, 580)), DictionaryHelper.decodeChars(encodedData(), 47, 26, 2153));
                applyUrl(textSummary(addText(builder, HttpHelper.decodeChars(encodedData(), 73, 13, 1495)), DictionaryHelper.decodeChars(encodedData(), 86, 13, 1002)), HttpHelper.decodeChars(encodedData(), 99, 42, 2917));
                applyUrl(textSummary(addText(builder, HttpHelper.decodeChars(encodedData(), 141, 10, 358)), DictionaryClient.decodeChars(encodedData(), 151, 13, 1398)), DictionaryClient.decodeChars(encodedData(), 164, 32, 612));
                addText(builder, HttpHelper.decodeChars(encodedData(), 196, 13, 2282));
        }

        /**
         * If addText's guard failed, obj is null and the summary call throws NullPointerException,
         * so each chain in onBuild needs every wrapper's guard to pass.
         */
        public static PluginPreference.Text textSummary(Object obj, Object obj2) { return ReflectionHelper.guard() >= 0 ? ((PluginPreference.Text) obj).summary((String) obj2) : null; }

        public static void applyLocalString(Object obj, Object obj2) { if (DictionaryHelper.guard() <= 0) ((PluginPreference.Builder) obj).setLocalString((LocalString) obj2); }

        public static PluginPreference.Text addText(Object obj, Object obj2) { return ReflectionHelper.guard() >= 0 ? ((PluginPreference.Builder) obj).addText((String) obj2) : null; }

        public static PluginPreference.Text applyUrl(Object obj, Object obj2) { return ReflectionHelper.guard() >= 0 ? ((PluginPreference.Text) obj).url((String) obj2) : null; }

        public static void addHeader(Object obj, Object obj2) { if (DictionaryHelper.guard() < 0) ((PluginPreference.Builder) obj).addHeader((String) obj2); }

        public static LocalString localStringOf(Object obj) { return DictionaryClient.guard() <= 0 ? ((MTPluginContext) obj).getLocalString() : null; }
}
