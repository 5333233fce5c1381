/*
 * Hands out a fresh id for views made in code.
 */
package com.galvera.Galvera.view;

import android.view.View;

public final class ViewIds
{
    public static int generate()
    {
        return View.generateViewId();
    }
}
