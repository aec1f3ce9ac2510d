/*
 * Keeps a started/destroyed state and forwards each onStart, onStop and onDestroy call to the
 * listeners registered with it.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/** Tracks the lifecycle state and notifies the registered listeners. */
public class LifecycleRegistry implements Lifecycle {
  /**
   * Backed by a WeakHashMap, so listeners are held only weakly and one no longer referenced
   * elsewhere can drop out without removeListener.
   */
  public final Set<LifecycleListener> lifecycleListeners =
      Collections.newSetFromMap(new WeakHashMap<>());

  public boolean isStarted;
  public boolean isDestroyed;

  @Override
  public void addListener(@NonNull LifecycleListener listener) {
    lifecycleListeners.add(listener);
    // A new listener at once gets the callback for the current state; destroyed wins over started,
    // since onDestroy leaves isStarted unchanged.
    if (isDestroyed) {
      listener.onDestroy();
    } else if (isStarted) {
      listener.onStart();
    } else {
      listener.onStop();
    }
  }

  @Override
  public void removeListener(@NonNull LifecycleListener listener) {
    lifecycleListeners.remove(listener);
  }

  public void onStart() {
    isStarted = true;
    for (LifecycleListener lifecycleListener : Utils.snapshot(lifecycleListeners)) {
      lifecycleListener.onStart();
    }
  }

  public void onStop() {
    isStarted = false;
    for (LifecycleListener lifecycleListener : Utils.snapshot(lifecycleListeners)) {
      lifecycleListener.onStop();
    }
  }

  public void onDestroy() {
    isDestroyed = true;
    for (LifecycleListener lifecycleListener : Utils.snapshot(lifecycleListeners)) {
      lifecycleListener.onDestroy();
    }
  }
}
