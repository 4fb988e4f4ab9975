package tsou.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ListView;
import android.widget.TextView;

import tsou.lib.R;

/**
 * A list with a footer: a tap on it, or startLoadMore(), asks the listener for the next page.
 */
public class XListView extends ListView {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private final TextView mFooter;
    private OnLoadMoreListener mListener;

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mFooter = new TextView(context);
        mFooter.setGravity(Gravity.CENTER);
        mFooter.setPadding(0, 24, 0, 24);
        mFooter.setOnClickListener(v -> startLoadMore());
        // The footer counts as an adapter item, so getAdapter().getCount() is the number of rows
        // plus one.
        addFooterView(mFooter);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mListener = listener;
    }

    public void startLoadMore() {
        // The text is set before the listener runs, so a listener that calls stopLoadMore at once
        // keeps its own text.
        mFooter.setText(R.string.data_loading);
        if (mListener != null) {
            mListener.onLoadMore();
        }
    }

    /** Shows text in the footer once a page is in. */
    public void stopLoadMore(int text) {
        // text is a string resource id.
        mFooter.setText(text);
    }
}
