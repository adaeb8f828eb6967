/*
 * Value object for an entity found in text, holding its origin text, entity type, standardized
 * form, confidence and a free-text flag. The two- and three-argument constructors set confidence
 * to 1.0 and the flag to false. The no-argument constructor leaves origin and type null,
 * confidence 0 and standard empty. Equality and hashing use only origin, type and standard, so
 * confidence and the flag never affect them.
 */
package unnamed;

import java.util.StringJoiner;

public class TextEntity {
    public String standard = "";
    public String origin;
    public String type;
    public float confidence;
    public boolean freeTextEntity;

    public TextEntity() {
    }

    public TextEntity(String origin, String type) {
        this.origin = origin;
        this.type = type;
        this.confidence = 1.0f;
        freeTextEntity = false;
    }

    public TextEntity(String origin, String type, String standard) {
        this.origin = origin;
        this.type = type;
        this.standard = standard;
        this.confidence = 1.0f;
        freeTextEntity = false;
    }

    public String getOrigin() {
        return origin;
    }

    public void setConfidence(float confidence) {
        this.confidence = confidence;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getStandard() {
        return standard;
    }

    public void setStandard(String standard) {
        this.standard = standard;
    }

    public String getType() {
        return type;
    }

    @Override
    public boolean equals(Object otherObject) {
        // An exact class match is required, so an instance of a subclass never equals a plain
        // TextEntity.
        if (otherObject == null || otherObject.getClass() != this.getClass()) {
            return false;
        }
        if (otherObject instanceof TextEntity) {
            TextEntity textEntity = (TextEntity) otherObject;
            return this.origin.equals(textEntity.getOrigin())
                && this.type.equals(textEntity.getType())
                && this.standard.equals(textEntity.getStandard());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The sum of the three field hashes, covering the same fields that equals compares.
        return this.origin.hashCode() + this.type.hashCode() + this.standard.hashCode();
    }

    @Override
    public String toString() {
        return new StringJoiner(
                ", ", TextEntity.class.getSimpleName() + "[", "]")
                .add("origin=" + this.origin)
                .add("standard=" + this.standard)
                .add("type=" + this.type)
                .add("isFreeTextEntity=" + this.freeTextEntity)
                .add("confidence=" + this.confidence)
                .toString();
    }
}
