// Stand-in for Firestore's FieldPath (shrunk t4.i_2): a(name) names a top-level field.
package t4;

public class i_2 {

    public final String name;

    private i_2(String name) {
        this.name = name;
    }

    public static i_2 a(String name) {
        return new i_2(name);
    }
}
