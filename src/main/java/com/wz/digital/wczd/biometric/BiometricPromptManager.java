/*
 * Combines three checks for biometric unlock: the user's stored switch, whether the device can
 * check weak biometrics, and a system prompt whose outcomes map onto five callbacks. authenticate
 * checks neither enable method, so callers test them first when needed.
 */
package com.wz.digital.wczd.biometric;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.wz.digital.wczd.util.SPUtils;

/**
 * 生物识别解锁 over androidx biometric: the user's switch, the device's ability and the prompt.
 */
public class BiometricPromptManager {

    private final FragmentActivity mActivity;

    private BiometricPromptManager(Activity activity) {
        // The cast throws ClassCastException unless the activity is a FragmentActivity, which
        // BiometricPrompt needs as its host.
        mActivity = (FragmentActivity) activity;
    }

    public static BiometricPromptManager from(Activity activity) {
        return new BiometricPromptManager(activity);
    }

    /**
     * Whether the user turned biometric unlock on.
     */
    public boolean isBiometricSettingEnable() {
        // Returns false until the switch has been stored.
        return SPUtils.getBoolean(mActivity, SPUtils.KEY_BIOMETRIC_SWITCH_ENABLE, false);
    }

    /**
     * Whether the device has enrolled biometrics it can check.
     */
    public boolean isBiometricPromptEnable() {
        // Any status other than BIOMETRIC_SUCCESS counts as unavailable, for example no hardware
        // or nothing enrolled.
        return BiometricManager.from(mActivity).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK)
                == BiometricManager.BIOMETRIC_SUCCESS;
    }

    public void authenticate(@NonNull final OnBiometricIdentifyCallback callback) {
        // The main executor delivers every callback on the main thread, so callback code may touch
        // views directly.
        BiometricPrompt prompt = new BiometricPrompt(mActivity, ContextCompat.getMainExecutor(mActivity),
                new BiometricPrompt.AuthenticationCallback() {
                    @Override
                    public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
                        // Pressing the negative button arrives as this error code and is turned
                        // into a switch to password entry.
                        if (errorCode == BiometricPrompt.ERROR_NEGATIVE_BUTTON) {
                            callback.onUsePassword();
                        } else if (errorCode == BiometricPrompt.ERROR_USER_CANCELED || errorCode == BiometricPrompt.ERROR_CANCELED) {
                            callback.onCancel();
                        } else {
                            callback.onError(errorCode, errString.toString());
                        }
                    }

                    @Override
                    public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
                        callback.onSucceeded();
                    }

                    @Override
                    public void onAuthenticationFailed() {
                        // Reports one unrecognised attempt while the prompt stays open, so it can
                        // fire several times before success or an error.
                        callback.onFailed();
                    }
                });
        // build throws unless a negative button text is set when only biometric authenticators are
        // allowed.
        BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                .setTitle("指纹解锁")
                .setSubtitle("请验证指纹")
                .setNegativeButtonText("使用密码")
                .setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_WEAK)
                .build();
        prompt.authenticate(promptInfo);
    }

    public interface OnBiometricIdentifyCallback {
        void onUsePassword();

        void onSucceeded();

        void onFailed();

        void onError(int code, String reason);

        void onCancel();
    }
}
