/*
 * Hides the given view when run, using GONE so it also stops taking layout space.
 */
package cn.cydelin.util;

import android.view.View;

class HideViewRunnable implements Runnable
{
    private final View view;

    HideViewRunnable (  View view )
    {
        this.view = view;
    }

    @Override
    public void run ()
    {
        view.setVisibility(View.GONE);
    }
}
