package com.taldatec.mib;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * A set of MIB modules and of the definitions they hold, looked up by name and by OID.
 */
public class MIBRepository {

  protected Map<String, MIBModule> modules = new LinkedHashMap<String, MIBModule>();
  protected Vector<MIBObject> objects = new Vector<MIBObject>();
  private OrderedMap<ObjectID, MIBObject> objectsByOid = null;
  private Map<String, MIBObject> objectsByName = null;

  /**
   * Creates an empty repository.
   */
  public MIBRepository() {
  }

  /**
   * Builds a list of strings from an array.
   *
   * @param a the strings
   * @return a list of the strings
   */
  public static ArrayList<String> buildVector(String[] a) {
    return new ArrayList<String>(Arrays.asList(a));
  }

  /**
   * Builds a vector from an array.
   *
   * @param a the elements
   * @param <T> the element type
   * @return a vector of the elements
   */
  public static <T> Vector<T> buildVector(T[] a) {
    return new Vector<T>(Arrays.asList(a));
  }

  /**
   * Adds a module and all of its definitions.
   *
   * @param m the module
   */
  public void addModule(MIBModule m) {
    modules.put(m.getModuleName(), m);
    for (Iterator<MIBObject> it = m.objectsIterator(); it.hasNext();) {
      addObject(it.next());
    }
  }

  /**
   * Returns the module with the given name.
   *
   * @param moduleName the module name
   * @return the module or null
   */
  public MIBModule getModule(String moduleName) {
    return modules.get(moduleName);
  }

  /**
   * Returns an iterator over the modules, in the order they were added.
   *
   * @return the iterator
   */
  public Iterator<MIBModule> modulesIterator() {
    return modules.values().iterator();
  }

  /**
   * Adds a definition.
   *
   * @param o the definition
   */
  public void addObject(MIBObject o) {
    objects.add(o);
    structureChanged();
  }

  /**
   * Removes a definition; only the given instance is removed.
   *
   * @param o the definition
   */
  public void removeObject(MIBObject o) {
    for (int i = 0; i < objects.size(); i++) {
      if (objects.get(i) == o) {
        objects.remove(i);
        break;
      }
    }
    structureChanged();
  }

  /**
   * Tells the repository that definitions were added, removed, renamed or moved; its indexes
   * are rebuilt at the next look-up.
   */
  public void structureChanged() {
    objectsByOid = null;
    objectsByName = null;
  }

  private OrderedMap<ObjectID, MIBObject> oidIndex() {
    if (objectsByOid == null) {
      objectsByOid = new OrderedMap<ObjectID, MIBObject>(ObjectIDPredicate.instance, true);
      for (MIBObject o : objects) {
        if (!o.getOid().isEmpty()) {
          objectsByOid.add(o.getOid(), o);
        }
      }
    }
    return objectsByOid;
  }

  /**
   * Returns the definition with the given name; the one added first where several have it.
   *
   * @param name the name
   * @return the definition or null
   */
  public MIBObject getObject(String name) {
    if (objectsByName == null) {
      objectsByName = new LinkedHashMap<String, MIBObject>();
      for (MIBObject o : objects) {
        objectsByName.putIfAbsent(o.getName(), o);
      }
    }
    return objectsByName.get(name);
  }

  /**
   * Returns the definition with the given OID; the one added first where several have it.
   *
   * @param oid the object identifier
   * @return the definition or null
   */
  public MIBObject getObject(ObjectID oid) {
    return oidIndex().get(oid);
  }

  /**
   * Returns all definitions with the given OID.
   *
   * @param oid the object identifier
   * @return the definitions, in the order they were added
   */
  public MIBObject[] getObjectsByOid(ObjectID oid) {
    List<MIBObject> l = oidIndex().getValues(oid, k -> k.equals(oid));
    return l.toArray(new MIBObject[l.size()]);
  }

  /**
   * Returns the name of the definition with the given OID.
   *
   * @param oid the object identifier
   * @return the name or null
   */
  public String getObjectName(ObjectID oid) {
    MIBObject o = getObject(oid);
    return (o == null) ? null : o.getName();
  }
}
