/*
 * A divider: initView adds one opaque grey view across the full width, and any attached data is
 * ignored.
 */
package tsou.view;

import android.content.Context;
import android.view.View;

import tsou.lib.base.TsouBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.view.BaseView;

/**
 * A divider under a home part.
 */
public class LineView extends BaseView {

    public LineView(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        mContainer = new View(mContext);
        mContainer.setBackgroundColor(0xFFDDDDDD);
        // The height is 2 raw pixels, not density units.
        addView(mContainer, LayoutParams.MATCH_PARENT, 2);
    }

    @Override
    protected void onDataAttached(AsyncResult<? extends TsouBean> result) {
    }
}
