package com.android.vending.billing;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the app store's billing service (not rebuilt). Every purchase answers unpaid; only
 * a test's own call to setPaidForTest makes a product count as paid.
 */
public final class StoreBilling {
    private static final Set<String> paid = new HashSet<>();

    private StoreBilling() {
    }

    /** Asks the store to buy productId; true only when the store reports it paid. */
    public static boolean purchase(String productId) {
        return paid.contains(productId);
    }

    /** For tests only: makes the store answer productId as paid, or unpaid again. */
    public static void setPaidForTest(String productId, boolean isPaid) {
        if (isPaid) paid.add(productId);
        else paid.remove(productId);
    }
}
