/*
 * Stand-in for the Galvera API server, which can't be had here. On a free loopback port it serves
 * videos.json, suggestions, like and unlike, tokens for any client id, events and images.
 */

package stub;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public final class ApiStandIn
{
    private static final String DIR = "stubs/stub/";
    public final String base;
    public final List<JSONObject> events = new CopyOnWriteArrayList<>();
    private final HashSet<String> tokens = new HashSet<>();
    private final JSONArray videos;
    private final HttpServer server;

    public ApiStandIn() throws Exception
    {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        String data = Files.readString(Paths.get(DIR + "videos.json"));
        videos = new JSONObject(data.replace("{base}", base)).getJSONArray("videos");
        server.createContext("/", exchange ->
        {
            Object answer;
            try
            {
                answer = answer(exchange, exchange.getRequestURI().getPath(), exchange.getRequestMethod());
            }
            catch (Exception e)
            {
                answer = 500;
            }
            int status = answer instanceof Integer ? (Integer) answer : answer == null ? 404 : 200;
            byte[] body = answer instanceof byte[] ? (byte[]) answer : String.valueOf(answer).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    public void stop()
    {
        server.stop(0);
    }

    public synchronized JSONObject video(int id) throws Exception
    {
        for (int i = 0; i < videos.length(); i++)
        {
            if (videos.getJSONObject(i).getInt("id") == id)
            {
                return videos.getJSONObject(i);
            }
        }
        return null;
    }

    private static String param(HttpExchange exchange, String name)
    {
        Matcher value = Pattern.compile("(^|&)" + name + "=([^&]*)").matcher(exchange.getRequestURI().getQuery() + "");
        return value.find() ? value.group(2) : null;
    }

    // the body, a refusal's status, or null where nothing is served
    private synchronized Object answer(HttpExchange exchange, String path, String method) throws Exception
    {
        if (path.startsWith("/images/"))
        {
            return Files.readAllBytes(Paths.get(DIR + path));
        }
        if (path.equals("/oauth/token") && method.equals("POST"))
        {
            if (param(exchange, "client_id") == null)
            {
                return 401;
            }
            String token = UUID.randomUUID().toString();
            tokens.add(token);
            return new JSONObject().put("access_token", token);
        }
        if (path.startsWith("/event/") && method.equals("POST"))
        {
            String event = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            events.add(new JSONObject(event).put("path", path.substring(1)));
            return "{}";
        }
        if (path.equals("/search"))
        {
            JSONArray found = new JSONArray();
            for (int i = 0; i < videos.length() && found.length() < Integer.parseInt(param(exchange, "limit")); i++)
            {
                if (videos.getJSONObject(i).getInt("id") != Integer.parseInt(param(exchange, "id")))
                {
                    found.put(videos.getJSONObject(i));
                }
            }
            return found;
        }
        Matcher like = Pattern.compile("/videos/(\\d+)(/like)?").matcher(path);
        JSONObject video = like.matches() ? video(Integer.parseInt(like.group(1))) : null;
        if (video == null || like.group(2) == null)
        {
            return video;
        }
        if (!tokens.contains(("" + exchange.getRequestHeaders().getFirst("Authorization")).replace("Bearer ", "")))
        {
            return 401;
        }
        boolean liked = method.equals("POST");
        if (video.optBoolean("user_liked") != liked)
        {
            video.put("user_liked", liked).put("likes_count", video.getInt("likes_count") + (liked ? 1 : -1));
        }
        return video;
    }
}
