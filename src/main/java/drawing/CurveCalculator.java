package drawing;

/**
 * Headings along a curved route segment: the two arrow markers between two points turn from the
 * first point's angle to the second's by the shorter way, at one and two thirds of the turn.
 */
public class CurveCalculator {

    public float[] computeAngles(float startAngle, float endAngle, float radius) {
        float turn = ((endAngle - startAngle) % 360f + 540f) % 360f - 180f;
        return new float[]{normalize(startAngle + turn / 3f), normalize(startAngle + turn * 2f / 3f)};
    }

    private static float normalize(float angle) {
        return (angle % 360f + 360f) % 360f;
    }
}
