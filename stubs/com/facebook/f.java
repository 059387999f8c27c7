package com.facebook;

import android.content.Intent;

/**
 * Stand-in for the social network's callback manager (sign-in service, not rebuilt). Nothing
 * registers a callback with it, so it handles no activity result.
 */
public interface f {
    /** onActivityResult: true when a registered callback took the result. */
    boolean a(int requestCode, int resultCode, Intent data);

    /** Factory */
    class a {
        public static f a() {
            return new f() {
                @Override
                public boolean a(int requestCode, int resultCode, Intent data) {
                    return false;
                }
            };
        }
    }
}
