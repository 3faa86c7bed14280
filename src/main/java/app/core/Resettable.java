/*
 * Single-method contract that requires a reset taking no arguments and returning nothing.
 */
package app.core;

public interface Resettable {

    void reset();

}
