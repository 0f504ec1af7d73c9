/*
 * Builds a response parser when the declared type is CompletableFuture.
 * CompletableFuture<ApiResponse<Foo>> gets a TypedPair for Foo, any other CompletableFuture<Foo>
 * gets a TypedHolder for Foo, and every other type gets null.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.CompletableFuture;

public final class CompletableFutureCallAdapterFactory extends ConverterFactory {
    public static final CompletableFutureCallAdapterFactory INSTANCE = new CompletableFutureCallAdapterFactory();

    @Override
    public final ResponseParser getConverter(Type internalType, Annotation[] methodAnnotations) {
        if (CollectionUtil.getRawType(internalType) != CompletableFuture.class) {
            return null;
        }
        // A raw CompletableFuture has no element type to read, so it is reported through
        // throwIllegalState.
        if (!(internalType instanceof ParameterizedType)) {
            KeyParameterParser.throwIllegalState("CompletableFuture return type must be parameterized as CompletableFuture<Foo> or CompletableFuture<? extends Foo>");
            return null;
        }
        // Taking the upper bound lets a wildcard such as ? extends Foo resolve to Foo.
        Type futureReturnType = CollectionUtil.getParameterUpperBound(0, (ParameterizedType) internalType);
        if (CollectionUtil.getRawType(futureReturnType) != ApiResponse.class) {
            return new TypedHolder(15, futureReturnType);
        }
        if (futureReturnType instanceof ParameterizedType) {
            Type bodyType = CollectionUtil.getParameterUpperBound(0, (ParameterizedType) futureReturnType);
            return new TypedPair(19, bodyType);
        }
        KeyParameterParser.throwIllegalState("Response must be parameterized as Response<Foo> or Response<? extends Foo>");
        return null;
    }
}
