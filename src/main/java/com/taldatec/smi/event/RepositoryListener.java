package com.taldatec.smi.event;

import java.util.EventListener;

/**
 * Is told when a repository manager reads or writes a module.
 */
public interface RepositoryListener extends EventListener {

  /**
   * Called before a module is read.
   *
   * @param event the event; a listener may set the stream to read from or turn off the defaults
   */
  void readModule(RepositoryEvent event);

  /**
   * Called after a module has been read.
   *
   * @param event the event of the read
   */
  void afterReadModule(RepositoryEvent event);

  /**
   * Called before a module is written.
   *
   * @param event the event; a listener may set the stream to write to or turn off the defaults
   */
  void writeModule(RepositoryEvent event);
}
