// Stand-in for the host's plugin API (bin.mt.plugin.api), which no registry serves: only what the plugin calls.
package bin.mt.plugin.api.preference;

import bin.mt.plugin.api.LocalString;
import bin.mt.plugin.api.MTPluginContext;

/** A plugin's settings screen, built entry by entry through the host's builder. */
public interface PluginPreference {
    void onBuild(MTPluginContext context, Builder builder);

    interface Builder {
        /** The texts that each {key} in a title or summary stands for. */
        void setLocalString(LocalString localString);

        void addHeader(String title);

        Text addText(String title);
    }

    interface Text {
        Text summary(String summary);

        Text url(String url);
    }
}
