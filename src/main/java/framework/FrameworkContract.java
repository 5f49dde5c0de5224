package framework;

/**
 * The contract of app.base.BaseActivity; it requires nothing beyond the activity itself.
 */
public interface FrameworkContract {
}
