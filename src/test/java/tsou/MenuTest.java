/*
 * Robolectric tests of the menu screens that home taps open, the paged news list, the post forms
 * and search, all run against ServerTest's shared server. tap, menu and loaded chain a click on
 * the home to an opened ViewActivity whose MenuView has finished loading. pager and list reach a
 * menu's pages and poll a page's list until rows arrive. publish drives a post form from a menu's
 * right button and checks that the new post heads the reloaded page.
 */
package tsou;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.*;
import android.widget.*;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;
import tsou.lib.R;
import tsou.lib.activity.*;
import tsou.lib.config.StaticConstant;
import tsou.lib.view.*;
import tsou.widget.MenuViewPager;
import tsou.widget.XListView;

public class MenuTest extends ServerTest {

    /** Opens the screen that a tap on view starts. */
    private static ViewActivity tap(Activity from, View view) {
        view.performClick();
        // The click must start an activity; its intent is taken from the shadow and built into a
        // running ViewActivity.
        return open(ViewActivity.class, started(from));
    }

    /** The menu of home channel 4 (3005: a blog, a needs and a single page) or 5 (3006), once loaded. */
    private static MenuView menu(int header) throws InterruptedException {
        AppStart home = startHome();
        return loaded(tap(home, home.findViewById(header)));
    }

    private static MenuView loaded(Activity activity) throws InterruptedException {
        ViewSwitcher switcher = (ViewSwitcher) activity.findViewById(R.id.viewSwitcher);
        // Waits until the switcher shows its second child, then climbs two parents to the
        // MenuView.
        await(() -> switcher.getDisplayedChild() == 1);
        return (MenuView) switcher.getParent().getParent();
    }

    private static ViewPager pager(MenuView menu) {
        return ((MenuViewPager) menu.findViewById(R.id.menuViewPager)).getViewPager();
    }

    /** The list on a page of the menu, once loaded. */
    private static ListAdapter list(MenuView menu, int page) throws InterruptedException {
        // Takes the pager's child at index page as that page's view.
        ListView list = (ListView) pager(menu).getChildAt(page).findViewById(R.id.xListView);
        // The XListView footer counts as one item, so a count above 1 means a row arrived.
        await(() -> list.getAdapter().getCount() > 1);
        return list.getAdapter();
    }

    @Test
    public void menuShowsSubChannelPages() throws Exception {
        MenuView menu = menu(R.id.title1);
        assertEquals(3, menu.mData.size());
        assertEquals("3051", StaticConstant.searchChid);
        assertEquals(View.VISIBLE, menu.findViewById(R.id.main_right_btn).getVisibility());
        pager(menu).setCurrentItem(2);
        await(() -> pager(menu).getChildCount() == 3);
        TextView single = (TextView) ((SingleView) pager(menu).getChildAt(2)).findViewById(R.id.single_content);
        await(() -> single.getText().toString().equals("社区简介全文"));
        Activity activity = (Activity) menu.getContext();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void menuEmptyAndFailedAnswers() throws Exception {
        AppStart home = startHome();
        // Channel 3001 has no sub-channels, so the server answers with an empty list.
        Intent noSons = new Intent().putExtra("ExtraView", MenuView.class).putExtra("ExtraChid", "3001");
        TextView empty = (TextView) open(ViewActivity.class, noSons).findViewById(R.id.listHelpText);
        await(() -> empty.getText().toString().equals(home.getString(R.string.data_load_empty)));
        // Unlike the failure below, the empty answer offers no tap to retry.
        assertFalse(empty.hasOnClickListeners());

        // The new server must reuse this port, because ServerTest fixed the app's server URL with
        // it.
        int port = server.getPort();
        server.stop();
        ViewActivity activity = tap(home, home.findViewById(R.id.title1));
        TextView help = (TextView) activity.findViewById(R.id.listHelpText);
        await(() -> help.getText().toString().equals(home.getString(R.string.data_load_try)));
        // Assigned to the shared field so later tests find a running server.
        server = new StubServer(port, "stubs/seed.txt");
        // The tap on the help text retries the load, which now finds three pages.
        help.performClick();
        assertEquals(3, loaded(activity).mData.size());
    }

    @Test
    public void listPagesOnAndOpensContent() throws Exception {
        AppStart home = startHome();
        GridView grid = (GridView) home.findViewById(R.id.ll2).findViewById(R.id.gv_normal);
        ViewActivity activity = tap(home, grid.getAdapter().getView(0, null, grid));
        XListView list = (XListView) activity.findViewById(R.id.xListView);
        // One page of five items plus the footer, with the newest item first.
        await(() -> list.getAdapter().getCount() == 5 + 1);
        assertEquals("新闻6", list.getAdapter().getItem(0).toString());
        // The second page adds the sixth and last item.
        list.startLoadMore();
        await(() -> list.getAdapter().getCount() == 6 + 1);
        list.performItemClick(null, 0, 0);
        ViewActivity content = open(ViewActivity.class, started(activity));
        TextView text = (TextView) content.findViewById(R.id.single_content);
        await(() -> text.getText().toString().equals("新闻6正文"));
        assertEquals("新闻6", ((TextView) content.findViewById(R.id.single_title)).getText().toString());
    }

    /** Sends a post through the form that the menu's right button opens; the menu's page reloads with it first. */
    private static void publish(MenuView menu, int page, Class<? extends Activity> form, String title) throws Exception {
        // Taken before posting so the same adapter can be polled once the page reloads.
        ListAdapter posts = list(menu, page);
        Activity menuActivity = (Activity) menu.getContext();
        menu.findViewById(R.id.main_right_btn).performClick();
        Intent intent = started(menuActivity);
        assertEquals(form.getName(), intent.getComponent().getClassName());
        assertEquals(title, intent.getStringExtra("ExtraTitle"));
        Activity activity = open(form, intent);
        activity.findViewById(R.id.edit_send).performClick();
        // Sending with empty fields only shows a toast and keeps the form open.
        assertEquals(activity.getString(R.string.edit_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        ((TextView) activity.findViewById(R.id.edit_title)).setText("新帖");
        ((TextView) activity.findViewById(R.id.edit_content)).setText("新帖内容");
        activity.findViewById(R.id.edit_send).performClick();
        await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The form's OK result is handed to the menu activity by hand, which makes the menu reload
        // its page.
        shadowOf(menuActivity).receiveResult(intent, Activity.RESULT_OK, null);
        // The new post gets the highest id and the server lists newest first, so it lands at row
        // 0.
        await(() -> String.valueOf(posts.getItem(0)).equals("新帖"));
    }

    @Test
    public void publishedPostComesFirst() throws Exception {
        publish(menu(R.id.title1), 0, EditBBSReport.class, "论坛");
    }

    @Test
    public void publishedNeedComesFirst() throws Exception {
        MenuView menu = menu(R.id.title1);
        // Page 1 of this menu is the needs page, which opens the needs form.
        pager(menu).setCurrentItem(1);
        publish(menu, 1, EditNeedsFbActivity.class, "发布求助");
    }

    @Test
    public void searchFindsItemsInAllChannels() throws Exception {
        MenuView menu = menu(R.id.title2);
        menu.findViewById(R.id.main_right_btn).performClick();
        MainSearchActivity activity = open(MainSearchActivity.class, started((Activity) menu.getContext()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.main_left_btn).getVisibility());
        activity.findViewById(R.id.search_btn).performClick();
        assertEquals(activity.getString(R.string.search_empty), ShadowToast.getTextOfLatestToast());
        ((TextView) activity.findViewById(R.id.search_key)).setText("正文");
        activity.findViewById(R.id.search_btn).performClick();
        ListView hits = (ListView) activity.findViewById(R.id.search_list);
        // The key is matched against each item's title and content; six items match.
        await(() -> hits.getAdapter().getCount() == 6);
        hits.performItemClick(null, 0, 0);
        // Hits come newest first, so the first one is item 6.
        assertEquals("6", started(activity).getStringExtra("ExtraId"));
        pager(menu).setCurrentItem(1);
        // The menu behind the search screen can still publish, here from its page 1.
        publish(menu, 1, EditBBSReport.class, "公告");
    }
}
