/*
 * Downloads a route as JSON on a coroutine and turns it into a Route through the fragment's
 * parseRouteResponse. The work is one blocking OkHttp call followed by parsing, with no suspension
 * point inside invokeSuspend, so the dispatcher it is launched on decides which thread does the
 * network I/O. invoke builds a fresh instance through create for each run, copying only the owner
 * and url.
 */
package app.renlano.coroutines;

import java.io.IOException;
import java.io.UncheckedIOException;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class FetchRouteCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final NavigationFragment owner;
    public final String url;

    public FetchRouteCoroutine(NavigationFragment navigationFragment, String url, Continuation continuation) {
        super(2, continuation);
        this.owner = navigationFragment;
        this.url = url;
    }

    @Override
    public final Object invoke(Object scopeObject, Object continuationObject) {
        CoroutineScope scope = (CoroutineScope) scopeObject;
        return ((FetchRouteCoroutine) create(scope, (Continuation) continuationObject)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new FetchRouteCoroutine(this.owner, this.url, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows a failure delivered with the resumption before any request is made.
        ResultKt.throwOnFailure(result);
        OkHttpClient httpClient = this.owner.httpClient;
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(this.url);
        requestBuilder.header("Accept", "application/json");
        Request request = requestBuilder.build();
        Response response;
        try {
            response = httpClient.newCall(request).execute();
        } catch (IOException exception) {
            // Network failures leave as UncheckedIOException, because invokeSuspend declares no
            // checked exceptions.
            throw new UncheckedIOException(exception);
        }
        NavigationFragment fragment = this.owner;
        Route route;
        // The response is closed whether parsing succeeds or fails.
        // Closing here passes the failure along, so an error while closing does not hide
        // the parse error.
        try (Response closing = response) {
            // A non-2xx status fails before the body is read, with the code in the message; for
            // example, 404 gives "Routing 404".
            if (!response.isSuccessful()) {
                throw new IllegalStateException("Routing " + response.code());
            }
            ResponseBody body = response.body();
            String text = body != null ? body.string() : null;
            // A null body is replaced by an empty string, so parseRouteResponse never receives
            // null.
            route = fragment.parseRouteResponse(text == null ? "" : text);
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
        return route;
    }
}
