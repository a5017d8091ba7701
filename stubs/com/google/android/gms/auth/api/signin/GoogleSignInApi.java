// Stand-in for Google Play services sign-in: the sign-in intent opens SignInActivity with the local account.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public class GoogleSignInApi {

    public Intent getSignInIntent(GoogleApiClient client) {
        GoogleSignInAccount account = GoogleSignInAccount.local();
        return new Intent(client.getContext(), SignInActivity.class)
                .putExtra("id", account.getId())
                .putExtra("name", account.getDisplayName());
    }
}
