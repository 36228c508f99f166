package org.markup.parser.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class SourceCursorTest {

    @Test
    public void readsAndCountsOffsetLineAndColumn() {
        SourceCursor cursor = new SourceCursor("key: value\nnext");

        assertEquals('k', cursor.peekChar());
        assertEquals(':', cursor.lookAhead(3));
        assertEquals("key", cursor.peekString(3));
        assertEquals("key", cursor.takeString(3));
        assertEquals(3, cursor.getColumn());
        cursor.advanceBy(8);
        assertEquals(11, cursor.getOffset());
        assertEquals(1, cursor.getLine());
        assertEquals(0, cursor.getColumn());
        assertEquals("next", cursor.peekString(10));
        cursor.advance();
        assertEquals(" in <string>, line 2, column 2", cursor.snapshot().toString());
        assertEquals(12, cursor.snapshot().getIndex());
    }

    @Test
    public void eachKindOfLineBreakStartsALineAndACrLfPairCountsOnce() {
        SourceCursor cursor = new SourceCursor("a\r\nb\rc\u0085d\u2028e\u2029\ufefff");

        cursor.advanceBy(2);
        assertEquals(0, cursor.getLine());
        assertEquals(2, cursor.getColumn());
        cursor.advance();
        assertEquals(1, cursor.getLine());
        cursor.advanceBy(9);
        assertEquals(5, cursor.getLine());
        assertEquals(0, cursor.getColumn());
        assertEquals('f', cursor.peekChar());
        assertEquals(12, cursor.getOffset());
    }

    @Test
    public void aCharacterThatCheckCharsRefusesIsRefused() {
        for (String refused : new String[]{"a\u0001b", "a\u007fb", "a\ufffeb"}) {
            try {
                new SourceCursor(refused);
                fail(refused);
            } catch (ParseException e) {
                assertEquals(1, e.getPosition());
                assertEquals(refused.charAt(1), e.getCharacter());
            }
        }
        new SourceCursor("tab\tnel\u0085\u00a0\ufffc");
    }
}
