/*
 * Adapts an ErrorReporter to ExceptionCallback: plain exceptions go to
 * ErrorReporter.handleException with the held reporter, and exceptions with a message go to
 * ExceptionHelper along with this callback.
 */
package logging;

import exceptions.ExceptionCallback;
import exceptions.ExceptionHelper;

/**
 * Forwards exceptions to an {@link ErrorReporter}.
 */
public final class ExceptionLogger implements ExceptionCallback {

	public final ErrorReporter logger;

	public ExceptionLogger(ErrorReporter logger) {
		this.logger = logger;
	}

	@Override
	public final void onException(Exception e) {
		ErrorReporter.handleException(logger, e);
	}

	@Override
	public void onExceptionWithMessage(Exception e, String message) {
		ExceptionHelper.handleWithMessage(this, e, message);
	}
}
