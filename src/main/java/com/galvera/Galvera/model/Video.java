/*
 * Builds a video from its API JSON. The id, both counts, thumbnail base URL and the thumbnails and
 * streams objects are required and throw JSONException when missing; user_liked defaults to false
 * and game to null. The maps hold only the enum keys the JSON has. The like count and state stay
 * mutable for updates reported through Model listeners.
 */
package com.galvera.Galvera.model;

import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A video as the API gives it: thumbnail paths under thumbnailBaseUrl, a stream for each quality.
 */
public final class Video extends Model
{
    public final int id;
    public int commentsCount;
    public int likesCount;
    public boolean userLiked;
    public final String thumbnailBaseUrl;
    public final HashMap<ThumbnailSize, String> thumbnails = new HashMap<>();
    public final HashMap<VideoQuality, String> streams = new HashMap<>();
    public final Game game;

    public Video(JSONObject json) throws JSONException
    {
        id = json.getInt("id");
        commentsCount = json.getInt("comments_count");
        likesCount = json.getInt("likes_count");
        userLiked = json.optBoolean("user_liked");
        thumbnailBaseUrl = json.getString("thumbnail_base_url");
        put(thumbnails, ThumbnailSize.values(), json.getJSONObject("thumbnails"));
        put(streams, VideoQuality.values(), json.getJSONObject("streams"));
        game = json.has("game") ? new Game(json.getJSONObject("game")) : null;
    }

    private static <K extends Enum<K>> void put(HashMap<K, String> map, K[] keys, JSONObject json)
    {
        for (K key : keys)
        {
            // Enum names map to lowercase keys, e.g. HIGH to "high"; Locale.ROOT keeps that
            // mapping independent of the device's language.
            String name = key.name().toLowerCase(Locale.ROOT);
            if (json.has(name))
            {
                map.put(key, json.optString(name));
            }
        }
    }
}
