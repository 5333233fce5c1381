/*
 * Builds Apache HttpClient requests for the API and hands them to a shared handler.
 * sendJsonRequest wraps JSON in a UTF-8 entity and passes it to sendRequest. sendRequest gets its
 * request from createRequest, which first runs the URL through resolveUrl. resolveUrl reads the
 * access-token state, ClientInfo.clientId and the API base URL from Settings. enqueueRequest posts
 * the request with its callback to the handler from Settings. readResponseBody turns a response
 * entity back into text.
 */
package com.galvera.Galvera.communication.http;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.http.HttpEntity;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

import com.galvera.Galvera.auth.Authentication;
import com.galvera.Galvera.config.ClientInfo;
import com.galvera.Galvera.config.Settings;

public final class HttpRequests
{
    /**
     * client_id is appended before the base URL is joined, and joining only prefixes, so the query
     * survives. Example: with no token, clientId "abc" and url "/videos/5", the result is the base
     * joined with "videos/5?client_id=abc". Any url that starts with "http", including "https", is
     * left absolute.
     */
    public static String resolveUrl(String url)
    {
        if (!Authentication.hasAccessToken())
        {
            if (ClientInfo.clientId != null)
            {
                url = appendQueryParam(url, "client_id", ClientInfo.clientId);
            }
        }

        if (url.indexOf("http") != 0)
        {
            url = joinUrl(Settings.getString("kGalveraAPIURLKey"), url);
        }

        return url;
    }

    /**
     * Only one leading slash is stripped from right. "base" + "/v" and "base/" + "v" both give
     * "base/v".
     */
    public static String joinUrl(String left, String right)
    {
        if (right.indexOf("/") == 0)
        {
            right = right.substring(1);
        }

        if (!left.endsWith("/"))
        {
            left += "/";
        }

        return left + right;
    }

    /**
     * Uses '?' when the URL has none yet and '&' otherwise, and inserts the pair before any '#' so
     * the fragment stays last. Example: "a/b#top" with k=v gives "a/b?k=v#top", and "a?x=1" gives
     * "a?x=1&k=v". A null value gives "k=".
     */
    public static String appendQueryParam(String url, String paramName, String paramValue)
    {
        boolean hasAnchor = false;
        int anchorIdx = url.indexOf('#');

        if (anchorIdx != -1)
        {
            hasAnchor = true;
        }

        int questionMarkIdx = url.indexOf('?');
        char separator = '&';
        if (questionMarkIdx == -1)
        {
            separator = '?';
        }

        StringBuilder param = new StringBuilder();
        param.append(separator);
        param.append(urlEncode(paramName));
        param.append('=');
        param.append(paramValue != null ? urlEncode(paramValue) : "");
        
        if (!hasAnchor)
        {
            url += param.toString();
        } 
        else
        {
            url = url.substring(0, anchorIdx) + param.toString() + url.substring(anchorIdx);
        }

        return url;
    }

    /**
     * The first pair added to a URL without a query gets '?' and the rest get '&'. HashMap has no
     * iteration order, so the order of the pairs is not fixed.
     */
    public static String appendQueryParams(String url, HashMap<String, String> urlValues)
    {
        String resultUrl = url;
        Iterator<String> keys = urlValues.keySet().iterator();
        while (keys.hasNext())
        {
            String parKey = keys.next();
            resultUrl = appendQueryParam(resultUrl, parKey, urlValues.get(parKey));
        }       
        return resultUrl;
    }

    /**
     * Returns "" when the response, entity or content stream is null, and null when reading
     * throws. Input is decoded as UTF-8, and each line is followed by '\n', including the last, so
     * "a\r\nb" becomes "a\nb\n".
     */
    public static String readResponseBody(HttpResponse httpResponse)
    {
        BufferedReader reader = null;
        String result = null;

        try
        {
            if (httpResponse == null || httpResponse.getEntity() == null)
            {
                return "";
            } 
            
            InputStream is = httpResponse.getEntity().getContent();
            if (is == null)
            {
                return "";
            }
            
            StringBuilder sb = new StringBuilder();
            reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            
            for (String line = reader.readLine(); line != null; line = reader.readLine())
            {
                sb.append(line).append('\n');
            }
            
            result = sb.toString();
        } 
        catch (IllegalStateException e)
        {
        } 
        catch (IOException e)
        {
        } 
        finally
        {
            if (reader != null)
            {
                try
                {
                    reader.close();
                } 
                catch (IOException ignored)
                {
                }
            }
        }
        
        return result;
    }

    /**
     * The URL is resolved before the switch, so every method gets client_id and the base URL. Any
     * other method leaves the result null, which sendRequest reports to the callback.
     */
    public static HttpUriRequest createRequest(HttpMethod method, String url)
    {       
        url = resolveUrl(url);        
        
        HttpUriRequest result = null;
        
        switch (method)
        {
        case GET:
            result =  new HttpGet(url);
            break;
        case POST:
            result =  new HttpPost(url);
            break;
        case PUT:
            result =  new HttpPut(url);
            break;
        case DELETE:
            result =  new HttpDelete(url);
            break;
        default:
            break;
        }
        
        return result;
    }
    
    public static void sendRequest(HttpMethod method, String url, HttpEntity data, HttpCallback callback)
    {
        HttpUriRequest request = createRequest(method, url);
        if (request != null)
        {
            // Only entity-enclosing requests, POST and PUT here, take a body. Data passed with GET
            // or DELETE is dropped.
            if (request instanceof HttpEntityEnclosingRequest && data != null) 
            {
                ((HttpEntityEnclosingRequest)request).setEntity(data);
            }
            
            enqueueRequest(request, callback);
        }
        else 
        {
            Exception e = new Exception("Could not create http request");
            callback.onFailure(e);
        }
    }
    
    public static void sendJsonRequest(HttpMethod method, String url, JSONObject data, HttpCallback callback)
    {
        StringEntity entity;
        try {
            // An encoding failure reaches the callback instead of being thrown.
            entity = new StringEntity(data.toString(), "UTF-8");
            entity.setContentType("application/json");
            sendRequest(method, url, entity, callback);
        } catch (UnsupportedEncodingException e) {
            callback.onFailure(e);
        } 
    }
    
    public static void enqueueRequest(HttpUriRequest request, HttpCallback callback)
    {
        // the request runs on the shared settings handler
        Settings.getHandler().post(new RequestTask(callback, request));
    }

    /**
     * Uses form encoding, so a space becomes '+'.
     */
    private static String urlEncode(String value)
    {
        try
        {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e)
        {
            throw new IllegalArgumentException(e);
        }
    }
    
}
