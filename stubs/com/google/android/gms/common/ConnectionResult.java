// Stand-in for Play services' ConnectionResult (play-services-basement, not served).
package com.google.android.gms.common;

public final class ConnectionResult {
}
