package tsou.lib.config;

/**
 * Drawables that an app swaps in through its AppResource.
 */
public class TsouRescourse {

    /**
     * These stay zero and empty until the app's AppResource sets them.
     */
    public static class drawable {
        public static int MENU_BG;
        public static int NEEDS_RADIO_BUTTON_BG;
        public static int[] GUARD_ARRAY = {};
    }
}
