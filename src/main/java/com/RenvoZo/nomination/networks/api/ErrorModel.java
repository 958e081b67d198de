package com.RenvoZo.nomination.networks.api;

/**
 * Why a call failed: "INVALID_SESSION" when the server rejected the session, else a message to show.
 */
public class ErrorModel {
    private final String errorDescription;

    public ErrorModel(String errorDescription) {
        this.errorDescription = errorDescription == null ? "" : errorDescription;
    }

    public String getErrorDescription() {
        return errorDescription;
    }
}
