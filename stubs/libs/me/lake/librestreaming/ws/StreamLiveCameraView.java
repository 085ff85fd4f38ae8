/*
 * Stand-in for me.lake.librestreaming.ws.StreamLiveCameraView of the librestreaming "ws" wrapper
 * (not served by the registry). A plain stand-in: no camera is opened and nothing is sent. It keeps
 * the options, the filter, the camera side and whether it is streaming. startStreaming answers the
 * stream-state listeners on the main thread: onOpenConnectionResult(0) for an rtmp:// address with
 * a host, -1 otherwise; stopStreaming of a running stream answers onCloseConnectionResult(0).
 */
package me.lake.librestreaming.ws;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import me.lake.librestreaming.core.listener.RESConnectionListener;
import me.lake.librestreaming.filter.hardvideofilter.BaseHardVideoFilter;

public class StreamLiveCameraView extends FrameLayout {

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final List<RESConnectionListener> mListeners = new ArrayList<>();
    private StreamAVOption mOption;
    private BaseHardVideoFilter mFilter;
    private boolean mFrontCamera = true;
    private boolean mStreaming;

    public StreamLiveCameraView(Context context) {
        this(context, null);
    }

    public StreamLiveCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.DKGRAY);
    }

    public void init(Context context, StreamAVOption option) {
        mOption = option;
    }

    public void addStreamStateListener(RESConnectionListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void setHardVideoFilter(BaseHardVideoFilter filter) {
        mFilter = filter;
    }

    public boolean isStreaming() {
        return mStreaming;
    }

    public void startStreaming(String rtmpUrl) {
        mStreaming = true;
        Uri uri = rtmpUrl == null ? null : Uri.parse(rtmpUrl);
        final int result = uri != null && "rtmp".equalsIgnoreCase(uri.getScheme())
                && uri.getHost() != null && !uri.getHost().isEmpty() ? 0 : -1;
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (RESConnectionListener l : new ArrayList<>(mListeners)) {
                    l.onOpenConnectionResult(result);
                }
            }
        });
    }

    public void stopStreaming() {
        if (!mStreaming) {
            return;
        }
        mStreaming = false;
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (RESConnectionListener l : new ArrayList<>(mListeners)) {
                    l.onCloseConnectionResult(0);
                }
            }
        });
    }

    /** Switches between the front and the back camera. */
    public void swapCamera() {
        mFrontCamera = !mFrontCamera;
    }
}
