/*
 * Holds a game's package name and icon URL from JSON; a missing key becomes null, not an error.
 */
package com.galvera.Galvera.model;

import org.json.JSONObject;

public final class Game
{
    public final String packageName;
    public final Image icon;

    public Game(JSONObject json)
    {
        packageName = json.optString("package_name", null);
        icon = new Image(json.optString("icon_url", null));
    }
}
