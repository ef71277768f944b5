/*
 * Factory that supplies the app's package name as a String. On each get call it fetches a Context
 * from the injected provider. The static provideDbName does the work and can be called without a
 * factory instance.
 */
package app.transport;

import android.content.Context;

import com.google.android.datatransport.runtime.dagger.internal.Factory;
import app.util.Preconditions;

import javax.inject.Provider;

public final class ContextNameProvider implements Factory<String> {

  private final Provider<Context> contextProvider;

  public ContextNameProvider(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public String get() {
    return provideDbName(contextProvider.get());
  }

  public static ContextNameProvider create(Provider<Context> contextProvider) {
    return new ContextNameProvider(contextProvider);
  }

  /**
   * A null package name makes Objects.requireNonNull, called inside Preconditions, throw
   * NullPointerException with this message.
   */
  public static String provideDbName(Context context) {
    return Preconditions.checkNotNullWithMessage(
        context.getPackageName(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
