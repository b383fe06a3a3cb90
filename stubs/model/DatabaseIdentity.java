// Stand-in for Firestore's database id: project and database name.
package model;

public final class DatabaseIdentity {
   public final String projectId;
   public final String database;

   public DatabaseIdentity(String projectId, String database) {
      this.projectId = projectId;
      this.database = database;
   }

   @Override
   public boolean equals(Object other) {
      return other instanceof DatabaseIdentity && ((DatabaseIdentity) other).projectId.equals(projectId)
              && ((DatabaseIdentity) other).database.equals(database);
   }

   @Override
   public int hashCode() {
      return 31 * projectId.hashCode() + database.hashCode();
   }
}
