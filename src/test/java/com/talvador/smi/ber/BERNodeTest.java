/*
 * Checks how BER tree nodes describe themselves. toString joins the tag's name, an optional label,
 * a formatted value, the tag, position and length, and a mark for decrypted nodes. The tests also
 * cover how expected tags are turned into integers and how error nodes keep their own copy of the
 * bytes that failed to decode.
 */
package com.talvador.smi.ber;

import static org.junit.jupiter.api.Assertions.*;

import java.util.LinkedList;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Tests of the BER tree nodes and error nodes.
 */
class BERNodeTest {

    @Test
    void printsNodes() {
        // Spaces around the label are dropped before it is shown in parentheses, and a label of
        // only spaces, as for the PDU below, adds no parentheses.
        BERNode version = new BERNode(0x02, 5, 3, null, "  msgVersion ");
        version.setFormattedValue("3");
        assertEquals("INTEGER (msgVersion) = 3  [tag=0x02, pos=5, len=3]", version.toString());
        BERNode pdu = new BERNode(0xA2, 0, 20, null, " ");
        pdu.setDecrypted(true);
        assertEquals("GetResponse-PDU  [tag=0xa2, pos=0, len=20] [decrypted]", pdu.toString());
        assertEquals("SEQUENCE  [tag=0x30, pos=2, len=4]", new BERNode(0x30, 2, 4, null).toString());
    }

    @Test
    void tagNamesAndHex() {
        // The byte 0xA7 is negative in Java, yet the node still names it and prints 0xa7, so the
        // tag is read as its unsigned value.
        BERNode trap = new BERNode((byte) 0xA7, 0, 2, null);
        assertEquals("SNMPv2-Trap-PDU", trap.getTagName());
        assertEquals("0xa7", trap.getTagHex());
        // A tag without a known name uses its lowercase hex form as its name.
        BERNode unknown = new BERNode(0x1f, 0, 2, null);
        assertEquals("0x1f", unknown.getTagName());
        assertEquals("0x1f  [tag=0x1f, pos=0, len=2]", unknown.toString());
    }

    @Test
    void expectedTagsAreCopiedAsInts() {
        BERNode node = new BERNode(0x04, 0, 2, null);
        LinkedList<Object> tags = new LinkedList<>(List.of(0x02, (byte) 0x04, 6L));
        node.setExpectedTags(tags);
        // Integer, Byte and Long entries all become Integers, and this later add to the source
        // list is not seen.
        tags.add(0x30);
        assertEquals(List.of(2, 4, 6), node.getExpectedTags());
        node.setExpectedTags(new LinkedList<>());
        // An empty list is stored as null, not as an empty list.
        assertNull(node.getExpectedTags());
        assertThrows(ClassCastException.class, () -> node.setExpectedTags(new LinkedList<>(List.of("2"))));
    }

    @Test
    void errorNodeKeepsACopyOfTheOffendingBytes() {
        byte[] bad = {0x02, 0x05};
        BERNodeError err = new BERNodeError(7, "length past end", bad, List.of(0x02));
        bad[0] = 0;
        // Changing either the caller's array or the returned array leaves the stored bytes intact.
        err.getOffendingBytes()[1] = 0;
        assertArrayEquals(new byte[] {0x02, 0x05}, err.getOffendingBytes());
        assertEquals("ERROR at pos=7: length past end", err.toString());
        // Error nodes report tag 0xff and keep their expected tags apart from the ordinary ones,
        // which stay null.
        assertEquals("0xff", err.getTagName());
        assertEquals(List.of(2), err.getErrorExpectedTags());
        assertNull(err.getExpectedTags());
        // A null byte array is stored as an empty one.
        assertEquals(0, new BERNodeError(0, "empty", null, null).getOffendingBytes().length);
    }
}
