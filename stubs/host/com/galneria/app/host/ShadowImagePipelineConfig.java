package com.galneria.app.host;

import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImagePipelineExperiments;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host stand-in for the device's native memory (Robolectric, JVM): Fresco's image pipeline keeps
 * its encoded images in Java heap buffers (memory chunk type 1) instead of native memory chunks.
 */
@Implements(value = ImagePipelineConfig.class, isInAndroidSdk = false)
public class ShadowImagePipelineConfig {

    @Implementation
    protected static int getMemoryChunkType(ImagePipelineConfig.Builder builder,
                                            ImagePipelineExperiments experiments) {
        return 1;
    }
}
