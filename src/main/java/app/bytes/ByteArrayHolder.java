/*
 * Wraps a byte array as a Glide Resource whose size is the array length and whose get returns that
 * same array each time.
 */
package app.bytes;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.Preconditions;

public class ByteArrayHolder implements Resource<byte[]> {
   public final byte[] data;

   public ByteArrayHolder(
      byte[] bytes
   ) {
      // A null array is rejected here at construction, so getSize and get can use data without
      // checks.
      this.data = Preconditions.checkNotNull(bytes);
   }

   @Override
   public int getSize(

   ) {
      return this.data.length;
   }

   @Override
   public Class getResourceClass(

   ) {
      return byte[].class;
   }

   @Override
   public void recycle(

   ) {
   }

   @Override
   public byte[] get(

   ) {
      return this.data;
   }
}
