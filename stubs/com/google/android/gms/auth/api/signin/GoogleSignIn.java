// Stand-in for Google Play services sign-in: the last local account is kept in preferences.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

/**
 * Unlike Play services, which gets the account from Google's chooser, this stub builds it from the
 * result's id and name extras and stores it in preferences opened with getClient's context.
 */
public class GoogleSignIn {
    private static Context appContext;

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        appContext = activity.getApplicationContext();
        return new GoogleSignInClient();
    }

    /**
     * A result without the account extras (cancelled) fails with status 12501.
     */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null || data.getStringExtra("id") == null) {
            return new Task<>(null, new ApiException(12501));
        }
        GoogleSignInAccount account = new GoogleSignInAccount(data.getStringExtra("id"), data.getStringExtra("name"));
        prefs().edit().putString("id", account.getId()).putString("name", account.getDisplayName()).commit();
        return new Task<>(account, null);
    }

    static SharedPreferences prefs() {
        return appContext.getSharedPreferences("local_sign_in", Context.MODE_PRIVATE);
    }
}
