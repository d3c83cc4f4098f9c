/*
 * Float math helpers for the physics code. A precomputed sine table backs sin and cos, atan2 uses
 * a rational approximation, and small min, max, abs and floor helpers feed clamping, rounding and
 * distances. The static block fills the table before any lookup can run. lookupSin turns an angle
 * into a table index through roundToInt, which relies on floorInt.
 */
package com.oplus.physicsengine.common;

public class MathUtil {
    /**
     * Entry i holds sin(i * 0.00011); lookupSin reads the entry nearest to the wrapped angle.
     */
    public static final float[] sinTable = new float[TrigConstants.SIN_TABLE_SIZE];

    static {
        // sine lookup table sampled every 0.00011 radians
        for (int i = 0; i < TrigConstants.SIN_TABLE_SIZE; i++) {
            sinTable[i] = (float) Math.sin(i * 0.00011f);
        }
    }

    public static float atan2(float y, float x) {
        return fastAtan2(y, x);
    }

    public static float clamp(float value, float a, float b) {
        // The value is capped at b, then raised to a, so clamp(5, 0, 3) gives 3; if a > b the
        // result is always a.
        return max(a, min(value, b));
    }

    public static float cos(float x) {
        // Uses cos x = sin(pi/2 - x), so cosine shares the sine table and its step.
        return lookupSin((float) Math.PI / 2f - x);
    }

    public static float distance(Vector2D v1, Vector2D v2) {
        return sqrt(distanceSquared(v1, v2));
    }

    public static float distanceSquared(Vector2D v1, Vector2D v2) {
        float dx = v1.x - v2.x;
        float dy = v1.y - v2.y;
        return dx * dx + dy * dy;
    }

    /**
     * Approximates atan2(y, x) with a rational polynomial.
     */
    public static float fastAtan2(float y, float x) {
        // x == 0 is handled first so y / x below never divides by zero; the origin returns 0.
        if (x == 0) {
            if (y > 0) {
                return (float) Math.PI / 2f;
            }
            if (y == 0) {
                return 0f;
            }
            return -(float) Math.PI / 2f;
        }
        float atan;
        float z = y / x;
        // For |z| < 1 the result is z / (1 + 0.28 z^2), e.g. (y=1, x=2) gives z = 0.5 and about
        // 0.467; when x < 0 it is shifted by pi into the left half-plane.
        if (abs(z) < 1f) {
            atan = z / (1f + 0.28f * z * z);
            if (x < 0f) {
                if (y < 0f) {
                    return atan - (float) Math.PI;
                }
                return atan + (float) Math.PI;
            }
        } else {
            // For |z| >= 1 the result is pi/2 - z / (z^2 + 0.28), shifted down by pi when y is
            // negative.
            atan = (float) Math.PI / 2f - z / (z * z + 0.28f);
            if (y < 0f) {
                return atan - (float) Math.PI;
            }
        }
        return atan;
    }

    public static boolean nearlyEqual(float a, float b) {
        // Uses a fixed absolute tolerance of 1e-7, compared in double, which does not scale with
        // the size of a and b.
        return Math.abs(a - b) < 1e-7;
    }

    /**
     * Convert a float to an integer, flooring to the nearest integer.
     */
    public static int floorToInt(float value) {
        return floorInt(value);
    }

    /**
     * Convert a float to an integer, rounding to the nearest integer, with ties rounded up.
     */
    public static int roundToInt(float value) {
        // Adding 0.5 before flooring rounds ties upward: 2.5 gives 3 and -1.5 gives -1.
        return floorToInt(value + .5f);
    }

    public static float sin(float x) {
        return lookupSin(x);
    }

    public static float lookupSin(float x) {
        // Java % keeps the sign of x, so negative angles fall in (-2pi, 0] and are moved up into
        // [0, 2pi).
        float a = x % (2f * (float) Math.PI);
        if (a < 0f) {
            a += 2f * (float) Math.PI;
        }
        // The modulo keeps the rounded index below the table size when rounding passes the last
        // entry.
        return sinTable[roundToInt(a / 0.00011f) % TrigConstants.SIN_TABLE_SIZE];
    }

    public static float sqrt(float value) {
        return (float) StrictMath.sqrt(value);
    }

    public static float abs(float a) {
        return a > 0f ? a : -a;
    }

    public static int floorInt(float value) {
        // The cast truncates toward zero, so negative non-integers need one subtracted: -1.5 casts
        // to -1, and since -1.5 < -1 the result is -2.
        int i = (int) value;
        if (value < i) {
            return i - 1;
        }
        return i;
    }

    public static float min(float a, float b) {
        return a < b ? a : b;
    }

    public static int maxInt(int a, int b) {
        return a > b ? a : b;
    }

    public static float max(float a, float b) {
        return a > b ? a : b;
    }
}
