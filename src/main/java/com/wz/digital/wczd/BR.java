/*
 * Assigns one int constant to each property name, numbered consecutively from 0.
 */
package com.wz.digital.wczd;

public class BR {
  /**
   * _all holds 0; viewModel, viewmodel and vm are three separate ids because Java names are
   * case-sensitive.
   */
  public static final int _all = 0;

  public static final int allotNum = 1;

  public static final int bukrs = 2;

  public static final int butxt = 3;

  public static final int email = 4;

  public static final int genderImagesrc = 5;

  public static final int item = 6;

  public static final int jobName = 7;

  public static final int mobile = 8;

  public static final int orgCode = 9;

  public static final int orgId = 10;

  public static final int orgName = 11;

  public static final int orgPath = 12;

  public static final int photourl = 13;

  public static final int title = 14;

  public static final int userId = 15;

  public static final int userName = 16;

  public static final int viewModel = 17;

  public static final int viewmodel = 18;

  public static final int vm = 19;
}
