package app.lifecycle;

import androidx.annotation.NonNull;

import com.bumptech.glide.util.Util;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

import com.bumptech.glide.request.target.Target;

/**
 * Persists Target#onStart(), Target#onStop(), and Target#onDestroy() to all current Targets.
 *
 * <p>Manages Targets based on weak references, so any Targets that are discarded without calling
 * Target#onDestroy() should be cleaned up after garbage collection.
 */
public final class TargetTracker implements LifecycleListener {
  private final Set<Target<?>> targets = Collections.newSetFromMap(new WeakHashMap<Target<?>, Boolean>());

  /**
   * Clears all managed targets.
   */
  public void clear() {
    targets.clear();
  }

  /** Returns a copy of the list of all current targets. */
  @NonNull
  public List<Target<?>> getAll() {
    return Util.getSnapshot(targets);
  }

  /**
   * Starts tracking the given target.
   *
   * @param target The target.
   */
  public void addTarget(@NonNull Target<?> target) {
    targets.add(target);
  }

  /**
   * Stops tracking the given target.
   *
   * @param target The target.
   */
  public void removeTarget(@NonNull Target<?> target) {
    targets.remove(target);
  }

  @Override
  public void onDestroy() {
    for (Target<?> target : Util.getSnapshot(targets)) {
      target.onDestroy();
    }
  }

  @Override
  public void onStart() {
    for (Target<?> target : Util.getSnapshot(targets)) {
      target.onStart();
    }
  }

  @Override
  public void onStop() {
    for (Target<?> target : Util.getSnapshot(targets)) {
      target.onStop();
    }
  }
}
