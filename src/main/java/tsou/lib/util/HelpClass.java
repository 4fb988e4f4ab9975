package tsou.lib.util;

public class HelpClass {

    /**
     * Null counts as empty, and so do spaces only.
     */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    /** True when s equals any of others; null equals nothing. */
    public static boolean isEqual(String s, String... others) {
        // With no others given, the result is false.
        if (s != null) {
            for (String other : others) {
                if (s.equals(other)) {
                    return true;
                }
            }
        }
        return false;
    }
}
