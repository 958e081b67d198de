package com.RenvoZo.nomination.networks.api;

/**
 * A server call run off the main thread; its listener is told on the main thread.
 */
public abstract class BaseApiCall {

    public abstract void execute();

    public interface OnApiCallCompleteListener {
        /** body: the server's answer (a String). */
        void onSuccess(Object body);

        void onError(ErrorModel error);
    }
}
