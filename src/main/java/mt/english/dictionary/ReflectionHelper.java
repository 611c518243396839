/*
 * Supplies hashOf, which all three guard() methods use, and this class's own guard and check.
 */
package mt.english.dictionary;

public class ReflectionHelper {
    public static int hashOf(Object obj) { return obj.hashCode(); }

    public static int guard() {
        return 0x1ab6a4 ^ hashOf("\u06e3\u06e6\u06e2");
    }

    public static int check() { return guard(); }
}
