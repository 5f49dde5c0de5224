/*
 * Drives the androidx BiometricPrompt for one confirmation and turns its callbacks into calls on
 * either a TemplateCallback or a BiometricListener. Builder collects the texts, and build() copies
 * them into final fields. show() can ask first; both authenticate overloads then go through
 * startPrompt, which resets the miss counter and creates a fresh prompt each time. The dialog and
 * the prompt are kept in fields so that cancel() and cancelAuthentication() can stop whatever is
 * running.
 */
package biometric;

import android.app.AlertDialog;
import android.content.Context;

import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import app.biometric.BiometricListener;

/**
 * Confirms a payment or transfer with the fingerprint. show() first asks in a plain dialog whether
 * to begin and starts the fingerprint prompt on the positive answer; authenticate() starts the
 * prompt at once. The context given to the Builder must be a FragmentActivity.
 */
public class ConfirmDialog {

    /** Misses in a row after which the callback hears onTooManyAttempts. */
    private static final int MAX_ATTEMPTS = 3;

    /**
     * Cast to FragmentActivity in startPrompt, so any other Context fails there with a
     * ClassCastException.
     */
    private final Context context;
    private final String title;
    private final String subtitle;
    private final String description;
    private final String message;
    private final String positiveText;
    private final String negativeText;

    /**
     * Set only by show(). It stays null when authenticate() is called directly, which cancel()
     * allows for.
     */
    private AlertDialog confirmation;
    /**
     * Replaced on every startPrompt, so cancelAuthentication() stops only the latest prompt.
     */
    private BiometricPrompt prompt;
    /**
     * Counts misses on the TemplateCallback path only; the BiometricListener path never touches
     * it.
     */
    private int failedAttempts;

    private ConfirmDialog(Builder builder) {
        context = builder.context;
        title = builder.title;
        subtitle = builder.subtitle;
        description = builder.description;
        message = builder.message;
        positiveText = builder.positiveText;
        negativeText = builder.negativeText;
    }

    /**
     * Asks whether to begin; the positive button starts the fingerprint prompt for the callback.
     */
    public void show(final TemplateCallback callback) {
        // The dialog text falls back from message to description to subtitle. With only a subtitle
        // set, the dialog shows the subtitle; with none set, the message is null.
        String text = message != null ? message : description != null ? description : subtitle;
        // Kept in a field so cancel() can dismiss it. The positive button starts the prompt; the
        // negative button only closes the dialog, with no callback.
        confirmation = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(text)
                .setPositiveButton(positiveText != null ? positiveText : context.getString(android.R.string.ok),
                        (dialog, which) -> authenticate(callback))
                .setNegativeButton(negativeText != null ? negativeText : context.getString(android.R.string.cancel), null)
                .show();
    }

    public void authenticate(final TemplateCallback callback) {
        startPrompt(new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                // Every code reaches the raw hook first, so implementers also see cancels. At most
                // one specific hook below follows it.
                callback.onAuthenticationError(errorCode, errString);
                switch (errorCode) {
                    case BiometricPrompt.ERROR_LOCKOUT:
                        callback.onBiometricLockout();
                        break;
                    case BiometricPrompt.ERROR_LOCKOUT_PERMANENT:
                        callback.onPermanentLockout();
                        break;
                    case BiometricPrompt.ERROR_HW_UNAVAILABLE:
                    case BiometricPrompt.ERROR_HW_NOT_PRESENT:
                    case BiometricPrompt.ERROR_NO_BIOMETRICS:
                        callback.onBiometricError();
                        break;
                    // Cancels from the negative button, the user or the system get no further
                    // hook; the raw call above is their only report.
                    case BiometricPrompt.ERROR_NEGATIVE_BUTTON:
                    case BiometricPrompt.ERROR_USER_CANCELED:
                    case BiometricPrompt.ERROR_CANCELED:
                        break;
                    default:
                        // Any code not listed, such as a timeout, is passed on with the system
                        // text. String.valueOf turns a null text into "null".
                        callback.onErrorMessage(String.valueOf(errString));
                }
            }

            @Override
            public void onAuthenticationFailed() {
                // Each miss is reported, and the prompt stays open for another try.
                callback.onNotRecognized();
                // The pre-increment counts this miss before the test. With MAX_ATTEMPTS at 3,
                // misses 1 and 2 only report. Miss 3 and every later miss also call
                // onTooManyAttempts, because the test is >=.
                if (++failedAttempts >= MAX_ATTEMPTS) {
                    callback.onTooManyAttempts();
                }
            }

            @Override
            public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                callback.onAuthenticationSuccessful();
            }
        });
    }

    public void authenticate(final BiometricListener listener) {
        // Start is sent before the prompt is built; stop follows in the callbacks below.
        listener.onBiometricStart();
        startPrompt(new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                // Only the negative button and a user cancel count as a cancel. ERROR_CANCELED and
                // every other code go to onBiometricError.
                if (errorCode == BiometricPrompt.ERROR_NEGATIVE_BUTTON || errorCode == BiometricPrompt.ERROR_USER_CANCELED) {
                    listener.onBiometricCancel();
                } else {
                    listener.onBiometricError(errorCode, errString);
                }
                // Stop follows every error, cancel or not, and every success. It does not follow a
                // failed try, since the prompt keeps running then.
                listener.onBiometricStop();
            }

            @Override
            public void onAuthenticationFailed() {
                listener.onBiometricFailed();
            }

            @Override
            public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                listener.onAuthenticationSuccessful();
                listener.onBiometricStop();
            }
        });
    }

    private void startPrompt(BiometricPrompt.AuthenticationCallback callback) {
        // Reset for each prompt, so misses from an earlier prompt on this dialog do not count
        // toward MAX_ATTEMPTS.
        failedAttempts = 0;
        // The callbacks run on the main executor of the context, so they can touch views directly.
        prompt = new BiometricPrompt((FragmentActivity) context, ContextCompat.getMainExecutor(context), callback);
        // The prompt reverses the dialog's fallback: description first, then message. The negative
        // text falls back to the platform Cancel text, so the prompt always has a button label.
        BiometricPrompt.PromptInfo info = new BiometricPrompt.PromptInfo.Builder()
                .setTitle(title)
                .setSubtitle(subtitle)
                .setDescription(description != null ? description : message)
                .setNegativeButtonText(negativeText != null ? negativeText : context.getString(android.R.string.cancel))
                .build();
        prompt.authenticate(info);
    }

    /** Stops the running fingerprint prompt. */
    public void cancelAuthentication() {
        // Does nothing until a prompt has been started.
        if (prompt != null) {
            prompt.cancelAuthentication();
        }
    }

    /** Closes the question dialog and stops the fingerprint prompt. */
    public void cancel() {
        // Dismisses the dialog only if it is still on screen. The prompt is stopped after that,
        // whether or not a dialog ever existed.
        if (confirmation != null && confirmation.isShowing()) {
            confirmation.dismiss();
        }
        cancelAuthentication();
    }

    /**
     * Callers name the same texts differently: message, content and body are the dialog text;
     * the negative and positive texts each have four names.
     */
    public static class Builder {
        /**
         * Every field except context starts null. Unset texts take the fallbacks in show() and
         * startPrompt.
         */
        private final Context context;
        private String title;
        private String subtitle;
        private String description;
        private String message;
        private String positiveText;
        private String negativeText;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setSubtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        /**
         * setContent and setBody also write this field. The message is shown in the dialog, and
         * the prompt uses it only when description is null.
         */
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setContent(String content) {
            return setMessage(content);
        }

        public Builder setBody(String body) {
            return setMessage(body);
        }

        /**
         * The three aliases below all write this one field, so the last call wins. For example,
         * setCancelText("No") after setNegativeText("Back") leaves "No".
         */
        public Builder setNegativeButtonText(String text) {
            this.negativeText = text;
            return this;
        }

        public Builder setNegativeText(String text) {
            return setNegativeButtonText(text);
        }

        public Builder setNegativeButton(String text) {
            return setNegativeButtonText(text);
        }

        public Builder setCancelText(String text) {
            return setNegativeButtonText(text);
        }

        /**
         * The three aliases below all write this one field, so the last positive text set is the
         * one the dialog shows.
         */
        public Builder setPositiveButtonText(String text) {
            this.positiveText = text;
            return this;
        }

        public Builder setPositiveText(String text) {
            return setPositiveButtonText(text);
        }

        public Builder setPositiveButton(String text) {
            return setPositiveButtonText(text);
        }

        public Builder setConfirmText(String text) {
            return setPositiveButtonText(text);
        }

        /**
         * Copies the current texts into final fields, so later Builder calls do not change a
         * dialog that is already built.
         */
        public ConfirmDialog build() {
            return new ConfirmDialog(this);
        }
    }
}
