/*
 * Lazily builds one BitmapUtils on the first call and returns that same object afterwards; the
 * context passed first is the one it keeps.
 */
package cn.cydelin.util;

import android.content.Context;

import com.lidroid.xutils.BitmapUtils;

/**
 * 注意，虽然这个单例模式可以实现效果，但是应用内不管哪一个页面，改变本类里的成员对象，都是全体共享
 */
public class BitmapUtilsHolder
{
    private static BitmapUtils instance = null;

    private BitmapUtilsHolder()
    {

    }

    public static BitmapUtils getInstance ( Context context )
    {
        if ( null == instance )
        {
            instance = new BitmapUtils(context);
        }
        return instance;
    }
}
