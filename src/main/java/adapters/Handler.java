package adapters;

/**
 * The handler that app.injection.factory.ServiceFactory takes (not android.os.Handler).
 */
public class Handler {
}
