package com.galneria.app.host;

import android.graphics.Matrix;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.GraphicsShadowPicker;
import org.robolectric.shadows.ShadowLegacyMatrix;
import org.robolectric.shadows.ShadowNativeMatrix;

/**
 * Host stand-in for the device's Matrix under Robolectric's legacy graphics (the only ones it has
 * on Linux for Arm): there set(Matrix) resets first, so a matrix set to itself is emptied, where a
 * device leaves it as it is. uCrop's crop view sets its matrix to itself on every move, and its
 * crop then fails. Native graphics are left as they are.
 */
@Implements(value = Matrix.class, shadowPicker = ShadowSelfSetMatrix.Picker.class)
public class ShadowSelfSetMatrix extends ShadowLegacyMatrix {

    @RealObject
    private Matrix realMatrix;

    @Implementation
    @Override
    protected void set(Matrix src) {
        if (src != realMatrix) {
            super.set(src);
        }
    }

    public static class Picker extends GraphicsShadowPicker<Object> {
        public Picker() {
            super(ShadowSelfSetMatrix.class, ShadowNativeMatrix.class);
        }
    }
}
