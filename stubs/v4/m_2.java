// Stand-in for Firestore's filter operator (shrunk v4.m_2).
package v4;

public enum m_2 {
    EQUAL,
    IN
}
