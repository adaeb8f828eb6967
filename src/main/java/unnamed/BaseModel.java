package unnamed;

/**
 * An empty base class of models.
 */
public class BaseModel {
}
