/*
 * Static helper that sends an exception with a message to the callback's plain onException and
 * drops the message.
 */
package exceptions;

/**
 * The shared handling of exceptions that come with a message.
 */
public final class ExceptionHelper {

	/**
	 * Has no instances; it is used only through its static method.
	 */
	private ExceptionHelper() {
	}

	/**
	 * Hands e to the callback's plain path. It never calls onExceptionWithMessage, which would
	 * come back here without end. The message is not passed on.
	 */
	public static void handleWithMessage(ExceptionCallback callback, Exception e, String message) {
		callback.onException(e);
	}
}
