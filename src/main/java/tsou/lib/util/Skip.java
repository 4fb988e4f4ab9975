package tsou.lib.util;

import android.content.Context;
import android.content.Intent;

import tsou.lib.activity.ViewActivity;
import tsou.lib.bean.ChannelBean;
import tsou.lib.bean.ImageListBean;
import tsou.lib.view.BaseView;
import tsou.lib.view.MenuView;
import tsou.lib.view.SingleView;
import tsou.lib.view.TsouListView;

/**
 * Opens the app's screens.
 */
public class Skip {
    private final Context mContext;

    public Skip(Context context) {
        mContext = context;
    }

    /** The channel's list screen; a TsouListView is built from it too. */
    public Intent getListIntent(ChannelBean chan) {
        // The list reads ExtraType to ask for its items.
        return intent(TsouListView.class, chan.getChid(), chan.getTitle())
                .putExtra("ExtraType", chan.getType()).putExtra("ExtraTypeID", chan.getTypeid());
    }

    /** A channel with sub-channels opens its menu, any other its list. */
    public void skipToListActivity(ChannelBean chan) {
        // A null son counts the same as an empty one.
        boolean hasSons = chan.getSon() != null && !chan.getSon().isEmpty();
        mContext.startActivity(hasSons ? intent(MenuView.class, chan.getChid(), chan.getTitle()) : getListIntent(chan));
    }

    /** The content of the item id. */
    public void skipToProductContentActivity(String id, String type, String typeID, String title, ImageListBean bean, ImageListBean parent) {
        // The content screen loads by id, and the bean's channel and title fill its ExtraChid and
        // title bar.
        mContext.startActivity(intent(SingleView.class, bean.getChid(), bean.getTitle()).putExtra("ExtraId", id));
    }

    /**
     * Every screen runs in ViewActivity, which builds the view class named by ExtraView.
     */
    private Intent intent(Class<? extends BaseView> view, String chid, String title) {
        return new Intent(mContext, ViewActivity.class).putExtra("ExtraView", view)
                .putExtra("ExtraChid", chid).putExtra("ExtraTitle", title);
    }
}
