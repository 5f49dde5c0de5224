/*
 * Builds a ColorFilter that tints with one color under a compat blend mode. The API level picks
 * the route. On Q and above the mode is mapped to a native BlendMode and wrapped in a
 * BlendModeColorFilter. Below Q it is mapped to a PorterDuff.Mode and wrapped in a
 * PorterDuffColorFilter. When the mapper returns null for the mode, no filter is built and null is
 * returned.
 */
package graphics.color;

import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Build;

import androidx.core.graphics.BlendModeCompat;

public abstract class ColorFilters {
   public static ColorFilter createColorFilter(int color, BlendModeCompat mode) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
         Object native_mode = BlendModeMapper.NativeModes.toBlendMode(mode);
         return native_mode != null ? BlendModeFilters.createBlendModeFilter(color, native_mode) : null;
      } else {
         PorterDuff.Mode native_mode = BlendModeMapper.toPorterDuffMode(mode);
         return native_mode != null ? new PorterDuffColorFilter(color, native_mode) : null;
      }
   }

   public abstract static class BlendModeFilters {
      /**
       * Only reached from the Q-and-above branch; the Object argument must be a BlendMode, or the
       * cast throws ClassCastException.
       */
      public static ColorFilter createBlendModeFilter(int color, Object mode) {
         return new BlendModeColorFilter(color, (BlendMode)mode);
      }
   }
}
