/*
 * A node of the channel tree read from the server's JSON; son holds its children, each a
 * ChannelBean of the same shape.
 */
package tsou.lib.bean;

import java.util.List;

import tsou.lib.base.TsouBean;

/**
 * A channel: chid1 is its parent's id, chstep its level, son its sub-channels.
 */
public class ChannelBean extends TsouBean {
    private String chid;
    private String chid1;
    private String chstep;
    private String title;
    private String type;
    private String typeid;
    private String logo;
    /**
     * May be null as well as empty; Skip treats both as a channel without sub-channels.
     */
    private List<ChannelBean> son;

    public String getChid() {
        return chid;
    }

    public String getChid1() {
        return chid1;
    }

    public String getChstep() {
        return chstep;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getTypeid() {
        return typeid;
    }

    public String getLogo() {
        return logo;
    }

    public List<ChannelBean> getSon() {
        return son;
    }
}
