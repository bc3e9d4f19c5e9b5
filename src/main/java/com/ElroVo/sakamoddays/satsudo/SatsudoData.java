/*
 * Holds shared constants for the satsudo feature; the class cannot be instantiated.
 */
package com.ElroVo.sakamoddays.satsudo;

public final class SatsudoData {
  public static final String SATSUDO_UNLOCKED_KEY = "sakamoddays_satsudo_unlocked";
  public static final double SCAN_RADIUS = 32.0D;
  /**
   * 20 * 5 gives 100 ticks.
   */
  public static final int SCAN_DURATION_TICKS = 20 * 5;

  private SatsudoData() {
  }
}
