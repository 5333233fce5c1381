/*
 * Keeps listeners without duplicates and tells each one which fields changed. The copy-on-write
 * list lets a listener add or remove itself during a notification without breaking the loop.
 */
package com.galvera.Galvera.model;

import java.util.concurrent.CopyOnWriteArrayList;

public class Model
{
    private final CopyOnWriteArrayList<ModelListener> listeners = new CopyOnWriteArrayList<>();

    public void addListener(ModelListener listener)
    {
        listeners.addIfAbsent(listener);
    }

    public void removeListener(ModelListener listener)
    {
        listeners.remove(listener);
    }

    public void notifyUpdated(String... changes)
    {
        for (ModelListener listener : listeners)
        {
            listener.onVideoUpdated(this, changes);
        }
    }
}
