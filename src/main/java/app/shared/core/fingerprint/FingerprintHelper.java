/*
 * Answers two separate questions. isAvailable checks the device's fingerprint hardware and
 * enrolled fingers through FingerprintManager, and isEnabled reads the user's stored choice; the
 * two are independent, so a caller that needs both must check each.
 */
package app.shared.core.fingerprint;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;

import app.resources.session.AppSession;

/**
 * Whether fingerprint login can be offered on this device, and whether the user turned it on
 * (the KEY_IS_FINGERPRINT_ENABLED setting).
 */
public class FingerprintHelper {

    private static FingerprintHelper instance;

    public static synchronized FingerprintHelper getInstance() {
        if (instance == null) {
            instance = new FingerprintHelper();
        }
        return instance;
    }

    /**
     * True when the device has a fingerprint reader with at least one enrolled finger.
     */
    public boolean isAvailable(Context context) {
        FingerprintManager manager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
        // getSystemService can return null where the feature is missing, which counts as
        // unavailable.
        return manager != null && manager.isHardwareDetected() && manager.hasEnrolledFingerprints();
    }

    public boolean isEnabled() {
        return AppSession.getInstance().getPreferences().getBoolean("KEY_IS_FINGERPRINT_ENABLED", false);
    }
}
