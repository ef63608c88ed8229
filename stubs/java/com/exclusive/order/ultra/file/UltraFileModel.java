// Stand-in for the UltraFile library (com.exclusive.order.ultra.file), which is not served
// anywhere: the file access modes. The ordinal is what the app saves.
package com.exclusive.order.ultra.file;

public enum UltraFileModel {
    FILE, DOCUMENT, SHIZUKU, ROOT
}
