package org.markup.parser.chars;

/**
 * Classes of characters that the reader tells apart.
 */
public final class CharTypes {

    /**
     * "\n", U+0085, U+2028 and U+2029. "\r" is left out: the reader counts it itself, since in a
     * "\r\n" pair only the "\n" ends the line.
     */
    public static final CharTypes lineBreaks = new CharTypes("\n\u0085\u2028\u2029");

    private final String members;

    private CharTypes(String members) {
        this.members = members;
    }

    public boolean isLineBreak(char c) {
        return members.indexOf(c) >= 0;
    }
}
