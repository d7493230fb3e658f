/*
 * Wraps one TextToSpeech engine in a singleton. init creates the engine once, and it counts as
 * ready only after the asynchronous init succeeds and Chinese is supported. Each speakText call
 * flushes current speech and reports progress on the main thread to the listener passed in that
 * call.
 */
package com.alterex.eye.aayanhushijigouban.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import com.socks.library.KLog;

import java.util.Locale;

/**
 * 语音播报（系统 TTS），播报开始、结束在主线程回调
 */
public class AudioUtils {

    private static AudioUtils instance;
    /**
     * Reposts engine callbacks to the main looper, so listener code can update views.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private TextToSpeech mTextToSpeech;
    private boolean isReady;
    /**
     * Gives each utterance a distinct id; the engine reports progress only for utterances that
     * have an id.
     */
    private int utteranceCount;

    public interface SpeakComplateListener {
        void speakBegin();

        void speakComplate();
    }

    /**
     * 带步骤号的播报回调，结束时把播报时传入的步骤号交回
     */
    public interface SpeakComplateHasStepListener {
        void speakBegin();

        void speakComplate(int hasStep);
    }

    private AudioUtils() {
    }

    public static synchronized AudioUtils getInstance() {
        if (instance == null) {
            instance = new AudioUtils();
        }
        return instance;
    }

    /**
     * 初始化 TTS 引擎，中文播报
     */
    public void init(Context context) {
        // Only the first call creates an engine. The application context keeps the engine from
        // holding on to an activity.
        if (mTextToSpeech != null) {
            return;
        }
        mTextToSpeech = new TextToSpeech(context.getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    int result = mTextToSpeech.setLanguage(Locale.CHINA);
                    // LANG_MISSING_DATA and LANG_NOT_SUPPORTED mean Chinese cannot be used; any
                    // other result, such as a country match, counts as ready.
                    isReady = result != TextToSpeech.LANG_MISSING_DATA && result != TextToSpeech.LANG_NOT_SUPPORTED;
                }
                KLog.i("AudioUtils", "tts init status:" + status + ",ready:" + isReady);
            }
        });
    }

    public void speakText(String text) {
        speak(text, null, null, 0);
    }

    public void speakText(String text, SpeakComplateListener listener) {
        speak(text, listener, null, 0);
    }

    public void speakText(String text, SpeakComplateHasStepListener listener, int step) {
        speak(text, null, listener, step);
    }

    private void speak(String text, final SpeakComplateListener listener, final SpeakComplateHasStepListener stepListener, final int step) {
        // Text sent before init finishes, or after init fails, is logged and dropped, and no
        // listener is called.
        if (mTextToSpeech == null || !isReady) {
            KLog.e("AudioUtils", "tts not ready:" + text);
            return;
        }
        // A new progress listener holding this call's listener and step is set on every call, so
        // callbacks that arrive later from an earlier utterance also go to it.
        mTextToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.speakBegin();
                        }
                        if (stepListener != null) {
                            stepListener.speakBegin();
                        }
                    }
                });
            }

            @Override
            public void onDone(String utteranceId) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.speakComplate();
                        }
                        if (stepListener != null) {
                            stepListener.speakComplate(step);
                        }
                    }
                });
            }

            @Override
            public void onError(String utteranceId) {
                // An error is reported as completion, so a caller that waits for speakComplate
                // before its next step still gets the call.
                onDone(utteranceId);
            }
        });
        // QUEUE_FLUSH drops whatever is queued or still speaking, so only the latest text is
        // heard.
        mTextToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, "utterance" + (utteranceCount++));
    }
}
