/*
 * Routes a caught exception to a handler, with or without a message naming its source.
 */
package exceptions;

/**
 * Receives exceptions, with or without a message that tells where they came from.
 */
public interface ExceptionCallback {

	void onException(Exception e);

	void onExceptionWithMessage(Exception e, String message);
}
