/*
 * Maps animation progress through a table of equally spaced sample values, interpolating linearly
 * between the two samples around the input and pinning the ends to exactly 0 and 1.
 */
package unnamed;

import android.view.animation.Interpolator;

/**
 * 自定义插值器抽象类
 *
 */
public abstract class ArrayInterpolator implements Interpolator {
    public final float[] mValues;
    public final float mStepInterval;

    /**
     * 构造函数
     *
     * @param values 数据
     */
    public ArrayInterpolator(float[] values) {
        mValues = values;
        // Input distance between neighbouring samples; the table needs at least two values.
        mStepInterval = 1 / (float) (mValues.length - 1);
    }

    @Override
    public float getInterpolation(float input) {
        if (input >= 1.0f) {
            return 1.0f;
        }

        if (input <= 0f) {
            return 0f;
        }
        // E.g. values {0, 0.5, 1} and input 0.75 give position 1, quantizeProgress 0.5, diff 0.5,
        // result 0.75; min keeps position+1 inside the array.
        int position = Math.min((int) (input * (mValues.length - 1)), mValues.length - 2);
        float quantizeProgress = position * mStepInterval;
        float diff = (input - quantizeProgress) / mStepInterval;
        return mValues[position] + diff * (mValues[position + 1] - mValues[position]);
    }
}
