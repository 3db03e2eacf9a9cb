package com.obvoro.renlano.network;

import app.session.SecureSessionStore;

import L.n_2;

import U1.h;

import f3.M_2;
import f3.U_2;

import g3.a;

import j2.B_2;
import j2.o_2;
import j2.p_2;
import j2.q_2;
import j2.u_2;
import j2.v_2;

import java.lang.reflect.Proxy;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import t1.l_2;
import t1.r_2;

import v1.f_2;

public final class ApiClient {
    private final RenlaNoApi service;

    public ApiClient(SecureSessionStore secureSessionStore) {
        h.e("session", secureSessionStore);
        u_2 okHttpClientBuilder = new u_2();
        TimeUnit timeUnit = TimeUnit.SECONDS;
        h.e("unit", timeUnit);
        okHttpClientBuilder.r = k2.b_2.b(20L, timeUnit);
        okHttpClientBuilder.s = k2.b_2.b(30L, timeUnit);
        // Adds the JSON accept header and the stored bearer token to every request.
        okHttpClientBuilder.c.add(new q_2() {
            @Override
            public final B_2 intercept(p_2 chain) {
                h.e("chain", chain);
                D1.a builderH = ((o2.f_2) chain).e.h();
                builderH.j("Accept", "application/json");
                // The token is read on every request, so a new login or logout applies to the next
                // call without rebuilding the client. With no stored token, no Authorization
                // header is sent.
                String string = secureSessionStore.prefs.getString("token", null);
                if (string != null) {
                    builderH.j("Authorization", "Bearer ".concat(string));
                }
                return ((o2.f_2) chain).b(builderH.b());
            }
        });
        v_2 okHttpClient = new v_2(okHttpClientBuilder);
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        X2.b_2 httpUrlBuilder = new X2.b_2(1);
        httpUrlBuilder.e(null, "https://fleet.example/api/");
        o_2 httpUrlA = httpUrlBuilder.a();
        ArrayList arrayList3 = httpUrlA.f;
        // The base URL's last path segment must be empty, meaning it ends in "/". Without it, a
        // relative path like "auth/login" would replace the "api" segment instead of being
        // appended after it.
        if (!"".equals(arrayList3.get(arrayList3.size() - 1))) {
            throw new IllegalArgumentException("baseUrl must end in /: " + httpUrlA);
        }
        Object jsonConfig = l_2.g;
        t1.h serializerA = l_2.g;
        Map mapEmptyMap = Collections.emptyMap();
        r_2 mode = r_2.DEFAULT;
        Collections.emptyList();
        Collections.emptyList();
        l_2 jsonConfig2 = new l_2(f_2.c, serializerA, mapEmptyMap, true, true, mode, Collections.emptyList(), l_2.h_2, l_2.i, Collections.emptyList());
        arrayList.add(new a(jsonConfig2));
        n_2 callbackExecutor = M_2.a;
        f3.a defaultAdapters = M_2.c;
        ArrayList arrayList4 = new ArrayList(arrayList2);
        List listA = defaultAdapters.a(callbackExecutor);
        arrayList4.addAll(listA);
        List listB = defaultAdapters.b();
        // Capacity is the default entries plus the one leading entry plus the added converters.
        // For example, 2 defaults + 1 + 1 JSON converter = 4.
        int size = listB.size() + 1 + arrayList.size();
        ArrayList arrayList5 = new ArrayList(size);
        // List order is kept: the leading entry, then the JSON converter, then the defaults.
        arrayList5.add(new f3.b_2(0));
        arrayList5.addAll(arrayList);
        arrayList5.addAll(listB);
        List listUnmodifiableList = Collections.unmodifiableList(arrayList5);
        List listUnmodifiableList2 = Collections.unmodifiableList(arrayList4);
        listA.size();
        D1.a builder = new D1.a(0);
        builder.a_2 = new ConcurrentHashMap();
        builder.b = okHttpClient;
        builder.c = httpUrlA;
        builder.d = listUnmodifiableList;
        builder.e_2 = listUnmodifiableList2;
        // java.lang.reflect.Proxy can only implement interfaces, so a class is rejected before any
        // proxy is built.
        if (!RenlaNoApi.class.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
        }
        ArrayDeque arrayDeque = new ArrayDeque(1);
        arrayDeque.add(RenlaNoApi.class);
        // Breadth-first walk over RenlaNoApi and every superinterface. A generic interface
        // anywhere in that tree is rejected.
        while (!arrayDeque.isEmpty()) {
            Class cls = (Class) arrayDeque.removeFirst();
            if (cls.getTypeParameters().length != 0) {
                StringBuilder sb = new StringBuilder("Type parameters are unsupported on ");
                sb.append(cls.getName());
                if (cls != RenlaNoApi.class) {
                    sb.append(" which is an interface of ");
                    sb.append(RenlaNoApi.class.getName());
                }
                throw new IllegalArgumentException(sb.toString());
            }
            Collections.addAll(arrayDeque, cls.getInterfaces());
        }
        // Every call on the returned service is routed through the U_2 handler built from these
        // settings.
        Object objNewProxyInstance = Proxy.newProxyInstance(RenlaNoApi.class.getClassLoader(), new Class[]{RenlaNoApi.class}, new U_2(builder));
        h.d("create(...)", objNewProxyInstance);
        this.service = (RenlaNoApi) objNewProxyInstance;
    }

    public final RenlaNoApi getService() {
        return this.service;
    }
}
