/*
 * Holds one row of the IniDataListen config table, with nine string parameters, nine integer type
 * fields, an id and a relationType, all bound by IniDataParser through these setters. Rows are
 * stored under the table's key array, not under dataListenID, so lookups must use the key from
 * that array. Integer fields absent from a row stay at zero. Each string parameter left unset
 * stays null.
 */
package com.wx.desktop.common.ini.bean;

public final class IniDataListen {

  /**
   * IniDataParser does not use this value when placing the row in its map, so it can differ from
   * the key used by getById.
   */
  private int dataListenID;
  private String dataParam1;
  private String dataParam2;
  private String dataParam3;
  private String dataParam4;
  private String dataParam5;
  private String dataParam6;
  private String dataParam7;
  private String dataParam8;
  private String dataParam9;
  private int dataType1;
  private int dataType2;
  private int dataType3;
  private int dataType4;
  private int dataType5;
  private int dataType6;
  private int dataType7;
  private int dataType8;
  private int dataType9;
  private int relationType;

  public int getDataListenID() {
    return dataListenID;
  }

  public void setDataListenID(int datalistenid) {
    dataListenID = datalistenid;
  }

  public String getDataParam1() {
    return dataParam1;
  }


  /**
   * Null becomes an empty string, and the same rule applies to all nine dataParam setters, so a
   * parameter passed as null reads back as "" instead of null.
   */
  public void setDataParam1(String params) {
    if (null == params) {
      dataParam1= "";
    } else {
      dataParam1= params;
    }
  }

  public String getDataParam2() {
    return dataParam2;
  }

  public void setDataParam2(String params) {
    if (null == params) {
      dataParam2= "";
    } else {
      dataParam2= params;
    }
  }

  public String getDataParam3() {
    return dataParam3;
  }

  public void setDataParam3(String params) {
    if (null == params) {
      dataParam3= "";
    } else {
      dataParam3= params;
    }
  }

  public String getDataParam4() {
    return dataParam4;
  }

  public void setDataParam4(String params) {
    if (null == params) {
      dataParam4= "";
    } else {
      dataParam4= params;
    }
  }
  public String getDataParam5() {
    return dataParam5;
  }

  public void setDataParam5(String params) {
    if (null == params) {
      dataParam5= "";
    } else {
      dataParam5= params;
    }
  }
  public String getDataParam6() {
    return dataParam6;
  }

  public void setDataParam6(String params) {
    if (null == params) {
      dataParam6= "";
    } else {
      dataParam6= params;
    }
  }
  public String getDataParam7() {
    return dataParam7;
  }

  public void setDataParam7(String params) {
    if (null == params) {
      dataParam7= "";
    } else {
      dataParam7= params;
    }
  }
  public String getDataParam8() {
    return dataParam8;
  }

  public void setDataParam8(String params) {
    if (null == params) {
      dataParam8= "";
    } else {
      dataParam8= params;
    }
  }
  public String getDataParam9() {
    return dataParam9;
  }

  public void setDataParam9(String params) {
    if (null == params) {
      dataParam9= "";
    } else {
      dataParam9= params;
    }
  }



  /**
   * The nine type setters store the value as given, with no range check or normalization.
   */
  public int getDataType1() {
    return dataType1;
  }

  public void setDataType1(int datatype1) {
    dataType1 = datatype1;
  }


  public int getDataType2() {
    return dataType2;
  }

  public void setDataType2(int datatype2) {
    dataType2 = datatype2;
  }

  public int getDataType3() {
    return dataType3;
  }

  public void setDataType3(int datatype3) {
    dataType3 = datatype3;
  }


  public int getDataType4() {
    return dataType4;
  }

  public void setDataType4(int datatype4) {
    dataType4 = datatype4;
  }

  public int getDataType5() {
    return dataType5;
  }

  public void setDataType5(int datatype5) {
    dataType5 = datatype5;
  }

  public int getDataType6() {
    return dataType6;
  }

  public void setDataType6(int datatype6) {
    dataType6 = datatype6;
  }


  public int getDataType7() {
    return dataType7;
  }

  public void setDataType7(int datatype7) {
    dataType7 = datatype7;
  }

  public int getDataType8() {
    return dataType8;
  }

  public void setDataType8(int datatype8) {
    dataType8 = datatype8;
  }

  public int getDataType9() {
    return dataType9;
  }

  public void setDataType9(int datatype9) {
    dataType9 = datatype9;
  }




  public int getRelationType() {
    return relationType;
  }

  /**
   * Stored as given. Zero is what a row without this field leaves here.
   */
  public void setRelationType(int relationtype) {
    relationType = relationtype;
  }
}
