package com.galvera.Galvera.config;

import android.content.Context;

/**
 * Set once by the host app: its client id for the API, and its application context.
 */
public final class ClientInfo
{
    public static String clientId;
    /**
     * Being no activity, it needs FLAG_ACTIVITY_NEW_TASK on every activity it starts.
     */
    public static Context context;
}
