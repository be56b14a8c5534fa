package app.common;

/**
 * The logger that app.service.di.ServiceFactory takes.
 */
public class Logger {
}
