// Stand-in for the Android Image Cropper library (not served): only the guideline option it is given.
package com.theartofdev.edmodo.cropper;

public class CropImageView {
    public enum Guidelines {
        ON
    }
}
