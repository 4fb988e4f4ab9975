/*
 * Fills drawable slots in the shared TsouRescourse holder for this app: initResource only
 * delegates to initDrawable, which sets the radio button background from this app's R and leaves
 * the guard image array empty.
 */
package tsou.config;

import tsou.activity.zhihuikaifeng.R;
import tsou.lib.config.TsouRescourse;

public class AppResource {

	public static void initResource(){
		initDrawable();
	}
	
	private static void initDrawable(){
        TsouRescourse.drawable.MENU_BG = -1;
        //----------------------------------------------------------------------------------
        TsouRescourse.drawable.NEEDS_RADIO_BUTTON_BG = R.drawable.fb_radiobutton_bg;//【资源】领域，长签条，item的背景
        //----------------------------------------------------------------------------------
        TsouRescourse.drawable.GUARD_ARRAY = new int[]{
                };

	}
	
}
