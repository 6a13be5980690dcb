/*
 * Stand-in for Play services' GoogleCloudMessaging, which no registry reached here serves:
 * ActivityRegister only declares a field of this type, so it has no members.
 */
package com.google.android.gms.gcm;

public class GoogleCloudMessaging {
}
