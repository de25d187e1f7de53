/*
 * Stand-in for the indoor positioning SDK's result type (a positioning service, not rebuilt): the
 * outcome of one SDK task, either its result or an Error saying how it failed.
 */
package com.alrirex.android.sdk.resources;

public final class IAResult<T> {

    private final T result;
    private final Error error;

    private IAResult(T result, Error error) {
        this.result = result;
        this.error = error;
    }

    @SuppressWarnings("unchecked")
    public static <T> IAResult<T> success(Object result) {
        return new IAResult<>((T) result, null);
    }

    public static <T> IAResult<T> failure(Error error) {
        return new IAResult<>(null, error);
    }

    public boolean isSuccess() {
        return error == null;
    }

    public T getResult() {
        return result;
    }

    public Error getError() {
        return error;
    }

    public static final class Error {

        /** "network", "http" or "conversion". */
        public final String kind;
        /** The HTTP status of an "http" error, else 0. */
        public final int httpStatus;
        public final String message;
        public final Throwable cause;

        private Error(String kind, int httpStatus, String message, Throwable cause) {
            this.kind = kind;
            this.httpStatus = httpStatus;
            this.message = message;
            this.cause = cause;
        }

        public static Error networkError(Throwable cause) {
            return new Error("network", 0, String.valueOf(cause), cause);
        }

        public static Error httpError(int status, String reason) {
            return new Error("http", status, reason, null);
        }

        public static Error conversionError(Throwable cause) {
            return new Error("conversion", 0, String.valueOf(cause), cause);
        }
    }
}
