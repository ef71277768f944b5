/*
 * Describes a bundled Japanese text recognition module through fixed identifiers, and carries an
 * optional executor chosen through Builder. Two instances are equal exactly when their executors
 * are equal, so the executor is the only state that counts for equality and hashing.
 */
package ocr.japanese;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.internal.Objects;

import java.util.concurrent.Executor;

import recognition.ModuleInterface;

/** Module definition for our Japanese text recognition implementation. */
public final class JapaneseTextRecognizerModule implements ModuleInterface {

  public static class Builder {

    @Nullable private Executor executor;

    public Builder() {}

    @NonNull

    public JapaneseTextRecognizerModule build() {
      // If setExecutor was never called, the module carries a null executor.
      return new JapaneseTextRecognizerModule(executor, null);
    }

    @NonNull

    public Builder setExecutor(@NonNull Executor executor) {
      // Returns the builder itself so that calls can be chained before build.
      this.executor = executor;
      return this;
    }
  }

  @Override
  public boolean equals(@Nullable Object object) {
    if (object == this) {
      return true;
    }
    if (!(object instanceof JapaneseTextRecognizerModule)) {
      return false;
    }
    final JapaneseTextRecognizerModule other = (JapaneseTextRecognizerModule) object;
    // Compares only the executor, because every other getter returns a constant and so cannot
    // differ between instances.
    return Objects.equal(executor, other.executor);
  }

  @Override
  public int hashCode() {
    return Objects.hashCode(executor);
  }

  /**
   * It is fixed after construction, which keeps hashCode stable for a given instance.
   */
  @Nullable private final Executor executor;

  public JapaneseTextRecognizerModule(Executor executor, BuilderAccess access) {
    this.executor = executor;
  }

  @Override
  @NonNull
  public final String getLibraryName() {
    return "text-recognition-japanese";
  }

  @Override
  public final boolean isBundled() {
    return true;
  }

  @Override
  public final int getVersion() {
    return 24318;
  }

  @Override
  @ModuleInterface.LoadingMode
  public final int getLoadingMode() {
    return 4;
  }

  @Override
  @NonNull
  public final String getCreatorClassName() {
    return "com.google.mlkit.vision.text.bundled.japanese.internal.BundledJapaneseTextRecognizerCreator";
  }

  @Override
  @Nullable
  public final Executor getExecutor() {
    return executor;
  }

  @Override
  @NonNull
  public final String getModuleId() {
    return "com.google.mlkit.dynamite.text.japanese";
  }
}
