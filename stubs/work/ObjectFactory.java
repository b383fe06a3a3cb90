// Stand-in for Gson's object constructor: builds one new instance.
package work;

public interface ObjectFactory {
   Object construct();
}
