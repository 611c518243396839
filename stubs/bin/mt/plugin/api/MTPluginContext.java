// Stand-in for the host's plugin API (bin.mt.plugin.api), which no registry serves: only what the plugin calls.
package bin.mt.plugin.api;

/** What the host hands a plugin: its texts. */
public interface MTPluginContext {
    /** The plugin's default texts. */
    LocalString getLocalString();

    /** The texts of the plugin's asset file with that name. */
    LocalString getAssetLocalString(String name);
}
