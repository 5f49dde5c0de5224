package graphics.color;

import android.graphics.BlendMode;
import android.graphics.PorterDuff;

import androidx.core.graphics.BlendModeCompat;

/**
 * Maps a BlendModeCompat to the platform's modes: PorterDuff.Mode before API 29 (null for the
 * modes PorterDuff lacks) and BlendMode from API 29.
 */
public abstract class BlendModeMapper {

    public static PorterDuff.Mode toPorterDuffMode(BlendModeCompat mode) {
        switch (mode) {
            case PLUS:
                return PorterDuff.Mode.ADD;
            case MODULATE:
                // PorterDuff's MULTIPLY is the platform's modulate.
                return PorterDuff.Mode.MULTIPLY;
            case CLEAR: case SRC: case DST: case SRC_OVER: case DST_OVER: case SRC_IN: case DST_IN:
            case SRC_OUT: case DST_OUT: case SRC_ATOP: case DST_ATOP: case XOR: case SCREEN:
            case OVERLAY: case DARKEN: case LIGHTEN:
                return PorterDuff.Mode.valueOf(mode.name());
            default:
                return null;
        }
    }

    /**
     * Reached only on API 29 and above, where BlendMode exists.
     */
    public abstract static class NativeModes {
        public static Object toBlendMode(BlendModeCompat mode) {
            return BlendMode.valueOf(mode.name());
        }
    }
}
