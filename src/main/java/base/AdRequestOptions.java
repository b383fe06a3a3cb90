package base;

/**
 * The options a banner request is built from.
 */
public class AdRequestOptions extends f.V_2 {

    public AdRequestOptions(int kind) {
        super(kind);
    }
}
