package com.quariro.foundation.util;

import java.io.File;
import java.nio.file.Files;

/**
 * Example caller: writes the first argument into a file inside a temporary directory,
 * reads it back, and prints the second argument as an ISO date.
 */
public class Example {

  public static void main(final String[] args) throws Exception {

    // The directory is removed once the action returns, so the file is read back inside it.
    final String text = IO.withTemporaryDirectory(new Action<String>() {
      public String action(final File dir) throws Exception {
        final File f = new File(dir, "note.txt");
        IO.writeByteArrayToFile(f, args[0].getBytes());
        return new String(Files.readAllBytes(f.toPath()));
      }
    });
    System.out.println("read back: " + text);

    final DateTimeHelper helper = new DateTimeHelper();
    // args[1] must be text that parse accepts; other text throws IllegalArgumentException.
    System.out.println("date: " + helper.format(helper.parse(args[1])));
  }
}
