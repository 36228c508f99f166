/*
 * Keeps the source name, offset and refused character next to the base message, and getMessage
 * joins them into one line.
 */
package org.markup.parser.reader;

import org.markup.parser.common.SourceReadException;

/**
 * A character that the reader refuses, with the source and the position where it stands.
 */
public class ParseException extends SourceReadException {
    private final String name;
    private final int position;
    private final char character;

    public ParseException(String name, int position, char character, String message) {
        super(message);
        this.name = name;
        this.position = position;
        this.character = character;
    }

    public int getPosition() {
        return position;
    }

    public char getCharacter() {
        return character;
    }

    @Override
    public String getMessage() {
        // The char is cast to int so %04X gives its code in four hex digits: name "a.yaml",
        // message "bad char", a tab at position 12 gives "'a.yaml': bad char (U+0009) at position
        // 12".
        return String.format("'%s': %s (U+%04X) at position %d", name, super.getMessage(), (int) character, position);
    }
}
