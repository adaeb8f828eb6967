package unnamed;

/**
 * A corrected query or intent with its score and type (0 = task, 1 = form, 2 = recommendation);
 * when it names an intent, the text is the intent and the type its index. Natural order: best
 * score first, then by type.
 */
public class IntentCorrection implements Comparable<IntentCorrection> {
    final String text;
    final float score;
    final int type;

    public IntentCorrection(String text, float score, int type) {
        this.text = text;
        this.score = score;
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public float getScore() {
        return score;
    }

    public int getType() {
        return type;
    }

    public String getIntent() {
        return text;
    }

    public int getIndex() {
        return type;
    }

    @Override
    public int compareTo(IntentCorrection other) {
        int byScore = Float.compare(other.score, score);
        return byScore != 0 ? byScore : Integer.compare(type, other.type);
    }
}
