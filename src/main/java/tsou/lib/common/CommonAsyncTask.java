package tsou.lib.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import luki.base.AppException;
import tsou.lib.bean.ADBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.AsyncResult.ResultType;
import tsou.lib.bean.ChannelBean;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.protocol.Protocol;
import tsou.lib.util.ServersPort;
import tsou.widget.ADLayout;

/**
 * Loads lists from the server off the main thread and hands them to a listener on it. The result
 * is never null and its type is the status: a list with items is SUCCESS, an empty one EMPTY, an
 * unreachable server or a null url FAILED, an answer that can't be read ERROR.
 */
public class CommonAsyncTask {
    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public CommonAsyncTask(Context context) {
        mContext = context;
    }

    /**
     * Fills the carousel with at most AD_SIZE ads of the channel (the home's when chid is null),
     * AD_HEIGHT high on a 640 wide design; with none it is hidden.
     */
    public void taskInitAD(final ADLayout layout, String chid, final Async.TaskStatusListener<AsyncResult<ADBean>> listener) {
        // The listener gets the whole result; only the carousel is capped.
        taskList(ServersPort.getInstance().AD_List(chid), ADBean.class, (status, result, from) -> {
            if (status == ResultType.SUCCESS) {
                // The cap is AD_SIZE, without overrunning a shorter list. On a 720 wide screen the
                // height is 720 * 329 / 640 = 370, using integer division.
                layout.setData(result.list.subList(0, Math.min(TsouConfig.AD_SIZE, result.list.size())),
                        StaticConstant.sWidth * TsouConfig.AD_HEIGHT / 640);
            } else {
                // EMPTY, FAILED and ERROR all hide the carousel.
                layout.setVisibility(View.GONE);
            }
            if (listener != null) {
                listener.onResult(status, result, from);
            }
        });
    }

    public void taskInitChannel(String url, Async.TaskStatusListener<AsyncResult<ChannelBean>> listener) {
        taskList(url, ChannelBean.class, listener);
    }

    /** Reads the JSON list at url as beans of cls. */
    public <T> void taskList(final String url, final Class<T> cls, final Async.TaskStatusListener<AsyncResult<T>> listener) {
        // A new thread is started for each call.
        new Thread(() -> {
            AsyncResult<T> result = new AsyncResult<>();
            try {
                // The parameterized type makes Gson build cls objects rather than maps. An empty
                // body gives a null list, which counts as ERROR.
                result.list = new Gson().fromJson(Protocol.getInstance(mContext).getJsonData(url),
                        TypeToken.getParameterized(List.class, cls).getType());
                result.type = result.list == null ? ResultType.ERROR
                        : result.list.isEmpty() ? ResultType.EMPTY : ResultType.SUCCESS;
            } catch (AppException e) {
                result.type = ResultType.FAILED;
                result.msg = e.getMessage();
            } catch (RuntimeException e) {
                result.type = ResultType.ERROR;
                result.msg = e.getMessage();
            }
            if (listener != null) {
                // Posted to the main thread only after result is complete. With no listener the
                // load still runs and its result is dropped.
                mHandler.post(() -> listener.onResult(result.type, result, Async.LoadedFrom.NETWORK));
            }
        }).start();
    }
}
