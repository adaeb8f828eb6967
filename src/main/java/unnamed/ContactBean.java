package unnamed;

/**
 * A contact handed to a Callback2.
 */
public class ContactBean {
}
