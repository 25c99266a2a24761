/*
 * Holds the integer id of a transparent theme resource as a constant; the private constructor
 * allows no instances.
 */
package com.google.android.play.corecommon;

public final class R$style {
    public static final int Theme_PlayCore_Transparent = 2131952266;

    private R$style() {
    }
}
