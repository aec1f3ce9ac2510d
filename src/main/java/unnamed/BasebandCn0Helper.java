/*
 * Returns the baseband C/N0, in dB-Hz, of the satellite at index in a GnssStatus.
 */
package unnamed;

import android.location.GnssStatus;

public final class BasebandCn0Helper {

    public static float getBasebandCn0(GnssStatus gnssStatus, int index) {
        return gnssStatus.getBasebandCn0DbHz(index);
    }
}
