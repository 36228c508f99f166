package org.markup.parser.model;

import org.markup.parser.common.ReaderState;

/**
 * A part of a read document, with where it starts and ends in its source.
 */
public abstract class Node {
    private final ReaderState startMark;
    private final ReaderState endMark;

    protected Node(ReaderState startMark, ReaderState endMark) {
        this.startMark = startMark;
        this.endMark = endMark;
    }

    public ReaderState getStartMark() {
        return startMark;
    }

    public ReaderState getEndMark() {
        return endMark;
    }

    protected abstract String describe();

    public abstract NodeType getKind();

    @Override
    public String toString() {
        return "<" + getClass().getSimpleName() + "(" + describe() + ")>";
    }
}
