/*
 * getJson calls exactly one of these per request, on the main thread.
 */
package app.store.core.network;

public interface ApiCallback<T> {

    void onSuccess(T result);

    void onError(String error);
}
