/*
 * Checks the exact string forms and basic behaviour of the compiler API's value types. These are a
 * named input stream that opens a file and reports its path, SMI errors gathered into a parse
 * exception whose message joins them, and syntax elements that print as ranges or enumeration
 * labels. Each test builds its objects directly and compares their output with fixed strings, so
 * any change to a toString format must be mirrored here.
 */
package com.talvador.smi;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Tests of the compiler API's plain types: named streams, errors and syntax elements.
 */
class SmiTypesTest {

    @Test
    void namedInputStreamOpensTheFile(@TempDir Path dir) throws Exception {
        File missing = dir.resolve("NO-SUCH-MIB").toFile();
        // The missing file lies under a fresh temporary directory, so the constructor is expected
        // to fail at once rather than on the first read.
        assertThrows(FileNotFoundException.class, () -> new NamedInputStream(missing));
        File mib = Files.writeString(dir.resolve("TEST-MIB"), "TEST-MIB DEFINITIONS ::= BEGIN END\n").toFile();
        NamedInputStream in = new NamedInputStream(mib);
        // The first byte read is the first character written, 'T' as an int, so the stream starts
        // at the beginning of the file.
        assertEquals('T', in.getInputStream().read());
        in.getInputStream().close();
        // The name shown is the file's path as given by getPath, and a plain file reports
        // zipFormat=none.
        assertEquals("NamedInputStream{name='" + mib.getPath() + "', zipFormat=none}", in.toString());
    }

    @Test
    void errorsPrintTheirPlaceAndMessages() {
        SmiError undef = new SmiError("TEST-MIB", 3, 7, 3, 12, 40, 1501, "Undefined object 'ifFoo'",
                "undefined", "ifFoo", new String[] {"ifIndex", "ifDescr"});
        assertEquals("SmiError{moduleName='TEST-MIB', errorNumber=1501, message='Undefined object 'ifFoo'',"
                + " shortMessage='undefined', column=7, row=3, endColumn=12, endRow=3, position=40,"
                + " defectiveText='ifFoo', expectedText=[ifIndex, ifDescr]}", undef.toString());
        SmiError syntax = new SmiError("TEST-MIB", 1, 1, 1, 1, 0, 1000, "Syntax error", null, null, null);
        // Null short message and defective text print as the word null in quotes, while a null
        // expected-text array prints as a bare null.
        assertTrue(syntax.toString().endsWith("defectiveText='null', expectedText=null}"));

        SmiParseException ex = new SmiParseException(List.of(undef, syntax));
        // The message is each error's message followed by two newlines, in list order, so two
        // errors leave a trailing blank line.
        assertEquals("Undefined object 'ifFoo'\n\nSyntax error\n\n", ex.getMessage());
        assertTrue(ex.toString().startsWith("SmiParseException{errorList=[SmiError{moduleName='TEST-MIB'"));
        // With no errors there is nothing to join, so the message is empty.
        assertEquals("", new SmiParseException(List.of()).getMessage());
    }

    @Test
    void syntaxElementsPrintRangesAndEnumerations() {
        assertEquals("1..10", new DefaultSmiSyntaxElement(SmiSyntaxElement.Type.Range, null, 1, 10L).toString());
        assertEquals("-5..-1", new DefaultSmiSyntaxElement(SmiSyntaxElement.Type.Range, null, -5, -1L).toString());
        // A null maximum makes the range a single value, so it prints alone and getMax falls back
        // to the minimum, 5 here.
        DefaultSmiSyntaxElement single = new DefaultSmiSyntaxElement(SmiSyntaxElement.Type.Range, null, 5, null);
        assertEquals("5", single.toString());
        assertEquals(5, single.getMax());
        assertEquals("5", new DefaultSmiSyntaxElement(SmiSyntaxElement.Type.Range, null, 5, 5L).toString());
        // An enumeration prints its label with the number in parentheses, and the trailing comment
        // argument does not appear in the output.
        assertEquals("up(1)", new DefaultSmiSyntaxElement(SmiSyntaxElement.Type.Enumeration, "up", 1, null,
                "-- link up").toString());
    }
}
