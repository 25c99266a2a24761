/*
 * Moves the point held in coords[0] and coords[1] in place. x and y are mapped to the range -1 to
 * 1. The point is then shifted by the translation plus each scale times its mapped value, and
 * finally by the skew in radians times a vector built from deltaX, deltaY and the rotation angle.
 */
package haas;

public final class PointTransform {
    public float rotation;
    public float scaleX;
    public float scaleY;
    public float skew;
    public float translateX;
    public float translateY;

    public final void transformPoint(float x, float y, int deltaX, int deltaY, float[] coords) {
        float x2 = coords[0];
        float y2 = coords[1];
        // For example, x = 0.75 gives 0.5 and x = 0 gives -1, so an input of 0.5 is the centre.
        float xPos = (x - 0.5f) * 2.0f;
        float yPos = (y - 0.5f) * 2.0f;
        float newX = x2 + this.translateX;
        float newY = y2 + this.translateY;
        float scaleAdjX = newX + (this.scaleX * xPos);
        float scaleAdjY = newY + (this.scaleY * yPos);
        float skewRad = (float) Math.toRadians(this.rotation);
        float skewRad2 = (float) Math.toRadians(this.skew);
        coords[0] = scaleAdjX + (skewRad2 * ((float) (((-deltaX) * xPos * Math.sin(skewRad)) - ((yPos * deltaY) * Math.cos(skewRad)))));
        coords[1] = scaleAdjY + (skewRad2 * ((float) ((deltaX * xPos * Math.cos(skewRad)) - ((yPos * deltaY) * Math.sin(skewRad)))));
    }
}
