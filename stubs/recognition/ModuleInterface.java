// Stand-in for ML Kit's text-recognizer options interface (not served on Maven Central) under the
// name ocr.japanese.JapaneseTextRecognizerModule implements: the members it overrides.
package recognition;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.concurrent.Executor;

public interface ModuleInterface {
    String getLibraryName();

    boolean isBundled();

    int getVersion();

    @LoadingMode
    int getLoadingMode();

    String getCreatorClassName();

    Executor getExecutor();

    String getModuleId();

    /** How the recognizer module is loaded (an int constant). */
    @Retention(RetentionPolicy.CLASS)
    @interface LoadingMode {
    }
}
