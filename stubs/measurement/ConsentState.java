// Stand-in for the measurement consent state.
package measurement;

public enum ConsentState {
   UNINITIALIZED, POLICY, DENIED, GRANTED
}
