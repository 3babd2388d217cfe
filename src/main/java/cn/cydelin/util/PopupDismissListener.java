/*
 * When the popup closes, sets the window alpha of the given context back to 1.0 via
 * Utils.setWindowAlpha.
 */
package cn.cydelin.util;

import android.content.Context;
import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener
{
    private final Context context;

    PopupDismissListener(final Context context)
    {
        this.context = context;
    }

    @Override
    public void onDismiss ()
    {
        Utils.setWindowAlpha(1.0f, context);
    }
}
