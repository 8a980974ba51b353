// A success reply of the car backend stand-in: a message and the beans of "result".
package carbackend;

import java.util.Arrays;
import java.util.List;

class Reply {
    final String message;
    final List<?> result;

    private Reply(String message, List<?> result) {
        this.message = message;
        this.result = result;
    }

    static Reply ok(String message, Object... items) {
        return new Reply(message, Arrays.asList(items));
    }

    static Reply list(String message, List<?> items) {
        return new Reply(message, items);
    }
}
