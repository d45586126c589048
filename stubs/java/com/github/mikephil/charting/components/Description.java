// Stand-in for MPAndroidChart (com.github.mikephil.charting): the chart's description text, drawn
// at its bottom right corner when enabled and not empty.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {

    private String mText = "Description Label";

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        mText = text;
    }
}
