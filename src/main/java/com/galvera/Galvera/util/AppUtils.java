/*
 * Tells whether a package is installed by asking the package manager for it, turning a not-found
 * error into false; ClientInfo.context must be set.
 */
package com.galvera.Galvera.util;

import android.content.pm.PackageManager;

import com.galvera.Galvera.config.ClientInfo;

public final class AppUtils
{
    public static boolean isInstalled(String packageName)
    {
        try
        {
            ClientInfo.context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            return false;
        }
    }
}
