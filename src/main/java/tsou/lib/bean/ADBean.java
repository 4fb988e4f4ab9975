/*
 * One carousel ad as Gson reads it, with its title and its logo.
 */
package tsou.lib.bean;

import tsou.lib.base.TsouBean;

/**
 * An ad of the carousel.
 */
public class ADBean extends TsouBean {
    private String title;
    private String logo;

    public String getTitle() {
        return title;
    }

    public String getLogo() {
        return logo;
    }
}
