// Stand-in for the parser of a one-character consent setting: '+' granted, '-' denied, '0' policy, anything else uninitialized.
package measurement;

public final class ConsentParser {
   public static ConsentState fromChar(char value) {
      switch (value) {
         case '+':
            return ConsentState.GRANTED;
         case '-':
            return ConsentState.DENIED;
         case '0':
            return ConsentState.POLICY;
         default:
            return ConsentState.UNINITIALIZED;
      }
   }
}
