/*
 * Converts Retrofit request and response bodies to and from JSON with a single Gson instance. For
 * each declared type a TypeAdapter is looked up when Retrofit asks for a converter, and the
 * returned lambdas reuse it on every call. Responses are parsed from the body's character stream;
 * requests are written into an in-memory buffer as UTF-8 and sent as application/json.
 */
package com.melbenix.client.application.utils.http;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.Buffer;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Gson converter factory for the app's calls. Its name suggests that bodies were once RSA-encrypted,
 * but the scheme is not known: this version sends and reads plain JSON (UTF-8), like
 * retrofit2.converter.gson.GsonConverterFactory.
 */
public final class RsaGsonConverterFactory extends Converter.Factory {
    private static final MediaType MEDIA_TYPE = MediaType.get("application/json; charset=UTF-8");

    private final Gson gson;

    private RsaGsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    public static RsaGsonConverterFactory create() {
        return new RsaGsonConverterFactory(new Gson());
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return body -> {
            try {
                // The finally block closes the body even when parsing throws, so its resources are
                // released either way.
                return adapter.read(gson.newJsonReader(body.charStream()));
            } finally {
                body.close();
            }
        };
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return value -> toBody(adapter, value);
    }

    @SuppressWarnings("unchecked")
    private <T> RequestBody toBody(TypeAdapter<T> adapter, Object value) throws IOException {
        Buffer buffer = new Buffer();
        Writer writer = new OutputStreamWriter(buffer.outputStream(), StandardCharsets.UTF_8);
        // The unchecked cast holds because Retrofit passes only values of the type this adapter
        // was looked up for.
        adapter.write(gson.newJsonWriter(writer), (T) value);
        // Closing the writer flushes the characters OutputStreamWriter still buffers; reading the
        // buffer before that could give a truncated body.
        writer.close();
        return RequestBody.create(MEDIA_TYPE, buffer.readByteString());
    }
}
