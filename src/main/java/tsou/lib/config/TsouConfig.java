package tsou.lib.config;

import android.view.Gravity;

import tsou.lib.view.BaseView;

/**
 * The app's settings with their defaults; an app's AppConfig overwrites them at start.
 */
public class TsouConfig {

    public enum Category { NORMAL, SPECIAL }

    public enum HomePart { OTHER }

    public enum BottomType { HOME, PERSEONAL, MAP, MORE }

    public static Category APP_CATEGORY = Category.NORMAL;
    public static String APP_CID = "";
    public static String APP_SHARE_URL_INDENT = "";
    public static boolean BOOT_NEED_SPLASH;
    /**
     * Empty by default, so the home then shows only its title bar.
     */
    public static HomePart[] HOME_DEFINED_TYPE = {};
    public static BottomType[] TAB_BOTTOM_TYPE = {};
    public static boolean HOME_HAS_TITLE_BAR;
    public static boolean HOME_HAS_WEATHER;

    /** Whether the carousel is styled by the AD_ settings. */
    public static boolean AD_COMPATIBLE = true;
    public static boolean AD_HAS_TITLE;
    public static boolean AD_HAS_POINTS = true;
    /** Whether the carousel shows arrows to the previous and next ad. */
    public static boolean AD_NAV_ABLE;
    /**
     * These are Gravity flags combined with |.
     */
    public static int AD_POINTS_POSITION = Gravity.RIGHT | Gravity.BOTTOM;
    public static boolean AD_AUTO_SCROLL = true;
    /**
     * At most this many ads reach the carousel.
     */
    public static int AD_SIZE = 10;
    /**
     * This is the height on a 640 wide design, scaled to the screen's width.
     */
    public static int AD_HEIGHT = 329;

    /**
     * Each must have a public constructor taking a Context, because AppStart builds them by
     * reflection.
     */
    public static Class<? extends BaseView> VIEW_MAIN_TITLE;
    public static Class<? extends BaseView> VIEW_OTHER;
    public static Class<? extends BaseView> VIEW_LINE;

    public static boolean SPECIAL_INSIDE;
    public static boolean SETTING_IS_PERSONAL_IN_SETTING;
    public static boolean IS_MENU_SEARCH_ALL;
    public static boolean HAS_NOTIFICATION;
    public static boolean NEEDS_SEPARATE;
}
