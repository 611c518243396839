// Stand-in for the host's plugin API (bin.mt.plugin.api), which no registry serves: only what the plugin calls.
package bin.mt.plugin.api.translation;

import bin.mt.plugin.api.MTPluginContext;

import java.io.IOException;
import java.util.List;

/** A translation engine that the host lists and calls in its translation mode. */
public abstract class BaseTranslationEngine {
    private MTPluginContext context;

    /** The host calls this first: keeps the context, then lets the engine set itself up. */
    public void init(MTPluginContext context) {
        this.context = context;
        init();
    }

    protected void init() {
    }

    public MTPluginContext getContext() {
        return context;
    }

    public String getLanguageDisplayName(String language) {
        return language;
    }

    public abstract String name();

    public abstract List<String> loadSourceLanguages();

    public abstract List<String> loadTargetLanguages(String sourceLanguage);

    public void onStart() {
    }

    public abstract String translate(String text, String sourceLanguage, String targetLanguage) throws IOException;
}
