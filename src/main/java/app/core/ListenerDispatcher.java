/*
 * Routes each dispatch request to the Java or native handler by the target's type, passing the
 * notify flag through unchanged.
 */
package app.core;

public class ListenerDispatcher implements EventDispatcher {

  private final JavaHandler javaHandler;
  private final NativeHandler nativeHandler;

  public ListenerDispatcher(JavaHandler javaHandler, NativeHandler nativeHandler) {
    this.javaHandler = javaHandler;
    this.nativeHandler = nativeHandler;
  }

  @Override
  public boolean dispatch(DispatchRequest request, boolean notify) {
    switch (request.target.getType()) {
      case NATIVE:
        nativeHandler.handle(request, notify);
        return true;
      case JAVA:
        javaHandler.handle(request, notify);
        return true;
    }
    // Any other target type falls through here, and the false result tells the caller nothing
    // handled the request.
    return false;
  }
}
