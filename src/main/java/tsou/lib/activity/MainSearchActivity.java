/*
 * Searches items by keyword and lists them: the button builds a search address, the load's
 * callback replaces mList, and the adapter shows it. The scope comes from
 * StaticConstant.searchChid and searchType, unless IS_MENU_SEARCH_ALL sends empty values for both.
 * A tapped row opens its item's content screen.
 */
package tsou.lib.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import tsou.lib.R;
import tsou.lib.base.TsouAdapter;
import tsou.lib.bean.AsyncResult.ResultType;
import tsou.lib.bean.ImageListBean;
import tsou.lib.common.CommonAsyncTask;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.util.HelpClass;
import tsou.lib.util.ServersPort;
import tsou.lib.util.Skip;
import tsou.lib.view.BaseView;

/**
 * Finds items by keyword, in all channels when IS_MENU_SEARCH_ALL, else in the menu's current
 * one; a hit opens its content. ExtraHasBack shows the back button.
 */
public class MainSearchActivity extends Activity {
    /**
     * Shared with mAdapter, so it changes only on the main thread and is followed by
     * notifyDataSetChanged.
     */
    private final List<ImageListBean> mList = new ArrayList<>();
    private TsouAdapter<ImageListBean> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_search);
        BaseView.initTitleBar(this, getWindow().getDecorView(), getIntent(), null);
        // The back button is hidden unless the caller asks for it.
        if (!getIntent().getBooleanExtra("ExtraHasBack", false)) {
            findViewById(R.id.main_left_btn).setVisibility(View.GONE);
        }
        ListView list = (ListView) findViewById(R.id.search_list);
        mAdapter = new TsouAdapter<>(this, mList);
        list.setAdapter(mAdapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            ImageListBean bean = mList.get(position);
            // Opens the item by its iid; besides that, only the bean's chid and title are used.
            new Skip(this).skipToProductContentActivity(bean.getIid(), StaticConstant.searchType, "0", "", bean, bean);
        });
        findViewById(R.id.search_btn).setOnClickListener(v -> search());
    }

    private void search() {
        String key = ((TextView) findViewById(R.id.search_key)).getText().toString();
        if (HelpClass.isEmpty(key)) {
            Toast.makeText(this, R.string.search_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        boolean all = TsouConfig.IS_MENU_SEARCH_ALL;
        // Empty chid and type widen the search to all channels and types.
        String url = ServersPort.getInstance().Search_List(key, all ? "" : StaticConstant.searchChid, all ? "" : StaticConstant.searchType);
        new CommonAsyncTask(this).taskList(url, ImageListBean.class, (status, result, from) -> {
            // Cleared whatever the outcome, so a failed or empty search leaves no stale rows
            // behind.
            mList.clear();
            if (status == ResultType.SUCCESS) {
                mList.addAll(result.list);
            } else {
                Toast.makeText(this, status == ResultType.EMPTY ? R.string.data_load_empty : R.string.data_load_try, Toast.LENGTH_SHORT).show();
            }
            mAdapter.notifyDataSetChanged();
        });
    }
}
