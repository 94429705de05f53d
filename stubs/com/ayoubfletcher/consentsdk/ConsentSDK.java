// Stand-in for ConsentSDK, which no registry serves here: the user is never in the EEA, so no
// consent form is needed, and ad requests are plain ones.
package com.ayoubfletcher.consentsdk;

import android.app.Dialog;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public class ConsentSDK {
    private final Context context;

    private ConsentSDK(Context context) {
        this.context = context;
    }

    public static boolean isUserLocationWithinEea(Context context) {
        return false;
    }

    public static AdRequest getAdRequest(Context context) {
        return new AdRequest.Builder().build();
    }

    /** No form is shown: the answer comes at once. */
    public void checkConsent(ConsentCallback callback) {
        callback.onResult(isUserLocationWithinEea(context));
    }

    public interface ConsentCallback {
        void onResult(boolean isRequestLocationInEeaOrUnknown);
    }

    public static class Builder {
        /** The consent form's dialog; it is never shown. */
        public static Dialog dialog;
        private final Context context;

        public Builder(Context context) {
            this.context = context;
            dialog = new Dialog(context);
        }

        public Builder addCustomLogTag(String tag) {
            return this;
        }

        public Builder addPrivacyPolicy(String privacyPolicyUrl) {
            return this;
        }

        public Builder addPublisherId(String publisherId) {
            return this;
        }

        public ConsentSDK build() {
            return new ConsentSDK(context);
        }
    }
}
