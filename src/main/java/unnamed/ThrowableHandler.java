/*
 * Element that handles a Throwable and may throw reflection access or invocation exceptions while
 * doing so.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;

public interface ThrowableHandler extends Element {
   void handle(Throwable throwable) throws IllegalAccessException, InvocationTargetException;
}
