/*
 * Holds a directive node: a name and either no values or exactly two, with the start and end marks
 * handed to Node; describe prints both values when they are present.
 */
package org.markup.parser.model;

import java.util.List;

import org.markup.parser.common.ReaderState;
import org.markup.parser.common.SourceReadException;

public final class Directive<T> extends Node {
    private final String name;
    private final List<T> values;

    public Directive(String name, List<T> values, ReaderState startMark, ReaderState endMark) {
        super(startMark, endMark);
        this.name = name;
        // A null list is allowed, but any other size throws, so three values fail with a message
        // ending "instead of 3".
        if (values != null && values.size() != 2) {
            throw new SourceReadException("Two strings must be provided instead of " + String.valueOf(values.size()));
        }
        this.values = values;
    }

    public String getName() {
        return this.name;
    }

    public List<T> getValues() {
        return this.values;
    }

    @Override
    protected String describe() {
        return this.values != null ? "name=" + this.name + ", value=[" + this.values.get(0) + ", " + this.values.get(1) + "]" : "name=" + this.name;
    }

    @Override
    public NodeType getKind() {
        return NodeType.Directive;
    }
}
