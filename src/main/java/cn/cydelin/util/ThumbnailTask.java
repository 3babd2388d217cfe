/*
 * Loads a MediaStore image thumbnail off the UI thread and shows it. doInBackground passes its
 * parameters to getThumbnail, which uses the first one as the image id and asks for MINI_KIND.
 * onPostExecute then runs on the UI thread and sets the bitmap on the stored ImageView.
 */
package cn.cydelin.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.widget.ImageView;

class ThumbnailTask extends AsyncTask
{
    private final Context context;
    private final ImageView imageView;

    ThumbnailTask ( final Context context, final ImageView imageView )
    {
        super();
        this.context = context;
        this.imageView = imageView;
    }

    @Override
    protected Object doInBackground ( Object... params )
    {
        return getThumbnail((Integer[]) params);
    }

    @Override
    protected void onPostExecute ( Object o )
    {
        showBitmap((Bitmap) o);
    }

    protected Bitmap getThumbnail ( Integer... params )
    {
        int imageId = params[0];
        return MediaStore.Images.Thumbnails.getThumbnail(
                context.getContentResolver(), imageId, MediaStore.Images.Thumbnails.MINI_KIND,
                null);
    }

    protected void showBitmap ( Bitmap bitmap )
    {
        imageView.setImageBitmap(bitmap);
    }
}
