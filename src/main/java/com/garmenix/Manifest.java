/*
 * Exposes the app's custom map-receive permission name as a compile-time string constant.
 */
package com.garmenix;

public final class Manifest
{
    public static final class permission
    {
        public static final String MAPS_RECEIVE = "com.garmenix.permission.MAPS_RECEIVE";
    }
}
