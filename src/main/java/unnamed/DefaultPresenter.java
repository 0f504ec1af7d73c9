/*
 * Adds nothing to BasePresenter and passes both constructor arguments straight through.
 */
package unnamed;

public final class DefaultPresenter extends BasePresenter {
    public DefaultPresenter(RequestContext controller, RequestParams request) {
        super(controller, request);
    }
}
