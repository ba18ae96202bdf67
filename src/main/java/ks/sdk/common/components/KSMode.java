/*
 * Compile-time constant flags: logging is off and online mode is on; code that reads them is fixed
 * when it compiles.
 */
package ks.sdk.common.components;

/** Modes handed to the channel SDKs. */
public class KSMode {
    public static final boolean SHOW_LOG = false;
    public static final boolean ON_LINE = true;
}
