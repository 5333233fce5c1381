/*
 * Thumbnail sizes; each lowercased name is a key in JSON.
 */
package com.galvera.Galvera.model;

public enum ThumbnailSize
{
    MEDIUM
}
