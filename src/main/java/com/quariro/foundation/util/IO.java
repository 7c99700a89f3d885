package com.quariro.foundation.util;

import com.google.common.io.ByteStreams;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.log4j.Logger;

/**
 * Provides some helper methods for I/O.
 */
public final class IO {

  private static final Logger log = Logger.getLogger(IO.class);
  
  private IO() {}
  
  /**
   * Will return a byte array of a resource. The resource will be loaded through
   * the class loader of {@link IO}.
   * 
   * @param path The path to the resource on the class path.
   * @return The contents of the resource.
   * @throws IOException If reading the resource fails.
   */
  public static byte[] resource(final String path) throws IOException {
    
    return resource(IO.class, path);
  }
  
  /**
   * Will return a byte array of a resource. The resource will be loaded through
   * the class loader of "clazz".
   * 
   * @param clazz The class whose class loader is used.
   * @param path The path to the resource on the class path.
   * @return The contents of the resource.
   * @throws IOException If reading the resource fails.
   */
  public static byte[] resource(final Class clazz, final String path) throws IOException {
    // getResourceAsStream returns null for a missing path, so that case fails inside toByteArray
    // rather than with a clear message.
    try(final InputStream in = clazz.getClassLoader().getResourceAsStream(path)) {
      return ByteStreams.toByteArray(in);
    }
  }
  
  /**
   * Will return a string of a resource. The resource will be loaded through
   * the class loader of {@link IO}.
   * 
   * @param path The path to the resource on the class path.
   * @return The contents of the resource in the default charset.
   * @throws IOException If reading the resource fails.
   */
  public static String resourceAsString(final String path) throws IOException {
    
    return resourceAsString(IO.class, path);
  }
  
  /**
   * Will return a string of a resource. The resource will be loaded through
   * the class loader of "clazz".
   * 
   * @param clazz The class whose class loader is used.
   * @param path The path to the resource on the class path.
   * @return The contents of the resource in the default charset.
   * @throws IOException If reading the resource fails.
   */
  public static String resourceAsString(final Class clazz, final String path) throws IOException {
    // Decodes with the platform default charset, so non-ASCII text may differ between machines.
    return new String(resource(clazz, path));
  }

  /**
   * Will write a byte array to a file.
   *
   * @param f The file to write to.
   * @param contents The byte array to write.
   * @throws IOException If the file cannot be written.
   */
  public static final void writeByteArrayToFile(final File f, final byte[] contents) throws IOException {

    FileOutputStream fos = null;
    try {

      // Truncates an existing file; the stream is never wrapped in a buffer, so a single write
      // suffices.
      fos = new FileOutputStream(f);
      fos.write(contents);
    }
    finally {

      if(fos != null) {

        // If flush throws, close is skipped and the handle stays open.
        fos.flush();
        fos.close();
      }
    }
  }

  /**
   * Will run the {@link Action#action(File)} method inside of a temporary 
   * directory.
   * 
   * @param a The action to run with the temporary directory.
   * @return Will return the result of your actions.
   * @throws Exception If creating the directory or the action fails.
   */
  public static final <T> T withTemporaryDirectory(final Action<T> a) throws Exception {

    File dir = null;
    try {
    
      // Will create a temporary file and use the file attributes to create
      // a temporary directory.
      dir = File.createTempFile("temp", "dir");
      // The placeholder file must be removed first, or mkdir fails because the name is taken.
      dir.delete();
      dir.mkdir();

      if(log.isDebugEnabled())
        log.debug("Created directory with name " + dir.getAbsolutePath());
      
      // Whatever the action returns or throws, the directory tree is removed afterwards.
      return a.action(dir);
    }
    catch(IOException e) {
      throw e;
    }
    finally {

      if(dir != null) {

        // Runs even when mkdir failed, in which case only the missing path is passed along.
        deleteDirectory(dir);
        
        if(log.isDebugEnabled())
          log.debug("Removed directory with name " + dir.getAbsolutePath());
      }
    }
  }
    
  /**
   * Will run the {@link Action#action(File)} method inside of a temporary 
   * file. The function will create the file on disk and delete it on exit.
   * 
   * @param a The action to run with the temporary file.
   * @return The result of the action.
   * @throws Exception If creating the file or the action fails.
   */
  public static final <T> T withTemporaryFile(final Action<T> a) throws Exception {

    File f = null;
    try {

      f = File.createTempFile("temp", "file");
      if(log.isDebugEnabled())
        log.debug("Created file with name " + f.getAbsolutePath());

      // The file exists and is empty when the action receives it.
      return a.action(f);
    }
    finally {

      if(f != null) {

        // Return value is ignored, so a file still held open may be left behind.
        f.delete();

        if(log.isDebugEnabled())
          log.debug("Removed file with name " + f.getAbsolutePath());
      }
    }
  }

  /**
   * Will delete a directory and his sub directories.
   *
   * @param dir The directory to delete.
   */
  private static final void deleteDirectory(final File dir) {

    if(dir != null) {

      // listFiles returns null when dir is not a directory or cannot be read.
      final File[] childs = dir.listFiles();
      if(childs != null) {

        for(final File f : childs) {

          // Children must be emptied first, since File.delete refuses non-empty directories.
          if(f.isDirectory())
            deleteDirectory(f);

          // Delete the child.
          f.delete();
        }
      }

      // Delete the directory itself.
      dir.delete();
    }
  }
}
