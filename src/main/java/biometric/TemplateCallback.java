package biometric;

/**
 * What a screen hears from ConfirmDialog while the fingerprint prompt runs. BiometricTemplateActivity
 * implements it for all confirmation screens.
 */
public interface TemplateCallback {

    /** The device has no usable biometric hardware or no enrolled fingerprint. */
    void onBiometricError();

    /** The finger was not recognized several times in a row. */
    void onTooManyAttempts();

    /** Any other error, with the system's message. */
    void onErrorMessage(String msg);

    /** The sensor is locked for a while after too many tries. */
    void onBiometricLockout();

    /** The sensor is locked until the user unlocks the device with a credential. */
    void onPermanentLockout();

    /** One try with a finger that did not match. */
    void onNotRecognized();

    /** The finger matched. */
    void onAuthenticationSuccessful();

    /** Every error code as the prompt reports it, before the specific hooks above. */
    void onAuthenticationError(int errorCode, CharSequence errString);

    void onAuthenticationHelp(int helpCode, CharSequence helpString);
}
