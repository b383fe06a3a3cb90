package callbacks;

/** Base of the callbacks that receive a result, e.g. the Long of LocaleHelper's loader. */
public abstract class ResultCallback {

    public abstract void onResult(Object result);
}
