// Stand-in for a result listener marker interface.
package results;

public interface ResultListener {
}
