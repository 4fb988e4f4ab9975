package tsou.lib.util;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import tsou.lib.config.TypeConstant;

/**
 * The server's addresses, on the base that the setting tsou.server gives (this machine by default).
 */
public class ServersPort {
    private static final ServersPort INSTANCE = new ServersPort();

    public static ServersPort getInstance() {
        return INSTANCE;
    }

    /**
     * params alternate name and value, so their count must be even. For example, url("content",
     * "iid", "a b") gives the base followed by "content?iid=a+b&".
     */
    private String url(String path, String... params) {
        // The base must end with '/', since the path is appended right after it.
        StringBuilder url = new StringBuilder(System.getProperty("tsou.server", "http://127.0.0.1:8360/")).append(path).append('?');
        for (int i = 0; i < params.length; i += 2) {
            // A null value is sent empty. Only values are encoded; names go as written.
            url.append(params[i]).append('=').append(URLEncoder.encode(params[i + 1] == null ? "" : params[i + 1], StandardCharsets.UTF_8)).append('&');
        }
        return url.toString();
    }

    /** The sub-channels of chid, each with its own. */
    public String Channel_List(String chid) {
        return url("channel", "chid", chid);
    }

    /** The ads of chid; null or "" gives the home's. */
    public String AD_List(String chid) {
        return url("ad", "chid", chid);
    }

    /** A page of the channel's items of a type, newest first. */
    public String Info_List(String chid, String type, int page) {
        // TsouListView counts pages from 1.
        return url("list", "chid", chid, "type", type, "page", String.valueOf(page));
    }

    public String Pro_List(String chid, int page) {
        return Info_List(chid, TypeConstant.PRODUCT, page);
    }

    public String Info_Content(String iid) {
        return url("content", "iid", iid);
    }

    /** The content of a single channel. */
    public String Chan_Content(String chid) {
        return url("content", "chid", chid);
    }

    /** Items whose title or text holds key, in chid and type ("" for all). */
    public String Search_List(String key, String chid, String type) {
        return url("search", "key", key, "chid", chid, "type", type);
    }

    public String Publish(String chid, String type, String title, String content) {
        return url("publish", "chid", chid, "type", type, "title", title, "content", content);
    }

    public String Weather() {
        return url("weather");
    }
}
