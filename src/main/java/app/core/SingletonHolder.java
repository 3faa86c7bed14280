/*
 * Exposes one shared instance; the private constructor blocks creating others.
 */
package app.core;

public final class SingletonHolder {

    public static final SingletonHolder INSTANCE = new SingletonHolder();

    private SingletonHolder() {}
}
