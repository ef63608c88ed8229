// Stand-in for the UltraFile library (com.exclusive.order.ultra.file), which is not served
// anywhere: the chosen file access mode.
package com.exclusive.order.ultra.file;

public class UltraFileConfig {
    public static final UltraFileConfig instance = new UltraFileConfig();

    private UltraFileModel fileModel = UltraFileModel.FILE;

    public UltraFileModel getFileModel() {
        return fileModel;
    }

    public void setFileModel(UltraFileModel fileModel) {
        this.fileModel = fileModel;
    }
}
