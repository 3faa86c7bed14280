/*
 * Abstract event dispatcher with one public static shared instance slot.
 */
package app.core;

public abstract class Dispatcher {



    public static Dispatcher instance;

    public abstract void dispatch(DispatchEvent t);

}
