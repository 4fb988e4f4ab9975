/*
 * Callback types for loads; the only source a result can report is NETWORK.
 */
package tsou.lib.common;

import tsou.lib.bean.AsyncResult;

/**
 * How a load reports back.
 */
public class Async {

    public enum LoadedFrom { NETWORK }

    public interface TaskStatusListener<T> {
        void onResult(AsyncResult.ResultType status, T result, LoadedFrom loadedFrom);
    }
}
