package tsou.lib.bean;

import tsou.lib.base.TsouBean;

/**
 * An item of a channel (a post, a need, a product...) or a single channel's content.
 */
public class ImageListBean extends TsouBean {
    /**
     * Opening the item sends this id as ExtraId.
     */
    private String iid;
    private String chid;
    private String title;
    private String logo;
    private String price2;
    private String numsale;
    private String content;

    public String getIid() {
        return iid;
    }

    public String getChid() {
        return chid;
    }

    public String getTitle() {
        return title;
    }

    public String getLogo() {
        return logo;
    }

    public String getPrice2() {
        return price2;
    }

    public String getNumsale() {
        return numsale;
    }

    public String getContent() {
        return content;
    }

    /**
     * This is the text a TsouAdapter row shows, and it is null when the server sends no title.
     */
    @Override
    public String toString() {
        return title;
    }
}
