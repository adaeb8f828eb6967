/*
 * Runs every validator in order on the same string array, even after one fails, and collects each
 * failure message. If any failed, one NewsException carrying all the messages, each followed by a
 * newline, is thrown at the end.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ValidatorChain {
    public List<Validator> validators = new ArrayList<>();

    public void validateAll(String[] list) throws NewsException {
        if (validators.isEmpty()) {
            return;
        }

        StringBuilder builder = null;
        Iterator<Validator> validator = validators.iterator();
        while (validator.hasNext()) {
            Validator nowValidator = validator.next();
            try {
                nowValidator.validate(list);
            } catch (NewsException e) {
                if (builder == null) {
                    // The buffer is sized from the first message: three times its length plus 2,
                    // but at least 512 characters.
                    builder = new StringBuilder(Math.max(((e.getMessage().length() + 2) * 3), 512));
                }

                builder.append(e.getMessage()).append("\n");
            }
        }

        if (builder != null && builder.length() > 0) {
            NewsException multiException = new NewsException(builder.toString());
            throw multiException;
        }
    }
}
