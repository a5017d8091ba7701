package by.renvidex.coils.vapetools.utils;

import android.app.Activity;
import android.os.AsyncTask;

/**
 * Waits delay ms off the main thread, then runs the action on the main thread.
 */
public class SimpleAsyncTask extends AsyncTask<Void, Void, Void> {
    private long delay;
    private Runnable action;

    public SimpleAsyncTask(long delay, Activity activity, Runnable action) {
        this.delay = delay;
        this.action = action;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        try {
            Thread.sleep(delay);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        action.run();
    }
}
