/*
 * Shows one piece of content: initView inflates the layout and starts a load, whose callback
 * returns through attachData to onDataAttached on the main thread.
 */
package tsou.lib.view;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import tsou.lib.R;
import tsou.lib.base.TsouBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.AsyncResult.ResultType;
import tsou.lib.bean.ImageListBean;
import tsou.lib.util.ServersPort;

/**
 * The title and text of an item (ExtraId) or else of a single channel (ExtraChid).
 */
public class SingleView extends BaseView {

    public SingleView(Context context, Intent intent) {
        super(context, intent);
    }

    @Override
    protected void initView() {
        mContainer = inflate(R.layout.single_view, null);
        String id = mIntent.getStringExtra("ExtraId");
        ServersPort port = ServersPort.getInstance();
        // ExtraId wins over ExtraChid when both are present; the answer is read as a list of
        // ImageListBean.
        mCommonAsyncTask.taskList(id != null ? port.Info_Content(id) : port.Chan_Content(mIntent.getStringExtra("ExtraChid")),
                ImageListBean.class, (status, result, from) -> attachData(result));
    }

    @Override
    protected void onDataAttached(AsyncResult<? extends TsouBean> result) {
        TextView content = (TextView) findViewById(R.id.single_content);
        if (result.type == ResultType.SUCCESS) {
            // SUCCESS guarantees at least one item; only the first is shown.
            ImageListBean bean = (ImageListBean) result.list.get(0);
            ((TextView) findViewById(R.id.single_title)).setText(bean.getTitle());
            content.setText(bean.getContent());
        } else {
            // EMPTY and the failed states get different messages in the text field; the title is
            // left as laid out.
            content.setText(result.type == ResultType.EMPTY ? R.string.data_load_empty : R.string.data_load_try);
        }
    }
}
