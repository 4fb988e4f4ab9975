/*
 * Adapts a list that the caller owns and keeps editing; rows read it live, so the caller calls
 * notifyDataSetChanged after changes.
 */
package tsou.lib.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Adapter on a list that the caller keeps; by default a row shows its item's text.
 */
public class TsouAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> mList;
    protected String mType;
    protected String mTypeID;

    public TsouAdapter(Context context, List<T> list) {
        mContext = context;
        // Kept by reference: changes to the caller's list appear here, and clear() empties the
        // caller's list.
        mList = list;
    }

    /**
     * Stores the type pair for subclasses and returns this so the call can be chained after the
     * constructor.
     */
    public TsouAdapter<T> setType(String type, String typeID) {
        mType = type;
        mTypeID = typeID;
        return this;
    }

    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused as they are; the root of the default row layout is a TextView.
        TextView view = (TextView) (convertView != null ? convertView
                : View.inflate(mContext, android.R.layout.simple_list_item_1, null));
        // Shows String.valueOf of the item, which for an ImageListBean is its title.
        view.setText(String.valueOf(getItem(position)));
        return view;
    }
}
