/*
 * Decodes android.resource URIs into Bitmaps in two steps: the UriDrawableDecoder loads a
 * Drawable, then DrawableBitmapConverter turns it into a Bitmap of the requested size using the
 * BitmapReusePool.
 */
package unnamed;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class UriBitmapDecoder implements DataDecoder<Uri, Bitmap> {

    public final UriDrawableDecoder drawableDecoder;
    public final BitmapReusePool bitmapPool;

    public UriBitmapDecoder(UriDrawableDecoder drawableDecoder, BitmapReusePool bitmapPool) {
        this.drawableDecoder = drawableDecoder;
        this.bitmapPool = bitmapPool;
    }

    @Nullable
    @Override
    public DecodedResource<Bitmap> decode(@NonNull Uri source, int width, int height, @NonNull DecodeOptions options) {
        DecodedResource<Drawable> drawableResource = drawableDecoder.decode(source, width, height, options);
        // A null from the drawable decoder is passed on as null, so the conversion step is
        // skipped.
        if (drawableResource == null) {
            return null;
        }
        Drawable drawable = drawableResource.get();
        return DrawableBitmapConverter.convert(bitmapPool, drawable, width, height);
    }

    @Override
    public boolean handles(@NonNull Uri source, @NonNull DecodeOptions options) {
        // Only the scheme is checked, so content, file or http URIs return false.
        return ContentResolver.SCHEME_ANDROID_RESOURCE.equals(source.getScheme());
    }
}
