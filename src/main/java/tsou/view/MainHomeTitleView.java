/*
 * A fixed home title bar: initView inflates the shared title_bar layout, writes the app name into
 * its title and hides its left button; attached data changes nothing.
 */
package tsou.view;

import android.content.Context;
import android.widget.TextView;

import tsou.activity.zhihuikaifeng.R;
import tsou.lib.base.TsouBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.view.BaseView;

/**
 * The home's title bar, with the app's name.
 */
public class MainHomeTitleView extends BaseView {

    public MainHomeTitleView(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        mContainer = inflate(R.layout.title_bar, null);
        ((TextView) findViewById(R.id.main_title)).setText(R.string.app_name);
        // GONE, not INVISIBLE, so the button also gives up its space.
        findViewById(R.id.main_left_btn).setVisibility(GONE);
    }

    @Override
    protected void onDataAttached(AsyncResult<? extends TsouBean> result) {
    }
}
