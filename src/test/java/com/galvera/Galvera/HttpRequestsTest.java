/*
 * Tests HttpRequests against the server that HostCase starts. It checks how relative paths become
 * full URLs before and after sign-in, and that send calls report a success body, an HTTP error
 * status and a refused connection through the callback on the main thread.
 */
package com.galvera.Galvera;

import static org.junit.Assert.*;

import org.json.JSONObject;
import org.junit.Test;

import android.os.Looper;

import com.galvera.Galvera.auth.Authentication;
import com.galvera.Galvera.communication.http.HttpCallback;
import com.galvera.Galvera.communication.http.HttpMethod;
import com.galvera.Galvera.communication.http.HttpRequests;

public class HttpRequestsTest extends HostCase
{
    // keeps the body or failure that its request reports, if on the main thread
    static final class Answer implements HttpCallback
    {
        /**
         * Stays null until a callback runs; a delivery off the main thread stores a marker
         * instead, so the equality checks below fail.
         */
        String result;

        @Override
        public void onSuccess(String body)
        {
            result = Looper.myLooper() == Looper.getMainLooper() ? body : "off the main thread";
        }

        @Override
        public boolean onFailure(Exception e)
        {
            // The failure message goes through onSuccess so the same main-thread check applies to
            // it.
            onSuccess(e.getMessage());
            return true;
        }
    }

    @Test
    public void relativePathsJoinTheApiBaseWithClientIdUntilSignedIn()
    {
        // The leading slash is dropped when joining, and client_id is added because no token is
        // set.
        assertEquals(api.base + "videos/1?client_id=test-client", HttpRequests.resolveUrl("/videos/1"));
        // client_id goes after the existing query and before the fragment.
        assertEquals(api.base + "search?id=1&client_id=test-client#top", HttpRequests.resolveUrl("search?id=1#top"));
        Authentication.accessToken = "token";
        assertEquals(api.base + "videos/1", HttpRequests.resolveUrl("videos/1"));
        // Absolute URLs are left as given.
        assertEquals("http://host/a", HttpRequests.resolveUrl("http://host/a"));
        // joinUrl keeps both slashes of "//videos", a space is encoded as "+", and a null value
        // still gives "e=".
        assertEquals("base//videos?k=a+b&e=", HttpRequests.appendQueryParam(
                HttpRequests.appendQueryParam(HttpRequests.joinUrl("base", "//videos"), "k", "a b"), "e", null));
    }

    @Test
    public void requestsReportTheirAnswerOrFailureOnTheMainThread() throws Exception
    {
        Answer post = new Answer();
        HttpRequests.sendJsonRequest(HttpMethod.POST, "event/click", new JSONObject().put("name", "test"), post);
        waitFor(() -> post.result != null);
        // The server answers "{}", so the trailing newline comes from how the body is read.
        assertEquals("{}\n", post.result);
        assertEquals("test", api.events.get(0).getString("name"));

        Answer missing = new Answer();
        HttpRequests.sendRequest(HttpMethod.GET, "videos/99", null, missing);
        waitFor(() -> missing.result != null);
        // Video 99 isn't served, so the server's 404 reaches onFailure with this message.
        assertEquals("HTTP status 404", missing.result);

        // Once the server is stopped, the next request can't connect and fails with a refusal
        // message.
        api.stop();
        Answer closed = new Answer();
        HttpRequests.sendRequest(HttpMethod.GET, "videos/1", null, closed);
        waitFor(() -> closed.result != null);
        assertTrue(closed.result.contains("refused"));
    }
}
