/*
 * Posts a title and text to a channel: the send button reads both fields, builds the publish
 * address from ExtraChid and ExtraType, and loads it as a list of ImageListBean. Only an answer
 * with at least one item counts as sent; it sets RESULT_OK and closes the screen, while any other
 * answer leaves the form as it is with a retry toast.
 */
package tsou.lib.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import tsou.lib.R;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.ImageListBean;
import tsou.lib.common.CommonAsyncTask;
import tsou.lib.config.TypeConstant;
import tsou.lib.util.HelpClass;
import tsou.lib.util.ServersPort;
import tsou.lib.view.BaseView;

/**
 * The form that publishes a post to the channel ExtraChid, as ExtraType (a blog post by default);
 * a sent post returns RESULT_OK.
 */
public class EditBBSReport extends Activity {
    public static final int TASK_BBSREPORT = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_report);
        BaseView.initTitleBar(this, getWindow().getDecorView(), getIntent(), null);
        findViewById(R.id.edit_send).setOnClickListener(v -> send());
    }

    private void send() {
        String title = ((TextView) findViewById(R.id.edit_title)).getText().toString();
        String content = ((TextView) findViewById(R.id.edit_content)).getText().toString();
        // Whitespace-only text counts as empty; the title may be left blank.
        if (HelpClass.isEmpty(content)) {
            Toast.makeText(this, R.string.edit_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        String type = getIntent().getStringExtra("ExtraType");
        // Both fields travel URL-encoded as query parameters, and a missing ExtraChid is sent as
        // an empty value.
        String url = ServersPort.getInstance().Publish(getIntent().getStringExtra("ExtraChid"),
                type != null ? type : TypeConstant.BLOG, title, content);
        new CommonAsyncTask(this).taskList(url, ImageListBean.class, (status, result, from) -> {
            if (status == AsyncResult.ResultType.SUCCESS) {
                setResult(RESULT_OK);
                finish();
            } else {
                Toast.makeText(this, R.string.data_load_try, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
