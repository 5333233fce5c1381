/*
 * Forwards a click on the end screen's install button to the end screen's static handler.
 */
package com.galvera.Galvera.view.videoplayer.controls;

import android.view.View;

final class InstallClickListener implements View.OnClickListener
{
    private final EndScreenView endScreen;

    InstallClickListener(EndScreenView endScreen)
    {
        this.endScreen = endScreen;
    }

    @Override
    public void onClick(View view)
    {
        EndScreenView.onInstallButtonClicked(endScreen);
    }
}
