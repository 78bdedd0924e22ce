// Stand-in for android-gif-drawable (pl.droidsonroids.gif); not the real library.
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that a layout can name; a GifDrawable is shown through it like any drawable.
 */
public class GifImageView extends ImageView {
    /**
     * A GIF set by android:src stays still here, unlike in the library.
     */
    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
