/*
 * Supplies UUID strings through a public, replaceable provider, which getUuid calls with no
 * arguments.
 */
package unnamed;

import java.util.UUID;

public class UuidUtils {
    public static ArgProvider<String> uuidProvider = new ArgProvider<String>() {
        @Override
        public String create(Object... params) {
            // Ignores its arguments and makes a new random UUID each time it runs.
            return UUID.randomUUID().toString();
        }
    };

    public static String getUuid() {
        return uuidProvider.get();
    }
}
