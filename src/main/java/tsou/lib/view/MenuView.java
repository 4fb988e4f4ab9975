/*
 * Shows one channel's sub-channels as swipeable pages, with an optional ad strip. setIntent
 * derives the channel id and list URL, and initView inflates the layout and calls initRadioButton.
 * That call reads mChid, httpUrl and isLoadChannel, so these take effect only if they are set
 * before it runs. A successful load fills mData and lets initPager build one page per sub-channel,
 * then hand both lists to MenuViewPager. Each page change updates static search values and
 * reconfigures the title bar's right button, whose clicks open publish screens; their results
 * refresh the current page's list.
 */
package tsou.lib.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;
import java.util.List;

import tsou.lib.R;
import tsou.lib.activity.EditBBSReport;
import tsou.lib.activity.EditNeedsFbActivity;
import tsou.lib.activity.MainSearchActivity;
import tsou.lib.base.AppShareData;
import tsou.lib.base.TsouAdapter;
import tsou.lib.base.TsouBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.ChannelBean;
import tsou.lib.common.Async;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TypeConstant;
import tsou.lib.util.HelpClass;
import tsou.lib.util.NetworkCheck;
import tsou.lib.util.ServersPort;
import tsou.lib.util.Skip;
import tsou.widget.MenuViewPager;
import tsou.widget.MyADLayout;
import tsou.widget.XListView;

/**
 * 通用类型列表<br>
 * 根据频道ID获取列表以及加载广告<br>
 */
public class MenuView extends BaseView implements View.OnClickListener {

    private ViewSwitcher mViewSwitcher;
    private MenuViewPager mMenuViewPager;
    private ProgressBar mProgressBar;
    private TextView mHelpView;
    private MyADLayout mADLayout;

    /**
     * Page views in the order of mData; onActivityResult picks the current one by mPosition, so a
     * null page that is skipped would shift it against mData.
     */
    private ArrayList<View> mPageViews = new ArrayList<>();
    /**
     * Sub-channels from each successful load are appended here and read by position in the
     * page-change listener.
     */
    public List<ChannelBean> mData = new ArrayList<>();

    private String mChid;
    private String httpUrl;
    private boolean isLoadData;
    /**
     * Last position reported by the pager, 0 until the first change; selects the page refreshed in
     * onActivityResult.
     */
    private int mPosition;
    /**
     * Title of the channel whose publish button was last set up, passed to EditBBSReport as
     * ExtraTitle.
     */
    private String title;

    public MenuView(Context context) {
        super(context);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the references to the page views built in initPager.
        mPageViews = null;//释放
    }

    @Override
    protected void initView() {
        mContainer = inflate(R.layout.menu_activity, null);
        mViewSwitcher = (ViewSwitcher)findViewById(R.id.viewSwitcher);
        mProgressBar = (ProgressBar)findViewById(R.id.progressBar);
        mHelpView = (TextView)findViewById(R.id.listHelpText);
        mMenuViewPager = (MenuViewPager)findViewById(R.id.menuViewPager);
        mADLayout = (MyADLayout)findViewById(R.id.adLayout);

        // Loading starts as soon as the layout is bound, using whatever mChid, httpUrl and
        // isLoadChannel hold at that moment.
        initRadioButton();
    }

    @Override
    protected void onDataAttached(AsyncResult<? extends TsouBean> result) throws Exception {
    }

    @Override
    public void setIntent(Intent intent) {
        mChid = intent.getStringExtra("ExtraChid");
        // A missing extra becomes an empty string, so the emptiness check below never sees null.
        mChid = mChid == null ? "" : mChid;

        // With no channel id, httpUrl is not assigned, so the channel task gets null or a URL from
        // an earlier call.
        if (!HelpClass.isEmpty(mChid)) {
            httpUrl = ServersPort.getInstance().Channel_List(mChid);
        }
    }

    private boolean isLoadChannel = false;//为true时不加载广告
    /**
     * Returns this so it can be chained after the constructor; true skips the ad request in
     * initRadioButton.
     */
    public MenuView isChannel(boolean is) {
        isLoadChannel = is;
        return this;
    }

    /**
     * 初始化【根据频道ID获取列表】
     */
    private void initRadioButton() {
        //加载广告
        if (!isLoadChannel)
            mCommonAsyncTask.taskInitAD(mADLayout, mChid, null);

        // The task fetches httpUrl, and its result drives the switcher, the progress bar and the
        // help text.
        mCommonAsyncTask.taskInitChannel(httpUrl, new Async.TaskStatusListener<AsyncResult<ChannelBean>>() {
            @Override
            public void onResult(AsyncResult.ResultType status, AsyncResult<ChannelBean> result, Async.LoadedFrom loadedFrom) {

                // A successful result with a null or empty list changes nothing, leaving the
                // loading view shown.
                if (status == AsyncResult.ResultType.SUCCESS) {
                    if (result.list != null && result.list.size() > 0) {
                        // showNext cycles through the switcher's children, so this check keeps a
                        // second success from switching back to the first child.
                        if (mViewSwitcher.getDisplayedChild() == 0) {
                            mViewSwitcher.showNext();
                        }
                        isLoadData = false;
                        mData.addAll(result.list);
                        initPager();
                    }
                } else if (result.type == AsyncResult.ResultType.EMPTY) {
                    isLoadData = false;
                    mProgressBar.setVisibility(GONE);
                    mHelpView.setText(R.string.data_load_empty);
                    new NetworkCheck(mContext);
                    mHelpView.setOnClickListener(null);

                } else if (result.type == AsyncResult.ResultType.FAILED || result.type == AsyncResult.ResultType.ERROR) {
                    isLoadData = false;
                    mProgressBar.setVisibility(GONE);
                    mHelpView.setText(R.string.data_load_try);
                    new NetworkCheck(mContext);
                    mHelpView.setOnClickListener(MenuView.this);
                }

            }
        });
    }

    /**
     * 导航
     */
    private void initPager() {
        try {
            Skip skip = new Skip(mContext);
            // Each sub-channel yields one page; the branch is chosen by its step, its ids and the
            // app's channel id.
            for (int i = 0; i < mData.size(); i++) {
                View childView = null;
                ChannelBean chan = mData.get(i);

                // Step "2" channels whose getChid1 value is in this list, or whose own id is in
                // the next list, get a SingleView; both branches pass the same four extras.
                if (HelpClass.isEqual("2", chan.getChstep()) && HelpClass.isEqual(chan.getChid1(), "16090","22626","23231","25011","60766")) {
                    Intent intent = new Intent();
                    intent.putExtra("ExtraChid", chan.getChid());
                    intent.putExtra("ExtraTitle", chan.getTitle());
                    intent.putExtra("ExtraType", chan.getType());
                    intent.putExtra("ExtraTypeID", chan.getTypeid());

                    childView = new SingleView(mContext, intent).getView();
                }
                else if (HelpClass.isEqual("2", chan.getChstep()) && HelpClass.isEqual(chan.getChid(), "56007", "60766", "69442", "70791")) {

                    Intent intent = new Intent();
                    intent.putExtra("ExtraChid", chan.getChid());
                    intent.putExtra("ExtraTitle", chan.getTitle());
                    intent.putExtra("ExtraType", chan.getType());
                    intent.putExtra("ExtraTypeID", chan.getTypeid());

                    childView = new SingleView(mContext, intent).getView();
                }
                else {
                    // Only when APP_CID is "228": the shared AppShareData.area is set before a
                    // matching list is created, to empty for ids 6332 to 6334 and to area2 for
                    // 6335, and is left as last set for any other id.
                    if(TsouConfig.APP_CID.equals("228")){
                        if(HelpClass.isEqual(chan.getChid(),"6332","6333","6334")){
                            AppShareData.area = "";
                        }else if(HelpClass.isEqual(chan.getChid(), "6335")){
                            AppShareData.area = AppShareData.area2;
                        }
                    }
                    // Every other channel gets a TsouListView built from Skip's list intent, with
                    // its own title bar turned off.
                    TsouListView listView = new TsouListView(getContext(), skip.getListIntent(chan).putExtra("ExtraTitleBarAble", false));
                    childView = listView.getView();
                    // In the SPECIAL category the list's ad strip is tied to the menu's pager so
                    // the two scroll together.
                    if (TsouConfig.APP_CATEGORY == TsouConfig.Category.SPECIAL) {
                        //和推荐里面的图片一起滚动
                        MyADLayout ad = listView.getADLayout();
                        ad.setPager(mMenuViewPager.getViewPager());
                    }
                }

                if (childView != null) {
                    mPageViews.add(childView);
                }
            }

            mMenuViewPager.setMaxVisibableItem(4);
            mMenuViewPager.setOnPageChangedListener(new MenuViewPager.OnPageChangedListener() {
                @Override
                public void onPageChanged(int position) {
                    // Remembered for onActivityResult, which refreshes the page at this position.
                    mPosition = position;
                    ChannelBean chan = mData.get(position);
                    // The static search channel and type follow the visible page.
                    StaticConstant.searchChid = chan.getChid();
                    StaticConstant.searchType = chan.getType();
                    // Reset on every change because the search branch below replaces this listener
                    // for some pages.
                    mMainRightView.setOnClickListener(MenuView.this);
                    // Channels 107754 and 107761 and any BLOG channel get an image button with no
                    // text.
                    if (chan.getChid().equals("107754") || chan.getChid().equals("107761") || TypeConstant.BLOG.equals(chan.getType())) {
                        mMainRightView.setBackgroundResource(R.drawable.bg_bt2);
                        ViewGroup.LayoutParams lp = mMainRightView.getLayoutParams();
                        // Size is a fixed fraction of the screen width; for sWidth 1080 it is
                        // 1080*64/640 = 108 wide and 1080*40/640 = 67 high, integer division
                        // dropping the .5. Multiplying first keeps 64/640 from truncating to 0.
                        lp.width = StaticConstant.sWidth * 64 / 640;
                        lp.height = StaticConstant.sWidth * 40 / 640;
                        mMainRightView.setLayoutParams(lp);
                        mMainRightView.setVisibility(VISIBLE);
                        mMainRightView.setText("");
                        mMainRightView.setTag(chan);
                        title = chan.getTitle();
                        // These ids hide the button again after it was set up; its tag and title
                        // are still updated.
                        if(HelpClass.isEqual(chan.getChid() ,"115390","118585","118586","116019","116020","117395","117396","119097",
                                "117638","117525","117526","119658","119659","116674","119215","119216","119853","119854")){
                            mMainRightView.setVisibility(GONE);
                        }
                    } else if (null != mMainRightView) {
                        // The listed ids and NEEDS channels fall through to the else branch and
                        // get a publish button; other channels reach the inner checks.
                        if (!HelpClass.isEqual(chan.getChid() ,"98046","95968","100128","113935","115403")
                                && !TypeConstant.NEEDS.equals(chan.getType())) {
                            if (TypeConstant.BLOG.equals(chan.getType()) && TsouConfig.APP_CID == "2707") {
                                mMainRightView.setVisibility(VISIBLE);
                                mMainRightView.setText("发布");
                                mMainRightView.setTag(chan);
                                title = chan.getTitle();
                            }else if(HelpClass.isEqual(chan.getChid(),"122271","122272","122273","122274","122259","122260","122261")){
                                mMainRightView.setVisibility(VISIBLE);
                                mMainRightView.setBackgroundResource(R.drawable.group_search);
                                mMainRightView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(mContext,MainSearchActivity.class);
                                        intent.putExtra("ExtraHasBack",true);
                                        startActivity(intent);
                                    }
                                });
                            } else {
                                // Any remaining channel hides the button.
                                mMainRightView.setVisibility(GONE);
                            }
                        } else {
                            // Publish button; the tag carries the channel for onClick, which acts
                            // only on BLOG and NEEDS types.
                            mMainRightView.setVisibility(VISIBLE);
                            mMainRightView.setText("发布");
                            mMainRightView.setTag(chan);
                            title = chan.getTitle();
                            // For these two ids the text is cleared and an image background is
                            // shown instead.
                            if(HelpClass.isEqual(chan.getChid(),"122267","122268")){
                                mMainRightView.setText("");
                                mMainRightView.setBackgroundResource(R.drawable.bg_bt2_wyb);
                            }
                        }
                    }

                }
            });
            // Both lists go to the pager together; an exception while building pages skips this
            // call and is only printed.
            mMenuViewPager.setDataSource(mData, mPageViews);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {

        // Retry from the failure message: show the loading state, reload, and remove the listener
        // so further taps start no extra loads until another failure sets it again.
        if (v.getId() == R.id.listHelpText) {
            mHelpView.setText(R.string.data_loading);
            mProgressBar.setVisibility(VISIBLE);
            initRadioButton();
            mHelpView.setOnClickListener(null);
        } else if (v.getId() == R.id.main_right_btn) {
            // The tag is the ChannelBean stored by the page-change listener.
            ChannelBean chan = (ChannelBean)v.getTag();

            // BLOG opens EditBBSReport with request code 100 and NEEDS opens EditNeedsFbActivity
            // with request code 1; other types do nothing.
            if (TypeConstant.BLOG.equals(chan.getType())) {
                Intent intent = new Intent(mContext, EditBBSReport.class);
                intent.putExtra("Extra", EditBBSReport.TASK_BBSREPORT);
                intent.putExtra("ExtraChid", chan.getChid());
                intent.putExtra("ExtraTitle",title);
                startActivityForResult(intent, 100);
            } else if (TypeConstant.NEEDS.equals(chan.getType())) {
                Intent intent = new Intent(mContext, EditNeedsFbActivity.class);
                // With NEEDS_SEPARATE, which AppConfig sets true, the title is "发布" (publish)
                // followed by the channel title, so a channel titled "X" gives "发布X"; otherwise it
                // is the fixed "发布信息".
                String str = TsouConfig.NEEDS_SEPARATE ? "发布" + chan.getTitle() : "发布信息";
                intent.putExtra("ExtraTitle", str);
                intent.putExtra("ExtraType", chan.getType());
                intent.putExtra("ExtraTypeID", chan.getTypeid());
                intent.putExtra("ExtraChid", chan.getChid());
                startActivityForResult(intent, 1);
            }
        }
    }

    /**
     * Any result, whatever its request or result code, empties the current page's adapter and asks
     * its list to load again; exceptions, such as a page without an xListView, are printed and
     * ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {

            View page = mPageViews.get(mPosition);
            XListView adapterView = (XListView)page.findViewById(R.id.xListView);
            Adapter adapter = adapterView.getAdapter();
            // A list with header or footer views returns a HeaderViewListAdapter wrapper, so the
            // TsouAdapter is unwrapped before clearing.
            if (adapter instanceof HeaderViewListAdapter) {
                HeaderViewListAdapter headerAdapter = (HeaderViewListAdapter)adapter;
                adapter = headerAdapter.getWrappedAdapter();
            }
            TsouAdapter ad = (TsouAdapter)adapter;
            ad.clear();
            adapterView.startLoadMore();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back finishes the hosting Activity directly instead of passing the event on; both
        // key-down and key-up events take this path.
        if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            boolean isDeal = false;
            if (getContext() instanceof Activity) {
                Activity context = (Activity)getContext();
                context.finish();
                isDeal = true;
            }
            // Returns false, leaving the event unhandled, when the context is not an Activity.
            return isDeal;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }
}
