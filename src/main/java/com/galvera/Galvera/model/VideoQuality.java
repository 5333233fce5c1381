/*
 * Stream qualities; each lowercased name is a key of the streams JSON.
 */
package com.galvera.Galvera.model;

public enum VideoQuality
{
    STANDARD, HIGH
}
