/*
 * Checks ObjectID parsing, numeric ordering, slicing, peers, the consistency of cached values
 * after edits, and how bad sub-IDs show up.
 */
package com.taldatec.mib;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/**
 * Tests of ObjectID: quoted sub-IDs, ordering, prefix, suffix, peers and invalid sub-IDs.
 */
class ObjectIDTest {

    @Test
    void parsesAndSlicesAnInstanceOid() throws ObjectIDFormatException {
        // A row instance whose index is a quoted string: one sub-ID per character, dots included.
        ObjectID row = new ObjectID("1.3.6.1.'a.b'.2");
        // The quoted 'a.b' becomes one sub-ID per character code: 97, 46 and 98.
        assertArrayEquals(new long[] {1, 3, 6, 1, 97, 46, 98, 2}, row.toLongArray());
        assertTrue(row.isValid());
        assertEquals("1.3.6.1", row.getPrefix(4).toString());
        assertEquals("97.46.98.2", row.getSuffix(4).toString());
        // nextPeer adds 1 to the last sub-ID, so 2 becomes 3.
        assertEquals("1.3.6.1.97.46.98.3", row.nextPeer().toString());
        assertTrue(new ObjectID("1.3.6.1").isLessThan(row));
    }

    @Test
    void ordersBySubIdValueWithPrefixFirst() throws ObjectIDFormatException {
        ObjectID a = new ObjectID("1.3.6");
        ObjectID b = new ObjectID("1.3.6.1");
        ObjectID c = new ObjectID("1.3.10");
        assertEquals(-1, a.compareTo(b));
        assertEquals(1, b.compareTo(a));
        assertEquals(-1, b.compareTo(c)); // 6 < 10 as numbers, not as text
        assertEquals(0, a.compareTo(new ObjectID("1.3.6")));
        // Compared with a String rather than an ObjectID, the result is -1 even when the text is
        // the same.
        assertEquals(-1, a.compareTo("1.3.6"));
        assertTrue(a.isLessThan(b));
        assertFalse(b.isLessThan(a));
        assertFalse(a.isLessThan(new ObjectID("1.3.6")));
        assertTrue(b.isLessThan(c));

        // The predicate is strict less-than, and an unparsable ID gives false instead of throwing.
        assertTrue(ObjectIDPredicate.instance.execute(b, c));
        assertFalse(ObjectIDPredicate.instance.execute(c, b));
        assertFalse(ObjectIDPredicate.instance.execute(new ObjectID("1.x"), c));
        assertTrue(ObjectIDComparator.instance.compare(c, b) > 0);
        // This order is case-sensitive and strict: Zeta precedes alpha by character code, and
        // equal strings give false.
        assertTrue(LexicographicPredicate.instance.execute("Zeta", "alpha"));
        assertFalse(LexicographicPredicate.instance.execute("alpha", "alpha"));
    }

    @Test
    void prefixSuffixAndPeers() throws ObjectIDFormatException {
        ObjectID oid = new ObjectID("1.3.6.1");
        assertEquals("1.3", oid.getPrefix(2).toString());
        assertTrue(oid.getPrefix(0).isEmpty());
        assertEquals("6.1", oid.getSuffix(2).toString());
        // A suffix that starts past the end is empty rather than an error.
        assertTrue(oid.getSuffix(5).isEmpty());
        // nextPeer(2) adds 2 to the last sub-ID: 1 + 2 = 3.
        assertEquals("1.3.6.3", oid.nextPeer(2).toString());
        assertEquals("1.3.6.1", oid.toString());
        // The last len sub-IDs of a len-long OID are the whole OID.
        assertEquals("1.3.6.1", oid.getSuffix(4).toString());
        // Peers differ only in the last sub-ID.
        assertTrue(new ObjectID("1.3.6.1").isPeerOf(new ObjectID("1.3.6.2")));
        assertFalse(new ObjectID("1.3.6.1").isPeerOf(new ObjectID("1.3.7.1")));
    }

    @Test
    void changesKeepTheCachedSubIdsAndHashInStep() throws ObjectIDFormatException {
        ObjectID parsed = new ObjectID("1.3");
        // Reading a sub-ID fills the cache first. The later append, setSubID and hash must still
        // agree with a freshly parsed ID.
        parsed.getSubIDAsLong(0);
        parsed.append(new ObjectID("6.1"));
        assertEquals(4, parsed.size());
        assertEquals(0, parsed.compareTo(new ObjectID("1.3.6.1")));
        ObjectID hashed = new ObjectID("1.3");
        hashed.append(6);
        assertEquals(new ObjectID("1.3.6").hashCode(), hashed.hashCode());
        hashed.setSubID(2, 7);
        assertEquals(new ObjectID("1.3.7").hashCode(), hashed.hashCode());
        ObjectID text = new ObjectID("1.3.6");
        text.getSubIDAsLong(0);
        text.setSubID(2, "8");
        assertEquals(new ObjectID("1.3.8").hashCode(), text.hashCode());
        assertEquals(8, text.getSubIDAsLong(2));
    }

    @Test
    void invalidSubIdsAreRejected() {
        assertTrue(new ObjectID("1.3.6").isValid());
        assertFalse(new ObjectID("").isValid());
        assertFalse(new ObjectID("1.3.ifTable.1").isValid());
        assertFalse(new ObjectID("1.x'y").isValid());
        // getValidPrefix stops before the first bad sub-ID, so 1.3.ifTable.1 gives 1.3.
        assertEquals("1.3", new ObjectID("1.3.ifTable.1").getValidPrefix().toString());
        assertEquals("1.3.6", new ObjectID("1.3.6").getValidPrefix().toString());

        // Strict parsing throws, getLongArray returns null, and compareTo wraps the checked format
        // exception as its cause in an unchecked exception.
        assertThrows(ObjectIDFormatException.class, () -> ObjectID.toLongArray("1.x.3"));
        assertThrows(ObjectIDFormatException.class, () -> new ObjectID("1.x").nextPeer());
        assertNull(new ObjectID("1.x").getLongArray());
        RuntimeException e = assertThrows(RuntimeException.class,
                () -> new ObjectID("1.x").compareTo(new ObjectID("1")));
        assertInstanceOf(ObjectIDFormatException.class, e.getCause());
    }
}
