package app.data;

/**
 * The storage that app.service.di.ServiceFactory takes.
 */
public class Storage {
}
