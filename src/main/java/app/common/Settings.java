package app.common;

/**
 * The settings that app.service.di.ServiceFactory takes.
 */
public class Settings {
}
