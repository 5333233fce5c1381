/*
 * Wraps an image URL, which may be null.
 */
package com.galvera.Galvera.model;

public final class Image
{
    public final String url;

    public Image(String url)
    {
        this.url = url;
    }
}
