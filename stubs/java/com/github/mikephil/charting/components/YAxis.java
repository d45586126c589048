// Stand-in for MPAndroidChart (com.github.mikephil.charting): a vertical axis of a chart (left or
// right).
package com.github.mikephil.charting.components;

/**
 * Lacks the library's 10% range padding.
 */
public class YAxis extends AxisBase {

    public enum AxisDependency {
        LEFT, RIGHT
    }

    private final AxisDependency mAxisDependency;

    public YAxis(AxisDependency position) {
        mAxisDependency = position;
    }

    public AxisDependency getAxisDependency() {
        return mAxisDependency;
    }

    /**
     * Sets the label count; with force, exactly that many labels are spread evenly over the range.
     */
    public void setLabelCount(int count, boolean force) {
        setLabelCount(count);
        mForceLabels = force;
    }
}
