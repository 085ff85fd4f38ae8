/*
 * Groups one participant's id, name, camera and screen views and three flags as public, unchecked
 * fields.
 */
package cn.net.welnotro.bean.threefrag;

import org.webrtc.sdk.SophonSurfaceView;

public class ChartUserBean {
    public String mUserId;
    public String mUserName;
    public SophonSurfaceView mCameraSurface;
    public SophonSurfaceView mScreenSurface;
    public boolean mIsLocal;
    public boolean mIsCameraFlip;
    public boolean mIsScreenFlip;
}
