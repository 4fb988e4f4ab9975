/*
 * Pages through a channel's items: the list's load-more callback asks for page mPage + 1, and the
 * answer returns through attachData to onDataAttached, which appends it and reports the outcome
 * back to the list. An ad carousel for the same channel loads in parallel and hides itself when
 * the channel has no ads.
 */
package tsou.lib.view;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import tsou.lib.R;
import tsou.lib.base.TsouAdapter;
import tsou.lib.base.TsouBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.AsyncResult.ResultType;
import tsou.lib.bean.ImageListBean;
import tsou.lib.util.ServersPort;
import tsou.lib.util.Skip;
import tsou.widget.MyADLayout;
import tsou.widget.XListView;

/**
 * A channel's items, newest first, a page each time the list loads more; a tap opens an item.
 */
public class TsouListView extends BaseView {
    private final List<ImageListBean> mList = new ArrayList<>();
    private TsouAdapter<ImageListBean> mAdapter;
    private MyADLayout mADLayout;
    private XListView mListView;
    /**
     * Pages loaded so far; it grows only on a successful load.
     */
    private int mPage;

    public TsouListView(Context context, Intent intent) {
        super(context, intent);
    }

    @Override
    protected void initView() {
        mContainer = inflate(R.layout.tsou_list, null);
        // The title bar stays unless the caller passes false.
        if (!mIntent.getBooleanExtra("ExtraTitleBarAble", true)) {
            findViewById(R.id.title_bar).setVisibility(GONE);
        }
        final String chid = mIntent.getStringExtra("ExtraChid");
        final String type = mIntent.getStringExtra("ExtraType");
        mADLayout = (MyADLayout) findViewById(R.id.adLayout);
        mCommonAsyncTask.taskInitAD(mADLayout, chid, null);

        mListView = (XListView) findViewById(R.id.xListView);
        mAdapter = new TsouAdapter<>(mContext, mList);
        mListView.setAdapter(mAdapter);
        mListView.setOnLoadMoreListener(() -> {
            // A cleared list starts again from the first page.
            if (mList.isEmpty()) {
                mPage = 0;
            }
            mCommonAsyncTask.taskList(ServersPort.getInstance().Info_List(chid, type, mPage + 1), ImageListBean.class,
                    (status, result, from) -> attachData(result));
        });
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            // Rows past the loaded items, if the list has any, are ignored.
            if (position < mList.size()) {
                ImageListBean bean = mList.get(position);
                new Skip(mContext).skipToProductContentActivity(bean.getIid(), type, "0", "", bean, bean);
            }
        });
        mListView.startLoadMore();
    }

    /**
     * Null until getView has built the view.
     */
    public MyADLayout getADLayout() {
        return mADLayout;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onDataAttached(AsyncResult<? extends TsouBean> result) {
        if (result.type == ResultType.SUCCESS) {
            // For example, after pages 1 and 2 mPage is 2, so the next request is page 3; a failed
            // or empty load leaves mPage as it is, so the same page is asked for again.
            mPage++;
            mList.addAll((List<ImageListBean>) result.list);
            mAdapter.notifyDataSetChanged();
        }
        // Called for every outcome, so the list leaves its loading state with a matching message.
        mListView.stopLoadMore(result.type == ResultType.SUCCESS ? R.string.data_more
                : result.type == ResultType.EMPTY ? R.string.data_load_empty : R.string.data_load_try);
    }
}
