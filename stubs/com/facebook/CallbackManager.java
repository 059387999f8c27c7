package com.facebook;

import android.content.Intent;

/**
 * Stand-in for the social network's callback manager (sign-in service, not rebuilt). Nothing
 * registers a callback with it, so it handles no activity result.
 */
public interface CallbackManager {
    /** True when a registered callback took the result. */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManager() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    // Always false, unlike the Facebook SDK, which passes results to registered
                    // callbacks.
                    return false;
                }
            };
        }
    }
}
