/*
 * Contract for passing Boolean connectivity states to an Observer, plus a Context attach step.
 */
package unnamed;

import android.content.Context;
import androidx.lifecycle.Observer;

public interface ConnectivityMonitor {
  void observeConnectivity(Observer<Boolean> listener);

  void attach(Context context);
}
