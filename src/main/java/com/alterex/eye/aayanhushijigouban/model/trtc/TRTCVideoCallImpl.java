/*
 * Adds the camera and remote video to the audio call logic. Each video listener is kept in
 * mVideoListeners for the video-only event. It is also wrapped in a VideoListenerAdapter
 * registered with the parent, so the shared call events reach it through the parent's loops.
 * Signaling, timeout and room handling come unchanged from the parent with CALL_TYPE_VIDEO, so
 * only video signals are handled here, and exitRoom is extended to stop the local preview.
 */
package com.alterex.eye.aayanhushijigouban.model.trtc;

import android.content.Context;

import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloudDef;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 视频通话：语音通话的信令和房间，加上本地摄像头和对方画面
 */
public class TRTCVideoCallImpl extends TRTCAudioCallImpl implements ITRTCVideoCall {
    /**
     * Separate from the parent's sInstance, so audio and video calls are two objects; both get
     * their TRTCCloud from TRTCCloud.sharedInstance.
     */
    private static TRTCVideoCallImpl sInstance;

    /**
     * The unwrapped listeners, used for onUserVideoAvailable, for group-call type errors and to
     * find adapters on removal.
     */
    private final List<TRTCVideoCallListener> mVideoListeners = new CopyOnWriteArrayList<>();
    /**
     * switchCamera takes no side, so this field tracks which camera is active.
     */
    private boolean mIsFrontCamera = true;

    public static synchronized TRTCVideoCallImpl sharedInstance(Context context) {
        if (sInstance == null) {
            sInstance = new TRTCVideoCallImpl(context.getApplicationContext());
        }
        return sInstance;
    }

    private TRTCVideoCallImpl(Context context) {
        super(context, CALL_TYPE_VIDEO);
    }

    @Override
    public void addListener(final TRTCVideoCallListener listener) {
        // A listener that is already added is ignored, so there is exactly one adapter per video
        // listener.
        if (listener == null || mVideoListeners.contains(listener)) {
            return;
        }
        mVideoListeners.add(listener);
        // 与语音通话相同的事件由父类分发
        super.addListener(new VideoListenerAdapter(listener));
    }

    @Override
    public void removeListener(TRTCVideoCallListener listener) {
        // Removes every adapter wrapping this listener, compared by identity; removing from the
        // copy-on-write list while iterating it is allowed.
        mVideoListeners.remove(listener);
        for (TRTCAudioCallListener l : getListeners()) {
            if (l instanceof VideoListenerAdapter && ((VideoListenerAdapter) l).mListener == listener) {
                super.removeListener(l);
            }
        }
    }

    @Override
    public void groupCall(List<String> userIdList, int type, String groupId, String roomId) {
        // Only CALL_TYPE_VIDEO is accepted; e.g. type 1 reports onError to the video listeners and
        // starts nothing.
        if (type != CALL_TYPE_VIDEO) {
            for (TRTCVideoCallListener l : mVideoListeners) {
                l.onError(-1, "call type " + type + " is not a video call");
            }
            return;
        }
        // Goes through the parent's startCall, so the login and one-call-at-a-time checks apply,
        // and a non-empty groupId sends the signals to the group.
        startCall(userIdList, groupId, roomId);
    }

    @Override
    public void openCamera(boolean isFrontCamera, TXCloudVideoView txCloudVideoView) {
        // Remembered so switchCamera can tell whether a switch is needed.
        mIsFrontCamera = isFrontCamera;
        mTRTCCloud.startLocalPreview(isFrontCamera, txCloudVideoView);
    }

    @Override
    public void closeCamera() {
        mTRTCCloud.stopLocalPreview();
    }

    @Override
    public void switchCamera(boolean isFrontCamera) {
        // e.g. switchCamera(true) while the front camera is already active does nothing.
        if (mIsFrontCamera != isFrontCamera) {
            mIsFrontCamera = isFrontCamera;
            mTRTCCloud.switchCamera();
        }
    }

    @Override
    public void startRemoteView(String userId, TXCloudVideoView txCloudVideoView) {
        // Shows the remote user's big stream in the given view.
        mTRTCCloud.startRemoteView(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG, txCloudVideoView);
    }

    @Override
    public void stopRemoteView(String userId) {
        mTRTCCloud.stopRemoteView(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG);
    }

    @Override
    protected void exitRoom() {
        // Stops the preview before the parent leaves; this runs on every call, including when the
        // parent returns early because it is not in the room.
        mTRTCCloud.stopLocalPreview();
        super.exitRoom();
    }

    @Override
    protected void onRemoteVideoAvailable(String userId, boolean available) {
        // Only this video-only event goes to mVideoListeners directly; all others reach them
        // through the adapters.
        for (TRTCVideoCallListener l : mVideoListeners) {
            l.onUserVideoAvailable(userId, available);
        }
    }

    /**
     * Forwards each audio-call callback to the wrapped video listener; removeListener reads
     * mListener to find the adapter.
     */
    private static class VideoListenerAdapter implements TRTCAudioCallListener {
        private final TRTCVideoCallListener mListener;

        VideoListenerAdapter(TRTCVideoCallListener listener) {
            mListener = listener;
        }

        @Override
        public void onError(int errCode, String errMsg) {
            mListener.onError(errCode, errMsg);
        }

        @Override
        public void onCallEnd() {
            mListener.onCallEnd();
        }

        @Override
        public void onReject(String user) {
            mListener.onReject(user);
        }

        @Override
        public void onLineBusy(String user) {
            mListener.onLineBusy(user);
        }

        @Override
        public void onNoResp(String user) {
            mListener.onNoResp(user);
        }

        @Override
        public void onCallingCancel() {
            mListener.onCallingCancel();
        }

        @Override
        public void onCallingTimeout() {
            mListener.onCallingTimeout();
        }

        @Override
        public void onInvited(String sender, List<String> userIdList, boolean isFromGroup, int callType) {
            mListener.onInvited(sender, userIdList, isFromGroup, callType);
        }

        @Override
        public void onUserAudioAvailable(String userId, boolean isAudioAvailable) {
            mListener.onUserAudioAvailable(userId, isAudioAvailable);
        }

        @Override
        public void onUserEnter(String userId) {
            mListener.onUserEnter(userId);
        }

        @Override
        public void onUserLeave(String userId) {
            mListener.onUserLeave(userId);
        }

        @Override
        public void onGroupCallInviteeListUpdate(List<String> userList) {
            mListener.onGroupCallInviteeListUpdate(userList);
        }

        @Override
        public void onUserVoiceVolume(Map<String, Integer> userVolumes) {
            mListener.onUserVoiceVolume(userVolumes);
        }
    }
}
