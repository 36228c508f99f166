/*
 * Checks Directive's constructor and toString: a name with a null value list prints without
 * values, a name with two values prints them, and a list of one value throws SourceReadException.
 * Both marks reuse one snapshot of a cursor at the start of a TAG line.
 */
package org.markup.parser.model;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import org.markup.parser.reader.SourceCursor;
import org.junit.Test;
import org.markup.parser.common.ReaderState;
import org.markup.parser.common.SourceReadException;

public class DirectiveTest {
    private final ReaderState mark = new SourceCursor("%TAG ! tag:example.com,2000:").snapshot();

    @Test
    public void aDirectiveHasANameAndNoneOrTwoValues() {
        Directive<String> yaml = new Directive<>("YAML", null, mark, mark);
        Directive<String> tag = new Directive<>("TAG", asList("!", "tag:example.com,2000:"), mark, mark);

        assertEquals(NodeType.Directive, tag.getKind());
        assertEquals("<Directive(name=YAML)>", yaml.toString());
        assertEquals("<Directive(name=TAG, value=[!, tag:example.com,2000:])>", tag.toString());
    }

    @Test(expected = SourceReadException.class)
    public void anyOtherCountOfValuesIsRefused() {
        new Directive<>("TAG", asList("!"), mark, mark);
    }
}
