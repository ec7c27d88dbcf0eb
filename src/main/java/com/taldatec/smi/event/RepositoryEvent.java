package com.taldatec.smi.event;

import com.taldatec.smi.IModule;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.EventObject;

/**
 * Tells the repository listeners that a module is about to be read, has been read, or is about
 * to be written. A listener may hand in the stream to read the module from or to write it to,
 * or turn off the repository's default locations.
 */
public class RepositoryEvent extends EventObject {

  private String moduleName;
  private IModule module;
  private InputStream inputStream;
  private OutputStream outputStream;
  private boolean useDefaults = true;

  /**
   * Creates an event for a module that is to be read.
   *
   * @param source the repository manager
   * @param moduleName the name of the module
   */
  public RepositoryEvent(Object source, String moduleName) {
    this(source, moduleName, null);
  }

  /**
   * Creates an event for a module that is to be written.
   *
   * @param source the repository manager
   * @param moduleName the name of the module
   * @param module the module
   */
  public RepositoryEvent(Object source, String moduleName, IModule module) {
    super(source);
    this.moduleName = moduleName;
    this.module = module;
  }

  /**
   * Returns the name of the module.
   *
   * @return the module name
   */
  public String getModuleName() {
    return moduleName;
  }

  /**
   * Returns the module that is to be written.
   *
   * @return the module, or null when a module is read
   */
  public IModule getModule() {
    return module;
  }

  /**
   * Returns the stream a listener handed in to read the module from.
   *
   * @return the stream or null
   */
  public InputStream getInputStream() {
    return inputStream;
  }

  /**
   * Sets the stream to read the module from instead of the repository's files.
   *
   * @param inputStream the stream
   */
  public void setInputStream(InputStream inputStream) {
    this.inputStream = inputStream;
  }

  /**
   * Returns the stream a listener handed in to write the module to.
   *
   * @return the stream or null
   */
  public OutputStream getOutputStream() {
    return outputStream;
  }

  /**
   * Sets the stream to write the module to instead of the repository's file.
   *
   * @param outputStream the stream
   */
  public void setOutputStream(OutputStream outputStream) {
    this.outputStream = outputStream;
  }

  /**
   * Indicates whether the repository uses its default locations when no stream was handed in.
   *
   * @return true by default
   */
  public boolean isUseDefaults() {
    return useDefaults;
  }

  /**
   * Turns the repository's default locations on or off.
   *
   * @param useDefaults false to skip the repository's files
   */
  public void setUseDefaults(boolean useDefaults) {
    this.useDefaults = useDefaults;
  }
}
