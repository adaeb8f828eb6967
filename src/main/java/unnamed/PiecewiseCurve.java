/*
 * Evaluates a 2D path made of segments, each mapped to one interval between consecutive knots and
 * drawn either as a straight line or as a quarter ellipse between two control points. The
 * constructor builds one Segment per interval. Every query first finds the first segment whose end
 * is at or after x. It then either reads the line's interpolation or calls updateAngle on the arc
 * and reads the sine and cosine cached there. valueAt and valuesInto return the tangent per unit
 * of x, while derivativeAt, derivativesInto and derivativesIntoFloat return the point; type 0
 * selects the x component, any other value the y component.
 */
package unnamed;

import java.util.Arrays;

public class PiecewiseCurve extends PolyFunction {
   /**
    * Parameter boundaries: segment i covers knots[i] to knots[i+1]. At least two knots are needed,
    * since every query reads segments[0].
    */
   public final double[] knots;
   public Segment[] segments;
   /**
    * When true, the point queries continue past either end along the end tangent; when false they
    * clamp x to the knot range. The tangent queries always clamp.
    */
   public boolean extrapolate = true;

   /**
    * curve needs one entry per segment and control one (x, y) row per knot, so segment i joins
    * control[i] to control[i+1].
    */
   public PiecewiseCurve(int[] curve, double[] knots, double[][] control) {
      this.knots = knots;
      this.segments = new Segment[knots.length - 1];
      int arcMode = 1;
      int prevCurve = 1;

      for(int i = 0; i < this.segments.length; ++i) {
         // 0 becomes a linear segment (type 3), 3 alternates between arc types 1 and 2,
         // any other value keeps the previous segment's type
         switch(curve[i]) {
         case 0:
            prevCurve = 3;
            break;
         case 1:
            prevCurve = 1;
            arcMode = 1;
            break;
         case 2:
            prevCurve = 2;
            arcMode = 2;
            break;
         case 3:
            // For curve values 3, 3, 3, arcMode starts at 1, so the segments become types 2, 1, 2.
            // Case 0 leaves arcMode untouched, so a 3 after a line alternates against the last
            // arc, not the line.
            prevCurve = arcMode == 1 ? 2 : 1;
            arcMode = prevCurve;
            break;
         }

         this.segments[i] = new Segment(prevCurve, knots[i], knots[i + 1], control[i][0], control[i][1], control[i + 1][0], control[i + 1][1]);
      }

   }

   @Override
   public double valueAt(double x, int type) {
      // Because of clamping, an x outside the range gets the tangent at the nearest end. A NaN x
      // fails every comparison and falls through to NaN.
      if (x < this.segments[0].start) {
         x = this.segments[0].start;
      }

      if (x > this.segments[this.segments.length - 1].end) {
         x = this.segments[this.segments.length - 1].end;
      }

      int i = 0;

      while(true) {
         if (i < this.segments.length) {
            if (x <= this.segments[i].end) {
               if (this.segments[i].linear) {
                  if (type == 0) {
                     return this.segments[i].constantDerivativeX(x);
                  }

                  return this.segments[i].constantDerivativeY(x);
               }

               // updateAngle must come first, because derivativeX and derivativeY read the sine
               // and cosine it stores on the segment.
               this.segments[i].updateAngle(x);
               if (type == 0) {
                  return this.segments[i].derivativeX();
               }

               return this.segments[i].derivativeY();
            }
            ++i;
            continue;
         }

         return Double.NaN;
      }
   }

   @Override
   public double derivativeAt(double x, int type) {
      int i;
      if (this.extrapolate) {
         if (x < this.segments[0].start) {
            // Extrapolation is linear: the boundary point plus offset times the boundary tangent.
            // For example, a linear first segment over x 0..2 from (0,0) to (4,2) has tangent
            // (2,1), so x = -1 gives -2 for type 0 and -1 otherwise.
            double offset = x - this.segments[0].start;
            if (!this.segments[0].linear) {
               // The angle is taken at start, not at x, so the tangent used is the one at the
               // boundary.
               this.segments[0].updateAngle(this.segments[0].start);
               return type == 0 ? this.segments[0].getX() + offset * this.segments[0].derivativeX() : this.segments[0].getY() + offset * this.segments[0].derivativeY();
            }

            return type == 0 ? this.segments[0].xAt(this.segments[0].start) + this.segments[0].constantDerivativeX(this.segments[0].start) * offset : this.segments[0].yAt(this.segments[0].start) + this.segments[0].constantDerivativeY(this.segments[0].start) * offset;
         }

         if (x > this.segments[this.segments.length - 1].end) {
            i = this.segments.length - 1;
            double offset = x - this.segments[i].end;
            if (!this.segments[i].linear) {
               this.segments[i].updateAngle(this.segments[i].end);
               return type == 0 ? this.segments[i].getX() + offset * this.segments[i].derivativeX() : this.segments[i].getY() + offset * this.segments[i].derivativeY();
            }

            return type == 0 ? this.segments[i].xAt(this.segments[i].end) + this.segments[i].constantDerivativeX(this.segments[i].end) * offset : this.segments[i].yAt(this.segments[i].end) + this.segments[i].constantDerivativeY(this.segments[i].end) * offset;
         }
      } else {
         if (x < this.segments[0].start) {
            x = this.segments[0].start;
         } else if (x > this.segments[this.segments.length - 1].end) {
            x = this.segments[this.segments.length - 1].end;
         }
      }

      for(i = 0; i < this.segments.length; ++i) {
         if (x <= this.segments[i].end) {
            if (this.segments[i].linear) {
               return type == 0 ? this.segments[i].xAt(x) : this.segments[i].yAt(x);
            }

            this.segments[i].updateAngle(x);
            return type == 0 ? this.segments[i].getX() : this.segments[i].getY();
         }
      }

      // Reached only when no segment matched, for example for a NaN x.
      return Double.NaN;
   }

   @Override
   public double[] getCoefficients() {
      // Returns the knots array itself, so writing to it changes the stored boundaries without
      // rebuilding the segments.
      return this.knots;
   }

   /**
    * y must hold at least two slots: y[0] gets the x tangent and y[1] the y tangent. With a NaN x
    * no segment matches and y is left unchanged.
    */
   @Override
   public void valuesInto(double x, double[] y) {
      if (x < this.segments[0].start) {
         x = this.segments[0].start;
      } else if (x > this.segments[this.segments.length - 1].end) {
         x = this.segments[this.segments.length - 1].end;
      }

      for(int i = 0; i < this.segments.length; ++i) {
         if (x <= this.segments[i].end) {
            if (this.segments[i].linear) {
               y[0] = this.segments[i].constantDerivativeX(x);
               y[1] = this.segments[i].constantDerivativeY(x);
               return;
            }

            this.segments[i].updateAngle(x);
            y[0] = this.segments[i].derivativeX();
            y[1] = this.segments[i].derivativeY();
            return;
         }
      }

   }

   @Override
   public void derivativesInto(double x, double[] d) {
      if (this.extrapolate) {
         if (x < this.segments[0].start) {
            double offset = x - this.segments[0].start;
            if (this.segments[0].linear) {
               d[0] = this.segments[0].xAt(this.segments[0].start) + this.segments[0].constantDerivativeX(this.segments[0].start) * offset;
               d[1] = this.segments[0].yAt(this.segments[0].start) + this.segments[0].constantDerivativeY(this.segments[0].start) * offset;
            } else {
               this.segments[0].updateAngle(this.segments[0].start);
               d[0] = this.segments[0].getX() + this.segments[0].derivativeX() * offset;
               d[1] = this.segments[0].getY() + this.segments[0].derivativeY() * offset;
            }

            return;
         }

         if (x > this.segments[this.segments.length - 1].end) {
            int i = this.segments.length - 1;
            double offset = x - this.segments[i].end;
            if (this.segments[i].linear) {
               d[0] = this.segments[i].xAt(this.segments[i].end) + this.segments[i].constantDerivativeX(this.segments[i].end) * offset;
               d[1] = this.segments[i].yAt(this.segments[i].end) + this.segments[i].constantDerivativeY(this.segments[i].end) * offset;
            } else {
               // Passing x instead of end gives the same angle. arcFraction clamps fractions past
               // 1, or below 0 on a reversed segment, to the end value.
               this.segments[i].updateAngle(x);
               d[0] = this.segments[i].getX() + this.segments[i].derivativeX() * offset;
               d[1] = this.segments[i].getY() + this.segments[i].derivativeY() * offset;
            }

            return;
         }
      } else {
         if (x < this.segments[0].start) {
            x = this.segments[0].start;
         }

         if (x > this.segments[this.segments.length - 1].end) {
            x = this.segments[this.segments.length - 1].end;
         }
      }

      for(int i = 0; i < this.segments.length; ++i) {
         if (x <= this.segments[i].end) {
            if (this.segments[i].linear) {
               d[0] = this.segments[i].xAt(x);
               d[1] = this.segments[i].yAt(x);
               return;
            }

            this.segments[i].updateAngle(x);
            d[0] = this.segments[i].getX();
            d[1] = this.segments[i].getY();
            return;
         }
      }

   }

   /**
    * Same steps as derivativesInto, with each double result narrowed to float only at the end.
    */
   @Override
   public void derivativesIntoFloat(double x, float[] d) {
      if (this.extrapolate) {
         if (x < this.segments[0].start) {
            double offset = x - this.segments[0].start;
            if (this.segments[0].linear) {
               d[0] = (float)(this.segments[0].xAt(this.segments[0].start) + this.segments[0].constantDerivativeX(this.segments[0].start) * offset);
               d[1] = (float)(this.segments[0].yAt(this.segments[0].start) + this.segments[0].constantDerivativeY(this.segments[0].start) * offset);
            } else {
               this.segments[0].updateAngle(this.segments[0].start);
               d[0] = (float)(this.segments[0].getX() + offset * this.segments[0].derivativeX());
               d[1] = (float)(this.segments[0].getY() + offset * this.segments[0].derivativeY());
            }

            return;
         }

         if (x > this.segments[this.segments.length - 1].end) {
            int i = this.segments.length - 1;
            double offset = x - this.segments[i].end;
            if (this.segments[i].linear) {
               d[0] = (float)(this.segments[i].xAt(this.segments[i].end) + this.segments[i].constantDerivativeX(this.segments[i].end) * offset);
               d[1] = (float)(this.segments[i].yAt(this.segments[i].end) + this.segments[i].constantDerivativeY(this.segments[i].end) * offset);
            } else {
               this.segments[i].updateAngle(x);
               d[0] = (float)(this.segments[i].getX() + this.segments[i].derivativeX() * offset);
               d[1] = (float)(this.segments[i].getY() + this.segments[i].derivativeY() * offset);
            }

            return;
         }
      } else {
         if (x < this.segments[0].start) {
            x = this.segments[0].start;
         } else if (x > this.segments[this.segments.length - 1].end) {
            x = this.segments[this.segments.length - 1].end;
         }
      }

      for(int i = 0; i < this.segments.length; ++i) {
         if (x <= this.segments[i].end) {
            if (this.segments[i].linear) {
               d[0] = (float)this.segments[i].xAt(x);
               d[1] = (float)this.segments[i].yAt(x);
               return;
            }

            this.segments[i].updateAngle(x);
            d[0] = (float)this.segments[i].getX();
            d[1] = (float)this.segments[i].getY();
            return;
         }
      }

   }

   /**
    * One interval of the curve. Arc segments trace a quarter ellipse centred at (baseX, baseY)
    * with signed radii scaleX and scaleY. Linear segments interpolate between (startX, startY) and
    * (endX, endY) and keep constant slopes in baseX and baseY. getX, getY, derivativeX and
    * derivativeY read sinTheta and cosTheta, so updateAngle must be called with the same x first.
    */
   public static class Segment {
      public double start;
      public double end;
      public double startX;
      public double endX;
      public double startY;
      public double endY;
      public double scaleX;
      public double scaleY;
      public double sinTheta;
      public double cosTheta;
      public double arcLength;
      /**
       * baseX and baseY serve two roles: the ellipse centre for arcs and the slope per unit of x
       * for lines.
       */
      public double baseX;
      public double baseY;
      /**
       * Arc length covered per unit of x. Tangents are scaled to this length, so the point moves
       * at constant speed along the arc.
       */
      public double arcScale;
      public boolean linear = false;
      /**
       * 101 entries mapping an arc-length fraction (index/100) to a fraction of the quarter turn;
       * it stays null on linear segments.
       */
      public double[] lookup;
      /**
       * Static scratch table of 91 samples, one per degree. Every arc segment build overwrites it,
       * so it holds meaningful data only during buildArcTable.
       */
      public static double[] arcLengths = new double[91];
      public double invSpan;
      /**
       * Type 1 segments run the angle from the quarter turn down to 0, which gives the other
       * quarter ellipse between the same two points.
       */
      public boolean reversed = false;

      public Segment(int type, double start0, double end0, double x1, double y1, double x2, double y2) {
         this.reversed = type == 1;
         this.start = start0;
         this.end = end0;
         // Equal neighbouring knots make this infinite.
         this.invSpan = 1.0D / (this.end - this.start);
         if (3 == type) {
            this.linear = true;
         }

         // For example, from (0,0) to (5,0.0005) dy is below 0.001, so the segment is built as a
         // line even for type 1 or 2.
         double dx = x2 - x1;
         double dy = y2 - y1;
         // nearly horizontal or vertical spans fall back to a straight line
         if (!this.linear && !(Math.abs(dx) < 0.001D) && !(Math.abs(dy) < 0.001D)) {
            this.lookup = new double[101];
            // Unreversed, getX = x1 + dx·sinθ and getY = y2 − dy·cosθ, giving (x1, y1) at θ=0 and
            // (x2, y2) at θ=π/2. Reversed, the centre is (x2, y1) and θ runs from π/2 at start to
            // 0 at end, again starting at (x1, y1) and ending at (x2, y2).
            this.scaleX = dx * (double)(this.reversed ? -1 : 1);
            this.scaleY = dy * (double)(this.reversed ? 1 : -1);
            this.baseX = this.reversed ? x2 : x1;
            this.baseY = this.reversed ? y1 : y2;
            this.buildArcTable(x1, y1, x2, y2);
            this.arcScale = this.arcLength * this.invSpan;
         } else {
            this.linear = true;
            this.startX = x1;
            this.endX = x2;
            this.startY = y1;
            this.endY = y2;
            // For (0,0) to (4,2) over knots 0..2: arcLength = √20 ≈ 4.47, arcScale ≈ 2.24, and the
            // slopes are baseX = 2 and baseY = 1.
            this.arcLength = Math.hypot(dy, dx);
            this.arcScale = this.arcLength * this.invSpan;
            this.baseX = dx / (this.end - this.start);
            this.baseY = dy / (this.end - this.start);
         }
      }

      public double getX() {
         return this.baseX + this.scaleX * this.sinTheta;
      }

      public double xAt(double t) {
         double dist = (t - this.start) * this.invSpan;
         return this.startX + dist * (this.endX - this.startX);
      }

      public double getY() {
         return this.baseY + this.scaleY * this.cosTheta;
      }

      public double yAt(double t) {
         double dist = (t - this.start) * this.invSpan;
         return this.startY + dist * (this.endY - this.startY);
      }

      public void updateAngle(double t) {
         if (this.reversed) {
            // Reversed segments measure t back from the end, so the angle shrinks as x grows.
            t = this.end - t;
         } else {
            t -= this.start;
         }

         t *= this.invSpan;
         // The lookup turns an even step in the parameter into the angle that covers the same
         // fraction of arc length.
         double angle = this.arcFraction(t) * (Math.PI / 2D);
         this.sinTheta = Math.sin(angle);
         this.cosTheta = Math.cos(angle);
      }

      /**
       * A line has a constant tangent, so t is ignored here and in constantDerivativeY.
       */
      public double constantDerivativeX(double t) {
         return this.baseX;
      }

      public double derivativeX() {
         double dx = this.scaleX * this.cosTheta;
         double dy = -this.scaleY * this.sinTheta;
         // The raw ellipse tangent is normalised and rescaled to arcScale, so its length stays
         // constant along the arc. Reversed segments negate it because their angle runs backwards.
         double scale = this.arcScale / Math.hypot(dx, dy);
         return (this.reversed ? -dx : dx) * scale;
      }

      public double derivativeY() {
         double dx = this.scaleX * this.cosTheta;
         double dy = -this.scaleY * this.sinTheta;
         double scale = this.arcScale / Math.hypot(dx, dy);
         return (this.reversed ? -dy : dy) * scale;
      }

      public double constantDerivativeY(double t) {
         return this.baseY;
      }

      // maps a fraction of the arc length to a fraction of the quarter turn
      public double arcFraction(double t) {
         if (t <= 0.0D) {
            return 0.0D;
         } else if (t >= 1.0D) {
            return 1.0D;
         } else {
            // For example, t = 0.255 gives position 25.5, so the result lies halfway between
            // lookup[25] and lookup[26].
            double position = t * (double)(this.lookup.length - 1);
            int lookupIndex = (int)position;
            double distance = position - (double)lookupIndex;
            double value = this.lookup[lookupIndex];
            double nextValue = this.lookup[lookupIndex + 1];
            double length = nextValue - value;
            return value + distance * length;
         }
      }

      // samples the quarter ellipse to fill the normalized arc lengths and the inverse lookup table
      public final void buildArcTable(double x1, double y1, double x2, double y2) {
         double dx0 = 0.0D;
         double dy0 = 0.0D;
         double arc = 0.0D;

         int i;
         double angle;
         double x;
         double y;
         // Sums chord lengths between one-degree samples as an approximation of the arc length.
         // arcLengths[0] is never written and stays 0, including after the division below.
         for(i = 0; i < arcLengths.length; ++i) {
            angle = (double)(90 * i) / (double)(arcLengths.length - 1);
            angle = Math.toRadians(angle);
            x = Math.sin(angle) * (x2 - x1);
            y = Math.cos(angle) * (y1 - y2);
            if (i > 0) {
               arc += Math.hypot(x - dx0, y - dy0);
               arcLengths[i] = arc;
            }

            dx0 = x;
            dy0 = y;
         }

         this.arcLength = arc;

         // Normalising makes arcLengths run from 0 to 1. arc is positive here because the
         // constructor builds arcs only when both spans are at least 0.001.
         for(i = 0; i < arcLengths.length; ++i) {
            arcLengths[i] /= arc;
         }

         for(i = 0; i < this.lookup.length; ++i) {
            angle = (double)i / (double)(this.lookup.length - 1);
            // binarySearch returns -(insertionPoint)-1 on a miss, so -pos-2 is the last sample
            // below the target. For example, a target of 0.5 between arcLengths[44]=0.49 and
            // arcLengths[45]=0.505 gives x ≈ 0.667 and lookup ≈ 44.667/90 ≈ 0.496.
            int pos = Arrays.binarySearch(arcLengths, angle);
            if (pos >= 0) {
               this.lookup[i] = (double)pos / (double)(arcLengths.length - 1);
            } else if (pos == -1) {
               this.lookup[i] = 0.0D;
            } else {
               pos = -pos - 2;
               x = (angle - arcLengths[pos]) / (arcLengths[pos + 1] - arcLengths[pos]);
               angle = ((double)pos + x) / (double)(arcLengths.length - 1);
               this.lookup[i] = angle;
            }
         }

      }
   }
}
