/*
 * The weather answer as Gson reads it; only today's entry is mapped.
 */
package tsou.lib.bean;

import tsou.lib.base.TsouBean;

/**
 * The server's weather: weather0 is today's.
 */
public class WeatherJsonBean extends TsouBean {
    private Weather weather0;

    public Weather getWeather0() {
        return weather0;
    }

    /**
     * One day's weather: a status text and a logo.
     */
    public static class Weather extends TsouBean {
        private String status;
        private String logo;

        public String getStatus() {
            return status;
        }

        public String getLogo() {
            return logo;
        }
    }
}
