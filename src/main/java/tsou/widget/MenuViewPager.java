/*
 * A vertical pair: a horizontally scrolling tab row over a pager that fills the height left below
 * it. setDataSource adds one tab per channel and sets the pages. A tab tap only sets the pager's
 * page; that change, like a swipe, reaches select, which recolours the tabs and tells the
 * listener. setMaxVisibableItem counts only if it is called before setDataSource, and the listener
 * hears page 0 only if it is set before that call.
 */
package tsou.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import tsou.lib.bean.ChannelBean;

/**
 * A row of channel tabs over a pager of their pages.
 */
public class MenuViewPager extends LinearLayout {

    public interface OnPageChangedListener {
        void onPageChanged(int position);
    }

    private final LinearLayout mTabs;
    private final ViewPager mPager;
    private int mMaxVisible = 4;
    private OnPageChangedListener mListener;

    public MenuViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        HorizontalScrollView scroll = new HorizontalScrollView(context);
        mTabs = new LinearLayout(context);
        scroll.addView(mTabs);
        addView(scroll);
        mPager = new ViewPager(context);
        // Height 0 with weight 1 gives the pager all the height the tab row leaves.
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        mPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
    }

    public ViewPager getViewPager() {
        return mPager;
    }

    /** At most this many tabs share the width; the others scroll in. */
    public void setMaxVisibableItem(int count) {
        mMaxVisible = count;
    }

    public void setOnPageChangedListener(OnPageChangedListener listener) {
        mListener = listener;
    }

    /** A tab per channel over its page; shows page 0 and reports it like any page change. */
    public void setDataSource(List<ChannelBean> channels, List<View> pages) {
        // Each tab gets the screen width divided by the smaller of mMaxVisible and the channel
        // count. At 1080 pixels with 6 channels and the default 4, each tab gets 270, so four fit
        // and two scroll in; with 3 channels each gets 360. An empty list divides by zero.
        int width = getResources().getDisplayMetrics().widthPixels / Math.min(mMaxVisible, channels.size());
        for (int i = 0; i < channels.size(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(channels.get(i).getTitle());
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, 24, 0, 24);
            tab.setOnClickListener(v -> mPager.setCurrentItem(position));
            mTabs.addView(tab, width, LayoutParams.WRAP_CONTENT);
        }
        mPager.setAdapter(new ViewListAdapter(pages));
        // Colours tab 0 and reports page 0 to the listener at once.
        select(0);
    }

    private void select(int position) {
        for (int i = 0; i < mTabs.getChildCount(); i++) {
            TextView tab = (TextView) mTabs.getChildAt(i);
            tab.setBackgroundColor(i == position ? 0xFF1565C0 : Color.TRANSPARENT);
            tab.setTextColor(i == position ? Color.WHITE : Color.DKGRAY);
        }
        if (mListener != null) {
            mListener.onPageChanged(position);
        }
    }
}
