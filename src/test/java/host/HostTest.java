/*
 * JUnit tests that load the plugin through manifest.json, as Host does, and check what the host
 * would show. The first test takes the single "interfaces" class as a translation engine and inits
 * it with Host.CONTEXT. It checks that the engine's name is one of the default asset's values and
 * that the engine offers exactly one source language and one target language. The second test
 * builds the "mainPreference" screen into a Host.Screen and checks the resolved headers, titles,
 * summaries and links.
 */
package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import bin.mt.plugin.api.preference.PluginPreference;
import bin.mt.plugin.api.translation.BaseTranslationEngine;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.junit.Test;

/** The plugin as the host stand-in loads it by its manifest: the engine's listing and the settings screen. */
public class HostTest {
    /**
     * Only the asset's values matter: the tests compare displayed texts with them, never with the
     * keys.
     */
    private final Collection<String> assetTexts = Host.texts(Host.DEFAULT_TEXTS).values();

    @Test
    public void engineIsListedWithItsNameFromTheAssetAndOneLanguagePair() throws Exception {
        List<Object> engines = Host.plugins("interfaces");
        assertEquals(1, engines.size());
        BaseTranslationEngine engine = (BaseTranslationEngine) engines.get(0);
        engine.init(Host.CONTEXT);
        assertTrue(engine.name(), assetTexts.contains(engine.name()));
        List<String> sources = engine.loadSourceLanguages();
        assertEquals(1, sources.size());
        List<String> targets = engine.loadTargetLanguages(sources.get(0));
        assertEquals(1, targets.size());
        assertNotNull(engine.getLanguageDisplayName(sources.get(0)));
        assertNotNull(engine.getLanguageDisplayName(targets.get(0)));
    }

    @Test
    public void settingsScreenShowsOneHeaderAndFourEntriesWithEveryKeyResolved() throws Exception {
        Host.Screen screen = new Host.Screen();
        ((PluginPreference) Host.plugins("mainPreference").get(0)).onBuild(Host.CONTEXT, screen);
        assertEquals(1, screen.headers.size());
        assertEquals(4, screen.entries.size());
        List<String> shown = new ArrayList<>(screen.headers);
        int linked = 0;
        for (Host.Screen.Entry entry : screen.entries) {
            shown.add(entry.title);
            if (entry.summary != null) {
                linked++;
                shown.add(entry.summary);
                // The URL is checked only for entries with a summary, and each of those must carry
                // an https link.
                assertTrue(entry.url, entry.url.startsWith("https://"));
            }
        }
        // Exactly three of the four entries have a summary.
        assertEquals(3, linked);
        int fromAsset = 0;
        for (String text : shown) {
            // Screen.show leaves any {key} it cannot resolve as it stands, so a "{" here means the
            // asset or the builder lacks that key.
            assertFalse(text, text.isEmpty() || text.contains("{") || text.contains("null"));
            if (assetTexts.contains(text)) fromAsset++;
        }
        // The screen shows eight texts (one header, four titles, three summaries), and exactly six
        // of them must equal asset values word for word.
        assertEquals(6, fromAsset);
    }
}
