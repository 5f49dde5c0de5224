/*
 * Declares ten hooks for fingerprint outcomes: success, single failures, too many attempts,
 * errors, cancels, rejection and unsupported hardware. An implementer must handle each one.
 */
package biometric;

/**
 * Fingerprint events of the login screen.
 */
public interface BiometricCallback {

    void onAuthenticationError(int errorCode, CharSequence errString);

    void onAuthenticationHelp(int helpCode, CharSequence helpString);

    void onTooManyAttempts();

    void onAuthenticationFailed();

    void onError(String error);

    void onAuthenticationCancelled();

    void onAuthenticationRejected();

    void onAuthenticationSuccessful();

    void onMultipleTries();

    void onNotSupported();
}
