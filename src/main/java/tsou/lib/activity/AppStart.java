/*
 * Starts the app: it applies the configuration, records the screen width, then builds the home as
 * a vertical stack with an optional title bar over a scrolling column of parts. Each part is a
 * BaseView created by reflection from a class in TsouConfig and kept in mParts, so the channel
 * list loaded afterwards reaches every one of them, title bar included. When that load does not
 * succeed, no part gets data, and a toast appears if the device has no network.
 */
package tsou.lib.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

import tsou.config.AppConfig;
import tsou.config.AppResource;
import tsou.lib.bean.AsyncResult;
import tsou.lib.common.CommonAsyncTask;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.util.NetworkCheck;
import tsou.lib.util.ServersPort;
import tsou.lib.view.BaseView;

/**
 * The launcher: applies the app's configuration and shows the home, its title bar over its parts,
 * which are handed the app's channel list.
 */
public class AppStart extends Activity {
    /** Screen width over the 640 wide design. */
    public static float scaleRate_W;

    /**
     * Every view made by part(), in creation order; these are the only receivers of the channel
     * data.
     */
    private final List<BaseView> mParts = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any TsouConfig or resource value below is read.
        AppConfig.initConstants();
        AppResource.initResource();
        StaticConstant.sWidth = getResources().getDisplayMetrics().widthPixels;
        // For example, a 1080 px wide screen gives 1080 / 640 = 1.6875.
        scaleRate_W = StaticConstant.sWidth / 640f;

        LinearLayout home = new LinearLayout(this);
        home.setOrientation(LinearLayout.VERTICAL);
        if (TsouConfig.HOME_HAS_TITLE_BAR) {
            home.addView(part(TsouConfig.VIEW_MAIN_TITLE));
        }
        LinearLayout parts = new LinearLayout(this);
        parts.setOrientation(LinearLayout.VERTICAL);
        for (TsouConfig.HomePart part : TsouConfig.HOME_DEFINED_TYPE) {
            if (part == TsouConfig.HomePart.OTHER) {
                parts.addView(part(TsouConfig.VIEW_OTHER));
            }
            // A line view follows every configured part, whether or not that part is OTHER.
            parts.addView(part(TsouConfig.VIEW_LINE));
        }
        ScrollView scroll = new ScrollView(this);
        scroll.addView(parts);
        home.addView(scroll);
        setContentView(home);

        new CommonAsyncTask(this).taskInitChannel(ServersPort.getInstance().Channel_List(TsouConfig.APP_CID), (status, result, from) -> {
            if (status == AsyncResult.ResultType.SUCCESS) {
                for (BaseView view : mParts) {
                    view.attachData(result);
                }
            } else {
                new NetworkCheck(this);
            }
        });
    }

    /**
     * Builds a part through its (Context) constructor, then getView inflates it and binds its
     * title bar; a class without that constructor ends startup with IllegalStateException.
     */
    private BaseView part(Class<? extends BaseView> cls) {
        try {
            BaseView view = cls.getConstructor(Context.class).newInstance(this);
            mParts.add(view);
            view.getView();
            return view;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
