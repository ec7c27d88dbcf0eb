/*
 * Checked exception carrying the list of SmiError records a parse produced; its message joins each
 * error's message with blank lines.
 */
package com.talvador.smi;

import java.util.List;

/**
 * The exception is thrown if the parser cannot process a given SMI input file.
 *
 */
public final class SmiParseException extends Exception {
    private static final long serialVersionUID = -4652890862759472525L;
    private final List<SmiError> errors;

    public SmiParseException(List<SmiError> errors) {
        this.errors = errors;
    }

    /**
     * An empty list yields an empty message; a null list makes the loop throw
     * NullPointerException.
     */
    public final String getMessage() {
        StringBuilder builder = new StringBuilder();
        for (SmiError e : errors) {
            builder.append(e.getMessage());
            builder.append("\n\n");
        }
        return builder.toString();
    }

    public final List<SmiError> getErrorList() {
        return errors;
    }

    public final String toString() {
        return "SmiParseException{" +
                "errorList=" + errors +
                '}';
    }
}
