// Stand-in for MPAndroidChart (not served): only the members the app calls.
package com.github.mikephil.charting.components;

/** An axis of a chart; the app only receives it in formatter callbacks. */
public abstract class AxisBase {
}
