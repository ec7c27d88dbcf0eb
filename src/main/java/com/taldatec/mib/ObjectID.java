package com.taldatec.mib;

import com.taldatec.smi.IObjectID;
import com.taldatec.smi.ext.SMIObjectID;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class ObjectID
        implements
        SMIObjectID,
        Serializable,
        Comparable
{
	public final static long serialVersionUID = 1000;
	
	protected String     oid;
	protected int        hash  = -1;
	protected int        size  = -1;
	/**
	 * Parsed sub-IDs. null means not yet parsed from oid. A size or hash of -1 means not yet
	 * computed.
	 */
	protected long[]     subIDs = null; // cache

	public ObjectID()
	{
		super();
		oid = "";
		size = 0;
		hash = 0;
	}

	public ObjectID(String oid)
	{
		super();
		set(oid);
	}

	/**
	 * The array is copied, so changing one OID's sub-IDs leaves the other alone. If the source has
	 * no array yet, size and hash stay -1 and are computed on demand.
	 */
	public ObjectID(ObjectID other)
	{
		super();
		this.oid = other.oid;
		if (other.subIDs != null) {
			this.subIDs = new long[other.subIDs.length];
			System.arraycopy(other.subIDs, 0, this.subIDs, 0, other.subIDs.length);
			this.size = this.subIDs.length;
			this.hash = other.hash;
		}
	}

	public ObjectID(IObjectID other)
	{
		this(other.toString());
	}

	public ObjectID(long[] newOid)
	{
		super();
		// The caller's array is kept as the cache itself, so later changes to it show up in this
		// OID.
		subIDs = newOid;
		oid = fromLongArray(newOid);
		size = newOid.length;
	}

	public ObjectID(int[] newOid)
	{
		super();
		subIDs = new long[newOid.length];
		for (int i = 0; i < newOid.length; i++) {
			// The mask reads each int as unsigned 32-bit, so -1 becomes 4294967295.
			subIDs[i] = (0xffffffffL & newOid[i]);
		}
		oid = fromLongArray(subIDs);
		size = newOid.length;
	}

	public String get()
	{
		return this.oid;
	}

	@Override
	public void set(String oid)
	{
		if (oid == null) {
			this.oid = "";
		}
		else {
			this.oid = oid;
		}
		// The hash is reset and recomputed at once. Size and sub-IDs are cleared and rebuilt
		// lazily from the new text.
		hash = -1;
		this.hashCode();
		size = -1;
		subIDs = null;
	}

	
	/**
	 * @return the number of sub-IDs to this object
	 */
	@Override
	public int size()
	{
		if (size == -1) {
			StringTokenizer st = new StringTokenizer(oid, ".", false);
			size = st.countTokens();
		}
		return size;
	}

	/**
	 * Parses the text once and caches it. Throws if a sub-ID is neither a number nor a quoted
	 * string.
	 */
	private void needLongArray() throws ObjectIDFormatException
	{
		if (subIDs == null) {
			subIDs = toLongArray(oid);
			size = subIDs.length;
		}
	}

	/**
	 * Appends the given subID to this OID.
	 *
	 * @param subid long
	 */
	public void append(long subid) throws ObjectIDFormatException
	{
		needLongArray();
		if (subIDs != null) {
			// The text and the cached array are both extended, so they stay in step.
			long[] anOID = new long[++size];
			System.arraycopy(subIDs, 0, anOID, 0, size - 1);
			anOID[size - 1] = subid;
			this.subIDs = anOID;
		}
		if (oid.isEmpty()) {
			oid = ""+subid;
		} else {
			oid += "." + subid;
		}
		hash = -1;
	}

	
	/**
	 * Appends the OID of the given ObjectID to this OID.
	 *
	 * @param other ObjectID
	 */
	public void append(ObjectID other)
	{
		if ((other == null) || (other.size() == 0)) {
			return;
		}
		// The array is merged only when both OIDs are parsed; otherwise it is cleared and parsed
		// again from the text on demand. The text is always extended.
		if ((subIDs != null) && (other.subIDs != null)) {
			long[] anOID = new long[size + other.subIDs.length];
			System.arraycopy(subIDs, 0, anOID, 0, subIDs.length);
			System.arraycopy(other.subIDs, 0, anOID, subIDs.length,
					other.subIDs.length);
			subIDs = anOID;
			size = subIDs.length;
		}
		else {
			subIDs = null;
			size = -1;
		}
		if (oid.isEmpty()) {
			oid = other.oid;
		} else {
			oid += "." + other.oid;
		}
		hash = -1;
	}

	/**
	 * Returns a new OID containing the first len sub-IDs of this OID.
	 *
	 * @param len int
	 * @return ObjectID
	 */
	public ObjectID getPrefix(int len) throws ObjectIDFormatException
	{
		// A length of zero or less gives an empty OID.
		if (len <= 0) {
			return new ObjectID();
		}
		needLongArray();
		long[] prefixOID = new long[len];
		System.arraycopy(subIDs, 0, prefixOID, 0, len);
		return new ObjectID(prefixOID);
	}

	public ObjectID getSuffix(int len) throws ObjectIDFormatException
	{
		needLongArray();
		if (subIDs.length - len < 0) {
			return new ObjectID();
		}
		long[] suffixOID = new long[len];
		System.arraycopy(subIDs, subIDs.length - len, suffixOID, 0, len);
		return new ObjectID(suffixOID);
	}

	/**
	 * Sets the n-th sub-identifier to the specified value.
	 *
	 * @param n  the subID to be set
	 * @param subid the new subID
	 */
	public void setSubID(int n, String subid)
	{
		final StringTokenizer st = new StringTokenizer(oid, ".", false);
		// An index past the end leaves the OID unchanged.
		if (n >= st.countTokens()) {
			return;
		}
		final StringBuilder sb = new StringBuilder();
		for (int i = 0; i < n; i++) {
			sb.append(st.nextToken());
			sb.append(".");
		}
		sb.append(subid);
		st.nextToken();
		while (st.hasMoreTokens()) {
			sb.append(".");
			sb.append(st.nextToken());
		}
		set(sb.toString());
	}

	/**
	 * Sets the n-th sub-identifier to the specified value.
	 *
	 * @param n  the subID to be set
	 * @param subid the new subID
	 */
	@Override
	public void setSubID(int n, long subid)
	{
		// If parsed, the array is changed in place and the text is rebuilt from it. Otherwise the
		// text is edited token by token.
		if (subIDs != null) {
			subIDs[n] = subid;
			oid = fromLongArray(subIDs);
			hash = -1;
		}
		else {
			setSubID(n, ""+subid);
		}
	}

	
	/**
	 * Returns the n-th sub-identifier
	 *
	 * @param n int
	 * @return String
	 */
	@Override
	public String getSubID(int n)
	{
		final StringTokenizer st = new StringTokenizer(oid, ".", false);
		// Returns null when n is past the last sub-ID.
		if (n >= st.countTokens()) {
			return null;
		}
		for (int i = 0; i < n; i++) {
			st.nextToken();
		}
		return st.nextToken();
	}

	/**
	 * Gets the n-th sub-identifier as a long value.
	 *
	 * @param n int
	 * @return long
	 */
	public long getSubIDAsLong(int n) throws ObjectIDFormatException
	{
		needLongArray();
		return subIDs[n];
	}

	// Static methods

	/**
	 * Renders an Array of sub-identifiers of an OID as an OID.
	 */
	public static String fromArray(String[] oid)
	{
		StringBuilder returnOid = new StringBuilder();
		for (int i = 0; i < oid.length; i++) {
			returnOid.append(oid[i]);
			if (i + 1 < oid.length) {
				returnOid.append(".");
			}
		}
		return returnOid.toString();
	}

	/**
	 * Renders an Array of sub-identifiers of an OID as an SMI string.
	 */
	public static String fromArrayToSMI(String[] oid)
	{
		StringBuilder returnOid = new StringBuilder();
		for (int i = 0; i < oid.length; i++) {
			returnOid.append(oid[i]);
			if (i + 1 < oid.length) {
				returnOid.append(" ");
			}
		}
		return returnOid.toString();
	}

	/**
	 * Renders an Array of sub-identifiers of an OID as an string, separating
	 * subIDs with dots ("."). A sequence like {1,5,4,3} will be rendered as
	 * "1.5.4.3".
	 *
	 * @param oid long[]
	 * @return String
	 */
	public static String fromLongArray(long[] oid)
	{
		final StringBuilder returnOID = new StringBuilder(oid.length * 3);
		for (int i = 0; i < oid.length; i++) {
			returnOID.append(oid[i]);
			if (i + 1 < oid.length) {
				returnOID.append(".");
			}
		}
		return returnOID.toString();
	}

	/**
	 * Converts oid to an array of its sub-identifiers.
	 */
	public long[] toLongArray() throws ObjectIDFormatException
	{
		return toLongArray(oid);
	}

	@Override
	public long[] getLongArray()
	{
		try {
			return toLongArray();
		}
		catch (ObjectIDFormatException e) {
		}
		return null;
	}

	
	/**
	 * Converts the given OID Name to an array of its sub-identifiers.
	 *
	 * @param oid String  an OID String like .1.3.6.1.2.1.1.1.0
	 * @return String[]  an Array of sub-identifiers.
	 */
	public static String[] toArray(String oid)
	{
		final StringTokenizer st = new StringTokenizer(oid, ".", false);
		final String[] outOid = new String[st.countTokens()];
		for (int i = 0; i < outOid.length; i++) {
			outOid[i] = st.nextToken();
		}
		return outOid;
	}

	/**
	 * Converts the given OID Name to an array of its sub-identifiers.
	 *
	 * @param oid String  an OID String like 1.3.6.1.2.1.1.1.0
	 * @return long[]  an Array of sub-identifiers.
	 */
	public static long[] toLongArray(String oid) throws ObjectIDFormatException
	{
		// Delimiters are returned as tokens, so the first array is sized for dots too and is cut
		// down to k at the end. A quoted part becomes one sub-ID per character, and it may contain
		// dots: "1.'a.b'.2" gives [1, 97, 46, 98, 2].
		final StringTokenizer st = new StringTokenizer(oid, ".", true);
		long[] outOid = new long[st.countTokens()];
		int k = 0;

		StringBuilder strBuf = null;
		
		while (st.hasMoreTokens()) {
			String tok = st.nextToken();
			if ((strBuf == null) && tok.startsWith("'")) {
				strBuf = new StringBuilder();
				tok = tok.substring(1);
			}
			if ((strBuf != null) && tok.endsWith("'")) {
				strBuf.append(tok.substring(0, tok.length() - 1));
				ObjectID subOID = asOID(strBuf.toString());
				// A quoted part can yield more sub-IDs than its tokens, so the array grows to hold
				// what is already parsed, the remaining tokens and the whole quoted string.
				long[] newOID = new long[outOid.length + st.countTokens() +
				subOID.size()];
				System.arraycopy(outOid, 0, newOID, 0, k);
				System.arraycopy(subOID.getLongArray(), 0, newOID, k, subOID.size());
				outOid = newOID;
				k += subOID.size();
				strBuf = null;
				continue;
			}
			if (strBuf != null) {
				strBuf.append(tok);
			}
			else
				if (!".".equals(tok)) {
					try {
						outOid[k++] = Long.parseLong(tok);
					} catch (NumberFormatException e) {
						throw new ObjectIDFormatException();
					}
				}
		}
		if (k < outOid.length) {
			long[] newOID = outOid;
			outOid = new long[k];
			System.arraycopy(newOID, 0, outOid, 0, k);
		}
		return outOid;
	}

	/**
	 * Trims the last sub-identifier from the given OID.
	 * @param oid String Object ID to be trimmed
	 * @return String trimmed OID
	 */
	public static String trim(String oid)
	{
		// Example: "1.3.6" gives "1.3". Without a dot the result is empty.
		int p = oid.lastIndexOf(".");
		if (p >= 0) {
			return oid.substring(0, p);
		}
		return "";
	}

	/**
	 * Trims the last sub-identifier from the given OID.
	 */
	public static ObjectID trim(ObjectID oid)
	{
		int p = oid.toString().lastIndexOf('.');
		if (p >= 0) {
			return new ObjectID(oid.toString().substring(0, p));
		}
		return new ObjectID();
	}

	@Override
	public IObjectID trim() {
		return ObjectID.trim(this);
	}

	/**
	 * Turns an OID into a digit sequence by replacing each dot with a zero.
	 *
	 * @return String
	 */
	public static String toNumSeq(String oid)
	{
		// Example: "1.3.6" becomes "10306", which the hash methods read as one big number.
		return oid.replace('.','0');
	}

	public long getLastSubID() throws ObjectIDFormatException {
		needLongArray();
		return subIDs[subIDs.length - 1];
	}
	/**
	 * Gets the last sub-identifier from the given OID.
	 * @param oid String an OID
	 * @return String the last sub-identifier of the given OID
	 */
	public static String getLastSubID(String oid) {
		int p = oid.lastIndexOf(".");
		if (p >= 0) {
			return oid.substring(p + 1);
		}
		// Without a dot, the whole string is the last sub-ID.
		return oid;
	}

	/**
	 * Gets the last sub-identifier from the given OID.
	 * @param oid ObjectID an OID
	 * @return ObjectID the last sub-identifier of the given OID
	 */
	public static ObjectID getLastSubID(ObjectID oid) {
		int p = oid.toString().lastIndexOf(".");
		if (p >= 0) {
			return new ObjectID(oid.toString().substring(p + 1));
		}
		return oid;
	}

	public static long longHashCode(String oid) throws ObjectIDFormatException
	{
		String nSeq = toNumSeq(oid);
		if (nSeq.isEmpty()) {
			return 0;
		}
		BigInteger aBigInt;
		try {
			aBigInt = new BigInteger(toNumSeq(oid));
		}
		catch (NumberFormatException e) {
			throw new ObjectIDFormatException();
		}
		return aBigInt.mod(BigInteger.valueOf(Long.MAX_VALUE)).longValue();
	}

	public static int intHashCode(String oid) throws ObjectIDFormatException
	{
		String nSeq = toNumSeq(oid);
		if (nSeq.isEmpty()) {
			return 0;
		}
		BigInteger aBigInt;
		try {
			aBigInt = new BigInteger(toNumSeq(oid));
		}
		catch (NumberFormatException e) {
			throw new ObjectIDFormatException();
		}
		// Taking the number modulo Integer.MAX_VALUE keeps the hash non-negative. Example: "1.3"
		// gives 103.
		return aBigInt.mod(BigInteger.valueOf(Integer.MAX_VALUE)).intValue();
	}

	
	/**
	 * @returns a "polynomial+modulus method"-style hash code
	 */
	@Override
	public int hashCode()
	{
		// A hash of 0 or more is cached, since intHashCode never returns a negative value. On a
		// format error, 0 is returned but not stored, so the text is parsed again on each call.
		if (this.hash >= 0) {
			return this.hash;
		}
		try {
			hash = intHashCode(oid);
		} catch (ObjectIDFormatException e) {
			return 0;
		}
		return hash;
	}

	/**
	 * Returns true if o is an object of type ObjectID and it represents the same
	 * object identifier as this object ID.
	 *
	 */
	@Override
	public boolean equals(Object o)
	{
		// Equality compares the stored text, not parsed sub-IDs, so "1.3" and ".1.3" are not
		// equal.
		if (o instanceof ObjectID) {
			return this.oid.equals(((ObjectID) o).oid);
		}
		return false;
	}

	/**
	 * Tests whether the OID is lexicographically less that another OID.
	 */
	public boolean isLessThan(ObjectID o) throws ObjectIDFormatException
	{
		needLongArray();
		o.needLongArray();
		// When one OID is a prefix of the other, the shorter one is less.
		int minSize = Math.min(subIDs.length, o.subIDs.length);
		for (int i = 0; i < minSize; i++) {
			if (subIDs[i] != o.subIDs[i]) {
				if (subIDs[i] < o.subIDs[i]) {
					return true;
				}
				else {
					return false;
				}
			}
		}
		if (subIDs.length < o.subIDs.length) {
			return true;
		}
		else {
			return false;
		}
	}

	/**
	 * Tests whether the OID is lexicographically less that another OID.
	 */
	@Override
	public boolean isLessThan(IObjectID o) {
		try {
			return this.isLessThan((ObjectID)o);
		} catch (Exception e) {
		}
		return false;
	}

	@Override
	public boolean isEmpty() {
		// A lone dot also counts as empty.
		return (oid.isEmpty() || oid.equals("."));
	}

	@Override
	public boolean isParentOf(IObjectID o) {
		// check for size so that oidToTest=".1.3" does not result in "true" if this
		// .1.3.6
		return ((o.size() - 1 == size()) &&
				(o.toString().startsWith(oid + ".")));
	}

	@Override
	public boolean isRootOf(IObjectID oidToTest) {
		// Any depth below this OID counts. The trailing dot keeps "1.30" from matching "1.3".
		return oidToTest.toString().startsWith(oid + ".");
	}

	@Override
	public boolean isDescendantOf(IObjectID o, int levelsAbove) {
		// check for size so that oidToTest=".1.3" does not result in "true" if this
		// .1.3.6
		return ((o.size() + levelsAbove == size()) &&
				(oid.startsWith(o.toString() + ".")));
	}

	@Override
	public boolean isChildOf(IObjectID o) {
		return isDescendantOf(o, 1);
	}

	/**
	 * Utility method that tests whether the first OID is "less than" the second
	 * in a lexicographical ordering.
	 */
	public static boolean compare(ObjectID oid1, ObjectID oid2)
	{
		// This is true only when oid1 sorts strictly before oid2. Errors give false.
		return ObjectIDPredicate.instance.execute(oid1, oid2);
	}

	/**
	 * Compares for order. Returns a negative integer, zero, or a positive
	 * integer as this object is less than, equal to, or greater than
	 * the specified object.
	 */
	@Override
	public int compareTo(Object obj)
	{
		// Format errors are rethrown unchecked. Any object that is not an ObjectID compares as
		// greater than this.
		if (obj instanceof ObjectID) {
			try {
				ObjectID other = (ObjectID) obj;
				needLongArray();
				other.needLongArray();
				int minSize = Math.min(subIDs.length, other.subIDs.length);
				for (int i = 0; i < minSize; i++) {
					if (subIDs[i] != other.subIDs[i]) {
						if (subIDs[i] < other.subIDs[i]) {
							return -1;
						}
						return 1;
					}
				}
				if (subIDs.length == other.subIDs.length) {
					return 0;
				}
				if (subIDs.length < other.subIDs.length) {
					return -1;
				}
				return 1;
			} catch (ObjectIDFormatException oidf) {
				throw new RuntimeException(oidf);
			}
		}
		else {
			return -1;
		}
	}

	/**
	 * Returns the next peer (next sibling) of this Object ID.
	 * @throws ObjectIDFormatException an invalid OID has been passed
	 * @return ObjectID the next peer object ID
	 */
	public ObjectID nextPeer() throws ObjectIDFormatException
	{
		return nextPeer(1);
	}

	/**
	 * Returns the nth next peer (nth next sibling) of this Object ID.
	 * @throws ObjectIDFormatException an invalid OID has been passed
	 * @return ObjectID the nth next peer object ID
	 */
	public ObjectID nextPeer(int n) throws ObjectIDFormatException
	{
		needLongArray();
		long[] newOID = new long[subIDs.length];
		System.arraycopy(subIDs, 0, newOID, 0, subIDs.length);
		// Only the last sub-ID changes. Example: "1.3.6" with n = 2 gives "1.3.8".
		newOID[subIDs.length - 1] += n;
		return new ObjectID(newOID);
	}

	@Override
	public boolean isValid() {
		// Valid means only digits and dots, or text with a quote that parses as a quoted sub-ID.
		if ((oid == null) || (oid.trim().isEmpty())) return false;
		for (int i=0; i<oid.length(); i++) {
			if (!(Character.isDigit(oid.charAt(i)) || (oid.charAt(i) == '.'))) {
				if (oid.indexOf('\'') >= 0) {
					// OctetString sub ID
					try {
						needLongArray();
						return true;
					} catch (ObjectIDFormatException oe) {
						// fall through
					}
				}
				return false;
			}
		}
		return true;
	}

	public String getFirstUnresolvedSubId() {
		StringTokenizer st = new StringTokenizer(oid, ".", false);
		while (st.hasMoreTokens()) {
			String subId = st.nextToken();
			if (subId.isEmpty()) {
				continue;
			}
			// Example: "1.3.foo.4" returns "foo". Returns null when every token starts with a
			// digit.
			if (!Character.isDigit(subId.charAt(0))) {
				return subId;
			}
		}
		return null;
	}

	public ObjectID getValidPrefix() {
		StringTokenizer st = new StringTokenizer(oid, ".", false);
		List<Long> subIdList = new ArrayList<Long>();
		while (st.hasMoreTokens()) {
			String subId = st.nextToken();
			int i=0;
			while ((i<subId.length()) && (Character.isDigit(subId.charAt(i)))) i++;
			try {
				// Stops at the first token that is not a number. Example: "1.3.foo.4" gives 1.3.
				subIdList.add(Long.parseLong(subId));
			} catch (NumberFormatException nfe) {
				break;
			}
		}
		long[] o = new long[subIdList.size()];
		for (int i=0; i<o.length; i++) {
			o[i] = subIdList.get(i);
		}
		return new ObjectID(o);
	}

	
	/**
	 * @return String
	 */
	public String toSMI()
	{
		StringBuilder sb = new StringBuilder("{");
		StringTokenizer st = new StringTokenizer(oid, ".", false);
		while (st.hasMoreTokens()) {
			// Each sub-ID gets a space on both sides, so "1.3" gives "{ 1  3 }".
			sb.append(" " + st.nextToken() + " ");
		}
		sb.append("}");
		return sb.toString();
	}

	/**
	 * @return the ASN.1 SMIv2 encoding of a ".1.3.6.x" oid
	 */
	public String toSMI(String parentName)
	{
		StringBuilder sb = new StringBuilder("{ ");
		sb.append(parentName + " ");
		
		// Only the last sub-ID is kept. Example: "1.3.6" with "x" gives "{ x 6 }".
		sb.append(oid.substring(oid.lastIndexOf(".") + 1));
		sb.append(" }");
		return sb.toString();
	}

	public String toSMI(MIBRepository mib, int addIndex,
			MIBObject parentObject,
			String qualifiedParentName)
	{
		try {
			needLongArray();

			// The sub-IDs past the parent's OID are written as numbers after the parent name. If
			// the text cannot be parsed, the raw text is returned in braces.
			int indexSize = size - parentObject.getOid().size();
			// Build SMIv2 String:
			StringBuffer rep = new StringBuffer("{ ");
			String parentName;
			if (qualifiedParentName != null) {
				parentName = qualifiedParentName + "." + parentObject.getName();
			}
			else {
				parentName = parentObject.getName();
			}
			// Add parent name:
			MIBObject.addObjectLink(addIndex, rep, parentName);
			rep.append(' ');
			for (int i = size - indexSize; i < size; i++) {
				if (i + 1 < size) {
					mib.getObjectName(getPrefix(i + 1));
				}
				rep.append(subIDs[i]);
				rep.append(' ');
			}
			rep.append('}');
			return rep.toString();
		}
		catch (ObjectIDFormatException e) {
			return "{ " + oid + " }";
		}
	}

	public String toSMI(int addIndex,
			MIBObject parentObject,
			String qualifiedParentName)
	{
		try {
			needLongArray();
			int indexSize = size - parentObject.getOid().size();
			// Build SMIv2 String:
			StringBuffer rep = new StringBuffer("{ ");
			String parentName;
			if (qualifiedParentName != null) {
				parentName = qualifiedParentName + "." + parentObject.getName();
			}
			else {
				parentName = parentObject.getName();
			}
			// Add parent name:
			MIBObject.addObjectLink(addIndex, rep, parentName);
			rep.append(' ');
			for (int i = size - indexSize; i < size; i++) {
				rep.append(subIDs[i]);
				rep.append(' ');
			}
			rep.append('}');
			return rep.toString();
		}
		catch (ObjectIDFormatException e) {
			return "{ " + oid + " }";
		}
	}

	
	/**
	 * @return String
	 */
	@Override
	public String toString()
	{
		return oid;
	}

	public static boolean isIdentifier(String lastName)
	{
		// The name must start with a letter, then use only letters, digits and hyphens, with no
		// double hyphen. "a--b" fails.
		if (lastName.isEmpty()) return false;
		if (!Character.isLetter(lastName.charAt(0))) return false;
		if (lastName.indexOf("--") >= 0) return false;
		char[] chars = lastName.toCharArray();
		for (int i=1; i<chars.length; i++) {
			if ((Character.isLetterOrDigit(chars[i])) ||
				((i < chars.length) && (chars[i] == '-'))) {
				continue;
			} else {
				return false;
			}
		}
		return true;
	}

	public static ObjectID asOID(String aString) {
		long[] subIDs = new long[aString.length()];
		for (int i=0; i<aString.length(); i++) {
			// Only the low 8 bits of each character are kept.
			subIDs[i] = ((long)aString.charAt(i))&0x000000ff;
		}
		return new ObjectID(subIDs);
	}

	public static ObjectID asOID(byte[] aString) {
		long[] subIDs = new long[aString.length];
		for (int i=0; i<aString.length; i++) {
			subIDs[i] = ((long)aString[i])&0x000000ff;
		}
		return new ObjectID(subIDs);
	}

	public String asString() throws ObjectIDFormatException {
		needLongArray();
		StringBuilder sb = new StringBuilder();
		for (int i=0; i<subIDs.length; i++) {
			sb.append((char)subIDs[i]);
		}
		return sb.toString();
	}

	public byte[] asByteArray() throws ObjectIDFormatException {
		needLongArray();
		byte[] bytes = new byte[subIDs.length];
		for (int i=0; i<subIDs.length; i++) {
			// Each sub-ID is cut to its low 8 bits. Example: 300 becomes 44.
			bytes[i] = (byte)subIDs[i];
		}
		return bytes;
	}

	public int[] asIntArray() throws ObjectIDFormatException {
		needLongArray();
		int[] ints = new int[subIDs.length];
		for (int i=0; i<subIDs.length; i++) {
			// Each sub-ID is cut to 32 bits.
			ints[i] = (int)subIDs[i];
		}
		return ints;
	}

	public boolean isPeerOf(ObjectID other) {
		if (this.size() == other.size()) {
			if (this.size <= 1) {
				return true;
			}
			try {
				needLongArray();
				other.needLongArray();
			} catch (ObjectIDFormatException e) {
				return false;
			}
			for (int i=0; i<this.size-1; i++) {
				if (this.subIDs[i] != other.subIDs[i]) {
					return false;
				}
			}
			return true;
		}
		return false;
	}

	@Override
	public List<String> getSubIdentifiers() {
		StringTokenizer st = new StringTokenizer(oid, ".");
		List<String> subIds = new ArrayList<String>(st.countTokens()+1);
		while (st.hasMoreTokens()) {
			subIds.add(st.nextToken());
		}
		return subIds;
	}

	@Override
	public String getLastSubIdentifier() {
		// The parsed array is used when present. Otherwise the last sub-ID is read from the text.
		if (subIDs != null) {
			try {
				return ""+getLastSubID();
			} catch (Exception e) {
				return null;
			}
		} else if (this.size() > 0) {
			return getLastSubID(oid);
		}
		return null;
	}
}
