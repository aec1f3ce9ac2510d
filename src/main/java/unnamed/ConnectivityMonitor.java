package unnamed;

import android.content.Context;

/**
 * Watches connectivity; attach supplies the Context it needs.
 */
public interface ConnectivityMonitor {
  /**
   * The listener receives Boolean values.
   */
  void observeConnectivity(Observer<Boolean> listener);

  void attach(Context context);
}
