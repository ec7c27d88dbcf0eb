package com.talvador.smi;

import java.util.List;

import org.snmp4j.smi.MaxAccess;
import org.snmp4j.smi.Variable;

public interface SmiObjectType extends SmiObject, SmiValueType  {

    /**
     * Gets the {@link MaxAccess} information that is implicitly defined by a {@link SmiType#ObjectType}.
     * @return
     *    one of {@link MaxAccess}.
     */
    MaxAccess getMaxAccess();

    List<SmiObjectType> getColumns();

    List<SmiObjectTypeIndex> getIndexObjects();

    /**
     * An object type counts as a table entry only when it has at least one index object. A null
     * index list counts as empty. getIndexObjects is called twice, so it must return the same list
     * on each call.
     */
    default boolean isTableEntry() {
        if (getIndexObjects()!=null && !getIndexObjects().isEmpty()) {
            return true;
        }
        return false;
    }

    /**
     * Gets the units of the measured values of the related value type (if defined).
     * @return {@code null} if no units are defined.
     */
    String getUnits();

    /**
     * Maximum legal size of value (0 if not applicable).
     * @implSpec this value should be taken from {@link #getSyntax()} and does not need to be parsed
     * @return the maximum size as defined by the SMI data type.
     */
    int getMaxValueLength();

    /**
     * Minimum legal size of value. (0 if not applicable).
     * @implSpec this value should be taken from {@link #getSyntax()} and does not need to be parsed
     * @return the minimum size as defined by the SMI data type.
     */
    int getMinValueLength();

    /**
     * Gets the default value from the MIB definition.
     *
     * @implSpec this method should parse the default value defined in the SMI DEFVAL statement
     *  if defined and can  be passed  into {@link org.snmp4j.smi.Variable#parseFromSMI(String)}.
     *
     * @return {@code null} if no default value defined, else the default
     *   value as string representation.
     */
    String getDefaultValue();

    Variable getDefaultVariable();

    Variable createNewVariable();
}
