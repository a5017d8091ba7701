// Stand-in for Google Play services sign-in: a local account, no Google servers.
//
// Contract with the replacement cloud server (stubs/by/renvidex/cloudstub):
//   id token = "local:<id>:<name>"   (split on ':' at most 3 ways; the name may hold ':')
//   the server takes <id> as the user's id (a shared recipe's ownerId is this id),
//   <name> as the user's name, and serves the user's picture at
//   <Urls.SERVER_URL>rest/user/icon/<id> (also what getPhotoUrl returns here).
// The local account is read from the Java system property "signin.account" = "<id>:<name>",
// default "1:Vaper". The sign-in intent carries it as the extras "id" and "name".
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

import by.renvidex.coils.vapetools.cloud.Urls;

public class GoogleSignInAccount {
    private final String id;
    private final String name;

    GoogleSignInAccount(String id, String name) {
        this.id = id;
        this.name = name;
    }

    static GoogleSignInAccount local() {
        String[] account = System.getProperty("signin.account", "1:Vaper").split(":", 2);
        return new GoogleSignInAccount(account[0], account[1]);
    }

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return name;
    }

    public String getIdToken() {
        return "local:" + id + ":" + name;
    }

    public Uri getPhotoUrl() {
        return Uri.parse(Urls.SERVER_URL + "rest/user/icon/" + id);
    }
}
