package tsou.lib.config;

/**
 * Values set while the app runs: the screen width, and the channel that a search looks in.
 */
public class StaticConstant {
    /**
     * Zero until AppStart sets it. The search values are null until a menu sets them, and requests
     * send null as empty.
     */
    public static int sWidth;
    public static String searchChid;
    public static String searchType;
}
