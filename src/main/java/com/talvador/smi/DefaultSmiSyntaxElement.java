/*
 * Immutable value for one enumeration label or one range of an SMI syntax. A single long serves as
 * both the enumeration value and the range minimum, and an optional upper bound widens it into a
 * span.
 */
package com.talvador.smi;

final class DefaultSmiSyntaxElement implements SmiSyntaxElement {

    private final String label;
    private final long value;
    /**
     * Null means a single value: getMax then falls back to value, so min equals max.
     */
    private final Long max;
    private final Type type;
    private final String comment;

    DefaultSmiSyntaxElement(Type type, String label, long value, Long max, String comment) {
        this.type = type;
        this.label = label;
        this.value = value;
        this.max = max;
        this.comment = comment;
    }

    DefaultSmiSyntaxElement(Type type, String label, long value, Long max) {
        this(type, label, value, max, null);
    }

    public final String getLabel() {
        return label;
    }

    public final long getValue() {
        return value;
    }

    public final long getMin() {
        return value;
    }

    public final long getMax() {
        if (max!=null) {
            return max;
        }
        return value;
    }

    public final Type getType() {
        return type;
    }

    public final String getComment() {
        return comment;
    }

    public final String toString() {
        if (type==Type.Range) {
            // Example: value 1 with max 10 gives "1..10"; max null or 1 gives just "1". An
            // Enumeration prints as label(value), e.g. "up(1)".
            if (getMax()!=getMin()) {
                return getMin()+".."+getMax();
            }
            else {
                return ""+getMin();
            }
        }
        else {
            return getLabel()+"("+getValue()+")";
        }
    }
}
