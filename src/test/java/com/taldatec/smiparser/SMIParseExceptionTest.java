/*
 * Checks SMIParseException with a stub FileError that reports a fixed type and counts its
 * freeUnusedTokens calls. addUniqueException wraps a raw FileError and refuses any exception equal
 * to one already listed. Equality compares the type, then either the wrapped FileError or, lacking
 * one, the message. freeUnusedTokens reaches each FileError once, even when the exception sits in
 * its own error list.
 */
package com.taldatec.smiparser;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Tests of the parse-error bookkeeping of SMIParseException.
 */
class SMIParseExceptionTest {

    /** A located error, as the parser's token errors are; counts the calls that free its tokens. */
    static class LocatedError extends Exception implements FileError {
        private final int type;
        /**
         * Read by the last test to show that each FileError is freed exactly once.
         */
        int freed;

        LocatedError(String msg, int type) {
            super(msg);
            this.type = type;
        }

        public int getErrorType() {
            return type;
        }

        public void freeUnusedTokens() {
            freed++;
        }
    }

    @Test
    void collectsUniqueErrors() {
        List<Exception> errors = new ArrayList<>();
        LocatedError fe = new LocatedError("bad token", SMIParseException.LEXICAL_ERROR);
        // A raw FileError is stored wrapped, the wrapper taking the FileError's message and type;
        // the attached FileError is what gives it location info.
        assertTrue(SMIParseException.addUniqueException(errors, fe));
        SMIParseException wrapped = (SMIParseException) errors.get(0);
        assertSame(fe, wrapped.fileError);
        assertEquals("bad token", wrapped.getMessage());
        assertEquals(SMIParseException.LEXICAL_ERROR, wrapped.errorType);
        assertTrue(wrapped.hasLocationInfo());
        // A new wrapper around the same FileError equals the stored one, so it is refused and the
        // list stays as it was.
        assertFalse(SMIParseException.addUniqueException(errors,
                new SMIParseException(fe, SMIParseException.LEXICAL_ERROR)));

        SMIParseException undef = new SMIParseException("ifFoo undefined", SMIParseException.UNDEF_OBJECT);
        assertTrue(SMIParseException.addUniqueException(errors, undef));
        // Without a FileError, an equal message and type is enough to count as a duplicate.
        assertFalse(SMIParseException.addUniqueException(errors,
                new SMIParseException("ifFoo undefined", SMIParseException.UNDEF_OBJECT)));
        assertEquals(List.of(wrapped, undef), errors);
        assertFalse(undef.hasLocationInfo());
    }

    @Test
    void equalityByTypeThenFileErrorOrMessage() {
        LocatedError fe = new LocatedError("x", SMIParseException.PARSE);
        SMIParseException located = new SMIParseException("x", SMIParseException.PARSE, fe);
        SMIParseException plain = new SMIParseException("x", SMIParseException.PARSE);
        assertEquals(plain, new SMIParseException("x", SMIParseException.PARSE));
        assertNotEquals(plain, new SMIParseException("y", SMIParseException.PARSE));
        assertNotEquals(plain, new SMIParseException("x", SMIParseException.UNDEF_NAME));
        assertEquals(located, new SMIParseException(fe, SMIParseException.PARSE));
        // Same message and wrapper type, yet unequal: LocatedError keeps Exception's identity
        // equality, so only the same FileError instance matches.
        assertNotEquals(located, new SMIParseException(new LocatedError("x", 0), SMIParseException.PARSE));
        assertNotEquals(located, plain);
        assertNotEquals(plain, located);
        assertNotEquals(plain, fe);
    }

    @Test
    void freesTokensOnceEachWithItselfInItsList() {
        LocatedError own = new LocatedError("own", SMIParseException.PARSE);
        LocatedError listed = new LocatedError("listed", SMIParseException.PARSE);
        LocatedError nested = new LocatedError("nested", SMIParseException.PARSE);
        SMIParseException ex = new SMIParseException("top", SMIParseException.PARSE, own);
        // Holds a raw FileError, a wrapper and a String that must be skipped; adding ex to its own
        // list checks that ex's own FileError is not freed a second time.
        List<Object> list = new ArrayList<>(List.of(listed, new SMIParseException(nested, 0), "no error"));
        list.add(ex);
        ex.setErrorList(list);
        ex.freeUnusedTokens();
        assertEquals(1, own.freed);
        assertEquals(1, listed.freed);
        assertEquals(1, nested.freed);
    }
}
