package unnamed;

/**
 * A scene-recommendation rule: the scene name (its conditions, "code#code") and its weight.
 */
public class SceneWeight {
    private String key;
    private Float weight = 0f;

    public String getName() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public float getWeight() {
        return weight;
    }

    public void setWeight(Float weight) {
        this.weight = weight;
    }
}
