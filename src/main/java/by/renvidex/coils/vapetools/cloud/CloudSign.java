/*
 * Process-wide Google sign-in helper shared by the cloud screens; the single instance builds its
 * clients from the first activity passed to getInstance. Callers queue callbacks through signIn,
 * signInSilent or doAfterSign. handleSignInResult stores the account; on success it runs and
 * clears the queued callbacks, and on failure it drops them and runs the error callback. After
 * either outcome it releases anything waiting in doOnFinish. The interactive flow only launches
 * the activity, and handleSignInResult is public so the receiver of the RC_SIGN_IN result can pass
 * the task in.
 */
package by.renvidex.coils.vapetools.cloud;

import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import by.renvidex.coils.vapetools.free.R;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;

public class CloudSign implements GoogleApiClient.OnConnectionFailedListener {

    /**
     * Request code for the interactive sign-in activity; the receiver of activity results matches
     * it to route the result to handleSignInResult.
     */
    public static final int RC_SIGN_IN = 2;

    private static CloudSign instance;

    private GoogleSignInClient googleSignInClient;
    private GoogleSignInAccount account;
    /**
     * Callbacks waiting for the next successful sign-in; the synchronized helpers below guard
     * every access.
     */
    private List<Runnable> onSignIn = new ArrayList<>();
    /**
     * Callbacks waiting until the current sign-in attempt ends, whether it succeeds or fails.
     */
    private List<Runnable> onFinish = new ArrayList<>();

    private Runnable onError;

    private GoogleApiClient mApiClient;

    /**
     * Set when a sign-in starts and cleared by handleSignInResult or a completed sign-out;
     * doOnFinish reads it to decide between running now and queuing.
     */
    private volatile boolean inProgress;

    /**
     * Creates the instance lazily; later calls ignore their argument and return the same object,
     * bound to the first activity.
     */
    public static CloudSign getInstance(FragmentActivity context) {
        if (instance == null) {
            instance = new CloudSign(context);
        }
        return instance;
    }

    private CloudSign(FragmentActivity context) {
        Log.d("sign", "CloudSign");
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(context.getString(R.string.google_client_id))
                .requestEmail()
                .build();
        googleSignInClient = GoogleSignIn.getClient(context, gso);
        // enableAutoManage ties the API client's connect and disconnect to the given activity's
        // lifecycle.
        mApiClient = new GoogleApiClient.Builder(context)
                .enableAutoManage(context, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
    }


    public void signInSilent(FragmentActivity activity, Runnable onSignIn, Runnable onError) {
        Log.d("sign", "signInSilent");
        inProgress = true;
        addOnSignIn(onSignIn);
        // Overwrites any earlier error callback, so only the latest caller's is kept.
        this.onError = onError;
        googleSignInClient.silentSignIn()
                .addOnCompleteListener(activity, new OnCompleteListener<GoogleSignInAccount>() {
                    @Override
                    public void onComplete(Task<GoogleSignInAccount> task) {
                        handleSignInResult(task);
                    }
                });
    }

    public void signIn(FragmentActivity activity, Runnable onSignIn) {
        Log.d("sign", "signIn");
        inProgress = true;
        addOnSignIn(onSignIn);
        // This only launches the account chooser; the queued callbacks wait until the result
        // reaches handleSignInResult.
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mApiClient);
        activity.startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    public void signOut(FragmentActivity activity, final Runnable runnable) {
        googleSignInClient.signOut()
                .addOnCompleteListener(activity, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        // The account is cleared whatever the task outcome, so isSignIn returns
                        // false afterwards.
                        CloudSign.this.account = null;
                        runnable.run();
                        inProgress = false;
                    }
                });
    }

    /**
     * Runs the action at once when an account with an ID token is present; otherwise it starts
     * interactive sign-in and queues the action for its success.
     */
    public void doAfterSign(FragmentActivity activity, Runnable onSignIn) {
        Log.d("sign", "doAfterSign");
        if (isSignIn()) {
            onSignIn.run();
        } else {
            signIn(activity, onSignIn);
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.d("sign", "onConnectionFailed");
    }

    public void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        Log.d("sign", "handleSignInResult");
        try {
            // getResult throws ApiException when the task failed with that cause, which leads to
            // the catch below.
            account = completedTask.getResult(ApiException.class);
            Log.d("sign", "handleSignInResult signed in");
            callOnSignIn();
            onError = null;
        } catch (ApiException e) {
            Log.d("sign", "handleSignInResult Exception");
            // The ApiException status code indicates the detailed failure reason.
            // Please refer to the GoogleSignInStatusCodes class reference for more information.
            Log.w("!!!", "handleSignInResult:error", e);
            clearOnSignIn();
            if (onError != null) {
                try {
                    onError.run();
                } catch (Exception ex) {
                    Log.w("!!!", "handleSignInResult:onError", ex);
                }
                onError = null;
            }
        }
        // Cleared before the finish callbacks run, so a callback that calls doOnFinish again runs
        // at once instead of being queued and lost by the clear.
        inProgress = false;
        callOnFinish();
    }

    /**
     * An ID token is also required, since the options request one; an account without a token
     * counts as signed out.
     */
    public boolean isSignIn() {
        return getAccount() != null &&
                getAccount().getIdToken() != null;
    }

    private synchronized void addOnSignIn(Runnable runnable) {
        onSignIn.add(runnable);
    }

    private synchronized void clearOnSignIn() {
        onSignIn.clear();
    }

    private synchronized void callOnSignIn() {
        for (Runnable runnable : onSignIn) {
            if (runnable != null) {
                try {
                    runnable.run();
                } catch (Exception e) {
                    Log.d("!!!", "callOnSignIn " + e);
                }
            }
        }
        onSignIn.clear();
    }

    /**
     * For example, when called while a silent sign-in is pending, the runnable waits; when called
     * after the attempt finished, it runs at once on the caller's thread.
     */
    public synchronized void doOnFinish(Runnable runnable) {
        if (!inProgress) {
            runnable.run();
        } else {
            onFinish.add(runnable);
        }
    }

    private synchronized void callOnFinish() {
        for (Runnable runnable : onFinish) {
            if (runnable != null) {
                try {
                    runnable.run();
                } catch (Exception e) {
                    Log.d("!!!", "callOnFinish " + e);
                }
            }
        }
        onFinish.clear();
    }

    public GoogleSignInAccount getAccount() {
        return account;
    }
}
