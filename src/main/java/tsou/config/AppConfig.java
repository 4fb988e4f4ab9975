/*
 * Assigns this app's channel settings to the static configuration fields inherited from
 * TsouConfig. AppConfig declares no fields of its own, so code that reads TsouConfig fields, such
 * as MenuView, sees these values once initConstants has run. MenuView reads APP_CID and
 * NEEDS_SEPARATE among them, and APP_CID "2818" matches neither of its special cases, "228" and
 * "2707".
 */
package tsou.config;

import android.view.Gravity;

import tsou.lib.config.TsouConfig;
import tsou.view.LineView;
import tsou.view.MainHomeTitleView;
import tsou.view.OtherView;

/**
 * 渠道配置参数
 */
public class AppConfig extends TsouConfig {

	/** 初始化渠道常量 */
	public static void initConstants(){
        // NORMAL means MenuView does not tie each list's ad strip to the menu pager, which it does
        // only for SPECIAL.
        APP_CATEGORY = Category.NORMAL;
		//----------------------------------------------------------------------------------
        APP_CID = "2818";//【有】渠道的ID
        APP_SHARE_URL_INDENT = "gK0YRR";//【有】分享URL中的zid
        //----------------------------------------------------------------------------------
        BOOT_NEED_SPLASH = false;//【无】启动是否需要闪启界面
        // The trailing comma adds no element, so this array holds one entry and the next holds
        // four.
        HOME_DEFINED_TYPE = new HomePart[] {
 				  HomePart.OTHER
 				, };//【有】首页定制项
        TAB_BOTTOM_TYPE = new BottomType[] {
 				  BottomType.HOME
 				, BottomType.PERSEONAL
 				, BottomType.MAP
 				, BottomType.MORE
 				, };//【有】导航项
        //----------------------------------------------------------------------------------
        HOME_HAS_TITLE_BAR = true;//有标题栏
        HOME_HAS_WEATHER = false;
		//----------------------------------------------------------------------------------
        AD_HAS_TITLE = false;//【默认】广告图是否有标题
        AD_HAS_POINTS = true;//【默认】广告图是否有下方点
        // Bitwise OR combines the horizontal-center and bottom gravity flags.
        AD_POINTS_POSITION = Gravity.CENTER|Gravity.BOTTOM; //【默认】广告图下方点的位置
        AD_AUTO_SCROLL = true;//【默认】广告图是否自动滚动
        AD_SIZE = 10;//【默认】广告图是显示10条数据
        AD_HEIGHT = 329; //【默认】广告图的高度
		//----------------------------------------------------------------------------------
        VIEW_MAIN_TITLE = MainHomeTitleView.class;//首页标题View
        VIEW_OTHER = OtherView.class;//更多里的iTem
        VIEW_LINE = LineView.class;
		SPECIAL_INSIDE = false;//【默认】特殊参数,是渠道里面的某项
		//----------------------------------------------------------------------------------
		SETTING_IS_PERSONAL_IN_SETTING = false;
		//----------------------------------------------------------------------------------
        IS_MENU_SEARCH_ALL = true;//查全部
		//----------------------------------------------------------------------------------
		HAS_NOTIFICATION = false;//【默认】是否提醒,判断是否有好友回复
		//----------------------------------------------------------------------------------
        NEEDS_SEPARATE = true;//需求发布标题按频道分开
	}
	
}
