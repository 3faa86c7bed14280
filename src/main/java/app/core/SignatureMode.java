/*
 * Enumerates three signature modes: DEFAULT, SIGNED and FIXED.
 */
package app.core;

public enum SignatureMode {
    DEFAULT,
    SIGNED,
    FIXED;

}
