package app.biometric;

/**
 * Events of ConfirmDialog.authenticate for a caller that is not a screen, such as a list adapter.
 */
public interface BiometricListener {

    void onBiometricError(int errCode, CharSequence errString);

    void onPinEntered(String pin);

    void onBiometricHelp(int helpCode, CharSequence helpString);

    /** The finger matched. */
    void onAuthenticationSuccessful();

    /** The prompt is about to show. */
    void onBiometricStart();

    /** The prompt has closed, whatever the outcome. */
    void onBiometricStop();

    /** One try with a finger that did not match. */
    void onBiometricFailed();

    void onDialogShown();

    void onDialogCancel();

    /** The user closed the prompt with its button or by going back. */
    void onBiometricCancel();
}
