/*
 * Color helpers on packed ARGB ints. They cover conversion between sRGB and CIE XYZ using the sRGB
 * transfer curve, luminance, alpha compositing and alpha replacement. luminance calls colorToXyz,
 * which unpacks the channels for rgbToXyz, and writes the result into a per-thread array from
 * getXyzBuffer instead of allocating one per call. compositeColors first works out the combined
 * alpha with combineAlpha, then mixes each channel through blendChannel.
 */
package graphics.color;

import android.graphics.Color;

public abstract class ColorMath {
   /**
    * Each thread gets its own three-element scratch array, created on first use by getXyzBuffer.
    */
   public static final ThreadLocal xyzBuffer = new ThreadLocal();

   /**
    * Each channel is scaled to 0..1, linearized with the sRGB curve, then multiplied by the
    * sRGB-to-XYZ matrix and scaled to 0..100; white (255,255,255) linearizes to 1,1,1 and gives X
    * 95.05, Y 100, Z 108.9.
    */
   public static void rgbToXyz(int red, int green, int blue, double[] outXyz) {
      if (outXyz.length != 3) {
         throw new IllegalArgumentException("outXyz must have a length of 3.");
      } else {
         double r = red;
         r /= 255.0;
         if (r < 0.04045) {
            r /= 12.92;
         } else {
            r = Math.pow((r + 0.055) / 1.055, 2.4);
         }

         double g = green;
         g /= 255.0;
         if (g < 0.04045) {
            g /= 12.92;
         } else {
            g = Math.pow((g + 0.055) / 1.055, 2.4);
         }

         double b = blue;
         b /= 255.0;
         if (b < 0.04045) {
            b /= 12.92;
         } else {
            b = Math.pow((b + 0.055) / 1.055, 2.4);
         }

         outXyz[0] = (0.4124 * r + 0.3576 * g + 0.1805 * b) * 100.0;
         outXyz[1] = (0.2126 * r + 0.7152 * g + 0.0722 * b) * 100.0;
         outXyz[2] = (0.0193 * r + 0.1192 * g + 0.9505 * b) * 100.0;
      }
   }

   /**
    * Inverse of rgbToXyz: matrix back to linear RGB, then the sRGB curve with exponent 1/2.4, then
    * rounding to 0..255; values outside the gamut are clamped, so a channel computing to 300
    * becomes 255 and -5 becomes 0.
    */
   public static int xyzToRgb(double x, double y, double z) {
      double r = (3.2406 * x + -1.5372 * y + -0.4986 * z) / 100.0;
      double g = (-0.9689 * x + 1.8758 * y + 0.0415 * z) / 100.0;
      double b = (0.0557 * x + -0.204 * y + 1.057 * z) / 100.0;
      if (r > 0.0031308) {
         r = Math.pow(r, 0.4166666666666667) * 1.055 - 0.055;
      } else {
         r *= 12.92;
      }

      if (g > 0.0031308) {
         g = Math.pow(g, 0.4166666666666667) * 1.055 - 0.055;
      } else {
         g *= 12.92;
      }

      if (b > 0.0031308) {
         b = Math.pow(b, 0.4166666666666667) * 1.055 - 0.055;
      } else {
         b *= 12.92;
      }

      return Color.rgb(clampChannel((int)Math.round(r * 255.0), 0, 255), clampChannel((int)Math.round(g * 255.0), 0, 255), clampChannel((int)Math.round(b * 255.0), 0, 255));
   }

   /**
    * Returns Y divided by 100, so white gives 1.0 and black 0.0; the result lands in the calling
    * thread's shared buffer, which the next call on that thread overwrites.
    */
   public static double luminance(int color) {
      double[] xyz = getXyzBuffer();
      colorToXyz(color, xyz);
      return xyz[1] / 100.0;
   }

   public static void colorToXyz(int color, double[] outXyz) {
      rgbToXyz(Color.red(color), Color.green(color), Color.blue(color), outXyz);
   }

   public static int combineAlpha(int foregroundAlpha, int backgroundAlpha) {
      // Alpha of the foreground laid over the background: two alphas of 128 give 255 - 127*127/255
      // = 255 - 63 = 192.
      return 255 - (255 - backgroundAlpha) * (255 - foregroundAlpha) / 255;
   }

   public static int compositeColors(int foreground, int background) {
      int bgAlpha = Color.alpha(background);
      int fgAlpha = Color.alpha(foreground);
      int alpha = combineAlpha(fgAlpha, bgAlpha);
      return Color.argb(alpha,
            blendChannel(Color.red(foreground), fgAlpha, Color.red(background), bgAlpha, alpha),
            blendChannel(Color.green(foreground), fgAlpha, Color.green(background), bgAlpha, alpha),
            blendChannel(Color.blue(foreground), fgAlpha, Color.blue(background), bgAlpha, alpha));
   }

   public static int blendChannel(int fgChannel, int fgAlpha, int bgChannel, int bgAlpha, int alpha) {
      // Integer weighted mix normalized by the combined alpha, with 0 returned when that alpha is
      // 0 to avoid dividing by zero; a red of 255 at alpha 128 over an opaque black gives combined
      // alpha 255 and 255*255*128/(255*255) = 128.
      return alpha == 0 ? 0 : (fgChannel * 255 * fgAlpha + bgChannel * bgAlpha * (255 - fgAlpha)) / (alpha * 255);
   }

   /**
    * Returns lower when value is below it and upper when value is above it; otherwise the value is
    * returned unchanged.
    */
   public static int clampChannel(int value, int lower, int upper) {
      int clamped;
      if (value < lower) {
         clamped = lower;
      } else {
         clamped = Math.min(value, upper);
      }

      return clamped;
   }

   public static double[] getXyzBuffer() {
      double[] tmp = (double[])xyzBuffer.get();
      if (tmp == null) {
         tmp = new double[3];
         xyzBuffer.set(tmp);
      }

      return tmp;
   }

   public static int withAlpha(int color, int newAlpha) {
      if (newAlpha >= 0 && newAlpha <= 255) {
         // The mask keeps the low 24 RGB bits and the new alpha is shifted into the top byte; any
         // alpha outside 0..255, such as 256, is rejected.
         return color & 16777215 | newAlpha << 24;
      } else {
         throw new IllegalArgumentException("alpha must be between 0 and 255.");
      }
   }
}
