/*
 * The HTTP verbs that requests in this package can be sent with.
 */
package com.galvera.Galvera.communication.http;

public enum HttpMethod
{
    GET, POST, PUT, DELETE
}
