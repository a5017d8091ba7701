// Stand-in for Google Play services sign-in: silent sign-in returns the last account until sign-out.
package com.google.android.gms.auth.api.signin;

import android.content.SharedPreferences;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

/**
 * Unlike Play services, silent sign-in here only reads the stored preferences and fails with
 * status 4 when they are empty, and sign-out clears them.
 */
public class GoogleSignInClient {

    public Task<GoogleSignInAccount> silentSignIn() {
        SharedPreferences prefs = GoogleSignIn.prefs();
        if (!prefs.contains("id")) {
            // SIGN_IN_REQUIRED
            return new Task<>(null, new ApiException(4));
        }
        return new Task<>(new GoogleSignInAccount(prefs.getString("id", null), prefs.getString("name", null)), null);
    }

    public Task<Void> signOut() {
        GoogleSignIn.prefs().edit().clear().commit();
        return new Task<>(null, null);
    }
}
