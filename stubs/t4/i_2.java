// Stand-in for Firestore's FieldPath (shrunk t4.i_2): a(name) is the path of a top-level field.
package t4;

public class i_2 {

    public final String name;

    private i_2(String name) {
        this.name = name;
    }

    public static i_2 a(String name) {
        if (name == null || name.isEmpty()) {
            throw new IllegalArgumentException("Invalid field path. Provided path must not be empty.");
        }
        return new i_2(name);
    }
}
