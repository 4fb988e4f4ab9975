package tsou.lib.base;

/**
 * Values that screens share while the app runs.
 */
public class AppShareData {
    /**
     * These start as empty strings rather than null, so they can be read before any screen sets
     * them.
     */
    public static String area = "";
    public static String area2 = "";
}
