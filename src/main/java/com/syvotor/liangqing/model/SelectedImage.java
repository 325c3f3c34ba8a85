/*
 * Serializable picture list together with the index of the selected entry.
 */
package com.syvotor.liangqing.model;

import java.io.Serializable;
import java.util.List;

/**
 * SelectedImage
 */
public class SelectedImage implements Serializable {
    public int selectedIndex;
    public List<Avatar> pics;
}
