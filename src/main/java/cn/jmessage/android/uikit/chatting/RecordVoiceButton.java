/*
 * Hold-to-talk button. A press starts a MediaRecorder writing an AMR file and shows a dialog.
 * Release stops the recorder, then either deletes the file or sends it as a voice message through
 * the conversation, adapter and chat view set by initConv. initConv must have run before a
 * recording can be sent, since sendVoice uses all three. A static flag exposes whether the button
 * is currently held.
 */
package cn.jmessage.android.uikit.chatting;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.Toast;

import java.io.File;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.VoiceContent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;

/**
 * 按住说话：按下开始录音，松开发送语音消息，上滑松开取消；不足一秒不发送
 */
public class RecordVoiceButton extends Button {

    private static final int MIN_DURATION = 1000;
    /**
     * Measured in pixels of upward travel between press and release.
     */
    private static final int CANCEL_DISTANCE = 200;

    /**
     * Static, so it is shared by every instance of the button.
     */
    public static boolean mIsPressed = false;

    private Conversation mConv;
    private MsgListAdapter mMsgListAdapter;
    private ChatView mChatView;
    private MediaRecorder mRecorder;
    private File mVoiceFile;
    private Dialog mRecordDialog;
    private long mStartTime;
    private float mDownY;

    public RecordVoiceButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initConv(Conversation conv, MsgListAdapter adapter, ChatView chatView) {
        mConv = conv;
        mMsgListAdapter = adapter;
        mChatView = chatView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mIsPressed = true;
                mDownY = event.getY();
                setText("松开 结束");
                startRecording();
                break;
            case MotionEvent.ACTION_UP:
                mIsPressed = false;
                setText("按住 说话");
                dismissDialog();
                // y shrinks as the finger moves up. A press at 500 and release at 250 gives 250 >
                // 200, which is a cancel.
                boolean cancel = mDownY - event.getY() > CANCEL_DISTANCE;
                long duration = System.currentTimeMillis() - mStartTime;
                // The recorder is stopped before the file is used, so writing has finished.
                releaseRecorder();
                // Null when recording failed to start, so nothing is sent or deleted.
                if (mVoiceFile == null) {
                    break;
                }
                if (cancel || duration < MIN_DURATION) {
                    if (!cancel) {
                        Toast.makeText(getContext(), "录音时间太短", Toast.LENGTH_SHORT).show();
                    }
                    mVoiceFile.delete();
                } else {
                    // Whole seconds, truncated: 2500 ms sends 2. The 1000 ms minimum keeps this at
                    // 1 or more.
                    sendVoice((int) (duration / 1000));
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // An interrupted gesture stops recording without sending.
                mIsPressed = false;
                setText("按住 说话");
                dismissDialog();
                releaseRecorder();
                break;
        }
        return true;
    }

    private void startRecording() {
        // Uses the app-specific external folder "voice", or internal files when external storage
        // gives null. Files are named by the current time in milliseconds.
        File dir = getContext().getExternalFilesDir("voice");
        if (dir == null) {
            dir = getContext().getFilesDir();
        }
        dir.mkdirs();
        mVoiceFile = new File(dir, System.currentTimeMillis() + ".amr");
        mRecorder = new MediaRecorder();
        try {
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mRecorder.setOutputFile(mVoiceFile.getAbsolutePath());
            mRecorder.prepare();
            mRecorder.start();
        } catch (Exception e) {
            e.printStackTrace();
            releaseRecorder();
            mVoiceFile = null;
            Toast.makeText(getContext(), "无法录音，请检查录音权限", Toast.LENGTH_SHORT).show();
            return;
        }
        mStartTime = System.currentTimeMillis();
        mRecordDialog = new Dialog(getContext());
        mRecordDialog.setTitle("手指上滑，取消发送");
        mRecordDialog.show();
    }

    private void sendVoice(int duration) {
        // Relies on initConv having run. The message is listed, sent, and the list is then
        // scrolled to it.
        Message msg = mConv.createSendMessage(new VoiceContent(mVoiceFile, duration));
        mMsgListAdapter.addMsgToList(msg);
        JMessageClient.sendMessage(msg);
        mChatView.setToBottom();
    }

    public void dismissDialog() {
        if (mRecordDialog != null && mRecordDialog.isShowing()) {
            mRecordDialog.dismiss();
        }
    }

    public void releaseRecorder() {
        if (mRecorder != null) {
            // stop can throw RuntimeException, for example when nothing usable was recorded. It is
            // logged so that release still runs and the field is cleared.
            try {
                mRecorder.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            mRecorder.release();
            mRecorder = null;
        }
    }
}
