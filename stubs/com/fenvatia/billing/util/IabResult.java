/*
 * Stand-in for the app maker's in-app billing helper (com.fenvatia.billing.util), which is
 * missing: the outcome of a billing operation, a response code and a message.
 */
package com.fenvatia.billing.util;

public class IabResult {

    private final int response;
    private final String message;

    public IabResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public boolean isSuccess() {
        return response == IabHelper.BILLING_RESPONSE_RESULT_OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public String toString() {
        return "IabResult: " + message + " (response: " + response + ")";
    }
}
