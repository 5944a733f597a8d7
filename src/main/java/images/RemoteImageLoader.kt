/*
 * Loads one remote image into a RemoteViews image view through Glide and blocks the caller until
 * the bitmap arrives.
 */
package images

import android.content.Context
import android.util.Log
import android.widget.RemoteViews
import com.bumptech.glide.Glide

object RemoteImageLoader {
    /**
     * Fetches the image at url and sets it on the image view. It blocks until the image is there,
     * so it is called off the main thread; a failure leaves the view as it was.
     */
    fun load(context: Context, views: RemoteViews, viewId: Int, url: String) {
        try {
            // submit().get() waits for the decoded bitmap, and the application context ties the
            // request to the whole app.
            val bitmap = Glide.with(context.applicationContext).asBitmap().load(url).submit().get()
            views.setImageViewBitmap(viewId, bitmap)
        } catch (e: Exception) {
            Log.w("RemoteImageLoader", "No image from $url", e)
        }
    }
}
