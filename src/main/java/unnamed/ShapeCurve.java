/*
 * Piecewise rational curve with the parameters shape and midpoint, read from an expression string.
 * evaluate returns forwardCurve, and evaluateInverse returns inverseCurve, whose formula is the
 * derivative of forwardCurve.
 */
package unnamed;

/**
 * 形状曲线
 *
 */
public class ShapeCurve extends CurveBase {
    public double shape;

    public double midpoint;

    /**
     * 形状曲线 描述式子形如 name(shape,midpoint,...)
     */
    public ShapeCurve(String exp) {
        // The expression needs '(' followed by at least two commas: shape is read before the first
        // comma and midpoint between the first and second, so "name(2, 0.5, x)" gives shape 2 and
        // midpoint 0.5.
        this.expression = exp;
        int index = expression.indexOf('(');
        int index2 = expression.indexOf(',', index);
        int index3 = expression.indexOf(',', index2 + 1);
        shape = Double.parseDouble(expression.substring(index + 1, index2).trim());
        midpoint = Double.parseDouble(expression.substring(index2 + 1, index3).trim());
    }

    @Override
    public double evaluate(double x) {
        return forwardCurve(x);
    }

    @Override
    public double evaluateInverse(double x) {
        return inverseCurve(x);
    }

    /**
     * 前向曲线的导数
     *
     * @param x 输入值
     * @return 前向曲线在 x 处的斜率
     */
    public final double inverseCurve(double x) {
        if (x < midpoint) {
            return shape * midpoint * midpoint / (((midpoint - x) * shape + x) * ((midpoint - x)
                * shape + x));
        } else {
            return (midpoint - 1) * shape * (midpoint - 1) / (((midpoint - x) * (-shape) - x + 1)
                * ((midpoint - x) * (-shape) - x + 1));
        }
    }


    /**
     * 前向曲线
     *
     * @param x 输入值
     * @return 输出值
     */
    public final double forwardCurve(double x) {
        // Example with shape 2 and midpoint 0.5: x 0.25 gives 0.125 / 0.75 ≈ 0.167, and x 0.5
        // takes the second branch and gives 0.5, so the midpoint maps to itself.
        if (x < midpoint) {
            return midpoint * x / (shape * (midpoint - x) + x);
        } else {
            return 1 + (1 - midpoint) * (x - 1) / ((1 - x) - shape * (midpoint - x));
        }
    }

}
