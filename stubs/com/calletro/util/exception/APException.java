package com.calletro.util.exception;

/** Stand-in for the platform SDK's exceptions. */
public class APException extends Exception {

    public APException(String message, Throwable cause) {
        super(message, cause);
    }

    public static class APConnectionException extends APException {
        public APConnectionException(String message, Throwable cause) {
            super(message, cause);
        }
    }
}
