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

    /** Page pageIndex (from 1) of pageSize items; past the end, an empty page. */
    static Reply page(String message, List<?> items, int pageIndex, int pageSize) {
        int from = Math.max(0, (pageIndex - 1) * pageSize);
        if (pageIndex < 1 || pageSize < 1 || from >= items.size()) return list(message, Arrays.asList());
        return list(message, items.subList(from, Math.min(items.size(), from + pageSize)));
    }

    static Reply file(String contentType, byte[] bytes) {
        return new Reply(null, null, bytes, contentType);
    }
}
