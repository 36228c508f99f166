package org.markup.parser.common;

/**
 * Where a reader stood in its source: the offset, line and column counted so far, with the buffer
 * and the pointer into it at that moment.
 */
public final class ReaderState {
    private final String name;
    private final int index;
    private final int line;
    private final int column;
    private final String buffer;
    private final int pointer;

    public ReaderState(String name, int index, int line, int column, String buffer, int pointer) {
        this.name = name;
        this.index = index;
        this.line = line;
        this.column = column;
        this.buffer = buffer;
        this.pointer = pointer;
    }

    public String getName() {
        return name;
    }

    public int getIndex() {
        return index;
    }

    public int getLine() {
        return line;
    }

    public int getColumn() {
        return column;
    }

    /**
     * Lines and columns are counted from 0 and shown from 1.
     */
    @Override
    public String toString() {
        return " in " + name + ", line " + (line + 1) + ", column " + (column + 1);
    }
}
