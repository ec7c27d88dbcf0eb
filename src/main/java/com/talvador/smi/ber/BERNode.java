/*
 * Tree node describing one BER-encoded element of an SNMP message: tag, byte offset, total encoded
 * length and decoded value, with children appended in the order they are added. Callers create
 * nodes, then attach a description, a formatted value, expected tags and a decrypted flag through
 * setters. toString renders one line with a readable tag name, falling back to hex for unknown
 * tags.
 */
package com.talvador.smi.ber;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.snmp4j.smi.OID;
import org.snmp4j.smi.Variable;

public class BERNode {

    /**
     * Keys are single tag bytes; lookups mask the tag with 0xFF, so only the low byte is matched.
     */
    private static final Map<Integer, String> TAG_NAMES = Map.ofEntries(
        // Universal
        Map.entry(0x02, "INTEGER"),
        Map.entry(0x04, "OCTET STRING"),
        Map.entry(0x06, "OID"),
        Map.entry(0x30, "SEQUENCE"),
        // Application
        Map.entry(0x40, "IpAddress"),
        Map.entry(0x41, "Counter32"),
        Map.entry(0x42, "Gauge32"),
        Map.entry(0x43, "TimeTicks"),
        Map.entry(0x44, "Opaque"),
        Map.entry(0x46, "Counter64"),
        // Exception
        Map.entry(0x80, "noSuchObject"),
        Map.entry(0x81, "noSuchInstance"),
        Map.entry(0x82, "endOfMibView"),
        // PDU Types  (Context 0..8)
        Map.entry(0xA0, "GetRequest-PDU"),
        Map.entry(0xA1, "GetNextRequest-PDU"),
        Map.entry(0xA2, "GetResponse-PDU"),
        Map.entry(0xA3, "SetRequest-PDU"),
        Map.entry(0xA4, "Trap-PDU"),
        Map.entry(0xA5, "GetBulkRequest-PDU"),
        Map.entry(0xA6, "InformRequest-PDU"),
        Map.entry(0xA7, "SNMPv2-Trap-PDU"),
        Map.entry(0xA8, "Report-PDU")
    );


    private final int tag;
    private final int position;        // offset of tag byte
    /**
     * Example: a one-byte length with 5 content bytes gives 1 + 1 + 5 = 7.
     */
    private final int totalLength;  // 1 + lenBytes + contentLen
    private int sequenceLength;
    private String description;
    private String formattedValue;
    private OID oid;
    private final Variable data;
    private boolean decrypted;

    /**
     * Mutable list that getChildren returns directly; addChild appends to it.
     */
    private final List<BERNode> children = new ArrayList<>();
    private List<Integer> expectedTags;

    public BERNode(int tag, int position, int totalLength, Variable data) {
        this.tag = tag;
        this.position = position;
        this.totalLength = totalLength;
        this.data = data;
        // An OID value is also exposed through getOid, so callers need no instanceof check; setOid
        // can later replace it independently of data.
        if (data instanceof OID) {
            this.oid = (OID) data;
        }
    }

    public BERNode(int tag, int position, int totalLength, Variable data, String description) {
        this(tag, position, totalLength, data);
        this.description = description;
    }

    public int getTag() {
        return tag;
    }

    public int getPos() {
        return position;
    }

    public int getTotalLength() {
        return totalLength;
    }

    public int getSequenceLength() {
        return sequenceLength;
    }

    public String getDescription() {
        return description;
    }

    public String getFormattedValue() {
        return formattedValue;
    }

    public OID getOid() {
        return oid;
    }

    public Variable getData() {
        return data;
    }

    public boolean isDecrypted() {
        return decrypted;
    }

    public List<BERNode> getChildren() {
        return children;
    }

    public List<Integer> getExpectedTags() {
        return expectedTags;
    }

    public void setSequenceLength(int sequenceLength) {
        this.sequenceLength = sequenceLength;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFormattedValue(String formattedValue) {
        this.formattedValue = formattedValue;
    }

    public void setOid(OID oid) {
        this.oid = oid;
    }

    public void setDecrypted(boolean decrypted) {
        this.decrypted = decrypted;
    }

    /**
     * Copies the elements into a new list, converting each Number to int. Null or empty input
     * stores null, so getExpectedTags returns null rather than an empty list. A non-Number element
     * throws ClassCastException.
     */
    public void setExpectedTags(LinkedList<?> expectedTags) {
        if (expectedTags == null || expectedTags.isEmpty()) {
            this.expectedTags = null;
        } else {
            this.expectedTags = new ArrayList<>(expectedTags.size());
            for (Object o : expectedTags) {
                this.expectedTags.add(((Number) o).intValue());
            }
        }
    }
    public void addChild(BERNode child) {
        children.add(child);
    }

    /**
     * Returns the tag as two-digit hexadecimal string.
     */
    public String getTagHex() {
        // Masking keeps a negative tag to one byte: -1 prints as 0xff.
        return String.format("0x%02x", tag & 0xFF);
    }

    public String getTagName() {
        // Unknown tags fall back to the same hex string that getTagHex builds.
        return TAG_NAMES.getOrDefault(tag & 0xFF, String.format("0x%02x", tag & 0xFF));
    }

    // --- Printing ---------------------------------------------------

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // A null description counts as blank, so only the tag name is printed; otherwise
        // surrounding whitespace is trimmed inside the parentheses.
        String desc = description != null ? description : "";

        String tagStr = getTagName();
        if (!desc.isBlank()) {
            sb.append(tagStr)
                    .append(" (")
                    .append(desc.stripTrailing().stripLeading())
                    .append(')');
        } else {
            sb.append(tagStr);
        }

        // Optional: formatted value output

        if (formattedValue != null) {
            sb.append(" = ").append(formattedValue);
        }

        // Example: tag 0x02 at pos 10 with len 3 and formatted value 5 gives "INTEGER = 5
        // [tag=0x02, pos=10, len=3]".
        sb.append("  [tag=").append(getTagHex())
                .append(", pos=").append(position)
                .append(", len=").append(totalLength)
                .append(']');

        if (decrypted) {
            sb.append(" [decrypted]");
        }

        return sb.toString();
    }

}
