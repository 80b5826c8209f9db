/*
 * Prints a single receipt line naming the side it ran on and the Java specification version in
 * use.
 */
package com.quavazo.simplyspeakers.testing;

public final class RuntimeReceipt {
    private RuntimeReceipt() {}

    public static void emit(String side) {
        System.out.println("SIMPLYSPEAKERS_1122_RUNTIME_RECEIPT side=" + side
                + " java=" + System.getProperty("java.specification.version"));
    }
}
