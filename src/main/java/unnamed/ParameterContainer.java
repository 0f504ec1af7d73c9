/*
 * Read, set and remove string parameters by name, and walk their names through a raw Iterator.
 */
package unnamed;

import java.util.Iterator;

/**
 * Container for additional key-value parameters.
 */
public interface ParameterContainer {
    String getParameter(String name);

    void setParameter(String name, String value);

    void removeParameter(String name);

    Iterator getParameterNames();
}
