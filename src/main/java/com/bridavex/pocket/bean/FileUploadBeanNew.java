/*
 * Holds one file path string, which is null until setFilePath runs.
 */
package com.bridavex.pocket.bean;

public class FileUploadBeanNew {
  private String filePath;

  public String getFilePath() {
    return filePath;
  }

  public void setFilePath(String filePath) {
    this.filePath = filePath;
  }
}
