/*
 * BERNode marking where decoding failed: tag -1 (shown as 0xff), length 0, no data, description
 * "Error", plus a message, the offending bytes and the expected tags.
 */
package com.talvador.smi.ber;

import java.util.List;

public class BERNodeError extends BERNode {

    private final String errorMessage;
    private final byte[] offendingBytes;
    private final List<Integer> expectedTags;

    public BERNodeError(int position, String errorMessage,
                        byte[] offendingBytes, List<Integer> expectedTags) {
        super(-1, position, 0, null, "Error");
        this.errorMessage = errorMessage;
        // Copied on the way in and again on each read, so neither side can alter the stored bytes;
        // null becomes an empty array.
        this.offendingBytes = offendingBytes != null ? offendingBytes.clone() : new byte[0];
        this.expectedTags = expectedTags;
    }

    public String getErrorMessage() { return errorMessage; }

    public byte[] getOffendingBytes() { return offendingBytes.clone(); }

    public List<Integer> getErrorExpectedTags() { return expectedTags; }

    @Override
    public String toString() {
        return "ERROR at pos=" + getPos() + ": " + errorMessage;
    }
}
