package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import bin.mt.plugin.api.translation.BaseTranslationEngine;

import com.sun.net.httpserver.HttpsServer;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import server.DictionaryServer;

/** Lookups through the engine as the host stand-in loads it, against the dictionary API stand-in. */
public class LookupTest {
    private static HttpsServer server;
    private static BaseTranslationEngine engine;

    @BeforeClass
    public static void start() throws Exception {
        server = DictionaryServer.start();
        engine = (BaseTranslationEngine) Host.plugins("interfaces").get(0);
        engine.init(Host.CONTEXT);
    }

    @AfterClass
    public static void stop() {
        // A delay of 0 stops the server without waiting for open exchanges, which frees port 443
        // once the tests are done.
        server.stop(0);
    }

    private static String translate(String word) throws Exception {
        engine.onStart();
        String source = engine.loadSourceLanguages().get(0);
        return engine.translate(word, source, engine.loadTargetLanguages(source).get(0));
    }

    /** Each text appears once in the result, after the one before it. */
    private static void assertInOrderOnce(String result, List<String> texts) {
        int from = 0;
        for (String text : texts) {
            // Searching from the end of the previous match enforces the order, and comparing with
            // lastIndexOf enforces a single occurrence anywhere. For example, with [noun, a fruit]
            // in "noun: a fruit", noun is found at 0, from becomes 4, and a fruit is found at 6.
            int at = result.indexOf(text, from);
            assertTrue(text + " in order in " + result, at >= 0);
            assertEquals(text + " once in " + result, at, result.lastIndexOf(text));
            from = at + text.length();
        }
    }

    @Test
    public void wordWithSeveralMeaningsGivesEachMeaningsFirstDefinitionInOrder() throws Exception {
        // The expected text comes from the same data file the server reads, so edits to that file
        // carry over to the test. Only the first entry is used, and only the first definition of
        // each meaning.
        JSONArray entries = new JSONArray(new String(Files.readAllBytes(Paths.get("stubs/dictionary.json")), StandardCharsets.UTF_8));
        JSONArray meanings = entries.getJSONObject(0).getJSONArray("meanings");
        List<String> expected = new ArrayList<>();
        boolean withExample = false, withoutExample = false;
        for (int i = 0; i < meanings.length(); i++) {
            JSONObject definition = meanings.getJSONObject(i).getJSONArray("definitions").getJSONObject(0);
            expected.add(meanings.getJSONObject(i).getString("partOfSpeech"));
            expected.add(definition.getString("definition"));
            if (definition.has("example")) expected.add(definition.getString("example"));
            withExample |= definition.has("example");
            withoutExample |= !definition.has("example");
        }
        // Checks the data itself: there must be more than two meanings, and at least one first
        // definition with an example and one without, so the test covers both cases.
        assertTrue(meanings.length() > 2 && withExample && withoutExample);

        String result = translate(entries.getJSONObject(0).getString("word"));
        assertInOrderOnce(result, expected);
        assertFalse(result, result.contains("%") || result.contains("+"));
    }

    @Test
    public void unknownWordGivesTheApisTitleMessageAndResolution() throws Exception {
        // For a word it lacks, the server sends status 404 with NOT_FOUND as JSON. The engine must
        // show the three fields in the order title, message, resolution.
        assertInOrderOnce(translate("nosuchword"), Arrays.asList(
                DictionaryServer.NOT_FOUND.getString("title"),
                DictionaryServer.NOT_FOUND.getString("message"),
                DictionaryServer.NOT_FOUND.getString("resolution")));
    }

    @Test
    public void noWordGivesTheEnginesFixedMessage() throws Exception {
        // The server answers a request whose last path segment is empty with the HTML
        // NO_WORD_PAGE. The result must not be blank and must not contain that page.
        String result = translate("");
        assertFalse(result, result.trim().isEmpty() || result.contains(DictionaryServer.NO_WORD_PAGE));
    }
}
