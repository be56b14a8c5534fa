package application;

/**
 * The application-level component. It is created once by BaseApplication; the screen components
 * take it as their parent.
 */
public final class AppComponent {
}
