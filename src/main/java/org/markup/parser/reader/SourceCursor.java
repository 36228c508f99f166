/*
 * Walks through input text one character at a time, keeping line, column and absolute offset in
 * step with the position in a string buffer. Characters outside the allowed ranges are rejected,
 * all at once for a given string and chunk by chunk when data comes from the reader. The advance
 * and peek methods call fillBuffer when they need characters past the buffer end; it trims
 * consumed text and appends the next chunk. snapshot copies the current coordinates and buffer for
 * use as marks.
 */
package org.markup.parser.reader;

import java.io.IOException;
import java.io.Reader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.markup.parser.common.ReaderState;
import org.markup.parser.common.SourceReadException;
import org.markup.parser.chars.CharTypes;

public class SourceCursor {
    static final Pattern specialCharPattern = Pattern.compile("[^\t\n\r\u0020-\u007E\u0085\u00A0-\uD7FF\uE000-\uFFFC]");
    private final Reader reader;
    private int position = 0;
    private boolean eof = true;
    private int offset = 0;
    private int line = 0;
    private int column = 0;
    private String sourceName = "<string>";
    private String buffer = "";
    private char[] readBuffer;

    public SourceCursor(String str) {
        checkNoSpecialChars(str);
        this.buffer = str + "";
        this.reader = null;
        this.eof = true;
        this.readBuffer = null;
    }

    void checkNoSpecialChars(CharSequence cSeq) {
        Matcher matcher = specialCharPattern.matcher(cSeq);
        if (matcher.find()) {
            // The reported index is offset minus position, which is the offset of the buffer
            // start, plus the buffer length and the match index; when built from a string all
            // three are zero, so it is the match index itself.
            throw new ParseException(this.sourceName, ((this.offset + this.buffer.length()) - this.position) + matcher.start(), matcher.group().charAt(0), "special characters are not allowed");
        }
    }

    void checkChars(char[] chars, int start, int maxLen) {
        for (int ix = start; ix < maxLen; ix++) {
            char c = chars[ix];
            // printable ASCII, tab, line breaks and the permitted Unicode ranges are accepted
            if (!((c >= 32 && c <= 126) || c == '\n' || c == '\r' || c == '\t' || c == 133 || ((c >= 160 && c <= 55295) || (c >= 57344 && c <= 65532)))) {
                throw new ParseException(this.sourceName, ((this.offset + this.buffer.length()) - this.position) + ix, c, "special characters are not allowed");
            }
        }
    }

    public ReaderState snapshot() {
        return new ReaderState(this.sourceName, this.offset, this.line, this.column, this.buffer, this.position);
    }

    public void advance() {
        advanceBy(1);
    }

    public void advanceBy(int n) {
        // Fills when fewer than n+1 characters remain, so the character after the last one
        // consumed is there for the carriage return test below.
        if (this.position + n + 1 >= this.buffer.length()) {
            fillBuffer();
        }
        for (int i = 0; i < n; i++) {
            char ch = this.buffer.charAt(this.position);
            this.position++;
            this.offset++;
            // a "\r\n" pair counts as one line break, on its '\n'
            if (CharTypes.lineBreaks.isLineBreak(ch) || (ch == '\r' && this.buffer.charAt(this.position) != '\n')) {
                this.line++;
                this.column = 0;
            } else if (ch != '\ufeff') {
                this.column++;
            }
        }
    }

    public char peekChar() {
        return this.buffer.charAt(this.position);
    }

    public char lookAhead(int distance) {
        if (this.position + distance + 1 > this.buffer.length()) {
            fillBuffer();
        }
        return this.buffer.charAt(this.position + distance);
    }

    public String peekString(int len) {
        if (this.position + len >= this.buffer.length()) {
            fillBuffer();
        }
        // Near the end the result is shorter: buffer "abc" at position 1 with len 5 gives "bc".
        return this.position + len > this.buffer.length() ? this.buffer.substring(this.position) : this.buffer.substring(this.position, this.position + len);
    }

    public String takeString(int len) {
        String chars = peekString(len);
        // Every taken character counts as a column, so line and column stay right only if the
        // taken text holds no line break.
        this.position += len;
        this.offset += len;
        this.column += len;
        return chars;
    }

    private void fillBuffer() {
        try {
            if (!this.eof) {
                // Dropping the consumed prefix and resetting position to 0 leaves offset as the
                // only absolute count.
                this.buffer = this.buffer.substring(this.position);
                this.position = 0;
                int readCount = this.reader.read(this.readBuffer);
                if (readCount > 0) {
                    checkChars(this.readBuffer, 0, readCount);
                    StringBuilder buf = new StringBuilder(this.buffer.length() + readCount);
                    buf.append(this.buffer);
                    buf.append(this.readBuffer, 0, readCount);
                    this.buffer = buf.toString();
                    return;
                }
                // A read count of zero or less marks end of input, so later calls leave the buffer
                // as it is.
                this.eof = true;
                this.buffer += "";
            }
        } catch (IOException ioe) {
            throw new SourceReadException(ioe);
        }
    }

    public int getColumn() {
        return this.column;
    }

    public int getOffset() {
        return this.offset;
    }

    public int getLine() {
        return this.line;
    }
}
