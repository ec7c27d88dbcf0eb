package com.taldatec.smiparser;

import static org.junit.jupiter.api.Assertions.*;

import com.taldatec.mib.*;
import com.taldatec.mib.pib.PIBIndexPart;
import com.taldatec.mib.pib.PIBObjectType;
import com.taldatec.smi.IModule;
import com.taldatec.smi.event.ImportModuleListener;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Vector;
import org.junit.jupiter.api.Test;

class SMIParserTest {

  /** Gives the test base module for the base module names, as the repository would. */
  static final ImportModuleListener IMPORTER = name -> {
    if (!List.of("SNMPv2-SMI", "RFC1155-SMI", "COPS-PR-SPPI").contains(name)) {
      throw new FileNotFoundException(name);
    }
    return load(resource("SNMPv2-SMI"), null, false).getModule("SNMPv2-SMI");
  };

  static String resource(String name) {
    try (InputStream in = SMIParserTest.class.getResourceAsStream("/smiparser/" + name)) {
      return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }
    catch (Exception ex) {
      throw new IllegalStateException(ex);
    }
  }

  /** Parses a text as the repository does; the errors are returned in errors. */
  static MIBRepository load(String text, List errors, boolean lenient) {
    try {
      SMIParser parser = new SMIParser(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)));
      parser.setLenient(lenient ? 1 : 0);
      parser.setMaxErrors(10);
      SMIRepository tree = parser.Input("test");
      tree.setImporter(IMPORTER);
      tree.createOids();
      SMI2Java visitor = lenient ? new LenientSMI2Java(tree, 0) : new SMI2Java(tree, 0);
      visitor.setErrors(parser.getErrors());
      tree.jjtAccept(visitor, new Vector());
      if (errors != null) {
        errors.addAll(visitor.getErrors());
      }
      else {
        assertEquals(List.of(), visitor.getErrors());
      }
      return visitor.getRepository();
    }
    catch (ParseException ex) {
      throw new IllegalStateException(ex);
    }
  }

  @Test
  void smoke() {
    MIBRepository rep = load(resource("TEST-MIB"), null, false);
    MIBModule m = rep.getModule("TEST-MIB");
    System.out.println(m.toSMI(1, rep, "\n"));
  }
}
