/*
 * Builds one Retrofit implementation of RenlaNoApi at construction, and getService returns it. The
 * OkHttp client has a 20 s connect timeout and a 30 s read timeout. An interceptor adds a JSON
 * Accept header to each request and, when the session store holds one, a bearer token. Before the
 * service is created, the base URL must end in a slash, and RenlaNoApi and all its superinterfaces
 * must have no type parameters. Either failure throws IllegalArgumentException from the
 * constructor.
 */
package com.obvoro.renlano.network;

import app.session.SecureSessionStore;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import kotlin.jvm.internal.Intrinsics;

public final class ApiClient {
    private final RenlaNoApi service;

    public ApiClient(SecureSessionStore secureSessionStore) {
        Intrinsics.checkNotNullParameter(secureSessionStore, "session");
        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
        TimeUnit timeUnit = TimeUnit.SECONDS;
        Intrinsics.checkNotNullParameter(timeUnit, "unit");
        okHttpClientBuilder.connectTimeout(20L, timeUnit);
        okHttpClientBuilder.readTimeout(30L, timeUnit);
        // Adds the JSON accept header and the stored bearer token to every request.
        okHttpClientBuilder.interceptors().add(new Interceptor() {
            @Override
            public final Response intercept(Interceptor.Chain chain) throws IOException {
                Intrinsics.checkNotNullParameter(chain, "chain");
                Request.Builder requestBuilder = chain.request().newBuilder();
                requestBuilder.header("Accept", "application/json");
                // The token is read from the preferences on every request. A token saved or
                // removed later applies to the next call without rebuilding the client.
                String token = secureSessionStore.prefs.getString("token", null);
                // With no stored token, the request goes out with no Authorization header at all.
                if (token != null) {
                    // header() replaces any Authorization value already on the request rather than
                    // adding a second one.
                    requestBuilder.header("Authorization", "Bearer ".concat(token));
                }
                return chain.proceed(requestBuilder.build());
            }
        });
        OkHttpClient okHttpClient = okHttpClientBuilder.build();
        // The system property renlano.api points the app at another backend.
        HttpUrl baseUrl = HttpUrl.get(System.getProperty("renlano.api", "https://fleet.example/api/"));
        List<String> pathSegments = baseUrl.pathSegments();
        // Relative endpoint paths resolve only under a trailing slash. A path of /api/ splits into
        // ["api", ""] and passes. A path of /api splits into ["api"] and is rejected.
        if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
            throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
        }
        // Gson with default settings converts both request bodies and responses.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(baseUrl).client(okHttpClient).addConverterFactory(GsonConverterFactory.create(new Gson())).build();
        if (!RenlaNoApi.class.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
        }
        ArrayDeque arrayDeque = new ArrayDeque(1);
        arrayDeque.add(RenlaNoApi.class);
        // Breadth-first walk over RenlaNoApi and every superinterface. A generic interface
        // anywhere in that tree is rejected.
        while (!arrayDeque.isEmpty()) {
            Class cls = (Class) arrayDeque.removeFirst();
            // For example, a superinterface Foo<T> fails with "Type parameters are unsupported on
            // Foo which is an interface of …RenlaNoApi".
            if (cls.getTypeParameters().length != 0) {
                StringBuilder sb = new StringBuilder("Type parameters are unsupported on ");
                sb.append(cls.getName());
                if (cls != RenlaNoApi.class) {
                    sb.append(" which is an interface of ");
                    sb.append(RenlaNoApi.class.getName());
                }
                throw new IllegalArgumentException(sb.toString());
            }
            // getInterfaces returns only direct superinterfaces. Queuing them here reaches every
            // level of the hierarchy.
            Collections.addAll(arrayDeque, cls.getInterfaces());
        }
        // Every call on the returned service is routed through Retrofit's handler built from these
        // settings.
        Object service = retrofit.create(RenlaNoApi.class);
        Intrinsics.checkNotNullExpressionValue(service, "create(...)");
        this.service = (RenlaNoApi) service;
    }

    public final RenlaNoApi getService() {
        // Returns the same service instance on every call.
        return this.service;
    }
}
