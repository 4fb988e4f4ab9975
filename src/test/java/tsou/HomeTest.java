/*
 * Robolectric tests of the home screen against the server that ServerTest starts. Each test opens
 * the home with startHome, then checks one area: the size settings and title, the grid cells and
 * ads built from the seeded data, the intents its taps start, the product grid that OtherView's
 * CompanyInfo task fills, the weather callback, or the result type CommonAsyncTask reports for
 * each answer. Asynchronous results are polled with await.
 */
package tsou;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.*;
import android.widget.*;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

import tsou.activity.zhihuikaifeng.R;
import tsou.lib.activity.*;
import tsou.lib.bean.AsyncResult.ResultType;
import tsou.lib.bean.*;
import tsou.lib.common.CommonAsyncTask;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.util.*;
import tsou.lib.view.*;
import tsou.view.OtherView;
import tsou.widget.ADLayout;

public class HomeTest extends ServerTest {

    /**
     * OtherView is taken to sit two parents above the view with id ll1; if that nesting changes,
     * the cast fails the test.
     */
    private static OtherView other(AppStart home) {
        return (OtherView) home.findViewById(R.id.ll1).getParent().getParent();
    }

    private static int gridCount(AppStart home, int box) {
        return ((GridView) home.findViewById(box).findViewById(R.id.gv_normal)).getAdapter().getCount();
    }

    @Test
    public void startShowsConfiguredHome() throws Exception {
        AppStart home = startHome();
        assertEquals(home.getResources().getDisplayMetrics().widthPixels, StaticConstant.sWidth);
        // The width scale is the screen width over 640: 1080 pixels gives 1.6875.
        assertEquals(StaticConstant.sWidth / 640f, AppStart.scaleRate_W, 0.0001);
        assertEquals(home.getString(R.string.app_name), ((TextView) home.findViewById(R.id.main_title)).getText().toString());
        // Called only so that a failed cast fails the test.
        other(home);
    }

    @Test
    public void homeShowsServerChannelsAndAds() throws Exception {
        AppStart home = startHome();
        // These counts come from the channels in stubs/seed.txt.
        assertEquals(9, ((ViewGroup) home.findViewById(R.id.absolutelayout)).getChildCount());
        assertEquals(4, gridCount(home, R.id.ll2));
        assertEquals(3, gridCount(home, R.id.ll3_context));
        assertEquals(2, gridCount(home, R.id.ll4_context));
        ADLayout ad = (ADLayout) home.findViewById(R.id.ad_lay);
        // setData makes the layout visible, so visibility marks the arrival of the ads.
        await(() -> ad.getVisibility() == View.VISIBLE);
        // There is one point per ad.
        assertEquals(2, ((ViewGroup) ad.getADPointLayout()).getChildCount());
        assertEquals(TsouConfig.AD_POINTS_POSITION, ((FrameLayout.LayoutParams) ad.getADPointLayout().getLayoutParams()).gravity);
    }

    @Test
    public void homeTapsOpenMenuOrList() throws Exception {
        AppStart home = startHome();
        home.findViewById(R.id.title1).performClick();
        Intent menu = started(home);
        assertSame(MenuView.class, menu.getSerializableExtra("ExtraView"));
        assertEquals("3005", menu.getStringExtra("ExtraChid"));
        ((ViewGroup) home.findViewById(R.id.absolutelayout)).getChildAt(0).performClick();
        Intent list = started(home);
        assertSame(TsouListView.class, list.getSerializableExtra("ExtraView"));
        assertEquals("3007", list.getStringExtra("ExtraChid"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void companyInfoFillsProductGrid() throws Exception {
        AppStart home = startHome();
        OtherView other = other(home);
        other.new CompanyInfo().execute();
        // productList is private, so it is read by reflection; the await sees the task's results
        // only if the task fills this same list object.
        Field field = OtherView.class.getDeclaredField("productList");
        field.setAccessible(true);
        List<ImageListBean> productList = (List<ImageListBean>) field.get(other);
        await(() -> productList.size() == 2);
        // A fresh adapter over the same list renders the first product's cell.
        View cell = other.new ProductGridAdapter<>(home, productList, 100, 100).getView(0, null, null);
        assertEquals("特产11", ((TextView) cell.findViewById(R.id.item_title)).getText().toString());
        assertEquals("￥11.5", ((TextView) cell.findViewById(R.id.item_pirce)).getText().toString());
        assertEquals("33人购买", ((TextView) cell.findViewById(R.id.item_count)).getText().toString());
        cell.performClick();
        Intent content = started(home);
        assertSame(SingleView.class, content.getSerializableExtra("ExtraView"));
        assertEquals("11", content.getStringExtra("ExtraId"));
    }

    @Test
    public void weatherComesBackFromServer() throws Exception {
        AtomicReference<WeatherJsonBean> weather = new AtomicReference<>();
        WeatherUtil.loadNewWeatherInfo(startHome(), weather::set);
        await(() -> weather.get() != null);
        assertEquals("晴", weather.get().getWeather0().getStatus());
        assertEquals("w_qing", weather.get().getWeather0().getLogo());
    }

    @Test
    public void resultTypeFollowsTheAnswer() throws Exception {
        AppStart home = startHome();
        ServersPort port = ServersPort.getInstance();
        List<ResultType> types = new ArrayList<>();
        // Expected outcome by URL: a channel with sons gives SUCCESS, one without sons gives
        // EMPTY, the loopback URL on port 1 and the null URL give FAILED, and the weather URL,
        // whose answer is not a channel list, gives ERROR.
        for (String url : new String[] {port.Channel_List("2818"), port.Channel_List("3001"), "http://127.0.0.1:1/", null, port.Weather()}) {
            new CommonAsyncTask(home).taskInitChannel(url, (status, result, from) -> {
                assertSame(status, result.type);
                types.add(status);
            });
            int before = types.size();
            // Each task is waited for before the next starts, so types follows the order of the
            // URLs.
            await(() -> types.size() > before);
        }
        assertEquals(List.of(ResultType.SUCCESS, ResultType.EMPTY, ResultType.FAILED, ResultType.FAILED, ResultType.ERROR), types);
    }
}
