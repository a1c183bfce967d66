// Stand-in for the auto image slider library (not served here): the page animation asked for.
package com.smarteist.autoimageslider;

public enum SliderAnimations {
    HORIZONTALFLIPTRANSFORMATION
}
