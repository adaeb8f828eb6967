package unnamed;

/**
 * An easing curve given by a text expression such as "name(a,b)": evaluate maps progress 0..1 to
 * eased progress, evaluateInverse gives the curve's slope at x.
 */
public abstract class CurveBase {
    public String expression;

    public abstract double evaluate(double x);

    public abstract double evaluateInverse(double x);
}
