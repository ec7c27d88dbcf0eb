/*
 * Immutable record of one compilation error: the module, the start and end row/column span, a
 * character position, an error number, long and short messages, the defective text and the
 * alternatives expected there. Values are stored as given and returned by getters, and toString
 * lists every field.
 */
package com.talvador.smi;

import java.util.Arrays;

/**
 * Helper class containing all information about an error encountered during compilation.
 *
 */
public final class SmiError implements SmiErrorInfo {

    private final String moduleName;
    private final int errorNumber;
    private final String message;
    private final String shortMessage;
    private final int column;
    private final int row;
    private final int endColumn;
    private final int endRow;
    private final int position;
    private final  String defectiveText;
    /**
     * The array is kept as passed and returned by reference from getExpectedText, so a caller's
     * changes to it are visible here.
     */
    private final String[] expectedText;

    /**
     * The parameters take row before column, whereas the fields are declared column first;
     * swapping them at a call site silently transposes the coordinates.
     */
    public SmiError(String moduleName, int row, int column, int endRow, int endColumn, int position, int errorNumber,
                    String message, String shortMessage, String defectiveText, String[] expectedText)
    {
        this.moduleName = moduleName;
        this.row = row;
        this.column = column;
        this.endRow = endRow;
        this.endColumn = endColumn;
        this.position = position;
        this.errorNumber = errorNumber;
        this.message = message;
        this.shortMessage = shortMessage;
        this.defectiveText = defectiveText;
        this.expectedText = expectedText;
    }

    public final int getColumn() {
        return column;
    }

    public final int getEndColumn() {
        return endColumn;
    }

    public final int getErrorNumber() {
        return errorNumber;
    }

    public final String getMessage()
    {
        return message;
    }

    public final String getShortMessage()
    {
        return shortMessage;
    }

    public final String getDefectiveText()
    {
        return defectiveText;
    }

    public final int getRow() {
        return row;
    }

    public final int getEndRow() {
        return endRow;
    }

    public final int getPosition() {
        return position;
    }

    public final String getModuleName() {
        return moduleName;
    }

    public final String[] getExpectedText() {
        return expectedText;
    }

    @Override
    public final String toString() {
        // Arrays.toString prints the expected alternatives as elements instead of an array
        // identity; a null array prints as null.
        return "SmiError{" +
                "moduleName='" + moduleName + '\'' +
                ", errorNumber=" + errorNumber +
                ", message='" + message + '\'' +
                ", shortMessage='" + shortMessage + '\'' +
                ", column=" + column +
                ", row=" + row +
                ", endColumn=" + endColumn +
                ", endRow=" + endRow +
                ", position=" + position +
                ", defectiveText='" + defectiveText + '\'' +
                ", expectedText=" + Arrays.toString(expectedText) +
                '}';
    }
}
