package app.renlano.coroutines;

import java.util.ArrayDeque;

import calls.HttpCall;
import common.RequestBuilder;
import continuation.ContinuationHandle;
import core.UnitValue;
import dispatch.CallDispatcher;
import failures.ResultChecks;
import functions.BinaryFunction;
import http.HttpClient;
import http.HttpResponse;
import http.ResponseBody;
import jobs.JobScope;
import markers.SuspendState;
import platform.Closeables;
import platform.PlatformSupport;
import requests.HttpRequest;
import suspension.SuspendBlock;

/**
 * Suspend block that fetches the route JSON and parses it into a Route.
 */
public final class FetchRouteCoroutine extends SuspendBlock implements BinaryFunction {
    public final NavigationFragment owner;
    public final String url;

    public FetchRouteCoroutine(NavigationFragment navigationFragment, String url, ContinuationHandle continuation) {
        super(continuation);
        this.owner = navigationFragment;
        this.url = url;
    }

    @Override
    public final Object invoke(Object scopeObject, Object continuationObject) {
        JobScope scope = (JobScope) scopeObject;
        // Each invocation runs on a fresh copy, so the stored url is reused while the continuation
        // is new.
        return ((FetchRouteCoroutine) create((ContinuationHandle) continuationObject, scope)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final ContinuationHandle create(ContinuationHandle continuation, Object value) {
        return new FetchRouteCoroutine(this.owner, this.url, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        SuspendState suspended = SuspendState.COROUTINE_SUSPENDED;
        ResultChecks.throwOnFailure(result);
        HttpClient httpClient = this.owner.httpClient;
        RequestBuilder requestBuilder = new RequestBuilder();
        requestBuilder.url(this.url);
        requestBuilder.header("Accept", "application/json");
        HttpRequest request = requestBuilder.build();
        HttpCall call = new HttpCall(httpClient, request);
        // A call may run only once; the flag is set atomically before any work starts.
        if (!call.executed.compareAndSet(false, true)) {
            throw new IllegalStateException("Already Executed");
        }
        call.timeout.enter();
        PlatformSupport currentPlatform = PlatformSupport.current;
        call.callStackTrace = PlatformSupport.current.captureStackTrace();
        HttpResponse response;
        try {
            CallDispatcher dispatcher = httpClient.dispatcher;
            // The running-calls queue is shared with other calls, so it is changed only under the
            // dispatcher lock.
            synchronized (dispatcher) {
                ((ArrayDeque) dispatcher.runningCalls).add(call);
            }
            response = call.getResponse();
        } catch (Throwable th) {
            CallDispatcher dispatcher = call.client.dispatcher;
            dispatcher.finished((ArrayDeque) dispatcher.runningCalls, call);
            throw th;
        }
        CallDispatcher dispatcher = httpClient.dispatcher;
        dispatcher.finished((ArrayDeque) dispatcher.runningCalls, call);
        NavigationFragment fragment = this.owner;
        Route route;
        // The response is closed whether parsing succeeds or fails.
        try {
            if (!response.isSuccessful()) {
                // Non-2xx responses fail with the status code, for example "Routing 404".
                throw new IllegalStateException("Routing " + response.code);
            }
            ResponseBody body = response.body;
            String text = body != null ? body.string() : null;
            // A missing body is parsed as an empty string and never as null.
            route = NavigationFragment.parseRouteResponse(fragment, text == null ? "" : text);
        } catch (Throwable th) {
            try {
                throw th;
            } finally {
                // Closing here passes the failure along, so an error while closing does not hide
                // the parse error.
                Closeables.closeFinally(response, th);
            }
        }
        Closeables.closeFinally(response, null);
        return route;
    }
}
