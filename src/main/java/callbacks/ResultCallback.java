package callbacks;

/**
 * Base of the callbacks that receive a loader's outcome, e.g. the Long that LocaleHelper's
 * language loaders hand on (111 Firebase Storage, another positive value the other source,
 * 0 or less failure).
 */
public abstract class ResultCallback {

    public abstract void onResult(Object result);
}
