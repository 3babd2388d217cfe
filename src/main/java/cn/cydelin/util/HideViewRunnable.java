package cn.cydelin.util;

import android.view.View;

class HideViewRunnable implements Runnable
{
    private final View view;

    HideViewRunnable (  View the_view )
    {
        view = the_view;
    }

    @Override
    public void run ()
    {
        view.setVisibility(View.GONE);
    }
}
