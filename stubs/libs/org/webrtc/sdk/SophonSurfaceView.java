/*
 * Stand-in for org.webrtc.sdk.SophonSurfaceView of Alibaba's AliRTC SDK (not served by the
 * registry); plain stand-in. The surface AliRTC renders a camera or screen track into; here a
 * plain SurfaceView on which nothing is drawn.
 */
package org.webrtc.sdk;

import android.content.Context;
import android.view.SurfaceView;

public class SophonSurfaceView extends SurfaceView {

    public SophonSurfaceView(Context context) {
        super(context);
    }
}
