/*
 * Checks the IO helpers. Class-path resources are read as bytes or text, and the stream is closed
 * afterwards. A file write replaces longer earlier content. withTemporaryDirectory and
 * withTemporaryFile hand a fresh empty directory or file to an Action and return its result. They
 * then delete the directory or file, including a nested tree and when the action throws.
 */
package com.quariro.foundation.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.nio.file.Files;

import org.junit.Test;

public class IOTest {

  @Test
  public void readsResourceAsBytesAndText() throws Exception {

    assertArrayEquals("hello\n".getBytes(), IO.resource("hello.txt"));
    assertArrayEquals(IO.resource("hello.txt"), IO.resource(IOTest.class, "hello.txt"));
    assertEquals("hello\n", IO.resourceAsString("hello.txt"));
    assertEquals("hello\n", IO.resourceAsString(IOTest.class, "hello.txt"));
  }

  @Test
  public void resourceStreamIsClosed() throws Exception {

    final boolean[] closed = new boolean[1];
    // This loader answers every resource name with a one-byte stream that records its close, so
    // the test needs no real resource.
    final ClassLoader loader = new ClassLoader(IOTest.class.getClassLoader()) {
      @Override
      public InputStream getResourceAsStream(final String name) {
        return new ByteArrayInputStream(new byte[] {7}) {
          @Override
          public void close() {
            closed[0] = true;
          }
        };
      }
    };
    // The proxy class is defined by the stub loader, so the lookup reaches the stub stream, as the
    // returned byte 7 shows. The flag then shows that IO.resource closed that stream.
    assertArrayEquals(new byte[] {7}, IO.resource(Proxy.getProxyClass(loader, Runnable.class), "any"));
    assertTrue(closed[0]);
  }

  @Test
  public void writeTruncatesLongerFile() throws Exception {

    final String text = IO.withTemporaryFile(new Action<String>() {
      public String action(final File f) throws Exception {
        IO.writeByteArrayToFile(f, "a longer text".getBytes());
        // Writing five bytes over thirteen must leave exactly five, so the write truncates instead
        // of overwriting in place.
        IO.writeByteArrayToFile(f, "short".getBytes());
        return new String(Files.readAllBytes(f.toPath()));
      }
    });
    assertEquals("short", text);
  }

  @Test
  public void temporaryDirectoryIsRemovedWithItsTree() throws Exception {

    final File[] seen = new File[1];
    final String result = IO.withTemporaryDirectory(new Action<String>() {
      public String action(final File dir) throws Exception {
        assertTrue(dir.isDirectory());
        assertEquals(0, dir.list().length);
        seen[0] = dir;
        // Two directory levels with a file inside mean the final check passes only if deletion
        // handles a non-empty tree.
        final File sub = new File(new File(dir, "a"), "b");
        assertTrue(sub.mkdirs());
        IO.writeByteArrayToFile(new File(sub, "c.txt"), new byte[] {1});
        return "done";
      }
    });
    assertEquals("done", result);
    assertFalse(seen[0].exists());
  }

  @Test
  public void temporaryDirectoryIsRemovedWhenActionThrows() throws Exception {

    final File[] seen = new File[1];
    final IllegalStateException thrown = new IllegalStateException("boom");
    try {
      IO.withTemporaryDirectory(new Action<Void>() {
        public Void action(final File dir) throws Exception {
          seen[0] = dir;
          IO.writeByteArrayToFile(new File(dir, "x"), new byte[] {1});
          throw thrown;
        }
      });
      fail();
    }
    catch(IllegalStateException e) {
      // The action's own exception object must come out unchanged, not wrapped, with the directory
      // already deleted.
      assertSame(thrown, e);
    }
    assertFalse(seen[0].exists());
  }

  @Test
  public void temporaryFileExistsEmptyAndIsRemoved() throws Exception {

    final File[] seen = new File[1];
    final Long length = IO.withTemporaryFile(new Action<Long>() {
      public Long action(final File f) throws Exception {
        // The temporary file exists before the action writes anything, and its zero length is
        // returned as the result.
        assertTrue(f.isFile());
        seen[0] = f;
        return f.length();
      }
    });
    assertEquals(Long.valueOf(0), length);
    assertFalse(seen[0].exists());
  }
}
