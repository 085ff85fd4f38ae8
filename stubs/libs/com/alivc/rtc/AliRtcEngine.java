/*
 * Stand-in for com.alivc.rtc.AliRtcEngine of Alibaba's AliRTC SDK (not served by the registry).
 * A plain stand-in: no camera, microphone or network. The one engine instance records what the app
 * asks for - channel profile, role, publishing, encoder size, local and remote view canvases,
 * preview, the channel joined - and answers joinChannel through the event listener on the main
 * thread (result 0, or -1 for an auth info without channel). No remote user ever comes online, so
 * the list of online users is empty and getUserInfo finds no one.
 */
package com.alivc.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceView;

import java.util.LinkedHashMap;
import java.util.Map;

public class AliRtcEngine {

    private static AliRtcEngine sInstance;
    private static int sH5CompatibleMode;

    private final Context mContext;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private AliRtcEngineEventListener mEventListener;
    private AliRtcEngineNotify mNotify;

    private AliRTCSdkChannelProfile mChannelProfile;
    private AliRTCSdkClientRole mClientRole;
    private boolean mPublishVideo;
    private boolean mPublishAudio;
    private AliRtcVideoEncoderConfiguration mEncoderConfiguration;
    private AliRtcVideoCanvas mLocalCanvas;
    private AliRtcVideoTrack mLocalTrack;
    private boolean mPreviewing;
    private String mChannel;
    private String mUserId;
    private String mDisplayName;
    /** Remote users of the joined channel, by user id. */
    private final Map<String, AliRtcRemoteUserInfo> mRemoteUsers = new LinkedHashMap<>();
    /** Per remote user: whether its audio / camera video is subscribed. */
    private final Map<String, Boolean> mAudioSubscribed = new LinkedHashMap<>();
    private final Map<String, Boolean> mVideoSubscribed = new LinkedHashMap<>();

    private AliRtcEngine(Context context) {
        mContext = context;
    }

    public static synchronized AliRtcEngine getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AliRtcEngine(context.getApplicationContext());
        }
        return sInstance;
    }

    /** 1: interoperate with web (H5) clients. */
    public static void setH5CompatibleMode(int mode) {
        sH5CompatibleMode = mode;
    }

    public void setRtcEngineEventListener(AliRtcEngineEventListener listener) {
        mEventListener = listener;
    }

    public void setRtcEngineNotify(AliRtcEngineNotify notify) {
        mNotify = notify;
    }

    public void setChannelProfile(AliRTCSdkChannelProfile profile) {
        mChannelProfile = profile;
    }

    public void setClientRole(AliRTCSdkClientRole role) {
        mClientRole = role;
    }

    public void publishLocalVideoStream(boolean enable) {
        mPublishVideo = enable;
    }

    public void publishLocalAudioStream(boolean enable) {
        mPublishAudio = enable;
    }

    public void setVideoEncoderConfiguration(AliRtcVideoEncoderConfiguration configuration) {
        mEncoderConfiguration = configuration;
    }

    public void setLocalViewConfig(AliRtcVideoCanvas canvas, AliRtcVideoTrack track) {
        mLocalCanvas = canvas;
        mLocalTrack = track;
    }

    public void startPreview() {
        mPreviewing = true;
    }

    public void joinChannel(AliRtcAuthInfo info, String displayName) {
        final long start = SystemClock.elapsedRealtime();
        final String channel = info == null ? null : info.channelId();
        final int result = channel == null || channel.isEmpty() ? -1 : 0;
        if (result == 0) {
            mChannel = channel;
            mUserId = info.userId();
            mDisplayName = displayName;
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mEventListener != null) {
                    mEventListener.onJoinChannelResult(result, channel,
                            (int) (SystemClock.elapsedRealtime() - start));
                }
            }
        });
    }

    public void leaveChannel() {
        mChannel = null;
        mRemoteUsers.clear();
        mAudioSubscribed.clear();
        mVideoSubscribed.clear();
    }

    public String[] getOnlineRemoteUsers() {
        return mRemoteUsers.keySet().toArray(new String[0]);
    }

    public AliRtcRemoteUserInfo getUserInfo(String uid) {
        return mRemoteUsers.get(uid);
    }

    public void setRemoteViewConfig(AliRtcVideoCanvas canvas, String uid, AliRtcVideoTrack track) {
        AliRtcRemoteUserInfo user = mRemoteUsers.get(uid);
        if (user == null) {
            return;
        }
        if (track == AliRtcVideoTrack.AliRtcVideoTrackScreen) {
            user.screenCanvas = canvas;
        } else {
            user.cameraCanvas = canvas;
        }
    }

    public void subscribeRemoteAudioStream(String uid, boolean sub) {
        mAudioSubscribed.put(uid, sub);
    }

    public void subscribeRemoteVideoStream(String uid, AliRtcVideoTrack track, boolean sub) {
        // The track argument is ignored here: one flag is kept per user, whatever track is named.
        // The AliRTC SDK instead subscribes or unsubscribes the track it is given.
        mVideoSubscribed.put(uid, sub);
    }

    public enum AliRtcVideoTrack {
        AliRtcVideoTrackNo,
        AliRtcVideoTrackCamera,
        AliRtcVideoTrackScreen,
        AliRtcVideoTrackBoth
    }

    public enum AliRtcAudioTrack {
    }

    public enum AliRtcUserOfflineReason {
    }

    public enum AliRtcRenderMode {
        AliRtcRenderModeAuto
    }

    public enum AliRtcRenderMirrorMode {
        AliRtcRenderMirrorModeAllEnabled
    }

    public enum AliRTCSdkChannelProfile {
        AliRTCSdkInteractiveLive
    }

    public enum AliRTCSdkClientRole {
        AliRTCSdkInteractive
    }

    /** Where and how a track is drawn. */
    public static class AliRtcVideoCanvas {
        public SurfaceView view;
        public AliRtcRenderMode renderMode;
        public AliRtcRenderMirrorMode mirrorMode;
    }

    public static class AliRtcVideoDimensions {
        private final int width;
        private final int height;

        public AliRtcVideoDimensions(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    public static class AliRtcVideoEncoderConfiguration {
        public AliRtcVideoDimensions dimensions;
    }
}
