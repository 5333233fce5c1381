package com.galvera.Galvera.communication.http;

/**
 * Told on the main thread. onFailure returns whether it handled the failure; one that it did not
 * is logged.
 */
public interface HttpCallback
{
    /**
     * The only abstract method, so a lambda can stand for the callback.
     */
    void onSuccess(String body);

    default boolean onFailure(Exception e)
    {
        return false;
    }
}
