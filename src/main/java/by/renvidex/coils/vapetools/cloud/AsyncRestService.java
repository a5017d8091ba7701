/*
 * Wraps the blocking RestServiceWIthRetries calls in tasks on one shared thread pool. Each call
 * passes through run, which sends an exception, a null result or a BaseResponse code other than 0
 * to onError and any other result to onLoad. When an activity is given, the callback is posted to
 * that activity's UI thread.
 */
package by.renvidex.coils.vapetools.cloud;

import android.app.Activity;

import by.renvidex.coils.vapetools.cloud.dto.BaseResponse;

import java.io.File;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs RestServiceWIthRetries calls off the main thread. A null response or a non-zero code goes
 * to onError. The Ui forms call the listener on the activity's main thread, the others on the
 * worker thread.
 */
public class AsyncRestService {

    public interface AsyncRestServiceListener<T> {
        void onLoad(T item);

        void onError();
    }

    /**
     * A cached pool creates threads as needed and reuses idle ones, so concurrent requests do not
     * queue behind each other.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static <T> void doPostAsync(String url, Object request, Class<T> responseClass, AsyncRestServiceListener<T> listener) {
        run(() -> RestServiceWIthRetries.doPost(url, request, responseClass), listener, null);
    }

    public static <T> void doPostAsyncUi(String url, Object request, Class<T> responseClass, AsyncRestServiceListener<T> listener, Activity activity) {
        run(() -> RestServiceWIthRetries.doPost(url, request, responseClass), listener, activity);
    }

    /**
     * Unlike the other two forms, this one takes the activity before the listener.
     */
    public static <T> void doPostMultipartAsyncUi(String url, File file, Class<T> responseClass, Map<String, String> params, Activity activity, AsyncRestServiceListener<T> listener) {
        run(() -> RestServiceWIthRetries.doPostMultipart(url, file, responseClass, params), listener, activity);
    }

    private static <T> void run(Callable<T> call, AsyncRestServiceListener<T> listener, Activity activity) {
        EXECUTOR.execute(() -> {
            T result = null;
            try {
                result = call.call();
            } catch (Exception ignored) {
                // RestServiceWIthRetries already logged it; the result stays null.
            }
            // Copied into an effectively final local so the callback lambda can capture it.
            final T response = result;
            Runnable callback = () -> {
                // A result that is not a BaseResponse succeeds whenever it is non-null, while a
                // BaseResponse with code 3 goes to onError even though it was parsed.
                if (response == null || (response instanceof BaseResponse && ((BaseResponse) response).getCode() != 0)) {
                    listener.onError();
                } else {
                    listener.onLoad(response);
                }
            };
            if (activity == null) {
                callback.run();
            } else {
                activity.runOnUiThread(callback);
            }
        });
    }
}
