/*
 * Clock returning a new current-time Date per call; subclasses override now().
 */
package com.quariro.foundation.util;

import java.util.Date;

public class DateGenerator {

  public Date now() {
    return new Date();
  }
}
