package org.markup.parser.common;

/**
 * A source that could not be read, or whose content is refused.
 */
public class SourceReadException extends RuntimeException {

    public SourceReadException(String message) {
        super(message);
    }

    public SourceReadException(Throwable cause) {
        super(cause);
    }
}
