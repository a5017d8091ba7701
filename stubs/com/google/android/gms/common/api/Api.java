// Stand-in for Google Play services Api: a marker for addApi.
package com.google.android.gms.common.api;

public class Api<O> {
}
