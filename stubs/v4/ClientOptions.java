// Stand-in for a client's options object, held as a TaskCallbackAdapter target (type 13).
package v4;

public final class ClientOptions {
}
