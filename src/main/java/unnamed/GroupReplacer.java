package unnamed;

import com.bumptech.glide.RequestBuilder;

import kotlin.jvm.functions.Function1;

/**
 * Shapes each candidate request that ImageLoader.loadWithFallback builds. Kind 0 is the avatar:
 * cropped to a circle when circle is set, as AvatarLoader crops its base request.
 */
public final class GroupReplacer implements Function1<RequestBuilder, RequestBuilder> {
    final int kind;
    final boolean circle;

    public GroupReplacer(int kind, boolean circle) {
        this.kind = kind;
        this.circle = circle;
    }

    @Override
    public final RequestBuilder invoke(RequestBuilder request) {
        return circle ? (RequestBuilder) request.circleCrop() : request;
    }
}
