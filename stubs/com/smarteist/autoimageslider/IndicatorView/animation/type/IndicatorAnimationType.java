// Stand-in for the auto image slider library (not served here): the indicator animation asked for.
package com.smarteist.autoimageslider.IndicatorView.animation.type;

public enum IndicatorAnimationType {
    WORM
}
