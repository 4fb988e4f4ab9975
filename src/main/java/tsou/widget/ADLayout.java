/*
 * A carousel in one frame: a pager, a bottom title strip and a bottom-right row of points. setData
 * builds one image page and one point per ad. Every page change, whether by swipe, arrow tap or
 * timer, reaches select through onPageSelected, which shows that ad's title and lights its point.
 * The arrows and the timer both move pages through turn, which wraps around the ends.
 */
package tsou.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import tsou.lib.bean.ADBean;

/**
 * The ad carousel: a pager of ad images, the current ad's title, and a row of points.
 */
public class ADLayout extends FrameLayout {
    private final ViewPager mPager;
    private final TextView mTitle;
    private final LinearLayout mPoints;
    /**
     * Starts empty, so turn does nothing until setData runs; select indexes it by page, so it must
     * stay the list the pages were built from.
     */
    private List<ADBean> mData = new ArrayList<>();
    /**
     * Stops a second openAutoScroll call from starting a second timer chain.
     */
    private boolean mAutoScroll;

    public ADLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new ViewPager(context);
        addView(mPager);
        mTitle = new TextView(context);
        mTitle.setTextColor(Color.WHITE);
        mTitle.setBackgroundColor(0x80000000);
        addView(mTitle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        mPoints = new LinearLayout(context);
        addView(mPoints, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT));
        mPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
    }

    /** Shows the ads, height pixels high. */
    public void setData(List<ADBean> ads, int height) {
        mData = ads;
        List<View> pages = new ArrayList<>();
        mPoints.removeAllViews();
        for (ADBean ad : ads) {
            XImageView image = new XImageView(getContext());
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            image.setImageURL(ad.getLogo());
            pages.add(image);
            // Each point is a 12-pixel square with 6-pixel margins, so it takes 24 pixels of the
            // row.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(12, 12);
            params.setMargins(6, 6, 6, 6);
            mPoints.addView(new View(getContext()), params);
        }
        mPager.setAdapter(new ViewListAdapter(pages));
        // Needs layout params already set, as when the layout is inflated into a parent; the
        // height is in pixels.
        getLayoutParams().height = height;
        setVisibility(VISIBLE);
        requestLayout();
        // ads must hold at least one entry, because select(0) reads the first one.
        select(0);
    }

    private void select(int position) {
        mTitle.setText(mData.get(position).getTitle());
        for (int i = 0; i < mPoints.getChildCount(); i++) {
            mPoints.getChildAt(i).setBackgroundColor(i == position ? Color.WHITE : Color.GRAY);
        }
    }

    private void turn(int step) {
        int count = mData.size();
        if (count > 0) {
            // Adding count keeps the sum non-negative: with 3 ads at page 0, step -1 gives
            // (0-1+3)%3 = 2, the last ad; at page 2, step 1 gives 3%3 = 0.
            mPager.setCurrentItem((mPager.getCurrentItem() + step + count) % count);
        }
    }

    public void hideTitle() {
        mTitle.setVisibility(GONE);
    }

    public void hidePoint() {
        mPoints.setVisibility(GONE);
    }

    public View getADPointLayout() {
        return mPoints;
    }

    /** Shows arrows that turn to the previous and the next ad. */
    public void openNavigator() {
        for (final int step : new int[] {-1, 1}) {
            TextView arrow = new TextView(getContext());
            arrow.setText(step < 0 ? "‹" : "›");
            arrow.setTextColor(Color.WHITE);
            arrow.setTextSize(32);
            arrow.setOnClickListener(v -> turn(step));
            addView(arrow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER_VERTICAL | (step < 0 ? Gravity.LEFT : Gravity.RIGHT)));
        }
    }

    /** Turns to the next ad every four seconds. */
    public void openAutoScroll() {
        if (!mAutoScroll) {
            mAutoScroll = true;
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    turn(1);
                    // Reposting itself makes the turn repeat every 4000 ms; the first turn also
                    // waits 4000 ms.
                    postDelayed(this, 4000);
                }
            }, 4000);
        }
    }
}
