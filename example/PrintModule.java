import com.taldatec.mib.MIBModule;
import com.taldatec.mib.MIBRepository;
import com.taldatec.repository.TextFileRepositoryManager;
import com.taldatec.smi.event.RepositoryEvent;
import com.taldatec.smi.event.RepositoryListener;

import java.io.File;

/**
 * Loads a module by its name from a directory of SMI text files and prints it as SMI text.
 * Modules that are not in the directory, such as SNMPv2-SMI, come from the bundled modules.
 * Usage: java -cp target/classes example/PrintModule.java DIR MODULE
 */
public class PrintModule {

  /**
   * Prints a module loaded from a directory as SMI text.
   *
   * @param args the directory and the module name
   * @throws Exception if a module cannot be loaded
   */
  public static void main(String[] args) throws Exception {
    TextFileRepositoryManager manager = new TextFileRepositoryManager();
    manager.setPath(new File(args[0]));
    manager.addRepositoryListener(new RepositoryListener() {
      /**
       * Reads the module from the directory if it is there, else from the bundled modules.
       *
       * @param event the event of the read
       */
      public void readModule(RepositoryEvent event) {
        event.setUseDefaults(manager.isModuleAvailable(event.getModuleName()));
      }

      /**
       * Does nothing.
       *
       * @param event the event of the read
       */
      public void afterReadModule(RepositoryEvent event) {
      }

      /**
       * Does nothing.
       *
       * @param event the event of the write
       */
      public void writeModule(RepositoryEvent event) {
      }
    });
    MIBModule module = manager.loadModule(args[1]);
    // The parents of the definitions are named from the modules in one repository.
    MIBRepository rep = new MIBRepository();
    for (String source : module.getImportSources()) {
      rep.addModule(manager.loadModule(source));
    }
    rep.addModule(module);
    System.out.print(module.toSMI(1, rep, "\n"));
  }
}
