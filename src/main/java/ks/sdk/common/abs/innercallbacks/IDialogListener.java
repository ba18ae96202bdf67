/*
 * Callback for a dialog's outcome; NafCommonSdk uses it for the channel's exit confirmation.
 */
package ks.sdk.common.abs.innercallbacks;

public interface IDialogListener {
    void clickConfirm();

    void clickCancel();
}
