package com.taldatec.mib.pib;

import com.taldatec.mib.MIBComplianceModule;
import com.taldatec.mib.MIBRepository;

/**
 * A MODULE of a PIB MODULE-COMPLIANCE definition. Its OBJECT clauses give the minimal access
 * as PIB-MIN-ACCESS.
 */
public class PIBComplianceModule extends MIBComplianceModule {

  public static final long serialVersionUID = 1000L;

  /**
   * Creates a compliance module.
   *
   * @param name the name of the module the requirements apply to
   */
  public PIBComplianceModule(String name) {
    super(name);
  }

  /**
   * Copies another compliance module.
   *
   * @param other the compliance module to copy
   */
  public PIBComplianceModule(PIBComplianceModule other) {
    super(other);
  }

  /**
   * Formats this compliance module as SMI text, with PIB-MIN-ACCESS in place of MIN-ACCESS.
   *
   * @param flags the rendering mode
   * @param repository the repository
   * @param compModule the compliance module compared with, or null
   * @param lineBreak the line separator
   * @return the SMI text
   */
  public String toSMI(int flags, MIBRepository repository, MIBComplianceModule compModule,
                      String lineBreak) {
    return super.toSMI(flags, repository, compModule, lineBreak)
        .replace("\tMIN-ACCESS ", "\tPIB-MIN-ACCESS ");
  }
}
