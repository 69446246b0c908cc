// Stand-in for the image cropper library's CropImageView: only the option type the app names.
package com.theartofdev.edmodo.cropper;

public class CropImageView {
    public enum Guidelines { ON }
}
