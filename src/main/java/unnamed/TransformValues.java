package unnamed;

/**
 * A class to contain common transform properties
 */
public class TransformValues {
    public float translateX;
    public float translateY;
    public float scaleX;
    public float scaleY;
    public float rotation; //  in degrees
    public float rotationOffset; //  in degrees
    /**
     * Resets translation, scale and rotation to 0
     */
    public void reset() {
        // rotationOffset is not reset. Scale goes to 0 because transformPoint adds scale rather
        // than multiplying by it.
        translateX = 0;
        translateY = 0;
        scaleX = 0;
        scaleY = 0;
        rotation = 0;
    }

    /**
     * Moves the point using the transforms, x and y are normalized
     *
     * @param point    (x, y) array, updated in place
     */
    public void transformPoint(float x, float y, int center_x, int center_y, float point[]) {
        float opx = point[0];
        float opy = point[1];

        // Maps normalized 0..1 to -1..1. For example, x = 0.75 gives mx = 0.5.
        float mx = (x - 0.5f) * 2;
        float my = (y - 0.5f) * 2;

        float px = opx + translateX;
        float py = opy + translateY;
        // The scale offset grows with distance from the centre. At x = 0.5 it adds nothing.
        px += mx * scaleX;
        py += my * scaleY;

        // The offset angle sets the direction of the rotation term, and rotation (converted to
        // radians) scales it.
        float rad_offset = (float) Math.toRadians(rotationOffset);
        float rotMul = (float) Math.toRadians(rotation);

        double rad = rad_offset;
        double x_part = -center_x * mx * Math.sin(rad);
        double y_part = center_y * my;
        float x_rot = (float) (x_part - Math.cos(rad) * y_part);
        float y_rot = (float) (center_x * mx * Math.cos(rad) - y_part * Math.sin(rad));
        // With rotation 0 the point moves only by translation and scale. With offset 0, x_rot =
        // -center_y*my and y_rot = center_x*mx.
        px += x_rot * rotMul;
        py += rotMul * y_rot;
        point[0] = px;
        point[1] = py;
    }

    /**
     * Sets the rotation value
     *
     * @param rotationValues values of the rotation
     */
    public void setRotation(MotionCurve rotationValues, float percent) {
        // A null curve leaves the previous rotation in place.
        if (rotationValues == null) {
            return;
        }
        // Stores the curve's derivative at percent, not its value. This overload leaves
        // rotationOffset unchanged.
        rotation = rotationValues.sampleDerivative(percent);
    }


    /**
     * Sets the scale value in X and Y
     *
     * @param scaleValuesX values of the scale in  X
     * @param scaleValuesY values of the scale in  Y
     */
    public void setScale(MotionCurve scaleValuesX, MotionCurve scaleValuesY, float percent) {
        // Each axis updates on its own. A null curve keeps that axis's previous value.
        if (scaleValuesX != null) {
            scaleX = scaleValuesX.sampleDerivative(percent);
        }
        if (scaleValuesY != null) {
            scaleY = scaleValuesY.sampleDerivative(percent);
        }
    }

    /**
     * Sets the rotation and rotation offset values
     *
     * @param rotationValues values of the rotation
     */
    public void setRotation(AngleInterpolator rotationValues, float percent) {
        if (rotationValues == null) {
            return;
        }
        rotation = rotationValues.sampleDerivative(percent);
        // Only the AngleInterpolator form sets rotationOffset, and it uses the sampled value
        // rather than the derivative.
        rotationOffset = rotationValues.sampleValue(percent);
    }

    /**
     * Sets the scale value in X and Y
     *
     * @param scaleValuesX values of the scale in  X
     * @param scaleValuesY values of the scale in  Y
     */
    public void setScale(AngleInterpolator scaleValuesX, AngleInterpolator scaleValuesY, float percent) {
        if (scaleValuesX != null) {
            scaleX = scaleValuesX.sampleDerivative(percent);
        }
        if (scaleValuesY != null) {
            scaleY = scaleValuesY.sampleDerivative(percent);
        }
    }

    /**
     * Sets the Translation in X and Y
     *
     * @param translationValuesX values of the translation in  X
     * @param translationValuesY values of the translation in  Y
     */
    public void setTranslation(MotionCurve translationValuesX, MotionCurve translationValuesY, float percent) {
        if (translationValuesX != null) {
            translateX = translationValuesX.sampleDerivative(percent);
        }
        if (translationValuesY != null) {
            translateY = translationValuesY.sampleDerivative(percent);
        }
    }

    /**
     * Sets the Translation in X and Y
     *
     * @param translationValuesX values of the translation in  X
     * @param translationValuesY values of the translation in  Y
     */
    public void setTranslation(AngleInterpolator translationValuesX, AngleInterpolator translationValuesY, float percent) {
        if (translationValuesX != null) {
            translateX = translationValuesX.sampleDerivative(percent);
        }
        if (translationValuesY != null) {
            translateY = translationValuesY.sampleDerivative(percent);
        }
    }
}
