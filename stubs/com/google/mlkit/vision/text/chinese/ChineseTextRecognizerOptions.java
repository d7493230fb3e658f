/* Stand-in for ML Kit's ChineseTextRecognizerOptions (com.google.mlkit:text-recognition-chinese and its Play
   services twin are not served): the options that make TextRecognition.getClient (served) recognise
   Chinese and Latin script. Built like the served Latin TextRecognizerOptions: language hint "zh", the
   bundled module com.google.mlkit.dynamite.text.chinese when the app ships it, otherwise Play services'
   OCR module; the model label and logging ids follow the Latin options' pattern. */
package com.google.mlkit.vision.text.chinese;

import com.google.mlkit.vision.text.TextRecognizerOptionsInterface;
import com.google.mlkit.vision.text.internal.TextRecognizerOptionsUtils;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

public class ChineseTextRecognizerOptions implements TextRecognizerOptionsInterface {

    private static final String THICK_MODULE = "com.google.mlkit.dynamite.text.chinese";

    private final AtomicReference<Boolean> isThickClient = new AtomicReference<>();

    private ChineseTextRecognizerOptions() {
    }

    @Override
    public int getLoggingEventId() {
        return getIsThickClient() ? 24317 : 24306;
    }

    @Override
    public int getLoggingLanguageOption() {
        return LATIN_AND_CHINESE;
    }

    @Override
    public String getConfigLabel() {
        return "taser_tflite_gocrchinese_mbv2_scriptid_aksara_layout_gcn_mobile";
    }

    @Override
    public String getLanguageHint() {
        return "zh";
    }

    @Override
    public String getLoggingLibraryName() {
        return getIsThickClient() ? "text-recognition-chinese" : "play-services-mlkit-text-recognition-chinese";
    }

    @Override
    public String getLoggingLibraryNameForOptionalModule() {
        return "optional-module-text-chinese";
    }

    @Override
    public String getModuleId() {
        return getIsThickClient() ? THICK_MODULE : "com.google.android.gms.vision.ocr";
    }

    /** null：识别在 ML Kit 自己的线程上进行 */
    @Override
    public Executor getExecutor() {
        return null;
    }

    @Override
    public boolean getIsThickClient() {
        return TextRecognizerOptionsUtils.isThickClient(isThickClient, THICK_MODULE);
    }

    public static class Builder {

        public ChineseTextRecognizerOptions build() {
            return new ChineseTextRecognizerOptions();
        }
    }
}
