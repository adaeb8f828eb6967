package unnamed;

/**
 * One check of ValidatorChain; throws NewsException with the failure text.
 */
public interface Validator {
    void validate(String[] values) throws NewsException;
}
