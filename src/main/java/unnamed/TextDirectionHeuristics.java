package unnamed;

import java.util.Locale;

/**
 * Text direction heuristics built from a detection algorithm and a default direction.
 */
public final class TextDirectionHeuristics {
    /**
     * Tri-state results shared by all algorithms. STATE_UNKNOWN makes the heuristic fall back to
     * its default direction.
     */
    private static final int STATE_TRUE = 0;
    private static final int STATE_FALSE = 1;
    private static final int STATE_UNKNOWN = 2;

    /**
     * Classifies a strong directionality: RTL characters give STATE_TRUE, LTR characters STATE_FALSE.
     */
    public static int isRtlText(int directionality) {
        // Only strong letters count here. Embedding and override marks give STATE_UNKNOWN.
        switch (directionality) {
            case Character.DIRECTIONALITY_LEFT_TO_RIGHT:
                return STATE_FALSE;
            case Character.DIRECTIONALITY_RIGHT_TO_LEFT:
            case Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC:
                return STATE_TRUE;
            default:
                return STATE_UNKNOWN;
        }
    }

    /**
     * Like {@link #isRtlText(int)}, but also classifies the embedding and override format characters.
     */
    public static int isRtlTextOrFormat(int directionality) {
        switch (directionality) {
            case Character.DIRECTIONALITY_LEFT_TO_RIGHT:
            case Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING:
            case Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE:
                return STATE_FALSE;
            case Character.DIRECTIONALITY_RIGHT_TO_LEFT:
            case Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC:
            case Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING:
            case Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE:
                return STATE_TRUE;
            default:
                return STATE_UNKNOWN;
        }
    }

    /**
     * Interface for an algorithm to guess the direction of text.
     * <p>See {@link FirstStrongAlgorithm} for the implementation used by the first-strong heuristics.
     */
    public static interface TextDirectionAlgorithm {
        /**
         * Scans count chars from start and returns one of the STATE_ constants. The range is
         * checked by AbstractTextDirectionHeuristic.isRtl, not here.
         */
        public int detect(CharSequence cs, int start, int count);
    }

    /**
     * Algorithm that looks for any strong character of the requested direction;
     * if only strong characters of the other direction are found, that direction wins.
     */
    public static class AnyStrongAlgorithm implements TextDirectionAlgorithm {
        public static final AnyStrongAlgorithm INSTANCE_RTL = new AnyStrongAlgorithm(true);

        public final boolean lookForRtl;

        public AnyStrongAlgorithm(boolean lookForRtl) {
            this.lookForRtl = lookForRtl;
        }

        @Override
        public int detect(final CharSequence cs, int start, final int count) {
            boolean haveStrong = false;
            final int end = start + count;

            // With lookForRtl true, "abc" followed by a Hebrew letter returns STATE_TRUE at that
            // letter. "abc" alone ends the loop and returns STATE_FALSE.
            for (int i = start; i < end; ++i) {
                final int textDir = isRtlText(Character.getDirectionality(cs.charAt(i)));
                if (textDir == STATE_TRUE) {
                    if (lookForRtl) {
                        return STATE_TRUE;
                    }
                } else if (textDir == STATE_FALSE) {
                    if (!lookForRtl) {
                        return STATE_FALSE;
                    }
                } else {
                    // Neutral chars such as digits and spaces are skipped and do not set
                    // haveStrong.
                    continue;
                }
                haveStrong = true;
            }

            // Only strong chars of the other direction were seen, so that direction wins. An
            // all-neutral or empty range stays unknown.
            if (haveStrong) {
                return lookForRtl ? STATE_FALSE : STATE_TRUE;
            }
            return STATE_UNKNOWN;
        }
    }

    /**
     * Algorithm that uses the first strong directional character
     * (including embedding and override characters) to determine the direction of the text.
     */
    public static class FirstStrongAlgorithm implements TextDirectionAlgorithm {
        public static final FirstStrongAlgorithm INSTANCE = new FirstStrongAlgorithm();

        @Override
        public int detect(final CharSequence cs, final int start, final int count) {
            int state = STATE_UNKNOWN;
            final int end = start + count;
            // Stops at the first char that is not unknown, so "12 abc" gives STATE_FALSE from 'a'.
            // An empty range returns STATE_UNKNOWN.
            for (int i = start; i < end && state == STATE_UNKNOWN; ++i) {
                state = isRtlTextOrFormat(Character.getDirectionality(cs.charAt(i)));
            }
            return state;
        }
    }

    /**
     * Examines the text to determine its direction and defaults to LTR for neutral content.
     */
    public static final TextDirectionHeuristic FIRSTSTRONG_LTR = new DefaultTextDirectionHeuristic(FirstStrongAlgorithm.INSTANCE, false);

    /**
     * Examines the text to determine its direction and defaults to RTL for neutral content.
     */
    public static final TextDirectionHeuristic FIRSTSTRONG_RTL = new DefaultTextDirectionHeuristic(FirstStrongAlgorithm.INSTANCE, true);

    public abstract static class AbstractTextDirectionHeuristic implements TextDirectionHeuristic {
        public final TextDirectionAlgorithm algorithm;

        public AbstractTextDirectionHeuristic(TextDirectionAlgorithm algorithm) {
            super();
            this.algorithm = algorithm;
        }

        /**
         * Whether the default direction is to the right.
         *
         * @return true if the default direction is to the right
         */
        public abstract boolean isRtlDefault();

        @Override
        public boolean isRtl(final CharSequence cs, final int start, final int count) {
            // Written as length - count < start so that start + count cannot overflow. With length
            // 5, start 3 and count 3, 5 - 3 = 2 < 3, so this throws.
            if (cs == null || start < 0 || count < 0
                    || cs.length() - count < start) {
                throw new IllegalArgumentException();
            }

            // A null algorithm gives a fixed answer, as used by LTR, RTL and the locale heuristic,
            // without reading the text.
            if (algorithm == null) {
                return isRtlDefault();
            }

            return isRtlFromAlgorithm(cs, start, count);
        }

        public final boolean isRtlFromAlgorithm(final CharSequence cs, final int start, final int count) {
            final int result = algorithm.detect(cs, start, count);
            switch (result) {
                case STATE_TRUE:
                    return true;
                case STATE_FALSE:
                    return false;
                case STATE_UNKNOWN:
                // Any unexpected value is treated like STATE_UNKNOWN and falls back to the
                // default.
                default:
                    return isRtlDefault();
            }
        }
    }

    public static class DefaultTextDirectionHeuristic extends AbstractTextDirectionHeuristic {
        public final boolean defaultIsRtl;

        public DefaultTextDirectionHeuristic(TextDirectionAlgorithm algorithm, boolean defaultIsRtl) {
            super(algorithm);
            this.defaultIsRtl = defaultIsRtl;
        }

        @Override
        public boolean isRtlDefault() {
            return defaultIsRtl;
        }
    }

    /**
     * Always return that a string's direction is LTR.
     */
    public static final TextDirectionHeuristic LTR =
            new DefaultTextDirectionHeuristic(null, false);

    /**
     * Always return that a string's direction is RTL.
     */
    public static final TextDirectionHeuristic RTL =
            new DefaultTextDirectionHeuristic(null, true);

    static {
        new DefaultTextDirectionHeuristic(AnyStrongAlgorithm.INSTANCE_RTL, false);
        LocaleTextDirectionHeuristic locale = LocaleTextDirectionHeuristic.DEFAULT;
    }

    /**
     * Uses the default locale's layout direction to determine the direction of text.
     */
    public static class LocaleTextDirectionHeuristic extends AbstractTextDirectionHeuristic {
        public static final LocaleTextDirectionHeuristic DEFAULT
                = new LocaleTextDirectionHeuristic();

        public LocaleTextDirectionHeuristic() {
            // Without an algorithm, isRtl always returns the locale direction and never scans the
            // text.
            super(null);
        }

        @Override
        public boolean isRtlDefault() {
            // The default locale is read on every call, so a change of locale takes effect at
            // once.
            final int dir = android.text.TextUtils.getLayoutDirectionFromLocale(Locale.getDefault());
            // 1 is the right-to-left layout direction
            return dir == 1;
        }
    }
}
