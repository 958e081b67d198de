package com.RenvoZo.nomination.networks.apiCalls;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.RenvoZo.WebServices.WebServices;
import com.RenvoZo.nomination.networks.api.BaseApiCall;
import com.RenvoZo.nomination.networks.api.ErrorModel;

import org.apache.http.NameValuePair;

import java.util.ArrayList;

/**
 * Form POST of params to an endpoint on a worker thread. Any answer goes to onSuccess (the caller checks it)
 * except one with error code INVALID_SESSION, which goes to onError as "INVALID_SESSION"; a failed
 * connection goes to onError with a message. Both on the main thread.
 */
public class GenericApiCall extends BaseApiCall {
    private final String url;
    private final ArrayList<NameValuePair> params;
    private final OnApiCallCompleteListener listener;

    public GenericApiCall(Context context, String url, ArrayList<NameValuePair> params, OnApiCallCompleteListener listener) {
        this.url = url;
        this.params = new ArrayList<>(params);
        this.listener = listener;
    }

    @Override
    public void execute() {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread() {
            public void run() {
                String body = null;
                ErrorModel error;
                try {
                    body = WebServices.post(params, url);
                    String code = new WebServices().getErrorCode(body);
                    error = code.equalsIgnoreCase("INVALID_SESSION") ? new ErrorModel(code) : null;
                } catch (Exception e) {
                    e.printStackTrace();
                    error = new ErrorModel("Unable to reach the server. Please try again later.");
                }
                final String answer = body;
                final ErrorModel failure = error;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener == null) return;
                        if (failure != null) listener.onError(failure);
                        else listener.onSuccess(answer);
                    }
                });
            }
        }.start();
    }
}
