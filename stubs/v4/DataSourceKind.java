// Stand-in for Firestore's user-data source: what the parsed data is for.
package v4;

public enum DataSourceKind {
   Set, MergeSet, Update, Argument, ArrayArgument
}
