// Stand-in for Google Play services ConnectionResult: never produced here.
package com.google.android.gms.common;

public class ConnectionResult {
}
