/*
 * Performs one HTTP request and reports its outcome, using the same object twice. The first run
 * blocks off the main thread, stores the body or error in fields, then posts itself to the main
 * looper. There the second run sees the main thread and delivers the stored result.
 */
package com.galvera.Galvera.communication.http;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;

import android.os.Handler;
import android.os.Looper;

import com.galvera.Galvera.auth.Authentication;
import com.galvera.Galvera.util.Logger;

/**
 * Runs on the settings handler, one request at a time, then on the main thread to tell the
 * callback: success for a 2xx status, else failure.
 */
public final class RequestTask implements Runnable
{
    /**
     * One client is shared by every task.
     */
    private static final HttpClient client = new DefaultHttpClient();
    private final HttpCallback callback;
    private final HttpUriRequest request;
    private String body;
    private Exception error;

    public RequestTask(HttpCallback callback, HttpUriRequest request)
    {
        this.callback = callback;
        this.request = request;
    }

    @Override
    public void run()
    {
        if (Looper.myLooper() == Looper.getMainLooper())
        {
            if (error == null)
            {
                callback.onSuccess(body);
            }
            else if (!callback.onFailure(error))
            {
                // An unhandled failure is logged with its method and URI; a 404, for example, ends
                // in "failed: java.io.IOException: HTTP status 404".
                Logger.log(request.getMethod() + " " + request.getURI() + " failed: " + error);
            }
            return;
        }
        // The token is read at send time, so a request run before a token is held goes without the
        // header.
        if (Authentication.accessToken != null)
        {
            request.setHeader("Authorization", "Bearer " + Authentication.accessToken);
        }
        try
        {
            HttpResponse response = client.execute(request);
            body = HttpRequests.readResponseBody(response);
            int status = response.getStatusLine().getStatusCode();
            // Integer division groups statuses by hundred: 204 gives 2 and passes, while 302 gives
            // 3 and becomes a failure.
            if (status / 100 != 2)
            {
                error = new IOException("HTTP status " + status);
            }
        }
        catch (IOException e)
        {
            error = e;
        }
        new Handler(Looper.getMainLooper()).post(this);
    }
}
