package tsou.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A list's carousel; inside a pager given by setPager, its swipes turn its own ads.
 */
public class MyADLayout extends ADLayout {
    private ViewPager mOuterPager;

    public MyADLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPager(ViewPager pager) {
        mOuterPager = pager;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mOuterPager != null) {
            // This is asked on every touch, so the outer pager leaves horizontal swipes to this
            // carousel. Before setPager, nothing is asked.
            mOuterPager.requestDisallowInterceptTouchEvent(true);
        }
        return super.onInterceptTouchEvent(event);
    }
}
