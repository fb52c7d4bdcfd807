/*
 * Formats chart values as short numbers with a magnitude suffix, recursing once for each further
 * factor of a thousand.
 */
package com.soltanor.android.core;

import com.github.mikephil.charting.utils.ValueFormatter;

public class CustomChartValueFormatter implements ValueFormatter {
  /* Suffix characters */
  private static char[] SUFFIXES = new char[]{'k', 'm', 'b', 't'};

  /**
   * Example: 1234 plus 0.1 gives (long)1234/100 = 12, then /10 = 1.2, which is not round, so the
   * result is "1.2k"; 1500000 gives 1500, which recurses to "1.5m".
   */
  private static String coolFormat(float value, int iteration) {
    float d = ((long) value / 100) / 10.0f;
    boolean isRound = (d * 10) % 10 == 0;//true if the decimal part is equal to 0 (then it's trimmed anyway)

    return (d < 1000) ? ("" + (d > 99.9 || isRound || (!isRound && d > 9.99) ? (int) d * 10 / 10 : "" + d) // this determines the class, i.e. 'k', 'm' etc
              + "" + SUFFIXES[iteration]) : coolFormat(d, iteration + 1);
  }

  @Override
  public String getFormattedValue(float value) {
    value += 0.1f;
    return coolFormat(value, 0);
  }
}
