package com.galneria.app.host;

import android.graphics.Bitmap;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.GraphicsShadowPicker;
import org.robolectric.shadows.ShadowLegacyBitmap;
import org.robolectric.shadows.ShadowNativeBitmap;

/**
 * Host stand-in for the device's Bitmap under Robolectric's legacy graphics: there each drawing on a
 * bitmap is kept as text in it, and a bitmap drawn from others takes all of theirs, so the images an
 * app's loaders reuse grow with each frame until a screen takes minutes to draw. A device keeps no
 * such text; this keeps none either. Native graphics are left as they are.
 */
@Implements(value = Bitmap.class, shadowPicker = ShadowPlainBitmap.Picker.class)
public class ShadowPlainBitmap extends ShadowLegacyBitmap {

    @Override
    public void appendDescription(String s) {
    }

    public static class Picker extends GraphicsShadowPicker<Object> {
        public Picker() {
            super(ShadowPlainBitmap.class, ShadowNativeBitmap.class);
        }
    }
}
