package tsou.lib.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import tsou.lib.R;
import tsou.lib.base.TsouBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.common.CommonAsyncTask;

/**
 * A screen or part of one, hosted by an Activity: it builds its layout in initView, its title bar
 * is bound in getView, and its data reaches onDataAttached.
 */
public abstract class BaseView extends FrameLayout implements View.OnClickListener {
    protected Context mContext;
    protected View mContainer;
    protected CommonAsyncTask mCommonAsyncTask;
    /** The title bar's right button, where the layout has one. */
    protected TextView mMainRightView;
    protected Intent mIntent;

    public BaseView(Context context) {
        super(context);
        mContext = context;
        mCommonAsyncTask = new CommonAsyncTask(context);
    }

    public BaseView(Context context, Intent intent) {
        this(context);
        setIntent(intent);
    }

    public void setIntent(Intent intent) {
        mIntent = intent;
    }

    /** Inflates the layout into this view (root is not used), so that findViewById finds its views. */
    protected View inflate(int layout, ViewGroup root) {
        // The inflater does not attach the view; adding it here gives it layout params from this
        // FrameLayout.
        View view = LayoutInflater.from(mContext).inflate(layout, this, false);
        addView(view);
        return view;
    }

    /** Builds the view once, binds its title bar and returns it. */
    public View getView() {
        // The view is built only once, provided initView sets mContainer; otherwise every call
        // builds it again.
        if (mContainer == null) {
            initView();
            // The host context must be an Activity.
            Activity activity = (Activity) mContext;
            // A view without an intent of its own binds its title bar from the activity's intent.
            mMainRightView = initTitleBar(activity, this, mIntent != null ? mIntent : activity.getIntent(), this);
        }
        return this;
    }

    /** Binds the title bar under root: the title from ExtraTitle, back finishes, the right button goes to listener. */
    public static TextView initTitleBar(final Activity activity, View root, Intent intent, View.OnClickListener listener) {
        TextView title = (TextView) root.findViewById(R.id.main_title);
        // Without ExtraTitle, the layout's own title text stays.
        if (title != null && intent.hasExtra("ExtraTitle")) {
            title.setText(intent.getStringExtra("ExtraTitle"));
        }
        View back = root.findViewById(R.id.main_left_btn);
        if (back != null) {
            // Back closes the whole hosting activity, not just this view.
            back.setOnClickListener(v -> activity.finish());
        }
        TextView right = (TextView) root.findViewById(R.id.main_right_btn);
        if (right != null) {
            right.setOnClickListener(listener);
        }
        // Null when the layout has no right button.
        return right;
    }

    /** Hands a loaded result to onDataAttached. */
    public void attachData(AsyncResult<? extends TsouBean> result) {
        // Exceptions from a subclass are printed and swallowed, so a bad answer cannot crash the
        // screen.
        try {
            onDataAttached(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A hook the hosting activity forwards to; it does nothing by default.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onDestroy() {
    }

    public void startActivity(Intent intent) {
        mContext.startActivity(intent);
    }

    /**
     * The result comes back to the activity, and ViewActivity passes it on to onActivityResult
     * here.
     */
    public void startActivityForResult(Intent intent, int requestCode) {
        ((Activity) mContext).startActivityForResult(intent, requestCode);
    }

    @Override
    public void onClick(View v) {
    }

    protected abstract void initView();

    protected abstract void onDataAttached(AsyncResult<? extends TsouBean> result) throws Exception;
}
