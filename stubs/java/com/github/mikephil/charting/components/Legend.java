// Stand-in for MPAndroidChart (com.github.mikephil.charting): the chart legend; here only its
// on/off setting is kept (the charts draw no legend).
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
