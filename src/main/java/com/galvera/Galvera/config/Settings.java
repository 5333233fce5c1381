package com.galvera.Galvera.config;

import java.util.HashMap;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * Values that the host app sets, keyed by name or number, and the background handler of requests.
 */
public final class Settings
{
    /**
     * Keys keep their type: getInt(7) never finds one set under "7".
     */
    private static final HashMap<Object, Object> values = new HashMap<>();
    private static Handler handler;

    static
    {
        // the bottom bar's button size in pixels
        values.put(4003, 64);
    }

    public static void set(Object key, Object value)
    {
        values.put(key, value);
    }

    public static String getString(String key)
    {
        return (String) values.get(key);
    }

    public static int getInt(int key)
    {
        // A key never set unboxes null and throws NullPointerException.
        return (Integer) values.get(key);
    }

    /**
     * One thread for all requests and image loads, so they run in queue order.
     */
    public static synchronized Handler getHandler()
    {
        if (handler == null)
        {
            HandlerThread thread = new HandlerThread("GalveraRequests");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        return handler;
    }
}
