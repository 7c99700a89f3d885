/*
 * Date source whose now() returns the one Date passed in, on every call.
 */
package com.quariro.foundation.util;

import java.util.Date;

public class ConstantDateGenerator extends DateGenerator {

  private final Date d;

  public ConstantDateGenerator(Date d) {
    this.d = d;
  }

  @Override
  public Date now() {
    return d;
  }
}
