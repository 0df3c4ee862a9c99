/*
 * Wraps a FunctionListEntity list so a MultipleItem can carry it as one object; the list is null
 * until set, and the setter keeps the caller's list rather than copying it.
 */
package com.bridavex.pocket.bean;

import java.util.List;

public class FunctionListDao {
  private List<FunctionListEntity> functionListEntities;

  public List<FunctionListEntity> getFunctionListEntities() {
    return functionListEntities;
  }

  public void setFunctionListEntities(List<FunctionListEntity> functionListEntities) {
    this.functionListEntities = functionListEntities;
  }
}
