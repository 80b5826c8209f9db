package com.quavazo.simplyspeakers.testing;

/** Prints which side and Java version the acceptance lane runs on. */
public final class RuntimeReceipt {
    private RuntimeReceipt() {}

    public static void emit(String side) {
        System.out.println("SIMPLYSPEAKERS_1122_RUNTIME_RECEIPT side=" + side
                + " java=" + System.getProperty("java.specification.version"));
    }
}
