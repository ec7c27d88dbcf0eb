package com.talvador.smi;

public interface SmiSyntaxElement {
    /**
     * Gets the label of an enumeration element. The label may not contain any spaces or special characters.
     *
     * @return the label of this enum element
     */
    String getLabel();

    /**
     * Gets the definite value for an enumeration, or the lower bound of a range element.
     * @return
     *    the definite value or minimum of this syntax element.
     */
    long getValue();

    /**
     * Gets the minimum value for a range element, or the single value for an enumeration element.
     * @return
     *    the minimum value.
     */
    long getMin();

    /**
     * Gets the maximum value for a range element. For an enumeration element the associated value is returned.
     * @return
     *    the maximum value.
     */
    long getMax();

    /**
     * Distinguishes the syntax element as an enumeration or range element.
     * @return
     *    the type of this element.
     */
    Type getType();

    /**
     * Gets the comment associated with this syntax element if provided at the same line in the definition.
     * @return
     *    the comment of the syntax element as in the SMI module, or {@code null} if not defined.
     */
    String getComment();

    /**
     * For an Enumeration element the value, min and max are the same number. For a Range element
     * value is the lower bound.
     */
    enum Type {
        Enumeration, Range;
    }

    /**
     * Redeclared so the text form is part of the contract. DefaultSmiSyntaxElement prints ranges
     * as min..max and enumerations as label(value).
     */
    String toString();
}
