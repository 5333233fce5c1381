/*
 * Told by a model which of its fields were updated.
 */
package com.galvera.Galvera.model;

public interface ModelListener
{
    void onVideoUpdated(Model model, String[] changes);
}
