/*
 * Callback handed a temporary file or directory, returning a result.
 */
package com.quariro.foundation.util;

import java.io.File;

public interface Action<T> {

  public T action(File tmpFile) throws Exception;
}
