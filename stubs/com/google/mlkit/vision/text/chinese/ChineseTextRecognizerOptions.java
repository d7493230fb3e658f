/* Stand-in for ML Kit's ChineseTextRecognizerOptions (com.google.mlkit:text-recognition-chinese and its Play
   services twin are not served): no Chinese model can be had here, so these options hand on to the served
   Latin TextRecognizerOptions (its module, model and logging), asking for Chinese only by the language hint. */
package com.google.mlkit.vision.text.chinese;

import com.google.mlkit.vision.text.TextRecognizerOptionsInterface;
import com.google.mlkit.vision.text.latin.TextRecognizerOptions;

import java.util.concurrent.Executor;

public class ChineseTextRecognizerOptions implements TextRecognizerOptionsInterface {

    private final TextRecognizerOptions latin = TextRecognizerOptions.DEFAULT_OPTIONS;

    private ChineseTextRecognizerOptions() {
    }

    @Override
    public int getLoggingEventId() {
        return latin.getLoggingEventId();
    }

    @Override
    public int getLoggingLanguageOption() {
        return latin.getLoggingLanguageOption();
    }

    @Override
    public String getConfigLabel() {
        return latin.getConfigLabel();
    }

    @Override
    public String getLanguageHint() {
        return "zh";
    }

    @Override
    public String getLoggingLibraryName() {
        return latin.getLoggingLibraryName();
    }

    @Override
    public String getLoggingLibraryNameForOptionalModule() {
        return latin.getLoggingLibraryNameForOptionalModule();
    }

    @Override
    public String getModuleId() {
        return latin.getModuleId();
    }

    @Override
    public Executor getExecutor() {
        return latin.getExecutor();
    }

    @Override
    public boolean getIsThickClient() {
        return latin.getIsThickClient();
    }

    /**
     * ML Kit's Builder also has setExecutor; this one has none, so getExecutor always gives the
     * Latin default options' executor.
     */
    public static class Builder {

        public ChineseTextRecognizerOptions build() {
            return new ChineseTextRecognizerOptions();
        }
    }
}
