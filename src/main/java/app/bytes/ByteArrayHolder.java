package app.bytes;

import util.Preconditions;

import resource.Resource;

public class ByteArrayHolder implements Resource {
   public final byte[] data;

   public ByteArrayHolder(
      byte[] bytes
   ) {
      // The array is kept as passed in, not copied, so later changes by the caller show through.
      this.data = (byte[])Preconditions.checkNotNull(bytes);
   }

   @Override
   public int size(

   ) {
      return this.data.length;
   }

   @Override
   public Class getType(

   ) {
      return byte[].class;
   }

   @Override
   public void release(

   ) {
   }

   @Override
   public byte[] get(

   ) {
      // Returns the held array itself; callers can change the stored bytes.
      return this.data;
   }
}
