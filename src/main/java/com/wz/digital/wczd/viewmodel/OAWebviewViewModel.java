/*
 * Declares a view model with no members beyond those of BaseViewModel.
 */
package com.wz.digital.wczd.viewmodel;

public class OAWebviewViewModel extends BaseViewModel {
}
