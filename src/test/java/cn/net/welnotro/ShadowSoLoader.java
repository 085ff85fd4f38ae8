package cn.net.welnotro;

import android.content.Context;

import com.facebook.soloader.SoLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Fresco's native-library loader under Robolectric (registered in robolectric.properties): the JVM
 * has no Android native libraries and Robolectric's ApplicationInfo no nativeLibraryDir, on which
 * SoLoader.init throws. Here init takes SoLoader's own test mode, as its unit tests do: Fresco
 * initializes and SimpleDraweeView inflates; images are decoded by Android's own decoder.
 */
@Implements(SoLoader.class)
public class ShadowSoLoader {

    @Implementation
    protected static void init(Context context, int flags) {
        SoLoader.setInTestMode();
    }
}
