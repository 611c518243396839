// Stand-in for the host app (an Android file manager, which does not run here): it loads the plugin by its
// manifest and does the host's part for it, printing what the host would show, and no more.
package host;

import bin.mt.plugin.api.LocalString;
import bin.mt.plugin.api.MTPluginContext;
import bin.mt.plugin.api.preference.PluginPreference;
import bin.mt.plugin.api.translation.BaseTranslationEngine;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class Host {
    /** The asset whose texts the host hands a plugin as its default ones. */
    public static final String DEFAULT_TEXTS = "String";

    public static final MTPluginContext CONTEXT = new MTPluginContext() {
        public LocalString getLocalString() {
            return getAssetLocalString(DEFAULT_TEXTS);
        }

        public LocalString getAssetLocalString(String name) {
            return texts(name)::get;
        }
    };

    /** The plugin's asset NAME.mtl: one "key: value" a line. */
    public static Map<String, String> texts(String name) {
        Map<String, String> texts = new HashMap<>();
        try {
            for (String line : Files.readAllLines(Paths.get("src/main/assets", name + ".mtl"), StandardCharsets.UTF_8)) {
                int colon = line.indexOf(':');
                if (colon > 0) texts.put(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return texts;
    }

    /** Creates each class that the plugin's manifest.json names under that key. */
    public static List<Object> plugins(String key) throws ReflectiveOperationException {
        JSONObject manifest = new JSONObject(new JSONTokener(Host.class.getResourceAsStream("/manifest.json")));
        JSONArray names = manifest.optJSONArray(key);
        if (names == null) names = new JSONArray().put(manifest.getString(key));
        List<Object> plugins = new ArrayList<>();
        for (int i = 0; i < names.length(); i++) plugins.add(Class.forName(names.getString(i)).getDeclaredConstructor().newInstance());
        return plugins;
    }

    /** A settings screen as the host shows it: each {key} in a title or summary is that key's text. */
    public static class Screen implements PluginPreference.Builder {
        private static final Pattern KEY = Pattern.compile("\\{(\\w+)\\}");
        private LocalString texts;
        public final List<String> headers = new ArrayList<>();
        public final List<Entry> entries = new ArrayList<>();

        public void setLocalString(LocalString localString) {
            texts = localString;
        }

        public void addHeader(String title) {
            headers.add(show(title));
        }

        public PluginPreference.Text addText(String title) {
            Entry entry = new Entry(show(title));
            entries.add(entry);
            return entry;
        }

        private String show(String text) {
            Matcher key = KEY.matcher(text);
            StringBuffer shown = new StringBuffer();
            while (key.find()) {
                String value = texts == null ? null : texts.get(key.group(1));
                key.appendReplacement(shown, Matcher.quoteReplacement(value == null ? key.group() : value));
            }
            return key.appendTail(shown).toString();
        }

        public class Entry implements PluginPreference.Text {
            public final String title;
            public String summary;
            public String url;

            Entry(String title) {
                this.title = title;
            }

            public PluginPreference.Text summary(String summary) {
                this.summary = show(summary);
                return this;
            }

            public PluginPreference.Text url(String url) {
                this.url = url;
                return this;
            }
        }
    }

    /** Lists each engine and looks each word given up with it, then shows the settings screen. */
    public static void main(String[] words) throws Exception {
        for (Object plugin : plugins("interfaces")) {
            BaseTranslationEngine engine = (BaseTranslationEngine) plugin;
            engine.init(CONTEXT);
            System.out.println("Engine: " + engine.name());
            for (String source : engine.loadSourceLanguages()) {
                for (String target : engine.loadTargetLanguages(source)) {
                    System.out.println("Languages: " + engine.getLanguageDisplayName(source) + " -> " + engine.getLanguageDisplayName(target));
                    for (String word : words) {
                        System.out.println("Translate \"" + word + "\":");
                        try {
                            engine.onStart();
                            System.out.println(engine.translate(word, source, target));
                        } catch (Exception e) {
                            System.out.println(e);
                        }
                    }
                }
            }
        }
        for (Object plugin : plugins("mainPreference")) {
            Screen screen = new Screen();
            ((PluginPreference) plugin).onBuild(CONTEXT, screen);
            System.out.println("Settings:");
            for (String header : screen.headers) System.out.println("== " + header + " ==");
            for (Screen.Entry entry : screen.entries) {
                System.out.println("- " + entry.title);
                if (entry.summary != null) System.out.println("  " + entry.summary);
                if (entry.url != null) System.out.println("  link: " + entry.url);
            }
        }
    }
}
