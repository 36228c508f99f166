package org.markup.parser.model;

/**
 * The kinds of node that the reader builds.
 */
public enum NodeType {
    Directive
}
