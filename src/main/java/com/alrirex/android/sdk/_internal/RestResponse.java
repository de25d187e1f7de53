/*
 * Outcome of a call: either success, with the raw response and the converted result, or failure,
 * with a RestException and neither a response nor a result. The constructor is private, so the two
 * factories are the only way to build one.
 */
package com.alrirex.android.sdk._internal;

public final class RestResponse<R> {

    public final boolean success;

    /**
     * Declared as Object rather than R, so readers must cast it to the type they expect.
     */
    public final Object result;

    public final RestException error;

    /**
     * Unlike the other fields it is not final, and it is null on failure.
     */
    public RawResponse response;

    private RestResponse(boolean success, RawResponse response, R result, RestException error) {
        this.success = success;
        this.result = result;
        this.error = error;
        this.response = response;
    }

    public static <R> RestResponse<R> ofSuccess(RawResponse response, R result) {
        return new RestResponse<R>(true, response, result, null);
    }

    public static <R> RestResponse<R> ofFailure(RestException error) {
        // Response and result are both null here, so only error describes what went wrong.
        return new RestResponse<R>(false, null, null, error);
    }


    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("RestResponse{");
        sb.append("success=").append(success);
        sb.append(", result=").append(result);
        sb.append(", response=").append(response);
        sb.append(", error=").append(error);
        sb.append('}');
        return sb.toString();
    }

}
