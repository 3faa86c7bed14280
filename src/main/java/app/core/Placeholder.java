package app.core;

/**
 * Declares no members of its own beyond those inherited from Object.
 */
public final class Placeholder {}
