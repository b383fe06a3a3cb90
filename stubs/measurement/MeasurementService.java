// Stand-in for the measurement service: holds its logger.
package measurement;

public final class MeasurementService {
   public MeasurementLogger logger;

   public MeasurementService(MeasurementLogger logger) {
      this.logger = logger;
   }

   public static void checkInitialized(MeasurementLogger logger) {
      if (logger == null) {
         throw new IllegalStateException("Component not created");
      }
   }
}
