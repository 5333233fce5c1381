package com.galvera.Galvera.view;

import android.content.Intent;

public enum ActivityMode
{
    // Reuses the task that already shows such a page, or starts a new one.
    OLD_OR_NEW_ACTIVITY(Intent.FLAG_ACTIVITY_NEW_TASK);

    /**
     * ViewNavigator.open adds these to the page's intent.
     */
    public final int flags;

    ActivityMode(int flags)
    {
        this.flags = flags;
    }
}
