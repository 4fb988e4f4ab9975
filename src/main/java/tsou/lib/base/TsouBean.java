package tsou.lib.base;

import java.io.Serializable;

/**
 * Base of the beans that Gson reads from the server's JSON.
 */
public class TsouBean implements Serializable {
}
