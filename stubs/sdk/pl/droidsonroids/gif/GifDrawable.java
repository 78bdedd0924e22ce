// Stand-in for android-gif-drawable (pl.droidsonroids.gif); not the real library.
package pl.droidsonroids.gif;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;

import java.io.IOException;

/**
 * An image decoded from bytes by the platform's decoder. Of a GIF only the first frame is shown:
 * start and stop change nothing on screen.
 */
public class GifDrawable extends BitmapDrawable implements Animatable {
    private boolean running;

    public GifDrawable(byte[] bytes) throws IOException {
        super(null, decode(bytes));
    }

    private static Bitmap decode(byte[] bytes) throws IOException {
        // Accepts any format the platform decodes; the library throws on data that is not GIF.
        Bitmap bitmap = bytes == null ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (bitmap == null) {
            throw new IOException("not an image");
        }
        return bitmap;
    }

    @Override
    public void start() {
        running = true;
    }

    @Override
    public void stop() {
        running = false;
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    /** Frees the decoded frame; the drawable shows nothing afterwards. */
    public void recycle() {
        running = false;
        getBitmap().recycle();
    }
}
