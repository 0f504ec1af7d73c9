/*
 * Adds nothing to BasePresenter; it only passes both constructor arguments to super.
 */
package unnamed;

public final class RequestTask extends BasePresenter {

    public RequestTask(RequestContext requestContext, RequestParams params) {
        super(requestContext, params);
    }

}
