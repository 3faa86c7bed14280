package app.core;

/**
 * Empty placeholder class.
 */
class Marker3 {}
