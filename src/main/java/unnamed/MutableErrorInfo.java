/*
 * Adds setters for an error's numeric cause, protocol and text.
 */
package unnamed;

public interface MutableErrorInfo extends ParameterContainer, Disposable3 {

    void setCause(int cause);

    void setProtocol(String protocol);

    void setText(String text);
}
