package com.torridor.newcode.interfaces;

/**
 * Result of a single-material status call (ApiCallUtils.getSpecificResponseApiCall).
 */
public interface SpecificResponseListener {
    void onSuccess(String result);

    void onError(String error);
}
