package cn.cydelin.util;

import android.content.Context;
import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener
{
    private final Context context;

    PopupDismissListener(final Context the_context)
    {
        context = the_context;
    }

    @Override
    public void onDismiss ()
    {
        Utils.setWindowAlpha(1.0f, context);
    }
}
