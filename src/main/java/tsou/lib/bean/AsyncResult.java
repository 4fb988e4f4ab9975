package tsou.lib.bean;

import java.util.List;

/**
 * What a load hands back: its status, a message when it failed, and the beans read.
 */
public class AsyncResult<T> {

    public enum ResultType { SUCCESS, EMPTY, FAILED, ERROR }

    /**
     * Set on every load. msg holds an exception's message only when one was thrown, and list is
     * then null.
     */
    public ResultType type;
    public String msg;
    public List<T> list;
}
