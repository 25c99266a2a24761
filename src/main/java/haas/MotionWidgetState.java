/*
 * Holds a widget's bounds and motion settings for one keyframe and turns them into center points.
 * Bounds come from setBounds and settings from copyFrom; relativeTo can switch left and top to a
 * distance and angle around another widget, and getCoordinates then converts them back around a
 * moving path center. Instances sort by y.
 */
package haas;

import java.util.LinkedHashMap;

public final class MotionWidgetState implements Comparable {
    public float x;
    public float y;
    public float left;
    public float top;
    public float width;
    public float height;

    public EasingCurve easing;
    public int visibility;
    public float elevation;
    public int motionIndex;
    public int positionType;
    public float rotation;
    public MotionTarget path;
    public LinkedHashMap<String, androidx.constraintlayout.widget.a> customAttributes;
    public int relativeOrder;
    public double[] pathValues;
    public double[] pathDeltas;
    public static final String[] ATTRIBUTE_NAMES = {"position", "x", "y", "width", "height", "pathRotate"};

    /**
     * Returns true when the values differ: one NaN only, or a gap above 1e-6; 1.0 against
     * 1.0000001 gives false, and two NaNs give false.
     */
    public static boolean nearlyEqual(float first, float second) {
        return Float.isNaN(first) || Float.isNaN(second) ? Float.isNaN(first) != Float.isNaN(second) : Math.abs(first - second) > 1.0E-6f;
    }

    public MotionWidgetState() {
        visibility = 0;
        // NaN marks elevation and rotation as unset; relativeTo tests rotation for that.
        elevation = Float.NaN;
        motionIndex = -1;
        positionType = -1;
        rotation = Float.NaN;
        path = null;
        customAttributes = new LinkedHashMap<>();
        relativeOrder = 0;
        pathValues = new double[18];
        pathDeltas = new double[18];
    }

    /**
     * Types 1 to 4 pick left, top, width and height from values, and other types are skipped; the
     * result is left plus width times progressX, so left 10, width 100 and progress 0.25 give 35,
     * and likewise for y.
     */
    public static void interpolatePath(float progressX, float progressY, float[] out, int[] types, double[] values, double[] slopes) {
        float startLeft = 0.0f;
        float curWidth = 0.0f;
        float startTop = 0.0f;
        float curHeight = 0.0f;
        for (int i = 0; i < types.length; i++) {
            float value = (float) values[i];
            double slope = slopes[i];
            int type = types[i];
            if (type == 1) {
                startLeft = value;
            } else if (type == 2) {
                startTop = value;
            } else if (type == 3) {
                curWidth = value;
            } else if (type == 4) {
                curHeight = value;
            }
        }
        float originX = startLeft - ((0.0f * curWidth) / 2.0f);
        float originY = startTop - ((0.0f * curHeight) / 2.0f);
        out[0] = ((1.0f * curWidth) + originX) * progressX + (1.0f - progressX) * originX + 0.0f;
        out[1] = ((curHeight * 1.0f) + originY) * progressY + (1.0f - progressY) * originY + 0.0f;
    }

    public final void copyFrom(androidx.constraintlayout.widget.b.a constraint) {
        this.easing = EasingCurve.parse(constraint.d.d);
        this.motionIndex = constraint.d.e;
        this.positionType = constraint.d.b_3;
        this.elevation = constraint.d.h;
        this.visibility = constraint.d.f;
        this.rotation = constraint.e.C;
        for (String key : constraint.g.keySet()) {
            androidx.constraintlayout.widget.a attribute = constraint.g.get(key);
            if (attribute != null) {
                int ordinal = attribute.c.ordinal();
                // attribute types with ordinal 4, 5 and 7 are not copied
                if (ordinal != 4 && ordinal != 5 && ordinal != 7) {
                    this.customAttributes.put(key, attribute);
                }
            }
        }
    }

    @Override
    public final int compareTo(Object obj) {
        // Orders by y alone, so states with equal y compare as 0.
        return Float.compare(this.y, ((MotionWidgetState) obj).y);
    }

    public final void getCoordinates(double position, int[] types, double[] values, float[] out, int offset) {
        float curLeft = this.left;
        float curTop = this.top;
        float curWidth = this.width;
        float curHeight = this.height;
        // Values override the stored bounds by type, using the same codes as interpolatePath.
        for (int i = 0; i < types.length; i++) {
            float value = (float) values[i];
            int type = types[i];
            if (type == 1) {
                curLeft = value;
            } else if (type == 2) {
                curTop = value;
            } else if (type == 3) {
                curWidth = value;
            } else if (type == 4) {
                curHeight = value;
            }
        }
        MotionTarget path = this.path;
        if (path != null) {
            float[] center = new float[2];
            float[] velocity = new float[2];
            path.getCenter(position, center, velocity);
            float centerX = center[0];
            float centerY = center[1];
            // With a path set, left and top hold a radius and an angle from relativeTo; radius 10
            // and angle 0 around center (50, 50) put the widget center at (50, 40).
            double radius = curLeft;
            double angle = curTop;
            curLeft = (float) (Math.sin(angle) * radius + centerX - curWidth / 2.0f);
            curTop = (float) (centerY - Math.cos(angle) * radius - curHeight / 2.0f);
        }
        // Writes the center of the box into out at offset and offset+1.
        int next = offset + 1;
        out[offset] = curLeft + (curWidth / 2.0f) + 0.0f;
        out[next] = curTop + (curHeight / 2.0f) + 0.0f;
    }

    public final void setBounds(float left, float top, float width, float height) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }

    public final void relativeTo(MotionTarget target, MotionWidgetState other) {
        // Measures from the other widget's center to this one's.
        double dx = ((this.left + (this.width / 2.0f)) - other.left) - (other.width / 2.0f);
        double dy = ((this.top + (this.height / 2.0f)) - other.top) - (other.height / 2.0f);
        this.path = target;
        this.left = (float) Math.hypot(dy, dx);
        if (Float.isNaN(this.rotation)) {
            // Adding a quarter turn makes angle 0 point straight up, as getCoordinates expects: a
            // center 10 above gives dx 0, dy -10, atan2 -π/2, angle 0.
            this.top = (float) (Math.atan2(dy, dx) + 1.5707963267948966d);
        } else {
            // A set rotation, in degrees, replaces the measured angle.
            this.top = (float) Math.toRadians(this.rotation);
        }
    }

    /**
     * Leaves every field at its Java default, so customAttributes and the path arrays are null and
     * elevation is 0, not NaN.
     */
    public MotionWidgetState(int i) {
    }
}
