/*
 * Retrofit converter factory that lets an empty response body decode to a YTVoid object instead of
 * reaching the next converter. For every response type it wraps the converter that follows it in
 * the chain, so non-empty bodies are parsed as usual. Request bodies are left to the default
 * behaviour.
 */
package com.melbenix.cli.http.api.old;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class VoidConverterFactory extends Converter.Factory {
    public static VoidConverterFactory create() {
        return new VoidConverterFactory();
    }

    // We only need the response convertor to convert response to Void
    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type,
                                                            Annotation[] annotations,
                                                            Retrofit retrofit) {

        // nextResponseBodyConverter skips this factory and finds the next one able to handle the
        // type, here Gson as registered in RetrofitHolder.
        Converter<ResponseBody, Object> delegate =
                retrofit.nextResponseBodyConverter(this, type, annotations);

        return value -> {
            // 此处与其他类型的ConverterFactory处理方法一致，出现错误应该抛出异常
            if (value.contentLength()==0) {
                // A content length of 0 returns YTVoid whatever type was requested; an unknown
                // length of -1 is not 0, so such bodies still go to the delegate.
                return new YTVoid();
            } else {
                return delegate.convert(value);
            }
        };
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                          Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations,
                                                          Retrofit retrofit) {
        return super.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }
}
