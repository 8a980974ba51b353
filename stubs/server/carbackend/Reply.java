// A success reply of the car backend stand-in: a message and the beans of "result", or the bytes of a served file.
package carbackend;

import java.util.Arrays;
import java.util.List;

class Reply {
    final String message;
    final List<?> result;
    /** set for a file answer (e.g. an uploaded avatar), sent as is instead of JSON */
    final byte[] fileBytes;
    final String fileType;

    private Reply(String message, List<?> result, byte[] fileBytes, String fileType) {
        this.message = message;
        this.result = result;
        this.fileBytes = fileBytes;
        this.fileType = fileType;
    }

    static Reply ok(String message, Object... items) {
        return new Reply(message, Arrays.asList(items), null, null);
    }

    static Reply list(String message, List<?> items) {
        return new Reply(message, items, null, null);
    }

    static Reply file(String contentType, byte[] bytes) {
        return new Reply(null, null, bytes, contentType);
    }
}
