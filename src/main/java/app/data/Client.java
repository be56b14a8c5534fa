package app.data;

/**
 * The client that app.service.di.ServiceFactory takes.
 */
public class Client {
}
