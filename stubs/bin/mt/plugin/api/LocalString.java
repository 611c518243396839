// Stand-in for the host's plugin API (bin.mt.plugin.api), which no registry serves: only what the plugin calls.
package bin.mt.plugin.api;

/** The texts of one language file: a key gives its text. */
public interface LocalString {
    String get(String key);
}
