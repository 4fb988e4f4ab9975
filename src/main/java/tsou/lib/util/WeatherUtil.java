/*
 * Fetches and parses the weather on a background thread and posts the bean to the main thread.
 */
package tsou.lib.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import luki.base.AppException;
import tsou.lib.bean.WeatherJsonBean;
import tsou.lib.protocol.Protocol;

/**
 * Loads the server's weather off the main thread and hands it back on it.
 */
public class WeatherUtil {

    public interface CallBack {
        void back(WeatherJsonBean bean);
    }

    /**
     * callBack runs only for a readable answer that holds today's weather; on failure the error is
     * printed and callBack is never called.
     */
    public static void loadNewWeatherInfo(final Context context, final CallBack callBack) {
        new Thread(() -> {
            try {
                WeatherJsonBean bean = new Gson().fromJson(
                        Protocol.getInstance(context).getJsonData(ServersPort.getInstance().Weather()), WeatherJsonBean.class);
                // A null bean or a missing weather0 also ends the load silently.
                if (bean != null && bean.getWeather0() != null) {
                    new Handler(Looper.getMainLooper()).post(() -> callBack.back(bean));
                }
            } catch (AppException | RuntimeException e) {
                e.printStackTrace();
            }
        }).start();
    }
}
