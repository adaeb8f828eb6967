/*
 * Concrete BaseModel subclass that adds no fields or methods of its own.
 */
package unnamed;

public class AppBaseModel extends BaseModel {

}
