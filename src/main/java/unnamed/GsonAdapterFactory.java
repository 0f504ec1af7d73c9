/*
 * Builds body converters from the Gson type adapter for the requested type, sharing one Gson
 * instance. The plain method returns a GsonResponseBodyConverter, and the annotated one returns an
 * AudioVideoEncoder built with 11.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

public final class GsonAdapterFactory extends ConverterFactory2 {

    public final Gson gson;

    public GsonAdapterFactory(Gson gson) {

        this.gson = gson;
    }

    @Override
    public final BodyConverter create(Type type) {

        Gson gson = this.gson;

        TypeAdapter adapter = gson.getAdapter(TypeToken.get(type));

        return new GsonResponseBodyConverter(gson, adapter);
    }

    @Override
    public final BodyConverter createAnnotated(Type type, Annotation[] annotations, MediaNotificationManager retrofit) {

        Gson gson = this.gson;

        // Annotations and the third argument are not consulted; only the type selects the adapter.
        TypeAdapter adapter = gson.getAdapter(TypeToken.get(type));

        return new AudioVideoEncoder(gson, 11, adapter);
    }
}
