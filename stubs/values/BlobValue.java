// Stand-in for Firestore's Blob: bytes as a ByteString.
package values;

import com.google.protobuf.m_2;

public final class BlobValue {
   public final m_2 bytes;

   public BlobValue(m_2 bytes) {
      this.bytes = bytes;
   }
}
